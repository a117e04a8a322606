package unnamed;

/* package */ class CommandHandlerD2 implements EventHandler {
	/**
	 * Resets the playback element; reads nothing from the stack.
	 */
	public void onEvent(BaseElement element, FunctionDescriptor info) {
		((PlaybackController2)element).reset3();		
	}
}
