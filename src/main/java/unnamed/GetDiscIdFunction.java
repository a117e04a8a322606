/*
 * Command that returns the current disc's id as a string status, or the error text
 * #E_NO_DISC_PRESENT when the disc manager reports no current disc; operands are ignored.
 */
package unnamed;

import org.bluray.ti.Disc;
import org.bluray.ti.DiscManager;

public class GetDiscIdFunction extends BaseCommand {

    public GetDiscIdFunction() {
        super(22, new int[0]);
    }

    public Status execute(ContextStore contextStore, Object[] operands) {
        DiscManager discManager = DiscManager.getDiscManager();
        Disc disc = discManager.getCurrentDisc();
        if (null == disc) {
            return new StatusValue("#E_NO_DISC_PRESENT");
        }
        return new StatusValue(disc.getId());
    }
}
