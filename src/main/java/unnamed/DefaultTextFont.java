package unnamed;

import java.awt.Font;
import java.awt.Toolkit;

/**
 * The platform's SansSerif font at the default size, for text objects whose font resource is not
 * (yet) bound. It belongs to no font cache.
 */
public class DefaultTextFont extends AwtFontRenderer {
    /**
     * Shared by every instance. The 22 here and the size passed to super must stay equal.
     */
    private static final Font FONT = new Font("SansSerif", Font.PLAIN, 22);

    public DefaultTextFont() {
        super(FONT, Toolkit.getDefaultToolkit().getFontMetrics(FONT), "SansSerif", 22, null);
    }

    /** Not cached, so there is nothing to give back. */
    public void hide() {
    }
}
