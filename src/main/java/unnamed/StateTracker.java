package unnamed;

/**
 * One look of a button: its image and three palette slots (fill, border, text). Applying the
 * look sets them on the button's box, text and image.
 */
public class StateTracker {
    private final LayoutContainer owner;
    private ClipRegion source;
    private int primaryIndex;
    private int secondaryIndex;
    private int tertiaryIndex;

    public StateTracker(LayoutContainer owner) {
        this.owner = owner;
    }

    /**
     * @return whether the image changed
     */
    public boolean setSource(ClipRegion source) {
        // Compared by identity: the same instance counts as no change.
        if (this.source == source) {
            return false;
        }
        this.source = source;
        return true;
    }

    public void clearSource() {
        source = null;
    }

    /**
     * Applies the look: fill and border colour slots to the box, text colour slot to the text,
     * the image (with its bounds and insets) to the image layout.
     */
    public void refresh(SizeState box, PagedTextLayout text, ComponentLayout image) {
        // The first slot assigns and the rest use |=, which never short-circuits, so every slot is
        // applied.
        boolean changed = box.setFillColorIndex(primaryIndex);
        changed |= box.setBorderColorIndex(secondaryIndex);
        changed |= text.setPageIndex(tertiaryIndex);
        if (source == null) {
            // Resets only when there is content to remove, so repeated refreshes without an image
            // do not dirty the layout.
            if (image.getContent() != null) {
                image.reset();
                changed = true;
            }
        }
        else {
            changed |= image.setContent(source.getOwner());
            changed |= image.setBounds(source.getBounds());
            changed |= image.setInsets(source.getInsets());
        }
        // Layout is marked dirty only when some value actually changed.
        if (changed) {
            owner.markLayoutDirty();
        }
    }

    /** Fill colour slot. */
    public void setPrimaryIndex(int index) {
        primaryIndex = index;
    }

    public int getPrimaryIndex() {
        return primaryIndex;
    }

    /** Border colour slot. */
    public void setSecondaryIndex(int index) {
        secondaryIndex = index;
    }

    public int getSecondaryIndex() {
        return secondaryIndex;
    }

    /** Text colour slot. */
    public void setTertiaryIndex(int index) {
        tertiaryIndex = index;
    }

    public int getTertiaryIndex() {
        return tertiaryIndex;
    }
}
