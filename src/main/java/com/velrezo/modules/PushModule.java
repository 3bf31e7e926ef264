/*
 * Bridges a React Native push-message dialog to native push bookkeeping, navigation and
 * statistics. JavaScript calls the @ReactMethod entries. Most of them mark a push as read in
 * PushFileManager cache slots, clear the unread red point through resetRedPointState, tell
 * PushService the message was read, and then close the floating dialog on the UI thread. A second
 * path shows a native feedback popup and posts the typed text to a feedback URL. That popup opens
 * either on request or once shouldShowUserFeedback has counted enough arrivals from a push.
 * Statistic ids are built from the current page's cbas id as trimmed by getCurrentPageCbasId.
 */
package com.velrezo.modules;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.JsonObject;
import com.evtanix.android.service.push.PushConnect;
import com.evtanix.android.service.push.PushFileManager;
import com.evtanix.android.service.push.PushService;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.RuntimeDataManager;
import unnamed.StatParam;
import unnamed.FlashOrderManager;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.AdStatReporter;
import unnamed.KeyboardPopupFactory;
import unnamed.StatisticsUtil;
import unnamed.BackgroundExecutor;
import unnamed.Logger2;
import unnamed.UrlUtils;
import unnamed.JsonUtils;
import unnamed.InputMethodHelper;
import unnamed.NetworkUtils2;
import unnamed.ScreenUtils;
import unnamed.ResourceManager;
import unnamed.PushRedPointListener;
import unnamed.UserFeedbackPopup;

public class PushModule extends ReactContextBaseJavaModule {

    /**
     * Also the module name returned by getName, so JavaScript looks this module up as
     * "PushModule".
     */
    private static final String TAG = "PushModule";

    /**
     * Soft-input mode saved by setInputMethod(true) and put back by setInputMethod(false); it
     * starts at 2, which is what a restore applies if no save happened first.
     */
    private int mSoftKeyBoardMode = 2;

    public PushModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Sets the push dialog height on the Hexin activity. Any height of zero or less falls back to
     * the screen-derived default, so 0 and -1 both give ScreenUtils.getDefaultDialogHeight.
     * Nothing happens when the activity is missing or finishing.
     */
    @ReactMethod
    public void resetPushDialogHeight(int height) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Hexin hexin = MiddlewareProxy.getHexin();
                if (hexin != null && !hexin.isFinishing()) {
                    if (height <= 0) {
                        hexin.setPushDialogHeight(ScreenUtils.getDefaultDialogHeight(HexinApplication.getInstance()));
                    } else {
                        hexin.setPushDialogHeight(height);
                    }
                }
            }
        });
    }

    /**
     * Records a push the user disliked. It is written to cache slots 1 and 0, the red point is
     * cleared only if this pushId is the pending unread one, and the message id is marked read. An
     * empty pushId or pushType returns before any of that.
     */
    @ReactMethod
    public void saveUnlikePush(String pushId, String pushType, int id) {
        if (TextUtils.isEmpty(pushId) || TextUtils.isEmpty(pushType)) {
            return;
        }
        Logger2.d("PushModule", "saveUnlikePush() called with: pushId = [" + pushId + "], time = [" + pushType + "]");
        PushConnect.getInstance().getPushFileManager().savePushToCache(1, pushId, pushType);
        PushConnect.getInstance().getPushFileManager().savePushToCache(0, pushId, pushType);
        resetRedPointState(pushId);
        PushService.getInstance().updateSANMessageReaded(id);
    }

    /**
     * Handles the dialog close. An unsigned push re-shows the red point. A signed push with
     * non-empty ids other than "wxts" is marked read like in saveUnlikePush, but only in cache
     * slot 0. Any other combination, such as isPush false, only closes the dialog, which happens
     * in every case. cbasId and recommendType are not read.
     */
    @ReactMethod
    public void closePushDialog(boolean isSign, boolean isPush, int id, String pushId, String pushType, String cbasId, String recommendType) {
        if (!isSign && isPush) {
            notifyRedPointEvent(true);
        } else if (isSign && isPush && !TextUtils.isEmpty(pushId) && !TextUtils.isEmpty(pushType)
                && !TextUtils.equals(pushId, "wxts")) {

            PushConnect.getInstance().getPushFileManager().savePushToCache(0, pushId, pushType);
            resetRedPointState(pushId);
            PushService.getInstance().updateSANMessageReaded(id);
        }

        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeDialog();
            }
        });
    }

    /**
     * Posts to the UI thread and tells every PushRedPointListener held by the runtime data manager
     * whether to show the red point. The call returns before any listener runs, and a null manager
     * means no listener is told.
     */
    private static void notifyRedPointEvent(final boolean isShow) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null) {
                    for (PushRedPointListener pushListener : runtimeDataManager.getPushRedPointListeners()) {
                        pushListener.onRedPointChanged(isShow);
                    }
                }
            }
        });
    }

    /**
     * Tints the dialog's outermost container with the theme's transparent color at 0.6 alpha and
     * resets the dialog to the default height. resetPushDialogHeight posts again, so the height
     * change runs in a later UI-thread task.
     */
    @ReactMethod
    public void showTips() {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int color = HexinUtils.getSpecificAlphaColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.transparent), 0.6f);
                changeBackgroundColor(color);
                resetPushDialogHeight(ScreenUtils.getDefaultDialogHeight(HexinApplication.getInstance()));
            }
        });
    }

    /**
     * Opens the push target URL; an empty url returns before any state changes. The push is cached
     * in slot 0 only when both pushType and cbasId are non-empty, but the red point reset and the
     * read mark always run. The dialog is closed before the jump.
     */
    @ReactMethod
    public void jumpNativePage(String url, String title, String pushType, String cbasId, int id) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Logger2.d(TAG, "jumpNativePage() called with: url = [" + url + "], title = [" + (title != null ? title : "") + "]");
        if (title == null) {
            title = "";
        }

        // A separate local is needed because title is reassigned above, and the anonymous Runnable
        // can only capture effectively final locals; a null title arrives here as "" and becomes
        // the toast text.
        String toastContent = title;
        if (!TextUtils.isEmpty(pushType) && !TextUtils.isEmpty(cbasId)){
            PushConnect.getInstance().getPushFileManager().savePushToCache(0, pushType, cbasId);
        }
        resetRedPointState(pushType);
        PushService.getInstance().updateSANMessageReaded(id);
        UiThreadHelper.runOnUiThread(new Runnable() {
            public void run() {
                closeDialog();
                UrlUtils.jumpToUrl(url, toastContent, 2804);
            }
        });
    }

    /**
     * Looks up the dialog's outermost container in the current activity's window and recolors it;
     * a missing activity or view leaves everything unchanged.
     */
    private void changeBackgroundColor(int toolbarColor) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            View sposedContainer = activity.getWindow().findViewById(R.id.dialogplus_outmost_container);
            if (sposedContainer != null) {
                sposedContainer.setBackgroundColor(toolbarColor);
            }
        }
    }

    /**
     * Dismisses the floating dialog on the Hexin activity unless it is absent or finishing; every
     * caller here runs it inside a UI-thread task.
     */
    private void closeDialog() {
        Hexin activity = MiddlewareProxy.getHexin();
        if (activity != null && !activity.isFinishing()) {
            activity.dismissFloatingDialog();
        }
    }

    /**
     * Clears the red point if stockJson equals the unread push id. Then, on the UI thread, it
     * dismisses the dialog and hands messageId to PushService with the second argument 1. cbasId
     * is not read.
     */
    @ReactMethod
    public void doPush(String stockJson, int messageId, String cbasId) {
        Logger2.d(TAG, "doPush() called with: pushId = [" + stockJson + "]");
        resetRedPointState(stockJson);
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Hexin hexin = MiddlewareProxy.getHexin();
                if (hexin != null && !hexin.isFinishing()) {
                    hexin.dismissFloatingDialog();
                }
                PushService.getInstance().doPushMessage(messageId, 1);
            }
        });

    }

    /**
     * Clears the unread-push marker only when the given id matches the one stored in the runtime
     * data manager; a null manager or a mismatch does nothing. Because the stored id is set to ""
     * afterwards, a second call with the same id changes nothing.
     */
    public static void resetRedPointState(String outputStockCode) {
        Logger2.d(TAG, "resetRedPointState() called with: unreadPushCount = [" + outputStockCode + "]");
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null && TextUtils.equals(outputStockCode, runtimeDataManager.getUnreadPushId())) {
            // 有推送时，重置推送提醒状态
            SharedPrefsHelper.putBoolean("_sp_msg_center_profile", "sp_key_msg_center_new_push", false);
            // 通知到上层，消除红点
            notifyRedPointEvent(false);
            // 则需要将未读推送id清空
            runtimeDataManager.setUnreadPushId("");
        }
    }

    /**
     * Closes the push dialog and then opens the feedback popup, both in one UI-thread task, so the
     * popup appears after the dismissal.
     */
    @ReactMethod
    public void userFeedback(String pushId, int id) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeDialog();
                showUserFeedback(pushId, id);
            }
        });
    }

    /**
     * Current feedback popup. It is set to null when the popup is closed or submitted, so the next
     * showUserFeedback builds a fresh one.
     */
    private UserFeedbackPopup mUserFeedbackPop;

    /**
     * The soft-input mode is forced before showing and restored by both listeners, so each show
     * has to end in close or submit to get the saved mode back. An open flash-order popup is
     * dismissed first. The popup is created lazily, initialised once, and configured after show()
     * with buttons, hint, empty text and title.
     */
    private void showUserFeedback(final String pushId, final int id) {
        // 显示弹窗的时候强制adjustResize
        setInputMethod(true);

        if (FlashOrderManager.getInstance().isShowing()) {
            FlashOrderManager.getInstance().dismiss();
        }

        if (mUserFeedbackPop == null) {
            mUserFeedbackPop = new UserFeedbackPopup();
        }

        if (!mUserFeedbackPop.isInitialized()) {
            mUserFeedbackPop.init(null);
        }

        // Close reports the click statistic "<page>_dialog.push.fankui.speak.close.<pushId>", with
        // an empty page part when no cbas id exists. It then drops the popup reference and
        // restores the input mode.
        mUserFeedbackPop.setOnCloseClickListener(new UserFeedbackPopup.OnCloseClickListener() {
            @Override
            public void onCloseClick(View view) {
                // 关闭弹窗
                String cbasId = getCurrentPageCbasId();
                StatisticsUtil.sendClickCbas((TextUtils.isEmpty(cbasId) ? "" : cbasId) +
                                "_dialog.push.fankui.speak.close" + "." + pushId,
                        false);

                mUserFeedbackPop = null;
                setInputMethod(false);
            }
        });
        // Submit acts only when the button is enabled and the text is non-empty. In that case the
        // text is sent, the popup is cleared, hidden and dropped, and a success message is shown
        // for the id. The input mode is restored even when nothing was sent, while the popup
        // itself stays open then.
        mUserFeedbackPop.setOnSubmitClickListener(new UserFeedbackPopup.OnSubmitClickListener() {
            @Override
            public void onSubmitClick(View view) {
                if (view.isEnabled()) {
                    if (mUserFeedbackPop != null) {
                        String content = mUserFeedbackPop.getInputText();
                        if (!TextUtils.isEmpty(content)) {
                            sendUserFeedback(content, pushId);
                            mUserFeedbackPop.clearInput();
                            mUserFeedbackPop.hideSoftKeyboard();
                            mUserFeedbackPop.dismiss();
                            mUserFeedbackPop = null;

                            showFeedbackSuccess(id);
                        }
                    }
                }
                setInputMethod(false);
            }
        });
        mUserFeedbackPop.show();
        mUserFeedbackPop.setButtons(R.string.button_close, R.color.white_FFFFFE,
                R.string.push_submit_user_feedback, R.color.red_E93030);
        mUserFeedbackPop
                .setHint(HexinApplication.getInstance().getResources().getString(R.string.push_user_feedback_hint));
        mUserFeedbackPop.setInputText("");
        mUserFeedbackPop.setInputType(0);
        mUserFeedbackPop.setTitle("");
    }

    /**
     * Shows the stored PushService message for this id through KeyboardPopupFactory with the
     * argument 2, only while the Hexin activity is alive.
     */
    private void showFeedbackSuccess(final int id){
        Hexin activity = MiddlewareProxy.getHexin();
        if (activity != null && !activity.isFinishing()) {
            PushService.PushMessage msg = PushService.getInstance().getMessage(id);
            KeyboardPopupFactory.getInstance().showPushMessage(activity, msg, 2);
        }
    }

    /**
     * Sends the feedback as form fields through AdStatReporter.postRequest to the
     * push_user_feedback_url string. The same entry id goes to the click statistic and, prefixed
     * with "g_", into the ext JSON beside targid. For example, page "home" and push "p1" give
     * "g_home_dialog.push.fankui.speak.tijiaofankui.p1". An empty message or pushId sends nothing.
     */
    private void sendUserFeedback(String message, String pushId){
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(pushId)) {
            return;
        }
        Logger2.d(TAG, "sendUserFeedback() called with: content = [" + message + "], pushId = [" + pushId + "]");
        String cbasId = getCurrentPageCbasId();
        String entryId = (TextUtils.isEmpty(cbasId) ? "" : cbasId) + "_dialog.push.fankui.speak.tijiaofankui." + pushId;
        StatisticsUtil.sendClickCbas(entryId, false);

        String url = ResourceManager.getInstance().getString(R.string.push_user_feedback_url);

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("control", "OpinionAccess");
        paramMap.put("action", "saveOpinion");
        paramMap.put("type", "2");
        paramMap.put("source", "ths_mobile_push_feedback");
        paramMap.put("userId", MiddlewareProxy.getUserId());
        paramMap.put("userName", MiddlewareProxy.getUserName());
        paramMap.put("question", message);
        paramMap.put("application", MiddlewareProxy.getHangqingConfigManager().getValue("for"));
        paramMap.put("innerVersion", String.valueOf("G037.08.431.1.32"));
        paramMap.put("applicationVersion", NetworkUtils2.getAppVersion(HexinApplication.getInstance()));
        paramMap.put("systemVersion", String.valueOf(Build.VERSION.SDK_INT));
        paramMap.put("serverAddress", CommunicationService.getInstance().getToken());
        // Spaces in the device model become underscores, e.g. "A B" becomes "A_B".
        paramMap.put("model", android.os.Build.MODEL.replace(" ", "_"));
        paramMap.put("build", String.valueOf("G037.08.431.1.32"));

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("targid", pushId);
        jsonObject.addProperty("entryid", "g_"+entryId);
        paramMap.put("ext", JsonUtils.toJson(jsonObject, JsonObject.class));
        Logger2.d(TAG, "run() called :" + paramMap.toString());
        AdStatReporter.postRequest(url, paramMap);

    }

    /**
     * true saves the current soft-input mode and then forces 18; false puts back whatever value
     * was last saved.
     */
    private void setInputMethod(boolean isForce) {
        if (isForce) {
            mSoftKeyBoardMode = InputMethodHelper.getSoftInputMode();
            InputMethodHelper.setSoftInputMode(18);
        } else {
            InputMethodHelper.setSoftInputMode(mSoftKeyBoardMode);
        }
    }

    /**
     * Sends resultTitle as a GET request built on a background thread, and all three arguments
     * must be non-empty. Values are appended to the push_feedback_url string as they are, and ts
     * is in seconds. An empty page id yields an entryid such as
     * "g__dialog.push.fankui.submit.<pushType>".
     */
    @ReactMethod
    public void sendPushFeedback(String resultTitle, String pushId, String pushType) {
        if (TextUtils.isEmpty(resultTitle) || TextUtils.isEmpty(pushId) || TextUtils.isEmpty(pushType)){
            return;
        }
        Logger2.d(TAG, "sendPushFeedback() called with: selectedPushLabels = [" + resultTitle + "], targetId = [" + pushId + "], pushId = [" + pushType + "]");
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String cbasId = getCurrentPageCbasId();

                String url = ResourceManager.getInstance().getString(R.string.push_feedback_url);
                StringBuilder cbasBuilder = new StringBuilder(url);
                cbasBuilder.append("client_userid=").append(MiddlewareProxy.getUserId());
                cbasBuilder.append("&app_ver=").append("G037.08.431.1.32");
                cbasBuilder.append("&title=").append(resultTitle);
                cbasBuilder.append("&targid=").append(pushId);
                cbasBuilder.append("&entryid=").append("g_"+cbasId+"_dialog.push.fankui.submit." + pushType);
                cbasBuilder.append("&device=").append(Build.MODEL.replace(" ", "_"));
                cbasBuilder.append("&ts=").append(System.currentTimeMillis() / 1000);
                Logger2.d(TAG, "run() called :" + cbasBuilder.toString());
                AdStatReporter.getRequest(cbasBuilder.toString());
            }
        });

    }

    /**
     * Takes the current page's cbas id, falling back to the default id, and trims it to the part
     * between the first "_" and the next ".": "a_b.c" gives "b". The underscore cut needs the "_"
     * past index 0, so "_b.c" becomes "_b". With no page param the result is "".
     */
    private String getCurrentPageCbasId(){
        StatParam param = StatisticsUtil.getCurrentPageParam();
        String id = "";
        if (param != null) {
            id = param.getCbasId();
            if (TextUtils.isEmpty(id)) {
                id = param.getDefaultCbasId();
            }
            if (!TextUtils.isEmpty(id)) {
                if (id.indexOf("_") > 0) {
                    id = id.substring(id.indexOf("_") + 1, id.length());
                }

                if (id.indexOf(".") > 0) {
                    id = id.substring(0, id.indexOf("."));
                }
            }
        }
        return id;
    }

    /**
     * Shows the feedback popup on the UI thread when shouldShowUserFeedback says so. The
     * dialog-side string goes in as the first argument and the push-side string as the second, and
     * the popup then receives pushType and the integer pushId.
     */
    @ReactMethod
    public void checkComeFrom(String stockJsonFromDialog, String stockJsonFromPush, String pushType, int pushId) {
        if (shouldShowUserFeedback(stockJsonFromDialog, stockJsonFromPush)) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUserFeedback(pushType, pushId);
                }
            });
        }
    }

    /**
     * Counts calls per key in the JSON kept in cache slot 5. On a transaction page nothing is read
     * or saved and the result is false. The second argument is the key when non-empty, else the
     * first; with both empty nothing is counted. A new key goes 1, 2, 3 over three calls that
     * return false, and the fourth call removes it and returns true, which restarts the cycle.
     */
    private boolean shouldShowUserFeedback(String pushType, String pushId) {
        boolean isComeFromPush = false;
        if (!isTransactionPage()) {
            isComeFromPush = true;
            PushFileManager fileManager = PushConnect.getInstance().getPushFileManager();
            // 每个推送记录的计数，计满3次时清除并弹出反馈
            String pushTimes = fileManager.getPushCache(5);
            JsonObject jsonObject = null;

            if (!TextUtils.isEmpty(pushTimes)) {
                jsonObject = JsonUtils.fromJson(pushTimes, JsonObject.class);
            }
            if (jsonObject == null) {
                jsonObject = new JsonObject();
            }

            if (!TextUtils.isEmpty(pushId)) {
                if (jsonObject.has(pushId)) {
                    // Counts are stored as strings such as "2", and getAsInt parses them back.
                    int times = jsonObject.get(pushId).getAsInt();
                    if (times >= 3) {
                        jsonObject.remove(pushId);
                    } else {
                        jsonObject.addProperty(pushId, String.valueOf(times + 1));
                        isComeFromPush = false;
                    }
                } else {
                    jsonObject.addProperty(pushId, String.valueOf(1));
                    isComeFromPush = false;
                }
            } else if (!TextUtils.isEmpty(pushType)) {
                if (jsonObject.has(pushType)) {
                    int times = jsonObject.get(pushType).getAsInt();
                    if (times >= 3) {
                        jsonObject.remove(pushType);
                    } else {
                        jsonObject.addProperty(pushType, String.valueOf(times + 1));
                        isComeFromPush = false;
                    }
                } else {
                    jsonObject.addProperty(pushType, String.valueOf(1));
                    isComeFromPush = false;
                }
            } else {
                isComeFromPush = false;
            }
            // Saved after every counting pass, including the pass that removes a key.
            fileManager.saveToCache(5, JsonUtils.toJsonString(jsonObject));
        }
        return isComeFromPush;
    }

    /**
     * True when FlashOrderManager reports a trade page or the selected tab index is 2.
     */
    private boolean isTransactionPage() {
        return FlashOrderManager.getInstance().isTradePage()
                || MiddlewareProxy.getSelectTabIndex() == 2;
    }

    /**
     * Sends a dialog statistic with id "<page>_dialog.<key>": page "home" and key "buy" give
     * "home_dialog.buy", and an empty key leaves "home_dialog.". Without customer stat JSON a
     * plain page event is sent. Otherwise a custom StatParam tagged "pushmsg_<type>" (untagged for
     * "wxts") carries the stock code parsed from stockJson. An empty type sends nothing.
     */
    @ReactMethod
    public void sendCBAS(String coustomerStatJson, String key, String stockJson, String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        String childCbasId;
        StatParam parentParam;
        String tag = String.format("pushmsg_%s",type);
        if (TextUtils.equals(type, "wxts")) {
            tag = "";
        }
        String cbasId = getCurrentPageCbasId();
        if (TextUtils.isEmpty(cbasId)){
            cbasId = "";
        }
        if (TextUtils.isEmpty(key)) {
            childCbasId = cbasId+"_dialog.";
        } else {
            childCbasId = cbasId+"_dialog." + key;
        }

        EQBasicStockInfo basicInfo = null;
        if (!TextUtils.isEmpty(stockJson)) {
            basicInfo = JsonUtils.fromJson(stockJson, EQBasicStockInfo.class);
        }
        Logger2.d(TAG, "PushModule send cbas = [ " + childCbasId + " ]");

        if (TextUtils.isEmpty(coustomerStatJson)) {
            StatisticsUtil.sendPageCbas(1, childCbasId, null, false);
            return;
        }
        parentParam = new StatParam(coustomerStatJson, null, tag);
        if (basicInfo != null) {
            parentParam.setStockCode(basicInfo.mStockCode);
        }
        parentParam.isCustomParam = true;
        StatisticsUtil.sendCbas(1, childCbasId, parentParam, false);
    }
}
