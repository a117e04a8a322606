/*
 * Event handler that peeks the int at depth 0 of the operand stack and passes it to setLength on
 * the element, cast to PlaybackController2.
 */
package unnamed;

class CommandHandlerE implements EventHandler {
	private final OperandStack context;

	CommandHandlerE(OperandStack context) {
		this.context = context;
	}

	public void onEvent(BaseElement element, FunctionDescriptor info) {
		int streamId = context.peekInt(0);
		((PlaybackController2)element).setLength(streamId);
	}
	
}
