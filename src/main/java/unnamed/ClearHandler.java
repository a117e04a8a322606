/*
 * Stops the event source, which must implement Controllable.
 */
package unnamed;

class ClearHandler implements EventHandler {

    public void onEvent(BaseElement source, FunctionDescriptor descriptor) {
        ((Controllable) source).stop();
    }

}
