/*
 * Named type REGISTER that maps three operation ids to operations, creating each on first lookup
 * and returning the same instance afterwards; any other id yields null.
 */
package unnamed;

public class RegisterDirectory extends NamedType {
    private GprReadOp primaryRegistry;
    private SetGprFunction secondaryRegistry;
    private GetPsrFunction tertiaryRegistry;

    public RegisterDirectory() {
        super("REGISTER");
    }

    public Operation lookup(int ord) {
        switch (ord) {
            // 15003 returns a GprReadOp, 15004 a SetGprFunction and 15005 a GetPsrFunction, each
            // kept in its own field.
            case 15003:
                if (primaryRegistry == null) {
                    primaryRegistry = new GprReadOp();
                }
                return primaryRegistry;
            case 15004:
                if (secondaryRegistry == null) {
                    secondaryRegistry = new SetGprFunction();
                }
                return secondaryRegistry;
            case 15005:
                if (tertiaryRegistry == null) {
                    tertiaryRegistry = new GetPsrFunction();
                }
                return tertiaryRegistry;
            default:
                return null;
        }
    }
}
