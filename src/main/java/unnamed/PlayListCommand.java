package unnamed;

import org.bluray.net.BDLocator;

/**
 * Resolves a stream of an object to its Blu-ray playlist id; yields Integer.MIN_VALUE when it
 * cannot be resolved.
 */
public class PlayListCommand extends BaseCommand {
    private ResourceManager resolver;

    public PlayListCommand(ResourceManager resolver) {
        super(21, new int[] { 21, 21, 21 });
        this.resolver = resolver;
    }

    public Status execute(ContextStore context, Object[] params) {
        try {
            Integer onQId = (Integer) params[0];
            Integer streamId = (Integer) params[1];
            Integer streamType = (Integer) params[2];

            // get object handle
            int onQId1 = onQId.intValue();
            BaseElement element = context.getElement(onQId1);

            if (element instanceof PixelSource) {
                // The cell (row = stream type, column = stream id) of the table holds the resource
                // index; any other element type yields MIN_VALUE.
                int streamId1 = ((PixelSource) element).getInt(streamType.intValue(), streamId
                        .intValue());

                FileTag fileTag = new FileTag(streamId1);
                String url = resolver.getLocation(fileTag);

                // An unresolved location, an unparsable locator and any thrown error all give
                // Integer.MIN_VALUE, so callers cannot tell them apart.
                if (url == null) {
                    return new IntStatus(Integer.MIN_VALUE);
                }

                BDLocator locator = toLocator(url);
                if (locator != null) {
                    int playlistId = locator.getPlayListId();
                    return new IntStatus(playlistId);
                } else {
                    return new IntStatus(Integer.MIN_VALUE);
                }
            } else {
                return new IntStatus(Integer.MIN_VALUE);
            }
        } catch (Throwable t) {
            return new IntStatus(Integer.MIN_VALUE);
        }
    }

    /**
     * Parsing failures are swallowed and returned as null, which the caller turns into MIN_VALUE.
     */
    private BDLocator toLocator(String out) {
        try {
            return new BDLocator(out);
        } catch (Throwable t) {
            // ignore
        }

        return null;
    }
}
