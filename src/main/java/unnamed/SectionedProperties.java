/*
 * Keeps named sections of string properties in memory, each created as an empty Properties on
 * first access. Whole sections can be moved to and from a PersistentMapStore. Work on the section
 * map locks on that map, and store calls lock on the store. The two locks are taken one after the
 * other, never nested.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SectionedProperties {

    private final Map sections = new HashMap();
    private final PersistentMapStore storage;

    public SectionedProperties(PersistentMapStore persistentStorage) {
        this.storage = persistentStorage;
    }

    public String setProperty(String configName, String propertyName, String propertyValue) {
        synchronized (sections) {
            return (String) sectionFor(configName).put(propertyName, propertyValue);
        }
    }

    public String getProperty(String configName, String propertyName) {
        synchronized (sections) {
            return (String) sectionFor(configName).get(propertyName);
        }
    }

    public boolean removeProperty(String configName, String propertyName) {
        synchronized (sections) {
            return (sectionFor(configName).remove(propertyName) != null);
        }
    }

    public void clearSection(String configName) {
        synchronized (sections) {
            sectionFor(configName).clear();
        }
    }

    /**
     * The store is read outside the sections lock; the loaded map then replaces any existing
     * section with that name.
     */
    public void loadSection(String configName, String uri) throws IOException {
        Map properties;

        synchronized (storage) {
            properties = storage.loadMap(uri);
        }

        synchronized (sections) {
            sections.put(configName, properties);
        }
    }

    public void saveSection(String configName, String uri) throws IOException {
        Map properties;

        synchronized (sections) {
            // A copy of the map is taken under the lock, so the save reads a consistent snapshot
            // while other threads may still change the section.
            properties = new HashMap(sectionFor(configName));
        }

        synchronized (storage) {
            storage.saveMap(properties, uri);
        }
    }

    /**
     * Returns whether the store held a map under this name before the call. With save set, the
     * live section object is handed to the store, not a copy; otherwise the stored map is removed.
     */
    public boolean flushSection(String configName, boolean save) {
        Map section = sectionFor(configName);

        synchronized (storage) {
            boolean contains = storage.containsMap(configName);

            if (save) {
                storage.addMap(configName, section);
            } else {
                storage.removeMap(configName);
            }

            return contains;
        }
    }

    /**
     * Entries in m replace existing sections that have the same name.
     */
    void putAllSections(Map m) {
        synchronized (sections) {
            sections.putAll(m);
        }
    }

    // Returns the named section, creating an empty one on first use.
    private Map sectionFor(String name) {
        synchronized (sections) {
            Properties properties = (Properties) sections.get(name);

            if (properties == null) {
                properties = new Properties();
                sections.put(name, properties);
            }

            return properties;
        }
    }

}
