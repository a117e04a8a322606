package unnamed;

/**
 * Simple pass through filter that defers <em>all</em> player requests.
 */
public class PassThroughFilter extends DeferredTaskQueue {

    /**
     * Create a new filter instance that dispatches the processing of player
     * requests to the specified controller.
     * 
     * @param controller
     *            Controller used to process player requests
     */
    public PassThroughFilter(ResourceManager controller) {
        super(controller);
    }

    /**
     * Always true, so every player request is deferred to the controller.
     */
    protected boolean shouldDefer(
            TitlePlayer p) {
        return true;
    }
}
