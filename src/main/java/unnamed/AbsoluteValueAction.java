package unnamed;

/**
 * Sets the result to the absolute value of the first operand.
 */
public class AbsoluteValueAction implements ResultHandler
{
	@Override
	public void handle(OperandStack stack) 
	{
		int result = stack.peekInt(0);
		// Math.abs(Integer.MIN_VALUE) stays negative, so that input gives MIN_VALUE back.
		stack.pushInt(Math.abs(result));
	}
}
