package unnamed;

/**
 * A class wrapping a code and a string as a kind of method return type.
 */
public class StatusInfo
{
  /**
   * A status return code.
   */
  public final int code;
  /**
   * The value returned for the response.
   */
  public final String message;

  /**
   * Constructor can be used by the operations to set the value of a response out of a code and a message.
   *
   * @param i code indicating success, failure or any status returned from the operation
   * @param s message or value returned by the operation
   */
  public StatusInfo(final int i, final String s)
  {
    // Both values are fixed once constructed; the message may be null.
    code = i;
    message = s;
  }
}
