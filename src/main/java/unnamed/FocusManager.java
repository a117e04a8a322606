/*
 * Tracks one focused Toggleable element and switches focus between elements found in the
 * ContextStore. focus disables the old element and enables the new one, and reports each change to
 * the Handler: a ContentNode for the element losing focus and a ValueNode for the one gaining it.
 * Before switching, overlays with a nonzero scale are followed to the element they point at.
 * focusDefault acts only while nothing is focused, and clearFocus forgets the focused element
 * without disabling it or telling the handler.
 */
package unnamed;

public class FocusManager {

    private final Handler handler;

    private final ContextStore contextStore;

    private Toggleable focused = null;

    public FocusManager(final Handler handler, final ContextStore contextStore) {
        this.handler = handler;
        this.contextStore = contextStore;
    }

    public void focusById(final int id) {
        // Id 0 selects the root element instead of a lookup by id.
        final BaseElement e = (id == 0) ? contextStore.getRoot() : contextStore.getElement(id);

        if(e instanceof Toggleable) {
            focus((Toggleable)e);
        } else if (e == null) {
            throw new IllegalStateException("Object (id=" + id + ") is not known");
        } else {
            throw new IllegalStateException("Object (id=" + id + ") is not Focusable");
        }
    }

    public void focus(final Toggleable e) {
        Toggleable target = e;

        target = resolveFocusTarget(target);

        // The check runs after overlays are resolved, so refocusing the same final target sends no
        // notifications.
        if(focused == target) {
            return;
        }

        if(focused != null) {
            focused.setEnabled(false);
            handler.handle(new ContentNode(focused));
        }

        target.setEnabled(true);
        handler.handle(new ValueNode(target));
        focused = target;
    }

    // Follows overlays that redirect focus to another element.
    private Toggleable resolveFocusTarget(Toggleable obj) {
        // Each hop uses the overlay's scale value as the id of the next element; the loop stops at
        // an element that is not a CachedOverlay or whose scale is 0.
        while(obj instanceof CachedOverlay && ((CachedOverlay)obj).getScale() != 0) {
            final int alt = ((CachedOverlay)obj).getScale();
            obj = contextStore.getAsToggleable(alt);
        }

        return obj;
    }

    public Toggleable getFocused() {
        return focused;
    }

    public boolean hasNoFocus() {
        return focused == null;
    }

    public void focusDefault() {
        final int id = contextStore.getRoot().getDefaultFocusId();

        if(hasNoFocus()) {
            if(id != 0) {
                focusById(id);
            } else {
                focusRoot();
            }
        }
    }

    public void focusRoot() {
        focus(contextStore.getRoot());
    }

    public void clearFocus() {
        focused = null;
    }
}
