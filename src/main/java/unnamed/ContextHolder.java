package unnamed;

/**
 * Base node which contains a {@link LayoutContainer} context.
 */
public abstract class ContextHolder extends AbstractNode {

    /**
     * The context is fixed at construction.
     */
    private final LayoutContainer context;

    public ContextHolder(LayoutContainer context) {
        super();
        this.context = context;
    }

    public LayoutContainer getContext() {
        return this.context;
    }
}
