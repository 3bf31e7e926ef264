/*
 * Keeps one application object for the process, plus plain fields that pages read and write
 * through getters and setters. onCreate records the instance for the static getters, installs the
 * push lifecycle callback on CommunicationService, initializes Fresco, and tracks the foreground
 * activity through lifecycle callbacks. getActivity uses that tracked activity and falls back to
 * the application. The two alarm methods return PendingIntents for starting the communication
 * service. No member is synchronized.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.evtanix.android.service.push.PushService;
import com.evtanix.app.event.param.EQParam;
import com.samsung.accessory.sagalleryprovider.backend.SASmartViewProviderImpl;

import java.lang.ref.WeakReference;
import java.util.Timer;

import unnamed.BaseFrame;
import unnamed.PageNode;
import unnamed.PageState;

/**
 * The application: one instance, reached through its static getters, holding the state that pages
 * share across the process (fonts, the last page node, page and tab flags, session flags).
 */
public class HexinApplication extends Application {

    /**
     * Set in onCreate; every static getter returns null until the framework has called it.
     */
    private static HexinApplication instance;

    /**
     * Weak, so holding the last activity does not keep it from being collected; get() then returns
     * null and getActivity falls back to the application. It starts as an empty reference so
     * getCurrentActivity never meets a null field.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private Typeface typeface;
    private Typeface digitalTypeface;
    private PageNode lastPageNode;
    private PageState pageState;
    private PageState mainPage;
    private PageState tertiaryPage;
    private PageState secondaryPage;
    private BaseFrame landscapeFrame;
    private EQParam eqParam;
    private Timer refreshTimer;
    private SASmartViewProviderImpl sasBinder;
    /**
     * pageId, tabIndex and viewPriceFlag start at -1 until a setter stores a value; curveStyle and
     * the boolean flags start at the Java defaults, 0 and false.
     */
    private int pageId = -1;
    private int tabIndex = -1;
    private int viewPriceFlag = -1;
    private int curveStyle;
    private boolean sessionFlag;
    private boolean klineAverageOpen;
    private boolean restartFlag;
    private boolean notifyTipPending;
    private boolean relogin;
    private boolean temporaryUser;
    private boolean guestMode;
    private boolean payforRelogin;
    private boolean loginRequired;

    @Override
    public void onCreate() {
        // The superclass call comes first, as Application requires; instance is set right after so
        // the static getters return this object during the calls below.
        super.onCreate();
        instance = this;
        CommunicationService.setServiceCallback(new com.evtanix.android.service.push.PushLifecycleCallback());
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Both creation and resume replace the reference, so the newest activity to come
            // forward wins; pause, stop and destroy leave it unchanged.
            @Override public void onActivityCreated(Activity a, android.os.Bundle b) { currentActivity = new WeakReference<>(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { currentActivity = new WeakReference<>(a); }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    /**
     * All these aliases return the same instance.
     */
    public static HexinApplication getInstance() { return instance; }
    public static HexinApplication getHxApplication() { return instance; }
    public static HexinApplication getHexinApplication() { return instance; }
    public static HexinApplication getAppInstance() { return instance; }
    public static HexinApplication getApp() { return instance; }
    public static Context getAppContext() { return instance; }

    /** The activity last created or resumed, or the application while there is none. */
    public static Context getActivity() {
        // Example: with no activity created yet, or after the last one was collected, the result
        // is the application; before onCreate both are null and so is the result.
        Activity a = instance == null ? null : instance.getCurrentActivity();
        return a != null ? a : instance;
    }

    public Activity getCurrentActivity() { return currentActivity.get(); }

    public Typeface getTypeface() { return typeface; }
    public void setTypeface(Typeface t) { typeface = t; }
    public Typeface getDigitalTypeFace() { return digitalTypeface; }
    public void setDigitalTypeFace(Typeface t) { digitalTypeface = t; }

    public PageNode getUserConfig() { return lastPageNode; }
    public void setUserConfig(PageNode node) { lastPageNode = node; }
    public PageState getPageState() { return pageState; }
    public void setPageState(PageState state) { pageState = state; }
    public PageState getMainPage() { return mainPage; }
    public void setMainPage(PageState state) { mainPage = state; }
    public PageState getTertiaryPage() { return tertiaryPage; }
    public void setTertiaryPage(PageState state) { tertiaryPage = state; }
    public PageState getSecondaryPage() { return secondaryPage; }
    public void setSecondaryPage(PageState state) { secondaryPage = state; }

    /** The landscape page left for portrait; its param goes to the portrait page. */
    public void saveLandscapeFrame(BaseFrame frame) { landscapeFrame = frame; }
    /**
     * Null when no landscape frame has been saved; otherwise the param that frame reports at the
     * time of this call, not when it was saved.
     */
    public EQParam getLandscapeParam() { return landscapeFrame == null ? null : landscapeFrame.getPageParam(); }

    public EQParam getEqParam() { return eqParam; }
    public void setEqParam(EQParam param) { eqParam = param; }
    public Timer getRefreshTimer() { return refreshTimer; }
    public void setRefreshTimer(Timer timer) { refreshTimer = timer; }
    public SASmartViewProviderImpl getSmartViewProvider() { return sasBinder; }
    public void setSASBinder(SASmartViewProviderImpl binder) { sasBinder = binder; }

    public int getPageId() { return pageId; }
    public void setPageId(int id) { pageId = id; }
    public int getTabIndex() { return tabIndex; }
    public void setTabIndex(int index) { tabIndex = index; }
    public int getViewPriceFlag() { return viewPriceFlag; }
    public void setViewPriceFlag(int flag) { viewPriceFlag = flag; }
    public int getCurveStyle() { return curveStyle; }
    public void setCurveStyle(int style) { curveStyle = style; }

    public boolean getSessionFlag() { return sessionFlag; }
    public void setSessionFlag(boolean flag) { sessionFlag = flag; }
    public boolean isKlineAverageOpen() { return klineAverageOpen; }
    public void setKlineAverageOpen(boolean open) { klineAverageOpen = open; }
    public boolean isRestartFlag() { return restartFlag; }
    public void setRestartFlag(boolean flag) { restartFlag = flag; }
    public boolean isNotifyTipPending() { return notifyTipPending; }
    public void setNotifyTipPending(boolean pending) { notifyTipPending = pending; }
    public boolean needRelogin() { return relogin; }
    public void setNeedRelogin(boolean need) { relogin = need; }
    public boolean isTemporaryUser() { return temporaryUser; }
    public boolean isGuestMode() { return guestMode; }
    public boolean isPayforRelogin() { return payforRelogin; }
    public boolean isLoginRequired() { return loginRequired; }

    /** The push heartbeat alarm: starts the communication service. */
    public PendingIntent getPushAlarmIntent(Context context) {
        // Returns the alarm action held by the PushService singleton.
        return PushService.getInstance().getAlarmAction();
    }

    /** The conditional-order alarm: starts the communication service with the condition-order flag. */
    public PendingIntent getConditionOrderAlarmIntent(Context context) {
        // An explicit intent to CommunicationService carrying the conditionorder_alarm extra set
        // to true.
        Intent intent = new Intent(context, CommunicationService.class);
        intent.putExtra("conditionorder_alarm", true);
        // Request code 2 keeps this PendingIntent separate from ones for the same intent under
        // other codes; FLAG_UPDATE_CURRENT reuses an existing matching one and replaces its
        // extras, and FLAG_IMMUTABLE stops senders from filling in the intent.
        return PendingIntent.getService(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
