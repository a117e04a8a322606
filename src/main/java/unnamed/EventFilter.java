package unnamed;

import javax.media.ControllerEvent;

/**
 * Selects the controller events that trigger a transition of the player state machine.
 */
public interface EventFilter
{
    /**
     * True when this controller event should cause a player state transition.
     */
    boolean accepts(ControllerEvent event);
}
