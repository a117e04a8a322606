/*
 * Resolves the ids 15100 to 15104 to operation objects. Each object is built on its first lookup
 * and the same one is returned afterwards. All five are given this instance's single ObjectCache,
 * so a variable created through 15100 can be filled, written, read into and tested by the others.
 * The write and read operations also get the FileStorage passed to the constructor.
 */
package unnamed;

/**
 * Byte-array variable operations, 15100 to 15104, sharing one ObjectCache: 15100 create a
 * variable, 15101 store a string in it, 15102 write it to a file, 15103 read a file range into
 * it, 15104 test that an id is a variable.
 */
public class StorageServices extends NamedType
{
    private final FileStorage storage;
    /**
     * Created with the instance, so every operation built later receives this same cache.
     */
    private final ObjectCache cache = new ObjectCache();
    private GetIdCommand createOp;
    private StoreStringFunction storeStringOp;
    private WriteBytesFunction writeFileOp;
    private ReadByteRangeFunction readFileOp;
    private ChannelAvailabilityFunction containsOp;

    public StorageServices(FileStorage storage)
    {
        super("STORAGE");
        this.storage = storage;
    }

    public Operation lookup(int id)
    {
        switch (id)
        {
            case 15100:
                // Example: two lookups of 15100 return the same GetIdCommand object.
                if (createOp == null)
                {
                    createOp = new GetIdCommand(cache);
                }
                return createOp;
            case 15101:
                if (storeStringOp == null)
                {
                    storeStringOp = new StoreStringFunction(cache);
                }
                return storeStringOp;
            case 15102:
                if (writeFileOp == null)
                {
                    writeFileOp = new WriteBytesFunction(cache, storage);
                }
                return writeFileOp;
            case 15103:
                if (readFileOp == null)
                {
                    readFileOp = new ReadByteRangeFunction(cache, storage);
                }
                return readFileOp;
            case 15104:
                if (containsOp == null)
                {
                    containsOp = new ChannelAvailabilityFunction(cache);
                }
                return containsOp;
            // Ids outside 15100 to 15104 give null.
            default:
                return null;
        }
    }
}
