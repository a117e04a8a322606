/*
 * Loads a whole UTF-8 file into memory in open, then hands out one field per nextField call by
 * moving a cursor over that text. A tab ends a field, a CR LF pair ends a row and yields the
 * marker "#NEW_ROW#", and a double quote starts a section read by readQuoted. open must run first:
 * before it, and after the text is used up, nextField returns null.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

// Reads a UTF-8 text file and splits it into tab-separated fields;
// quoted fields may contain doubled quotes
public class CsvReader {
    BufferedReader reader;
    String text;
    int position = 0;

    public void open(File file) throws Throwable {
        // skip a UTF-8 byte order mark; UTF-16 input is rejected
        FileInputStream fis = new FileInputStream(file);
        // Each BOM check opens its own stream from the start of the file, so fis is still at byte
        // 0 and skip(3) drops just the three BOM bytes.
        if (hasUtf8Bom(file))
            fis.skip(3);
        else if (hasUtf16Bom(file))
            throw new Exception("File is UTF-16 encoded. UTF-8 required.");

        reader = new BufferedReader(
                new InputStreamReader(fis, "UTF8"));

        readAll();
    }

    /**
     * Reads one char at a time until -1 and then closes the reader, so the file is read once and
     * all later parsing works on text.
     */
    private void readAll() throws Throwable {
        StringBuffer tmpTextBuffer = new StringBuffer();
        int n = 0;
        while (n != -1) {
            n = reader.read();
            if (n != -1)
                tmpTextBuffer.append((char)n);
        }
        this.text = tmpTextBuffer.toString();
        reader.close();
    }

    /**
     * Looks ahead without moving the cursor; past the end, or before open while text is null, the
     * exception from charAt becomes -1.
     */
    private int peek() {
        try {
            return this.text.charAt(this.position);
        }
        catch (Throwable ex) {
            return -1;
        }
    }

    private void unread() {
        if (this.position <= 0) return;
        this.position--;
    }

    private boolean hasUtf8Bom(File file)
            throws Throwable  {
        BufferedInputStream aBinStream =
                new BufferedInputStream(new FileInputStream(file));

        boolean bom_found = false;
        byte pBuff[] = new byte[3];
        aBinStream.read(pBuff, 0, 3);
        if ((pBuff[0] & 0xff) == 0xef &&
                (pBuff[1] & 0xff) == 0xbb &&
                (pBuff[2] & 0xff) == 0xbf) {
            LogFacade.logInfo("Skipping UTF-8 BOM");
            bom_found = true;
        }
        aBinStream.close();
        return bom_found;
    }

    private boolean hasUtf16Bom(File file)
            throws Throwable  {
        BufferedInputStream aBinStream =
                new BufferedInputStream(new FileInputStream(file));

        boolean bom_found = false;
        byte pBuff[] = new byte[2];
        aBinStream.read(pBuff, 0, 2);
        if ((pBuff[0] & 0xff) == 0xff && (pBuff[1] & 0xff) == 0xfe) bom_found = true;
        else if ((pBuff[0] & 0xff) == 0xfe && (pBuff[1] & 0xff) == 0xff) bom_found = true;
        aBinStream.close();
        return bom_found;
    }

    /**
     * The cursor advances before the read, so it moves even when -1 is returned at the end.
     */
    private int next() {
        try {
            int pos = this.position;
            this.position++;
            return this.text.charAt(pos);
        }
        catch (Throwable ex) {
            return -1;
        }
    }

    /**
     * Example: for a<TAB>"b""c"<TAB>x<CR><LF>, successive calls return a, b"c, x, #NEW_ROW#, and
     * then null.
     */
    public String nextField() {
        StringBuffer buffer = new StringBuffer();
        int x;
        while (true) {
            x = next();
            if (x == -1) {
                if (buffer.length() > 0)
                    return buffer.toString();
                else return null;
            }
            // A CR not followed by LF is dropped, while a lone LF falls through and is kept as
            // part of the field.
            if (x == 13) {
                if (peek() == 10) {
                    if (buffer.length() > 0) {
                        // Putting the CR back makes the next call see CR LF with an empty buffer
                        // and return the row marker.
                        unread();
                        return buffer.toString();
                    }
                    else {
                        next();
                        return "#NEW_ROW#";
                    }
                }
            } else {
                if (x == 9)
                    break;
                else {
                    // Characters read before the quote stay in the field; the quoted text is
                    // appended and the field ends, since readQuoted also consumes the tab after
                    // the closing quote.
                    if (x == 34) {
                        buffer.append(readQuoted());
                        break;
                    }
                    else {
                        buffer.append((char) x);
                    }
                }
            }
        }
        // An empty field between two tabs gives "" rather than null; null only means the input is
        // exhausted.
        if (buffer.length() > 0)
            return buffer.toString();
        return "";
    }

    private String readQuoted() {
        StringBuffer buffer = new StringBuffer();
        while (true) {
            int x = next();
            if (x != -1) {
                if (x != 34)
                    buffer.append((char)x);
                else {
                    // A doubled quote stands for one literal quote and does not close the section.
                    if (peek() == 34)
                        buffer.append((char)next());
                    else {
                        if (peek() == 9)
                            next();
                        break;
                    }
                }
            } else
                break;
        }
        if (buffer.length() > 0) return buffer.toString();
        return "";
    }
}
