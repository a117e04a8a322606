/*
 * Holds a title's name, description and user-operation flags, with a reference to an MplsParser.
 */
package unnamed;

public class TitleInfo
{
    public String name;
    public String description;
    public UserOperations operations;

    private final MplsParser parent;

    public TitleInfo(MplsParser parent)
    {
        this.parent = parent;
    }
}
