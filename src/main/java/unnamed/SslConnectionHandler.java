/*
 * Turns results and failures from an SSL connection into listener callbacks. onMessage maps a
 * ResultMessage code to a status number, plus a details call for code 2, while onFailure forwards
 * protocol error codes. Each of these notifications is posted to postHandler instead of being
 * delivered inline. onError runs the base handling on the thread of the inherited handler. The
 * connection listener is fixed at construction, the completion listener may be set later, and a
 * null listener drops its events.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.evtanix.lib.connection.BaseSSLNativeConnection;

import sdk.connection.core.protocol.error.ProtocolException;

public abstract class SslConnectionHandler extends ConnectionHandlerBase {
    /**
     * Not final, and read only when the posted completion runnable runs, so a listener set after
     * postComplete but before that run still receives the call.
     */
    public CompletionListener completionListener;
    /**
     * Read from the connection once, so a listener attached to the connection later is not seen
     * here.
     */
    public final ConnectionListener connectionListener;
    public final SslConnection connection;

    public SslConnectionHandler(@NonNull SslConnection sslConnection) {
        this.connection = sslConnection;
        this.connectionListener = sslConnection.getListener();
    }

    private void notifyDetails(String str, String str2) {
        ConnectionListener connectionListener = this.connectionListener;
        if (connectionListener != null) {
            connectionListener.onDetails(this.connection, str, str2);
        }
    }

    private void notifyComplete() {
        CompletionListener completionListener = this.completionListener;
        if (completionListener != null) {
            completionListener.onComplete(this.connection);
        }
    }

    private void notifyStatus(int i, int i2) {
        ConnectionListener connectionListener = this.connectionListener;
        if (connectionListener != null) {
            connectionListener.onStatus(this.connection, i, i2);
        }
    }

    private void notifyError(int i, String str) {
        ConnectionListener connectionListener = this.connectionListener;
        if (connectionListener != null) {
            connectionListener.onError(this.connection, i, str);
        }
    }

    private void dispatchError(DualSource dualSource, Exception exc) {
        super.onError(dualSource, exc);
    }

    @Override
    public void onMessage(DualSource dualSource, Object obj) {
        if (obj instanceof ResultMessage) {
            ResultMessage resultMessage = (ResultMessage) obj;
            // The cast happens before the code is checked, so every ResultMessage needs a
            // BaseSSLNativeConnection as secondary, not only code 2. Otherwise it throws
            // ClassCastException.
            BaseSSLNativeConnection baseSSLNativeConnection = (BaseSSLNativeConnection) dualSource.getSecondary();
            int code = resultMessage.getCode();
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code == 5) {
                            // The status is posted before the completion runnable.
                            postStatus(4, resultMessage.getPayload());
                            postComplete();
                            return;
                        } else if (code != 32) {
                            return;
                        }
                    }
                    postStatus(3, resultMessage.getPayload());
                    return;
                }
                postDetails(baseSSLNativeConnection.getDetailKey(), baseSSLNativeConnection.getDetailValue());
                postStatus(2, resultMessage.getPayload());
                return;
            }
            postStatus(1, resultMessage.getPayload());
        }
    }

    @Override
    public void onError(final DualSource dualSource, final Exception exc) {
        // Compares the handler's looper thread with the calling thread. On that thread the base
        // onError runs at once; from any other thread it is posted there, so the base handling
        // always runs on the handler's thread.
        if (this.handler.getLooper().getThread() == Thread.currentThread()) {
            super.onError(dualSource, exc);
        } else {
            // Re-dispatch on the handler's own thread
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    // dispatchError reaches the base onError directly and skips this override's
                    // thread check.
                    SslConnectionHandler.this.dispatchError(dualSource, exc);
                }
            });
        }
    }

    @Override
    public void onFailure(DualSource dualSource, Throwable th) {
        // Only ProtocolException failures reach the listener, with their code and message; any
        // other throwable is dropped.
        if (th instanceof ProtocolException) {
            postError(((ProtocolException) th).getCode(), th.getMessage());
        }
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * Each post method captures its arguments and defers the matching notify call to postHandler,
     * so listeners run on that handler's thread and not on the caller's.
     */
    public void postStatus(final int i, final int i2) {
        this.postHandler.post(new Runnable() {
            @Override
            public final void run() {
                SslConnectionHandler.this.notifyStatus(i, i2);
            }
        });
    }

    public void postError(final int i, final String str) {
        this.postHandler.post(new Runnable() {
            @Override
            public final void run() {
                SslConnectionHandler.this.notifyError(i, str);
            }
        });
    }

    public void postDetails(final String str, final String str2) {
        this.postHandler.post(new Runnable() {
            @Override
            public final void run() {
                SslConnectionHandler.this.notifyDetails(str, str2);
            }
        });
    }

    public final void postComplete() {
        this.postHandler.post(new Runnable() {
            @Override
            public final void run() {
                SslConnectionHandler.this.notifyComplete();
            }
        });
    }
}
