package unnamed;

/**
 * A stream entry of a playlist: its language (text), stream id (start) and coding type (end).
 */
public class ResultHolder
{
    public String text;
    public int start;
    public int end;

    private final PlaylistParser2 parent;

    public ResultHolder(PlaylistParser2 parent, Object marker)
    {
        this.parent = parent;
    }
}
