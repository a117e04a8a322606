/*
 * Immutable pair of an Integer code and a message, with value equality over both fields and
 * hashing that tolerates nulls. Equality also requires the same runtime class, so a subclass
 * instance never equals a plain Status with the same fields. toString shows only the code.
 */
package unnamed;

public class Status {

    private final Integer code;
    
    private final String message;
    
    public Status(int code, String message) {
        this(new Integer(code), message);
    }

    public Status(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Unboxes the code, so it throws NullPointerException when the Integer constructor was given
     * null.
     */
    public final int getCode() {
        return code.intValue();
    }
    
    public final Integer getCodeObject() {
        return code;
    }
    
    public final String getMessage() {
        return message;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        final Status that = (Status)other;
        if (this.code != null
          ? !this.code.equals(that.code)
          : that.code != null)
        return false;
        
        if (this.message != null
          ? !this.message.equals(that.message)
          : that.message != null)
        return false;

        return true;
    }
    
    public int hashCode() {
        int result = this.code != null ? code.hashCode() : 0;
        result = 31 * result + (this.message != null ? message.hashCode() : 0);
        return result;
    }

    public String toString() {
        return new StringBuffer(8)
            .append("Status[")
            .append(code)
            .append("]")
            .toString();
    }
}
