/*
 * Keeps a bounded list of text lines with a read cursor. add appends a line and drops the oldest
 * lines beyond maxSize, and next returns unread lines in order. The count of unread lines lost to
 * trimming is carried into the next line returned. The list, cursor and counter are only touched
 * while holding the lock object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Array buffer for queued messages
 * 
 */
public class MessageBuffer {

    public static String PREFIX_OPEN = "<<";
    public static String PREFIX_CLOSE = ">> ";
    int maxSize = 0;
    List lines = new ArrayList();
    int readIndex = 0;
    int skippedCount = 0;
    private final Object lock = new Object();
    
    /**
     * Messages over the max size are dropped from the front and counted.
     * @param maxSize messages over this are skipped
     */
    public MessageBuffer(int maxSize) {
        this.maxSize = maxSize;
    }
    
    void add(String s) {
        synchronized (this.lock) {
            this.lines.add(s);
            trim();            
        }
    }
    
    /**
     * Each removal from the front shifts the remaining lines down one slot, so the cursor moves
     * back with them, and a negative cursor counts unread lines that were lost. Example: with
     * maxSize 2 and lines a,b unread at cursor 0, adding c drops a, so skippedCount gains 1 and
     * the cursor returns to 0.
     */
    private void trim() {
        while (this.lines.size() > this.maxSize) {
            this.readIndex--;
            this.lines.remove(0);
        }
        
        if (this.readIndex < 0) {
            this.skippedCount -= this.readIndex;
            this.readIndex = 0;
        }
    }
    
    boolean hasUnread() {
        synchronized (this.lock) {
            return this.readIndex < this.lines.size();
        }
    }
    
    String next() {
        String result = null;
        synchronized (this.lock) {
            // hasUnread takes the same lock again, which Java monitors allow for the thread
            // already holding it.
            if (hasUnread()) {
                // Prefix the line with the number of skipped messages, e.g. "<<10>> line".
                result = (String)this.lines.get(this.readIndex++);
                if (this.skippedCount > 0) {
                    StringBuffer b = new StringBuffer();
                    b.append(PREFIX_OPEN).append(Integer.toString(this.skippedCount)).append(PREFIX_CLOSE).append(result);
                    result = b.toString();
                    this.skippedCount = 0;
                }
            }
        }
        return result;
    }

    public int size() {
        synchronized(this.lock) {
            return this.lines.size();
        }
    }
}
