package unnamed;

/**
 * Base of the fonts handed out by a font cache: the cache key, a count of users, and the cache
 * (style factory) the font is given back to when a user is done with it.
 */
public abstract class AbstractFont implements SubtitleRenderer {
    private final boolean isImage;
    private final String sourceUid;
    private final int size;
    protected StyleFactory factory;
    private String key;
    /**
     * Starts at zero; layout resets it, getLineCount adds one and getOffset removes one.
     */
    private int users = 0;

    protected AbstractFont(boolean isImage, String sourceUid, int size, StyleFactory factory) {
        this.isImage = isImage;
        this.sourceUid = sourceUid;
        this.size = size;
        this.factory = factory;
    }

    public abstract int getAscent();

    /** The distance from the top of a line to its baseline. */
    public int getWidth() {
        // A subclass that has no separate width reports its ascent instead.
        return getAscent();
    }

    /** Nothing is prepared per frame. */
    public void drawFrame() {
    }

    /** Whether this is an image (bitmap) font, which draws without antialiasing. */
    public boolean isVisible() {
        return isImage;
    }

    /** Sets the cache key. */
    public void setText(String key) {
        this.key = key;
    }

    /** The cache key. */
    public String getText() {
        return key;
    }

    /** A font entering the cache has no users yet. */
    public synchronized void layout() {
        users = 0;
    }

    /** Adds a user. */
    public synchronized int getLineCount() {
        // Returns the count after adding, so the first user gets 1.
        return ++users;
    }

    /** Removes a user. */
    public synchronized int getOffset() {
        // Returns the count after removing; 0 means no user is left.
        return --users;
    }

    /** A user is done with the font: it goes back to its cache, which frees it after the last. */
    public void hide() {
        // Only hands the font back to its factory; the user count is not changed here.
        factory.register(this);
    }

    /** Frees what the font holds; it is not used after this. */
    public void clearText() {
    }

    /** How much closer the second character is drawn after the first; no kerning by default. */
    public int compareChars(char c1, char c2) {
        return 0;
    }

    public StyleFactory getFontCache() {
        return factory;
    }

    public String toString() {
        // For example "SomeFont[uid, 24]", with the class name first.
        return getClass().getName() + "[" + sourceUid + ", " + size + "]";
    }
}
