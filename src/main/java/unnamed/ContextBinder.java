/*
 * Routes a system function call to the SysControl operation with the given id or, when there is
 * none, to the code modules, turning the result into text when return type 22 is asked for.
 */
package unnamed;

import com.taldenia.client.bluray.SysControlLoader;

/**
 * Runs SysControl operations for system function 21; ids that no module answers go to the code
 * modules.
 */
public class ContextBinder implements FunctionDispatcher
{
    private final ContextStore contextStore;

    private final CodeModuleManager codeModules;

    private final SysControlLoader sysControl;

    public ContextBinder(ContextStore contextStore, CodeModuleManager codeModules, SysControlLoader sysControl)
    {
        this.contextStore = contextStore;
        this.codeModules = codeModules;
        this.sysControl = sysControl;
    }

    public Object invoke(int operationId, int returnType, Object[] args)
    {
        Operation operation = sysControl.findOperation(operationId);
        if (operation == null)
        {
            Object result = codeModules.invoke(args);
            // Return type 22 wants a string, so a module's Integer such as 5 becomes "5"; a String
            // or any other result passes through as it is.
            return returnType == 22 && result instanceof Integer ? String.valueOf(result) : result;
        }
        // The operation's process step maps the status that execute gives for this context and
        // these arguments before either part is read.
        Status status = operation.process(operation.execute(contextStore, args));
        if (returnType == 22)
        {
            // Type 22 takes the status message; every other type takes its code object.
            return status.getMessage();
        }
        return status.getCodeObject();
    }
}
