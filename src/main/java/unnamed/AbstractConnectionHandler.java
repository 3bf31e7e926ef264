/*
 * Base for handlers that act as both sink and listener. Each pass method forwards its status,
 * value, data, message, exception or throwable straight to the matching fire method of the given
 * DualSource. The add and remove callbacks only log under the AM_CONNECTION_INIT tag, using the
 * subclass's handler name.
 */
package unnamed;

public abstract class AbstractConnectionHandler implements Listener2, Sink {
    @Override // unnamed.Sink
    public void passStatus(DualSource dualSource, ServerConfig serverConfig) {
        dualSource.fireStatus(serverConfig);
    }

    @Override // unnamed.Sink
    public void passValue(DualSource dualSource, Object obj) {
        dualSource.fireValue(obj);
    }

    @Override // unnamed.Sink
    public void passData(DualSource dualSource, Object obj) {
        dualSource.fireData(obj);
    }

    @Override // unnamed.Sink
    public void passMessage(DualSource dualSource, Object obj) {
        dualSource.fireMessage(obj);
    }

    @Override // unnamed.Sink
    public void passException(DualSource dualSource, Exception exc) {
        dualSource.fireException(exc);
    }

    @Override // unnamed.Sink
    public void passThrowable(DualSource dualSource, Throwable th) {
        dualSource.fireThrowable(th);
    }

    @Override // unnamed.Listener2
    public void onHandlerAdded(DualSource dualSource) {
        Logger2.log("AM_CONNECTION_INIT", "%s handlerAdded", getHandlerName());
    }

    @Override // unnamed.Listener2
    public void onHandlerRemoved(DualSource dualSource) {
        Logger2.log("AM_CONNECTION_INIT", "%s handlerRemoved", getHandlerName());
    }

    /**
     * Subclasses supply the name written in the handler added and removed log lines.
     */
    public abstract String getHandlerName();
}
