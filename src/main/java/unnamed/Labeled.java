package unnamed;

/**
 * Exposes a title and a subtitle string.
 */
public interface Labeled
{
    public String getTitle();

    public String getSubtitle();
}
