package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A sized element whose box properties (colours, border, corner arcs) are stored in a SizeState model.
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
        boolean dirty = model.setFillColorIndex(index);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public int getFillColorIndex()
    {
        return model.getFillColorIndex();
    }
    public final void setBorderWidth(int width)
    {
        boolean dirty = model.setBorderWidth(width);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public int getBorderWidth()
    {
        return model.getBorderWidth();
    }
    public final void setBorderHeight(int height)
    {
        boolean dirty = model.setBorderHeight(height);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public int getBorderHeight()
    {
        return model.getBorderHeight();
    }
    public void setBorderColorIndex(int index)
    {
        boolean dirty = model.setBorderColorIndex(index);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public int getBorderColorIndex()
    {
        return model.getBorderColorIndex();
    }
    public final void setArcWidth(int arcWidth)
    {
        boolean dirty = model.setArcWidth(arcWidth);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public int getArcWidth()
    {
        return model.getArcWidth();
    }
    public final void setArcHeight(int arcHeight)
    {
        boolean dirty = model.setArcHeight(arcHeight);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public int getArcHeight()
    {
        return model.getArcHeight();
    }
    protected void draw(Graphics2D gc, GraphicsState gst, Rectangle clip)
    {
        gst.drawLayer(model, getBounds());
    }
}
