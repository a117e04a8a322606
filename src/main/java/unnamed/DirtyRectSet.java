/*
 * Keeps at most five dirty rectangles in fixed, reused slots, where an empty rectangle marks a
 * free slot. addRegion drops regions already covered, absorbs slots the region covers, merges with
 * a slot when the union wastes little area, and otherwise fills a free slot or grows the slot
 * whose union is smallest.
 */
package unnamed;

import java.awt.Rectangle;

public class DirtyRectSet {
    private final Rectangle[] rects;
    
    public DirtyRectSet() {
        rects = new Rectangle[5];
        for (int i = 0; i < rects.length; ++i) {
            rects[i] = new Rectangle();
        }
    }
    
    public void addRegion(Rectangle r) {
        // Empty input never touches the slots.
        if (r.isEmpty()) return;
        
        int rarea = r.width * r.height;
        
        Rectangle freerect = null;
        Rectangle splitrect = null;
        // Sentinel larger than any real union area, so the first overlapping candidate always
        // becomes splitrect.
        int freeareaadd = 2000000000;
        boolean added = false;
        
        for (int i = 0; i < rects.length; ++i) {
            Rectangle dr = rects[i];
            
            if (dr.isEmpty()) {
                if (freerect == null) freerect = dr;
                continue;
            }
            
            if (dr.contains(r)) return;
            
            // The first covered slot takes the new region's bounds; later covered slots are
            // cleared, which avoids storing the region twice.
            if (r.contains(dr)) {
                if (added) {
                    dr.setBounds(0, 0, 0, 0);
                } else {
                    dr.setBounds(r);
                    added = true;
                }
                continue;
            }

            Rectangle r2 = r.union(dr);
            int area2 = r2.width * r2.height;
            int drarea = dr.width * dr.height;
            
            // Merges when the union exceeds the two areas by under 10000. For example, two
            // adjacent 100x100 squares unite to 20000 against 10000+10000+10000, so they merge.
            if (area2 < rarea + drarea + 10000) {
                dr.setBounds(r2);
                return;
            } else if (area2 < freeareaadd) {
                freeareaadd = area2;
                splitrect = dr;
            }
        } // for
        
        // Already stored in a formerly covered slot.
        if (added) return;
        
        // With no free slot, the candidate with the smallest union grows to include r, so the set
        // never exceeds five rectangles.
        if (freerect != null) freerect.setBounds(r);
        else if (splitrect != null) splitrect.add(r);
    }
    
    /**
     * Returns the live internal array; callers see later changes, and empty entries are unused
     * slots.
     */
    public Rectangle[] getRects() { return rects; }
    
    public boolean isEmpty() {
        for (int i = 0; i < rects.length; ++i) {
            if (!rects[i].isEmpty()) return false;
        }
        return true;
    }
    
    public void clear() {
        for (int i = 0; i < rects.length; ++i) {
            rects[i].setBounds(0,0,0,0);
        }
    }
    
}
