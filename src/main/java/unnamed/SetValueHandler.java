/*
 * Peeks the top stack int and passes it to the overlay element's setDelay; nothing is pushed back.
 */
package unnamed;

class SetValueHandler implements EventHandler {

    private final OperandStack stack;

    SetValueHandler(OperandStack stack) {
        this.stack = stack;
    }

    public void onEvent(BaseElement element, FunctionDescriptor desc) {
        int delay = stack.peekInt(0);
        ((OverlayView) element).setDelay(delay);
    }

}
