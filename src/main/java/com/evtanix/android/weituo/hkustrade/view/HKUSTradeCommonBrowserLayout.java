/*
 * Shows a web page in a browser layout and reloads it when network availability changes, switching
 * the WebView cache mode. Availability is sampled on each onForeground through NetworkUtils2. It
 * also arrives through the communication-status listener registered in onFinishInflate and removed
 * in onRemove; both paths set isWideScreen and append to networkStateHistory. Status changes are
 * posted to a main-thread handler, and onBackground drops its queued messages. A reload prefers
 * the last finished http or https URL not flagged as an error, then the current jump URL, then
 * contentInfo.url.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.component.Browser;
import com.evtanix.android.weituo.hkustrade.HKUSBaseCommonBrowserLayout;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountTypeUtil;
import unnamed.CommunicationStatusListener;
import unnamed.NetworkUtils;
import unnamed.NetworkUtils2;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;
import unnamed.TitleStructBuilder;

public class HKUSTradeCommonBrowserLayout extends HKUSBaseCommonBrowserLayout implements CommunicationStatusListener {

    protected ImageView refreshImage;
    private String customUrl;
    private boolean isForeground = false;
    /**
     * Append-only record of availability, where true means a non-zero network type or status 4 or
     * 11. Only the last two entries are compared, and onRemove clears it.
     */
    private List<Boolean> networkStateHistory = new ArrayList<>(4);

    public HKUSTradeCommonBrowserLayout(Context context) {
        super(context);
    }

    public HKUSTradeCommonBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleText = "港美股交易";
        MiddlewareProxy.registerCommunicationStatusChangeListener(this);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        isForeground = true;
        browser.removeSoftInputListener();
        updateNetworkState();
    }

    /**
     * Reloads only on a change: history [true, false] reloads with LOAD_NO_CACHE, [false, true]
     * with LOAD_DEFAULT, and [true, true] does nothing. On the first sample, only an offline state
     * reloads, without cache. onStatusChange also appends, so the previous entry may come from a
     * status event rather than the last foreground.
     */
    private void updateNetworkState() {
        isWideScreen = NetworkUtils2.getNetworkType(HexinApplication.getInstance()) != 0;
        networkStateHistory.add(isWideScreen);
        if (networkStateHistory.size() > 1) {
            // 获取上一次网络状态
            boolean isLastWideScreen = networkStateHistory.get(networkStateHistory.size() - 2);
            if (isLastWideScreen && !isWideScreen) {
                browser.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                reloadPage();
            } else if (!isLastWideScreen && isWideScreen) {
                browser.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                reloadPage();
            }
        } else if (networkStateHistory.size() == 1) {
            // 首次进入页面时无网络，则不使用缓存重新加载
            if (!networkStateHistory.get(0)) {
                browser.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                reloadPage();
            }
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct struct;
        // Online hides the title bar; offline shows a refresh title whose button reloads the page
        // when connected.
        if (isWideScreen) {
            struct = new TitleStruct();
            struct.setTitleBarVisible(false);
        } else {
            struct = getErrorTitle();
            struct.setTitleBarVisible(true);
        }
        return struct;
    }

    @Override
    public boolean onSucess(Bundle bundle) {
        if (refreshImage != null) {
            refreshImage.clearAnimation();
        }
        return super.onSucess(bundle);
    }

    private TitleStruct getErrorTitle() {
        TitleStructBuilder builder = new TitleStructBuilder();
        TitleStruct struct = builder.buildRefreshTitle(getContext());
        RelativeLayout refreshButton = (RelativeLayout) struct.getRightView().findViewById(3000);
        final RotateAnimation animation = builder.createRefreshAnimation();
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClick(new Object[]{String.format("shuaxin.%s", AccountTypeUtil.getTypeTag())});
                refreshImage.clearAnimation();
                if (NetworkUtils.isConnected()) {
                    refreshImage.startAnimation(animation);
                    loadCustomUrlOrCurrent();
                }
            }
        });
        refreshImage = (ImageView) struct.getRightView().findViewById(3001);
        return struct;
    }

    private void reloadPage() {
        resetTitleBarColor();
        loadCustomUrlOrCurrent();
    }

    private void loadCustomUrlOrCurrent() {
        if (!TextUtils.isEmpty(customUrl)) {
            browser.loadCustomerUrl(customUrl);
        } else {
            loadCurrentUrl();
        }
    }

    /**
     * Does nothing without a browser; uses the current jump URL when one exists, else
     * contentInfo.url.
     */
    private void loadCurrentUrl() {
        if (browser != null) {
            Browser.URLJumpModel curJumpMode = browser.getCurJumpMode();
            if (curJumpMode != null) {
                browser.loadCustomerUrl(curJumpMode.url);
            } else {
                browser.loadCustomerUrl(contentInfo.url);
            }
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        networkStateHistory.clear();
        cacheModeHandler.removeCallbacksAndMessages(null);
        MiddlewareProxy.removeCommunicationStatusChangeListener(this);
    }

    /**
     * Ignored while in the background. Status 1 is recorded as offline and 4 or 11 as online;
     * other statuses change nothing. The reload is posted rather than run here, so it happens on
     * the main looper.
     */
    @Override
    public void onStatusChange(int type, int status) {
        if (isForeground) { // 页面在前台才做以下操作
            if (status == 1) {
                isWideScreen = false;
                networkStateHistory.add(false);
                cacheModeHandler.sendEmptyMessage(LOAD_NO_CACHE);
            } else if ((status == 4)
                    || (status == 11)) {
                isWideScreen = true;
                networkStateHistory.add(true);
                cacheModeHandler.sendEmptyMessage(LOAD_DEFAULT);
            }
        }
    }

    public void onStatusChange(int type, int status, int speed) {
    }

    /**
     * Main-looper handler overriding dispatchMessage: each known code sets the matching cache mode
     * and reloads, and any other code is ignored.
     */
    private Handler cacheModeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case LOAD_DEFAULT:
                    browser.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    reloadPage();
                    break;
                case LOAD_NO_CACHE:
                    browser.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    reloadPage();
                    break;
            }
        }
    };

    @Override
    public void onBackground() {
        super.onBackground();
        isForeground = false;
        // Drops queued reloads so a status change seen just before backgrounding does not reload a
        // hidden page.
        cacheModeHandler.removeMessages(LOAD_NO_CACHE);
        cacheModeHandler.removeMessages(LOAD_DEFAULT);
    }

    private static final int LOAD_DEFAULT = 0;
    private static final int LOAD_NO_CACHE = 1;

    /**
     * Keeps only http or https URLs that the browser does not flag as errors, so a flagged URL is
     * not kept as the reload target.
     */
    @Override
    public void onLoadFinished(String title, String url) {
        super.onLoadFinished(title, url);
        if (isValidUrl(url)) {
            customUrl = url;
        }
    }

    private boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url)
                && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))
                && browser != null && !browser.isErrorUrl(url);
    }
}
