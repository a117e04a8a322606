package unnamed;

/**
 * Callback pair notified when a BasePaintable is added or removed.
 */
public interface ChangeListener {
   void added(BasePaintable paintable);

   void removed(BasePaintable paintable);
}
