package unnamed;

/**
 * Convenience class to convert an integer value of the operand stack to a string value.
 */
public class IntToStringHandler implements ResultHandler
{
  /**
   * Takes the operand on the stack and turns it to a string to push it back to the stack.
   *
   * @param stack Operand stack to operate on
   */
  public void handle(OperandStack stack)
  {
    // Reads slot 0 and pushes its decimal form.
    stack.pushObject(Integer.toString(stack.peekInt(0)));
  }
}
