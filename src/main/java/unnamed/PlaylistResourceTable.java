package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Playlist metadata from playlists.xml: playlist number to its ResourceDescriptor. The UHD flag
 * says whether video without an entry is taken as UHD (otherwise HD).
 */
public class PlaylistResourceTable
{
    private final Map playlists;
    private final boolean uhd;

    public PlaylistResourceTable(Map playlists)
    {
        this(playlists, false);
    }

    public PlaylistResourceTable(Map playlists, boolean uhd)
    {
        this.playlists = Collections.unmodifiableMap(new HashMap(playlists));
        this.uhd = uhd;
    }

    public boolean isUhd()
    {
        return uhd;
    }

    /** The metadata of a playlist, null when the file has none. */
    public ResourceDescriptor getDescriptor(int playlistId)
    {
        return (ResourceDescriptor) playlists.get(new Integer(playlistId));
    }

    /** An attribute of a playlist entry, "#E_OBJECTNOTFOUND" when the entry or the key is absent. */
    public String lookupValue(int playlistId, String key)
    {
        ResourceDescriptor descriptor = getDescriptor(playlistId);
        if (descriptor == null)
        {
            return "#E_OBJECTNOTFOUND";
        }
        return descriptor.getProperty(key);
    }
}
