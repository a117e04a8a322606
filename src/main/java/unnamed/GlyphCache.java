package unnamed;

import java.awt.Font;
import java.awt.FontMetrics;

/**
 * Font renderer built with the boolean flag set to false; clearCache nulls the inherited cache
 * field.
 */
public class GlyphCache extends AwtFontRenderer {

    public GlyphCache(Font a_Font, FontMetrics a_FontMetrics, String a_Text, int a_Color, StyleFactory a_ZoomAccess) {
        super(a_Font, a_FontMetrics, false, a_Text, a_Color, a_ZoomAccess);
    }

    public void clearCache() {
        cache = null;
    }
	
}
