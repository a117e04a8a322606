/*
 * Resolves operation ids to operations that are built lazily. Each operation is created on its
 * first lookup, and that same instance is returned on every later lookup. Any other id yields
 * null.
 */
package unnamed;

/**
 * Virtual file system operations: 15400 enable a clip of the VFS, 15401 the content URL.
 */
public class VfsFeatureRegistry extends NamedType
{
    private final FileStorage storage;
    private ClipManager clipOp;
    private ContentUrlResolver contentUrlOp;

    public VfsFeatureRegistry(FileStorage storage)
    {
        super("VFS");
        this.storage = storage;
    }

    public Operation lookup(int id)
    {
        switch (id)
        {
            case 15400:
                if (clipOp == null)
                {
                    // The clip operation works on the storage given to the constructor.
                    clipOp = new ClipManager(storage);
                }
                return clipOp;
            case 15401:
                if (contentUrlOp == null)
                {
                    contentUrlOp = new ContentUrlResolver();
                }
                return contentUrlOp;
            default:
                return null;
        }
    }
}
