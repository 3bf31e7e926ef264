/*
 * Hosts a Browser view that loads a URL from resources when the page is inflated, and also loads a
 * URL passed as a runtime parameter. While the page or its container is in the foreground, the
 * browser is registered with the back manager as the top back-action listener. Going to the
 * background removes that listener. onRemove destroys the browser and clears the field.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.ResourceManager;

public class CFXFBrowserLayout extends LinearLayout implements PageLifecycle, ComponentContainerListener{

	private Browser browser;
	public CFXFBrowserLayout(Context context) {
		super(context);
	}
	public CFXFBrowserLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	public void lock() {

	}

	@Override
	public void onBackground() {
		// The UI manager and its back manager are both checked before use; if either is missing,
		// the listener is left as it is.
		if(MiddlewareProxy.getUiManager()!=null
				&& MiddlewareProxy.getUiManager().getBackManager()!=null)
		MiddlewareProxy.getUiManager().getBackManager().removeOnBackActionOnTopListener();//去掉监听

	}

	@Override
	public void onForeground() {
		if(MiddlewareProxy.getUiManager()!=null
				&& MiddlewareProxy.getUiManager().getBackManager()!=null)
		MiddlewareProxy.getUiManager().getBackManager().setOnBackActionOnTopListener(browser);

	}

	@Override
	public void onPageFinishInflate() {
		// The browser is looked up here, so parseRuntimeParam and the foreground methods rely on
		// this having run first.
		super.onFinishInflate();
		browser = (Browser)findViewById(R.id.browserlist);
		browser.loadCustomerUrl(ResourceManager.getInstance().getString(R.string.cfxf_url));
	}

	@Override
	public void onRemove() {
		// Releases the browser's resources, and the field is cleared so the destroyed view is not
		// reused.
		browser.destroy();
		browser = null;

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void parseRuntimeParam(EQParam param) {
		// Only a value type of 19 is accepted, and its value is cast to String; other params are
		// ignored.
		if (param != null && param.getValueType() == 19) {//如果接收到param对象
			String url = (String)param.getValue();
			browser.loadUrl(url);//加载url

		}
	}

	@Override
	public void unlock() {

	}
	@Override
	public TitleStruct getTitleStruct() {
		// This layout provides no title, no bottom bar and no menu handling.
		return null;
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
		// When the container comes to the foreground, the browser is registered again, as in
		// onForeground.
		if(MiddlewareProxy.getUiManager()!=null
				&& MiddlewareProxy.getUiManager().getBackManager()!=null)
		MiddlewareProxy.getUiManager().getBackManager().setOnBackActionOnTopListener(browser);
	}

	@Override
	public void onComponentContainerBackground() {

	}

	@Override
	public void onComponentContainerRemove() {

	}
}
