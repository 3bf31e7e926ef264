// Stand-in for the Sina Weibo SDK 4.x (not served by Maven Central; the served 11.x has another API):
// sharing is not rebuilt. Without the Weibo client a share cannot be handed over, so the result
// that comes back reports a failure.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;
    private boolean registered;
    private WeiboMultiMessage pending;

    public WbShareHandler(Activity activity) { this.activity = activity; }

    public boolean registerApp() {
        registered = WbSdk.getAuthInfo() != null;
        return registered;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        pending = message;
        // no client to hand the message to: the activity gets its result intent at once
        activity.runOnUiThread(() -> {
            if (activity instanceof WbShareCallback) doResultIntent(new Intent(), (WbShareCallback) activity);
        });
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (callback == null) return;
        if (pending == null) callback.onWbShareCancel();
        else callback.onWbShareFail();
        pending = null;
    }
}
