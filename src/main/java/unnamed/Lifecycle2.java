/*
 * Contract for a playable object: start, stop, display attachment, cancellation and a Clock2
 * listener.
 */
package unnamed;

public interface Lifecycle2 {
    void start();
    void stop();
    void attachToDisplay();
    void cancel();
    void setListener(Clock2 listener);
}
