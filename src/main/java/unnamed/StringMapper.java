package unnamed;

/**
 * Maps a name to a string value, null when there is none.
 */
public interface StringMapper
{

    /**
     * Returns null, not an empty string, when the key has no value.
     */
    String map(String key);
}
