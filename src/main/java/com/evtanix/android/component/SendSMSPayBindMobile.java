/*
 * Hosts a Browser that loads a URL read from a string resource when the view is constructed.
 * parseRuntimeParam appends a type parameter to that URL and loads it. While the page is in front,
 * the browser handles the title bar's back action; the browser is destroyed when the page is
 * removed.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ConfigManager;
import unnamed.PageLifecycle;
import unnamed.ResourceManager;
import unnamed.StringUtils2;

public class SendSMSPayBindMobile extends LinearLayout implements
		PageLifecycle{
	private Browser browser;
	/**
	 * Each accepted parameter replaces url with the result of appending to the previous value, so
	 * repeated calls build on one another.
	 */
	private String url ;
	public SendSMSPayBindMobile(Context context , AttributeSet attrs){
		super(context , attrs);	
		initUrl();
	}
	public SendSMSPayBindMobile(Context context){
		super(context);
		initUrl();
	}
	
	private void initUrl(){
		url  = ResourceManager.getInstance().getString(R.string.send_smspay_bindmobile_url);
	}
	
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		browser = (Browser) findViewById(R.id.browser);
	}

	public int OnNotifyProcess(String value) {
		return 0;
	}

	@Override
	public void onBackground() {
		if (MiddlewareProxy.getUiManager() != null
				&& MiddlewareProxy.getUiManager().getTitleBar() != null) {
			MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
		}
	}

	@Override
	public void onForeground() {
		if (MiddlewareProxy.getUiManager() != null
				&& MiddlewareProxy.getUiManager().getTitleBar() != null) {
			// Passing the browser as the listener sends back presses on the title bar to it while
			// the page is in front; onBackground removes it.
			MiddlewareProxy.getUiManager().getTitleBar()
					.setOnBackActionOnTopListener(browser);
		}
	}

	@Override
	public void onRemove() {
		// The browser is nulled after destroy, so any lifecycle call after this would find no
		// browser.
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

	@Override
	public void parseRuntimeParam(EQParam param) {
		// Only value type 0 is handled. A String must be "113" or "101", and an Integer is mapped
		// through ConfigManager, with a null result ignored.
		if(param != null && param.getValueType() == 0) {
			Object obj = param.getValue();
			if(obj instanceof String) {
				String type = (String)obj;
				if(type.equals("113") || type.equals("101")){
					url = StringUtils2.appendUrlParam(url, type);
					browser.loadCustomerUrl(url);
				}
			}else if(obj instanceof Integer){
				String type = ConfigManager.getInstance().getValue(
						((Integer) obj).intValue());
				if(type != null){
					url = StringUtils2.appendUrlParam(url, type);
					browser.loadCustomerUrl(url);
				}
			}
		}
	}

	@Override
	public void onPageFinishInflate() {
		
	}
}
