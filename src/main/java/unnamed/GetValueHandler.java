/*
 * Pushes the overlay element's flags onto the operand stack without reading anything from it.
 */
package unnamed;

class GetValueHandler implements EventHandler {

    private final OperandStack stack;

    GetValueHandler(OperandStack stack) {
        this.stack = stack;
    }

    public void onEvent(BaseElement element, FunctionDescriptor desc) {
        int flags = ((OverlayView) element).getFlags();
        stack.pushInt(flags);
    }

}
