package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.media.ControllerEvent;

/**
 * Handles events, sending them to the appropriate states to cause
 * a state transition.
 */
class MediaStateNode {

    private final MediaState owner;
    private final Map transitions = new HashMap();
    /**
     * Shares its keys with transitions; a filter added with null actions has a transition but may
     * have no entry here.
     */
    private final Map actions = new HashMap();

    public MediaStateNode(final MediaState owner) {
        this.owner = owner;
    }

    /**
     * Handle the events for the state-machine, performing state
     * transitions and any defined actions that must be performed for the
     * transition.
     *
     * @return the new state for the event.
     */
    public MediaStateNode dispatch(final ControllerEvent event) {
        // Only the first matching filter counts, in HashMap order, so overlapping filters give an
        // unpredictable result.
        final EventFilter key = findMatchingKey(event);
        if(key != null) {
            // Actions are not run here; fireEvent has to be called separately.
            return (MediaStateNode)transitions.get(key);
        }
        return this;
    }

    /**
     * Returns the first accepting filter in HashMap iteration order, not in the order added; null
     * makes dispatch stay in this state.
     */
    EventFilter findMatchingKey(final ControllerEvent controllerEvent) {
        for(final Iterator iterator = transitions.keySet().iterator(); iterator.hasNext();) {
            final EventFilter filter = (EventFilter)iterator.next();

            if(filter.accepts(controllerEvent)) {
                return filter;
            }
        }

        return null;
    }

    /**
     * Handle a player event, perform any linked actions that are bound to the
     * response.
     */
    public void fireEvent(final ControllerEvent event) {
        fireMatching(event, actions);
    }

    /**
     * Runs only the actions of the first filter that accepts the event, even when others would
     * accept it too.
     */
    public void fireMatching(final ControllerEvent event, final Map actionMap) {
        for(final Iterator iterator = actionMap.keySet().iterator(); iterator.hasNext();) {
            final EventFilter filter = (EventFilter)iterator.next();

            if(filter.accepts(event)) {
                final Action[] stateActions = (Action[])actionMap.get(filter);

                // Skips a null array, though addTransition never stores one.
                for(int i = 0; stateActions != null && i < stateActions.length; i++) {
                    stateActions[i].perform();
                }
                // An accepting filter with an empty array still ends the search.
                break;
            }
        }
    }

    public void addTransition(final EventFilter matcher, final MediaStateNode newState) {
        // An empty array, not null, so any earlier actions for this filter are cleared.
        addTransition(matcher, newState, new Action[0]);
    }

    public void addTransition(final EventFilter matcher,
                              final MediaStateNode newState,
                              final Action stateAction) {
        // stateAction is not checked; a null one fails only when it is performed.
        addTransition(matcher, newState, new Action[]{stateAction});
    }

    public void addTransition(final EventFilter matcher,
                              final MediaStateNode newState,
                              final Action[] stateActions) {
        // Adding the same filter again replaces both its target state and its actions. Passing
        // null actions keeps the earlier actions.
        transitions.put(matcher, newState);
        if(stateActions != null) {
            actions.put(matcher, stateActions);
        }
    }

    public MediaState getOwner() {
        return owner;
    }
}
