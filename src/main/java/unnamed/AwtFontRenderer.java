package unnamed;

import java.awt.Font;
import java.awt.FontMetrics;

/**
 * A font of the platform (by name, style and size, or from the disc font index); character widths
 * of Latin-1 text are cached.
 */
public class AwtFontRenderer extends FontBase {
    /** Widths of the characters 0-255, built on first use. */
    protected int[] cache;

    public AwtFontRenderer(Font font, FontMetrics metrics, String name, int size, StyleFactory factory) {
        this(font, metrics, false, name, size, factory);
    }

    protected AwtFontRenderer(Font font, FontMetrics metrics, boolean isImage, String name, int size, StyleFactory factory) {
        super(font, metrics, isImage, name, size, factory);
    }

    public void setFont(Font font, FontMetrics metrics) {
        super.setFont(font, metrics);
        // The cached widths belong to the old font, so they are rebuilt on the next measure.
        cache = null;
    }

    /**
     * Sums the cached widths per character, e.g. "AB" is width('A') + width('B'); any character
     * above 255 measures the whole string instead.
     */
    public int measureWidth(String s) {
        // Local copy, so a setFont that nulls the field during this call does not affect it.
        int[] widths = cache;
        if (widths == null) {
            widths = new int[256];
            char[] chars = new char[1];
            for (int c = 0; c < widths.length; c++) {
                chars[0] = (char) c;
                widths[c] = getStringWidth(new String(chars));
            }
            cache = widths;
        }
        int width = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c > 255) {
                return getStringWidth(s);
            }
            width += widths[c];
        }
        return width;
    }
}
