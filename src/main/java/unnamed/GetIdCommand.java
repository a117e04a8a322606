/*
 * Asks the ObjectCache to create a new id and returns it as an IntStatus, ignoring the store and
 * the params.
 */
package unnamed;

public class GetIdCommand extends BaseCommand
{
    private final ObjectCache cache;
    
    public GetIdCommand(final ObjectCache cache) {
        super(21, BaseCommand.EMPTY_PARAMS);
        this.cache = cache;
    }
    
    @Override
    public Status execute(final ContextStore store, final Object[] params) {
        final Integer id = this.cache.create();
        return new IntStatus(id);
    }
}
