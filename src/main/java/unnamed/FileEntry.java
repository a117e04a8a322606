/*
 * Immutable, serializable record of one file or directory entry, holding its name, a
 * LogLevel-typed kind, a long timestamp and a path, each set once by the constructor and returned
 * unchanged by its getter.
 */
package unnamed;

import java.io.Serializable;

/**
 * A representation of a file or directory entry.
 */
public class FileEntry implements Serializable {
    private final String name;
    private final LogLevel type;
    private final long timestamp;
    private final String path;

    public FileEntry(String name, LogLevel type, long timestamp, String path) {
        this.name = name;
        this.type = type;
        this.timestamp = timestamp;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public LogLevel getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPath() {
        return path;
    }


}
