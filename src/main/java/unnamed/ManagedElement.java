package unnamed;

/**
 * A page object stepped by an interval timer: start advances it, setState resets it.
 */
public interface ManagedElement {
    void start();

    void setState(int state);
}
