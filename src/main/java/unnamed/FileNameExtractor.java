/*
 * Returns the text after the last slash of a path, or the whole path when there is no slash or at
 * most one character follows it.
 */
package unnamed;

public class FileNameExtractor {
    public static String getFileName(String filePath)
    {
        int posLastSlashPos = filePath.lastIndexOf('/');

        if (posLastSlashPos < 0
                || posLastSlashPos == filePath.length() - 1
                || posLastSlashPos + 1 == filePath.length() - 1) {
            return filePath;
        }
        else {
            // Example: "dir/name.txt" has its last slash at 3, so this returns "name.txt".
            return filePath.substring(posLastSlashPos + 1, filePath.length());
        }
    }
}
