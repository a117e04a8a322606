/*
 * Command that reads one general-purpose register, indexed by its integer argument, through
 * RegisterAccess and returns the value as an IntStatus.
 */
package unnamed;

import org.bluray.system.RegisterAccess;

class GprValueFunction
	extends BaseCommand { 

	public GprValueFunction() {
		super(21, new int[] { 21 });
	}
	public Status execute(ContextStore context, Object[] args) {
		int value = ((Integer)args[0]).intValue();
		int gprValue = RegisterAccess.getInstance().getGPR(value);
		return new IntStatus(gprValue);
	}
}
