package unnamed;

/**
 * Work done on a transition of the player state machine.
 */
public interface Action
{
    /**
     * Runs when its transition is taken; it returns nothing and declares no checked exception.
     */
    void perform();
}
