/*
 * Event handler that peeks the int at depth 0 of the shared operand stack and passes it to
 * seekMillis on the element, cast to PlaybackController2.
 */
package unnamed;

/* package */ class CommandHandlerD implements EventHandler {
	private final OperandStack context;

	CommandHandlerD(OperandStack context) { this.context = context; }

	public void onEvent(BaseElement element, FunctionDescriptor info) {
		int streamId = context.peekInt(0);
		((PlaybackController2)element).seekMillis(streamId);
	}
	
}
