/*
 * Callback that receives a Throwable through onError.
 */
package unnamed;

public interface ErrorCallback {
    void onError(Throwable th);
}
