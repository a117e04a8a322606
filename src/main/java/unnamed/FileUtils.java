/*
 * Static helpers for files: creating, reading whole files or ranges, copying, truncating, emptying
 * directories and stripping extensions from names.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {

    private FileUtils() {
    }

    /**
     * Missing parent directories are made first, and if mkdirs fails, createNewFile surfaces it as
     * an IOException; a false result means the file appeared in the meantime.
     */
    public static boolean createIfMissing(File file) throws IOException {
        if (file.exists())
            return true;

        File dir = file.getParentFile();
        if (dir != null && !dir.exists())
            dir.mkdirs();

        return file.createNewFile();
    }

    public static byte[] readBytes(String s) throws IOException {
        return readAllBytes(new File(s));
    }

    public static byte[] readAllBytes(File file) throws IOException {
        return readRange(file, 0, (int)file.length());
    }

    public static byte[] readRange(File file, int i, int j) throws IOException {
        FileInputStream fileinputstream = null;
        try {
            fileinputstream = new FileInputStream(file);
            // The length is capped at the file's size, so j = 100 on a 40-byte file asks for 40
            // bytes.
            return StreamUtils.readRange(fileinputstream, i, (int)Math.min(j, file.length()));
        }finally {
            StreamUtils.closeQuietly(fileinputstream);
        }
    }

    public static void copyFile(String s, String s1) throws IOException {
        FileInputStream fis = new FileInputStream(s);
        FileOutputStream fos = new FileOutputStream(s1);
        try {
            StreamUtils.copy(fis, fos);
        } finally {
            StreamUtils.closeQuietly(fis);
            StreamUtils.close(fos);
        }
    }

    public static void truncate(File file) throws IOException {
        RandomAccessFile randomaccessfile = null;
        try {
            // Mode rw creates the file if it is absent, and setLength then cuts it to zero bytes.
            randomaccessfile = new RandomAccessFile(file, "rw");
            randomaccessfile.setLength(0L);
        } finally {
            if (randomaccessfile != null)
                randomaccessfile.close();
        }
    }

    /**
     * Deletes a directory's contents but keeps the directory, and a non-directory or a failed
     * listing returns false.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.isDirectory())
            return false;

        File afile[] = file.listFiles();
        if (afile == null)
            return false;

        boolean flag = true;
        for (int i = 0; i < afile.length; i++) {
            File f1 = afile[i];
            if (f1.isDirectory())
                flag &= deleteRecursively(f1);
            // Keeps going past failures, and the result is false if any child could not be
            // deleted.
            flag &= f1.delete();
        }

        return flag;
    }

    public static boolean ensureDirectory(File file) {
        // Any existing path returns true, even a regular file.
        return file.exists() || file.mkdirs();
    }

    public static String stripExtension(File file) {
        String s = file.getName();
        // Only the last dot counts, so archive.tar.gz gives archive.tar and .profile gives an
        // empty string.
        int i = s.lastIndexOf('.');
        if (i < 0)
            return s;
        else
            return s.substring(0, i);
    }
}
