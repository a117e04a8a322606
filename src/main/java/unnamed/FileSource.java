/*
 * Supplies a File on demand; getting it may fail with IOException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public interface FileSource
{
    File getFile() throws IOException;
}
