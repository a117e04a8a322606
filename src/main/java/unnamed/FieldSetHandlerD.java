/*
 * Step handler that, on a match, pushes the list's first id onto the stack kept apart from the
 * output stack.
 */
package unnamed;

class FieldSetHandlerD extends AbstractStepHandler {
	private final OperandStack stack;

	FieldSetHandlerD(OperandStack stack, OperandStack output, ContextStore context, Handler handler) {
		super(output, context, handler);
		this.stack = stack;
	}

	void handleMatch(ItemList list, FunctionDescriptor descriptor) {
		stack.pushInt(list.getFirstId());
	}

}
