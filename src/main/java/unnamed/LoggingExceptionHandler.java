/*
 * Reports each error passed to onError to its logger at error level as "Unhandled exception" with
 * the throwable.
 */
package unnamed;

public class LoggingExceptionHandler implements ErrorListener {
    
	private final Logger log;
    
	public LoggingExceptionHandler(Logger log) {
        this.log = log;
	}
    
	public void onError(Throwable ex) {
        this.log.error("Unhandled exception", ex);
	}
}
