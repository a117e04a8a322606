/*
 * Reads characters from a text file, with a pushback list for characters peeked ahead. open must
 * be called before any read. read takes characters from the pushback list first, in the order they
 * were peeked, and otherwise from the file; it records the previous and current character, with -1
 * marking end of file. The scanning helpers for quoted text, words and terminators are all built
 * on read.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

final class TokenReader {

    BufferedReader reader = null;

    /**
     * Holds characters as Integers read ahead by peekRead; read consumes them from the front.
     */
    ArrayList pushback = new ArrayList();

    int current = 0;

    int previous = 0;

    public final void open(final File file) throws Exception {
        reader = new BufferedReader(new FileReader(file));
    }

    public final int current() {
        return current;
    }

    public final int read() throws Exception {
        previous = current;

        if(!pushback.isEmpty()) {
            current = ((Integer)pushback.get(0)).intValue();
            pushback.remove(0);
        } else {
            current = reader.read();
        }

        return current;
    }

    public final StringBuffer readChars(int count) throws Exception {
        final StringBuffer s = new StringBuffer();

        for(int i = 0, c = 0; i < count && (c = read()) != -1; i++) {
            s.append((char)c);
        }

        return s;
    }

    /**
     * Reads straight from the file even when the list is not empty, so successive peeks queue
     * successive characters; current is not changed, and -1 is returned without being queued.
     */
    public final int peekRead() throws Exception {
        final int c = reader.read();

        if(c != -1) {
            pushback.add(new Integer(c));
        }

        return c;
    }

    /**
     * Return the text up to the quote matching the current character, or up
     * to eof. If the current character is no quote, reads up to the second
     * double quote.
     */
    public final String readQuoted() throws Exception {
        final StringBuffer s = new StringBuffer();

        int i = 0;
        int c = 0;
        int quote = 0;
        int count = 0;

        // The character already in current picks the delimiter: after a single or double quote,
        // reading stops at the first matching quote; after any other character, it passes the
        // first double quote and stops at the second.
        switch(current()) {
            case '\'':
                count = 1;
                quote = '\'';
                break;

            case '\"':
                count = 1;
                quote = '"';
                break;

            default:
                quote = '"';
                count = 2;
        }

        // The closing quote is consumed but not appended. Example: with current a double quote and
        // input abc", the result is abc; with current x and input a"b"c, the result is a"b and c
        // is left unread.
        while((c = read()) != -1 && (c != quote || --count > 0)) {
            s.append((char)c);
        }

        return s.toString();
    }

    /**
     * This function skips until a matching word is found, ignoring case.
     */
    public final void skipUntilWord(final String w) throws Exception {
        final char c0 = w.charAt(0);

        int read = 0;

        while((read = read()) != -1) {
            if(read == c0) {
                // Reads w.length() - 1 more characters whether or not they match; on a mismatch,
                // scanning resumes after them.
                final StringBuffer s = readChars(w.length() - 1);
                s.insert(0, (char)read);

                if(w.equalsIgnoreCase(s.toString())) {
                    // On a match, the reader stops just after the word.
                    break; // done
                }
            }
        }
    }

    public final void skipUntil(final int t) throws Exception {
        int r = 0;

        while((r = read()) != -1) {
            if(r == t) {
                break;
            }
        }
    }

    public final String readUntil(final int t) throws Exception {
        int r = 0;
        final StringBuffer s = new StringBuffer();

        while((r = read()) != -1) {
            // The terminator is included in the returned text; at end of file, the text read so
            // far is returned.
            s.append((char)r);

            if(r == t) {
                break;
            }
        }

        return s.toString();
    }

    public final char decodeEntity(final String name) {
        if(name.equals("quot;")) {
            return '"';
        }

        if(name.equals("apos;")) {
            return '\'';
        }

        if(name.equals("amp;")) {
            return '&';
        }

        if(name.equals("lt;")) {
            return '<';
        }

        if(name.equals("gt;")) {
            return '>';
        }

        // Names must include the trailing semicolon; any unknown name returns 0xFFFF.
        return 0xFFFF;
    }

    public final boolean isEof() {
        // True only after a read has returned -1; peekRead does not change it.
        return current == -1;
    }
}
