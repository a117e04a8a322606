package unnamed;

/**
 * An executable item bound to a title player and a priority.
 */
public abstract class AbstractExecutable {

    /**
     * The title player this item belongs to.
     */
    protected final TitlePlayer owner;

    /**
     * Priority of this item.
     */
    protected final int priority;

    /**
     * Constructor specifying the player and priority.
     *
     * @param owner    the title player
     * @param priority the priority
     */
    public AbstractExecutable(final TitlePlayer owner, final int priority) {
        // Owner and priority are fixed for the life of the item.
        this.owner = owner;
        this.priority = priority;
    }

    /**
     * Executes this item.
     */
    public abstract void execute();
}
