/*
 * Registry of elements keyed by id, split over two maps by whether an id's MaskedValue reports its
 * high bit: those ids go to primaryMap, the rest to secondaryMap. add also remembers the latest
 * StyleControl as the root, and id 32769 is looked up as the global object. clearRoot drops the
 * root, the listener and secondaryMap; reset also empties primaryMap.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ContextStore {
    private final Map primaryMap;
    private final Map secondaryMap;
    private StyleControl currentRoot;
    private PlaybackController2 listener;

    public ContextStore() {
        primaryMap = new HashMap();
        secondaryMap = new HashMap();
    }

    public void add(BaseElement item) {
        putInto(item);
        if (item instanceof StyleControl) {
            currentRoot = (StyleControl) item;
        }
    }

    public BaseElement getElement(int id) {
        return getFromMaps(id);
    }

    public StyleControl getRoot() {
        return currentRoot;
    }

    public RectFrame getGlobalObject() {
        return (RectFrame) getElement(32769);
    }

    public AbstractInteractiveComponent getRootFor(int id) {
        if (MaskedValue.isHighBitSet(id)) {
            return getGlobalObject();
        }
        return getRoot();
    }

    public Painter getAsPainter(int id) {
        BaseElement item = getElement(id);
        if (!(item instanceof Painter)) {
            return null;
        }
        return (Painter) item;
    }

    public Paintable getAsPaintable(int id) {
        BaseElement item = getElement(id);
        if (!(item instanceof Paintable)) {
            return null;
        }
        return (Paintable) item;
    }

    public Toggleable getAsToggleable(int id) {
        BaseElement item = getElement(id);
        if (!(item instanceof Toggleable)) {
            return null;
        }
        return (Toggleable) item;
    }

    public void setListener(PlaybackController2 listener) {
        this.listener = listener;
    }

    public PlaybackController2 getListener() {
        return listener;
    }

    /**
     * Returns 0 when the id is unknown or the element's current painter is not a BaseElement;
     * otherwise returns that element's count.
     */
    public int getValueOf(int id) {
        BaseElement item = getElement(id);
        if (item == null) {
            return 0;
        }
        Painter current = item.getCurrent();
        if (!(current instanceof BaseElement)) {
            return 0;
        }
        return ((BaseElement) current).count();
    }

    public void reset() {
        clearRoot();
        clearAll();
    }

    public void clearRoot() {
        // The root is captured before the fields are cleared, so its own reset still runs after
        // the store has forgotten it.
        StyleControl item = currentRoot;
        currentRoot = null;
        listener = null;
        secondaryMap.clear();
        if (null != item) {
            item.reset();
        }
    }

    public boolean isActiveOrCurrent(BaseElement item) {
        return item.isSeeking() || getRootFor(item.count()).equals(getRoot());
    }

    private void clearAll() {
        // The global object is fetched before primaryMap is cleared, because afterwards the lookup
        // would find nothing and the object would not be reset.
        AbstractInteractiveComponent global = getGlobalObject();
        primaryMap.clear();
        if (null == global) {
            return;
        }
        global.reset();
    }

    void putInto(BaseElement item) {
        // The element's own count serves as its id; an element whose key equals an existing one
        // replaces it in the same map.
        MaskedValue id = new MaskedValue(item.count());
        selectMap(id).put(id, item);
    }

    BaseElement getFromMaps(int ord) {
        MaskedValue id = new MaskedValue(ord);
        Map map = selectMap(id);
        return (BaseElement) map.get(id);
    }

    Map selectMap(MaskedValue id) {
        if (id.hasHighBit()) {
            return primaryMap;
        }
        return secondaryMap;
    }
}
