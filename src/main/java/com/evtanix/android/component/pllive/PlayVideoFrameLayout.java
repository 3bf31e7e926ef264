/*
 * Hosts the video player inside a browser page and ties it to the browser, the JS bridge and phone
 * call state. init must run once after the layout is inflated: it builds the JS media callback and
 * the player state listener, starts listening for calls, starts the player DNS cache, then finds
 * the player child, links it to the browser and registers both callbacks. Media events from the JS
 * manager become JSON objects handed to the video control JS interface for the browser page.
 * onBackground and onForeground forward lifecycle to the player, and onRemove undoes init's
 * registrations and restores the status bar.
 */
package com.evtanix.android.component.pllive;

import android.content.Context;
import android.graphics.Color;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.webjs.PLVideoControlJSInterface;
import com.evtanix.android.view.TitleBar;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.pili.pldroid.player.PLNetworkManager;

import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsInterfaceManager;
import unnamed.PhoneCallListener;
import unnamed.UiManager;
import unnamed.TitleStruct;
import unnamed.StatisticsUtil;
import unnamed.Logger2;

/**
 * des: 视频播放布局,生命周期回调;
 */

public class PlayVideoFrameLayout extends FrameLayout {

    /**
     * Set true only as init's last step; once set, a later init call just makes the layout visible
     * again without registering anything twice.
     */
    private boolean initialized = false;
    private Browser browser;
    private CommonBrowserLayout browserLayout;
    /**
     * Status bar color painted by changeStatusBarColor while the video is shown.
     */
    private int statusBarColor = Color.parseColor("#141414");
    private TelephonyManager telephonyManager;
    private PhoneCallListener phoneStateListener;
    /**
     * Null before init and again after onRemove, which is why the lifecycle methods check it
     * before use.
     */
    PLVideoPlayer videoPlayer;

    private JsInterfaceManager.MediaStateCallback videoCallback = null;
    private PLVideoPlayer.VideoStateListener playerControlListener = null;

    /**
     * Set from outside through setBrowserFullScreen; while true, onVideoHidden leaves the title
     * bar and status bar as they are.
     */
    private boolean browserFullScreen = false;

    public PlayVideoFrameLayout(@NonNull Context context) {
        super(context);
    }

    public PlayVideoFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayVideoFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(@NonNull Browser browser, @NonNull CommonBrowserLayout commonBrowserLayout) {
        if (initialized) {
            setVisibility(View.VISIBLE);
            return;
        }
        this.browser = browser;
        this.browserLayout = commonBrowserLayout;

        // video callback
        initVideoCallback();
        initPlayerListener();
        // Runs before videoPlayer is assigned below, so the PhoneCallListener is given the player
        // found by its id.
        initPhoneListener();

        try {
            // The DNS cache for the player domains is stopped again in onRemove; an
            // UnknownHostException is only logged so init still completes.
            PLNetworkManager.getInstance().startDnsCacheService(getContext(), PLVideoPlayer.DEFAULT_DOMAIN_ARRAY);
        } catch (UnknownHostException e) {
            Logger2.logError(e);
        }

        // Needs a child with id video_view in this layout; without it the next line fails before
        // initialized is set.
        videoPlayer = (PLVideoPlayer) findViewById(R.id.video_view);
        videoPlayer.setPlayVideoFrameLayout(this);
        browser.setVideoWebControlListener(videoPlayer);

        // Registered on the shared JsInterfaceManager instance and unregistered in onRemove.
        JsInterfaceManager.getInstance().registerCallback(videoCallback);
        videoPlayer.setOnVideoStateListener(playerControlListener);

        initialized = true;
    }

    private void initVideoCallback() {
        // Created once; each method only forwards its arguments to the matching send method, which
        // builds the JSON for the page.
        if (videoCallback == null) {
            videoCallback = new JsInterfaceManager.MediaStateCallback() {
                @Override
                public void onMediaState(int state) {
                    sendMediaState(state);
                }

                @Override
                public void onProgress(long progress) {
                    sendProgress(progress);
                }

                @Override
                public void onStatus(int status, long progress) {
                    sendStatus(status, progress);
                }
            };
        }
    }

    /**
     * 播放器状态变化时切换标题栏与状态栏
     */
    private void initPlayerListener() {
        if (playerControlListener == null) {
            playerControlListener = new PLVideoPlayer.VideoStateListener() {

                @Override
                public void onVideoHidden() {
                    // 非全屏时
                    if (!browserFullScreen) {
                        //隐藏黑条
                        UiManager manager = MiddlewareProxy.getUiManager();
                        if (manager != null) {
                            TitleBar titleBar = manager.getTitleBar();
                            if (titleBar != null && titleBar.getVisibility() == View.GONE) {
                                titleBar.setTitleBarStruct(browserLayout.createNormalTitleStruct(), browserLayout.getTitle());
                            }
                        }
                        updateStatusBackground();
                    }
                }

                @Override
                public void onVideoShown() {
                    //显示黑条
                    UiManager manager = MiddlewareProxy.getUiManager();
                    // The bar is hidden by passing a TitleStruct with visible set to false, and
                    // only when it is currently VISIBLE, so repeated calls do nothing extra.
                    if (manager != null && manager.getTitleBar() != null && manager.getTitleBar().getVisibility() == View.VISIBLE) {
                        TitleStruct titleStruct = new TitleStruct();
                        titleStruct.setVisible(false);
                        manager.getTitleBar().setTitleBarStruct(titleStruct, browserLayout.getTitle());
                    }
                    changeStatusBarColor();
                }

                @Override
                public void onBackClicked() {
                    StatisticsUtil.logAction(1);
                    if (browser != null) {
                        browser.onBackAction();
                    }
                }
            };
        }
    }

    public void onBackground() {
        if (videoPlayer != null) {
            videoPlayer.onBackground();
        }
    }

    public void onForeground() {
        if (videoPlayer != null) {
            videoPlayer.onForeground();
            // A stop requested while in the background is carried out here on return, and the
            // shared flag is cleared so it runs only once.
            if (JsInterfaceManager.pendingStop) {
                videoPlayer.stopMediaPlay();
                JsInterfaceManager.pendingStop = false;
            }
        }
    }

    public void onRemove() {

        // Teardown runs in this order: stop call events, release and drop the player so the
        // lifecycle methods become no-ops, clear the JS manager, stop the DNS cache, unbind audio,
        // then restore the status bar.
        releasePhoneListener();

        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        JsInterfaceManager.getInstance().unregisterCallback();
        JsInterfaceManager.getInstance().clear();

        PLNetworkManager.getInstance().stopDnsCacheService(getContext());

        Hexin hx = MiddlewareProxy.getHexin();
        if (hx != null) {
            hx.unbindAudio();
        }

        updateStatusBackground();
    }

    private void initPhoneListener() {
        telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService can return null; then no listener is created and releasePhoneListener
        // has nothing to unregister.
        if (telephonyManager != null) {
            phoneStateListener = new PhoneCallListener((PLVideoPlayer) findViewById(R.id.video_view));
            try {
                // If listen throws, the error is only logged and both fields stay set, so
                // releasePhoneListener still calls listen with LISTEN_NONE.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }
    }

    private void releasePhoneListener() {
        if (telephonyManager != null && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Fields are cleared even when nothing was unregistered, so a second call is a no-op.
        telephonyManager = null;
        phoneStateListener = null;
    }

    public void changeStatusBarColor() {
        MiddlewareProxy.changeStatusBackgroundColor(MiddlewareProxy.getCurrentActivity(), statusBarColor);
    }

    private void updateStatusBackground() {
        // Status bar background chosen from the user's VIP state, the opposite of
        // changeStatusBarColor.
        MiddlewareProxy.changeStatusBackgroud(MiddlewareProxy.getCurrentActivity(), HexinUtils.isUserVIP());
    }

    private void sendMediaState(int state) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The page receives objects such as {"data_type":"media_state","media_state":3} for
            // state 3.
            jsonObject.put("data_type", "media_state");
            jsonObject.put("media_state", state);
            dispatchToJs(jsonObject);
        } catch (JSONException e) {
            Logger2.logError(e);
        }
    }

    private void sendStatus(int status, long progress) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data_type", "status");
            jsonObject.put("status", status);
            jsonObject.put("progress", progress);
            dispatchToJs(jsonObject);
        } catch (JSONException e) {
            Logger2.logError(e);
        }
    }

    private void sendProgress(long progress) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Unlike the other two messages this one has no data_type key; it carries url,
            // progress and a fixed media_state of 1007.
            jsonObject.put("url", "http:video.example");
            jsonObject.put("progress", progress);
            jsonObject.put("media_state", 1007);
            dispatchToJs(jsonObject);
        } catch (JSONException e) {
            Logger2.logError(e);
        }
    }

    private void dispatchToJs(@NonNull JSONObject jsonObject) {
        // Messages are dropped silently before init has set the browser or while no video control
        // JS interface is registered; each sent object is logged at debug level.
        if (browser != null) {
            PLVideoControlJSInterface js = JsInterfaceManager.getInstance().getVideoControlJs();
            if (js != null) {
                Logger2.logDebug(PLVideoPlayer.TAG, jsonObject.toString());
                js.onActionCallBack(browser, jsonObject);
            }
        }
    }

    public void setBrowserFullScreen(boolean browserFullScreen) {
        this.browserFullScreen = browserFullScreen;
    }
}
