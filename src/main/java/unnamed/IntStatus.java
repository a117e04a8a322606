package unnamed;

/**
 * Returns a status value as an integer.
 * 
 */
public class IntStatus extends Status {
    
    /**
     * Wrap a boolean in a status object as 1 or 0.
     * @param value boolean to box.
     */
    public IntStatus(boolean value) {
        // true becomes 1 and false 0.
        this( (value ? 0x01 : 0x00));
    }

    /**
     * Wrap an integer in a status object.
     * @param value int to box.
     */
    public IntStatus(int value) {
        this( new Integer(value));
    }

    /**
     * Wrap an integer in a status object.
     * @param value {@link Integer} to box.
     */
    public IntStatus(Integer value) {
        super(value, String.valueOf(value));
    }

    public boolean equals(Object obj) {
        if (obj instanceof Status) {
            // Equality compares codes only, so any Status with the same code is equal, and
            // hashCode returns the code to match.
            return (((Status)obj).getCode() == getCode());
        }
        return false;
    }
    
    public int hashCode() {
        return getCode();
    }

    public String toString() {
        return "Status[" + getCode() + "]";
    }
}
