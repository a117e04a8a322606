package unnamed;

/* package */ class CommandHandlerD2 implements EventHandler {
	/**
	 * Closes the playback element's player; reads nothing from the stack.
	 */
	public void onEvent(BaseElement element, FunctionDescriptor info) {
		((PlaybackController2)element).closePlayer();		
	}
}
