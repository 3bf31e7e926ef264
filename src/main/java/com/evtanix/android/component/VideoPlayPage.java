/*
 * Video list page that hosts a VideoPlayWebView. After inflate it loads a URL read from a string
 * resource, then passes page lifecycle to the web view. In the background it pauses the web view
 * and drops it as the title bar's back handler. In the foreground it re-applies the theme,
 * registers it as back handler and resumes it. On removal it blanks and destroys the web view.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.VideoPlayWebView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.PageLifecycle;
import unnamed.ResourceManager;

/**
 * 股票学院视频播放列表页面
 *
 *
 */

public class VideoPlayPage extends FrameLayout implements PageLifecycle{
    private VideoPlayWebView webView;
    public VideoPlayPage(Context context) {
        super(context);
    }

    public VideoPlayPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private String videoUrl = null;
    @Override
    public void onPageFinishInflate() {
        loadVideo();
    }

    private void loadVideo(){
        // The web view is found only here, which is why the lifecycle methods check it for null.
        webView = (VideoPlayWebView) findViewById(R.id.video_webview);
        videoUrl = ResourceManager.getInstance().getString(R.string.stock_school_video_url);
        webView.loadContent(videoUrl);
    }

    private void applyTheme(){
        if (webView!=null) {
            webView.initTheme();
        }
        // The background color is re-read from the theme on each foreground, even when there is no
        // web view.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

    public int OnNotifyProcess(String data) {
        return 0;
    }

    @Override
    public void onBackground() {
        if (webView!=null) {
            webView.onWebViewPause();
            webView.onBackground();
            // Both the UI manager and its title bar can be null, so both are checked before use.
            if(MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null){
                MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
            }
        }
    }

    @Override
    public void onForeground() {
        applyTheme();
        if (webView!=null) {
            if(MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null){
                // The web view becomes the back handler before it resumes.
                MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(webView);
            }
            webView.onWebViewResume();
            webView.onForeground();
        }
    }

    @Override
    public void onRemove() {
        if (webView!=null) {
            // Content is replaced with about:blank before the web view's own removal handling and
            // destroy.
            webView.loadContent("about:blank");
            webView.onRemove();
            webView.destroy();
        }
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam data) {
    }
}
