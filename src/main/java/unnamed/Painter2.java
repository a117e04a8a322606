/*
 * Paints paged text, component images and bordered boxes onto a Graphics2D through its own alpha
 * composite. Each fill or draw saves the graphics composite (and colour where it changes), applies
 * the painter's composite, paints, then restores them in a finally block. The caller's Graphics2D
 * state is therefore unchanged afterwards, except for clip and translation, which the clip methods
 * and setOrigin change on purpose. In transparent mode, a box region is first cleared with the
 * Clear rule. An image is first painted with Src so that its alpha replaces the destination
 * pixels. The three drawLayer overloads are the entry points, and they route through the protected
 * box, frame and fill helpers.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class Painter2 implements GraphicsState {

    private final Graphics2D graphics;
    /**
     * Composite used by every fill and by the normal text and image pass. setAlpha replaces it
     * with a SRC_OVER instance, so any other rule is lost once alpha is set.
     */
    private AlphaComposite alphaComposite = AlphaComposite.SrcOver;
    /**
     * Running total of the offsets given to setOrigin; the Graphics2D itself is moved by the
     * negated amounts.
     */
    protected int translationX = 0;
    protected int translationY = 0;
    /**
     * When set, boxes clear their area first and images get an extra Src pass, so the results
     * overwrite the destination alpha rather than blending with it.
     */
    protected boolean transparent;

    /**
     * Gate for the border and rounded shadow passes: nothing is painted for them unless the size
     * state reports a border.
     */
    protected static boolean hasSize(SizeState sizeState) {
        return sizeState.hasBorder();
    }

    /**
     * True only when twice the border still leaves room. A border width of 3 on a width of 6 gives
     * 6 < 6, so there is no interior; a width of 7 passes.
     */
    protected static boolean hasInterior(Rectangle rectangle, SizeState sizeState) {
        return sizeState.getBorderWidth() * 2 < rectangle.width && sizeState.getBorderHeight() * 2 < rectangle.height;
    }

    /**
     * Used by paintRegion: a rectangle whose width and height are both within the arc size is
     * painted as an oval.
     */
    protected static boolean fitsWithin(Rectangle rectangle, int width, int height) {
        return rectangle.width <= width && rectangle.height <= height;
    }

    /**
     * Limits a border to half the bound so opposite borders cannot cross. For example, min(10, 15
     * / 2) = 7.
     */
    protected static int clampToHalf(int size, int bound) {
        return Math.min(size, bound / 2);
    }

    /**
     * Shrinks the rectangle by the clamped amounts on every side. For example, (0,0,20,10) with 4
     * and 8 clamps the height to 5 and gives (4,5,12,0).
     */
    protected static Rectangle inset(Rectangle rectangle, int width, int height) {
        width = clampToHalf(width, rectangle.width);
        height = clampToHalf(height, rectangle.height);
        return new Rectangle(rectangle.x + width, rectangle.y + height, rectangle.width - 2 * width, rectangle.height - 2 * height);
    }

    public Painter2(Graphics2D graphics2D) {
        graphics = graphics2D;
    }

    public void setComposite(AlphaComposite composite) {
        alphaComposite = composite;
    }

    public void setAlpha(float alpha) {
        // Replaces the whole composite, so a Clear or Src rule set earlier becomes SRC_OVER at the
        // given alpha.
        setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
    }

    public float getAlpha() {
        // Returns the alpha of the current composite, which is 1.0 for the default SrcOver.
        return alphaComposite.getAlpha();
    }

    public void narrowClip(Rectangle rect) {
        // Intersects with the existing clip, so the clip can only shrink.
        graphics.clipRect(rect.x, rect.y, rect.width, rect.height);
    }

    public void replaceClip(Rectangle rect) {
        // Discards the previous clip entirely, unlike narrowClip.
        graphics.setClip(rect);
    }

    public Rectangle getClip() {
        // Per Graphics.getClipBounds, this returns null when no clip is set.
        return graphics.getClipBounds();
    }

    /**
     * Clears the pixels to zero alpha directly with the Clear rule, ignoring both the painter's
     * composite and the transparent flag.
     */
    public void clearRect(Rectangle rect) {
        Composite oldComposite = graphics.getComposite();
        Color oldColor = graphics.getColor();
        try {
            graphics.setComposite(AlphaComposite.Clear);
            graphics.setColor(ColorValue.TRANSPARENT);
            graphics.fillRect(rect.x, rect.y, rect.width, rect.height);
        } finally {
            graphics.setComposite(oldComposite);
            graphics.setColor(oldColor);
        }
    }

    protected void drawString(int x, int y, String text, SubtitleRenderer renderer, Alphaable color) {
        // When the renderer is not visible and the painter is transparent, the text shape is first
        // cleared with the Clear rule. The normal pass below always runs.
        if (!renderer.isVisible()) {
            drawShadowString(x, y, text, renderer, color);
        }
        drawStringWith(x, y, text, renderer, color, alphaComposite);
    }

    private void drawShadowString(int x, int y, String text, SubtitleRenderer renderer, Alphaable color) {
        if (isTransparent()) {
            drawStringWith(x, y, text, renderer, color, AlphaComposite.Clear);
        }
    }

    private void drawStringWith(int x, int y, String text, SubtitleRenderer renderer, Alphaable color, AlphaComposite composite) {
        Composite oldComposite = graphics.getComposite();
        try {
            graphics.setComposite(composite);
            renderer.drawText(graphics, color, text, x, y);
        } finally {
            graphics.setComposite(oldComposite);
        }
    }

    protected void drawImage(Rectangle destination, ComponentLayout layout, Rectangle source) {
        // The optional Src pass comes first so that the following pass with the painter's
        // composite lands on pixels whose alpha the image has already set.
        drawShadowImage(destination, layout, source);
        drawImageWith(destination, layout, source, alphaComposite);
    }

    private void drawShadowImage(Rectangle destination, ComponentLayout layout, Rectangle source) {
        if (isTransparent()) {
            drawImageWith(destination, layout, source, AlphaComposite.Src);
        }
    }

    private void drawImageWith(Rectangle destination, ComponentLayout layout, Rectangle source, AlphaComposite composite) {
        Composite oldComposite = graphics.getComposite();
        try {
            graphics.setComposite(composite);
            // A missing image is shown as a solid red fill of the destination instead of drawing
            // anything.
            if (layout.getContent().isMissing()) {
                Color oldColor = graphics.getColor();
                graphics.setColor(Color.red);
                graphics.fillRect(destination.x, destination.y, destination.width, destination.height);
                graphics.setColor(oldColor);
            } else {
                // The source rectangle of the image is scaled into the destination rectangle;
                // corners are given as x/y plus width/height, and no image observer is passed.
                graphics.drawImage(
                    layout.getContent().getImage(),
                    destination.x, destination.y, destination.x + destination.width, destination.y + destination.height,
                    source.x, source.y, source.x + source.width, source.y + source.height,
                    null
                );
            }
        } finally {
            graphics.setComposite(oldComposite);
        }
    }

    protected void fillRect(Rectangle rect, Alphaable color) {
        Composite oldComposite = graphics.getComposite();
        Color oldColor = graphics.getColor();
        try {
            graphics.setComposite(alphaComposite);
            graphics.setColor(color.getColor());
            graphics.fillRect(rect.x, rect.y, rect.width, rect.height);
        } finally {
            graphics.setComposite(oldComposite);
            graphics.setColor(oldColor);
        }
    }

    /**
     * Paints four strips so that no corner is covered twice, which matters for translucent
     * colours. For a 100x50 rect with horizontal 5 and vertical 3, the top and bottom strips are
     * 100x3 at y 0 and y 47, and the side strips are 5x44 starting at y 3.
     */
    protected void fillFrame(Rectangle rect, int horizontal, int vertical, Alphaable color) {
        Composite oldComposite = graphics.getComposite();
        Color oldColor = graphics.getColor();
        try {
            graphics.setComposite(alphaComposite);
            graphics.setColor(color.getColor());
            graphics.fillRect(rect.x, rect.y, rect.width, vertical);
            graphics.fillRect(rect.x, rect.y + rect.height - vertical, rect.width, vertical);
            graphics.fillRect(rect.x, rect.y + vertical, horizontal, rect.height - 2 * vertical);
            graphics.fillRect(rect.x + rect.width - horizontal, rect.y + vertical, horizontal, rect.height - 2 * vertical);
        } finally {
            graphics.setComposite(oldComposite);
            graphics.setColor(oldColor);
        }
    }

    protected void fillOval(Rectangle rect, Alphaable color) {
        Composite oldComposite = graphics.getComposite();
        Color oldColor = graphics.getColor();
        try {
            graphics.setComposite(alphaComposite);
            graphics.setColor(color.getColor());
            // The oval's bounding box is one pixel narrower and shorter than the rectangle.
            graphics.fillOval(rect.x, rect.y, rect.width - 1, rect.height - 1);
        } finally {
            graphics.setComposite(oldComposite);
            graphics.setColor(oldColor);
        }
    }

    protected void fillRoundRect(Rectangle rect, int arcWidth, int arcHeight, Alphaable color) {
        Composite oldComposite = graphics.getComposite();
        Color oldColor = graphics.getColor();
        try {
            graphics.setComposite(alphaComposite);
            graphics.setColor(color.getColor());
            graphics.fillRoundRect(rect.x, rect.y, rect.width, rect.height, arcWidth, arcHeight);
        } finally {
            graphics.setComposite(oldComposite);
            graphics.setColor(oldColor);
        }
    }

    /**
     * Moves the graphics origin by the negated values.
     */
    protected void translateBack(int x, int y) {
        graphics.translate(-x, -y);
    }

    /**
     * Adds to the stored totals while shifting the graphics the other way. After setOrigin(10,5),
     * drawing at (0,0) lands at (-10,-5) in the previous coordinates.
     */
    public void setOrigin(int x, int y) {
        translationX += x;
        translationY += y;
        translateBack(x, y);
    }

    public void setTransparent(boolean b) {
        transparent = b;
    }

    public boolean isTransparent() {
        return transparent;
    }

    /**
     * Draws the visible lines of a paged text layout inside the bounds, offset by the layout's
     * text position.
     */
    public void drawLayer(PagedTextLayout layout, Rectangle bounds) {
        if (!layout.hasText()) {
            return;
        }
        Alphaable color = layout.getPageColor();
        // Skips work when the colour is fully transparent, the painter is not clearing, and the
        // font is not visible.
        if (color.getAlpha() == 0 && !isTransparent() && !layout.getFont().isVisible()) {
            return;
        }
        // The layout is given the bounds size before any line count, height or position is read
        // from it.
        layout.setSize(bounds.width, bounds.height);
        int visibleLines = layout.getVisibleLineCount();
        int lineHeight = layout.getLineHeight();
        SubtitleRenderer font = layout.getFont();
        int x = layout.getTextX();
        int y = layout.getTextY();
        int firstLine = layout.getFirstLine();
        int lastLine = firstLine + visibleLines - 1;
        int drawY = bounds.y + y;
        for (int i = firstLine; i <= lastLine; i++) {
            // Each line's x is the bounds x plus the text x plus that line's getLineWidth value. y
            // advances by one line height per line.
            drawString(bounds.x + x + layout.getLineWidth(i), drawY, layout.getLineText(i), font, color);
            drawY += lineHeight;
        }
    }

    public void drawLayer(SizeState sizeState, Rectangle bounds) {
        // With an arc a rounded shadow and an inset rounded box are painted; otherwise a cleared
        // square frame with a filled interior.
        if (sizeState.hasArc()) {
            drawShadowBox(bounds, sizeState);
            drawFramedBox(bounds, sizeState);
        } else {
            // In transparent mode the area is cleared before the frame and interior are painted,
            // so they replace the old pixels.
            clearRegion(bounds);
            drawBorderBox(bounds, sizeState);
            fillBoxInterior(bounds, sizeState);
        }
    }

    /**
     * Draws the layout's image region, given by layout.getBounds(), scaled into bounds. An empty
     * layout or empty bounds draws nothing.
     */
    public void drawLayer(ComponentLayout layout, Rectangle bounds) {
        if (layout.isEmpty()) {
            return;
        }
        if (bounds.isEmpty()) {
            return;
        }
        drawImage(bounds, layout, layout.getBounds());
    }

    protected void fillBoxInterior(Rectangle bounds, SizeState sizeState) {
        // When the border leaves no interior, no fill is painted; the passing check also
        // guarantees a positive width and height below.
        if (!hasInterior(bounds, sizeState)) {
            return;
        }
        Alphaable color = sizeState.getFillColor();
        int w = sizeState.getBorderWidth();
        int h = sizeState.getBorderHeight();
        int x = bounds.x + w;
        int y = bounds.y + h;
        int width = bounds.width - 2 * w;
        int height = bounds.height - 2 * h;
        fillRect(new Rectangle(x, y, width, height), color);
    }

    /**
     * Fills the whole rounded bounds with the border colour. drawFramedBox must run after it so
     * that its inset fill leaves only a rounded ring of border colour visible.
     */
    protected void drawShadowBox(Rectangle bounds, SizeState sizeState) {
        if (!hasSize(sizeState)) {
            return;
        }
        paintRegion(sizeState.getBorderColor(), bounds, sizeState.getArcWidth(), sizeState.getArcHeight());
    }

    protected void drawFramedBox(Rectangle bounds, SizeState sizeState) {
        if (!hasInterior(bounds, sizeState)) {
            return;
        }
        // The fill is painted on an inset copy of the bounds, using the same arc sizes as the
        // shadow box.
        paintRegion(sizeState.getFillColor(), inset(bounds, sizeState.getBorderWidth(), sizeState.getBorderHeight()), sizeState.getArcWidth(), sizeState.getArcHeight());
    }

    protected void drawBorderBox(Rectangle bounds, SizeState sizeState) {
        if (!hasSize(sizeState)) {
            return;
        }
        // Border thickness is clamped to half the bounds on each axis, so the side strips of
        // fillFrame never get a negative height.
        fillFrame(bounds, clampToHalf(sizeState.getBorderWidth(), bounds.width), clampToHalf(sizeState.getBorderHeight(), bounds.height), sizeState.getBorderColor());
    }

    // A region no larger than its arc is drawn as an oval, otherwise as a rounded rectangle.
    private void paintRegion(Alphaable color, Rectangle bounds, int arcWidth, int arcHeight) {
        // In transparent mode, the same rounded shape is cleared first so the fill replaces the
        // old pixels.
        clearRoundRegion(bounds, arcWidth, arcHeight);
        if (fitsWithin(bounds, arcWidth, arcHeight)) {
            fillOval(bounds, color);
        } else {
            fillRoundRect(bounds, arcWidth, arcHeight, color);
        }
    }

    /**
     * Runs only in transparent mode. The Clear rule makes fillRect write zero alpha. Restoration
     * goes through setAlpha, so afterwards the composite is SRC_OVER at the saved alpha.
     */
    protected void clearRegion(Rectangle rect) {
        if (!isTransparent()) {
            return;
        }
        float oldAlpha = getAlpha();
        try {
            setComposite(AlphaComposite.Clear);
            fillRect(rect, ColorValue.TRANSPARENT);
        } finally {
            setAlpha(oldAlpha);
        }
    }

    /**
     * Same as clearRegion but in the rounded-rectangle shape, so pixels outside the rounded
     * corners are kept.
     */
    private void clearRoundRegion(Rectangle rect, int arcWidth, int arcHeight) {
        if (!isTransparent()) {
            return;
        }
        float oldAlpha = getAlpha();
        try {
            setComposite(AlphaComposite.Clear);
            fillRoundRect(rect, arcWidth, arcHeight, ColorValue.TRANSPARENT);
        } finally {
            setAlpha(oldAlpha);
        }
    }
}
