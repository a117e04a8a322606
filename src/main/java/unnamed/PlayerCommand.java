package unnamed;

/**
 * Tells every observer of a player that its task ended with the given code (0 done, -100 failed).
 */
class PlayerCommand extends ListenerNotifier
{

    PlayerCommand(TitlePlayer player, int code)
    {
        // The player fills both middle arguments; the first stays null.
        super(null, player, player, code);
    }
}
