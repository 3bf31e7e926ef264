/*
 * A WebView base class that adds touch and scroll hooks, and when the class is first loaded it
 * registers JavaScript bridge names with their class names in
 * JavaScriptInterfaceFactory.mJavaScriptInterfaces. Each touch goes first to an optional touch
 * listener, then to an optional gesture handler unless self-processing is switched on. The event
 * reaches the WebView itself only when the handler does not claim it. Each ACTION_DOWN is copied
 * and held until the matching up or cancel, so simulateOnTouchEvent can replay it later. Scroll
 * changes go to a scroll listener, over-scrolls go to the gesture handler, and setOverScrollMode
 * swallows a fixed set of WebView-provider load failures.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.JavaScriptInterfaceFactory;

import unnamed.WebViewGestureHandler;

/**
 * Abstract, so only subclasses are created; subclasses can assign the protected eventHandler and
 * read the protected lastTouchEvent.
 */
public abstract class CompactWebView extends WebView {

    /**
     * Copy of the current gesture's ACTION_DOWN, owned by this view: updateLastTouch obtains it
     * and recycles it on the next down, up or cancel, and it is null between gestures.
     */
    protected MotionEvent lastTouchEvent;

    /**
     * Gesture handler used by onInterceptTouchEvent, onTouchEvent and onOverScrolled; this class
     * never assigns it, so each use first checks it for null.
     */
    protected WebViewGestureHandler eventHandler;

    /**
     * Public flag, true by default, that gates only the over-scroll forwarding to eventHandler;
     * touch and scroll-change callbacks ignore it.
     */
    public boolean isWebviewOnTop = true;

    /**
     * Holds one listener at a time: a new setter call replaces the previous one, and null turns
     * the callbacks off.
     */
    private WebViewScrollListener scrollListener;

    public interface WebViewScrollListener {
        /**
         * Receives the same four values that onScrollChanged gets, new position first, then old,
         * after the WebView's own handling has run.
         */
        void onScrolled(int left, int top, int oldLeft, int oldTop);
    }

    public interface WebViewTouchListener {
        /**
         * Called with every event that reaches onTouchEvent, before the gesture handler, and even
         * while processTouchBySelf is true.
         */
        void onWebViewTouch(MotionEvent event);
    }

    /**
     * Kept like scrollListener: a single listener that is replaced on each set, with null turning
     * it off.
     */
    private WebViewTouchListener touchListener;

    public CompactWebView(Context context) {
        super(context);
    }

    public CompactWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompactWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWebViewScrollListener(WebViewScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setWebViewTouchListener(WebViewTouchListener listener) {
        this.touchListener = listener;
    }

    static {
        // Runs once when the class is initialized, before any instance exists, and adds one bridge
        // name per put to the shared factory table. Each value is a class name written as a plain
        // string, so the compiler does not check it, and a moved or renamed bridge class must be
        // updated here by hand.
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("launchWXMiniProgram", "com.evtanix.android.component.webjs.HXMiniProgramJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("hexinShare", "com.evtanix.android.component.webjs.HXShareJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("moniJumpWeiTuoPage", "com.evtanix.android.component.webjs.HXMoniJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("moniJumpWeiTuoBuyPage", "com.evtanix.android.component.webjs.HXMoniBuyJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("moniJumpQH", "com.evtanix.android.component.webjs.HXMoniQiHuoJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("moniRegistrationSuccess", "com.evtanix.android.component.webjs.HXMoniRegistrationInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("startApplication", "com.evtanix.android.component.webjs.HXJumpApplicationJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("notificationList", "com.evtanix.android.component.webjs.HXNotificationListJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("showDatePicker", "com.evtanix.android.component.webjs.HXShowDatePickerJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("goback", "com.evtanix.android.component.webjs.HXGobackBrowser");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("addNotification", "com.evtanix.android.component.webjs.HXAddNotificationJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("hxDialog", "com.evtanix.android.component.webjs.HXBrowserDialog");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("IsAppInstalled", "com.evtanix.android.component.webjs.CheckAppsIsInstalled");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getAppInfo", "com.evtanix.android.component.webjs.UploadAppInfo");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("jumpAfterLogin", "com.evtanix.android.component.webjs.JumpAfterLogin");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("readFile", "com.evtanix.android.component.webjs.ReadFile");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("saveFile", "com.evtanix.android.component.webjs.SaveFile");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("httpGetFunc", "com.evtanix.android.component.webjs.HttpGetFunc");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("httpPostFunc", "com.evtanix.android.component.webjs.HttpPostFunc");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("socketCCDataDownload", "com.evtanix.android.component.webjs.SocketCCDataDownload");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("socketCCDataUpload", "com.evtanix.android.component.webjs.SocketCCDataUpload");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("encodeStringFunc", "com.evtanix.android.component.webjs.EncodeStringFunc");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("decodeStringFunc", "com.evtanix.android.component.webjs.DecodeStringFunc");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getWTInfo", "com.evtanix.android.component.webjs.GetWTInfo");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getHQInfo", "com.evtanix.android.component.webjs.GetHangQingInfo");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("notifyQuitAccount", "com.evtanix.android.component.webjs.QuitAccount");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getIFundUserInfo", "com.evtanix.android.component.webjs.GetIFundUserInfo");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("initShare", "com.evtanix.android.component.webjs.InitShare");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("closeShareBanner", "com.evtanix.android.component.webjs.CloseShareBanner");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getUserInfo", "com.evtanix.android.component.webjs.GetUserInfo");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("chargeFunShortCut", "com.evtanix.android.component.webjs.ChargeFunShortCutInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("raskEvaluateSubmit", "com.evtanix.android.component.webjs.RaskEvaluateSubmitInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("commonUrlTransfer", "com.evtanix.android.component.webjs.CommonUrlTransfer");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("startPlugin", "com.evtanix.android.component.webjs.StartPluginJSBridge");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getFXWTinfo", "com.evtanix.android.component.webjs.GetFXWTInfo");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("clientAction", "com.evtanix.android.component.webjs.ClientAction");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("saveExtraStatInfo", "com.evtanix.android.component.webjs.SaveExtraStatInfo");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getLocation", "com.evtanix.android.component.webjs.GetLocation");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("HXDownloadFile", "com.evtanix.android.component.webjs.HXDownloadFile");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("webHeightChanged", "com.evtanix.android.component.webjs.NotifyWebHeightChanged");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("selfCodeAction", "com.evtanix.android.component.webjs.SelfCodeJsInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("displayImageThumbnail", "com.evtanix.android.component.webjs.DisplayImageThumbnail");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("webViewFontController", "com.evtanix.android.component.webjs.WebViewFontController");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("advertInApp", "com.evtanix.android.component.webjs.AdvertJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("changeWebViewTitle", "com.evtanix.android.component.webjs.ChangeWebViewTitleJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("changeWebViewButton", "com.evtanix.android.component.webjs.ChangeWebViewButtonJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("cybGqChaXun", "com.evtanix.android.component.webjs.GemGqChaXunJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("cybGqQq", "com.evtanix.android.component.webjs.GemGqQqJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("cybGqQqResult", "com.evtanix.android.component.webjs.GemGqQqResultJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("openAlbum", "com.evtanix.android.component.webjs.OpenAlbumJsInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("plVideoControl", "com.evtanix.android.component.webjs.PLVideoControlJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("saveHistorySearch", "com.evtanix.android.component.webjs.SaveHistorySearch");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("showHistorySearch", "com.evtanix.android.component.webjs.ShowHistorySearch");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getPushNotifyState", "com.evtanix.android.component.webjs.GetPushNotifyState");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("changeWebViewTitleColor", "com.evtanix.android.component.webjs.ChangeWebViewTitleColorJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getPushId", "com.evtanix.android.component.webjs.GetPushIdReadJsInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("switchDayNight", "com.evtanix.android.component.webjs.SwitchDayNight");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("jumpWTPage", "com.evtanix.android.component.webjs.HXJumpWTJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getSessionId", "com.evtanix.android.component.webjs.GetUserSessionidJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("ziChanFXInfo", "com.evtanix.android.component.webjs.ZCFXInfo");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("NotifyNativeEventToWeb", "com.evtanix.android.component.webjs.NotifyNativeEventToWeb");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("wtRequestBridge", "com.evtanix.android.component.webjs.WTRequestBridge");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("avatarAction", "com.evtanix.android.component.webjs.UserInfoAvatarJump");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("obtainClientIcon", "com.evtanix.android.component.webjs.ObtainClientIcon");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("openCameraOrAlbum", "com.evtanix.android.component.webjs.OpenCameraOrAlbumJsInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("reflashpage", "com.evtanix.android.component.webjs.ReFlashPage");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("newChargeFunShortCut", "com.evtanix.android.component.webjs.JueceAddProduct");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("thirdLoginAction", "com.evtanix.android.component.webjs.ThirdLoginFromWeb");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("checkPlugin", "com.evtanix.android.component.webjs.CheckPluginJSBridge");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getGMGInfo", "com.evtanix.android.component.webjs.GetGmgInfo");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("exitHkUsWeituoTrade", "com.evtanix.android.component.webjs.ExitHkUsWeituoTrade");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("usernotify", "com.evtanix.android.component.webjs.HXUserInfoNotify");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getusercookie", "com.evtanix.android.component.webjs.HXUserInfoCookie");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("notifyWebHandleEvent", "com.evtanix.android.component.webjs.NotifyWebHandleEvent");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("HXUploadFile", "com.evtanix.android.component.webjs.HXUploadFileJsInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("HXAudioRecorder", "com.evtanix.android.component.webjs.HXAudioRecorderJsInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("HXAudioPlayer", "com.evtanix.android.component.webjs.HXAudioPlayerJsInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("HXAudioQuery", "com.evtanix.android.component.webjs.HXAudioQueryJsInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("onTouchEvent", "com.evtanix.android.component.webjs.OnTouchEventJsInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("updateRiskInfo", "com.evtanix.android.component.webjs.UpdateRiskInfoJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("judgeLocationPermissions", "com.evtanix.android.component.webjs.JudgeLocationPermissions");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("jumpAppSetting", "com.evtanix.android.component.webjs.JumpAppSetting");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("lunguCallInputBox", "com.evtanix.android.component.webjs.InputBoxInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("dynamicGroupActions", "com.evtanix.android.component.webjs.DynamicGroupJsInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("audioControl", "com.evtanix.android.component.webjs.RadioControlInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("audioQuery", "com.evtanix.android.component.webjs.AudioStatusQueryInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("checkpaybackdialog", "com.evtanix.android.component.webjs.CheckPayBackDialog");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("pushStockInfo", "com.evtanix.android.component.webjs.PushStockInfoJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("SetChannelWebToSendMaiDian", "com.evtanix.android.component.webjs.SetMaidian");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("HXWebViewSearchTitle", "com.evtanix.android.component.webjs.HXWebViewSearchTitleJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getUserLoginInfo", "com.evtanix.android.component.webjs.GetLoginTypeForPersonalCenterWeb");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getIPType", "com.evtanix.android.component.webjs.GetIpAreaInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getHKFreeL2", "com.evtanix.android.component.webjs.GetFreeHkLevel2Interface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("FileDownload", "com.evtanix.android.component.webjs.FileDownloadInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("tradingDay", "com.evtanix.android.component.webjs.TradingDay");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getUserFundsInfo", "com.evtanix.android.component.webjs.GetUserFundsInfo");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("topicShareImage", "com.evtanix.android.component.webjs.TopicShareImage");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("insuranceWebHandle", "com.evtanix.android.component.webjs.InsuranceWebHandle");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getWTInfoForRisk", "com.evtanix.android.component.webjs.GetWTInfoForRisk");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("voiceAssistantProtocol", "com.evtanix.android.component.webjs.VoiceAssistantProtocol");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("zxVoiceBroadcast", "com.evtanix.android.component.webjs.WebTtsPlayer");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("jumpHkUsTrade", "com.evtanix.android.component.webjs.JumpHkUsTradeJS");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("UnifiedRequestBridge", "com.evtanix.android.component.webjs.UnifiedRequestBridge");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getQsOriginList", "com.evtanix.android.component.webjs.GetQsOriginList");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("executeSql", "com.evtanix.android.component.webjs.ExecuteSql");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("executeXcsScript", "com.evtanix.android.component.webjs.ExecuteXcsScript");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("excuteScriptEnd", "com.evtanix.android.component.webjs.ExcuteScriptEnd");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("encryptAES", "com.evtanix.android.component.webjs.EncryptAES");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("decryptAES", "com.evtanix.android.component.webjs.DecryptAES");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("userOperatingHistory", "com.evtanix.android.component.webjs.UserOperatingHistory");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("commentShareByImage", "com.evtanix.android.component.webjs.HXCommentShareJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getFSScrollTop", "com.evtanix.android.component.webjs.ListenFSScrollJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("SynchronF10PageData", "com.evtanix.android.component.webjs.SynchronF10");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getPAWebLoginToken", "com.evtanix.android.component.webjs.GetPAWebLoginToken");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("closeWebview", "com.evtanix.android.component.webjs.CloseWebView");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("loginOperation", "com.evtanix.android.component.webjs.LoginOperation");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("UpdatePlatformTech", "com.evtanix.android.component.webjs.UpdatePlatformTech");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("LogCollect", "com.evtanix.android.component.webjs.LogCollect");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("deleteLogCollect", "com.evtanix.android.component.webjs.DeleteLogCollect");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("privacyWithdraw", "com.evtanix.android.component.webjs.PrivacyWithdrawInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getH5LoginInfo", "com.evtanix.android.component.webjs.GetH5LoginInfo");
    }

    /**
     * When true, the gesture handler is bypassed in both onInterceptTouchEvent and onTouchEvent,
     * while the touch listener and the last-touch record keep running; it is false by default.
     */
    private boolean processTouchBySelf = false;

    /**
     * Lets the gesture handler observe each event passing down through this view, but its return
     * value is ignored, so WebView's own logic alone decides whether to intercept.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.eventHandler != null && !this.processTouchBySelf) {
            this.eventHandler.onInterceptTouch(event);
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Order is touch listener, gesture handler, last-touch record, then WebView. For example, if
     * the handler returns true for an ACTION_MOVE, this method returns true and the WebView never
     * sees that move. If the handler returns false, is null, or processTouchBySelf is true, the
     * event goes to super.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (this.touchListener != null) {
            this.touchListener.onWebViewTouch(event);
        }
        boolean handled = false;
        if (this.eventHandler != null && !this.processTouchBySelf) {
            handled = this.eventHandler.onTouch(event);
        }
        // Recorded after the handler runs, whether or not it consumed the event, so a consumed
        // ACTION_DOWN is still available to simulateOnTouchEvent.
        this.updateLastTouch(event);
        return handled ? handled : super.onTouchEvent(event);
    }

    /**
     * Compares the raw getAction() value with 0 (ACTION_DOWN), 1 (ACTION_UP) and 3
     * (ACTION_CANCEL). Because getAction() keeps the pointer index bits, a second finger's down
     * reads as 5 | (1 << 8) = 261 and matches no case, so the stored copy stays the first finger's
     * down; ACTION_MOVE (2) also leaves it unchanged.
     */
    private void updateLastTouch(MotionEvent event) {
        switch (event.getAction()) {
            case 0: {
                // Keeps a copy of the event, since the framework reuses the original after dispatch.
                if (this.lastTouchEvent != null) {
                    // Recycling the previous copy before replacing it returns it to the
                    // MotionEvent pool; this matters when a down arrives without a preceding up or
                    // cancel.
                    this.lastTouchEvent.recycle();
                }
                this.lastTouchEvent = MotionEvent.obtain(event);
                break;
            }
            case 1:
            case 3: {
                // Clearing on up or cancel ends the gesture, so simulateOnTouchEvent returns false
                // until the next down arrives.
                if (this.lastTouchEvent != null) {
                    this.lastTouchEvent.recycle();
                }
                this.lastTouchEvent = null;
                break;
            }
        }
    }

    /**
     * Replays the stored down straight into WebView's own handling and skips the touch listener,
     * gesture handler and updateLastTouch, so the stored copy is neither replaced nor recycled.
     * For example, after a down that the handler consumed,
     * simulateOnTouchEvent(MotionEvent.ACTION_DOWN) hands that down to the WebView and returns its
     * result. Any other action value, or no stored down, dispatches nothing and returns false.
     */
    public boolean simulateOnTouchEvent(int action) {
        boolean result = false;
        if (this.lastTouchEvent != null && action == MotionEvent.ACTION_DOWN) {
            result = super.onTouchEvent(this.lastTouchEvent);
        }
        return result;
    }

    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // The super call runs first and runs whatever the flag says; only the forwarding below is
        // gated.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (this.isWebviewOnTop && this.eventHandler != null) {
            // Only clampedY is passed on, so the handler learns nothing of horizontal clamping or
            // of the scroll positions.
            this.eventHandler.onOverScrolled(clampedY);
        }
    }

    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // Super runs first, then the listener receives the arguments unchanged.
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (this.scrollListener != null) {
            this.scrollListener.onScrolled(left, top, oldLeft, oldTop);
        }
    }

    /**
     * Calls WebView's setOverScrollMode. If that throws, the stack trace text is inspected: a
     * Throwable whose trace contains any of the listed provider or ABI loading messages is printed
     * and swallowed, which leaves the mode unset. Any other Throwable is rethrown unchanged to the
     * caller.
     */
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Throwable error) {
            // The full trace text is searched, including any "Caused by" sections, so a matching
            // message in a nested cause also counts.
            String stackTrace = Log.getStackTraceString(error);
            // The || binds loosest, so the error is rethrown when the trace is null or contains
            // none of the substrings. For example, a trace containing
            // "java.lang.IllegalArgumentException: Unsupported ABI" is swallowed, while an
            // unrelated NullPointerException trace matches nothing and is rethrown.
            if (stackTrace == null
                    || !stackTrace.contains("android.content.pm.PackageManager$NameNotFoundException")
                            && !stackTrace.contains("java.lang.RuntimeException: Cannot load WebView")
                            && !stackTrace.contains("java.lang.IllegalArgumentException: Unsupported ABI")
                            && !stackTrace.contains(
                                    "android.webkit.WebViewFactory$WebViewPackageException: Failed to load WebView"
                                            + " provider: No WebView installed")
                            && !stackTrace.contains("Failed to load WebView provider: No WebView installed")) {
                // Rethrowing a Throwable compiles here because the try block throws no checked
                // exceptions, so the precise rethrow carries only unchecked types.
                throw error;
            } else {
                // Printed to standard error only; the caller gets no signal that the mode was not
                // applied.
                error.printStackTrace();
            }
        }
    }

    /**
     * Takes effect from the next event, so a change made mid-gesture means the handler sees only
     * part of that gesture.
     */
    public void setProcessTouchBySelf(boolean processTouchBySelf) {
        this.processTouchBySelf = processTouchBySelf;
    }
}
