package unnamed;

/**
 * Factory for sound resources (type 7): the resource is the file's URL, see SoundResolver.
 */
class BaseHandler implements ProviderFactory
{
    private final FileStorage storage;

    BaseHandler(FileStorage storage)
    {
        this.storage = storage;
    }

    public Provider2 create(TitlePlayer player)
    {
        // Builds a new resolver for each player, from the player's name.
        return new SoundResolver(storage, player.getName());
    }
}
