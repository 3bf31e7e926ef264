/*
 * Accepts a bridge action and hands it to the superclass; apart from an early return on an empty
 * message, it does nothing more.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

public class ChargeFunShortCutInterface extends PrinterJavaScriptInterface {

    @Override
    public void onEventAction(final WebView browser, final String action, final String message) {
        super.onEventAction(browser, action, message);
        if (TextUtils.isEmpty(message)) {
            return;
        }
    }
}
