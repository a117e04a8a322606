package unnamed;

/**
 * Answers a named property of the player or application ("" when unknown).
 */
public interface PropertyResolver
{
    /**
     * Callers can use the result without a null check.
     */
    String getProperty(String key);
}
