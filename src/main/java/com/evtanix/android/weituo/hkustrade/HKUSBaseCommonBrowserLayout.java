/*
 * Base for browser pages that may open through a Sonic session instead of a plain URL load.
 * parseCommonBrowserEntity stores the entity's URL and title settings, then either hands the
 * browser to the session's client or loads the URL directly. onForeground reloads that stored URL
 * when the browser is flagged for refresh. onRemove destroys the session before the parent cleans
 * up.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.webjs.SonicJavaScriptInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.tencent.sonic.sdk.SonicSession;

import unnamed.BrowserEntity;
import unnamed.BrowserCallback;
import unnamed.BrowserSonicSessionClient;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.ListUtils;
import unnamed.BackActionListener;
import unnamed.UiThreadHelper;
import unnamed.Logger2;
import unnamed.NetworkUtils2;

public abstract class HKUSBaseCommonBrowserLayout extends CommonBrowserLayout implements BackActionListener {
	protected String titleText;
	protected boolean isWideScreen;
	protected SonicSession sonicSession;

	@Override
	public boolean onSucess(Bundle savedInstanceState) {
		return true;
	}

	@Override
	public boolean onError() {
		return true;
	}

	@Override
	public boolean onTimeOut() {
		return true;
	}

	@Override
	public void bindBackAction() {

	}

	@Override
	public void onBackground() {
		if (browser != null) {
			browser.onBackground();
		}
	}

	public HKUSBaseCommonBrowserLayout(Context context) {
		super(context);
	}

	public HKUSBaseCommonBrowserLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		// Set before super.onFinishInflate, so it already holds a value while the parent inflates.
		isWideScreen = NetworkUtils2.getScreenMode(HexinApplication.getInstance()) != 0;

		super.onFinishInflate();
	}

	@Override
	public void parseCommonBrowserEntity(BrowserEntity enity, boolean hasRequestForUrl) {
		// Needs an entity with either a URL or a pending URL request. The session client is cast
		// to BrowserSonicSessionClient. When a client exists, it is attached and signalled ready
		// instead of the URL being loaded here.
		if (enity != null && (!TextUtils.isEmpty(enity.url) || hasRequestForUrl)) {
			Logger2.debug(
					HKUSBaseCommonBrowserLayout.class.getName(), "parseCommonBrowserEntity enity = " + enity.toString());
			contentInfo.customUrl = enity.url;
			sonicSession= enity.sonicSession;
			BrowserSonicSessionClient sonicClient = null;
			if(sonicSession != null){
				browser.setSonicSession(sonicSession);
				sonicClient = (BrowserSonicSessionClient) sonicSession.getSessionClient();
			}
			// The "sonic" interface is added whether or not a session exists.
			browser.addJavascriptInterface(new SonicJavaScriptInterface(enity), "sonic");
			if (sonicClient != null) {
				sonicClient.attachBrowser(browser);
				sonicClient.clientReady();
			} else {
				if (!TextUtils.isEmpty(enity.url)) {
					browser.loadCustomerUrl(enity.url);
				}
			}
			needBrowserTitle = enity.needBrowserTitle;
			defaultTitle = enity.defaultTitle;
			// currentTitle takes the default title only when the page title is not wanted. A
			// layoutType other than -1 then also turns off page titles. For example,
			// needBrowserTitle true with layoutType 2 leaves currentTitle unchanged but ends with
			// needBrowserTitle false.
			if (!needBrowserTitle) {
				currentTitle = defaultTitle;
			}
			layoutType = enity.layoutType;
			if (layoutType != -1) {
				needBrowserTitle = false;
			}

		}
	}

	@Override
	public void onForeground() {
		browser.setRequestListener(this);
		ListUtils.setStatusBarMode(10);
		// Reloads only when the browser is flagged for refresh and a URL is stored, then clears
		// the flag. browser is used before the null check below, so it must already exist.
		if (restoreTitleBarState()) {
			browser.loadCustomerUrl(contentInfo.customUrl);
			browser.isNeedRefreshWebview = false;
		}
		setFocusable(true);
		setFocusableInTouchMode(true);
		setInputMethod(true);
		requestFocus();
		if (browser != null) {
			browser.registerListenerForSoftInput(screenHeight);
			browser.onForeground();
		}
	}

	protected boolean restoreTitleBarState() {
		return browser != null && browser.isNeedRefreshWebview
				&& !TextUtils.isEmpty(contentInfo.customUrl);
	}

	@Override
	public void onRemove() {
		// The session is detached from the browser and destroyed before the parent's removal work
		// runs.
		browser.setSonicSession(null);
		if(sonicSession != null){
			sonicSession.destroy();
			sonicSession = null;
		}
		super.onRemove();
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public void callback(final BrowserCallback.CallbackMessage callbackMessage) {
		super.callback(callbackMessage);
		UiThreadHelper.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// super.callback runs first; the refresh action then calls this hook on the UI
				// thread.
				if(callbackMessage != null&&"GMG_HomeView_Refresh".equals(callbackMessage.action)){
					addMoreOperateToTitleBar();
				}
			}
		});
	}

	protected void addMoreOperateToTitleBar(){

	}

	protected void resetTitleBarColor() {
		UiManager uiManager = MiddlewareProxy.getUiManager();
		if (uiManager != null && uiManager.getTopPage() != null) {
			TitleStruct struct = getTitleStruct();
			uiManager.getTopPage().setTitleBarStruct(struct, titleText);
		}
	}
}
