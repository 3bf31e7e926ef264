/*
 * Hosts a React Native app inside a native page and keeps it in step with the page's lifecycle.
 * The app named "StockRnProject" runs on the shared instance manager held by ReactManager. It is
 * mounted either by parseRuntimeParam, which adds the page parameter to the launch bundle, or by
 * the first onForeground; onRemove detaches it and clears reactStarted so it can be mounted again.
 * Once it is mounted, foreground and background switches, theme changes and user name or session
 * changes reach JavaScript as device events through emitEvent, which drops them while no React
 * context exists. Subclasses supply the frame id and may set fullScreen or statusBarEnabled to
 * change the window setup.
 */
package com.velrezo.rootviews;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.velrezo.NativeEvent;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.UiThreadHelper;
import unnamed.UserInfoManager;
import unnamed.UserChangeListener;
import unnamed.ThemeChangeListener;
import unnamed.Logger2;
import unnamed.JsonUtils;
import unnamed.DimenUtil;
import unnamed.NetworkUtils2;
import unnamed.ReactManager;

/**
 * react view基础类
 */

public abstract class HexinBaseReactRootView extends ReactRootView implements PageLifecycle, ComponentContainerListener,
        UserChangeListener, ThemeChangeListener {

    /**
     * Values sent under APP_STATE in the ComponentStateChange event.
     */
    public static final String COMPONENT_ONFOREGROUND = "onforeground";
    public static final String COMPONENT_ONBACKGOURND = "onbackground";

    /**
     * Key in the ComponentStateChange map that holds the state value.
     */
    public static final String APP_STATE     = "component_state";
    /**
     * Key holding the runtime parameter as JSON, or null when no parameter is pending.
     */
    public static final String APP_PARAM = "component_param";

    /**
     * Last parameter given to parseRuntimeParam; it is only sent to JavaScript while
     * hasRuntimeParam is set.
     */
    private EQParam runtimeParam;

    /**
     * Set by onForeground and cleared by onBackground; read through isOnForeground.
     */
    private boolean foreground   = false;
    /**
     * True once startReactApplication has returned for this view. It stops a second mount and
     * holds back the onforeground event until the app exists. onRemove clears it on the UI thread.
     */
    private boolean reactStarted = false;


    /**
     * When a subclass sets this to false, onForeground calls setStatusBar(true) and onBackground
     * calls setStatusBar(false); at the default true neither method touches the status bar.
     */
    protected boolean statusBarEnabled = true;

    /**
     * Passed to ReactManager on every onForeground; onRemove always resets the manager's flag to
     * false.
     */
    protected boolean fullScreen = false;

    /**
     * Set by parseRuntimeParam and cleared at the end of onForeground, so the parameter JSON goes
     * out only in state events sent before the next onForeground finishes; later events carry
     * null.
     */
    private boolean hasRuntimeParam = false;

    public HexinBaseReactRootView(Context context) {
        super(context);
    }

    public HexinBaseReactRootView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public HexinBaseReactRootView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    /**
     * Tells JavaScript first, then clears the local and shared foreground flags. With
     * statusBarEnabled false, setStatusBar(false) restores the status bar padding and placeholder.
     */
    @Override
    public void onBackground() {
        sendComponentState(COMPONENT_ONBACKGOURND);
        foreground = false;
        if (!statusBarEnabled) {
            setStatusBar(statusBarEnabled);
        }
        ReactManager.getInstance().setForeground(false);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * The onforeground event goes only to an app that is already mounted. A first mount here uses
     * buildBaseBundle without any page parameter. A failed mount is passed to
     * ReactManager.handleException and leaves reactStarted false, so the next onForeground tries
     * again.
     */
    @Override
    public void onForeground() {
        ReactManager.getInstance().setFullScreen(fullScreen);

        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));

        foreground = true;
        if (!statusBarEnabled) {
            setStatusBar(!statusBarEnabled);
        }
        if (reactStarted) {
            sendComponentState(COMPONENT_ONFOREGROUND);
        }
        if (!reactStarted && getReactInstanceMgr() != null) {
            try {
                ReactManager.getInstance().addRootView(this);
                startReactApplication(getReactInstanceMgr(), "StockRnProject", buildBaseBundle());
                reactStarted = true;
            } catch (Exception e) {
                ReactManager.getInstance().handleException(e);
            }
        }

        // Registered on every onForeground; onBackground leaves the listeners in place, so theme
        // and user events keep flowing until onRemove.
        ThemeManager.addThemeChangeListener(this);
        UserInfoManager.INSTANCE.addUserChangeListener(this);

        ReactManager.getInstance().setForeground(true);
        hasRuntimeParam = false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    /**
     * Listeners and the root view are removed at once, but the detach runs later on the UI thread,
     * so reactStarted stays true until that runnable has run.
     */
    @Override
    public void onRemove() {
        ThemeManager.removeThemeChangeListener(this);
        UserInfoManager.INSTANCE.removeUserChangeListener(this);

        ReactManager.getInstance().removeRootView(this);
        ReactManager.getInstance().setFullScreen(false);
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unmounting touches views, so it is posted to the UI thread; reactStarted is
                // reset there so a later onForeground can mount the app again.
                // react-native 0.20.1's form of unmountReactApplication(): detach from the manager
                if (getReactInstanceMgr() != null) getReactInstanceMgr().detachRootView(HexinBaseReactRootView.this);
                reactStarted = false;

            }
        });


    }

    @Override
    public void onActivity() {

    }

    /**
     * Builds the ComponentStateChange payload. DimenRatio here is the dp_1 pixel size divided by
     * 2, so 3 px gives 1.5. DimenFontRatio is the font_20 size over 20, so 60 px gives 3.0.
     */
    private void sendComponentState(String state) {
        WritableMap map = Arguments.createMap();
        map.putString(APP_STATE, state);
        map.putInt("Theme", ThemeManager.getCurrentTheme());
        map.putInt("FrameId", getFrameId());
        map.putDouble("DimenRatio", getResources().getDimensionPixelOffset(R.dimen.dp_1) / 2.f);
        map.putDouble("DimenFontRatio", getResources().getDimensionPixelOffset(R.dimen.font_20) / 20.f);
        map.putBoolean("UserIsVip", HexinUtils.isUserVIP());

        //整个Reactiive的运行时参数
        map.putString(APP_PARAM, hasRuntimeParam ? JsonUtils.toJson(runtimeParam) : null);
        emitEvent(NativeEvent.ComponentStateChange.name(), map);
    }


    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void unlock() {

    }

    /**
     * The parameter is stored even when no instance manager exists yet, so a later state event can
     * still carry it. The app is mounted only if it has not started and the manager's private list
     * of attached views can be read. The start runs while holding that list's lock. If reflection
     * fails, the view stays unmounted until onForeground mounts it with the base bundle only.
     */
    @Override
    public void parseRuntimeParam(final EQParam param) {
        hasRuntimeParam = true;
        runtimeParam = param;
        if (getReactInstanceMgr() != null) {
            try {
                if (!reactStarted) {
                    ReactManager.getInstance().addRootView(this);
                    List<ReactRootView> rootViews = getAttachedRootViews();
                    if (rootViews != null) {
                        synchronized (rootViews) {
                            startReactApplication(getReactInstanceMgr(), "StockRnProject",
                                    buildStartBundle(param));
                            reactStarted = true;
                        }
                    }
                }
            } catch (Exception e) {
                ReactManager.getInstance().handleException(e);
            }
        }

    }

    /**
     * Reads the manager's private mAttachedRootViews field by reflection; if the field is missing
     * or can't be read, it logs the stack trace and returns null.
     */
    private List<ReactRootView> getAttachedRootViews() {
        Logger2.d("HexinBaseReactRootView", "reflect to get mAttachedRootViews");
        List<ReactRootView> rootViews = null;
        try {
            Field field = getReactInstanceMgr().getClass().getDeclaredField("mAttachedRootViews");
            field.setAccessible(true);
            rootViews = (List<ReactRootView>) field.get(getReactInstanceMgr());
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
        return rootViews;
    }

    /**
     * Base values go in first and the EQParam entry second, so putAll lets a parameter key replace
     * a base key of the same name.
     */
    private Bundle buildStartBundle(EQParam param) {
        Bundle bundle = buildBaseBundle();
        Bundle paramBundle = buildParamBundle(param);
        //最终的bundle
        if (paramBundle != null) {
            bundle.putAll(paramBundle);
        }
        return bundle;
    }

    /**
     * Launch properties for the JavaScript side. The ratios divide a pixel size by density: dp_10
     * at 30 px with density 3 gives 30 / (10 × 3) = 1.0. A density of zero or less falls back to
     * 2, which keeps the divisor non-zero.
     */
    protected Bundle buildBaseBundle() {
        float density = DimenUtil.INSTANCE.getDensity();
        if (density <= 0) {
            density = 2f;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("Theme", ThemeManager.getCurrentTheme());
        bundle.putInt("FrameId", getFrameId());
        bundle.putFloat("DimenRatio", getResources().getDimensionPixelOffset(R.dimen.dp_10) / (10f * density));
        bundle.putFloat("DimenFontRatio", getResources().getDimensionPixelOffset(R.dimen.font_20) / (20f * density));

        // FontSettingScale is the application's display density over DimenUtil's density, e.g. 3.3
        // / 3 = 1.1; the key is omitted when any object in that chain is null.
        if (HexinApplication.getInstance() != null
                && HexinApplication.getInstance().getResources() != null
                && HexinApplication.getInstance().getResources().getDisplayMetrics() != null
                && density != 0) {
            //字体缩放比例
            bundle.putFloat("FontSettingScale", HexinApplication.getInstance().getResources().getDisplayMetrics().density / density);
        }
        bundle.putBoolean("UserIsVip", HexinUtils.isUserVIP());
        bundle.putString("UserId", MiddlewareProxy.getUserId());
        bundle.putString("UserName", MiddlewareProxy.getUserName());

        return bundle;
    }

    /**
     * Returns null for a null parameter, so buildStartBundle adds nothing; otherwise the whole
     * parameter is written as JSON under "EQParam".
     */
    protected Bundle buildParamBundle(EQParam param) {
        Bundle paramBundle = null;
        if (param != null) {
            paramBundle = new Bundle();
            paramBundle.putString("EQParam", JsonUtils.toJson(param));
        }
        return paramBundle;
    }

    /**
     * Only the new theme value is sent; nothing is sent unless a current React context exists.
     */
    @Override
    public void notifyThemeChanged() {
        if (getReactInstanceMgr() != null && getReactInstanceMgr().getCurrentReactContext() != null) {
            WritableMap map = Arguments.createMap();
            map.putInt("Theme", ThemeManager.getCurrentTheme());
            emitEvent(NativeEvent.ThemeChange.name(), map);
        }
    }

    @Override
    public void onNameChanged(String oldName, String newName) {
        sendUserInfoChange();
    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {
        sendUserInfoChange();
    }

    /**
     * Shared by name and session changes; it sends the current id, name and VIP flag as read now,
     * not the old and new values passed to the listeners.
     */
    private void sendUserInfoChange() {
        WritableMap map = Arguments.createMap();
        map.putString("UserId", MiddlewareProxy.getUserId());
        map.putString("UserName", MiddlewareProxy.getUserName());
        map.putBoolean("UserIsVip", HexinUtils.isUserVIP());
        emitEvent(NativeEvent.UserInfoChange.name(), map);
    }

    /**
     * Not cached: every call reads ReactManager's current manager, and every caller here checks it
     * for null.
     */
    private ReactInstanceManager getReactInstanceMgr() {
        return ReactManager.getInstance().getReactInstanceManager();
    }

    /**
     * Events go through RCTDeviceEventEmitter and are dropped without error when there is no
     * manager or no current React context.
     */
    protected void emitEvent(String eventName, WritableMap params) {
        ReactInstanceManager mReactInstanceManager = getReactInstanceMgr();
        if (mReactInstanceManager != null) {
            ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
            if (reactContext != null) {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
            }
        }
    }

    /**
     * Sent to JavaScript as FrameId in both the launch bundle and state events.
     */
    public abstract int getFrameId();

    public boolean isOnForeground() {
        return foreground;
    }

    /**
     * 切换状态栏模式
     *
     * @param show true:去掉顶部留白并隐藏状态栏占位视图; false:恢复状态栏留白和占位视图;
     */
    protected void setStatusBar(boolean show) {
        // Acts only when the current activity is a Hexin. It switches four things together: the
        // system status bar, the grandparent view's padding, the soft input mode and the
        // status_textView placeholder. With show true the padding is cleared, the window resizes
        // for the keyboard and the placeholder is hidden. With show false the padding is restored,
        // the keyboard pans with its state hidden, and the placeholder is made visible.
        AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();

        if (activity == null || !(activity instanceof Hexin)) {
            return;
        }

        Hexin hx = (Hexin) activity;

        if (HexinUtils.isMIUI()) {  /* 设置小米状态栏 */
            NetworkUtils2.setMiuiStatusBar(hx, show);
        }

        NetworkUtils2.setStatusBar(hx, show);

        if (show) {/* 清除顶部内边距 */
            // The padding lives on the grandparent view; when this view is not nested two levels
            // deep, the padding is left as it is.
            if (getParent() != null && getParent().getParent() != null) {
                ((View) getParent().getParent()).setPadding(0, 0, 0, 0);
            }
        } else {/* 恢复状态栏内边距 */
            if (getParent() != null && getParent().getParent() != null) {
                hx.setStatusPadding((View) (getParent().getParent()));
            }
        }

        Window win = MiddlewareProxy.getCurrentWindow(hx);
        if (win != null) {
            if (show) {
                win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } else {
                win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }

        if (show) {
            View viewStatus = getRootView().findViewById(R.id.status_textView);
            if (viewStatus != null) {
                viewStatus.setVisibility(View.GONE);
            }
        } else {
            MiddlewareProxy.statusTranslucentAndSetColor(hx);
            View viewStatus = getRootView().findViewById(R.id.status_textView);

            if (viewStatus != null) {
                if (viewStatus.getVisibility() != View.VISIBLE) {
                    viewStatus.setVisibility(View.VISIBLE);  /* 设置通知栏可见 */
                }
            }
        }
    }

}
