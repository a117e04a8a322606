/*
 * Callback that receives a Throwable through onError.
 */
package unnamed;

public interface ErrorListener {
    public void onError(Throwable throwable);
}
