/*
 * Abstract ShortProvider that keeps another ShortProvider given through setResource and leaves
 * readShort to subclasses.
 */
package unnamed;

public abstract class AbstractResourceHolder
    implements ShortProvider
{

    ShortProvider resource;

    public AbstractResourceHolder()
    {
    }

    public void setResource(ShortProvider provider)
    {
        resource = provider;
    }

    public abstract short readShort();
}
