/*
 * Shows the home page in a browser layout and reports failed or slow loads of a configured target
 * URL. A custom WebViewClient starts a 6000 ms timer when a page whose URL contains targetUrl
 * starts, and cancels it when that page finishes. Load errors for that URL, and the timer when it
 * fires, call reportLoginRetry with a suffix. shibaiFlag and chaoshiFlag keep whether the last
 * report went out, so onForeground can retry one that did not. targetUrl comes from broker config
 * at the end of onForeground, so nothing matches before that.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.weituo.hkustrade.HKUSBaseCommonBrowserLayout;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.AccountTypeUtil;
import unnamed.BrokerInfoManager;
import unnamed.NetworkUtils;
import unnamed.ListUtils;
import unnamed.QsConfig;
import unnamed.SonicSessionHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;
import unnamed.TitleStructBuilder;
import unnamed.TradeFlagUtil;
import unnamed.TradeSession;

public class HKUSCommonBrowserLayout extends HKUSBaseCommonBrowserLayout {
    public static final String CBAS_SUFFIX_FAIL = "shibai";
    protected ImageView refreshImage;
    /**
     * Substring that marks the watched page. It stays null until applyBrowserConfig finds a
     * non-empty value, and while it is empty urlContains never matches, so no timer starts and no
     * error is reported.
     */
    String targetUrl;
    Handler timeoutHandler;
    /**
     * False means the last failure report did not go out, and onForeground then retries it;
     * starting true means nothing is pending.
     */
    boolean shibaiFlag = true;
    /**
     * Same as shibaiFlag for the timeout report; onPageFinished on the target sets it back to
     * true.
     */
    boolean chaoshiFlag = true;
    private boolean isForeground;
    /**
     * Rebuilt on every onForeground for the type-3 account; marked background in onBackground and
     * released in onRemove.
     */
    private TradeSession pollTask;

    public HKUSCommonBrowserLayout(Context context) {
        super(context);
    }

    public HKUSCommonBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleText = "港美股首页";
        resetStatusBar();
    }

    private void resetStatusBar() {
        // Each override calls super first, so the base SSL client handling runs before the target
        // checks.
        browser.setWebViewClient(browser.new SSLWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each start of the target posts another timeout; earlier posts are dropped only
                // by onPageFinished or onRemove.
                if (urlContains(url, targetUrl)) {
                    startTimeoutTimer();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (urlContains(url, targetUrl)) {
                    // Finishing the target cancels every pending timeout and clears a pending
                    // timeout report, so a page loading within 6000 ms yields no timeout event.
                    if (timeoutHandler != null) {
                        chaoshiFlag = true;
                        timeoutHandler.removeCallbacksAndMessages(null);
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only API 21 and up, matching the LOLLIPOP requirement of isTargetRequest.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    if (request != null) {
                        if (isTargetRequest(request)) {
                            shibaiFlag = reportLoginRetry("shibai");
                        }
                    }
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    if (webResourceRequest != null) {
                        if (isTargetRequest(webResourceRequest)) {
                            shibaiFlag = reportLoginRetry(CBAS_SUFFIX_FAIL);
                        }
                    }
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                if (urlContains(s1, targetUrl)) {
                    shibaiFlag = reportLoginRetry(CBAS_SUFFIX_FAIL);
                }
            }
        });
    }

    /**
     * Lazily creates one main-looper handler shared by all timeouts; when a delay runs out, it
     * reports with the timeout suffix and stores whether that report went out.
     */
    final void startTimeoutTimer() {
        if (timeoutHandler == null) {
            timeoutHandler = new Handler(Looper.getMainLooper());
        }
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                chaoshiFlag = reportLoginRetry("chaoshi");
            }
        }, 6000);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean isTargetRequest(WebResourceRequest request) {
        return request != null && request.getUrl() != null
                && urlContains(request.getUrl().toString(), targetUrl);
    }

    static boolean urlContains(String url, String target) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(target) && url.contains(target)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when an event was sent. That needs current page id 3721, this layout in
     * the foreground, and a type-3 account with broker id 90005 or 90004. The event name is built
     * from the suffix, and TradeFlagUtil's flag is then reset. Every other case returns false, so
     * callers keep the report pending.
     */
    private boolean reportLoginRetry(String suffix) {
        boolean result = false;
        if (MiddlewareProxy.getCurrentPageId() == 3721 &&
                isForeground) {
            AccountInfo info = AccountManager4.getAccount(3);
            if (info != null && isErrorCode(info.getBrokerId())) {
                StatParam param = new StatParam(String.valueOf(3707), null, "");
                StatisticsUtil.sendEvent(0, "gangmeigudenglu." + suffix, param, false);
                TradeFlagUtil.resetFlag();
                result = true;
            }
        }
        return result;
    }

    private static boolean isErrorCode(String code) {
        return TextUtils.equals("90005", code) || TextUtils.equals("90004", code);
    }

    /**
     * If the new pollTask intercepts, this only marks the browser for a refresh and skips the
     * rest, including super.onForeground. Otherwise a pending failure report is retried before a
     * pending timeout one. If that report goes out, the method returns early and also skips the
     * base foreground work. Restoring the title bar state instead clears both pending reports.
     */
    @Override
    public void onForeground() {
        isForeground = true;
        TradeFlagUtil.setFlag(true);
        AccountInfo info = AccountManager4.getAccount(3);
        pollTask = new TradeSession(10, info);
        if (pollTask.shouldIntercept()) {
            browser.isNeedRefreshWebview = true;
        } else {
            boolean restored = restoreTitleBarState();
            if (!restored) {
                if (!shibaiFlag) {
                    shibaiFlag = reportLoginRetry(CBAS_SUFFIX_FAIL);
                    if (shibaiFlag) {
                        return;
                    }
                } else if (!chaoshiFlag) {
                    chaoshiFlag = reportLoginRetry("chaoshi");
                    if (chaoshiFlag) {
                        return;
                    }
                }
            } else {
                chaoshiFlag = true;
                shibaiFlag = true;
            }
            super.onForeground();
            // Runs the refresh flagged by an intercepted foreground on a later foreground. It
            // calls the page's JavaScript through loadUrl below KITKAT and evaluateJavascript from
            // KITKAT on, then clears the flag so the refresh runs once.
            if (browser.isNeedRefreshWebview) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    browser.loadUrl("javascript:window.callNativeHandler(\"notifyWebHandleEvent\")," + "\"" + "\"");
                } else {
                    browser.evaluateJavascript("javascript:window.callNativeHandler(\"notifyWebHandleEvent\")," +
                            "\"" + "\"", null);
                }
                browser.isNeedRefreshWebview = false;
            }
            // Runs last, so the new targetUrl and Sonic preload apply only to loads after this
            // foreground.
            applyBrowserConfig(info);
        }
    }

    /**
     * Does nothing for a null account, missing config or empty fields; a blank configured
     * targetUrl keeps the previous value.
     */
    private void applyBrowserConfig(AccountInfo info) {
        if (info != null) {
            QsConfig qsConfig = BrokerInfoManager.getInstance().getConfig(info.getBrokerId());
            if (qsConfig != null && qsConfig.browserConfig != null) {
                if (!TextUtils.isEmpty(qsConfig.browserConfig.targetUrl)) {
                    // 目标地址：用于判断一次登录是成功还是失败。
                    targetUrl = qsConfig.browserConfig.targetUrl;
                }
                if (!TextUtils.isEmpty(qsConfig.browserConfig.pageUrl)) {
                    // 当前页面 URL：可以用来设置 Sonic 的 preloadUrl。
                    trackPageUrl(qsConfig.browserConfig.pageUrl);
                }
            }
        }
    }

    private void trackPageUrl(@NonNull String s) {
        // 去除加载 URL 的查询参数，仅使用 path 作为 Sonic 的 preloadUrl。
        if (sonicSession != null) {
            int i = s.indexOf("?");
            if (i > 0) {
                SonicSessionHelper.preloadUrl(s.substring(0, i));
            }
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct struct;
        // Wide screen gets the normal title from the string resource; otherwise the error title,
        // whose left view goes back through ListUtils.
        if (isWideScreen) {
            TitleStructBuilder builder = new TitleStructBuilder();
            struct = builder.buildTitle(
                    getContext(),
                    getResources().getString(R.string.moni_weituo_hk_trade_title),
                    null,
                    null);
            bindRefreshButton(builder, struct);
        } else {
            struct = getErrorTitle();
        }
        return struct;
    }

    private TitleStruct getErrorTitle() {
        TitleStructBuilder builder = new TitleStructBuilder();
        TitleStruct struct = builder.buildErrorTitle(1, 1, getContext());
        struct.getLeftView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ListUtils.goBack();
            }
        });
        bindRefreshButton(builder, struct);
        return struct;
    }

    private void bindRefreshButton(TitleStructBuilder builder, TitleStruct struct) {
        // Views 3000 and 3001 are looked up in the title's right view. refreshImage is assigned
        // after the listener is set, and the click reads the field at click time. A click always
        // logs and stops the spin, but only restarts it and notifies the web handler with
        // GMG_HomeView_Refresh when connected. onSucess and addMoreOperateToTitleBar stop the spin
        // again.
        RelativeLayout refreshButton = (RelativeLayout) struct.getRightView().findViewById(3000);
        final RotateAnimation animation = builder.createRefreshAnimation();
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClick(new Object[]{String.format("shuaxin.%s", AccountTypeUtil.getTypeTag())});
                refreshImage.clearAnimation();
                if (NetworkUtils.isConnected()) {
                    refreshImage.startAnimation(animation);
                    NotifyWebHandleEvent.notifyWebHandle("GMG_HomeView_Refresh", null, false);
                }
            }
        });
        refreshImage = (ImageView) struct.getRightView().findViewById(3001);
    }

    @Override
    public void addMoreOperateToTitleBar() {
        super.addMoreOperateToTitleBar();
        if (refreshImage != null) {
            refreshImage.clearAnimation();
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        if (browser != null) {
            browser.setWebViewClient(null);
        }
        // Cancels pending timeouts so no report fires after removal.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (pollTask != null) {
            pollTask.release();
        }
    }

    @Override
    public boolean onSucess(Bundle bundle) {
        if (refreshImage != null) {
            refreshImage.clearAnimation();
        }
        return super.onSucess(bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back goes to the previous list only without wide screen, where the error title is shown;
        // otherwise the base class decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isWideScreen) {
            ListUtils.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // With isForeground false, reportLoginRetry sends nothing until the next onForeground.
        isForeground = false;
        if (pollTask != null) {
            pollTask.setForeground(false);
        }
    }
}
