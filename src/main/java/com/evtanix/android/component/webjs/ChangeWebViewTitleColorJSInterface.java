/*
 * Lets a web page change or restore the host browser's title background color. The message's data
 * object carries a status and a color. A nonempty status schedules the work on the WebView's
 * thread through post, where the change is applied only to a Browser that is still attached. The
 * three-argument entry forwards to the four-argument one, which does the parsing.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.component.Browser;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;

/**
 * 浏览器标题背景色
 */

public class ChangeWebViewTitleColorJSInterface extends PrinterJavaScriptInterface {

    private static final String DATA = "data";

    private static final String STATUS = "status";

    private static final String COLOR = "color";

    private static final String STATUS_RECOVER = "recover";

    private static final String STATUS_CHANGE = "change";

    /**
     * 标题背景色改变并记录
     */
    private void changeTitleColor(final String status, final String color, final WebView browser) {
        // post runs the change later, so the detached check reflects the state at that moment, not
        // when the message arrived.
        browser.post(new Runnable() {
            @Override
            public void run() {
                if (browser instanceof Browser) {
                    final Browser mBrowser = (Browser) browser;
                    if (mBrowser.isDetachedFromWindow()) {
                        return;
                    }
                    if (STATUS_CHANGE.equals(status)) {
                        mBrowser.changeTitleColor(color);
                    } else if (STATUS_RECOVER.equals(status)) {
                        mBrowser.recoverTitleColor();
                    }
                    // Runs for every status, including recover and unrecognised values, so the
                    // given color, possibly empty, is always recorded.
                    mBrowser.setTitleColor(color);
                }
            }
        });

    }

    @Override
    public void onEventAction(WebView browser, String action, String param, String message) {
        super.onEventAction(browser, action, param, message);
        if (browser != null && message != null
                && !"".equals(message.trim())) {
            Logger2.info("AM_SHARE", "ChangeWebViewTitleColorJSInterface onEventAction message=" + message);
            try {
                JSONObject json = new JSONObject(message);
                JSONObject data = json.optJSONObject(DATA);
                // A missing data field, or one that is not an object, ends handling without a
                // reply.
                if (data == null) {
                    return;
                }
                String status = data.optString(STATUS);
                String color = data.optString(COLOR);
                if (!TextUtils.isEmpty(status)) {
                    changeTitleColor(status, color, browser);
                }
            } catch (JSONException e) {
                Logger2.error(e);
            }
        }
    }

    @Override
    public void onEventAction(WebView browser, String action, String message) {
        super.onEventAction(browser, action, message);
        // Passes null for param; the superclass thus receives both the three-argument and the
        // four-argument call for one message.
        onEventAction(browser, action, null, message);
    }


}
