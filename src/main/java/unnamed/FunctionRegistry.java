/*
 * Maps integer function ids to ResultHandler objects and runs the handler for an id against an
 * OperandStack. The constructor wires each handler to the collaborators it needs, such as the
 * message queue, context store, resource manager or trace controller. dispatch then looks the id
 * up. An id with no handler is logged as a warning and handled by a NoOpListener.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class FunctionRegistry {
    private static final Logger log = Logger.getLogger(FunctionRegistry.classRef == null ? (FunctionRegistry.classRef = loadClass("unnamed.FunctionRegistry")) : FunctionRegistry.classRef);

    /**
     * Each id is registered once here, so no entry replaces another. Ids such as 10, 11 and 13 get
     * no handler and go to the default.
     */
    public FunctionRegistry(final MessageQueue messageQueue, final Shutdownable shutdownable, final ContextStore contextStore, final PropertyResolver messageDispatcher, final TraceController traceController, final FunctionDispatcher pgTickListener, final ResourceManager objectManager, final StillRenderer stillImageManager) {
        register(1, new ResourceListener2(messageQueue));
        register(25, new ShutdownHandler(shutdownable));
        register(24, new BatchItemHandler(contextStore, messageQueue, objectManager));
        register(26, new ValueWriter(contextStore));
        register(27, new RequestHandler(contextStore, messageQueue, objectManager));
        register(28, new ObjectRefHandler(objectManager));
        register(29, new ResourceStatusHandler(objectManager));
        register(30, new ValueHandler(objectManager));
        register(8, new FlushHandler(stillImageManager));
        register(2, new ValueSetter(traceController));
        register(3, new TraceFormatter(traceController));
        register(7, new RandomSeedSetter());
        register(6, new Function6Handler());
        register(9, new AbsoluteValueAction());
        register(4, new IntegerParser());
        register(5, new IntToStringHandler());
        register(14, new StringLengthHandler());
        register(15, new Function15Handler());
        register(16, new FunctionApplier());
        register(17, new Function17Handler());
        register(18, new IndexOfFunction());
        register(19, new LowerCaseFunction());
        register(20, new UpperCaseFilter());
        register(12, new MessageFunctionHandler(messageDispatcher));
        register(22, new TimeStampFormatter());
        register(23, new TimeStampFunction());
        register(21, new InvokeHandler(pgTickListener));
    }

    /**
     * Returns true whether or not the id was registered, because an unknown id still runs the
     * default handler.
     */
    public boolean dispatch(final int key, final OperandStack operandStack) {
        lookup(key).handle(operandStack);
        return true;
    }

    private void register(final int key, final ResultHandler resultHandler) {
        handlers.put(new Integer(key), resultHandler);
    }

    /**
     * Keys are boxed Integer values, so lookup matches by numeric value. For example, 99 finds
     * nothing, logs a warning and returns defaultHandler.
     */
    private ResultHandler lookup(final int value) {
        final ResultHandler resultHandler = (ResultHandler) handlers.get(new Integer(value));
        if (resultHandler != null) {
            return resultHandler;
        }
        log.warn(new StringBuffer().append("No system function found for function id ").append(value).toString());
        return defaultHandler;
    }

    private final Map handlers = new HashMap();
    private final ResultHandler defaultHandler = new NoOpListener();

    /**
     * Filled on first use by the logger initialiser above, then reused.
     */
    static Class classRef;

    /**
     * Turns a missing class into NoClassDefFoundError, so the failure surfaces while the class is
     * being initialised.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException classNotFoundException2) {
            throw new NoClassDefFoundError(classNotFoundException2.getMessage());
        }
    }
}
