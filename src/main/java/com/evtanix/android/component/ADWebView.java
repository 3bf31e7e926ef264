/*
 * Shows an advertisement page inside a child Browser view. On inflate it reads the ad URL from
 * resources, adds the current username as a query parameter, and registers itself as the browser's
 * load-failure listener; loadCustomerUrl later hands that URL to the browser. While the page is in
 * the foreground the browser receives the title bar's back action, and onRemove destroys it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.PageLifecycle;
import unnamed.UserManager;
import unnamed.ResourceManager;

public class ADWebView extends LinearLayout implements Browser.FailedToLoadUrlListener,PageLifecycle{
	private String adUrl;
	
	private Browser browser;

	/**
	 * Set to true as soon as loadCustomerUrl hands the URL to the browser, not when the page
	 * finishes loading; setFinishLoadADURL lets callers reset it.
	 */
	private boolean adUrlLoaded;//标识广告的URL是否加载一次
	
	public ADWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ADWebView(Context context) {
		super(context);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		adUrl = ResourceManager.getInstance().getString(R.string.ad_url);
		browser =(Browser) findViewById(R.id.browser);
		browser.setFailedToLoadUrlListener(this);
		String username = UserManager.INSTANCE.getUsername();
		if (username != null) {
			// A '?' after the first character means the URL already has a query, so the username
			// is joined with '&'; otherwise it starts the query with '?'. With no logged-in user
			// the URL is left unchanged.
			if (adUrl.indexOf("?") > 0) {
				adUrl += "&username=" + username;
			} else {
				adUrl += "?username=" + username;
			}
		}
	};
	
	public void onPageFinishInflate() {
	}
    
	public int OnNotifyProcess(String str) {
		return 0;
	}


	@Override
	public void onBackground() {
		if(MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null){
			MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
		}
		
	}
	
	@Override
	public void onForeground() {
		if(MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null){
			MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(browser);
		}
		
	}
	
	@Override
	public void onRemove() {
		// After destroy the field is nulled, so a later loadCustomerUrl does nothing and leaves
		// the loaded flag as it was.
		browser.destroy();
		browser = null;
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
	public void parseRuntimeParam(EQParam param) {
		
	}

	/**
	 * 加载广告链接
	 */
	public void loadCustomerUrl() {
		if(browser != null){
			browser.loadCustomerUrl(adUrl);
			adUrlLoaded = true;
		}
	}
	
	/**
	 * AD的URl是否加载成功
	 * @return
	 */
	public boolean isFinishLoadADURL() {
		return adUrlLoaded;
	}
	
	public void setFinishLoadADURL(boolean flag) {
		adUrlLoaded = flag;
	}
	
}
