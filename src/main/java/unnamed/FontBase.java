/*
 * Wraps an AWT Font and its FontMetrics, copying ascent, descent and leading from the metrics when
 * built and again whenever setFont swaps the font. Height is ascent plus descent, with leading
 * left out, and text is drawn in the owner's colour with the wrapped font.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Implements the base operations for an AWT font type.
 */
public abstract class FontBase extends AbstractFont {

    /**
     * Character count of the sample sentence, used as the divisor for the average width.
     */
    protected static int sampleLength = "Twas brillig, and the slithy toves did gyre and gimble in the wabe: all mimsy were the borogoves, and the mome raths outgrabe. ".length();

    protected Font font;

    private FontMetrics metrics;
    private int ascent;
    private int descent;
    private int height;
    private int leading;
    private int scaledWidth;

    protected FontBase(Font font, FontMetrics metrics, boolean isImage, String sourceUid, int size, StyleFactory factory) {
        super(isImage, sourceUid, size, factory);

        this.font = font;
        this.metrics = metrics;
        this.ascent = metrics.getAscent();
        this.descent = metrics.getDescent();
        this.leading = metrics.getLeading();
        this.height = ascent + descent;
        // Average width of one sample character in tenths of a metrics unit, by integer division;
        // for example, if the sample measures 10 units per character, scaledWidth is 100.
        this.scaledWidth = (metrics.stringWidth("Twas brillig, and the slithy toves did gyre and gimble in the wabe: all mimsy were the borogoves, and the mome raths outgrabe. ")*10) / sampleLength;
        this.factory = factory;
    }

    public void setFont(Font font, FontMetrics metrics) {
        this.font = font;
        this.metrics = metrics;
        this.ascent = metrics.getAscent();
        this.descent = metrics.getDescent();
        this.leading = metrics.getLeading();
        this.height = ascent + descent;
        this.scaledWidth = (metrics.stringWidth("Twas brillig, and the slithy toves did gyre and gimble in the wabe: all mimsy were the borogoves, and the mome raths outgrabe. ")*10) / sampleLength;

    }

    public int getAscent() {
        return ascent;
    }

    /**
     * Measures with the current metrics, so results change after setFont.
     */
    public int getStringWidth(String s) {
        return this.metrics.stringWidth(s);
    }

    public void reset() {
    }

    public void drawText(Graphics g, Alphaable owner, String text, int xOffset, int yOffset) {
        Color myColor = owner.getColor();
        g.setColor(myColor);
        g.setFont(this.font);
        // The y offset is the baseline for Graphics.drawString, not the top of the text.
        g.drawString(text, xOffset, yOffset);
    }

    public int getHeight() {
        return this.height;
    }


}
