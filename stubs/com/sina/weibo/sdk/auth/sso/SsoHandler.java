// Stand-in for the Sina Weibo SDK 4.x (not served by Maven Central; the served 11.x has another API):
// sign-in is not rebuilt. No Weibo service is reachable here, so an authorization fails at once,
// through the listener, and the activity result carries nothing.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    private final Activity activity;
    private WbAuthListener listener;

    public SsoHandler(Activity activity) { this.activity = activity; }

    public void authorize(WbAuthListener listener) {
        this.listener = listener;
        activity.runOnUiThread(() -> listener.onFailure(
                new WbConnectErrorMessage("unavailable", "Weibo sign-in is not available")));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (listener != null && resultCode == Activity.RESULT_CANCELED && data != null) listener.cancel();
    }
}
