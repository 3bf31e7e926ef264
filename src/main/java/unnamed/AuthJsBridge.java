/*
 * Routes an auth JS request onto the main thread, or answers with an error callback when the
 * request's field c is empty. A request with a non-empty c is wrapped in PostRunnable. That
 * runnable runs at once if the caller is already on the main looper, and is otherwise posted to
 * it. Error replies go out through the CallbackHandler as a new "callback" request that carries
 * the original request's a value.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthJsBridge {
    public Context context = null;
    public CallbackHandler callback = null;

    public AuthJsBridge(Context context, CallbackHandler callbackHandler) {
        this.context = context;
        this.callback = callbackHandler;
    }

    public final void dispatch(com.alipay.sdk.authjs.a_2 authJsRequest) throws JSONException {
        if (TextUtils.isEmpty(authJsRequest.c)) {
            sendErrorCallback(authJsRequest.a, com.alipay.sdk.authjs.a_2.a_3.c);
        } else {
            Runnable postRunnable = new PostRunnable(this, authJsRequest);
            if (Looper.getMainLooper() == Looper.myLooper()) {
                postRunnable.run();
            } else {
                new Handler(Looper.getMainLooper()).post(postRunnable);
            }
        }
    }

    public final void sendErrorCallback(String str, int i) throws JSONException {
        // With an empty or null str, no callback request is built or sent.
        if (!TextUtils.isEmpty(str)) {
            JSONObject jSONObject = new JSONObject();
            // The error code written is one less than the given i, so an i of 3 puts error 2 into
            // the reply.
            jSONObject.put("error", i - 1);
            com.alipay.sdk.authjs.a_2 callbackRequest = new com.alipay.sdk.authjs.a_2("callback");
            callbackRequest.e = jSONObject;
            callbackRequest.a = str;
            this.callback.onCallback(callbackRequest);
        }
    }
}
