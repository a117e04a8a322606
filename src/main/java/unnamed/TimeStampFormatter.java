package unnamed;

/**
 * Pushes the current time as a "seconds:milliseconds" stamp, the form system function 23 reads.
 */
public class TimeStampFormatter implements ResultHandler
{
    public void handle(OperandStack stack)
    {
        long now = System.currentTimeMillis();
        // Milliseconds are not padded: 12345 ms gives "12:345", 12005 gives "12:5".
        stack.pushObject(String.valueOf(now / 1000) + ":" + String.valueOf(now % 1000));
    }
}
