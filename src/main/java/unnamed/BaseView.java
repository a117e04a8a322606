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
     * The width/height/x/y/z/alpha names map onto differently named model fields; go by the model
     * calls.
     */
    public void setWidth2(int width)
    {
        boolean dirty = model.setIndex(width);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public int getWidth2()
    {
        return model.getIndex();
    }
    public final void setHeight2(int height)
    {
        boolean dirty = model.setWidth(height);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public int getHeight2()
    {
        return model.getWidth();
    }
    public final void setX2(int x)
    {
        boolean dirty = model.setHeight(x);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public int getX2()
    {
        return model.getHeight();
    }
    public void setY2(int y)
    {
        boolean dirty = model.setMode(y);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public int getY2()
    {
        return model.getMode();
    }
    public final void setZ(int z)
    {
        boolean dirty = model.setBoundsWidth(z);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public int getZ()
    {
        return model.getBoundsWidth();
    }
    public final void setAlpha2(int alpha)
    {
        boolean dirty = model.setBoundsHeight(alpha);
        if (dirty)
        {
            markLayoutDirty();
        }
    }
    public int getAlpha()
    {
        return model.getBoundsHeight();
    }
    protected void draw(Graphics2D gc, GraphicsState gst, Rectangle clip)
    {
        gst.drawLayer(model, getBounds());
    }
}
