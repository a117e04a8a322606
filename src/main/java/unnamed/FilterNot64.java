package unnamed;

/**
 * Defers tasks unless the given message id is equal to '64'
 * 
 */
public class FilterNot64 extends DeferredTaskQueue {

    public FilterNot64(ResourceManager resourceManager) {
        super(resourceManager);
    }
    
    /**
     * Every message except id 64 is deferred.
     */
    protected boolean shouldDefer(TitlePlayer message) {
        return (message.getId() != 64);
    }
}
