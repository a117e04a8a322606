package unnamed;

public class TitleInfo
{
    /**
     * Public fields are filled in directly by whoever builds the title.
     */
    public String name;
    public String description;
    public UserOperations operations;

    private final PlaylistParser2 parent;

    public TitleInfo(PlaylistParser2 parent)
    {
        this.parent = parent;
    }
}
