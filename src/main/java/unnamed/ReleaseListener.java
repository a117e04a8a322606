package unnamed;

/**
 * Release callback that disposes the EventSink it was built with.
 */
public class ReleaseListener implements ReleaseCallback {
    private final EventSink target;
    
    public ReleaseListener(EventSink target) {
        this.target = target;
    }
    
    public void release() {
        target.dispose();
    }
    
}
