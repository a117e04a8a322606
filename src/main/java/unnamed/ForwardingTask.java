package unnamed;

public class ForwardingTask implements RunnableTask {

    private final EventSink delegate;

    public ForwardingTask(EventSink delegate) {
        this.delegate = delegate;
    }

    /**
     * Each execute makes one dispatch call on the delegate given at construction.
     */
    public void execute() {
        this.delegate.dispatch();
    }

}
