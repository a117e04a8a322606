package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

/**
 * An HCF bitmap font: glyphs are cut from one glyph image, coloured in the text colour, placed on
 * the baseline and kerned pair by pair. Characters the font lacks are drawn with its splat glyph.
 */
public class TextRenderer extends AbstractFont {
    /**
     * Cap on tinted copies held at once; reaching it drops all of them, not just the oldest.
     */
    private static final int MAX_COLOURED_IMAGES = 8;

    private final ImageSurface atlas;
    private final int ascent;
    private final int descent;
    private final int leading;
    private final int lineHeight;
    private final Glyph splat;
    private final CharRangeSet ranges;
    private final Map glyphs;
    private final String atlasPath;
    /** The glyph image in each colour drawn so far, by ARGB value. */
    private final Map coloured = new HashMap();

    public TextRenderer(StyleFactory factory, String name, ImageSurface atlas, int ascent, int descent,
            int leading, int lineHeight, int extra, int version, Glyph splat, CharRangeSet ranges,
            Map glyphs, String atlasPath, int imageHeight, int imageWidth, int maxHeight, int weight,
            int pointSize, MemoryStatsTask stats) {
        super(true, name, pointSize, factory);
        this.atlas = atlas;
        this.ascent = ascent;
        this.descent = descent;
        this.leading = leading;
        this.lineHeight = lineHeight;
        this.splat = splat;
        this.ranges = ranges;
        this.glyphs = glyphs;
        this.atlasPath = atlasPath;
    }

    public int getAscent() {
        return ascent;
    }

    public int getHeight() {
        return lineHeight;
    }

    /** The glyph drawn for c: its own, or the splat glyph (null if the font has none). */
    Glyph glyphFor(char c) {
        // Characters outside the ranges get the splat glyph even if the map holds them; the map
        // keys are Characters.
        Glyph glyph = ranges.contains(c) ? (Glyph) glyphs.get(new Character(c)) : null;
        return glyph != null ? glyph : splat;
    }

    public int measureWidth(String s) {
        int width = 0;
        for (int i = 0; i < s.length(); i++) {
            Glyph glyph = glyphFor(s.charAt(i));
            // With no glyph and no splat, the character adds neither width nor kerning.
            if (glyph == null) {
                continue;
            }
            if (i > 0) {
                // compareChars negates the table value: an entry of -2 gives 2 here and narrows
                // the width by 2.
                width -= compareChars(s.charAt(i - 1), s.charAt(i));
            }
            width += glyph.getAdvance();
        }
        return width;
    }

    /** The kerning of the pair, from the first character's table: positive draws them closer. */
    public int compareChars(char c1, char c2) {
        Glyph glyph = glyphFor(c1);
        return glyph == null ? 0 : -glyph.getKerning(c2);
    }

    /**
     * Draws the text with its baseline at y, in the colour of the given palette entry.
     */
    public void drawText(Graphics g, Alphaable colour, String s, int x, int y) {
        // g must be a Graphics2D, or the cast throws; the tint is built for that device's
        // configuration.
        Image image = colouredImage(((Graphics2D) g).getDeviceConfiguration(), colour.getColor());
        if (image == null) {
            // No glyph image is loaded, so nothing is drawn.
            return;
        }
        int penX = x;
        for (int i = 0; i < s.length(); i++) {
            Glyph glyph = glyphFor(s.charAt(i));
            if (glyph == null) {
                continue;
            }
            if (i > 0) {
                penX -= compareChars(s.charAt(i - 1), s.charAt(i));
            }
            // The glyph top sits getBaseline pixels above y, so its baseline meets y.
            int dx = penX + glyph.getLeading();
            int dy = y - glyph.getBaseline();
            // Copies the glyph's rectangle out of the glyph image at the same size, with no
            // scaling.
            g.drawImage(image, dx, dy, dx + glyph.getWidth(), dy + glyph.getHeight(),
                    glyph.getX(), glyph.getY(), glyph.getX() + glyph.getWidth(), glyph.getY() + glyph.getHeight(), null);
            // The pen advances after drawing, so the next pair's kerning works from this glyph's
            // end.
            penX += glyph.getAdvance();
        }
    }

    /**
     * The glyph image with every pixel in the colour, keeping the glyph image's alpha; made by the
     * graphics configuration drawn on, and tinted pixel by pixel (the platform's graphics compose
     * only Clear, Src and SrcOver).
     */
    private synchronized Image colouredImage(GraphicsConfiguration config, Color colour) {
        // Without a source image nothing is tinted, cached or drawn.
        Image source = atlas.getImage();
        if (source == null) {
            return null;
        }
        // Keyed by the full ARGB value, so one RGB at two alphas gives two images.
        Integer key = new Integer(colour.getRGB());
        Image image = (Image) coloured.get(key);
        if (image == null) {
            int w = atlas.getWidth();
            int h = atlas.getHeight();
            // TRANSLUCENT keeps per-pixel alpha, which the tint loop reads and scales.
            BufferedImage tinted = config.createCompatibleImage(w, h, Transparency.TRANSLUCENT);
            Graphics2D g = tinted.createGraphics();
            try {
                // Drawing into the compatible image gives a copy whose pixels getRGB can read.
                g.drawImage(source, 0, 0, null);
            }
            finally {
                g.dispose();
            }
            int[] pixels = tinted.getRGB(0, 0, w, h, null, 0, w);
            for (int i = 0; i < pixels.length; i++) {
                // Source alpha is scaled by the colour's alpha and RGB is replaced: alpha 255 with
                // colour alpha 128 gives 128, and alpha 0 stays 0.
                pixels[i] = ((pixels[i] >>> 24) * colour.getAlpha() / 255) << 24 | (colour.getRGB() & 0xFFFFFF);
            }
            tinted.setRGB(0, 0, w, h, pixels, 0, w);
            // Clears before adding, so at most eight tinted images are held.
            if (coloured.size() >= MAX_COLOURED_IMAGES) {
                coloured.clear();
            }
            coloured.put(key, tinted);
            image = tinted;
        }
        return image;
    }

    /** Gives the glyph image back to its image manager. */
    public synchronized void clearText() {
        // Drops the tinted copies; a later draw rebuilds them from the glyph image.
        coloured.clear();
        atlas.register();
    }

    public String toString() {
        return "HCF font[" + getText() + ", " + atlasPath + ", " + ascent + "+" + descent + "/" + leading + "]";
    }
}
