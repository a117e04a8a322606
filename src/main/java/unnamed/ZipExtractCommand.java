/*
 * Command 21 that takes a source path, a destination path and an overwrite flag, and unpacks every
 * entry of the source zip archive into the destination directory through ZipExtractor. It checks
 * the destination first and returns -200 if it is missing or -5 if it is not a directory. Any
 * IOException is mapped through toStatus, and success returns 0.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractCommand extends BaseCommand {

    private static final Logger log = 
        Logger.getLogger(ZipExtractCommand.class);

    private final FileStorage fileStore;

    public ZipExtractCommand(FileStorage fileStore) {
        super(21, new int[]{22, 22, 21});
        this.fileStore = fileStore;
    }

    public Status execute(ContextStore state, Object[] params) {
        final String source = (String) params[0];
        final String destination = (String) params[1];
        // Any non-zero integer means overwrite; the cast fails if params[2] is not an Integer.
        final boolean overwrite = isNonZero((Integer) params[2]); 

        try {

            // verify target dir exists and is a directory
            if (false == fileStore.exists(destination)) {
                log.warn("Desintation URL does not exist: " + destination);
                return new IntStatus(-200); /* E_PATHNOTFOUND */

            } else if (false == fileStore.isDirectory(destination)) {
                log.warn("Destination URL is not a directory: " + destination);
                return new IntStatus(-5); /* E_BAD_PARAMVALUE */
            }
            final File targetDir = fileStore.getFile(destination);

            // decompress each file, recreating directory structure

            final InputStream in = fileStore.openStream(source);
            final ZipInputStream zip = new ZipInputStream(in);
            try {
                ZipEntry entry;
                // getNextEntry returns null after the last entry, and closeEntry skips any unread
                // bytes of the current entry so the next read starts at the next entry.
                while (null != (entry = zip.getNextEntry())) {
                    ZipExtractor.extract(entry, zip, targetDir, overwrite);
                    zip.closeEntry();
                }
            } finally {
                StreamUtils.closeQuietly(in);
            }
            return new IntStatus(0);

        } catch (IOException e) {
            return BaseCommand.toStatus(e);
        }
    }
}
