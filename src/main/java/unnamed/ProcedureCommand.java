package unnamed;

/**
 * CUSTOM 16028: the version of the running program, as CUSTOM 16027 compares it.
 */
public class ProcedureCommand extends BaseCommand
{
    public ProcedureCommand()
    {
        // String result (type 22) and no parameters.
        super(22, EMPTY_PARAMS);
    }

    public Status execute(ContextStore context, Object[] args)
    {
        return new StatusValue(VersionInfo.getVersion());
    }
}
