package unnamed;

/**
 * Runs the native method (low word) of a script object (high word) of a FunctionDescriptor.
 * Methods: 1 set media time, 2 seek ms, 3 reset, 4 set length (video); 5 start, 6 stop,
 * 7 is running (timers); 8 enable, 9 anchor, 10 mode, 11 flags, 12 set delay (text); 13 focus;
 * 14 cell string, 15 cell int, 16 first id, 17 size (tables).
 */
public class NativeDispatcher
{
    private static final Logger log = Logger.getLogger(NativeDispatcher.class);

    private final ContextStore contextStore;

    private final EventHandler[] methods;

    public NativeDispatcher(ContextStore contextStore, OperandStack stack, FocusManager focusManager, MessageQueue queue)
    {
        this.contextStore = contextStore;
        // The index is the method number. Slot 0 is null, so valid methods run from 1 to length
        // minus 1.
        this.methods = new EventHandler[] {
            null,
            new CommandHandlerC(stack),
            new CommandHandlerD(stack),
            new CommandHandlerD2(),
            new CommandHandlerE(stack),
            new RefreshHandler(),
            new ClearHandler(),
            new RunningStateHandler(stack),
            new BooleanValueHandler(stack),
            new GetCountHandler(stack),
            new GetIndexHandler(stack),
            new GetValueHandler(stack),
            new SetValueHandler(stack),
            new TfNotifier(focusManager),
            new SwapAction(stack, stack, contextStore, queue),
            new BoolOpProcessor(stack, stack, contextStore, queue),
            new FieldSetHandlerD(stack, stack, contextStore, queue),
            new FieldSetHandlerE(stack, stack, contextStore, queue)
        };
    }

    /**
     * Unknown methods and objects are logged and ignored.
     */
    public void dispatch(FunctionDescriptor descriptor)
    {
        int method = descriptor.getFunction();
        BaseElement object = contextStore.getElement(descriptor.getStateTable());
        // Method 0 and out-of-range numbers are rejected before indexing, so the null slot is
        // never called.
        if (method <= 0 || method >= methods.length || object == null)
        {
            log.warn("No native method " + method + " for object " + descriptor.getStateTable());
            return;
        }
        methods[method].onEvent(object, descriptor);
    }
}
