/*
 * Validates a file path by asking the Blu-ray VFSManager singleton to enable it as a clip and
 * returning that boolean result.
 */
package unnamed;

import org.bluray.vfs.VFSManager;

public class ClipManager extends FileValidationFunction
{
    public ClipManager(FileStorage fileStorage)
    {
        super(fileStorage);
    }
    @Override
    protected boolean validatePath(String path)
    {
        return enableClip(path);
    }
    protected boolean enableClip(String path)
    {
        VFSManager vfsManager = VFSManager.getInstance();
        return vfsManager.enableClip(path);
    }
}
