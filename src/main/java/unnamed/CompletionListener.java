package unnamed;

/**
 * One automation command: onError configures it from its XML element, onComplete runs it.
 */
public interface CompletionListener
{
    void onComplete();

    void onError(ElementNode node);
}
