/*
 * A lookup named "REGISTER" that maps ids 15003, 15004 and 15005 to GprValueFunction,
 * SetGprFunction and PsrGetHandler instances. Each is created on first request and reused; any
 * other id returns null.
 */
package unnamed;

public class RegisterLookup extends NamedType {

	private GprValueFunction firstHandler;
	private SetGprFunction secondHandler;
	private PsrGetHandler thirdHandler;

	public RegisterLookup() {
		super("REGISTER");
	}

	@Override
	public Operation lookup(int id2) {
		switch (id2) {
			case 15003:
				if (firstHandler == null) {
					firstHandler = new GprValueFunction();
				}
				return firstHandler;
			case 15004:
				if (secondHandler == null) {
					secondHandler = new SetGprFunction();
				}
				return secondHandler;
			case 15005:
				if (thirdHandler == null) {
					thirdHandler = new PsrGetHandler();
				}
				return thirdHandler;
			default:
				return null;
		}
	}
}
