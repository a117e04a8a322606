package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Files packaged with the disc content: numbered assets (id to file name) and plain file names.
 */
public class PackagedItems
{
    private final Map assetMap = new HashMap();
    private final Collection assets = new ArrayList();

    public void add(int id, int uk, String name)
    {
        // The second number is not stored. A repeated id replaces the earlier name.
        assetMap.put(new Integer(id), name);
    }

    public void add(String name)
    {
        assets.add(name);
    }

    public Map getAssetMap()
    {
        // Callers get read-only views that still reflect later adds.
        return Collections.unmodifiableMap(assetMap);
    }

    public Collection getAssets()
    {
        return Collections.unmodifiableCollection(assets);
    }
}
