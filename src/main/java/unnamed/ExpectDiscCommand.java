/*
 * Command that splits its comma-separated string parameter into ids, requires each one to be
 * exactly 32 characters long, and then passes them all to the disc manager as the discs to expect
 * next. It returns status 0 on success and -5 on the first wrong length.
 */
package unnamed;

import org.bluray.ti.DiscManager;

public class ExpectDiscCommand extends BaseCommand {
    public ExpectDiscCommand() {
        super(21, new int[] {22,});
    }

    public Status execute(ContextStore context, Object[] params) {
        String bigEndianString = (String) params[0];

        // split multiple id's
        String[] uuids = BigEndianReader.split(bigEndianString, ",");
        // A null result from split skips the length check, and null is then passed on to
        // expectDiscs.
        for (int i = 0; uuids != null && i < uuids.length; i++) {
            String uuid = uuids[i];
            if (uuid.length() != 32) {
                return new IntStatus(-5);
            }
        }

        this.expectDiscs(uuids);

        return new IntStatus(0);
    }

    /**
     * An overridable hook around the DiscManager call.
     */
    protected void expectDiscs(String[] uuids) {
        DiscManager.getDiscManager().expectNextDisc(uuids);
    }
}
