package unnamed;

/**
 * Thrown for an entity reference that is neither a character reference nor a known entity.
 */
public class UnknownEntityException extends AutomatorException
{
    /**
     * Message keeps the reference as written, e.g. "nbsp" gives "Unknown entity: &nbsp;".
     */
    public UnknownEntityException(String entity)
    {
        super("Unknown entity: &" + entity + ";");
    }
}
