/*
 * Parameterless command 22 that returns the next name from the shared FileEnumerator, or an error
 * key when no enumeration is open or it has run out.
 */
package unnamed;

public class DirNextCommand extends BaseCommand {

    public DirNextCommand() {
        super(22, EMPTY_PARAMS);
    }

    public Status execute(ContextStore state, Object[] params) {
        if (false == FileEnumerator.isOpen()) {
            return new StatusValue("#E_NODIRECTORYITERATOR");
        }
        if (false == FileEnumerator.hasMore()) {
            return new StatusValue("#E_ENDOFDIRECTORYLIST");
        }
        return new StatusValue(FileEnumerator.next());
    }
}
