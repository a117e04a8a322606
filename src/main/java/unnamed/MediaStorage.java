package unnamed;

import java.io.File;

/**
 * One storage area reached through a file:/// prefix; paths inside it are resolved against its
 * root path. isReadOnly() is true for an area that must not be written.
 */
public abstract class MediaStorage
{
    private final FileSourceType source;

    protected MediaStorage(FileSourceType source)
    {
        this.source = source;
    }

    public final FileSourceType getSource()
    {
        return source;
    }

    public final String getSourceId()
    {
        // The prefix serves both as the id and as toString.
        return source.getPrefix();
    }

    public abstract boolean isAvailable();

    public abstract boolean isOpen();

    public abstract boolean isReadOnly();

    /** Free space in bytes, -1 when unknown. */
    public abstract long getFreeSpace();

    /** Total space in bytes, -1 when unknown. */
    public abstract long getTotalSpace();

    protected abstract String getRootPath();

    public File resolveFile(String path)
    {
        return new File(getRootPath(), path);
    }

    /**
     * True when the area reports how much room it has and that room is at least length bytes; an
     * area that does not know its free space always has room.
     */
    public boolean hasCapacityFor(long length)
    {
        long free = getFreeSpace();
        // E.g. with free 100, length 100 fits and 101 does not; with free -1 any length fits.
        return free < 0 || free >= length;
    }

    /** True when the area knows its free space and there is none left. */
    public boolean isLowCapacity()
    {
        // One byte is the smallest write, so free 0 is low while free -1 never is.
        return !hasCapacityFor(1);
    }

    public String toString()
    {
        return getSourceId();
    }
}
