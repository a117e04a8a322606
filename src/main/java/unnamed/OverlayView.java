/*
 * Combines the box that BaseView draws with a paged text layout. The setters forward to a
 * PagedTextLayout and mark the layout dirty only when it reports a change. Several accessors use
 * names that differ from the layout property they reach; for example, setPadding sets the line
 * height and getMode returns the line count. A seek signal with code 1297 replaces the text font.
 * Drawing paints the base box, unless it is skipped, and then the text layer on top.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class OverlayView extends BaseView implements SeekListener
{
    /**
     * Built from the same slots and key validator as the base model, so both layers read one slot
     * array.
     */
    protected final PagedTextLayout state;
    public OverlayView(int initialSize, int capacity, SlotArray slots, KeyPredicate keyValidator)
    {
        super(initialSize, capacity, slots, keyValidator);
        this.state = new PagedTextLayout(slots, keyValidator);
    }
    @Override
    public void onSeek(EventSource es, int signalCode)
    {
        switch (signalCode)
        {
            // Any other signal code is ignored.
            case 1297:
                SubtitleRenderer filter = null;
                if (NoResourceImpl.INSTANCE == es)
                {
                    filter = new DefaultTextFont();
                }
                else
                {
                    // Any source other than NoResourceImpl.INSTANCE is cast to ScheduledAction, so
                    // a source of another type would throw ClassCastException.
                    filter = ((ScheduledAction) es).getTarget();
                }
                setFilter(filter);
                break;
        }
    }
    public final void setText(String text)
    {
        boolean dirty = state.setText(text);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public PagedTextLayout getState()
    {
        return state;
    }
    public final String getText()
    {
        return state.getText();
    }
    public void setIndex(int index)
    {
        boolean dirty = state.setPageIndex(index);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public int getIndex()
    {
        return state.getPageIndex();
    }
    public final void setFilter(SubtitleRenderer filter)
    {
        // A font change calls resetDirty, whereas the other setters call markLayoutDirty.
        boolean dirty = state.setFont(filter);
        if (dirty)
        {
            resetDirty();
        }
    }
    public final SubtitleRenderer getFilter()
    {
        return state.getFont();
    }
    public void setPadding(int padding)
    {
        boolean dirty = state.setLineHeight(padding);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public final int getPadding()
    {
        return state.getLineHeight();
    }
    /**
     * setMargin, setOffset, setLength and setCount map to the layout's alignment, indent,
     * horizontal padding and vertical padding.
     */
    public final void setMargin(int margin)
    {
        boolean dirty = state.setAlignment(margin);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public final int getMargin()
    {
        return state.getAlignment();
    }
    public final void setOffset(int offset)
    {
        boolean dirty = state.setIndent(offset);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public final int getOffset()
    {
        return state.getIndent();
    }
    public final void setLength(int length)
    {
        boolean dirty = state.setPaddingX(length);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public final int getLength()
    {
        return state.getPaddingX();
    }
    public final void setCount(int count)
    {
        boolean dirty = state.setPaddingY(count);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public final int getCount()
    {
        return state.getPaddingY();
    }
    public void setWrapText(boolean wrap)
    {
        boolean dirty = state.setWrapText(wrap);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public boolean isWrapText()
    {
        return state.isWrapText();
    }
    /**
     * getMode, lookupName, getFlags, getLayer and getAnchor read the line count, one line's text,
     * the number of lines that fit, the first visible line and the page number.
     */
    public int getMode()
    {
        return state.getLineCount();
    }
    public String lookupName(int i)
    {
        return state.getLineText(i);
    }
    public int getFlags()
    {
        return state.getLinesFitting();
    }
    public int getLayer()
    {
        return state.getFirstLine();
    }
    public void setLayer(int firstLine)
    {
        boolean dirty = state.setFirstLine(firstLine);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public int getAnchor()
    {
        return state.getPageNumber();
    }
    /**
     * Unlike the other setters, this sets the page without checking for a change or marking the
     * layout dirty.
     */
    public void setDelay(int delayp)
    {
        state.setPage(delayp);
    }
    public boolean applyEnabled(boolean enabled)
    {
        return state.canAdvance(enabled);
    }
    public int getDuration()
    {
        // Reports the height of the layout's current font.
        return state.getFont().getHeight();
    }
    protected void draw(Graphics2D gc, GraphicsState gst, Rectangle clip)
    {
        // The base model is skipped only when the view is selected and its resource color is transparent;
        // the text layer is always drawn.
        if (!isSelected() || !(super.model.getFillColor().isTransparent()))
        {
            gst.drawLayer(super.model, getBounds());
        }
        gst.drawLayer(state, getBounds());
    }
}
