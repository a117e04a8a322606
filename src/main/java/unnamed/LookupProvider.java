/*
 * Hands out operation objects for the numeric ids 200 to 205 and registers itself under the name
 * "STRING" through its superclass. Each operation is created on its first request, and the same
 * instance is returned afterwards. The fetch and file-write operations receive the storage given
 * to the constructor.
 */
package unnamed;

/**
 * Enables lookup of operations in this namespace.
 */
public class LookupProvider extends NamedType {

    private final FileStorage storage;
    private IntToHexCommand intToHex;
    private FileWriteFunction fileWrite;
    private UrlFetchFunction urlFetch;
    private UrlDecodeFunction urlDecode;
    private UrlEncodeOp urlEncode;
    private UrlFileNameFunction urlFileName;

    public LookupProvider(FileStorage storage) {
        super("STRING");
        this.storage = storage;
    }

    public Operation lookup(int id) {
        // The cached instances live in the fields, so each id maps to one object for the
        // provider's lifetime.
        switch (id) {
        case 200:
            if (intToHex == null) {
                intToHex = new IntToHexCommand();
            }
            return intToHex;
        case 201:
            if (urlEncode == null) {
                urlEncode = new UrlEncodeOp();
            }
            return urlEncode;
        case 202:
            if (urlDecode == null) {
                urlDecode = new UrlDecodeFunction();
            }
            return urlDecode;
        case 203:
            if (urlFileName == null) {
                urlFileName = new UrlFileNameFunction();
            }
            return urlFileName;
        case 204:
            if (urlFetch == null) {
                urlFetch = new UrlFetchFunction(storage);
            }
            return urlFetch;
        case 205:
            if (fileWrite == null) {
                fileWrite = new FileWriteFunction(storage);
            }
            return fileWrite;
        // Any id outside 200 to 205 yields null, so callers must check the result.
        default:
            return null;
        }
    }
}
