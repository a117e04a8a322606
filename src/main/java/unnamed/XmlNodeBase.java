package unnamed;

/**
 * A text or comment node, holding the element it belongs to.
 */
public abstract class XmlNodeBase implements ConfigElement
{
    /**
     * Not set here. It stays null until assigned.
     */
    protected ConfigElement element;
}
