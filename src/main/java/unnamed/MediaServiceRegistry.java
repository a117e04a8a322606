/*
 * Maps a MEDIA operation id to a cached Operation: lookup turns the id into an array slot and
 * fills an empty slot from create.
 */
package unnamed;

/**
 * The MEDIA module: audio stream, gain, mute, subtitle, PiP and duration operations on a video
 * object's player, ids 15006 to 15021, each created on first request and reused after that.
 */
public class MediaServiceRegistry extends NamedType
{
    private static final int FIRST_ID = 15006;
    /**
     * One slot per id from 15006 to 15021; the slot index is the id minus FIRST_ID.
     */
    private final Operation[] operations = new Operation[16];

    public MediaServiceRegistry()
    {
        super("MEDIA");
    }

    public Operation lookup(int id)
    {
        int index = id - FIRST_ID;
        // Ids outside the sixteen slots, such as 15005 (index -1) or 15022 (index 16), get null.
        if (index < 0 || index >= operations.length)
        {
            return null;
        }
        // An empty slot is filled once; later lookups of the same id return that same object.
        if (operations[index] == null)
        {
            operations[index] = create(id);
        }
        return operations[index];
    }

    private static Operation create(int id)
    {
        switch (id)
        {
        case 15006:
            return new GetAudioStreamOp();
        case 15007:
            return new AudioStreamFunction();
        case 15008:
            return new SetGainFunction();
        case 15009:
            return new SetVolumeCommand();
        case 15010:
            return new SecondaryGainQueryCommand();
        case 15011:
            return new SetMuteOp();
        case 15012:
            return new MuteStatusCommand();
        case 15013:
            return new SubtitleStatusCommand();
        case 15014:
            return new GetPipSubtitleMode();
        case 15015:
            return new SetPipSubtitleCommand();
        case 15016:
            return new GetPiPFullScreenCommand();
        case 15017:
            return new PipFullScreenCommand();
        case 15018:
            return new PipDisplayFunction();
        case 15019:
            return new SelectStreamCommand();
        case 15020:
            return new GetDurationMillis();
        default:
            // From lookup, only 15021, the last slot, reaches this case; it gets a HandleOp.
            return new HandleOp();
        }
    }
}
