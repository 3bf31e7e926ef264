/*
 * Callback that sends a response string to the JavaScript side via bridge._callbackJs, tagged with
 * the callback id fixed at construction.
 */
package unnamed;

import com.unionpay.WebViewJavascriptBridge;
import com.unionpay.ad;

public final class JsCallbackBridge implements ad
{

    public final WebViewJavascriptBridge bridge;
    public final String callbackId;

    public JsCallbackBridge(WebViewJavascriptBridge bridge, String callbackId)
    {
        this.bridge = bridge;
        this.callbackId = callbackId;
    }

    @Override
    public final void a(String responseData)
    {
        bridge._callbackJs(callbackId, responseData);
    }
}
