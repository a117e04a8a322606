/*
 * Resolves the file only when asked: the path is fixed at construction, and each getFile call
 * passes it to FileStorage.getFile, passing on any IOException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class FileSupplier implements FileSource {
     private final FileStorage store;
     private final String filePath;

    public FileSupplier(FileStorage fmu, String filePath) {
        this.store = fmu;
        this.filePath = filePath;
    }

    public File getFile() throws IOException {
        return store.getFile(filePath);
    }
}
