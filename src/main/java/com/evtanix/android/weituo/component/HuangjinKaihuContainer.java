/*
 * Hosts a LieJinBrowser page whose URL comes from a string resource and is loaded without cache in
 * onPageFinishInflate. onForeground hooks up the title-bar back action and the browser's
 * soft-input and request listeners, onBackground unhooks the back action and soft-input listener,
 * and onRemove destroys the browser. Timeouts and errors hide the browser behind a lazily built
 * refresh view whose button reloads the page. An auth-process listener registered at inflation
 * refreshes the browser on auth success and is removed when the container is removed.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.LieJinBrowser;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.PageComponent;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.BackActionListener;
import unnamed.UiThreadHelper;
import unnamed.AuthProcessListener;
import unnamed.TitleStructFactory2;
import unnamed.ScreenUtils;
import unnamed.ResourceManager;

/**
 * 黄金开户容器
 *
 */
public class HuangjinKaihuContainer extends LinearLayout 
implements TitleBar.BackActionListener,PageComponent,ComponentContainerListener, 
BackActionListener,AuthProcessListener{

    /**
     * Assigned in onPageFinishInflate; the lifecycle and callback methods below use it without a
     * null check, so that method must run first.
     */
    private LieJinBrowser browser;
    
    /**
     * Height handed to the browser's soft-input listener in onForeground, computed once in
     * onPageFinishInflate.
     */
    private int browserHeight;
    
    private View refreshView;
    
    public HuangjinKaihuContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public HuangjinKaihuContainer(Context context) {
        super(context);
    }
    
    @Override
    public TitleStruct getTitleStruct() {
        // Page 1844 gets a title built from ids 1843, 1844 and 1845; any other page gets the
        // default title.
        return MiddlewareProxy.getCurrentPageId() == 1844 ? 
                TitleStructFactory2.createTitleStruct(getContext(), 1843, 1844, 1845)
                : TitleStructFactory2.createDefaultTitleStruct(getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }
    
    @Override
    public void onPageFinishInflate() {
        super.onFinishInflate();
        // From KitKat on, the full screen height is used, while earlier versions subtract the
        // status bar. A navigation bar, when present, is subtracted in both cases, e.g. 1920 − 130
        // = 1790 on KitKat with a 130-pixel bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            browserHeight = ScreenUtils.getScreenHeight(HexinApplication.getAppInstance());
        }else{
            browserHeight = ScreenUtils.getScreenHeight(HexinApplication.getAppInstance())-ScreenUtils.getStatusBarHeight(HexinApplication.getAppInstance(),MiddlewareProxy.getCurrentActivity());
        }
        if(ScreenUtils.hasNavigationBar()){
            browserHeight = browserHeight - ScreenUtils.getNavigationBarHeight(getContext());
        }
        browser = ((LieJinBrowser)findViewById(R.id.gold_kaihu_browser));
        WebSettings settings = browser.getSettings();
        if(settings!=null){
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        String url = ResourceManager.getInstance().getString(R.string.gold_kaihu_url);
        browser.loadCustomerUrl(url);
        // Paired with removeAuthProcessListener in onComponentContainerRemove.
        MiddlewareProxy.addAuthProcessListenerNoResponse(this);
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
        MiddlewareProxy.removeAuthProcessListener(this);
    }

    public int OnNotifyProcess(String authResult) {
        return 0;
    }

    @Override
    public void onBackground() {
        if(MiddlewareProxy.getUiManager()!=null){
            if(MiddlewareProxy.getUiManager().getTitleBar()!=null){
                MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
            }
        }
        browser.removeSoftInputListener();
    }

    @Override
    public void onForeground() {
        if(MiddlewareProxy.getUiManager()!=null){
            if(MiddlewareProxy.getUiManager().getTitleBar()!=null){
                MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(this);
            }
        }
        // Soft-input tracking registered here is removed again in onBackground.
        browser.registerListenerForSoftInput(browserHeight);
        browser.setRequestListener(this);
        browser.onForeground();
    }

    @Override
    public void onRemove() {
        // The browser is destroyed and must not be used afterwards; refreshView is dropped, so a
        // later failure would build a new one.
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
    public void parseRuntimeParam(EQParam param) {
    
    }

    /**
     * Timeout and error share one path: the browser is replaced by the refresh view, its progress
     * bar is dismissed, and true is returned.
     */
    @Override
    public boolean onTimeOut() {
        showRefreshView();
        browser.dismissProgressBar();
        return true;
    }
    
    @Override
    public boolean onError() {
        showRefreshView();
        browser.dismissProgressBar();
        return true;
    }
    
    /**
     * The refresh view is inflated and wired once on first failure, then only made visible again
     * on later failures; in both cases the browser is hidden.
     */
    private void showRefreshView() {
        if (refreshView == null) {
            createRefreshView();
            bindRefreshButton();
        }else{
            refreshView.setVisibility(VISIBLE);
        }
        browser.setVisibility(GONE);
    }

    private void createRefreshView() {
        refreshView = inflate(getContext(), R.layout.hkus_broswer_refresh, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Added after the existing children with the dp_90 dimension as its top margin.
        lp.topMargin = getResources().getDimensionPixelSize(
                R.dimen.dp_90);
        addView(refreshView, lp);
    }

    private void bindRefreshButton() {
        setBackgroundColor(ThemeManager.getColor(getContext(),R.color.global_bg));
        int textColor = ThemeManager.getColor(getContext(),R.color.text_dark_color);
        TextView tvRefreshText = ((TextView)refreshView.findViewById(R.id.hkus_browser_refresh_text));
        tvRefreshText.setTextColor(textColor);
        Button refreshButton = ((Button)refreshView.findViewById(R.id.hkus_browser_refresh_button));
        refreshButton.setTextColor(textColor);
        refreshButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.jiaoyi_login_round_rectangle_bg));
        // Clears the old content and hides the refresh view before reloading, then shows the
        // browser again.
        refreshButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                browser.clearView();
                refreshView.setVisibility(GONE);
                browser.reload();
                browser.setVisibility(VISIBLE);
            }
        });
    }

    @Override
    public boolean onSucess(Bundle result) {
        return true;
    }

    /**
     * If the refresh view is up, it is hidden and the browser shown; the browser then navigates
     * back in either case.
     */
    @Override
    public void onBackAction() {
        if(refreshView != null && refreshView.getVisibility() == VISIBLE){
            refreshView.setVisibility(GONE);
            browser.setVisibility(VISIBLE);
        }
        browser.goBack();
    }

    @Override
    public void onAuthSuccess(boolean mIsSecondAuth) {
        // The browser calls are run through UiThreadHelper so they happen on the UI thread; the
        // reload flag is set to "1" before the browser's onForeground is called again.
        UiThreadHelper.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                browser.setReloadWhenSuccessFlag("1");
                browser.onForeground();
            }
        });
    }
}
