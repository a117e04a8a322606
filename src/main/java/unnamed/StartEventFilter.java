/*
 * Accepts a JMF controller event only if it is a StartEvent whose previous, current and target
 * states each equal the configured value, or where the configured value is Integer.MAX_VALUE,
 * which acts as a wildcard.
 */
package unnamed;

import javax.media.ControllerEvent;
import javax.media.StartEvent;

/**
 * Implements a simple state-based ControllerEvent filter
 */
public class StartEventFilter implements EventFilter {

    private int previousState;
    private int currentState;
    private int targetState;

    public StartEventFilter() {
        // Every state is a wildcard, so any StartEvent passes.
        this(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Constructs a new StartEventFilter for events between the given
     * previous, current, and target states. Integer.MAX_VALUE matches any state.
     */
    public StartEventFilter(int previousState, int currentState, int targetState) {
        this.previousState = previousState;
        this.currentState = currentState;
        this.targetState = targetState;
    }

    public boolean accepts(ControllerEvent event) {
        // Any other ControllerEvent type is rejected whatever its states are.
        if (event instanceof javax.media.StartEvent) {
            javax.media.StartEvent e = (javax.media.StartEvent)event;
            return matchesPrevious(e) && this.matchesCurrent(e) && this.matchesTarget(e);
        }
        else return false;
    }

    private boolean matchesPrevious(javax.media.StartEvent evt) {
        if (previousState == Integer.MAX_VALUE) return true;
        return previousState == evt.getPreviousState();
    }

    private boolean matchesTarget(javax.media.StartEvent evt) {
        if (targetState == Integer.MAX_VALUE) return true;
        return targetState == evt.getTargetState();
    }

    private boolean matchesCurrent(javax.media.StartEvent evt) {
        if (currentState == Integer.MAX_VALUE) return true;
        return currentState == evt.getCurrentState();
    }

    /**
     * Only the previous and current states have setters, so the target state stays as constructed;
     * setting Integer.MAX_VALUE turns a check back into a wildcard.
     */
    public void setPreviousState(int state) {
        this.previousState = state;
    }

    public void setCurrentState(int state) {
        this.currentState = state;
    }

}
