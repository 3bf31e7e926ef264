/*
 * Hosts an embedded browser page and swaps it for a themed refresh view when loading fails.
 * onPageFinishInflate works out the usable screen height, starts loading a URL (a stored
 * preference value, else a string resource) and preloads every URL listed in a cache file.
 * onForeground and onBackground attach and detach the title-bar back listener and the
 * soft-keyboard listener. onTimeOut and onError hide the browser behind a refresh view built on
 * first use, and its button reloads the page. The browser field is set only in
 * onPageFinishInflate, so that must run before any lifecycle, error or back callback.
 */
package com.evtanix.plat.android.meigukaihu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.SonicSessionHelper;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.BackActionListener;
import unnamed.FileUtils;
import unnamed.SharedPrefsHelper;
import unnamed.TitleStructFactory2;
import unnamed.Logger2;
import unnamed.ScreenUtils;
import unnamed.ResourceManager;

public class TraderListBroswerContainer extends LinearLayout
        implements TitleBar.BackActionListener, PageLifecycle,
        ComponentContainerListener, BackActionListener {
    /**
     * Static list shared by every instance; this class only appends to it, so each inflation adds
     * the cached URLs again.
     */
    public static List<String> mQsKaihuList = new ArrayList<String>();
    private Browser browser;
    /**
     * Built on the first load failure and kept for reuse; set to null in onRemove.
     */
    private View refreshView;
    /**
     * Pixel height handed to the browser's soft-input listener in onForeground; it is computed
     * once, in onPageFinishInflate.
     */
    private int visibleHeight;

    public TraderListBroswerContainer(Context context) {
        super(context);
    }

    public TraderListBroswerContainer(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TitleStruct getTitleStruct() {
        int pageId = MiddlewareProxy.getCurrentPageId();
        // Only page id 1844 gets a title built from the ids 1843, 1844 and 1845; every other page
        // gets the default title.
        if(pageId == 1844) {
            return TitleStructFactory2.createTitleStruct(getContext(),
                    1843,
                    1844,
                    1845);
        }
        return TitleStructFactory2.createDefaultTitleStruct(getContext());
    }

    public int OnNotifyProcess(String contentString) {
        return 0;
    }

    /**
     * 界面生成完毕回掉
     */
    @Override
    public void onPageFinishInflate() {
        super.onFinishInflate();

        // From KitKat on, the full screen height is used; before KitKat the status bar is
        // subtracted, so a 1920 px screen with a 75 px status bar gives 1845.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            visibleHeight = ScreenUtils.getScreenHeight(HexinApplication.getInstance());
        } else {
            visibleHeight = ScreenUtils.getScreenHeight(HexinApplication.getInstance())
                    - ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
        }
        // On a KitKat-or-later device with a 144 px navigation bar, 1920 becomes 1776.
        if (ScreenUtils.hasNavigationBar()) {
            // 判断底下是否有虚拟面板
            visibleHeight -= ScreenUtils.getNavigationBarHeight(getContext());
        }
        browser = (Browser) findViewById(R.id.trader_list_broswer);
        WebSettings mWebSettings = browser.getSettings();
        if (mWebSettings != null) {
            // With no cache, the page is fetched from the network each time it loads.
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        String url = ResourceManager.getInstance().getString(R.string.hkus_trader_list);
        // The resource URL is passed as the default, so it is used when the preference key is
        // absent.
        String kaihuUrl = SharedPrefsHelper.getString(getContext(), "sp_name_hkus_kaihu_config", "sp_key_kaihu_config_url", url);
        // A stored empty string also falls back to the resource URL.
        if (!TextUtils.isEmpty(kaihuUrl)) {
            browser.loadCustomerUrl(kaihuUrl);
        } else {
            browser.loadCustomerUrl(url);
        }
        loadCachedKaihuUrls();
    }

    /**
     * Reads a comma-separated URL list from the app cache directory, adds each entry to
     * mQsKaihuList and preloads it through SonicSessionHelper.
     */
    private void loadCachedKaihuUrls() {
        File file = new File(HexinApplication.getInstance().getCacheDir(), "hkus_kaihu_lists");
        String KAIHUUrlList = FileUtils.readFileToString(file);
        Logger2.info("HKUS_KAIHU", "TraderListBroswerContainer_parseJsonFromCache KAIHUUrlList:" + KAIHUUrlList);
        // A missing or empty file adds nothing.
        if (!TextUtils.isEmpty(KAIHUUrlList)) {
            // "a,b" gives two entries; Java's split drops trailing empty pieces but keeps inner
            // ones, so "a,,b" yields an empty middle entry.
            String strQsKaihuUrls[] = KAIHUUrlList.split(",");
            for (String qsKaihuUrl : strQsKaihuUrls) {
                mQsKaihuList.add(qsKaihuUrl);
                SonicSessionHelper.preloadUrl(qsKaihuUrl);
            }
        }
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
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onBackground() {
        // Both the UI manager and its title bar are null-checked, but browser is used unchecked,
        // so onPageFinishInflate must have run.
        if (MiddlewareProxy.getUiManager() != null
                && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
        browser.removeSoftInputListener();
    }

    @Override
    public void onForeground() {
        if (MiddlewareProxy.getUiManager() != null
                && MiddlewareProxy.getUiManager().getTitleBar() != null) {
           MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(this);
        }
        // 注册软键盘的显示监听
        browser.registerListenerForSoftInput(visibleHeight);
        // Registers this container as the browser's request listener, alongside the onSucess,
        // onTimeOut and onError overrides below.
        browser.setRequestListener(this);
    }

    @Override
    public void onRemove() {
        // Tears down the browser; the refresh view reference is also dropped.
        browser.destroy();
        refreshView = null;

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
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public boolean onSucess(Bundle bundle) {
        // Reports the result handled without changing which view is shown.
        return true;
    }

    @Override
    public boolean onTimeOut() {
        // A timeout and an error are handled the same way: refresh view shown, progress bar
        // dismissed, true returned.
        showErrorView();
        browser.dismissProgressBar();
        return true;
    }

    @Override
    public boolean onError() {
        showErrorView();
        browser.dismissProgressBar();
        return true;
    }

    /**
     * 展示刷新界面
     */
    private void showErrorView() {
        // The first failure inflates and styles the view; later failures only make it visible
        // again. The browser is hidden in both cases.
        if (refreshView == null) {
            createRefreshView();
            styleRefreshView();
        } else {
            refreshView.setVisibility(View.VISIBLE);
        }
        browser.setVisibility(View.GONE);
    }

    /**
     * 创建刷新界面
     */
    private void createRefreshView() {
        // Inflated with no parent, then added with full width, wrapped height and a top margin
        // taken from a dimension resource.
        refreshView = inflate(getContext(), R.layout.hkus_broswer_refresh, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.default_320dp_of_80);
        addView(refreshView, lp);
    }

    /**
     * 刷新界面换肤
     */
    private void styleRefreshView() {
        Context context = getContext();
        // Themes the whole container background as well, so the area around the refresh view
        // matches the theme.
        setBackgroundColor(ThemeManager.getColor(context, R.color.global_bg));
        int textColor = ThemeManager.getColor(context, R.color.text_dark_color);
        TextView text = (TextView) refreshView.findViewById(R.id.hkus_browser_refresh_text);
        text.setTextColor(textColor);
        Button refresh = (Button) refreshView.findViewById(R.id.hkus_browser_refresh_button);
        refresh.setTextColor(textColor);
        refresh.setBackgroundResource(ThemeManager.getDrawableRes(context,
                R.drawable.jiaoyi_login_round_rectangle_bg));
        refresh.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the old content, hides the refresh view, reloads and shows the browser
                // again.
                browser.clearView();
                refreshView.setVisibility(View.GONE);
                browser.reload();
                browser.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onBackAction() {
        // If the refresh view is showing, the browser is restored first; goBack is called in
        // either case.
        if (refreshView != null && refreshView.getVisibility() == View.VISIBLE) {
            refreshView.setVisibility(View.GONE);
            browser.setVisibility(View.VISIBLE);
        }
        browser.goBack();
    }
}
