package unnamed;

import org.bluray.vfs.VFSManager;

/**
 * Storage backed by the virtual file system.
 * <p>
 * It is open when the media type is the default profile, or when the VFS
 * manager reports state 1 or 3.
 * 
 */
public class VfsAvailabilityCheck extends MediaStorage {
    
    private final MediaInfo context;

    public VfsAvailabilityCheck(MediaInfo context) {
        super( FileSourceType.VFS);
        this.context = context;
    }
    
    public boolean isAvailable() {
        return true;
    }

    public boolean isOpen() {
        // The default profile is open without asking the VFS manager.
        if (Profile.DEFAULT.equals(this.context.getMediaType())) {
            return true;
        }
        try {
            VFSManager manager = VFSManager.getInstance();
            if (manager != null) {
                int state = manager.getState();
                // Only states 1 and 3 count as open.
                return (1 == state || 3 == state);
            }
        }
        catch (SecurityException e) {
        }
        catch (UnsupportedOperationException e) {
        }
        // A missing manager or a rejected query counts as closed.
        return false;
    }


    public long getFreeSpace() {
        // -1 means the size is unknown.
        return -1;
    }

    public long getTotalSpace() {
        return -1;
    }

    protected String getRootPath() {
        return this.context.getPath();
    }

    public boolean isReadOnly() {
        return true;
    }
}
