/*
 * Opens a full-screen image viewer for a news image. onEventAction stores the page's parameter in
 * the RuntimeDataManager instead of the Intent and then starts ShowNewsContentPageImageActivity.
 * No reply is sent to the page.
 */
package com.evtanix.android.component.webjs;

import android.content.Intent;
import android.webkit.WebView;

import com.evtanix.android.zx.ShowNewsContentPageImageActivity;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import unnamed.RuntimeDataManager;

public class DisplayImageThumbnail extends PrinterJavaScriptInterface {

    public static final String NEWS_IMAGE_URL_KEY = "NEWS_IMAGE_URL_KEY";

    @Override
    public void onEventAction(WebView v, String param0, String param1) {
        super.onEventAction(v, param0, param1);

        // A null or empty parameter opens nothing.
        if (param1 != null && !param1.equals("")) {

            Intent intent = new Intent(HexinApplication.getInstance(), ShowNewsContentPageImageActivity.class);
            // Needed because the activity is started from the application context rather than from
            // an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
            // Without a RuntimeDataManager the activity is not started, so it never opens without
            // its parameter stored.
            if (runtimeDataManager != null) {
                runtimeDataManager.setParam(param1);
                HexinApplication.getInstance().startActivity(intent);
            }

        }
    }
}
