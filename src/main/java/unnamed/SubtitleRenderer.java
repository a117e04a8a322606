/*
 * Contract for a text renderer that reports its size, offset and line count, measures string
 * width, holds the current text, draws text and frames, compares characters, and can hide or clear
 * its text.
 */
package unnamed;

import java.awt.Graphics;

public interface SubtitleRenderer  {

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int measureWidth(String s);

    public abstract void drawFrame();

    public abstract void drawText(Graphics g, Alphaable alphaable, String s, int i, int j);

    public abstract void clearText();

    public abstract boolean isVisible();

    public abstract void setText(String s);

    public abstract String getText();

    public abstract int getLineCount();

    public abstract void hide();

    public abstract int getOffset();

    /**
     * Prepares the renderer for a font cache: it has no users yet.
     */
    public abstract void layout();

    public abstract int compareChars(char c1, char c2);

}
