/*
 * Reads the top stack int as a flag (true only when it equals 1), passes it to the overlay's
 * applyEnabled, and pushes the boolean result back as 1 or 0.
 */
package unnamed;

class BooleanValueHandler implements EventHandler {

    private final OperandStack stack;

    BooleanValueHandler(OperandStack stack) {
        this.stack = stack;
    }

    public void onEvent(BaseElement element, FunctionDescriptor desc) {
        boolean cancelBubble = (stack.peekInt(0) == 1);
        boolean result = ((OverlayView) element).applyEnabled(cancelBubble);
        stack.pushInt(result ? 1 : 0);
    }

}
