/*
 * Event handler that peeks the int at depth 0 of the shared operand stack and passes it to
 * setMediaTime on the element, cast to PlaybackController2.
 */
package unnamed;

/* package */ class CommandHandlerC implements EventHandler {
	private final OperandStack context;
	CommandHandlerC(OperandStack context) { this.context = context; }

	public void onEvent(BaseElement element, FunctionDescriptor info) {
		int streamId = context.peekInt(0);
		((PlaybackController2)element).setMediaTime(streamId);
	}
	
}
