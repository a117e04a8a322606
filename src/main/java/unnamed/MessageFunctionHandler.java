package unnamed;

/**
 * Pushes the player or application property named by argument 0.
 */
public class MessageFunctionHandler implements ResultHandler
{
    private final PropertyResolver resolver;

    public MessageFunctionHandler(PropertyResolver resolver)
    {
        this.resolver = resolver;
    }

    public void handle(OperandStack stack)
    {
        // The result of getProperty is pushed without conversion.
        stack.pushObject(resolver.getProperty(stack.peekString(0)));
    }
}
