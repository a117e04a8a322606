package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Top object of a QCO (a screen, or the global object): holds the objects of the file as
 * children, the event handler table and function table its scripts use, and its animations.
 */
public abstract class AbstractInteractiveComponent extends ContainerNode implements Toggleable, Focusable, Provider
{
    private final EventHandlerTable handlerTable;
    private final ListenerGroup timers = new ListenerGroup();
    /**
     * Starts as an empty table, so getByteTable does not return null before setController is
     * called.
     */
    private ByteTable byteTable = new ByteTable(null, 0);
    private boolean focusable;

    public AbstractInteractiveComponent(int type, int id, Rectangle bounds, EventHandlerTable handlerTable, KeyPredicate predicate)
    {
        super(type, id, predicate);
        this.handlerTable = handlerTable;
        setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /**
     * Returns the same table as getHandlerTable.
     */
    public EventHandlerTable getContext()
    {
        return handlerTable;
    }

    public EventHandlerTable getHandlerTable()
    {
        return handlerTable;
    }

    public void setController(ByteTable byteTable)
    {
        this.byteTable = byteTable;
    }

    /** The function table of the file's scripts. */
    public ByteTable getByteTable()
    {
        return byteTable;
    }

    public void addListener(IntervalTimer timer)
    {
        timers.add(timer);
    }

    /** A hidden container is not drawn; it is shown once it becomes the current one. */
    public void setHidden(boolean hidden)
    {
        setVisible(!hidden);
    }

    public boolean isFocused()
    {
        return focusable;
    }

    public void setFocused(boolean focusable)
    {
        this.focusable = focusable;
    }

    /** Focus moving to or away from the container shows nothing of its own. */
    public void setEnabled(boolean focused)
    {
    }

    /** Stops its animations and resets and drops its objects. */
    public void reset()
    {
        // Animations are stopped before super.reset resets and drops the children.
        timers.fireStop();
        super.reset();
    }

    protected Rectangle computeBounds()
    {
        // A copy, so a caller can change it without moving the container.
        return new Rectangle(getRawBounds());
    }

    protected void draw(Graphics2D g, GraphicsState gstate, Rectangle dirty)
    {
        // The container draws nothing of its own, only its children inside the dirty area.
        paintChildren(g, gstate, dirty);
    }

    public void clip(Rectangle area)
    {
        // The container's own clip is set first, then the clip of the current child, if there is
        // one.
        clipTo(area);
        Painter current = getCurrent();
        if (current != null)
        {
            // With no current child, only the container itself is clipped.
            current.clip(area);
        }
    }

    public abstract OsdLayer getHandle();
}
