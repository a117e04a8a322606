/*
 * Filter that parses every string into a name and value and puts them in the map, so a later
 * duplicate name overwrites the earlier value; it returns true each time.
 */
package unnamed;

import java.util.HashMap;

class PropertyMapCollector implements StringFilter {
    private final HashMap map;
    private final XletPropertyStore parser;

    PropertyMapCollector(XletPropertyStore parser, HashMap map) {
        this.parser = parser;
        this.map = map;
    }

    public boolean accept(String promoId) {
        NameValuePair2 nvp = XletPropertyStore.parseArgOf(parser, promoId);
        map.put(nvp.getName(), nvp.getValue());
        return true;
    }
}
