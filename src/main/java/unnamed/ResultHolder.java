package unnamed;

/**
 * A stream entry of a playlist: its language (text), stream id (start) and coding type (end).
 */
public class ResultHolder
{
    public String text;
    public int start;
    public int end;

    private final MplsParser parent;

    public ResultHolder(MplsParser parent, Object marker)
    {
        // The marker is not kept.
        this.parent = parent;
    }
}
