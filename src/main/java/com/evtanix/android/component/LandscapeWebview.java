/*
 * Hosts a Browser child view as a landscape web page that follows the page lifecycle and drives
 * the shared title bar. parseRuntimeParam takes a URL and title from a BrowserEntity and stores
 * the URL in the RuntimeDataManager. onForeground reads that URL back, applies zoom and loads it,
 * then registers this view as the browser's title bar listener and the browser as the back
 * handler. onBackground removes both registrations, savePageState writes the browser's current URL
 * back, and onRemove destroys the browser. The title bar is rebuilt from titleText and browser
 * state on every getTitleStruct or refreshTitleBar call.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BrowserEntity;
import unnamed.ComponentContainerListener;
import unnamed.BasePage;
import unnamed.PageLifecycle;
import unnamed.PageEventListener2;
import unnamed.RefreshManager;
import unnamed.RuntimeDataManager;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.UiManager;

/**
 * 横屏网页控件
 */
public class LandscapeWebview extends LinearLayout implements Browser.RefreshTitleBarListener, PageLifecycle, ComponentContainerListener, PageEventListener2 {

    private Browser browser;

    private String titleText;

    private String url;

    public LandscapeWebview(Context context) {
        super(context);
    }

    public LandscapeWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The browser comes from the inflated layout; if the id is absent it stays null, and the
        // lifecycle methods check for that before using it.
        browser = (Browser) findViewById(R.id.browser);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String data) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Removing the title bar listener here stops a hidden page from redrawing the shared title
        // bar.
        if (browser != null) {
            browser.onBackground();
            browser.removeRefreshTitleBarListener();
        }
        if(MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBarContainer() != null) {
            MiddlewareProxy.getUiManager().getTitleBarContainer().removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onForeground() {
        if (browser != null) {
            browser.onForeground();
            browser.setRefreshTitleBarListener(this);
        }
        // The URL is read from the runtime data manager rather than the field, so a URL stored by
        // savePageState is loaded again on every return to the foreground.
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            String urlParam = runtimeDataManager.getBrowserUrl();
            if (!TextUtils.isEmpty(urlParam)) {
                setZoom(urlParam);
                browser.loadCustomerUrl(urlParam);
            }
        }
        if(MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBarContainer() != null) {
            MiddlewareProxy.getUiManager().getTitleBarContainer().setOnBackActionOnTopListener(browser);
        }
    }

    @Override
    public void onRemove() {
        // The listener is removed before destroy, and the field is nulled so later lifecycle calls
        // skip the browser.
        if (browser != null) {
            browser.removeRefreshTitleBarListener();
            browser.onRemove();
            browser.destroy();
            browser = null;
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
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            // Only params of value type 19 are unpacked as a BrowserEntity; other types go
            // straight to the storing step below.
            if (param.getValueType() == 19) {
                RefreshManager.getInstance().reset();
                Object value = param.getValue();
                if (value instanceof BrowserEntity) {
                    BrowserEntity entry = (BrowserEntity) value;
                    if (entry != null) {
                        // This local shadows the field only inside this block, and empty values
                        // leave the earlier field values untouched.
                        String url = entry.url;
                        String temp = entry.title;
                        if (!TextUtils.isEmpty(url)) {
                            setZoom(url);
                            this.url = url;
                        }
                        if (!TextUtils.isEmpty(temp)) {
                            this.titleText = temp;
                        }
                    }
                }
            }
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
            // Here url is the field, so a call with another value type stores again whatever URL
            // an earlier call set, or nothing if none was set.
            if (runtimeDataManager != null && !TextUtils.isEmpty(url)) {
                runtimeDataManager.setBrowserUrl(url);
            }
        }
    }

    private void setZoom(String url) {
        // The comparison is exact and case-sensitive, so only a query with supportzoom=true
        // enables zoom; a missing parameter gives null and leaves zoom as it is.
        boolean isSupportZoom = TextUtils.equals(Uri.parse(url).getQueryParameter(
                "supportzoom"), "true");
        if (isSupportZoom) {
            browser.setSupportZoom();
        }
    }

    @Override
    public void savePageState() {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null && browser != null) {
            // Saving the page the browser is actually showing lets onForeground restore it after
            // navigation inside the web view.
            runtimeDataManager.setBrowserUrl(browser.getUrl());
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        return buildTitleBarStruct();
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }


    @Override
    public void refreshTitleBar() {
        // Any LandscapeWebview as the current page's content passes this check, which keeps a
        // background page from overwriting another page's title bar.
        if (isCurrentPageLandscape()) {
            UiManager uiManager = MiddlewareProxy.getUiManager();
            if (uiManager != null && uiManager.getTitleBarContainer() != null) {
                uiManager.getTitleBarContainer().setTitleBarStruct(buildTitleBarStruct(), titleText);
            }
        }
    }

    private boolean isCurrentPageLandscape() {
        BasePage page = MiddlewareProxy.getCurrentPage();
        if (page == null) {
            return false;
        }
        return page.getContentView() instanceof LandscapeWebview;
    }

    /**
     * Builds the bar in three parts: a left view from the browser when it offers one, a centered
     * single-line title that ends in an ellipsis, and a right font button only when the browser's
     * font state is nonzero.
     */
    private TitleStruct buildTitleBarStruct() {
        TitleStruct titleStruct = new TitleStruct();
        if (browser != null) {
            View backLeft = browser.getTitleBarLeft();
            if (backLeft != null) {
                titleStruct.setLeftView(backLeft);
            }
        }
        TextView textView = (TextView) TitleBarViewFactory.createTitleView(getContext(), titleText);
        // The cast assumes the factory's view carries LinearLayout params; the width is changed to
        // wrap content so the centered text sizes to the title.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        titleStruct.setMiddleView(textView);
        if (browser != null && browser.getWebviewFontState() != 0) {
            View fontSet = TitleBarViewFactory.createImageView(getContext(), R.drawable.textsize_setting_img);
            fontSet.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiddlewareProxy.showFontSettingDialog(getContext());
                }
            });
            titleStruct.setRightView(fontSet);
        }
        return titleStruct;
    }
}
