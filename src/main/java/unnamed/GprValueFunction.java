package unnamed;

class GprValueFunction
	extends BaseCommand { 

	public GprValueFunction() {
		// Takes one argument of type code 21 and returns type 21.
		super(21, new int[] { 21 });
	}
	public Result execute(ContextStore context, Object[] args) {
		// The register index comes from args[0] and is assumed to be an Integer.
		int value = ((Integer)args[0]).intValue();
		int gprValue = BdRegisters.getInstance().getGPR(value);
		return new IntResult(gprValue);
	}
}
