/*
 * Pushes the overlay element's mode onto the operand stack without reading anything from it.
 */
package unnamed;

class GetIndexHandler implements EventHandler {

    private final OperandStack stack;

    GetIndexHandler(OperandStack stack) {
        this.stack = stack;
    }

    public void onEvent(BaseElement element, FunctionDescriptor desc) {
        int result = ((OverlayView) element).getMode();
        stack.pushInt(result);
    }

}
