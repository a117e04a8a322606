/*
 * Keeps a registry of named maps in memory and persists them as ".map" text files of UTF-8
 * key=value lines. saveAll writes each registered map to its name plus ".map" in the directory.
 * loadAll reads every ".map" file there and passes them, keyed by stripped file name, to a
 * SectionedProperties; loaded maps are not added to the registry. The directory is the one given
 * at construction or, if that was empty, a location built from the ADA file source. The maps field
 * serves as the registry lock, and each map is also locked while it is written.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class PersistentMapStore {
    private static final Logger log = Logger.getLogger(PersistentMapStore.class);

    private static final FileSourceType config = FileSourceType.ADA;

    private static final String lineSeparator = System.getProperty("line.separator");

    private final FileStorage storage;

    /**
     * An empty string means the default location is resolved again on every load and save.
     */
    private String directory;

    private final Map maps = new HashMap();

    public PersistentMapStore(FileStorage storage, String directory) {
        this.storage = storage;
        if (directory.length() > 0) {
            this.directory = directory;

            log.debug("Map files will be persisted to " + directory);
        } else {
            this.directory = "";
        }
    }

    /**
     * Replaces any map already registered under the same name. The name later becomes the file
     * name, and storeAll casts each value to Properties, so only Properties can be saved.
     */
    public void addMap(String url, Map map) {
        synchronized (maps) {
            maps.put(url, map);
        }
    }

    public boolean removeMap(String url) {
        synchronized (maps) {
            return maps.remove(url) != null ? true : false;
        }
    }

    public boolean containsMap(String url) {
        synchronized (maps) {
            return maps.containsKey(url);
        }
    }

    /**
     * Reads a single map through the storage by name, independent of the registry; the stream is
     * closed even when reading fails.
     */
    public Map loadMap(String url) throws IOException {
        InputStream in = storage.openStream(url);
        try {
            return readMap(in);
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }

    /**
     * A failure to resolve the directory is logged and nothing is loaded.
     */
    public void loadAll(SectionedProperties propertiesMap) {
        File dir;
        try {
            dir = resolveDirectory();
        } catch (IOException ioex) {
            log.error("Error while resolving map directory", ioex);
            return;
        }

        List files = findMapFiles(dir);
        Map maps = loadMapFiles(files);

        propertiesMap.putAllSections(maps);
    }

    /**
     * Unlike storeMap, I/O failures here propagate to the caller.
     */
    public void saveMap(Map map, String url) throws IOException {
        File tmp = storage.createFile(url);
        OutputStream out = new FileOutputStream(tmp);
        try {
            writeMap(map, out);
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }

    public void saveAll() {
        // The empty check releases the lock before writing, so a map added in between is still
        // written by storeAll.
        synchronized (maps) {
            if (maps.isEmpty()) {
                return;
            }
        }

        File dir;
        try {
            dir = resolveDirectory();
        } catch (IOException ioex) {
            log.error("Error while resolving map directory", ioex);
            return;
        }

        // Makes sure the directory exists before any file is opened in it.
        FileUtils.ensureDirectory(dir);
        storeAll(dir);
    }

    private File resolveDirectory() throws IOException {
        if (directory.length() == 0) {
            String dir = config.buildUrl("on-Q");
            return storage.getFile(dir);
        } else {
            return storage.getFile(directory);
        }
    }

    /**
     * Accepts only plain files whose names end in ".map". A null listing or a SecurityException
     * gives the immutable empty list.
     */
    private List findMapFiles(File dir) {
        try {
            String[] files = dir.list();
            if (files != null) {
                List ret = new ArrayList(files.length);

                for (int i = 0; i < files.length; i++) {
                    String file = files[i];

                    File f = new File(dir, file);
                    if (!f.isDirectory() && file.endsWith(".map")) {
                        ret.add(f);
                    }
                }
                return ret;
            }
        } catch (SecurityException sex) {
            log.error("Error while searching for stored maps", sex);
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Maps that are empty, including those that failed to read, are skipped. Each remaining map is
     * keyed by FileUtils.stripExtension of its file.
     */
    private Map loadMapFiles(List files) {
        Map ret = new HashMap(files.size());

        for (Iterator i = files.iterator(); i.hasNext();) {
            File file = (File) i.next();

            Map map = readMapFile(file);

            if (!map.isEmpty()) {
                String filename = FileUtils.stripExtension(file);
                ret.put(filename, map);
            }
        }
        return ret;
    }

    /**
     * Holds the registry lock for the whole write, so addMap and removeMap wait. A failure on one
     * map is logged by storeMap and the remaining maps are still written.
     */
    private void storeAll(File dir) {
        synchronized (maps) {
            for (Iterator i = maps.entrySet().iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry) i.next();

                String key = (String) entry.getKey();
                Properties values = (Properties) entry.getValue();

                synchronized (values) {
                    storeMap(dir, key, values);
                }
            }
        }
    }

    /**
     * On an I/O or security error the problem is logged and an empty Properties is returned, which
     * loadMapFiles then skips.
     */
    private Map readMapFile(File file) {
        InputStream in = null;
        Map map;
        try {
            in = new FileInputStream(file);

            map = readMap(in);

            return map;
        } catch (IOException ioex) {
            log.error(
                    "Error while loading persistent map from "
                            + '"'
                            + file.getAbsolutePath()
                            + '"',
                    ioex);
        } catch (SecurityException sex) {
            log.error(
                    "Error while loading persistent map from "
                            + '"'
                            + file.getAbsolutePath()
                            + '"',
                    sex);
        } finally {
            StreamUtils.closeQuietly(in);
        }
        return new Properties();
    }

    /**
     * Splits each line at its first '=', so "a=b=c" gives key "a" and value "b=c". Lines without
     * '=' are skipped, nothing is trimmed or unescaped, and a repeated key keeps its last value.
     * The caller closes the stream.
     */
    private Map readMap(InputStream in) throws IOException {
        Properties props = new Properties();

        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            int i = line.indexOf("=");
            if (i < 0) {
                continue;
            }

            String key = line.substring(0, i);
            String value = line.substring(i + 1);
            props.put(key, value);
        }
        return props;
    }

    private void storeMap(File dir, String filename, Map map) {
        try {
            File file = new File(dir, filename + ".map");

            // Opened with append false, so any existing file with this name is overwritten.
            OutputStream out = new FileOutputStream(file.getAbsolutePath(), false);
            try {
                writeMap(map, out);
            } finally {
                StreamUtils.closeQuietly(out);
            }
        } catch (IOException ioex) {
            log.error("Error while storing persistent map \"" + filename + '"', ioex);
        } catch (SecurityException sex) {
            log.error("Error while storing persistent map \"" + filename + '"', sex);
        }
    }

    /**
     * Entries are joined with the platform line separator and there is no trailing separator. An
     * empty map writes zero bytes, and such a file is skipped by loadAll.
     */
    private void writeMap(Map map, OutputStream out) throws IOException {
        StringBuffer buf = new StringBuffer();
        for (Iterator i = map.entrySet().iterator(); i.hasNext();) {
            if (buf.length() > 0) {
                buf.append(lineSeparator);
            }

            Map.Entry entry = (Map.Entry) i.next();
            buf.append(entry.getKey());
            buf.append("=");
            buf.append(entry.getValue());
        }

        out.write(buf.toString().getBytes("UTF-8"));
        out.flush();
    }
}
