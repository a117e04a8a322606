package unnamed;

/**
 * Reads a System Property. Returns null if that property does not exist.
 * 
 * 
 */
public class SystemPropertyReader implements StringMapper {

    public String map(String key) {
        try {
            // A missing property and a denied read both yield null.
            return System.getProperty(key);
        }
        catch (SecurityException e) {
            // No permission to read the property.
            return null;
        }
    }
}
