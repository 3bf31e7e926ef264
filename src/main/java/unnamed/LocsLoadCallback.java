/*
 * Adapts ILoadLocsCallBack to a WebViewBridge. A success result string goes straight to the
 * bridge's dispatch. A stop code and message are passed, together with this callback, to
 * LocsUtil.handleUpdateStop.
 */
package unnamed;

import com.evtanix.android.bank.nativewebview.engine.ILoadLocsCallBack;

public final class LocsLoadCallback implements ILoadLocsCallBack {
    public final WebViewBridge handler;

    public LocsLoadCallback(WebViewBridge handler) {
        this.handler = handler;
    }

    @Override
    public void onBusinessUpdateStop(int code, String message) {
        LocsUtil.handleUpdateStop(this, code, message);
    }

    @Override
    public final void success(String result) {
        this.handler.dispatch(result);
    }
}
