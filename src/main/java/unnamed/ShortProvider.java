package unnamed;

/**
 * Provides a 16 bit <em>short</em> value.
 * 
 */

public interface ShortProvider {
    
    /**
     * Implementations return a signed 16 bit value.
     */
    short readShort();
}
