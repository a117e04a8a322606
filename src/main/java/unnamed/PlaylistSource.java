package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.Hashtable;

/**
 * Contains methods for accessing the file system.
 */
public class PlaylistSource implements FileStorage {
    private static final Logger log = Logger.getLogger(PlaylistSource.class);
    /**
     * Maps each area's FileSourceType to the area; every access to the table holds its lock, and a
     * type can be registered only once.
     */
    private final Hashtable storageAreas = new Hashtable();


    /**
     * Registers four areas built from the media info; if two of them report the same source,
     * registration throws IllegalStateException.
     */
    public PlaylistSource(MediaInfo mediaInfo) {
        this();
        registerStorageArea(new UnavailableMediaSource(mediaInfo, null));
        registerStorageArea(new SourceBackedTrack(mediaInfo, null));
        registerStorageArea(new VfsAvailabilityCheck(mediaInfo));
        registerStorageArea(new CacheKey(mediaInfo, null));
    }

    /**
     * Starts with no areas, so a subclass must register the ones it needs before any lookup;
     * otherwise the lookup throws IllegalStateException.
     */
    protected PlaylistSource() {}

    public boolean isFileUrl(String str) {
        return str.toLowerCase().startsWith("file:///");
    }


    /**
     * Only resolves the path; unlike the other operations, it does not check whether the area is
     * open.
     */
    public File getFile(String str) throws MalformedURLException, StorageUnsupportedException {
        str = stripFileScheme(str);
        MediaStorage storage = resolveStorageArea(str);
        return resolveFile(storage, str);
    }

    /**
     * The area must be open before existence is reported; a closed area throws
     * StorageUnavailableException instead of returning false.
     */
    public boolean exists(String str) throws IOException {
        str = stripFileScheme(str);
        MediaStorage storage = resolveStorageArea(str);
        File file = resolveFile(storage, str);
        if (!storage.isOpen()) {
            throw new StorageUnavailableException(storage);
        }
        return file.exists();
    }

    public File createFile(String str) throws IOException {
        // A path ending in a slash, ignoring surrounding whitespace, names a directory and is
        // rejected before any lookup.
        if (str.trim().endsWith("/")) {
            throw new BadArgumentException(str);
        }

        String path = stripFileScheme(str);
        MediaStorage storage = resolveStorageArea(path);
        File file = resolveFile(storage, path);

        if (!storage.isOpen()) {
            throw new StorageUnavailableException(storage);
        }
        // This throws when isReadOnly() returns true, so a read-only area is refused
        // here.
        if (storage.isReadOnly()) {
            throw new AccessDeniedException(str);
        }
        try {
            // An existing regular file is truncated, not recreated; an existing directory is
            // refused.
            if (file.exists()) {
                if (file.isDirectory()) {
                    throw new BadArgumentException(str);
                }
                FileUtils.truncate(file);
            } else if (!FileUtils.createIfMissing(file)) {
                throw new IOException("File didn't exist, and couldn't be created " + str);
            }

        } catch (IOException error) {
            // An IOException raised in the block, including the one thrown just above, becomes
            // StorageFullException when the area reports low capacity; otherwise it is logged and
            // rethrown.
            if (storage.isLowCapacity()) {
                throw new StorageFullException(storage);
            }
            log.error("Unknown error creating " + str, error);
            throw error;
        }
        return file;
    }

    public File getDirectory(String str) throws IOException {
        String path = stripFileScheme(str);
        MediaStorage storage = resolveStorageArea(path);
        File file = resolveFile(storage, path);
        if (!storage.isOpen()) {
            throw new StorageUnavailableException(storage);
        }
        // An existing regular file at the path is refused, and a missing directory is created
        // along with any missing parents through mkdirs.
        if (file.isFile()) {
            throw new MalformedValueException(str);
        }
        if (!file.exists()) {
            if (!file.mkdirs()) {
                throw new IOException("Directory didn't exist, but couldn't be created: " + str);
            }
        }
        return file;
    }

    public boolean deleteFile(String str) throws IOException {
        String path = stripFileScheme(str);
        MediaStorage storage = resolveStorageArea(path);
        File file = resolveFile(storage, path);

        // Here the read-only test comes before the open test, so a closed read-only area reports
        // AccessDeniedException.
        if (storage.isReadOnly()) {
            throw new AccessDeniedException(str);
        }
        if (!storage.isOpen()) {
            throw new StorageUnavailableException(storage);
        }
        if (!file.exists()) {
            throw new PathNotFoundException(str);
        }
        if (file.isDirectory()) {
            throw new BadArgumentException(str);
        }
        // Only regular files are deleted; the result is File.delete's return value, so false means
        // the file remained.
        return file.delete();
    }

    public boolean clearDirectory(String str) throws IOException {
        String path = stripFileScheme(str);
        MediaStorage storage = resolveStorageArea(path);
        File file = resolveFile(storage, path);

        if (storage.isReadOnly()) {
            throw new AccessDeniedException(str);
        }
        if (!storage.isOpen()) {
            throw new StorageUnavailableException(storage);
        }

        if (!file.exists()) {
            throw new PathNotFoundException(str);
        } else if (!file.isDirectory()) {
            throw new MalformedValueException(str);
        }

        // Only regular files directly inside the directory are deleted; subdirectories and their
        // contents are left in place. A failed deletion is logged and turns the result false, but
        // the loop still tries the remaining entries.
        boolean deletedAll = true;

        String[] items = file.list();
        // File.list returns null on an I/O error, which is reported as an exception instead of
        // being treated as an empty directory.
        if (items == null) {
            throw new IOException("Unable to retrieve file listing for " + str);
        }
        for (int index = 0; index < items.length; index++) {
            File item = new File(file, items[index]);
            if (!item.isDirectory()) {
                if (!item.delete()) {
                    log.error("Error deleting " + item.getAbsolutePath());
                    deletedAll = false;
                }
            }
        }
        return deletedAll;
    }

    public boolean deleteDirectory(String str, boolean flag) throws IOException {
        String path = stripFileScheme(str);
        MediaStorage storage = resolveStorageArea(path);
        File file = resolveFile(storage, path);

        if (!storage.isOpen()) {
            throw new StorageUnavailableException(storage);
        }
        if (!file.exists()) {
            throw new PathNotFoundException(file);
        }
        if (!file.isDirectory()) {
            throw new MalformedValueException(str);
        }
        // With flag false, the contents are removed first, and a failure there returns false at
        // once. With flag true nothing is removed, so only an already empty directory can be
        // deleted.
        if (!flag) {
            if (!FileUtils.deleteRecursively(file)) {
                return false;
            }
        }

        if (file.delete()) {
            return true;
        }

        // After a failed delete, the listing only selects which warning to log; the result is
        // false in every case.
        String[] items = file.list();
        boolean hasFiles = items != null && items.length > 0;

        if (hasFiles && flag) {
            log.warn("Directory has items, but could not be deleted without deleting its contents: " + file);
        } else if (hasFiles && !flag) {
            log.warn("Directory has items and could not be deleted: " + file);
        } else {
            log.warn("Directory has no items, but could not be deleted: " + file);
        }
        return false;
    }

    public boolean isDirectory(String str) throws IOException {
        String path = stripFileScheme(str);
        MediaStorage storage = resolveStorageArea(path);
        File file = resolveFile(storage, path);

        if (!storage.isOpen()) {
            throw new StorageUnavailableException(storage);
        } else if (!file.exists()) {
            throw new PathNotFoundException(str);
        }
        return file.isDirectory();
    }

    public long getLength(String str) throws IOException {
        String path = stripFileScheme(str);
        MediaStorage storage = resolveStorageArea(path);
        File file = resolveFile(storage, path);

        if (!storage.isOpen()) {
            throw new StorageUnavailableException(storage);
        } else if (!file.exists()) {
            throw new PathNotFoundException(str);
        }
        return file.length();
    }

    public byte[] readAllBytes(String str) throws IOException {
        // openStream performs all the URL, area and permission checks, and the stream is closed in
        // the finally block even when reading fails.
        InputStream inputStream = openStream(str);
        try {
            return StreamUtils.readAll(inputStream);
        } finally {
            StreamUtils.closeQuietly(inputStream);
        }
    }


    /**
     * Uses the same checks and closing as readAllBytes; offset and length are passed unchanged to
     * StreamUtils.readRange.
     */
    public byte[] readRange(String str, int offset, int length) throws IOException {
        InputStream inputStream = openStream(str);
        try {
            return StreamUtils.readRange(inputStream, offset, length);
        } finally {
            StreamUtils.closeQuietly(inputStream);
        }
    }

    public InputStream openStream(String str) throws IOException {
        str = stripFileScheme(str);
        MediaStorage storage = resolveStorageArea(str);
        File file = resolveFile(storage, str);

        if (!storage.isOpen()) {
            throw new StorageUnavailableException(storage);
        }

        try {
            // canRead fails for both missing and unreadable files, so existence is checked to
            // choose between PathNotFoundException and AccessDeniedException.
            if (!file.canRead()) {
                if (!file.exists()) {
                    throw new PathNotFoundException(file);
                } else {
                    throw new AccessDeniedException(file);
                }
            } else if (file.isDirectory()) {
                throw new BadArgumentException(file);
            }
            return new FileInputStream(file);
        } catch (SecurityException e) {
            throw new AccessDeniedException(file);
        } catch (FileNotFoundException e) {
            throw new PathNotFoundException(file);
        }
    }

    /**
     * str2 is turned into bytes by BigEndianReader.parseBytes and written through writeBytes with
     * the same append mode.
     */
    public void writeRecord(String url, String str2, Integer recordLength, boolean append) throws IOException {
        byte[] data = BigEndianReader.parseBytes(str2);
        writeBytes(url, data, append);
    }

    public void writeBytes(String str, byte[] data, boolean append) throws IOException {
        str = stripFileScheme(str);
        MediaStorage storage = resolveStorageArea(str);
        File file = resolveFile(storage, str);
        // Opening goes through checkWritable, so a missing file is created before writing; with
        // append false, FileOutputStream truncates the file.
        OutputStream stream = openOutputStream(storage, file, append);
        try {
            StreamUtils.writeBytes(stream, data);
        } catch (IOException error) {
            // A write failure is reported as StorageFullException when the area lacks room for the
            // whole buffer; otherwise it is logged and rethrown. The stream is closed in every
            // case.
            if (!storage.hasCapacityFor(data.length)) {
                throw new StorageFullException(storage);
            }
            log.error("Unknown error reading file "
                    + file + ": " + error.getMessage());
            throw error;
        } finally {
            StreamUtils.closeQuietly(stream);
        }
    }

    private OutputStream openOutputStream(MediaStorage storage, File file, boolean append) throws IOException {
        checkWritable(storage, file);
        return new FileOutputStream(file.getAbsolutePath(), append);
    }

    public boolean copy(String str, String str2) throws IOException {
        String path = stripFileScheme(str);
        MediaStorage storage = resolveStorageArea(path);
        File file = resolveFile(storage, path);

        String targetPath = stripFileScheme(str2);
        MediaStorage storageTarget = resolveStorageArea(targetPath);
        File fileTarget = resolveFile(storageTarget, targetPath);

        // The source is checked as readable and the target as writable before copying; the
        // writable check creates an empty target file if it is missing.
        checkReadable(storage, file);
        checkWritable(storageTarget, fileTarget);

        // Capacity on the target area is checked against the full source length before any bytes
        // are copied.
        if (!storageTarget.hasCapacityFor(file.length())) {
            throw new StorageFullException(storageTarget);
        }

        try {
            // Missing parent directories of the target are created; if that fails, the copy
            // returns false instead of throwing.
            if (!fileTarget.getParentFile().exists()) {
                if (!fileTarget.getParentFile().mkdirs()) {
                    log.error("Could not create directories for target: " + str2);
                    return false;
                }
            }
            FileUtils.copyFile(file.getAbsolutePath(), fileTarget.getAbsolutePath());
        } catch (SecurityException error) {
            log.error("Error writing to " + str2 + ": " + error.getMessage());
            throw new AccessDeniedException(fileTarget);
        } catch (IOException error) {
            log.error("Unknown error copying source file " + str + " to " + str2 + ": " + error.getMessage());
            throw error;
        }
        return true;
    }

    /**
     * Requires the area to be open and the path to name an existing regular file.
     */
    private void checkReadable(MediaStorage cache, File file) throws IOException {
        if (!cache.isOpen()) {
            throw new StorageUnavailableException(cache);
        }

        if (!file.exists()) {
            throw new PathNotFoundException(file);
        } else if (file.isDirectory()) {
            throw new BadArgumentException(file);
        }
    }

    private void checkWritable(MediaStorage cache, File file) throws IOException {
        // The check order matters: the read-only flag is tested first, then whether the area is
        // open.
        if (cache.isReadOnly()) {
            throw new AccessDeniedException(file);
        } else if (!cache.isOpen()) {
            throw new StorageUnavailableException(cache);
        }
        try {
            // A directory is refused and a missing file is created; the file must then be both
            // readable and writable. Security and not-found errors become storage exceptions.
            if (file.isDirectory()) {
                throw new BadArgumentException(file);
            } else if (!file.exists()) {
                if (!FileUtils.createIfMissing(file)) {
                    throw new IOException("The file didn't exist, but couldn't be created: " + file);
                }
            }
            if (!file.canRead() || !file.canWrite()) {
                throw new AccessDeniedException(file);
            }
        } catch (SecurityException error) {
            throw new AccessDeniedException(file);
        } catch (FileNotFoundException error) {
            throw new PathNotFoundException(file);
        }
    }

    /**
     * Being final keeps the duplicate check in place for subclasses; a second area for the same
     * source type throws IllegalStateException and leaves the first one registered.
     */
    protected final void registerStorageArea(MediaStorage storage) {
        FileSourceType key = storage.getSource();
        synchronized (this.storageAreas) {
            if (this.storageAreas.containsKey(key)) {
                throw new IllegalStateException("Storage area already added for: " + key);
            }
            this.storageAreas.put(key, storage);
        }
    }

    /**
     * Only the table lookup holds the lock; an unregistered type throws IllegalStateException
     * instead of returning null.
     */
    protected MediaStorage getStorageArea(FileSourceType type) {
        MediaStorage storage;
        synchronized (this.storageAreas) {
            storage = (MediaStorage) this.storageAreas.get(type);
        }
        if (storage == null) {
            throw new IllegalStateException("No Storage area registered for: " + type);
        }
        return storage;
    }

    private String stripFileScheme(String str) throws MalformedURLException {
        if (!isFileUrl(str)) {
            throw new MalformedURLException("Not a file URL: \"" + str + "\"");
        }
        return str.substring("file:///".length());
    }

    private MediaStorage resolveStorageArea(String str) throws UnrecognizedPrefixException, StorageUnsupportedException {
        // The first path segment, from PathUtils.firstPathPart, is mapped to a source type by
        // FileSourceType.fromPrefix; a registered area that is not available causes
        // StorageUnsupportedException.
        FileSourceType type = FileSourceType.fromPrefix(PathUtils.firstPathPart(str));
        MediaStorage storage = getStorageArea(type);
        if (!storage.isAvailable()) {
            throw new StorageUnsupportedException(storage.getSource().toString());
        }
        return storage;
    }

    private File resolveFile(MediaStorage storage, String str) {
        // The area resolves the path after PathUtils.stripRootPrefix has been applied to it.
        return storage.resolveFile(PathUtils.stripRootPrefix(str));
    }
}
