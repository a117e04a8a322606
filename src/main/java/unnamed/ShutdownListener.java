/*
 * On shutdown, stops the event sink it was given.
 */
package unnamed;

public class ShutdownListener implements ShutdownCallback
{
    private final EventSink sink;
    
    public ShutdownListener(final EventSink sink) {
        this.sink = sink;
    }
    
    public void onShutdown() {
        this.sink.stop();
    }
}
