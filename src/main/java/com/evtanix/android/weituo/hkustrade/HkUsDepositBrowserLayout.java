/*
 * Extends the common browser page with a URL request that is fired when the page comes forward,
 * plus a custom title bar. parseRuntimeParam takes a BrowserPageParam (value type 19) that holds
 * the browser entity and a BrowserUrlRequest. onForeground runs that request while needRequest is
 * true and shows a progress bar. onSucess loads the returned URL and clears needRequest, so later
 * returns to the page don't request again; onError and onTimeOut only hide the progress bar.
 * getTitleStruct builds a two-button title when layoutType is view_mgkh_crj_menu.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.Action2;
import unnamed.AccountTypeUtil;
import unnamed.A50CodeList;
import unnamed.BackActionListener;
import unnamed.BrowserPageParam;
import unnamed.BrowserUrlRequest;
import unnamed.BundleExtras;
import unnamed.DepositUrlRequest;
import unnamed.PasswordUrlRequest;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;
import unnamed.WithdrawUrlRequest;

/**
 * mgkh 普通浏览界面 增加返回键处理 标题栏右侧增加转入资金和转出资金按钮（密码相关页面为修改密码和安全问题按钮） 同时修改标题style
 */
public class HkUsDepositBrowserLayout extends CommonBrowserLayout implements TitleBar.BackActionListener, BackActionListener {
	public static final String TAG = "HkUsDepositBrowserLayout";

	/**
	 * Comes from the "titletype" extra; "psdrelate" switches both title buttons to password and
	 * security-question actions.
	 */
	private String titleType;
	/**
	 * Only reset or checked here; a visible subView is hidden on back so the browser shows again.
	 */
	private View subView;

	private BrowserUrlRequest depositRequest;
	/**
	 * Starts true and becomes false after the first successful reply.
	 */
	private boolean needRequest = true;

	public HkUsDepositBrowserLayout(Context context) {
		super(context);
	}

	public HkUsDepositBrowserLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onForeground() {
		super.onForeground();

		// Sends title-bar back presses to onBackAction while this page is on top.
		if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
			MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(this);
		}
		browser.setRequestListener(this);
		// A pending request starts again on every foreground until onSucess clears needRequest.
		if (depositRequest != null && needRequest) {
			depositRequest.setListener(this);
			depositRequest.request();
			browser.showProgressBar();
		}
	}

	@Override
	public void onRemove() {
		// The request is cleared before its reference is dropped, and the parent's removal runs
		// last.
		if (depositRequest != null) {
			depositRequest.clear();
		}
		subView = null;
		depositRequest = null;

		super.onRemove();
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
		Object odj = param.getExtraValue("titletype");
		if (odj instanceof String) {
			titleType = (String) param.getExtraValue("titletype");
		}

		// Only value type 19 is handled here; a value that is not a BrowserPageParam goes to the
		// parent class.
		if (param != null && param.getValueType() == 19) {
			Object value = param.getValue();
			if (value instanceof BrowserPageParam) {
				BrowserPageParam pageEntity = (BrowserPageParam) value;
				parseCommonBrowserEntity(pageEntity.browserEntity, true);
				depositRequest = pageEntity.urlRequest;
				if (depositRequest != null) {
					// Clears any leftover state before the request is reused.
					depositRequest.clear();
				}
				// Each of these three request types sets needRequest; any other type keeps its
				// current value.
				if (depositRequest instanceof DepositUrlRequest) {
					needRequest = true;
				}
				if (depositRequest instanceof WithdrawUrlRequest) {
					needRequest = true;
				}
				if (depositRequest instanceof PasswordUrlRequest) {
					needRequest = true;
				}
			} else {
				super.parseRuntimeParam(param);
			}
		}
	}

	@Override
	public boolean onSucess(Bundle bundle) {
		if (bundle != null) {
			// needRequest is cleared whenever a bundle arrives, even if it holds no URL.
			needRequest = false;
			String url = BundleExtras.getString(bundle, "browser_key");

			if (!TextUtils.isEmpty(url)) {
				browser.loadCustomerUrl(url);
			}
		}
		return true;
	}

	@Override
	public boolean onError() {
		browser.dismissProgressBar();
		return true;
	}

	@Override
	public boolean onTimeOut() {
		browser.dismissProgressBar();
		return true;
	}

	@Override
	public void onBackAction() {
		// Hides a visible subView first, then sends back navigation to the browser in either case.
		if (subView != null && subView.getVisibility() == View.VISIBLE) {
			subView.setVisibility(View.GONE);
			browser.setVisibility(View.VISIBLE);
		}

		browser.goBack();
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = null;
		// A layoutType of -1 means no custom title, so the parent builds it.
		if (layoutType != -1) {
			titleStruct = new TitleStruct();
			browser.setRefreshTitleBarListener(null);
			switch (layoutType) {
			case R.layout.view_mgkh_crj_menu:
				View view = LayoutInflater.from(getContext()).inflate(R.layout.view_mgkh_crj_menu, null);
				final Button inButton = (Button) view.findViewById(R.id.in_crj_btn);
				final Button outButton = (Button) view.findViewById(R.id.out_crj_btn);
				if ("psdrelate".equals(titleType)) {
					inButton.setText(getResources().getString(R.string.weituo_modifypassword));
					outButton.setText(getResources().getString(R.string.weituo_securityquestion));
				} else {
					inButton.setText(getResources().getString(R.string.str_in_crj));
					outButton.setText(getResources().getString(R.string.str_out_crj));
				}
				// Style 1 marks the left (in) button as selected and style 2 the right (out)
				// button; other values keep the layout's own look.
				if (titleBarStyle == 1) {
					outButton.setBackgroundResource(R.drawable.stock_warning_menu_right_normal);
					inButton.setBackgroundResource(R.drawable.stock_warning_menu_left_selected);
					outButton.setTextColor(ThemeManager.getColor(getContext(), R.color.stock_price_prewarning_unselected_color));
					inButton.setTextColor(ThemeManager.getColor(getContext(), R.color.stock_price_prewarning_color));
				} else if (titleBarStyle == 2) {
					inButton.setBackgroundResource(R.drawable.stock_warning_menu_left_normal);
					outButton.setBackgroundResource(R.drawable.stock_warning_menu_right_selected);
					outButton.setTextColor(ThemeManager.getColor(getContext(), R.color.stock_price_prewarning_color));
					inButton.setTextColor(ThemeManager.getColor(getContext(), R.color.stock_price_prewarning_unselected_color));
				}
				// Runs the chosen action if there is one, then sends a "cunruzijin.<id>" event
				// only when a transaction id exists; an id of 7 gives "cunruzijin.7".
				inButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Action2 action = null;
						if ("psdrelate".equals(titleType)) {
							action = A50CodeList.getModifyPasswordAction();
						} else {
							action = A50CodeList.getDepositAction();
						}
						if (action != null) {
							MiddlewareProxy.executorAction(action);
						}
						String transeidInString = AccountTypeUtil.getTransId();
						if (!TextUtils.isEmpty(transeidInString)) {
							StatisticsUtil.send(new Object[] { String.format("cunruzijin.%s", transeidInString) });
						}
					}
				});
				// Works like the left button, but with the withdraw or security-question action
				// and a "quchuzijin.<id>" event.
				outButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Action2 action = null;
						if ("psdrelate".equals(titleType)) {
							action = A50CodeList.getSecurityQuestionAction();
						} else {
							action = A50CodeList.getWithdrawAction();
						}
						if (action != null) {
							MiddlewareProxy.executorAction(action);
						}
						String transeidInString = AccountTypeUtil.getTransId();
						if (!TextUtils.isEmpty(transeidInString)) {
							StatisticsUtil.send(new Object[] { String.format("quchuzijin.%s", transeidInString) });
						}
					}
				});
				titleStruct.setTitleView(view);
				break;
			default:
				// Any other layout hides the title bar.
				titleStruct.setTitleBarVisible(false);
				break;
			}
		} else {
			titleStruct = super.getTitleStruct();

		}
		return titleStruct;

	}
}
