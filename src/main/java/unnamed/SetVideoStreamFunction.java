package unnamed;

/**
 * CUSTOM 16040: CUSTOM 16039 with the playlist given as a number instead of five digits.
 */
public class SetVideoStreamFunction extends BaseCommand
{
    private final SetVideoStreamCommand command;

    public SetVideoStreamFunction(ResourceManager resourceManager)
    {
        super(21, Operation.fallbackIds);
        this.command = new SetVideoStreamCommand(resourceManager);
    }

    public Status execute(ContextStore contextStore, Object[] args)
    {
        // The number becomes the five-digit playlist text that SetVideoStreamCommand takes as its
        // only argument.
        String playlist = BigEndianReader.pad(((Integer)args[0]).intValue(), 5);
        return command.execute(contextStore, new Object[] { playlist });
    }
}
