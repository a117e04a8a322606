package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * The compositor of the back buffer: holds the layers (observers) in priority order, is the
 * painter they report their changes to, and repaints every dirty region layer by layer.
 */
class ObservableRegionTracker implements Painter {
    private final DirtyRegionTracker tracker;
    private final List observers = new ArrayList();

    ObservableRegionTracker(DirtyRegionTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Adds a layer above all layers of lower or equal priority.
     */
    public void addObserver(Provider observer) {
        synchronized (observers) {
            int i = observers.size();
            // Scans down from the top past higher-priority layers, so a new layer goes above equal
            // ones. With priorities 1, 2, 2, 3, a new 2 is inserted at index 3.
            while (i > 0 && ((Provider) observers.get(i - 1)).getHandle().comparePriority(observer.getHandle()) > 0) {
                i--;
            }
            observers.add(i, observer);
        }
        // The layer is told its painter outside the lock, so it may call back into this tracker.
        observer.onResult(this);
    }

    public void removeObserver(Provider observer) {
        boolean removed;
        synchronized (observers) {
            removed = observers.remove(observer);
        }
        if (removed) {
            // Only a layer that was present is detached, so removing it twice notifies it once.
            observer.onResult(null);
        }
    }

    public void addRegion(Rectangle region) {
        tracker.addRegion(region);
    }

    public void setBounds(Rectangle bounds) {
        tracker.setBounds(bounds);
    }

    /**
     * Clears each dirty region and paints the layers into it, lowest first.
     *
     * @return the regions painted
     */
    public Rectangle[] collectRegions(Graphics2D g, GraphicsState state) {
        Rectangle[] regions = tracker.getRegions();
        Provider[] layers;
        synchronized (observers) {
            // Painting uses a snapshot, so layers added or removed meanwhile do not change this
            // pass.
            layers = (Provider[]) observers.toArray(new Provider[observers.size()]);
        }
        for (int i = 0; i < regions.length; i++) {
            Rectangle region = regions[i];
            if (region.isEmpty()) {
                continue;
            }
            // Clip, clear and paint run in that order, so each region is rebuilt from empty with
            // the lowest layer first.
            g.setClip(region);
            state.replaceClip(region);
            state.clearRect(region);
            for (int j = 0; j < layers.length; j++) {
                layers[j].paint(g, state, region);
            }
        }
        g.setClip(null);
        for (int j = 0; j < layers.length; j++) {
            // Dirty marks are cleared only after all regions, so a layer spanning several regions
            // is painted in each of them.
            layers[j].clearDirty();
        }
        return regions;
    }

    /** Forgets the collected regions. */
    public void reset() {
        tracker.clear();
    }

    /** Forgets the regions and lets go of every layer. */
    public void clear() {
        Provider[] layers;
        synchronized (observers) {
            layers = (Provider[]) observers.toArray(new Provider[observers.size()]);
            observers.clear();
        }
        // Layers are detached outside the lock, after the list is already empty.
        for (int j = 0; j < layers.length; j++) {
            layers[j].onResult(null);
        }
        tracker.clear();
    }

    public void drawElement(ResultListener resultListener) {
        resultListener.onResult(this);
    }

    /** A layer changed: its dirty regions are collected at the next paint. */
    public void drawScene(Paintable paintable, Mode mode) {
        tracker.addPending(paintable);
    }

    public void clip(Rectangle rectangle) {
        tracker.addRegion(rectangle);
    }
}
