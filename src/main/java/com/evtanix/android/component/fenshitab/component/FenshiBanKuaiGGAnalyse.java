/*
 * Shows in the tab browser a page for sector codes beginning with "885". On each foreground, a
 * background task fetches JSON from a configured URL, takes data[0].url and posts it to uiHandler,
 * which loads it into the browser. Stocks that are not sectors, and failed fetches, load the error
 * page unless a refresh is in progress. refreshFuture and destroyed let onRemove and onActivity
 * stop a pending fetch.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evtanix.android.component.TabCommonBrowserLayout;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ComponentContainer;
import unnamed.ToastUtil;
import unnamed.BackgroundExecutor;
import unnamed.Log2;
import unnamed.AppConfig;

/**
 * 板块代码（885开头）的解析网页
 */
public class FenshiBanKuaiGGAnalyse extends TabCommonBrowserLayout {

	/**
	 * The latest scheduled fetch; it is cancelled before each new one is scheduled and again in
	 * onRemove and onActivity.
	 */
	private ScheduledFuture<?> refreshFuture = null;

	public FenshiBanKuaiGGAnalyse(Context context) {
		super(context);
	}

	public FenshiBanKuaiGGAnalyse(Context context, AttributeSet attrs) {
		super(context, attrs);
		destroyed = false;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		browser.forbidShowAds();
	}

	private EQBasicStockInfo stockInfo2;

	/**
	 * 判断当前股票,是否为板块代码
	 */
	private boolean isBanKuaiStock(EQBasicStockInfo info) {
		return info != null && (info.mStockCode != null) && !"".equals(info.mStockCode)
				&& info.mStockCode.startsWith("885");
	}

	/**
	 * 从服务器要到要跳转的页面并加载
	 */
	public void jumpByUrlFromServer() {
		// 板块的股票
		if (isBanKuaiStock(stockInfo2)) {
			String temp = AppConfig.getInstance().getString(R.string.bankuai_gainian_jiexi);
			final String url = String.format(temp, stockInfo2.mStockCode);
			Runnable task = new Runnable() {

				@Override
				public void run() {
					// Message 2 turns the refresh indicator on before the network call.
					uiHandler.sendEmptyMessage(2);
					String str = HexinUtils.requestJsonString(url);
					String requestUrl = null;
					if (str != null) {
						requestUrl = buildStatObject(str);
					}
					if (!TextUtils.isEmpty(requestUrl)) {
						// The URL is posted only when onRemove has not yet run.
						if (!destroyed) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = requestUrl;
							uiHandler.sendMessage(msg);
						}
					} else {
						initProgressBar();
					}
				}
			};
			// Any earlier fetch still running is cancelled with interruption before the new one is
			// scheduled with no delay.
			BackgroundExecutor.cancel(refreshFuture, true);
			refreshFuture = BackgroundExecutor.getScheduler().schedule(task, 0, TimeUnit.SECONDS);
		} else {
			initProgressBar();
		}
	}

	/**
	 * Loads the error page only when no refresh is in progress.
	 */
	private void initProgressBar() {
		// 未刷新时直接加载错误页面；
		if (!isRefreshIng()) {
			loadUrl2(getErrorUrl());
		}
	}

	/**
	 * 解析服务器返回体，取出url
	 * 
	 * @param str
	 */
	private String buildStatObject(String str) {
		String requestUrl = null;
		if (str != null) {
			try {
				JSONObject json = new JSONObject(str);
				String success = json.getString("success");
				String message = json.getString("message");
				if ("true".equals(success) && "ok".equals(message)) {
					// 此为正常返回体
					JSONArray jsonArray2 = new JSONArray(json.getString("data"));
					JSONObject jsonObject = jsonArray2.getJSONObject(0);
					if (jsonObject == null) {
						ToastUtil.makeText(getContext(),
								getResources().getString(R.string.bankuainews_loadfialed_tip),
								2000, 3).show();
					} else {
						requestUrl = jsonObject.getString("url");
					}
				} else {
					ToastUtil.makeText(getContext(),
							getResources().getString(R.string.bankuainews_loadfialed_tip),
							2000, 3).show();
				}
			} catch (JSONException e) {
				Log2.printStackTrace(e);
				ToastUtil.makeText(getContext(),
						getResources().getString(R.string.bankuainews_loadfialed_tip),
						2000, 3).show();
			}
		}
		return requestUrl;
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
		int type = param.getValueType();
		if ((type == 1 || type == 21)) {
			stockInfo2 = (EQBasicStockInfo) param.getValue();
			if (stockInfo2 != null && !TextUtils.isEmpty(stockInfo2.mStockCode)) {
				if (TextUtils.isEmpty(stockInfo2.mStockName)) {
					stockInfo2.mStockName = stockInfo2.mStockCode;
				}
			}
		}
	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onForeground() {
		ComponentContainer.getInstance().onPageForeground();
		jumpByUrlFromServer();
	}

	@Override
	public void onBackground() {
		ComponentContainer.getInstance().onPageBackground(5);;
		ComponentContainer.getInstance().clearPage(5);;
		if (isRefreshIng()) {
			stopRefresh();
		}
	}

	@Override
	public void onRemove() {
		boolean mayInterruptIfRunning = true;
		BackgroundExecutor.cancel(refreshFuture, mayInterruptIfRunning);
		destroyed = true;

		uiHandler.removeMessages(1);
		if (browser != null) {
			browser.destroy();
		}
		browser = null;
	}

	@Override
	public void onActivity() {
		ComponentContainer.getInstance().onPageBackground(5);
		BackgroundExecutor.cancel(refreshFuture, true);
		if (uiHandler != null) {
			uiHandler.removeMessages(1);
		}
	}

	@Override
	public void lock() {};

	@Override
	public void unlock() {};

	@Override
	public void notifyShowProgressBar() {
		if (!isRefreshIng()) {
			setRefreshIng();
		}
	};

	@Override
	public void notifyDismissProgressBar() {
		if (isRefreshIng()) {
			stopRefresh();
		}
	}

	/**
	 * Message 1 loads a non-empty string URL when the browser still exists; message 2 starts the
	 * refresh indicator if it is not already running.
	 */
	private Handler uiHandler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				String levelOneUrl = null;
				if (msg.obj instanceof String) {
					levelOneUrl = (String) msg.obj;
				}
				if (levelOneUrl == null || "".equals(levelOneUrl)) {
				} else if (browser != null) {
					loadUrl2(levelOneUrl);
				}
				break;
			case 2:
				if (!isRefreshIng()) {
					setRefreshIng();
				}
				break;
			default:
				break;
			}
		}
	};
	private boolean destroyed = false;
}
