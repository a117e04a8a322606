/*
 * Reads a 32-bit org id from a disc identity file. The file must start with four bytes that decode
 * to BDID, and the id is the big-endian int at byte offset 40.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DiscOrgIdReader {

    final static int BDID_LENGTH = "BDID".length();

    public int readDiscOrgId(File fileFrom) throws IOException {
        // A file that can't be read yields an IOException whose message says whether it exists but
        // can't be accessed or can't be found; an opened stream is closed in the finally block.
        if (fileFrom.canRead()) {
            FileInputStream stream = new FileInputStream(fileFrom);
            try {
                return readDiscOrgIdFromStream(stream);
            } finally {
                stream.close();
            }
        } else if (fileFrom.exists()) {
            throw new IOException(fileFrom.getAbsolutePath() + " can't be accessed while parsing the disc org id");
        } else {
            throw new IOException(fileFrom.getAbsolutePath() + " can't be found while parsing the disc org id");
        }
    }

    int readDiscOrgIdFromStream(InputStream inputFrom) throws IOException {
        DataInputStream inputStream = new DataInputStream(inputFrom);

        int offset = 0;
        byte[] header = new byte[BDID_LENGTH];
        int count = inputStream.read(header);
        offset += count;
        // An empty stream makes read return -1, which is also below 4 and so is rejected.
        if (count < BDID_LENGTH)
            throw new IOException("Unable to read entire id.bdmv header from stream while parsing the disc org id");

        if (!new String(header).equals("BDID"))
            throw new IOException("Encountered an invalid id.bdmv header while parsing the disc org id");

        // the org id is stored at byte offset 40
        int skip = 40 - offset;
        inputStream.skipBytes(skip);
        return inputStream.readInt();
    }
}
