package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a batch of resources: argument 0 is the count n, arguments 1 to n the resource ids. The
 * answer comes as event 95 on the screen (count n; kind 0 when each of them that has a handle is
 * settled in state 1, loaded or released, else 1).
 */
public class BatchItemHandler implements ResultHandler
{
    private final ContextStore context;

    private final MessageQueue registry;

    private final ResourceManager resources;

    public BatchItemHandler(ContextStore context, MessageQueue registry, ResourceManager resources)
    {
        this.context = context;
        this.registry = registry;
        this.resources = resources;
    }

    public void handle(OperandStack stack)
    {
        // Ids without a handle are dropped, but the original count n still goes to
        // ReleaseNotifier.
        int count = stack.peekInt(0);
        List players = new ArrayList(count);
        for (int i = 1; i <= count; i++)
        {
            TitlePlayer player = resources.getHandle(new FileTag(stack.peekInt(i)));
            if (player != null)
            {
                players.add(player);
            }
        }
        // Called directly, so the check runs on the calling thread.
        new ReleaseNotifier(this, players, context.getRoot(), count).run();
    }

    /**
     * Static accessor for the private registry, for code that is given this handler.
     */
    static MessageQueue getRegistry(BatchItemHandler handler)
    {
        return handler.registry;
    }
}
