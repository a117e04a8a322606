package unnamed;

/**
 * Function maxwidth(). This function iterates through the visible caption lines
 * and returns the maximum width of the layer in pixels.
 * 
 * function maxwidth(capLayerId : int) : int
 */

public class MaxWidthFunction extends BaseCommand {
    public MaxWidthFunction() {
        super(21, new int[] {21});
    }

    /**
     * Returns macimum width of overlay relative to the caption lines in its page
     * @param args array containing capLayerId 
     * @return maximum width of overlay
     */    
    public Status execute(ContextStore context, Object[] args) {
        try {
            int capLayerId = ((Integer) args[0]).intValue();

            Paintable pd = context.getAsPaintable(capLayerId);

            if (pd instanceof OverlayView) {
                OverlayView ov = (OverlayView) pd;
                PagedTextLayout textState = ov.getState();

                // Sizing the layout first keeps the visible-line count in step with the overlay's
                // current dimensions.
                textState.setSize(ov.getWidth(), ov.getHeight());
                int numLines = textState.getVisibleLineCount();
                int maxWidth = 0;
                int firstLine = textState.getFirstLine();

                int lastLine = firstLine + numLines - 1;

                // With no visible lines, the width of the whole text is used instead.
                if (numLines > 0) {
                    for (int lineNum = firstLine; lineNum <= lastLine; lineNum++) {
                        String lineText = ov.lookupName(lineNum);

                        int lineWidth = ov.getFilter().measureWidth(lineText);

                        if (lineWidth > maxWidth) {
                            maxWidth = lineWidth;
                        }
                    }
                }
                else {
                    int lineWidth = ov.getFilter().measureWidth(ov.getText());
                    maxWidth = lineWidth;

                }

                return new IntStatus(maxWidth);
            } else {
                // -1 means the id is not an overlay, or some failure occurred.
                return new IntStatus(-1);
            }
        } catch (Throwable y) {
            LogFacade.logInfo("ERROR: " + y.getMessage());
            return new IntStatus(-1);
        }
    }
}
