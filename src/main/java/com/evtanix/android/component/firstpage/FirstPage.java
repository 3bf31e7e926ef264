/*
 * A pull-to-refresh home page that reacts to page lifecycle, login and theme callbacks.
 * onFinishInflate creates the message handler and registers the page as refresh, theme and auth
 * listener; onRemove unregisters only the auth listener. The foreground flag is set in
 * onForeground and cleared in onBackground. It gates the one-time ad request and a delayed task
 * that registers the font tip and notifies DialogOperationManager. A pull-down refresh goes to
 * FirstPageRefreshManager when a network is connected or connecting; otherwise a toast is shown
 * and the refresh ends at once.
 */
package com.evtanix.android.component.firstpage;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evtanix.android.component.ad.DialogOperationManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountHelper;
import unnamed.AdManager;
import unnamed.AlertDialogHelper;
import unnamed.AuthProcessListener;
import unnamed.ConfigManager;
import unnamed.FirstPageRefreshManager;
import unnamed.FontRecommendTip;
import unnamed.FontTipParams;
import unnamed.Logger2;
import unnamed.MessageDispatcher;
import unnamed.PageLifecycle;
import unnamed.PageTaskScheduler;
import unnamed.PushEventRegistry;
import unnamed.SkinManager;
import unnamed.ThemeChangeListener;
import unnamed.ToastUtil2;
import unnamed.UiManager;
import unnamed.UiThreadHelper;

public class FirstPage extends FirstpageNodeCreator implements
		PullToRefreshBase.OnRefreshListener<FirstpageVerticalScroller>, PageLifecycle, AuthProcessListener, ThemeChangeListener {

	public static final String CBAS_TAG = "shouye";
	private static final int[] stateCodes = { 0, 3, 3, 3, 3, 3 };
	private FirstPage.MessageHandler handler;
	public static final int OP_POST_NOTIFICATION = 11;

	/**
	 * Set the first time the FIRST_PAGE ads are requested and never reset here, so the request is
	 * sent at most once per page instance.
	 */
	private boolean firstPageRequested = false;
	private PopupWindow popupWindow;
	private java.util.List<String> pendingNames = null;
	private Dialog dialog = null;
	private boolean themeDirty;
	/**
	 * Package-private so ConnectCheckTask can read it; true only between onForeground and
	 * onBackground.
	 */
	boolean foreground;

	public FirstPage(Context context) {
		super(context);
	}

	public FirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		handler = new FirstPage.MessageHandler();
		setOnRefreshListener(this);
		setScrollingWhileRefreshingEnabled(true);
		setScrollingWhileRefreshingEnabled(true);
		setShowViewWhileRefreshing(true);
		// 换肤更换背景资源
		ThemeManager.addThemeChangeListener(this);
		// 启动DialogOperationManager监听
		DialogOperationManager.Companion.getInstance().initListener();
		MiddlewareProxy.addAuthProcessListener(this);
	}

	@Override
	public void onForeground() {
		Logger2.debug("AM_FIRSTPAGE","FirstPage_onForeground: ...");
		// Set before bindTabListener, because the ad request and the delayed task both check it.
		foreground = true;

		// When the flag is set, the next time the page is shown it reapplies the background and
		// theme once, then clears the flag.
		if (themeDirty) {
			themeDirty = false;
			changeBackground();
			changeTheme();
		}
		bindTabListener();
		SkinManager.TabObserver skinTabObserver = SkinManager.getInstance().getTabObserver();
		if(skinTabObserver != null) {
			skinTabObserver.onTabShow();
		}

	}
	/**
	 * Runs lifecycle event 0, loads the config if it is not yet loaded, runs the account hook,
	 * then tries the one-time ad request.
	 */
	private void bindTabListener() {
		dispatchLifecycle(0);
		ConfigManager config = ConfigManager.getInstance();
		if(!config.isLoaded()) {
			config.load();
		}
		if (isConnected(getContext())) {
		}
		AccountHelper.onFirstPageForeground();
		clearNodes();
		// 延迟处理字体推荐提示和运营弹窗，仅在页面仍处于前台时执行
    	UiThreadHelper.postDelayed(() -> {
    		if (foreground) {
    			PushEventRegistry.register("font_recommend_tips",
						source -> FontRecommendTip.Companion.create(FontTipParams.from(source)));
    			DialogOperationManager.Companion.getInstance().onPageForeground();
    		}
    	}, 500L);
	}
	@Override
	public void onBackground() {
		Logger2.debug("AM_FIRSTPAGE","FirstPage_onBackground: ...");
		dispatchLifecycle(1);
		// Cleared after lifecycle event 1 is dispatched, so a pending delayed task or
		// ConnectCheckTask that runs later does nothing.
		foreground = false;
		createNodes();
		PageTaskScheduler.getInstance().stop();
		SkinManager.TabObserver skinTabObserver = SkinManager.getInstance().getTabObserver();
		if(skinTabObserver != null) {
			skinTabObserver.onTabHide();
		}
	}

	/**
	 * Requests ads only when a network is up, the page is in the foreground and no request was
	 * sent yet; if offline, the flag stays false and the next onForeground tries again.
	 */
	private void clearNodes() {
		AdManager adManager = AdManager.getInstance();
		if (isConnected(getContext()) && foreground) {
			if (!firstPageRequested) {
				firstPageRequested = true;
				adManager.requestAds("FIRST_PAGE");
			}
		}
	}

	/**
	 * Dismisses the popup if it is showing and drops the reference; any exception from dismiss is
	 * ignored, so going to the background continues.
	 */
	private void createNodes() {
		try {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		} catch (Exception e) {
		}
	}



	@Override
	public void parseRuntimeParam(EQParam param) {
		// Null parameters are ignored; others are forwarded as lifecycle event 3.
		if (param != null) {
			dispatchLifecycleEvent(3, param);
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onAuthSuccess(boolean isFistLogin) {
		if (isConnected(getContext())) {

		}
	}

	@Override
	public void onRemove() {
		MiddlewareProxy.removeAuthProcessListener(this);
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}
	/**
	 * Counts a network that is still connecting as connected; returns false when the service or
	 * the active network info is absent.
	 */
	public boolean isConnected(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				return info.isConnectedOrConnecting();
			}
		}
		return false;
	}
	@Override
	public void onRefresh(PullToRefreshBase<FirstpageVerticalScroller> refreshView) {
		if (isConnected(getContext())) {
			FirstPageRefreshManager.getInstance().refresh(this);
		} else {
			Resources resources = getContext().getResources();
			ToastUtil2.makeText(getContext(),
					resources.getString(R.string.network_not_avaliable),
					2000,4).show();
			// Ends the refresh state right away, because no refresh request is sent when offline.
			onRefreshComplete();
		}
	}

	/**
	 * Created with the no-argument constructor in onFinishInflate, so it is bound to the looper of
	 * the thread running that method.
	 */
	class MessageHandler extends Handler {

		private MessageHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			// Codes 3 and 23 show fixed alert texts; 8 is passed to MessageDispatcher with the
			// current activity and dropped when there is no UiManager; other codes are ignored.
			switch (msg.what) {
				case 3:
					AlertDialogHelper.showAlert(getContext(),
							getContext().getResources().getString(
									R.string.revise_notice),
							getContext().getResources().getString(
									R.string.order_request_fail));
					break;
				case 8:
					UiManager uiManager = MiddlewareProxy.getUiManager();
					if(uiManager != null) {
						MessageDispatcher.getInstance().dispatch(msg, uiManager.getActivity());

					}
					break;

				case 23:
					AlertDialogHelper.showAlert(getContext(),
							getContext().getResources().getString(R.string.error),
							getContext().getResources().getString(
									R.string.order_auth_error));
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void notifyThemeChanged() {
		// Restyles the page itself first, then each node in nodes.
		changeBackground();
		changeTheme();
		for (AbsFirstpageNode node : nodes) {
			node.notifyThemeChanged();
		}

	}

	@Override
	public Object getTag() {
		// Always returns the constant, so a tag stored through setTag is not returned by this
		// override.
		return CBAS_TAG;
	}
}
