/*
 * Exception that passes a message and a cause to WrappedRuntimeException.
 */
package unnamed;

public class ProcessingException extends WrappedRuntimeException {

    public ProcessingException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
