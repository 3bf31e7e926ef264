/*
 * Hosts the Browser view for fund pages opened with an EQParam of value type 19 that carries a
 * BrowserParam. parseRuntimeParam hands that to buildPage, which writes the param's cookies for
 * the URL's host and then loads the URL. Titles reported by the web page are stored. When the
 * param asks for title refresh, they are pushed to the shared title bar as a marquee title, with
 * the browser's left view and a refresh button that calls a script in the page. Foreground and
 * background calls switch the soft input mode, post or cancel a delayed focus task, change the
 * font size and bind or unbind the title bar. onComponentContainerRemove drops the browser
 * reference.
 */
package com.evtanix.android.weituo.moni.outsideFund;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.Map;

import unnamed.BrowserCallback;
import unnamed.BrowserParam;
import unnamed.InputMethodHelper;
import unnamed.MainThreadHelper;
import unnamed.PageComponent;
import unnamed.ComponentContainerListener;
import unnamed.TitleBarHelper;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.UiManager;

/**
 * 外部基金浏览器
 * 
 */
public class MoniOutsideFundBrowserLayout extends RelativeLayout implements BrowserCallback,Browser.RefreshTitleBarListener,PageComponent,ComponentContainerListener{

	private static final String TAG = MoniOutsideFundBrowserLayout.class
			.getSimpleName();

	/** 浏览器 */
	protected Browser browser;

	/** 页面标题 */
	private String title;

	/** 标题栏刷新开关 */
	private boolean needsTitleRefresh;

	/** 保存的输入法模式 */
	private int savedInputMode = 0;

	/**
	 * Posted 500 ms after onForeground and cancelled in onBackground, so focus and
	 * browser.onForeground run only if the page stays in front that long.
	 */
	private Runnable focusRunnable = new Runnable() {
		@Override
		public void run() {
			if (browser != null) {
				setFocusable(true);
				setFocusableInTouchMode(true);
				browser.setFocusable(true);
				browser.setFocusableInTouchMode(true);
				browser.onForeground();
			}
		}
	};

	public MoniOutsideFundBrowserLayout(Context context) {
		super(context);
	}

	public MoniOutsideFundBrowserLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		browser = (Browser) findViewById(R.id.browserlist);
		// Both title sources take the same path: store the title, then rebuild the title bar if
		// that was requested.
		browser.setOnReceiveWebPageTitleListener(new Browser.OnReceiveWebPageTitleListener() {
			@Override
			public void onReceiveWebPageTitle(String url, String title) {
				MoniOutsideFundBrowserLayout.this.setTitle(title);
				refreshTitleBar();
			}
		});

		browser.setPageTitleLoadListener(new Browser.onPageTitleLoadListener() {
			@Override
			public void onTitleLoad(String title) {
				MoniOutsideFundBrowserLayout.this.setTitle(title);
				refreshTitleBar();
			}
		});
		// Saved once, before this page forces its own mode, so that setInputMethod(true) can
		// restore the mode that was active before.
		savedInputMode = InputMethodHelper.getSoftInputMode();
		setInputMethod(false);
	}
	
	
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String param) {
		return 0;
	}

	@Override
	public void onBackground() {
		setInputMethod(true);
		MainThreadHelper.removeCallbacks(focusRunnable);
		if (browser != null) {
			browser.onBackground();
			browser.setFontSize(1);
		}
	}

	@Override
	public void onForeground() {
		setInputMethod(false);
		// The delay lets focus be taken after the page has come to the front rather than during
		// the switch.
		MainThreadHelper.postDelayed(focusRunnable, 500L);
		UiManager manager = MiddlewareProxy.getUiManager();
		if (manager != null) {
			TitleBar bar = manager.getTitleBar();
			if (bar != null) {
				// The browser gets back actions first while it is on top;
				// onComponentContainerBackground removes it again.
				bar.setOnBackActionOnTopListener(browser);
				TitleBarHelper.bindTitleBar(bar);
			}
		}
		if (browser != null) {
			browser.setFontSize(0);
		}
	}

	@Override
	public void onRemove() {
		if (browser != null) {
			browser.onRemove();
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
		// Anything other than value type 19 with a BrowserParam leaves the page unchanged.
		if (param.getValueType() == 19) {
			Object value = param.getValue();
			if (value instanceof BrowserParam) {
				buildPage((BrowserParam) value);
			}
		}
	}

	private void buildPage(BrowserParam browserParam) {
		// A missing or empty URL keeps the earlier needsTitleRefresh value and the page already
		// loaded.
		if (browserParam == null || TextUtils.isEmpty(browserParam.url)) {
			return;
		}
		needsTitleRefresh = browserParam.needTitleRefresh;
		String url = browserParam.url;
		if (!TextUtils.isEmpty(url)) {
			// Cookies are written before loading, so the first request can carry them.
			syncCookies(url,browserParam.cookies);
			browser.loadCustomerUrl(url);
		}
	}
	
	public String getTitle() {
		// Never returns null; it gives "" so the title view always gets text.
		if (title == null) {
			title = "";
		}
		return title;
	}
	
	public void syncCookies(String url, Map<String, String> cookies) {
		if (cookies == null || cookies.isEmpty()) {
			return;
		}
		String domain = Uri.parse(url).getHost();
		if (TextUtils.isEmpty(domain)) {
			return;
		}
		// The sync manager is created here so that the getInstance().sync() call at the end has an
		// instance.
		CookieSyncManager.createInstance(getContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		
		for (Map.Entry<String, String> params : cookies.entrySet()) {
			String key = params.getKey();
			String value = params.getValue();
			// Entries with an empty key or value are skipped, and each of the others is written as
			// "key=value".
			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
				cookieManager.setCookie(domain, String.format("%s=%s", key, value));
			}
		}
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public TitleStruct getTitleStruct() {
		return buildTitleStruct();
	}

	private TitleStruct buildTitleStruct() {
		TitleStruct struct = new TitleStruct();
		TextView titleView = (TextView) TitleBarViewFactory.createTitleView(
				getContext(), getTitle());
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
		// Width is set to wrap content, and single line with a marquee and repeat limit -1 keeps a
		// long title scrolling without end.
		layoutParams.width = LayoutParams.WRAP_CONTENT;
		titleView.setLayoutParams(layoutParams);
		titleView.setGravity(Gravity.CENTER);
		titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);//跑马灯效果
		titleView.setMarqueeRepeatLimit(-1);//循环
		titleView.setSingleLine(true);
		struct.setMiddleView(titleView);
		if (browser != null) {
			View leftView = browser.getTitleBarLeft();
			if (leftView != null) {
				struct.setLeftView(leftView);
			}
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(getResources()
					.getDimensionPixelSize(R.dimen.titlebar_left_height), getResources()
					.getDimensionPixelSize(R.dimen.titlebar_left_height));
			View refreshView = TitleBarViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img, lparams);
			if (refreshView != null) {
				refreshView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (browser != null) {
							// Refresh runs the page's own titleRefresh script rather than
							// reloading the URL.
							browser.loadUrl("javascript:titleRefresh()");
						}
					}
				});
				struct.setRightView(refreshView);
			}
		}
		return struct;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
		// Title updates from the browser are taken only when the opening param asked for them.
		if (browser != null && needsTitleRefresh) {
			browser.setRefreshTitleBarListener(this);
		}
	}

	@Override
	public void onComponentContainerBackground() {
		if (browser != null) {
			browser.removeRefreshTitleBarListener();
		}
		// Undoes the back-action listener and the binding set up in onForeground.
		if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
			MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
			TitleBarHelper.unbindTitleBar(MiddlewareProxy.getUiManager().getTitleBar());
		}
	}

	@Override
	public void onComponentContainerRemove() {
		if (browser != null) {
			browser.removeAllListener();
		}
		// After this, the null checks on browser skip the other lifecycle calls.
		browser = null;
	}

	@Override
	public void refreshTitleBar() {
		// The title bar is replaced only when requested, but focus is requested in either case.
		if (needsTitleRefresh) {
			UiManager manager = MiddlewareProxy.getUiManager();
			if (manager != null && manager.getTitleBar() != null) {
				manager.getTitleBar().setTitleBarStruct(buildTitleStruct(), null);
				TitleBarHelper.bindTitleBar(manager.getTitleBar());
			}
		}
		requestFocus();
	}
	
	@Override
	public void callback(BrowserCallback.CallbackMessage message) {
		
	}

	/**
	 * 进入页面时将软键盘模式设为18，离开时恢复原来的模式
	 */
	private void setInputMethod(boolean restore) {
		if (restore) {
			InputMethodHelper.setSoftInputMode(savedInputMode);
		} else {
			InputMethodHelper.setSoftInputMode(18);
		}
	}

}
