/*
 * Visual control that shows the selected clip region in a centred layout. Seek events with id 1029
 * pick the region, and setSelected copies the region's owner, bounds and insets into the layout.
 * The anchor and percentage setters change the layout's alignment and limits, and each real change
 * calls resetDirty. computeBounds places the layout at the origin and shifts it to the component's
 * absolute position, and draw paints the layout into those bounds.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

public class SelectionComponent extends AbstractVisual
    implements PlayerControl, SeekListener {

    /**
     * This shared point is passed to placeAt; the translation is applied to the rectangle that
     * placeAt returns.
     */
    private static final Point origin = new Point(0, 0);
    
    private final ComponentLayout selectionModel
	= new ComponentLayout();
    private ClipRegion selectedRegion = null;

    public SelectionComponent(int controlId,
			      KeyPredicate displayStrategy) {
	super(4, controlId, displayStrategy);
	selectionModel.setVerticalAlignment(VerticalAlignment.CENTER);
	selectionModel.setHorizontalAlignment(TitleKey.CENTER);
    }
    
    public ComponentLayout getSelectionModel() {
	return selectionModel;
    }

    public void onSeek(EventSource userInputEvent, int eventId) {
	if (eventId == 1029) {
	    // The NoResourceImpl sentinel clears the selection; any other source is cast to
	    // ClipRegion, so a non-region source with this id throws ClassCastException.
	    setSelected(NoResourceImpl.INSTANCE
			.equals(userInputEvent) ? null
			: (ClipRegion) userInputEvent);
	}
    }



    void setSelected(ClipRegion val) {
	// The reference check skips reapplying the same region and avoids marking the component dirty
	// when nothing changed.
	if (selectedRegion == val) return;
	selectedRegion = val;
	if (selectedRegion == null) {
	    selectionModel.reset();
	} else {
	    // The region's image becomes the content, then its bounds and insets are applied.
	    selectionModel.setContent(selectedRegion.getOwner());
	    selectionModel.setBounds(selectedRegion.getBounds());
	    selectionModel.setInsets(selectedRegion.getInsets());
	}
	resetDirty();
    }

    public void setAnchor(ScaleAnchor scaleAnchor) {
	VerticalAlignment ver = scaleAnchor.getVerticalAlignment();
	TitleKey hor = scaleAnchor.getHorizontalAlignment();

	// Both setters run before the test, so a change in one does not stop the other from being
	// applied.
	boolean verChanged = selectionModel.setVerticalAlignment(ver);
	boolean horChanged = selectionModel.setHorizontalAlignment(hor);
	
	if (verChanged || horChanged) {
	    resetDirty();
	}
    }


    /**
     * The width percentage is stored as the layout's maximum width; only a real change marks dirty.
     */
    public void setWidthPercent(int value) {
	if (selectionModel.setMaxWidth(value)) {
	    resetDirty();
	}
    }
    public int getWidthPercent() {
	return selectionModel.getMaxWidth();
    }

    /**
     * The height percentage is stored as the layout's maximum height.
     */
    public void setHeightPercent(int newVal) {
	if (selectionModel.setMaxHeight(newVal)) { 
	    resetDirty();
	}
    }
    public int getHeightPercent() {
	return selectionModel.getMaxHeight();
    }

    public void reset() {
	super.reset();
	// Drops the remembered region after the superclass reset, without calling resetDirty as
	// setSelected does.
	selectedRegion = null;
    }

    public Rectangle computeBounds() {
	Rectangle placed = selectionModel.placeAt(origin);
	// For example, a layout placed at (10, 5) in a component at absolute (100, 200) ends at (110,
	// 205).
	PercentUtil.translateRectangle(placed, getAbsoluteX(),
				       getAbsoluteY());
	return placed;
    }

    protected void draw(Graphics2D g, GraphicsState state,
			Rectangle clip) {
	state.drawLayer(selectionModel, getBounds());
    }

}
