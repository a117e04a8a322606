package unnamed;

public class ObjectRefHandler implements ResultHandler
{

    private final ResourceManager target;

    public ObjectRefHandler(ResourceManager _target)
    {
        target = _target;
    }

    /**
     * Reads the item id from stack slot 0 and pushes the delete result back onto the same stack.
     */
    public void handle(OperandStack _store)
    {
        // Delete the referenced resource and push the result.
        FileTag itemId = new FileTag(_store.peekInt(0));
        _store.pushInt(target.deleteResource(itemId));
    }
}
