/*
 * Lays out a text block inside a padded rectangle and pages through its broken lines. Setters only
 * record values and raise the boundsDirty and linesDirty flags; relayout recomputes textBounds
 * from the size minus padding when bounds are dirty, hands text and settings to the paginator,
 * then recomputes the per-page line counts when lines are dirty. getLineCount, getLinesFitting and
 * getTextY call updateLayout first, while getTextX, getVisibleLineCount, getLineWidth and
 * getLineText use what the last layout left. Most setters return true only when the value changed
 * and, where consulted, the rules accepted it.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Rectangle;

public class PagedTextLayout {

    /**
     * Indexed by the page index in getPageColor.
     */
    private final SlotArray palette;
    /**
     * Consulted for page indexes, line heights and paddings before they are stored.
     */
    private final KeyPredicate rules;
    /**
     * Receives the width through setMode and the text through configure; getMode is read back as
     * the total line count, getStreamIndex and getLabel as a line's width and text.
     */
    private final StreamSettings paginator;
    private final Rectangle textBounds;
    /**
     * The last size given to setSize; updateLayout relays out against it.
     */
    private final Dimension size;

    private String text;
    private int pageIndex;
    private int horizontalAlign; // low nibble of the alignment
    private int verticalAlign; // high nibble of the alignment: 0x00 = middle, 0x10 = top, 0x20 = bottom
    private int indent;
    private int paddingX;
    private int paddingY;
    private int lineHeight;
    private boolean wrapText;
    private SubtitleRenderer font;

    /**
     * Lines shown per page: at most linesFitting and at most the total line count.
     */
    private int linesPerPage;
    private int linesFitting;
    /**
     * Index of the top line shown; setText resets it to 0.
     */
    private int firstLine;

    /**
     * Set by setters, cleared by updateBounds and updateLineCount after each relayout.
     */
    private boolean boundsDirty;
    private boolean linesDirty;

    public PagedTextLayout(SlotArray palette, KeyPredicate rules) {
        this.paginator = new TextLayout();
        this.text = "";
        this.pageIndex = 0;
        this.horizontalAlign = 0;
        this.verticalAlign = 0;
        this.indent = 2;
        this.paddingX = 0;
        this.paddingY = 0;
        this.lineHeight = 20;
        this.wrapText = false;
        this.font = new DefaultTextFont();
        this.linesPerPage = 0;
        this.linesFitting = 0;
        this.firstLine = 0;
        this.boundsDirty = true;
        this.linesDirty = true;
        this.textBounds = new Rectangle();
        this.size = new Dimension();

        this.palette = palette;
        this.rules = rules;
    }

    public boolean setText(String text) {
        // Tabs become spaces and null becomes "" before comparing, so setText(null) on empty text
        // returns false.
        String normalized = normalizeText(text);
        if (!this.text.equals(normalized)) {
            this.text = normalized;
            firstLine = 0;
            markBoundsDirty();
            markLinesDirty();
            return true;
        }
        return false;
    }

    public String getText() {
        return text;
    }

    public boolean hasText() {
        return text != null && text.length() > 0;
    }

    /**
     * Returns <code>true</code> if page changed.
     */
    public boolean setPageIndex(int pageIndex) {
        // The page index only selects the palette slot; it does not touch the layout.
        if (pageIndex == this.pageIndex || !rules.isValidPage(pageIndex))
            return false;
        
        this.pageIndex = pageIndex;

        return true;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public Alphaable getPageColor() {
        return palette.getSlot(getPageIndex());
    }

    /**
     * The same font told again (its face was remapped) is laid out anew too: the paginator's width
     * is dropped, so it breaks the lines again at the next layout.
     */
    public boolean setFont(SubtitleRenderer font) {
        this.font = font;
        paginator.setMode(0);
        markBoundsDirty();
        markLinesDirty();

        return true;
    }

    public SubtitleRenderer getFont() {
        return font;
    }

    public boolean setLineHeight(int lineHeight) {
        if (this.lineHeight == lineHeight || !rules.isValidLineHeight(lineHeight))
            return false;

        this.lineHeight = lineHeight;
        markLinesDirty();

        return true;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public boolean setAlignment(int alignment) {
        // Example: 0x21 gives horizontal 1 and vertical 0x20. Both setters run before combining,
        // so a change to one never skips the other; horizontal alignment and indent reach the
        // paginator at the next relayout without any dirty flag.
        boolean horizontal = setHorizontalAlign(alignment & 0x0F);
        boolean vertical = setVerticalAlign((alignment & 0xF0));
        return horizontal || vertical;
    }

    private boolean setHorizontalAlign(int horizontalAlign) {
        if (this.horizontalAlign != horizontalAlign) {
            this.horizontalAlign = horizontalAlign;
            return true;
        }
        return false;
    }

    private boolean setVerticalAlign(int verticalAlign) {
        if (this.verticalAlign != verticalAlign) {
            this.verticalAlign = verticalAlign;
            return true;
        }
        return false;
    }

    public int getAlignment() {
        return horizontalAlign | verticalAlign;
    }

    public boolean setIndent(int indent) {
        if (this.indent != indent) {
            this.indent = indent;
            return true;
        }

        return false;
    }

    public int getIndent() {
        return indent;
    }

    public boolean setPaddingX(int paddingX) {
        if (this.paddingX == paddingX || !rules.isValidPadding(paddingX))
            return false;

        this.paddingX = paddingX;
        markBoundsDirty();

        return true;
    }

    public int getPaddingX() {
        return paddingX;
    }

    public boolean setPaddingY(int paddingY) {
        if (this.paddingY == paddingY || !rules.isValidPadding(paddingY))
            return false;

        this.paddingY = paddingY;
        markBoundsDirty();

        return true;
    }

    public int getPaddingY() {
        return paddingY;
    }

    public boolean setWrapText(boolean wrapText) {
        if (this.wrapText != wrapText) {
            this.wrapText = wrapText;
            markLinesDirty();
            return true;
        }

        return false;
    }

    public boolean isWrapText() {
        return wrapText;
    }

    /**
     * getLineCount lays out first, so the bound uses the current text; accepted values lie in [0,
     * lineCount).
     */
    public boolean setFirstLine(int firstLine) {
        if (this.firstLine == firstLine || firstLine < 0 || firstLine >= getLineCount())
            return false;

        this.firstLine = firstLine;

        return true;
    }

    public int getFirstLine() {
        return firstLine;
    }

    /**
     * Example: firstLine 7 with 3 lines per page gives page 2.
     */
    public int getPageNumber() {
        if (linesPerPage == 0)
            return 0;

        return firstLine / linesPerPage;
    }

    /**
     * Sets the page number, where the page size is the number of lines per page.
     */
    public void setPage(int page) {
        setFirstLine(page * linesPerPage);
    }

    public boolean canAdvance(boolean lineOrPage) {
        // true steps a page, false a line; with 7 lines, firstLine 3 and 3 lines per page, 6 < 7
        // gives true.
        int next = lineOrPage ? firstLine + linesPerPage : firstLine + 1;
        return next < getLineCount() ? true : false;
    }

    /**
     * Returns the total number of lines to be displayed.
     */
    public int getLineCount() {
        updateLayout();
        return paginator.getMode();
    }

    public int getLinesFitting() {
        updateLayout();
        return linesFitting;
    }

    /**
     * Returns the number of lines fitting on the current page.
     */
    public int getVisibleLineCount() {
        // No relayout here; with 7 lines, firstLine 6 and 3 per page this gives 1.
        return Math.min(paginator.getMode() - firstLine, linesPerPage);
    }

    public int getTextX() {
        return textBounds.x;
    }

    public int getTextY() {
        updateLayout();

        int offset;
        // Only 0x10, 0x00 and 0x20 are handled; any other high nibble set through setAlignment,
        // such as 0x30, makes this throw.
        switch (verticalAlign) {
            case 16: { // top
                offset = 0;
                break;
            }
            case 0: { // middle
                // Example: bounds height 100 and block height 40 give an offset of 30.
                offset = (textBounds.height - getBlockHeight()) / 2;
                break;
            }
            case 32: { // bottom
                offset = textBounds.height - getBlockHeight();
                break;
            }
            default:
                throw new IllegalStateException("Invalid vertical alignment: " + verticalAlign);
        }

        return textBounds.y + offset + font.getWidth();
    }

    private int getBlockHeight() {
        int visibleLines = getVisibleLineCount();
        // Example: font height 24, 3 visible lines and lineHeight 20 give 24 + 2 * 20 = 64.
        return font.getHeight() + (visibleLines - 1) * lineHeight;
    }

    public int getLineWidth(int line) {
        return paginator.getStreamIndex(line);
    }

    public String getLineText(int row) {
        return paginator.getLabel(row);
    }

    private void updateLayout() {
        relayout(size.width, size.height);
    }

    /**
     * Dirty flags are raised only on a real change; relayout uses the arguments directly, so
     * storing the size afterwards still affects the same pass.
     */
    public void setSize(int width, int height) {
        if (size.width != width || size.height != height) {
            markBoundsDirty();
            markLinesDirty();
        }

        relayout(width, height);

        size.setSize(width, height);
    }

    private void relayout(int width, int height) {
        updateBounds(width, height);

        // configure runs on every relayout, dirty or not, so alignment, indent and wrap changes
        // are picked up here.
        paginator.configure(text, textBounds.width, wrapText, horizontalAlign, indent, font);
        updateLineCount();
    }

    /**
     * Example: width 200 with paddingX 10 gives a text width of 180 starting at x 10.
     */
    private void updateBounds(int width, int height) {
        if (boundsDirty) {
            int oldHeight = textBounds.height;
            int oldWidth = textBounds.width;
            textBounds.x = paddingX;
            textBounds.y = paddingY;
            textBounds.width = width - 2 * paddingX;
            textBounds.height = height - 2 * paddingY;
            paginator.setMode(textBounds.width);
            // Line counts depend on the height and, through wrapping, on the width, so a change to
            // either invalidates them here.
            if (oldHeight != textBounds.height || oldWidth != textBounds.width)
                markLinesDirty();
        }

        // Cleared on every pass, whether or not it was set.
        boundsDirty = false;
    }

    private void markBoundsDirty() {
        boundsDirty = true;
    }

    private void updateLineCount() {
        if (linesDirty) {
            int fontHeight = font.getHeight();
            if (textBounds.height < fontHeight) {
                linesPerPage = 0;
                linesFitting = 0;
            }
            else {
                // The first line takes the font height and each further one lineHeight: height
                // 100, font 24 and lineHeight 20 give 1 + 76 / 20 = 4.
                linesFitting = 1 + (textBounds.height - fontHeight) / lineHeight;
                linesPerPage = Math.min(linesFitting, paginator.getMode());
            }
        }

        linesDirty = false;
    }

    private void markLinesDirty() {
        linesDirty = true;
    }

    private static String normalizeText(String text) {
        // 0x09 is the tab character and 0x20 the space.
        return text == null ? "" : text.replace((char)0x09, (char)0x20);
    }
}
