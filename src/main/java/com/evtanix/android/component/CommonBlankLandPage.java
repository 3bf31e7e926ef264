/*
 * Page that, each time it comes to the foreground, routes to another screen using parameters
 * stored earlier by parseRuntimeParam. A bundle with value type 61 schedules a landscape frame
 * with the stock and function flags. A type 62 Intent is started from a Hexin context. Other
 * params supply a stock and an optional portrait frame, used when the runtime data manager asks
 * for a switch to portrait. Which branch runs depends on which UI manager is active, and the back
 * key is swallowed during the first second after coming forward.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;

import unnamed.ActionRequest;
import unnamed.BackAction;
import unnamed.BundleExtras;
import unnamed.DateUtils;
import unnamed.ExtendedUiManager;
import unnamed.MainUiManager;
import unnamed.RuntimeDataManager;

/**
 * 横屏空白页，进入前台时根据参数跳转到对应页面
 */
public class CommonBlankLandPage extends CommonBlankPage {

	private EQBasicStockInfo stockInfo;
	private int landFrameId = -1;
	private int portraitFrameId = -1;
	/**
	 * Set by a type 62 param and cleared once the start is scheduled. pendingIntent stays set, so
	 * a later foreground with isFromAccount true starts it again.
	 */
	private boolean pendingIntentStart = false;
	private Intent pendingIntent = null;
	/**
	 * Set by a type 61 bundle and cleared when the landscape frame is scheduled, so the frame
	 * opens once per bundle.
	 */
	private boolean pendingFrameOpen = false;
	private boolean showFunctionNow = false;
	private int landFunctionType = -1;
	/**
	 * Time of the last onForeground; onKeyDown uses it to limit back-key swallowing to the first
	 * second.
	 */
	private long lastForegroundTime;
	private boolean resumed;

	public CommonBlankLandPage(Context context) {
		super(context);
		initState();
	}

	public CommonBlankLandPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initState();
	}

	public CommonBlankLandPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initState();
	}

	/**
	 * 初始化页面参数
	 */
	private void initState() {
		lastForegroundTime = 0L;
		resumed = false;
		setFocusableInTouchMode(true);
		setFocusable(true);
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
		super.parseRuntimeParam(param);
		// A type 61 bundle replaces stockInfo with one built from its code, name and market
		// strings. Other types replace stockInfo only when the value type is 1, and set
		// portraitFrameId only when that extra exists.
		if (param != null) {
			if (param.getValueType() == 61) {
				Bundle bundle = (Bundle) param.getValue();
				if (bundle != null) {
					landFrameId = BundleExtras.getInt(bundle, "landscapeFrameId");
					String code = BundleExtras.getString(bundle, "stockCode");
					String name = BundleExtras.getString(bundle, "stockName");
					String market = BundleExtras.getString(bundle, "stockMarket");
					showFunctionNow = BundleExtras.getBoolean(bundle, "showFunctionNow");
					landFunctionType = BundleExtras.getInt(bundle, "landFunctionType");
					stockInfo = new EQBasicStockInfo(name, code, market);
					pendingFrameOpen = true;
				}
			} else if (param.getValueType() == 62) {
				pendingIntent = (Intent) param.getValue();
				pendingIntentStart = true;
			} else {
				if (param.getValueType() == 1) {
					stockInfo = (EQBasicStockInfo) param.getValue();
				}
				if (param.getExtraValue("portraitFrameId") != null) {
					// The extra must be an Integer; it is unboxed here.
					portraitFrameId = (Integer) param.getExtraValue("portraitFrameId");
				}
			}
		}
	}

	@Override
	public void onForeground() {
		super.onForeground();
		lastForegroundTime = DateUtils.currentTime();
		resumed = true;
		// The landscape frame opens only when an ExtendedUiManager is active, a frame id came from
		// a bundle and the frame has not opened yet. The Runnable reads the fields when it runs,
		// not when it is posted.
		if (MiddlewareProxy.getUiManager() instanceof ExtendedUiManager && landFrameId != -1 && pendingFrameOpen) {
			// 延迟打开横屏页面
			postDelayed(new Runnable() {
				@Override
				public void run() {
					ActionRequest request = new ActionRequest(1, landFrameId);
					EQParam param = new EQParam(1, stockInfo);
					param.putExtraKeyValue("showFunctionNow", showFunctionNow);
					param.putExtraKeyValue("landFunctionType", landFunctionType);
					request.setParam(param);
					MiddlewareProxy.executorAction(request);
				}
			}, 220);
			pendingFrameOpen = false;
		} else if (MiddlewareProxy.getUiManager() instanceof MainUiManager) {
			Boolean isFromAccount = false;
			RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
			if (runtimeDataManager != null) {
				isFromAccount = runtimeDataManager.isFromAccount();
			}
			// The Intent starts only from a Hexin context, and only when a type 62 param is
			// pending or isFromAccount reports true.
			if (getContext() instanceof Hexin && pendingIntent != null && (pendingIntentStart || isFromAccount)) {
				postDelayed(new Runnable() {
					public void run() {
						((Hexin) getContext()).startActivity(pendingIntent);
					};
				}, 10);
				pendingIntentStart = false;
			} else if (getContext() instanceof Hexin
					&& MiddlewareProxy.getmRuntimeDataManager() != null
					&& MiddlewareProxy.getmRuntimeDataManager().needSwitchToPortrait()) {
				// 跳转到竖屏页面，没有竖屏页面或股票信息时返回
				post(()->{
					// Cleared before acting so that a later foreground does not switch again.
					MiddlewareProxy.getmRuntimeDataManager().setNeedSwitchToPortrait(false);
					if (portraitFrameId != -1 && stockInfo != null) {
						ActionRequest action = new ActionRequest(1,
								portraitFrameId);
						EQParam param = new EQParam(1, stockInfo);
						param.putExtraKeyValue("showFunctionNow", showFunctionNow);
						param.putExtraKeyValue("landFunctionType", landFunctionType);
						action.setParam(param);
						MiddlewareProxy.executorAction(action);
					} else {
						MiddlewareProxy.executorAction(new BackAction(1));
					}
				});
			}
		}
	}

	@Override
	public void onBackground() {
		super.onBackground();
		// Also stops back-key swallowing until the next foreground.
		resumed = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean rst = false;
		// resumed is cleared once a key arrives 1000 ms or more after the foreground, and stays
		// cleared until the next onForeground. A back press at 400 ms returns true and is
		// swallowed; at 1500 ms it returns false. Other keys always return false.
		if (DateUtils.currentTime() - lastForegroundTime >= 1000) {
			resumed = false;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && resumed) {
			rst = true;
		}
		return rst;
	}
}
