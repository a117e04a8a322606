/*
 * ShortProvider that wraps an ElementNode but whose readShort always returns 9, whatever the
 * element is.
 */
package unnamed;

public class ResourceHolder implements ShortProvider
{

    ElementNode resource;

    public ResourceHolder(ElementNode element)
    {
        resource = element;
    }

    public short readShort()
    {
        return 9;
    }

    public ElementNode getResource()
    {
        return resource;
    }
}
