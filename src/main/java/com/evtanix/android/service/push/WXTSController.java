/*
 * Shows tip messages from a successful auth as alerts, or holds them for later when the main UI
 * cannot show them. showDialogForAuthSuccess filters numeric message ids against a per-user
 * SharedPreferences record named userId + "_wxts_text", which holds the last id, user, read flag
 * and content, and it rewrites that record after showing. Messages that cannot be shown now go
 * either to a static queue that showTip flushes, or to the RuntimeDataManager tip, which
 * restoreWxts later turns into a Handler Message. changeWXTSStatus flips the stored read flag from
 * "false" to "true".
 */
package com.evtanix.android.service.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainUiManager;
import unnamed.RuntimeDataManager;
import unnamed.SessionHolder;
import unnamed.NetworkStateHelper;
import unnamed.UiManager;
import unnamed.UserManager;
import unnamed.Logger2;
import unnamed.StringUtils2;

/**
 * 微信通客户端弹窗提醒逻辑
 */

public class WXTSController {

    /**
     * The stored is_read value for a record that was not confirmed; restoreWxts and
     * changeWXTSStatus act only on records with this value.
     */
    private static final String STRING_FALSE = "false";
    /**
     * The record is read as four entries in a fixed order: id, username, is_read, content. Callers
     * treat a null list or a shorter one as having no record.
     */
    private static final int WXTS_DATA_SIZE = 4;
    private static final int WXTS_CONTENT_INDEX = 3;

    /**
     * Queue filled by addTip when no alert can be shown; showTip flushes it and resets it to null.
     * volatile publishes the reference across threads.
     */
    private static volatile List<PushService.PushMessage> sWxtsMessages;

    /**
     * 显示微信通
     * id 为空或为0时直接提示
     */
    public static void showDialogForAuthSuccess(String tipMsg, String id) {
        // Without a UI manager or a message text, nothing is shown or stored.
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager == null || TextUtils.isEmpty(tipMsg)) {
            return;
        }
        // An empty id or "0" skips the duplicate check and the record. The tip shows at once in
        // the main UI, or otherwise is appended to the runtime tips without the reconnect flag.
        if (isInvalidWxtsId(id)) {
            if (uiManager instanceof MainUiManager) {
                String wxt = HexinApplication.getInstance().getResources().getString(R.string.notice);
                uiManager.showAlert(wxt, tipMsg);
            } else {
                saveTipMsgToRuntime(tipMsg, false, false);
            }
        } else if (isNeedShowWxts(id) && getPushSwitcherState()) {
            //弹窗逻辑
            String btnText = HexinApplication.getInstance().getResources().getString(R.string.dialog_alert_title);
            // Becomes "true" only when the check alert returns true; a queued message keeps
            // "false", so the saved record counts as unread.
            String flag = STRING_FALSE;
            // An alert needs both the main UI and a network connection; otherwise the message is
            // queued under pushId "wxts" for showTip.
            if (uiManager instanceof MainUiManager && NetworkStateHelper.isNetworkConnected()) {
                if (uiManager.showAlertWithCheck(btnText, tipMsg, 1, false)) {
                    flag = "true";
                }
            } else {
                PushService.PushMessage message = new PushService.PushMessage();
                message.pushId = "wxts";
                message.title = btnText;
                message.content = tipMsg;
                addTip(message);
            }

            // Only a logged-in user gets a record, and isNeedShowWxts uses that record to suppress
            // ids it has already seen.
            if (UserManager.instance.isLogin()) {
                saveWXTSID(id, UserManager.instance.getUserId(), flag, tipMsg);
            }
        }
    }

    private static boolean isInvalidWxtsId(String id) {
        return TextUtils.isEmpty(id) || "0".equals(id);
    }

    /**
     * 显示提醒框
     * flag 为 true 时不弹框
     * errorCode 为 1004、1005 时使用登录错误提示
     */
    public static void showDialogForFailure(String msgTip, boolean flag, int errorCode) {
        // Codes 1004 and 1005 replace the caller's text with the login error string and use a
        // check alert, or add the reconnect flag when the tip is stored.
        boolean isHandleErrorCode = false;
        if (errorCode == 1004 || errorCode == 1005) {
            isHandleErrorCode = true;
            msgTip = HexinApplication.getInstance().getResources().getString(R.string.login_error_tip);
        }
        UiManager uiManager = MiddlewareProxy.getUiManager();
        // With the main UI present, flag == true drops the message completely. The else branch
        // also runs when there is no main UI, and it stores the tip even if it is empty.
        if (uiManager != null && uiManager instanceof MainUiManager && !TextUtils.isEmpty(msgTip)) {
            if (!flag) {
                String alertTitle = HexinApplication.getInstance().getResources().getString(R.string.notice);
                if (isHandleErrorCode) {
                    uiManager.showAlertWithCheck(alertTitle, msgTip, 0, true);
                } else {
                    uiManager.showAlert(alertTitle, msgTip);
                }
            }
        } else {
            if (isHandleErrorCode) {
                saveTipMsgToRuntime(msgTip, false, true);
            } else {
                saveTipMsgToRuntime(msgTip, false, false);
            }
        }
    }

    /**
     * 取该用户所收到的最后一条微信通详细消息
     *
     * @param userId 用户id
     * @return 有用消息集合
     */
    private static List<String> getWXTSDetail(String userId) {
        // Returns null for an empty userId. Otherwise it returns four entries, each null when its
        // key is missing.
        List<String> returnValues = null;
        if (!TextUtils.isEmpty(userId)) {
            returnValues = new ArrayList<String>();
            // The same per-user file that saveWXTSID writes.
            SharedPreferences sharedPreferenceObj = HexinApplication.getInstance().getSharedPreferences(
                    userId + "_wxts_text", Context.MODE_PRIVATE);
            returnValues.add(sharedPreferenceObj.getString("wxtsid", null));
            returnValues.add(sharedPreferenceObj.getString("username", null));
            returnValues.add(sharedPreferenceObj.getString("is_read", null));
            returnValues.add(sharedPreferenceObj.getString("wxts_content", null));
        }
        return returnValues;
    }

    /**
     * 判断是否需要显示微信通
     * wxtsId 仅支持数字
     */
    private static boolean isNeedShowWxts(String wxtsId) {
        String userId = UserManager.instance.getUserId();
        // A non-numeric id, or no current user id, gives false, so nothing is shown. If parseInt
        // throws, the catch below logs the error and also returns false.
        if (!TextUtils.isEmpty(wxtsId) && StringUtils2.isNumeric(wxtsId) && !TextUtils.isEmpty(userId)) {
            try {
                int serwxtsid = Integer.parseInt(wxtsId);
                List<String> wxtsDetail = getWXTSDetail(userId);
                if (wxtsDetail == null || wxtsDetail.size() < WXTS_DATA_SIZE) {
                    return true;
                }

                // An empty stored id becomes the "-1" sentinel, which always leads to showing the
                // message.
                String ori = wxtsDetail.get(0);
                if (TextUtils.isEmpty(ori) || !StringUtils2.isNumeric(wxtsId)) {
                    ori = "-1";
                }

                int locwxtsid = Integer.parseInt(ori);
                String username = wxtsDetail.get(1);
                String isRead = wxtsDetail.get(2);
                // Suppression needs all four conditions: same user, a stored id, an incoming id no
                // greater than the stored one, and is_read not "false". Example: stored 12 with
                // "true" gives false for incoming 10 and true for 13. Stored 12 with "false" gives
                // true even for incoming 12.
                if (TextUtils.equals(userId, username) && !"-1".equals(ori)
                        && serwxtsid <= locwxtsid && !STRING_FALSE.equals(isRead)) {
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return false;
    }

    /**
     * 保存信息
     */
    private static void saveWXTSID(String wxtsId, String userId, String isRead, String tipMsg) {
        // Overwrites all four keys together. apply() updates the in-memory map at once, so the
        // next getWXTSDetail call sees the new values.
        if (!TextUtils.isEmpty(userId)) {
            SharedPreferences sp = HexinApplication.getInstance().getSharedPreferences(
                    userId + "_wxts_text", Context.MODE_PRIVATE);
            sp.edit().putString("wxtsid", wxtsId)
                    .putString("username", userId)
                    .putString("is_read", isRead)
                    .putString("wxts_content", tipMsg)
                    .apply();
        }
    }

    /**
     * 推送开关是否打开，未读取到配置时视为打开
     */
    private static boolean getPushSwitcherState() {
        // The push switch is key "open_push" in "push_setting.dat"; when the key is missing it
        // reads as on.
        SharedPreferences sp = HexinApplication.getInstance().getSharedPreferences(
                "push_setting.dat", Context.MODE_PRIVATE);
        if (sp == null) {
            return true;
        }
        return sp.getBoolean("open_push", true);
    }


    /**
     * 保存提醒数据
     *
     * @param tipMsg
     */
    private static void saveTipMsgToRuntime(String tipMsg, boolean replace, boolean bReconnect) {
        // With no runtime data manager, the tip is dropped. replace sets the single tip, and
        // otherwise the tip is appended with the reconnect flag; every call in this class passes
        // replace = false.
        if (MiddlewareProxy.getmRuntimeDataManager() != null) {
            if (replace) {
                MiddlewareProxy.getmRuntimeDataManager().setTipMsg(tipMsg);
            } else {
                MiddlewareProxy.getmRuntimeDataManager().addTipMsg(tipMsg, bReconnect);
            }
        }
    }

    /**
     * 恢复未读的微信通提示信息
     */
    public static Message restoreWxts(Handler wxtsHandler) {
        Message wxtsMsg = null;
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        // Restoring requires a stored tip, a live session and a logged-in user.
        if (runtimeDataManager != null
                && !TextUtils.isEmpty(runtimeDataManager.getTipMsg())
                && SessionHolder.getSession() != null
                && UserManager.instance.isLogin()) {
            String tipMsg = runtimeDataManager.getTipMsg();
            String userId = UserManager.instance.getUserId();
            List<String> wxtsDetail = getWXTSDetail(userId);
            if (wxtsDetail != null && wxtsDetail.size() >= WXTS_DATA_SIZE) {
                String wxtsId = wxtsDetail.get(0);
                String isRead = wxtsDetail.get(2);
                // 已读消息不再提示
                String wxtsContent = wxtsDetail.get(WXTS_CONTENT_INDEX);
                // A Message is built only when the runtime tip equals the stored id, the record is
                // still "false", and the content does not start with "@".
                if (TextUtils.equals(tipMsg, wxtsId) && TextUtils.equals(STRING_FALSE, isRead)
                        && !wxtsContent.startsWith("@")) {
                    String btnText = HexinApplication.getInstance().getResources().getString(R.string.dialog_alert_title);
                    Bundle bundle = new Bundle();
                    bundle.putString("tipDialogTitle", btnText);
                    bundle.putString("tipDialogBody", wxtsDetail.get(WXTS_CONTENT_INDEX));
                    if (wxtsHandler != null) {
                        // obtainMessage sets the handler as the target. A plain new Message has no
                        // target, so the caller must send it through a handler.
                        wxtsMsg = wxtsHandler.obtainMessage();
                    } else {
                        wxtsMsg = new Message();
                    }
                    wxtsMsg.obj = bundle;
                    // The receiving handler must read what == 10 and the Bundle keys
                    // "tipDialogTitle" and "tipDialogBody".
                    wxtsMsg.what = 10;
                }
            }
            // The tip is cleared whenever the outer check passed, whether or not a Message was
            // built, so each stored tip is restored at most once.
            runtimeDataManager.setTipMsg(null);
        }
        return wxtsMsg;
    }

    /**
     * 更改是否已读配置
     */
    public static void changeWXTSStatus() {
        // When not logged in, the empty userId makes getWXTSDetail return null, and the method
        // returns without writing.
        String userId = "";
        if (UserManager.instance.isLogin()) {
            userId = UserManager.instance.getUserId();
        }
        List<String> curwxtlist = getWXTSDetail(userId);
        if (curwxtlist == null || curwxtlist.size() < WXTS_DATA_SIZE) {
            return;
        }

        String wxtsId = curwxtlist.get(0);
        String userName = curwxtlist.get(1);
        String isRead = curwxtlist.get(2);
        String wxtscontent = curwxtlist.get(WXTS_CONTENT_INDEX);
        // Only the read flag changes; the id, the username and the content are written back
        // unchanged.
        if (TextUtils.equals(STRING_FALSE, isRead)) {
            saveWXTSID(wxtsId, userName, "true", wxtscontent);
        }
    }

    public static void addTip(PushService.PushMessage message) {
        if (sWxtsMessages == null) {
            sWxtsMessages = new ArrayList<>();
        }
        sWxtsMessages.add(message);
    }

    /**
     * Each queued message becomes its own alert titled with the notice string. If the UI manager
     * is null, the messages are still discarded when the list is reset.
     */
    public static void showTip() {
        if (sWxtsMessages != null) {
            UiManager uiManager = MiddlewareProxy.getUiManager();
            for (PushService.PushMessage msg : sWxtsMessages) {
                String btnText = HexinApplication.getInstance().getResources().getString(R.string.notice);
                if (uiManager != null && msg != null) {
                    uiManager.showAlert(btnText, msg.getContent());
                }
            }
            sWxtsMessages = null;
        }
    }
}
