/*
 * Returns as an IntStatus the Blu-ray player status register whose number is the first parameter,
 * read through the RegisterAccess singleton.
 */
package unnamed;

import org.bluray.system.RegisterAccess;

public class GetPsrFunction extends BaseCommand {

    public GetPsrFunction() {
        super(21, new int[] { 21 });
    }

    public Status execute(ContextStore ctxStore, Object[] params) {
        int stringRegisterValue = ((Integer)params[0]).intValue();
        RegisterAccess regs = RegisterAccess.getInstance();
        int value = regs.getPSR(stringRegisterValue);
        return new IntStatus(value);
    }

}
