/*
 * Pushes 1 when the event source, cast to Controllable, is running and 0 otherwise, then advances
 * the operand stack.
 */
package unnamed;

/**
 * Handles state query.
 */
class RunningStateHandler implements EventHandler {
    private final OperandStack stack;

    RunningStateHandler(OperandStack stack) {
        this.stack = stack;
    }

    public void onEvent(BaseElement source, FunctionDescriptor descriptor) {
        boolean running = ((Controllable) source).isRunning();
        stack.pushInt(running ? 1 : 0);
        stack.advance();
    }

}
