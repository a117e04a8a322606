/*
 * Looks up a value and a label by property name, and exposes all entries as a raw map.
 */
package unnamed;

import java.util.Map;

public interface PropertySource {

    String getValue(String propertyName);

    String getLabel(String propertyName);

    Map getEntries();

}
