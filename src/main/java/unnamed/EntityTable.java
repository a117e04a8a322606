/*
 * Maps the five predefined XML entity names to the characters they stand for.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The predefined XML entities, by name.
 */
final class EntityTable
{
    static final Map ENTITIES;

    static
    {
        Map map = new HashMap();
        map.put("amp", "&");
        map.put("lt", "<");
        map.put("gt", ">");
        map.put("quot", "\"");
        map.put("apos", "'");
        // Because of the wrapper, any put on ENTITIES throws UnsupportedOperationException.
        ENTITIES = Collections.unmodifiableMap(map);
    }

    private EntityTable()
    {
    }
}
