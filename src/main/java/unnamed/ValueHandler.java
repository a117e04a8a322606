package unnamed;

public class ValueHandler implements ResultHandler
{

    private final ResourceManager cacheManager;

    public ValueHandler(ResourceManager cacheManager)
    {
        this.cacheManager = cacheManager;
    }

    public void handle(final OperandStack operands)
    {
        int fileID = operands.peekInt(0);
        FileTag fLocator = new FileTag(fileID);

        // Pushes the reference count of the file named by argument 0 back onto the operand stack.
        int lockCount = cacheManager.getReferenceCount(fLocator);

        operands.pushInt(lockCount);

    }

}
