/*
 * Callback pair that takes a TitlePlayer and an int, plus a cancellation query.
 */
package unnamed;

public interface TaskObserver {

    void onBegin(TitlePlayer task, int whatHappened);

    void onEnd(TitlePlayer task, int whatHappened);
    
    boolean isCancelled();
}
