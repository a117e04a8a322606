package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A sized element whose positional properties are stored in a SizeState model.
 */
public class BaseView extends SizedElement
{
    protected final SizeState model;
    public BaseView(int initialSize, int capacity, SlotArray slots, KeyPredicate keyValidator)
    {
        // Note the argument order: capacity is passed before initialSize.
        super(capacity, initialSize, keyValidator);
        // source is an inherited field and must already be set by the super constructor.
        this.model = new SizeState(slots, source);
    }
    /**
     * The box's fill and border colour slots, border width and height, and corner arc width and
     * height; the model's field names differ.
     */
    public void setFillColorIndex(int index)
    {
        boolean dirty = model.setIndex(index);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public int getFillColorIndex()
    {
        return model.getIndex();
    }
    public final void setBorderWidth(int width)
    {
        boolean dirty = model.setWidth(width);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public int getBorderWidth()
    {
        return model.getWidth();
    }
    public final void setBorderHeight(int height)
    {
        boolean dirty = model.setHeight(height);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public int getBorderHeight()
    {
        return model.getHeight();
    }
    public void setBorderColorIndex(int index)
    {
        boolean dirty = model.setMode(index);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public int getBorderColorIndex()
    {
        return model.getMode();
    }
    public final void setArcWidth(int arcWidth)
    {
        boolean dirty = model.setBoundsWidth(arcWidth);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public int getArcWidth()
    {
        return model.getBoundsWidth();
    }
    public final void setArcHeight(int arcHeight)
    {
        boolean dirty = model.setBoundsHeight(arcHeight);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public int getArcHeight()
    {
        return model.getBoundsHeight();
    }
    protected void draw(Graphics2D gc, GraphicsState gst, Rectangle clip)
    {
        gst.drawLayer(model, getBounds());
    }
}
