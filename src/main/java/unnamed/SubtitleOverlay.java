/*
 * Draws one PagedTextLayout, a fixed label, in each corner of the screen. While visible is true,
 * collectDirty reports the whole HD-sized rectangle; clearDirty sets it false, and only the
 * constructors set it true, so the region is reported until the first clear and not after.
 */
package unnamed;

import com.taldenia.client.bluray.BlurayConstants;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

public class SubtitleOverlay extends AbstractEventSource {

    /**
     * paint's clipBounds parameter hides this field only inside paint; paintAligned always draws
     * against this static rectangle.
     */
    private static final Rectangle clipBounds = new Rectangle(BlurayConstants.HD_SIZE);

    private final PagedTextLayout layout;
    private boolean visible;

    public SubtitleOverlay(StyleFactory fonts, ShapeFactory colors) {
        this.visible = true;

        Alphaable color = colors.createShape(255, 255, 255, 25);
        SlotArray palette = new SlotArray(1, color);
        SubtitleRenderer font = fonts.createStyleWithFlags("SansSerif", true, false, 110);

        this.layout = new PagedTextLayout(palette, new DefaultLayoutRules(palette));

        this.layout.setText("DEBUG");
        this.layout.setPageIndex(0);
        this.layout.setFont(font);
        this.layout.setIndent(2);
        this.layout.setPaddingX(10);
        this.layout.setPaddingY(10);
    }

    /**
     * Uses a layout with no palette or rules, keeping its default empty text and font.
     */
    public SubtitleOverlay() {
        this.visible = true;
        this.layout = new PagedTextLayout(null, null);
    }

    public OsdLayer getHandle() {
        return OsdLayer.watermark;
    }

    public void collectDirty(List regions) {
        if (visible)
            regions.add(new Rectangle(BlurayConstants.HD_SIZE));
    }

    /**
     * Draws the same layout four times, in the top-left, top-right, bottom-left and bottom-right
     * corners. The previous clip is put back in finally.
     */
    public void paint(Graphics2D graphics, GraphicsState state, Rectangle clipBounds) {
        Rectangle restoreClip = state.getClip();
        try {
            // The caller's clip applies to all four draws.
            state.replaceClip(clipBounds);
            // vertical alignment 0x10 = top, 0x20 = bottom, with horizontal alignment 1 or 2
            paintAligned(state, 17);
            paintAligned(state, 18);
            paintAligned(state, 33);
            paintAligned(state, 34);
        }
        finally {
            state.replaceClip(restoreClip);
        }
    }

    private void paintAligned(GraphicsState state, int alignment) {
        // The layout is shared, so after paint it is left at alignment 34.
        layout.setAlignment(alignment);
        state.drawLayer(layout, clipBounds);
    }

    public void clearDirty() {
        visible = false;
    }
}
