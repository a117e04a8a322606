package unnamed;

/**
 * A script accessed a property that its object does not have.
 */
public class PropertyException extends ProcessingException
{
    public PropertyException(BaseElement object, int param, Throwable cause)
    {
        // A null object reads "Object null (type 0)"; param 31 is shown as 0x1f.
        super("Object " + (object == null ? "null" : String.valueOf(object.count()))
                + " (type " + (object == null ? 0 : object.getKey()) + ") has no property 0x"
                + Integer.toHexString(param), cause);
    }
}
