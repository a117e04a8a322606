package unnamed;

/**
 * Factory for video stream resources (types 0x40/0x41): the resource is a StyleEntry carrying the
 * stream locator with the index and rate of its directory entry.
 */
class OverlayHandler implements ProviderFactory
{
    private final ResourceTable resourceTable;

    OverlayHandler(ResourceTable resourceTable)
    {
        this.resourceTable = resourceTable;
    }

    public Provider2 create(final TitlePlayer player)
    {
        final FileTag tag = player.getTitleRef();
        // Index and rate are looked up once, when the provider is created. Each provide call
        // builds a new entry from them.
        final int index = resourceTable.indexOf(tag);
        final float rate = resourceTable.getFloatValue(tag);
        return new Provider2()
        {
            public EventSource provide()
            {
                return new StyleEntry(player, index, rate, player.getName());
            }
        };
    }
}
