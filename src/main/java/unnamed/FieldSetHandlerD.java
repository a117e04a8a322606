package unnamed;

class FieldSetHandlerD extends AbstractStepHandler {
	private final OperandStack context3;

	FieldSetHandlerD(OperandStack context3, OperandStack output, ContextStore context, Handler handler) {
		super(output, context, handler);
		this.context3 = context3;
	}

	void handleMatch(ItemList list, FunctionDescriptor descriptor) {
		// Pushes the id of the first item in the matched list onto the stack.
		context3.pushInt(list.getFirstId());
	}

}
