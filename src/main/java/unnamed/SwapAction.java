package unnamed;

/**
 * Peeks two ints and pushes list.getString of them. With 5 on top and 3 beneath, a non-volatile
 * list gets (5, 3) and a volatile list gets (3, 5).
 */
class SwapAction extends AbstractStepHandler {
	private final OperandStack table;

	SwapAction(OperandStack table, OperandStack output, ContextStore context, Handler sink) {
		super(output, context, sink);
		this.table = table;
	}

	void handleMatch(ItemList list, FunctionDescriptor descriptor) {
		boolean swapIndices = list.isVolatile();
		int idx1 = (table.peekInt((swapIndices) ? 1 : 0));
		int idx2 = (table.peekInt((swapIndices) ? 0 : 1));
		
		table.pushObject(list.getString(idx1, idx2));
	}

}
