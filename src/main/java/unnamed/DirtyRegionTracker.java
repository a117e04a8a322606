package unnamed;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Tracks changed screen regions, clipped to the bounds of this tracker.
 * 
 */

public class DirtyRegionTracker {
    
    private static final Rectangle[] EMPTY = {};
    private final DirtyRectSet tracker = new DirtyRectSet();
    private final Set pending = new HashSet();
    private final Rectangle bounds = new Rectangle( 0, 0, 0, 0);
    
    /**
     * Mark this target as pending a dirty region listing.
     * @param target The object from which we're collecting the regions but which 
     * does not have it's own dirty tracker.
     */
    public void addPending(Paintable target) {
        
        synchronized (this.pending) {
            this.pending.add( target);
        }
    }
    
    public void addRegion( Rectangle region) {
        // Null regions are ignored.
        if (region == null) { return; }
        Rectangle local = new Rectangle( region);
        // A copy is clipped so the caller's rectangle is not changed.
        PercentUtil.clipRectangle( local, this.bounds);
        this.tracker.addRegion( local);
    }

    /**
     * Collect all dirty regions, including those of the pending targets.
     * 
     * @return the dirty regions, or an empty array if there are none.
     */
    public Rectangle[] getRegions() {
        // With nothing dirty the shared empty array is returned and pending targets are not asked.
        if (isEmpty()) {
            return EMPTY;
        }
        flushPending();
        return this.tracker.getRects();
    }

    /*
     * Collect the dirty regions of all pending targets.
     */
    private void flushPending() {
        synchronized (this.pending) {
            List work = new ArrayList();
            for (Iterator iter = this.pending.iterator(); iter.hasNext();) {
                Paintable target = (Paintable)iter.next();
                // Each target appends into the shared list; addRegions empties it before the next
                // target.
                target.collectDirty(work);
                addRegions( work);
            }
            this.pending.clear();
        }
    }

    /*
     * Merge the given DirtyRegions with our current list and clear the list
     */
    private void addRegions(List regions) {
        for (Iterator iter=regions.iterator(); iter.hasNext();) {
            Rectangle r = (Rectangle)iter.next();
            addRegion(r);
        }
        regions.clear();
    }

    /**
     * Is there anything ready for paint?
     */
    public boolean isEmpty() {
        return (this.tracker.isEmpty() && isEmptyPending());
    }

    private boolean isEmptyPending() {
        synchronized (this.pending) {
            return this.pending.isEmpty();
        }
    }

    public void clear() {
        
        // The region store is cleared outside the pending lock.
        this.tracker.clear();
        synchronized (this.pending) {
            this.pending.clear();
        }
    }

    /**
     * Update the size of this tracker.
     * @param region The {@link Rectangle} which will mask all new regions.
     */
    public void setBounds(Rectangle region) {
        // Only later additions are clipped to the new bounds.
        this.bounds.setBounds( region);
    }
}
