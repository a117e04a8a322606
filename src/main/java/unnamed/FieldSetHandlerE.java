package unnamed;

class FieldSetHandlerE extends AbstractStepHandler {
	private final OperandStack context2;

	FieldSetHandlerE(OperandStack context2, OperandStack output, ContextStore context, Handler handler) {
		super(output, context, handler);
		this.context2 = context2;
	}

	void handleMatch(ItemList list, FunctionDescriptor descriptor) {
		// Pushes the number of items in the matched list onto the stack.
		context2.pushInt(list.size());
	}


}
