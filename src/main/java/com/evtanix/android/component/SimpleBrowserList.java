/*
 * A page that hosts a Browser view. It binds the browser in onPageFinishInflate and loads URLs
 * from runtime params: type 35 may have the user's account appended, and type 19 is loaded as
 * given. While the page is in the foreground, the browser is the host activity's back-action
 * listener, and that listener is removed when the page goes to the background. The title bar
 * carries share and font-size buttons. onRemove destroys the browser and clears the field, so no
 * loading or URL method may be called after it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.ComponentContainerListener;
import unnamed.Logger2;
import unnamed.PageComponent;
import unnamed.ShareInfo;
import unnamed.ShareLauncher;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.UserManager;

public class SimpleBrowserList extends LinearLayout implements PageComponent, ComponentContainerListener {
    /**
     * Null before onPageFinishInflate and after onRemove; every method that uses it throws
     * NullPointerException outside that window.
     */
    private Browser browser;

    public SimpleBrowserList(Context context) {
        super(context);
    }

    public SimpleBrowserList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int OnNotifyProcess(String notify) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onBackground() {
        // Either the UI manager or its host activity may be absent, and then there is no back
        // listener to remove.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getHostActivity() != null) {
            MiddlewareProxy.getUiManager().getHostActivity().removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onForeground() {
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getHostActivity() != null) {
            MiddlewareProxy.getUiManager().getHostActivity().setOnBackActionOnTopListener(browser);
        }
    }

    @Override
    public void onPageFinishInflate() {
        // The browser is bound in this page-level hook rather than the view's inflation hook, so
        // it is null until the page framework calls this.
        super.onFinishInflate();
        browser = (Browser) findViewById(R.id.browserlist);
    }

    private void loadAccountUrl(String url) {
        browser.loadCustomerUrl(url);
    }

    @Override
    public void onRemove() {
        browser.destroy();
        browser = null;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            int type = param.getValueType();
            // For type 35, a URL ending in "account=" gets the URL-encoded account appended, for
            // example account "a b" becomes "a+b". A null account leaves the parameter empty, and
            // other URLs load unchanged.
            if (type == 35) {
                String urls = (String) param.getValue();
                try {
                    if (urls.endsWith("account=")) {
                        if ((UserManager.instance.getAccount()) != null) {
                            String content = UserManager.instance.getAccount();
                            urls += URLEncoder.encode(content, "UTF-8");
                        }
                    }
                    loadAccountUrl(urls);
                } catch (UnsupportedEncodingException e) {
                    Logger2.logException(e);
                }
            } else if (type == 19) {
                String urls = (String) param.getValue();
                // For type 19, the URL is passed straight to loadUrl with no account handling.
                browser.loadUrl(urls);
            }
        }
    }

    /**
     * Does the same as the type 35 branch, except that surrounding whitespace is trimmed from the
     * account before it is encoded.
     */
    public void loadZNX(String urls) {
        try {
            if (urls.endsWith("account=")) {
                if ((UserManager.instance.getAccount()) != null) {
                    String content = UserManager.instance.getAccount();
                    urls += URLEncoder.encode(content.trim(), "UTF-8");
                }
            }
            loadAccountUrl(urls);
        } catch (UnsupportedEncodingException e) {
            Logger2.logException(e);
        }
    }

    public void loadURL(String url) {
        browser.loadUrl(url);
    }

    public void loadStrContent(String str) {
        // The string is loaded as HTML content, not fetched as a URL, with both MIME charset and
        // encoding set to UTF-8.
        browser.loadData(str, "text/html; charset=UTF-8", "UTF-8");
    }

    public String getUrl() {
        return browser.getUrl();
    }

    @Override
    public void unlock() {
    }

    private void shareArticle() {
        // The behaviour string is saved before the share sheet opens, and the shared URL is
        // whatever the browser currently shows.
        MiddlewareProxy.saveBehaviorStr("share_zx");
        ShareInfo shareInfo = ShareInfo.ShareInfoBuilder.create(1)
                .title(getResources().getString(R.string.hexin_share_title)).url(getUrl()).source("zx").behavior("share_zx")
                .build();
        ShareLauncher.create(shareInfo, getContext()).show();
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct right = new TitleStruct();
        right.setRightView(TitleBarViewFactory.createRightViews(getContext(), R.drawable.weixin_share, R.drawable.textsize_setting_img, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The two right-hand title buttons are told apart by the ids the factory assigns:
                // the first shares the page and the second opens the font-size dialog.
                if (v.getId() == R.id.title_bar_right1) {
                    shareArticle();
                } else if (v.getId() == R.id.title_bar_right2) {
                    MiddlewareProxy.showFontSettingDialog(getContext());
                }
            }
        }));
        return right;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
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
}
