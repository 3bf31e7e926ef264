/*
 * A layout that shows a Browser loading a URL handed in at runtime, plus an order button that
 * leads the user into a purchase flow. parseRuntimeParam splits the runtime string into a URL, an
 * extra value and an optional product code. A product code makes it request the product's pay
 * configuration at once. A click checks login, control id and permission flags, then either jumps
 * straight to a page or dispatches on payType. If the configuration has not arrived yet,
 * pendingUpdate lets receiveSMSPayConfigData dispatch it once the reply comes in.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;

import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.ComponentContainerListener;
import unnamed.DataRequest;
import unnamed.PageLifecycle;
import unnamed.PayConfigDialog;
import unnamed.TitleStruct;
import unnamed.UserManager;

public class TejiJCALWebView extends RelativeLayout implements View.OnClickListener, DataRequest.Callback, PageLifecycle,
		ComponentContainerListener {
	private DataRequest dataRequest;
	private String productCode = null;
	/**
	 * Set when a click finds no pay configuration yet. receiveSMSPayConfigData then dispatches as
	 * soon as data arrives. onForeground clears it.
	 */
	private boolean pendingUpdate = false;
	private HashMap<Integer, Object> payParams;
	private Button orderButton;
	private String customerUrl;
	private Browser browser;
	private int payType;
	private String extraParam;
	private boolean loggedIn;

	public TejiJCALWebView(Context context) {
		super(context);
	}

	public TejiJCALWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TejiJCALWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor records the login state up front; onClick reads it again on every
		// press anyway.
		loggedIn = isLoggedIn();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children exist only after inflation, so they are looked up here rather than in the
		// constructors; a layout without the order button is allowed.
		browser = (Browser) findViewById(R.id.browser);
		orderButton = (Button) findViewById(R.id.btn_cjcldg);
		if (orderButton != null) {
			orderButton.setOnClickListener(this);
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String processKey) {
		return 0;
	}

	@Override
	public void onBackground() {
		if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getBackActionHost() != null) {
			MiddlewareProxy.getUiManager().getBackActionHost().removeOnBackActionOnTopListener();
		}
	}

	@Override
	public void onForeground() {
		// Drops any pending dispatch, so a reply that arrives after returning to the page does not
		// open a pay screen on its own.
		pendingUpdate = false;
		if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getBackActionHost() != null) {
			// While on top, the browser receives back actions; onBackground removes it again.
			MiddlewareProxy.getUiManager().getBackActionHost().setOnBackActionOnTopListener(browser);
		}
	}

	@Override
	public void onRemove() {
		// Removing the callback afterwards stops a late DataRequest reply from reaching this
		// removed view.
		browser.destroy();
		browser = null;
		if (dataRequest != null)
			dataRequest.removeCallback(this);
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
		if (param != null && param.getValueType() == 19) {
			customerUrl = (String) param.getValue();
			// Example: "url@flag@101" gives URL "url", extra value "flag" and product code "101".
			// Without any "@", only the URL is set and extraParam keeps its earlier value.
			String[] paramss = customerUrl.split("@");
			customerUrl = paramss[0];
			if (paramss.length > 1)
				extraParam = paramss[1];
			// Any non-empty extra value other than the literal text "null" hides the order button.
			if (extraParam != null && !extraParam.equals("") && !extraParam.equals("null")) {
				if (orderButton != null)
					orderButton.setVisibility(View.GONE);
			}
			browser.loadCustomerUrl(customerUrl);
			/**
			 * 参数带有产品代码时，直接请求一次套餐信息。
			 */
			if (paramss.length == 3) {
				if (paramss[2] != null && !"".equals(paramss[2])) {
					productCode = paramss[2];
					this.requestProduct(true);
				}
			}
		}
	}

	/**
	 * 请求产品的套餐配置数据.
	 */
	private void requestProduct(boolean add) {
		String ctrlId = UserManager.userInfo.getCtrlId();
		// No request is made without a control id or a product code; onClick handles the missing
		// control id case separately.
		if (ctrlId == null || ctrlId.equals("") || productCode == null) {
			return;
		}
		dataRequest = new DataRequest();
		dataRequest.setProductCode(productCode);
		dataRequest.setCallback(this);
		// parseRuntimeParam passes true and uses addRequest; the click path passes false and uses
		// request.
		if (add) {
			dataRequest.addRequest();
		} else {
			dataRequest.request();
		}
	}

	@Override
	public void receiveSMSPayConfigData(HashMap<Integer, Object> pay) {
		payParams = pay;
		// payType is read from the returned map under the key dataIDS[2] and decides which branch
		// dispatchPayAction takes.
		payType = (Integer) payParams.get(TejiBuyDescriptionDialog.dataIDS[2]);

		if (pendingUpdate) {
			// View.post runs the dispatch on the UI thread after this callback returns, and it
			// happens only if a click is waiting.
			post(new Runnable() {

				@Override
				public void run() {
					pendingUpdate = false;
					dispatchPayAction();
				}
			});
		}
	}

	private void dispatchPayAction() {
		if (payType == TejiBuyDescriptionDialog.ONESENDSMS || payType == TejiBuyDescriptionDialog.GOTOJINGDOU
				|| payType == TejiBuyDescriptionDialog.URLBUY) {
			// On API 14 and later a PayConfigDialog fragment is shown; older versions send the
			// same payParams through an action instead. payType values that match no branch do
			// nothing.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				new PayConfigDialog(payParams).show(MiddlewareProxy.getUiManager().getActivity().getFragmentManager(), "dialog");
			} else {
				Action2 action = new ActionRequest(1, 2788);
				action.setParam(new EQGotoParam(0, payParams));
				MiddlewareProxy.executorAction(action);
			}
		} else if (payType == TejiBuyDescriptionDialog.TWOSENDSMS) {
			Action2 action = new ActionRequest(1, 1719);
			action.setParam(new EQGotoParam(0, payParams));
			MiddlewareProxy.executorAction(action);
		} else if (payType == TejiBuyDescriptionDialog.THREESENDSMS) {
			Action2 action = new ActionRequest(1, 1720);
			action.setParam(new EQGotoParam(0, payParams));
			MiddlewareProxy.executorAction(action);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cjcldg:
			loggedIn = isLoggedIn();
			if (loggedIn) {
				Action2 action = null;
				String ctrlId = UserManager.userInfo.getCtrlId();
				// A logged-in user without a control id goes straight to page 1721 with the
				// product code, skipping payment.
				if (ctrlId == null || ctrlId.equals("")) {
					action = new ActionRequest(1, 1721);
					action.setParam(new EQGotoParam(0, productCode));
					MiddlewareProxy.executorAction(action);
				} else {
					// Product "101" needs flags 12 and 9, and "113" needs flag 9. When these are
					// held, break skips payment; otherwise control falls through to the pay flow
					// below.
					if ("101".equals(productCode)) {
						boolean has12 = hasPermission12();
						boolean has9 = hasPermission9();
						if (has12 && has9) {
							action = new ActionRequest(1, 1721);
							action.setParam(new EQGotoParam(0, productCode));
							MiddlewareProxy.executorAction(action);
							break;
						}
					} else if ("113".equals(productCode) && hasPermission9()) {
						action = new ActionRequest(1, 1721);
						action.setParam(new EQGotoParam(0, productCode));
						MiddlewareProxy.executorAction(action);
						break;
					}
					// No configuration yet: request it now and mark the click as pending.
					if (payParams == null) {
						// 套餐数据还没有返回，点击的时候再请求数据
						pendingUpdate = true;
						requestProduct(false);
					} else {
						dispatchPayAction();
					}
				}
			} else {
				MiddlewareProxy.gotoLoginActivity();
			}
			break;
		default:
			break;
		}
	}

	private boolean hasPermission12() {
		return !UserManager.userInfo.isGuest() && hasFlag(12);
	}

	private boolean hasPermission9() {
		return !UserManager.userInfo.isGuest() && hasFlag(9);
	}

	private boolean hasFlag(int position) {
		if (position < 0)
			return false;
		// A flag is granted when the character at its index is '1'. Example: "0000000001001" has
		// '1' at index 9 and index 12. A null or shorter string gives false.
		String ctrlId = UserManager.userInfo.getPermissionFlags();
		int ctrlIdLength = ctrlId != null ? ctrlId.length() : 0;
		return position < ctrlIdLength && ctrlId.charAt(position) == '1';
	}

	private boolean isLoggedIn() {
		return !UserManager.userInfo.isGuest();
	}

	@Override
	public boolean onMenuItemSelected(MenuItem paramMenuItem) {
		return false;
	}

	@Override
	public TitleStruct getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}
}
