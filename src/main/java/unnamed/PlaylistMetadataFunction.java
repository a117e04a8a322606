package unnamed;

/**
 * Returns the value of the playlist meta-data matching the given id and key.
 * 
 */
public class PlaylistMetadataFunction extends BaseCommand {

    public PlaylistMetadataFunction() {
        // Arguments are an integer id then a string key.
        super(22, new int[]{21, 22});
    }

    public Status execute(ContextStore context, Object[] args) {
        // A bad argument type, a missing controller or a failed lookup all collapse to the empty
        // string, so the caller cannot tell absence from error.
        try {
            Integer id = (Integer)args[0];
            String key = (String)args[1];
            BluRayPlayer controller = (BluRayPlayer)context.getListener().getValue();
            PlaylistResourceTable table = controller.getDisplayConfig().getPlaylistMetadata();
            return new StatusValue(table.lookupValue(id.intValue(), key));
        } 
        catch (Throwable t) {
            // Any failure yields an empty string.
            return new StatusValue("");
        }
    }
}
