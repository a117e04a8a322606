package unnamed;

public class ForwardingTask implements RunnableTask {

    private final EventSink delegate;

    public ForwardingTask(EventSink delegate) {
        this.delegate = delegate;
    }

    /**
     * Each run makes one dispatch call on the delegate given at construction.
     */
    public void run() {
        this.delegate.dispatch();
    }

}
