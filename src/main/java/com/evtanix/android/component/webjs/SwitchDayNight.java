/*
 * Switches the app between day and night themes at a web page's request. The type field is mapped
 * to 0 or 1. Then, on the UI thread, the stored theme is changed if it differs, the status bar of
 * the hosting Activity is styled again, and "1" is sent back to the page. Nothing is sent back
 * when the input is missing or invalid.
 */
package com.evtanix.android.component.webjs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;

/**
 * 切换主题样式
 */

public class SwitchDayNight extends PrinterJavaScriptInterface {

    private static final String KEY_TYPE = "type";

    private static final String THEME_NIGHT = "1";

    private static final String CODE_FAIL = "0";

    private static final String CODE_SUCC = "1";

    @Override
    public void onEventAction(WebView view, String matchedEvent, String param) {
        super.onEventAction(view, matchedEvent, param);
        // A null view, event or param ends the call silently, with no reply.
        if (view == null || matchedEvent == null || param == null) {
            return;
        }
        String type = null;

        try {
            JSONObject json = new JSONObject(param);
            // getString throws when type is missing, so that case is logged the same way as
            // malformed JSON.
            type = json.getString(KEY_TYPE);
            if (!TextUtils.isEmpty(type)) {
                // Only "1" after trimming selects night: " 1 " gives 1, while "2" or "0" gives 0.
                final int theme = stringToInt(type);// 0是日间模式，1是夜间模式
                final Context context = view.getContext();
                UiThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeDayNight(context, theme);
                        // The WebView's context must be an Activity, or this cast fails.
                        MiddlewareProxy.statusTranslucentAndSetColor((Activity) context);
                        boolean isVip = HexinUtils.isUserVIP();
                        MiddlewareProxy.changeStatusBackgroud((Activity) context, isVip);
                        onActionCallBack(CODE_SUCC);
                    }
                });
            }
        } catch (JSONException e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * 切换日间夜间模式
     */
    private void changeDayNight(Context context, int mode) {
        // Writes the preference and calls changeMode only when the mode differs, so asking for the
        // current theme still gets a success reply with no change.
        if (mode != ThemeManager.getCurrentTheme()) {
            SharedPrefsHelper.putInt(context, "_sp_system_theme", "system_theme", mode);
            ThemeManager.changeMode();
        }
    }

    private int stringToInt(String type) {
        int theme = 0; // 0是日间模式，1是夜间模式
        if (type != null && THEME_NIGHT.equals(type.trim())) {
            theme = 1;
        }
        return theme;
    }
}
