package unnamed;

/**
 * Implementation of a result handler that marshalls arguments from an operand stack to call a method and push the
 * return values back on the stack.
 */
public class InvokeHandler implements ResultHandler
{
  private final FunctionDispatcher dispatcher;

  /**
   * Constructor accepting a function dispatcher for later operation.
   *
   * @param dispatcher a function dispatcher for later operation.
   */
  public InvokeHandler(final FunctionDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }

  /**
   * Pop values off the operand stack and call the method associated with them, passing in all parameters popped off the
   * stack as well. The return value of the method is pushed back onto the stack.
   *
   * @param stack Operand stack to operate on
   */
  public void handle(final OperandStack stack)
  {
    // Stack layout: slot 0 target id, slot 1 function id, slot 2 argument count, then a type and
    // value pair for each argument.
    int targetId = stack.peekInt(0);
    int functionId = stack.peekInt(1);
    Object[] args = readArguments(stack, stack.peekInt(2));
    // invoke function
    Object result = dispatcher.invoke(targetId, functionId, args);
    // Function 22 returns a String, every other function returns an Integer; any other result type
    // fails the cast.
    if (22 == functionId)
    {
      stack.pushObject((String) result);
    }
    else
    {
      stack.pushInt(((Integer)result).intValue());
    }
  }

  /**
   * Read out arguments from the argument section of the operand stack and return them as an array to be passed to a
   * command execute method.
   *
   * @param stack Operand stack to operate on
   * @param count number of arguments to read
   * @return arguments to pass to the command
   */
  private Object[] readArguments(final OperandStack stack, final int count)
  {
    Object[] args = new Object[count];
    for (int j = 0; j < args.length; j++)
    {
      // Argument j has its type at slot 3 + 2j and its value right after, e.g. the second argument
      // has its type at 5 and its value at 6.
      int typeOffset = 3 + (j * 2);
      int argOffset = 4 + (j * 2);
      int type = stack.peekInt(typeOffset);
      args[j] = null;
      switch (type)
      {
        // Type 22 reads a string and type 21 an int; any other type leaves the argument null.
        case 22:
          args[j] = stack.peekString(argOffset);
          break;
        case 21:
          args[j] = new Integer(stack.peekInt(argOffset));
          break;
      }
    }
    return args;
  }
}
