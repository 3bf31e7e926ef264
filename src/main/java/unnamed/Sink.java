/*
 * Receives progress, result and failure callbacks, each tagged with the DualSource that produced
 * it.
 */
package unnamed;

public interface Sink extends Listener {
   void onProgress(DualSource dualSource, ServerConfig serverConfig);

   void onNewResult(DualSource dualSource, Object result);

   void onFailure(DualSource dualSource, Exception exception);
}
