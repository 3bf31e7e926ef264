/*
 * Lets a page ask the Browser that hosts it to retry the URL that last failed. A message equal to
 * "flashpage" reloads that URL on the UI thread when the network is available, or shows a "network
 * not available" toast otherwise.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.component.Browser;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.NetworkUtils2;
import unnamed.ToastUtil2;
import unnamed.UiThreadHelper;

public class ReFlashPage extends PrinterJavaScriptInterface {
    private static final String FLASHPAGE = "flashpage";

    @Override
    public void onEventAction(final WebView view, String functionName, String message) {
        // Other messages, and views that are not a Browser, skip the reload but still reach the
        // superclass below.
        if (FLASHPAGE.equals(message) && view instanceof Browser) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String failedUrl = ((Browser) view).getDisconnectUrl();
                    // Nothing happens when the Browser has no failed URL recorded.
                    if (!TextUtils.isEmpty(failedUrl)) {
                        if (NetworkUtils2.isNetworkAvailable(HexinApplication
                                .getInstance())) {
                            view.loadUrl(failedUrl);
                        } else {
                            String msg = view.getContext().getResources().getString(
                                    R.string.network_not_avaliable);
                            ToastUtil2
                                    .makeText(view.getContext(), msg,
                                            2000, 3)
                                    .show();
                        }
                    }
                }
            });
        }
        // The superclass is notified after the reload is scheduled; the posted runnable may run
        // later.
        super.onEventAction(view, functionName, message);
    }
}
