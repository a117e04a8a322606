/*
 * ResultHandler that ignores the stack it receives and passes a new ScopedTask to the queue's
 * removed method.
 */
package unnamed;

public class ResourceListener2
    implements ResultHandler
{

    private final MessageQueue resource;

    public ResourceListener2(MessageQueue messagequeue)
    {
        resource = messagequeue;
    }

    public void handle(OperandStack stack)
    {
        resource.removed(new ScopedTask());
    }
}
