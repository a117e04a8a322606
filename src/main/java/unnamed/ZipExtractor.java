/*
 * Extracts a single entry of a ZipInputStream into a directory tree. The entry name is resolved
 * against the target directory, and the entry is refused if its canonical path leaves that
 * directory. A directory entry only creates folders. A file entry creates its parent folders, then
 * copies the stream into a new or truncated file.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Writes one zip entry below a target directory, making the directories it needs.
 */
public final class ZipExtractor
{
    private ZipExtractor()
    {
    }

    /**
     * An existing file is replaced only when overwrite is set; otherwise the entry is skipped.
     */
    public static void extract(ZipEntry entry, ZipInputStream zip, File targetDir, boolean overwrite)
        throws IOException
    {
        File target = new File(targetDir, entry.getName());
        // Both canonical paths get a trailing separator, so a sibling such as /out2 does not pass
        // as a child of /out. A name like ../x canonicalises above targetDir and is refused before
        // anything is created.
        if (!(target.getCanonicalPath() + File.separator).startsWith(targetDir.getCanonicalPath() + File.separator))
        {
            throw new IOException("Entry is outside the target directory: " + entry.getName());
        }
        if (entry.isDirectory())
        {
            // An existing directory is accepted as is; mkdirs is tried, and its false result
            // treated as failure, only when nothing is there yet.
            if (!target.isDirectory() && !target.mkdirs())
            {
                throw new IOException("Couldn't create directory " + target);
            }
            return;
        }
        // Skipping returns without reading the entry's bytes; ZipInputStream.getNextEntry skips
        // them when the caller moves on.
        if (target.exists() && !overwrite)
        {
            return;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs())
        {
            throw new IOException("Couldn't create directory " + parent);
        }
        // FileOutputStream truncates an existing file, which is how overwrite replaces it; the
        // finally closes it even when the copy throws, leaving what was written so far.
        OutputStream out = new FileOutputStream(target);
        try
        {
            StreamUtils.copy(zip, out);
        }
        finally
        {
            out.close();
        }
    }
}
