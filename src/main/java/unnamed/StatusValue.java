package unnamed;

/**
 * A string-valued status: code 0, the value in the message.
 */
public class StatusValue extends Status
{
    public StatusValue(String value)
    {
        // Code 0 marks success; the string is carried as the message.
        super(0, value);
    }
}
