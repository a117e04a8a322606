/*
 * Operand that takes an item index and a value. It sets that value as the angle of the media item
 * found at the index, returning status -5 when no item is found and 0 after setting it.
 */
package unnamed;

public class HandleOp extends AbstractMediaLookup {
	/**
	 * Creates a new instance of this operand.
	 *
	 */
	public HandleOp() {
		// Both parameters are declared with type code 0x15, and execute unboxes each as an
		// Integer.
		super(0x15, new int[] { 0x15, 0x15 });
	}

	public Status execute(ContextStore context, Object[] params) {
		int itemIndex = ((Integer)params[0]).intValue();
		int propertyType = ((Integer)params[1]).intValue();
		Clock2 clock = findMediaItem(context, itemIndex);
		if(clock == null) {
			return new IntStatus(-5);
		}

		clock.setAngle(propertyType);

		return new IntStatus(0);
	}
}
