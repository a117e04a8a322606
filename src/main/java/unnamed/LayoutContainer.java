/*
 * Overlay component holding two layout trackers, primary and alternate, plus a padding layout for
 * alignment. The alternate flag selects which tracker is current. Setters for either tracker store
 * the value and reapply the current one, and a change to the current layout marks the component
 * dirty. Drawing paints the model, then the padding layout at the padded extent, then the
 * inherited state.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class LayoutContainer extends OverlayView implements Toggleable, Focusable {
    private final StateTracker primaryLayout;
    private final StateTracker secondaryLayout;
    private final ComponentLayout padding;
    private final Rectangle temp;
    private StateTracker currentLayout;
    private boolean alternate;
    private boolean focusable;
    private int padX;
    private int padY;

    public LayoutContainer(int ord, SlotArray slotArray, KeyPredicate predicate) {
        super(ord, 6, slotArray, predicate);
        primaryLayout = new StateTracker(this);
        secondaryLayout = new StateTracker(this);
        padding = new ComponentLayout();
        temp = new Rectangle();
        currentLayout = primaryLayout;
        alternate = false;
        focusable = false;
    }

    /**
     * Id 1553 sets the filter: a DefaultTextFont when the resource is NoResourceImpl.INSTANCE, and
     * the ScheduledAction's target otherwise. Ids 1563 and 1566 feed the primary and alternate
     * trackers, and other ids go to the superclass.
     */
    public void onSeek(EventSource resource, int ord) {
        switch (ord) {
            case 1553:
                setFilter(resource == NoResourceImpl.INSTANCE ? new DefaultTextFont()
                        : ((ScheduledAction) resource).getTarget());
                break;
            case 1563:
                updateLayoutIfChanged(resource, primaryLayout);
                break;
            case 1566:
                updateLayoutIfChanged(resource, secondaryLayout);
                break;
            default:
                super.onSeek(resource, ord);
                break;
        }
    }

    protected void updateLayoutIfChanged(EventSource resource, StateTracker group) {
        // A change to the tracker that is not current is only stored; it is applied when
        // updateLayout later switches to that tracker.
        if (group.setSource(toTypedResource(resource)) && currentLayout == group) {
            applyLayout();
            resetDirty();
        }
    }

    private ClipRegion toTypedResource(EventSource resource) {
        if (resource instanceof ClipRegion) {
            return (ClipRegion) resource;
        }
        // NoResourceImpl maps to null, clearing the tracker's source; any other type that is not a
        // ClipRegion throws IllegalArgumentException.
        if (resource instanceof NoResourceImpl) {
            return null;
        }
        throw new IllegalArgumentException("Wrong type of resource: " + resource);
    }

    public void refreshIfChanged(int flags) {
        VerticalAlignment newVertical = AlignmentFlags.verticalFromFlag(flags);
        TitleKey newHorizontal = AlignmentFlags.horizontalFromFlag(flags);
        // Both setters are called into separate variables first, so a short-circuiting || cannot
        // skip the horizontal update when the vertical one changed.
        boolean updateVertical = padding.setVerticalAlignment(newVertical);
        boolean updateHorizontal = padding.setHorizontalAlignment(newHorizontal);
        if (updateVertical || updateHorizontal) {
            resetDirty();
        }
    }

    public int computeCombinedValue() {
        return AlignmentFlags.combine(padding.getVerticalAlignment(), padding.getHorizontalAlignment());
    }

    public final void setFocused(boolean focusable) {
        this.focusable = focusable;
    }

    public boolean isFocused() {
        return focusable;
    }

    public void setAlternateFromCode(int flags) {
        boolean newAlternate = AlternateFlags.isAlternateCode(flags);
        // Only a change of state is passed on, so an unchanged code does no layout work.
        if (newAlternate != isAlternate()) {
            setEnabled(newAlternate);
        }
    }

    public int computeCode() {
        return AlternateFlags.toCode(isAlternate(), false);
    }

    public void setEnabled(boolean enabled) {
        if (alternate != enabled) {
            alternate = enabled;
            updateLayout();
        }
    }

    public boolean isAlternate() {
        return alternate;
    }

    protected void updateLayout() {
        // Nothing is reapplied or marked dirty when the selected tracker is already current.
        StateTracker newCurrent = selectLayout();
        if (newCurrent != currentLayout) {
            currentLayout = newCurrent;
            applyLayout();
            resetDirty();
        }
    }

    protected void applyLayout() {
        currentLayout.refresh(model, super.state, padding);
    }

    protected StateTracker selectLayout() {
        if (isAlternate()) {
            return secondaryLayout;
        }
        return primaryLayout;
    }

    public void setFillColorIndex(int index) {
        // Writes the primary tracker, while getFillColorIndex reads whichever tracker is current,
        // so in alternate mode the getter reports the alternate value.
        primaryLayout.setPrimaryIndex(index);
        applyLayout();
    }

    public int getFillColorIndex() {
        return currentLayout.getPrimaryIndex();
    }

    public final void setSecondaryA(int newWidth) {
        secondaryLayout.setPrimaryIndex(newWidth);
        applyLayout();
    }

    public final int getSecondaryA() {
        return secondaryLayout.getPrimaryIndex();
    }

    public void setBorderColorIndex(int index) {
        primaryLayout.setSecondaryIndex(index);
        applyLayout();
    }

    public int getBorderColorIndex() {
        return currentLayout.getSecondaryIndex();
    }

    public void setSecondaryB(int secondaryHeight) {
        secondaryLayout.setSecondaryIndex(secondaryHeight);
        applyLayout();
    }

    public int getSecondaryB() {
        return secondaryLayout.getSecondaryIndex();
    }

    public void setIndex(int partGap) {
        primaryLayout.setTertiaryIndex(partGap);
        applyLayout();
    }

    public int getIndex() {
        return currentLayout.getTertiaryIndex();
    }

    public void setSecondaryC(int secondaryGap) {
        secondaryLayout.setTertiaryIndex(secondaryGap);
        applyLayout();
    }

    public int getSecondaryC() {
        return secondaryLayout.getTertiaryIndex();
    }

    public Rectangle computeBounds() {
        // temp is set to the inherited bounds, and the returned rectangle is a new union with the
        // padded extent, so temp keeps only the inherited part.
        temp.setBounds(super.computeBounds());
        Rectangle padding = computeExtent();
        return temp.union(padding);
    }

    /** Horizontal space kept free around the image. */
    public void setPadX(int padX) {
        // Only a real change marks the layout dirty.
        if (this.padX != padX) {
            this.padX = padX;
            markLayoutDirty();
        }
    }

    public int getPaddingX() {
        return padX;
    }

    /** Vertical space kept free around the image. */
    public void setPadY(int padY) {
        if (this.padY != padY) {
            this.padY = padY;
            markLayoutDirty();
        }
    }

    public int getPaddingY() {
        return padY;
    }

    Rectangle computeExtent() {
        // The extent is the absolute box shrunk by the padding on each side; with x 100, width 200
        // and padX 10, it starts at 110 and is 180 wide.
        Rectangle bounds =
                new Rectangle(getAbsoluteX() + getPaddingX(), getAbsoluteY() + getPaddingY(), getWidth() - getPaddingX()
                        * 2, getHeight() - getPaddingY() * 2);
        return padding.placeWithin(bounds);
    }

    public void reset() {
        super.reset();
        // Both trackers lose their source after the inherited reset.
        primaryLayout.clearSource();
        secondaryLayout.clearSource();
    }

    protected void draw(Graphics2D g2, GraphicsState state, Rectangle temp) {
        // Uses the field temp, which holds the inherited bounds from the last computeBounds call,
        // not the parameter of the same name.
        state.drawLayer(model, this.temp);
        state.drawLayer(padding, computeExtent());
        state.drawLayer(super.state, this.temp);
    }
}
