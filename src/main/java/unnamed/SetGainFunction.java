package unnamed;

import javax.media.GainControl;

public class SetGainFunction extends AbstractMediaLookup {

    public SetGainFunction() {
        super(21, new int[] {21, 21});
    }

    /**
     * Sets the gain of the identified player to the given DB value.
     *
     * @param context script execution context
     * @param args argument objects
     * @return the gain given in DB
     */
    public Status execute(ContextStore context, Object [] args) {
        int id = ((Integer) args[0]).intValue();
        int val = ((Integer) args[1]).intValue();

        PlayerControls mt = AbstractMediaLookup.findTuner(context, id);

        // -5 means no player with that id; -15001 means the player has no gain control.
        if (mt == null) {
            return new IntStatus(-5);
        }

        GainControl gc = mt.getPrimaryGainControl();

        if (gc == null) {
            return new IntStatus(-15001);
        }

        float db = gc.setDB(val);

        // Returns the gain actually applied, truncated to int, which may differ from the requested
        // value.
        return new IntStatus((int) db);
    }
}
