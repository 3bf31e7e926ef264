/*
 * Lets a web page change its host's title-bar button and report a tracking URL, and lets native
 * code tell the page which button was clicked. Each incoming message stores this instance in a
 * static field, and notifyWebClickEvent later calls back into the page through that reference.
 * onInterfaceRemoved clears the field, so notifications sent before any message or after removal
 * are dropped. The host is found by walking up at most three parents from the WebView.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ComponentLifecycleListener;
import unnamed.Logger2;

/**
 * ChangeWebViewButtonJSInterface
 *
 */
public class ChangeWebViewButtonJSInterface extends PrinterJavaScriptInterface {

    /**
     * 从WebView向上寻找按钮监听时的最大层级
     */
    private static final int MAX_TOP_LEVEL = 3;

    private static final String TAG = "ChangeWebViewButtonJSInterface";

    private static final String KEY_MAIDIAN_URL = "maiDianUrl";

    private static final String KEY_BUTTON_ID = "buttonID";

    private static final String KEY_CLICK_BUTTON = "clickButton";

    public static final String VALUE_BUTTON_ID_DEFAULT = "0";

    public static final String VALUE_BUTTON_ID_XJB = "1";

    public static final String VALUE_BUTTON_ID_HTTL = "2";

    public static final String VALUE_BUTTON_XJB_RECORD = "xjb_record";

    public static final String VALUE_BUTTON_XJB_INSTRUCTION = "xjb_instruction";

    static final String VALUE_BUTTON_GQZY_SHARE = "native_share";

    /**
     * 保存次Interface的引用
     */
    private static ChangeWebViewButtonJSInterface mInterface;

    @Override
    public void onEventAction(WebView browser, String action,
                              String message) {
        super.onEventAction(browser, action, message);
        // Set before the message is checked, so even an empty message makes this instance the
        // notification target; being static, only the latest instance to receive a message is
        // notified.
        mInterface = this;

        if (browser != null && message != null
                && !"".equals(message.trim())) {
            Logger2.info(TAG, "ChangeWebViewTitleJSInterface onEventAction message=" + message);
            try {
                JSONObject json = new JSONObject(message);
                String buttonId = json.optString(KEY_BUTTON_ID);
                String maidianUrl = json.optString(KEY_MAIDIAN_URL);
                ComponentLifecycleListener listener = pickWebTitleButtonUpdateListener(browser, MAX_TOP_LEVEL);
                // With no listener in range, both fields are ignored without any log.
                if (listener != null) {
                    // Each field is applied on its own, so a message can carry either one or both.
                    if (!TextUtils.isEmpty(buttonId)) {
                        listener.updateTitleButton(buttonId);
                    }
                    if (!TextUtils.isEmpty(maidianUrl)) {
                        listener.sendWebStat(maidianUrl);
                    }
                }
            } catch (JSONException e) {
                Logger2.error(e);
            }
        }
    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        mInterface = null;
    }

    /**
     * 交给三参数的onEventAction处理message
     */
    @Override
    public void onEventAction(WebView browser, String action, String param,
                              String message) {
        super.onEventAction(browser, action, param, message);
        // The param argument is dropped; the superclass receives both the four-argument and the
        // three-argument call for one message.
        onEventAction(browser, action, message);
    }

    /**
     * 通知Web点击跳转按钮
     *
     * @param buttonId 被点击按钮的标识
     */
    public static void notifyWebClickEvent(String buttonId) {
        if (mInterface != null) {
            // A null or empty id builds no message, so nothing is sent.
            JSONObject json = buildReturnMessage(buttonId);
            if (json != null) {
                mInterface.onActionCallBack(json);
            }
        }
    }

    /**
     * 构建返回给Web的消息
     */
    private static JSONObject buildReturnMessage(String buttonId) {
        // Stays null for an empty id and is reset to null if the put fails, so callers get either
        // a complete message or null.
        JSONObject json = null;
        if (!TextUtils.isEmpty(buttonId)) {
            json = new JSONObject();
            try {
                json.put(KEY_CLICK_BUTTON, buttonId);
            } catch (JSONException e) {
                Logger2.error(e);
                json = null;
            }
        }
        return json;
    }

    /**
     * 从Webview从下往上，寻找实现了ComponentLifecycleListener接口的父View
     */
    private ComponentLifecycleListener pickWebTitleButtonUpdateListener(View browser, int optimalLevel) {
        if (null == browser || optimalLevel <= 0) {
            return null;
        }
        ViewParent parent = browser.getParent();
        ComponentLifecycleListener listener = null;
        // With a limit of 3, the parent, grandparent and great-grandparent are checked, and a
        // listener four levels up is not found; a null parent ends the walk early with null.
        for (int i = 0; i < optimalLevel; ++i) {
            if (parent instanceof ComponentLifecycleListener) {
                listener = (ComponentLifecycleListener)parent;
                return listener;
            } else if (parent == null) {
                return listener;
            } else {
                parent = parent.getParent();
            }
        }
        return listener;
    }

}
