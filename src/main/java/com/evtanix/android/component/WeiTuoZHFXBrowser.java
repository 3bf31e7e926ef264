/*
 * Hosts a Browser web view that shows an analysis page, and manages the title bar and soft-input
 * mode around it. parseRuntimeParam takes a URL and an optional title from a type-19 EQParam. When
 * no URL was given, onForeground picks one from the account's scene type and either loads it, asks
 * for login first, or hands it to CapitalSyncManager. Page id 2932 links these steps: the login
 * callback reports it, the sync request targets it, and refreshTitleBar only redraws while it is
 * the current page. onForeground and onBackground pair up the back-action listener and the
 * input-mode switch.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountFilter;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.ActionCallback;
import unnamed.ActionRequest;
import unnamed.CapitalSyncManager;
import unnamed.ComponentContainerListener;
import unnamed.LocalModeChecker;
import unnamed.LoginManager2;
import unnamed.PageLifecycle;
import unnamed.ResourceManager;
import unnamed.TitleBarHelper;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ThemeUtils;
import unnamed.TradeAccountManager;
import unnamed.UiManager;
import unnamed.YkDataRecord;
import unnamed.InputMethodHelper;

/**
 * 委托综合分析页面
 * 
 */
public class WeiTuoZHFXBrowser extends RelativeLayout implements Browser.RefreshTitleBarListener, PageLifecycle, ComponentContainerListener {
	private java.lang.String title;
	private Browser browser; // webview组件
	private String zhfxUrl;

	/**
	 * VISIBLE:表示有标题栏，默认为显示
	 * INVISIBLE:表示没有标题栏
	 */
	public static final int VISIBLE = 0;
	public static final int INVISIBLE = 1;
	/**
	 * Starts VISIBLE; parseRuntimeParam may switch it, and getTitleStruct and refreshTitleBar read
	 * it.
	 */
	private int titleMode = VISIBLE;

	// 此界面中加载的时候，强制修改输入法模式，结束强制修改的时候，恢复到之前的输入法模式设置。
	private int savedInputMode = 0;

	public WeiTuoZHFXBrowser(Context context) {
		super(context);
	}

	public WeiTuoZHFXBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int OnNotifyProcess(String str) {
		return 0;
	}

	@Override
	public void lock() {
	}

	@Override
	public void onBackground() {
		if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getPageNavigator() != null) {
			MiddlewareProxy.getUiManager().getPageNavigator().removeOnBackActionOnTopListener();
		}
		setInputMethod(false);
	}

	/**
	 * 页面显示时加载资金分析界面，未传入url时根据账户登录状态加载对应url
	 */
	private boolean loadZhfxPage() {
		// Returns true only when loading is handed to login or to capital sync. A direct load, a
		// preset zhfxUrl or an account with no record returns false, and onForeground then
		// finishes its own setup.
		boolean isLoadingPage = false;
		if (TextUtils.isEmpty(zhfxUrl)) {
			AccountInfo accountInfo = AccountManager4.getAccount(96);
			YkDataRecord record = AccountFilter.getRecord(accountInfo);
			if (record != null) {
				String zhfxUrl = getZhfxUrl(accountInfo);
				TradeAccountManager.getInstance().setCurrentAccount(accountInfo);
				// 首先判断是否需要在线离线登录
				if (LocalModeChecker.isEnabled() && !LoginManager2.isLoggedIn(accountInfo, false)) {
					// After a successful login the local page URL is loaded, not the scene URL; a
					// failed login loads nothing.
					ActionCallback callback = new ActionCallback() {
						@Override
						public void onSuccess() {
							browser.loadCustomerUrl(getGotoZHFXPageLocalUrl());
						}

						@Override
						public void onFailure() {
						}

						@Override
						public String getPageId() {
							return String.valueOf(2932);
						}

					};
					LoginManager2.getInstance().requestLogin(callback);
					isLoadingPage = true;
				} else if (!AccountFilter.isReady(record)) {
					// Sends the URL to page 2932 as a type-19 param, the same type
					// parseRuntimeParam reads a URL from.
					ActionRequest request = new ActionRequest(1, 2932);
					request.setParam(new EQParam(19, zhfxUrl));
					CapitalSyncManager.execute(request, record);
					isLoadingPage = true;
				} else {
					browser.loadCustomerUrl(zhfxUrl);
				}
			}
		}
		return isLoadingPage;
	}

	private String getGotoZHFXPageLocalUrl() {
		return ResourceManager.getInstance().getString(R.string.wtyk_zhfx_url_local);
	}

	/**
	 * Scene 1 gives the plain URL and scenes 2 and 6 the rzrq URL; any other scene or a null info
	 * gives null.
	 */
	private String getZhfxUrl(AccountInfo info) {
		String url = null;
		if (info != null) {
			if (info.getSceneType() == 1) {
				url = ResourceManager.getInstance().getString(R.string.wtyk_zhfx_url);
			} else if (info.getSceneType() == 2
					|| info.getSceneType() == 6) {
				url = ResourceManager.getInstance().getString(R.string.wtyk_rzrq_zhfx_url);
			}
		}
		return url;
	}

	/**
	 * true saves the current mode before forcing mode 18; false restores the last saved value,
	 * which is 0 if nothing was saved yet.
	 */
	private void setInputMethod(boolean isChange) {
		if (isChange) {
			savedInputMode = InputMethodHelper.getInputMode();
			InputMethodHelper.setInputMode(18);
		} else {
			InputMethodHelper.setInputMode(savedInputMode);
		}
	}

	@Override
	public void onForeground() {
		// The back listener and input mode are set only when loadZhfxPage did not hand off, while
		// onBackground undoes both in every case.
		if (!loadZhfxPage()) {
			if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getPageNavigator() != null) {
				MiddlewareProxy.getUiManager().getPageNavigator().setOnBackActionOnTopListener(browser);
				TitleBarHelper.refresh(MiddlewareProxy.getUiManager().getPageNavigator());
			}
			setInputMethod(true);
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	protected void onFinishInflate() { // 组件加载完成时系统调用
		super.onFinishInflate();
		setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.global_bg));
		// Both title callbacks go through setAndRefreshTitle, so an empty web title leaves the
		// current title in place.
		browser = (Browser) findViewById(R.id.browserlist); // 获取网络浏览组件
		browser.setOnReceiveWebPageTitleListener(new Browser.OnReceiveWebPageTitleListener() {

			@Override
			public void onReceiveWebPageTitle(String arg0, String arg1) {
				setAndRefreshTitle(arg1);
			}
		});
		browser.setPageTitleLoadListener(new Browser.onPageTitleLoadListener() {

			@Override
			public void onTitleLoad(String arg0) {
				setAndRefreshTitle(arg0);
			}
		});
	}

	private void setAndRefreshTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
			refreshTitleBar();
		}
	}

	@Override
	public void onRemove() {
		if (browser != null) {
			browser.removeAllListener();
		}
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(EQParam eqParam) {
		// Without a param the title bar is hidden. A type-19 String value becomes the URL and is
		// loaded with the bar hidden, unless a non-empty "title" extra turns it back on: a URL
		// plus title "X" shows "X", and a URL alone hides the bar. An empty URL string returns at
		// once and ignores the title.
		if (eqParam == null) {
			titleMode = INVISIBLE;
			return;
		}

		if (eqParam.getValueType() == 19) {
			Object valueObj = eqParam.getValue();
			String titleValue = (String) eqParam.getExtraValue("title");
			if (valueObj instanceof String) {
				zhfxUrl = valueObj.toString();
				if (TextUtils.isEmpty(zhfxUrl)) {
					return;
				}
				browser.loadCustomerUrl(zhfxUrl);
				titleMode = INVISIBLE;
			}
			if (!TextUtils.isEmpty(titleValue)) {
				titleMode = VISIBLE;
				browser.setFontSize(1);
				setTitle(titleValue);
				titleMode = VISIBLE;
			}
		}

		// Ends hidden whenever no URL is held, even if a title came with a non-String value.
		if(TextUtils.isEmpty(zhfxUrl)){
			titleMode = INVISIBLE;
		}
	}

	@Override
	public void unlock() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = null;

		// Hidden mode still returns a struct, flagged invisible, rather than null.
		if (titleMode == VISIBLE) {
			titleStruct = buildTitleBarStruct();
		} else {
			titleStruct = new TitleStruct();
			titleStruct.setTitleBarVisible(false);
		}
		return titleStruct;
	}

	private TitleStruct buildTitleBarStruct() {
		TitleStruct titleStruct = new TitleStruct();
		// The cast expects the factory's view to carry LinearLayout params; the width becomes wrap
		// content, and a repeat limit of -1 repeats the single-line marquee indefinitely.
		TextView titleView = (TextView) TitleBarViewFactory.createTitleView(getContext(), getTitle());
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleView.getLayoutParams();
		lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		titleView.setLayoutParams(lp);
		titleView.setGravity(Gravity.CENTER);
		titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		titleView.setMarqueeRepeatLimit(-1);
		titleView.setSingleLine(true);
		titleStruct.setMiddleView(titleView);
		if (browser != null) {
			titleStruct.setLeftView(browser.getTitleBarLeft());
		}
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem arg0) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
		if (browser != null) {
			// Attached while the container is in the foreground and removed when it goes to the
			// background.
			browser.setRefreshTitleBarListener(this);
		}
	}

	@Override
	public void onComponentContainerBackground() {
		if (browser != null) {
			browser.removeRefreshTitleBarListener();
		}
	}

	@Override
	public void onComponentContainerRemove() {
		
	}

	@Override
	public void refreshTitleBar() {
		// Redraws only while the bar is visible and 2932 is the current page, so title updates
		// that arrive on another page are dropped.
		if (titleMode == INVISIBLE) {
			return;
		}
		if (MiddlewareProxy.getCurrentPageId() == 2932) {
			UiManager uiManager = MiddlewareProxy.getUiManager();
			if (uiManager != null && uiManager.getPageNavigator() != null) {
				uiManager.getPageNavigator().setTitleBarStruct(buildTitleBarStruct(), getTitle());
				TitleBarHelper.refresh(uiManager.getPageNavigator());
			}
		}
	}

}
