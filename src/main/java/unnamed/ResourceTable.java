package unnamed;

import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Collection;
import java.util.Map;

/**
 * The resource directory: resource id n names file-table entry n-1 (id 0 is no resource), plus
 * the resource sets used for disable lists and the packaged assets.
 */
public class ResourceTable
{
    private final AppConfig config;
    private final ResourceHeader header;
    private final PackagedItems packagedItems;
    private final Map resourceSets;
    private final StreamInfo[] entries;

    public ResourceTable(AppConfig config, ResourceHeader header, PackagedItems packagedItems, Map resourceSets, StreamInfo[] entries)
    {
        this.config = config;
        this.header = header;
        this.packagedItems = packagedItems;
        this.resourceSets = resourceSets;
        this.entries = entries;
    }

    public int getCount()
    {
        return entries.length;
    }

    /** Capacity of the script operand stack. */
    public int getSecondaryTable()
    {
        // This is the header's size field, not a table.
        return header.getSize();
    }

    public Map getAssetMap()
    {
        return packagedItems.getAssetMap();
    }

    public Collection getAssets()
    {
        return packagedItems.getAssets();
    }

    public StreamInfo[] getResources()
    {
        return entries;
    }

    public boolean contains(FileTag tag)
    {
        // Valid ids run from 1 to the entry count.
        return !tag.isZero() && tag.getValue() <= entries.length;
    }

    /**
     * The entry of a resource id; IllegalArgumentException for 0 or an id past the table.
     */
    public StreamInfo getEntry(FileTag tag)
    {
        if (!contains(tag))
        {
            throw new IllegalArgumentException("Unknown resource id " + tag.getValue());
        }
        // Id n is entries[n-1], so id 1 is entries[0].
        return entries[tag.getValue() - 1];
    }

    /** The entry's index: font size for fonts, channel for the others. */
    public int indexOf(FileTag tag)
    {
        return getEntry(tag).getIndex();
    }

    public boolean hasFlag(FileTag tag, int flag)
    {
        return getEntry(tag).hasFlag(flag);
    }

    public Rectangle getBounds(FileTag tag)
    {
        // This throws ClassCastException when the entry is not a VideoRegion.
        return ((VideoRegion) getEntry(tag)).getBounds();
    }

    public Insets getInsets(FileTag tag)
    {
        return ((VideoRegion) getEntry(tag)).getInsets();
    }

    public float getFloatValue(FileTag tag)
    {
        // This throws ClassCastException when the entry is not a RatioDescriptor.
        return ((RatioDescriptor) getEntry(tag)).getRatio();
    }

    /** Resource set 1: disable list of the normal presentation. */
    public ResourceConfig getPrimary()
    {
        return (ResourceConfig) resourceSets.get(FileTag.ONE);
    }

    /** Resource set 2: disable list used when the dynamic range is converted. */
    public ResourceConfig getSecondary()
    {
        return (ResourceConfig) resourceSets.get(new FileTag(2));
    }

    /**
     * The URL of a resource: its file name when that is already a URL, otherwise the name placed
     * in the folder of the resource directory file.
     */
    public String getLocation(FileTag tag)
    {
        String file = getEntry(tag).getLabel();
        // A name containing :// is a full URL and is used as it is.
        if (file.indexOf("://") >= 0)
        {
            return file;
        }
        String resDir = config.getResDir();
        // This keeps the directory file's path up to its last slash, e.g. "data/res/dir.bin" gives
        // "data/res". resDir must contain a '/', or substring throws.
        StringBuffer url = new StringBuffer(resDir.substring(0, resDir.lastIndexOf('/')));
        PathUtils.appendPathWith(url, file, "/");
        return url.toString();
    }
}
