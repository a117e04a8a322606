/*
 * Pushes the overlay element's anchor value onto the operand stack without reading anything from
 * it.
 */
package unnamed;

class GetCountHandler implements EventHandler {

    private final OperandStack stack;

    GetCountHandler(OperandStack stack) {
        this.stack = stack;
    }

    public void onEvent(BaseElement element, FunctionDescriptor desc) {
        int index = ((OverlayView) element).getAnchor();
        stack.pushInt(index);
    }

}
