/*
 * Hosts an H5 result page in a Browser and collects the share data that the page sends back.
 * parseRuntimeParam loads a URL passed in as a string parameter and records it in shareData.
 * displayBanner, recevieQrData and setPlatforms then fill in the rest of that same shareData
 * object. Each time the page comes to the foreground, refreshTitleBar puts a share button on the
 * top page's title bar, and tapping it hands shareData to MiddlewareProxy.handleWebBannerShare.
 * Actions raised by the page arrive through callback and run on the UI thread.
 */
package com.evtanix.android.weituo.hhb;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.NewsZXContentPage;
import com.evtanix.android.component.share.picshare.QRData;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;

import unnamed.BottomVisibilityProvider;
import unnamed.BrowserCallback;
import unnamed.BrowserFieldHandler;
import unnamed.ComponentLifecycle;
import unnamed.PageLifecycle;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.RefreshManager;
import unnamed.ActionRequest;
import unnamed.UiThreadHelper;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.TitleBarHelper;
import unnamed.ScreenUtils;

public class HHBGameResultPage extends RelativeLayout implements BrowserCallback, BottomVisibilityProvider, ComponentLifecycle, Browser.OnpageStartListener, PageLifecycle {

    /*
     * 显示H5页面
     * */
    private Browser browser;

    /**
     * Read in onForeground to choose whether titleLayout is shown or gone. It starts false, so the
     * layout is hidden unless this flag is set.
     */
    private boolean titleVisible = false;//标题栏的状态

    private RelativeLayout titleLayout;

    /**
     * A single share payload that parseRuntimeParam, displayBanner, recevieQrData, setPlatforms
     * and showShareDialog all work on. Each writer overwrites only its own fields, so values from
     * earlier calls persist.
     */
    private NewsZXContentPage.ZXArticleInfo shareData = new NewsZXContentPage.ZXArticleInfo();

    /**
     * Usable content height in pixels, worked out in onFinishInflate.
     */
    private int contentHeight;


    public HHBGameResultPage(Context context) {
        super(context);
    }

    public HHBGameResultPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HHBGameResultPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        browser = (Browser) findViewById(R.id.browser);
        browser.setOnpageStartListener(this);
        titleLayout = (RelativeLayout) findViewById(R.id.hhb_game_result_title);
        // From API 19 the full screen height is used; below it, the status bar height is
        // subtracted. Either result then loses the navigation bar height when a bar is present.
        // For example, a 1920 px screen with a 126 px bar on API 19 or later gives 1794.
        if ((Build.VERSION.SDK_INT >= 19)) {
            //4.4以上
            contentHeight = ScreenUtils.getScreenHeight(HexinApplication.getInstance());
        } else {
            //4.4以下
            contentHeight = ScreenUtils.getScreenHeight(HexinApplication.getInstance()) - ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
        }
        if (ScreenUtils.hasNavigationBar()) {
            contentHeight = contentHeight - ScreenUtils.getNavigationBarHeight(getContext());
        }
        initLayout();
        // Both title listeners are set as no-ops here and are cleared again in onRemove.
        browser.setOnReceiveWebPageTitleListener(new Browser.OnReceiveWebPageTitleListener() {
            @Override
            public void onReceiveWebPageTitle(String title, String url) {
            }
        });
        browser.setPageTitleLoadListener(new Browser.onPageTitleLoadListener() {
            @Override
            public void onTitleLoad(String title) {
            }
        });
    }

    private void initLayout() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String notifyString) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Pauses the page and drops its soft-input listener while the page is hidden.
        if (browser != null) {
            browser.onBackground();
            browser.removeSoftInputListener();
        }
    }

    @Override
    public void onForeground() {
        if (browser != null) {
            browser.onForeground();
        }
        if (titleVisible) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        // Makes the browser handle the back action while it is the top page, then reapplies the
        // title bar style. Both steps are skipped when there is no UiManager or no top page.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTopPage() != null) {
            MiddlewareProxy.getUiManager().getTopPage().setOnBackActionOnTopListener(browser);
            TitleBarHelper.applyTitleBarStyle(MiddlewareProxy.getUiManager().getTopPage());
        }
        // Rebuilds the share-button title bar on every return to the foreground.
        refreshTitleBar();
    }

    @Override
    public void onRemove() {
        if (browser != null) {
            browser.setOnReceiveWebPageTitleListener(null);
            browser.setPageTitleLoadListener(null);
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
    public void parseRuntimeParam(EQParam arg0) {
        // Only value type 19 is handled. The refresh runs for every such parameter. The URL is
        // stored whenever the value is a String, but it is loaded only when it is non-empty.
        // browser is used without a check, so this must run after onFinishInflate.
        if (arg0 != null && arg0.getValueType() == 19) {
            RefreshManager.getInstance().refresh();
            Object value = arg0.getValue();
            if (value instanceof String) {
                shareData.customUrl = value.toString();
                if (!TextUtils.isEmpty(shareData.customUrl)) {
                    browser.loadCustomerUrl(shareData.customUrl);
                }
            }
        }
    }

    @Override
    public void recevieQrData(int qrType, QRData qrData) {
        // Stores the QR type and data for the next share; nothing is shown here.
        shareData.shareType = qrType;
        shareData.qrData = qrData;
    }

    @Override
    public void displayBanner(int showFlag, String title, String url, String actionKey, HashMap<String, String> extraData, int extraFlag) {
        Logger2.debug("HHBGameResultPage", "displayBanner() called with: showFlag = [" + showFlag + "], title = [" + title + "], url = [" + url + "], actionKey = [" + actionKey + "], extraData = [" + extraData + "], extraFlag = [" + extraFlag + "]");
        // The fields are written on the UI thread, which is the same thread the share button's
        // click runs on.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareData.showFlag = showFlag;
                shareData.url = url;
                shareData.title = title;
                if (extraData != null) {
                    // content is first taken from "content" and is replaced further down when a
                    // "shareContent" key is present. A missing key leaves the field null.
                    shareData.content = extraData.get("content");
                    shareData.thumbImageUrl = extraData.get("thumbImageUrl");
                }
                shareData.actionKey = actionKey;
                shareData.extraFlag = extraFlag;
                shareData.extraData = extraData;
                if (extraData != null) {
                    shareData.entranceType = extraData.get("entranceType");
                }
                // Only the shareContent case refreshes the title bar again; the other fields
                // simply wait for the next share tap.
                if (extraData != null && extraData.containsKey("shareContent")) {

                    Logger2.debug("HHBGameResultPage", "run() called extraData = " + extraData.get("shareContent"));
                    shareData.content = extraData.get("shareContent");
                    refreshTitleBar();
                }
            }
        });
    }

    @Override
    public void onPageStart() {
    }

    /**
     * Builds a fresh share ImageView on each call. It has wrap-content width, full height, right
     * padding from default_360dp_of_16, a transparent background, and a click that opens the share
     * dialog.
     */
    private TitleStruct createTitleBarStruct() {
        TitleStruct titleBarStruct = new TitleStruct();
        ImageView rightImageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rightImageView.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16), 0);
        rightImageView.setLayoutParams(layoutParams);
        rightImageView.setImageResource(R.drawable.btn_share);
        rightImageView.setBackgroundColor(0);
        rightImageView.setClickable(true);
        rightImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        titleBarStruct.setRightView(rightImageView);

        return titleBarStruct;
    }

    /**
     * Sets the share title bar with the hhb_game_result title on the top page, then restyles it.
     * Does nothing without a UiManager or a top page.
     */
    private void refreshTitleBar() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null && uiManager.getTopPage() != null) {
            TitleStruct titleStruct = createTitleBarStruct();
            uiManager.getTopPage().setTitleBarStruct(titleStruct, getResources().getString(R.string.hhb_game_result));
            TitleBarHelper.applyTitleBarStyle(uiManager.getTopPage());
        }
    }

    /**
     * 展示分享弹框
     */
    public void showShareDialog() {
        if (shareData != null) {
            // The event key is "webpage.share." plus actionKey, so actionKey "result" gives
            // "webpage.share.result". shareFlag is set to "yes" before the data goes to the share
            // handler with the "hhb" tag.
            StatisticsUtil.recordEvent(1, "webpage.share." + shareData.actionKey, null, false);
            shareData.shareFlag = "yes";
            MiddlewareProxy.handleWebBannerShare(getContext(), shareData, "hhb");
        }
    }

    /**
     * 调H5专用方法setPlatforms为webbanner设置额外的分享平台
     */
    @Override
    public void setPlatforms(String platformIds) {
        // Null or empty ids leave any earlier platforms unchanged.
        if (!TextUtils.isEmpty(platformIds)) {
            shareData.platforms = platformIds;
        }
    }

    @Override
    public void callback(CallbackMessage callbackMessage) {
        // Runs on the UI thread. "joinGame" is matched ignoring case and runs action 2553.
        // "setBrowserField" must match exactly and is handed to a BrowserFieldHandler bound to
        // this browser. A null message or any other action does nothing.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callbackMessage != null) {
                    String action = callbackMessage.action;
                    if ("joinGame".equalsIgnoreCase(action)) {
                        MiddlewareProxy.executorAction(new ActionRequest(1, 2553));
                    } else {
                        if ("setBrowserField".equals(action)) {
                            BrowserFieldHandler browserFieldHandler = BrowserFieldHandler.create(callbackMessage, browser);
                            browserFieldHandler.handle();
                        }
                    }
                }
            }
        });
    }
}
