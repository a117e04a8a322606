/*
 * Base for named event sources: the name is fixed at construction, and each subclass supplies
 * execute.
 */
package unnamed;

public abstract class NamedAction implements EventSource
{
    private final String name;
    
    public NamedAction(final String name) {
        this.name = name;
    }
    
    @Override
    public String getName() {
        return this.name;
    }
    
    @Override
    public abstract void execute();
}
