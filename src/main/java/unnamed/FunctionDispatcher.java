package unnamed;

/**
 * Runs a SysControl operation for a script: returns a String for return type 22, else an Integer.
 */
public interface FunctionDispatcher
{
    /**
     * Any returnType other than 22 gives an Integer result.
     */
    Object invoke(int operationId, int returnType, Object[] args);
}
