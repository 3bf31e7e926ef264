/*
 * Sends native events, such as share, photo, comment and collect results, to web pages. Each
 * instance sets itself as the static mInterface on construction and on every onEventAction, and
 * also records itself in a map keyed by the WebView's hashCode; onInterfaceRemoved clears
 * mInterface and removes every map entry pointing to the instance. Static callers use
 * sendClientShareEventToWeb or sendClientEventToWeb, which build {"key":...,"result":{...}} and
 * deliver it through whichever instance mInterface holds. setInterfaceWhenMapContainsWebView can
 * restore mInterface from the map for a given WebView after it was cleared. The registration,
 * removal, lookup and send paths synchronize on LOCK.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;

/**
 * 给Web发送定制类型事件的处理，如果需要给web发送数据，请看此类。
 * 例如，如果需要发送分享的不同结果，就需要调用此类。
 */
public class NotifyNativeEventToWeb extends PrinterJavaScriptInterface {

    private static final String TAG = "NotifyNativeEventToWeb";

    //包含接口的对象，此处为静态
    private static NotifyNativeEventToWeb mInterface;

    //webview hashCode 与接口对象的映射
    private static ConcurrentHashMap<Integer, NotifyNativeEventToWeb> sWebViewNotifyInterfaceMap = new ConcurrentHashMap<>();

    /**
     * An empty array used only as the monitor for the synchronized blocks.
     */
    private static final byte[] LOCK = new byte[0];

    /**
     * 事件关键字
     */
    public static final String EVENT_KEY = "key";

    /**
     * 事件结果
     */
    public static final String EVENT_RESULT = "result";

    public static final String KEY_XINGTAI = "kxian";

    public static final String KEY_COLLECT_CLICK = "collect_1";
    public static final String KEY_COLLECT_CLICK_CANCEL = "collect_2";
    /**
     * 关键字，点击拍照
     */
    public static final String KEY_TAKE_CLICK = "take_1";
    /**
     * 关键字，点击相册
     */
    public static final String KEY_ALBUM_CLICK = "album_1";
    /**
     * 关键字，点击保存到相册
     */
    public static final String KEY_SAVEALBUM_CLICK = "savealbum_1";

    public static final String KEY_SHARE_CLICK = "share_1";
    public static final String KEY_SHARE_CLICK_CANCEL = "share_2";
    public static final String KEY_SHARE_SELECT_TYPE = "share_3";
    public static final String KEY_SHARE_RESULT = "share_4";
    public static final String KEY_SEND_COMMENT = "send_comment";

    public static final String KEY_EDIT_COMMENT_CLICK = "edit_comment_pen";


    public static final String KEY_OPEN_COMMENT = "open_comment";

    public static final String KEY_CLOSE_COMMENT = "close_comment";

    public static final String KEY_DISMISS_COMMENT = "dismiss_comment";

    public static final String KEY_COMENTS_TO_NEWS = "comments_to_news";

    public static final String KEY_NEWS_TO_COMMENTS = "news_to_comments";

    public static final String KEY_PERSONAL_CENTER = "open_personal_center";

    public static final String KEY_ZX_ROBOT_CBAS = "zx_robot";

    public static final String KEY_ZX_TTS_STOP = "zx_tts_stop";

    /**
     * 结果类返回的code
     */
    public static final String RESULT_CODE = "code";

    public static final String RESULT_NOTIFY_TYPE = "notifyType";

    /**
     * Format for the keys of the result values; index i becomes "value_0", "value_1" and so on.
     */
    public static final String RESULT_VALUE_PREFIX = "value_%s";

    /**
     * code 成功
     */
    public static final int RESULT_CODE_SUCCESS = 0;

    /**
     * code 失败
     */
    public static final int RESULT_CODE_FAIL = 1;

    public static final int RESULT_CODE_2 = 2;

    /**
     * 功能菜单处的分享
     */
    public static final String ENTRANCE_TYPE_FUNCMENU = "funcMenu";

    /**
     * 评论菜单处的分享
     */
    public static final String ENTRANCE_TYPE_PINGLUNMENU = "pinglunMenu";

    /**
     * 框架中的图片分享
     */
    public static final String ENTRANCE_TYPE_HEXINSHARE = "hexinShare";
    /**
     * 评论合成图片分享
     */
    public static final String ENTRANCE_TYPE_COMMENTSHARE = "commentShareByImage";

    /**
     * 保存本地
     */
    public final static String SHARE_TYPE_SAVELOCAL = "bcbd";

    /**
     * 系统分享
     */
    public final static String SHARE_TYPE_SYSTEM = "xtfx";

    /**
     * 微信分享
     */
    public static final String SHARE_TYPE_WX = "wxhy";

    /**
     * 朋友圈分享
     */
    public static final String SHARE_TYPE_WXPYQ = "wxpyq";

    /**
     * QQ空间分享
     */
    public static final String SHARE_TYPE_QQ_ZONE = "qqkj";
    /**
     * QQ好友分享
     */
    public static final String SHARE_TYPE_QQ_FRIEND = "qqhy";

    /**
     * 新浪微博分享
     */
    public static final String SHARE_TYPE_WEIBO_SINA = "wbsina";

    /**
     * 复制链接分享
     */
    public final static String SHARE_TYPE_COPY_LINK = "hyperlink";

    /**
     * 向web页面发送事件的对象
     */
    public NotifyNativeEventToWeb() {
        // Assigned without LOCK, so the newest instance becomes the send target as soon as it is
        // created.
        mInterface = this;
    }

    @Override
    public void onEventAction(WebView view, String callbackId, String data, String json) {
        super.onEventAction(view, callbackId, data, json);
        // mInterface switches to the instance whose page called last; the map keeps one instance
        // per WebView hash, and a later call for the same WebView replaces the earlier entry.
        synchronized (LOCK) {
            mInterface = this;
            if (view != null) {
                sWebViewNotifyInterfaceMap.put(view.hashCode(), this);
                Logger2.i(TAG, "NotifyNativeEventToWeb_onEventAction(): add interface of webview hash code = " + view.hashCode());
            }
        }
    }

    @Override
    public void onEventAction(WebView view, String data, String json) {
        super.onEventAction(view, data, json);
        // Same registration as the four-argument overload.
        synchronized (LOCK) {
            mInterface = this;
            if (view != null) {
                sWebViewNotifyInterfaceMap.put(view.hashCode(), this);
                Logger2.i(TAG, "NotifyNativeEventToWeb_onEventAction(): add interface of webview hash code = " + view.hashCode());
            }
        }
    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        synchronized (LOCK) {
            // mInterface is cleared even if it held a different instance, and sends are then
            // dropped until another instance registers or setInterfaceWhenMapContainsWebView
            // restores one.
            mInterface = null;
            removeMapKey(sWebViewNotifyInterfaceMap, this);
        }
    }

    /**
     * @param map     要从中删除的map
     * @param deleObj 需要删除的对象
     */
    private void removeMapKey(ConcurrentHashMap<Integer, NotifyNativeEventToWeb> map, NotifyNativeEventToWeb deleObj) {
        Logger2.i(TAG, "NotifyNativeEventToWeb_removeMapKey(): ");
        // ConcurrentHashMap allows removal while iterating; every entry whose value is this exact
        // instance (compared by identity) is removed, so an instance registered under several
        // WebView hashes is cleared from all of them.
        for (Map.Entry entry : map.entrySet()) {
            if (entry != null && deleObj == entry.getValue()) {
                map.remove(entry.getKey());
                Logger2.i(TAG, "NotifyNativeEventToWeb_removeMapKey(): remove interface of WebView and it hash code = " + entry.getKey());
            }
        }
    }

    /**
     * 若静态对象mInterface为空，则从map中查找该webview对应的接口对象并赋值。
     *
     * @param clickWebView 分享点击的webview
     */
    public static void setInterfaceWhenMapContainsWebView(WebView clickWebView) {
        // Acts only when mInterface is empty; an interface that is already set is kept, even if it
        // belongs to another WebView.
        if (mInterface != null || clickWebView == null) {
            return;
        }
        synchronized (LOCK) {
            // Looks up by hashCode, the same key used at registration.
            NotifyNativeEventToWeb tcb = sWebViewNotifyInterfaceMap.get(clickWebView.hashCode());
            if (tcb != null) {//若存在则给mInterface进行赋值。
                mInterface = tcb;
                Logger2.i(TAG, "NotifyNativeEventToWeb_setInterfaceWhenMapContainsWebView(): set interface of webview hash code = " + clickWebView.hashCode());
            } else {
                Logger2.w(TAG, "NotifyNativeEventToWeb_setInterfaceWhenMapContainsWebView(): not found interface of webview hash code = " + clickWebView.hashCode());
            }
        }
    }

    /**
     * 构建发送给web的事件json，key为空时返回null
     */
    private static JSONObject buildEventJsonObject(String key, int code, String[] values, String notifyType) {
        if (TextUtils.isEmpty(key))
            return null;
        JSONObject data = null;
        //构建json对象
        try {
            data = new JSONObject();
            data.put(EVENT_KEY, key);
            JSONObject result = new JSONObject();
            // Example: key "share_4", code 0, values {"wxhy"} and a null notifyType produce
            // {"key":"share_4","result":{"code":"0","value_0":"wxhy"}}, with the code stored as a
            // string.
            result.put(RESULT_CODE, String.valueOf(code));
            if (!TextUtils.isEmpty(notifyType)) {
                result.put(RESULT_NOTIFY_TYPE, notifyType);
            }
            // notifyType is omitted when empty, and values are numbered from 0 in array order.
            if (values != null && values.length > 0) {
                int valueCount = values.length;
                for (int i = 0; i < valueCount; i++) {
                    result.put(String.format(RESULT_VALUE_PREFIX, i), values[i]);
                }
            }
            data.put(EVENT_RESULT, result);
        } catch (JSONException e) {
            // On a JSONException the partly filled object is still returned and sent.
            Logger2.error(e);
        }
        return data;
    }

    /**
     * 客户端向web页面发送事件
     */
    public static void sendClientShareEventToWeb(String key, int code, String[] values, String notifyType) {
        // The JSON is built outside the lock; only delivery is synchronized, and a null mInterface
        // drops the event with a log line.
        JSONObject data = buildEventJsonObject(key, code, values, notifyType);
        Logger2.i(TAG, "NotifyNativeEventToWeb_sendClientShareEventToWeb(): json text : " + (data != null ? data.toString() : null));
        if (data != null) {
            synchronized (LOCK) {
                if (mInterface != null) {
                    mInterface.onActionCallBack(data);
                } else {
                    Logger2.i(TAG, "NotifyNativeEventToWeb_sendClientShareEventToWeb(): notify end cause interface is null");
                }
            }
        }
    }

    /**
     * Same as sendClientShareEventToWeb, with no notifyType field.
     */
    public static void sendClientEventToWeb(String key, int code, String[] values) {
        sendClientShareEventToWeb(key, code, values, null);
    }
}
