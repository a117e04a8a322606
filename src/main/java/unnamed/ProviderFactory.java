package unnamed;

/**
 * Creates the loader of one resource handle, by the handle's resource type.
 */
public interface ProviderFactory
{
    /**
     * The returned loader gives its resource through provide().
     */
    Provider2 create(TitlePlayer player);
}
