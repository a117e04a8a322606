/*
 * Named type SYSTEM whose lookup returns one lazily created SystemPropertyCommand for id 15070 and
 * null for any other id.
 */
package unnamed;

public class SystemDirectory extends NamedType {
    private SystemPropertyCommand systemObject;

    public SystemDirectory() {
        super("SYSTEM");
    }

    public Operation lookup(int ord) {
        switch (ord) {
            case 15070:
                if (systemObject == null) {
                    systemObject = new SystemPropertyCommand();
                }
                return systemObject;
            default:
                return null;
        }
    }
}
