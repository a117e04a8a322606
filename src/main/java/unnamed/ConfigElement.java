package unnamed;

/**
 * A node of a parsed XML document: an element, a text or a comment, or the document itself.
 */
public interface ConfigElement
{
}
