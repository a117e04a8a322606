/*
 * Starts the event source, which must implement Controllable.
 */
package unnamed;

class RefreshHandler implements EventHandler {

    RefreshHandler() {
    }

    public void onEvent(BaseElement source, FunctionDescriptor descriptor) {
        ((Controllable) source).start();
    }

}
