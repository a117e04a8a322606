package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Playlist metadata from playlists.xml: playlist number to its ResourceDescriptor.
 */
public class PlaylistResourceTable
{
    private final Map playlists;

    public PlaylistResourceTable(Map playlists)
    {
        // Copied first, so later changes to the caller's map do not show here; keys must be
        // Integer playlist numbers.
        this.playlists = Collections.unmodifiableMap(new HashMap(playlists));
    }

    /**
     * The UHD flag (whether video without an entry is taken as UHD) is not kept: nothing reads it
     * back.
     */
    public PlaylistResourceTable(Map playlists, boolean uhd)
    {
        this(playlists);
    }

    /** The metadata of a playlist, null when the file has none. */
    public ResourceDescriptor getDescriptor(int playlistId)
    {
        // The key is boxed to Integer to match the keys of the map.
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
