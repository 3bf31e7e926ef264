/*
 * Handles clicks on a list of items by sending a per-type action through MiddlewareProxy. Each
 * click clears the saved title struct and then, for guest users, shows a login dialog and stops.
 * Otherwise the item type selects a request: most types build a TypedActionRequest, call prepare,
 * then execute it. 65022/65023 use an ActionRequest whose id comes from getRequestId, and 65035
 * passes the item's code, name and extra info as a goto value. Coming to the foreground refreshes
 * the configuration when needed, and removal detaches the adapter.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.view.CustomShowTypeList;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.ConfigCenter;
import unnamed.ConfigManager;
import unnamed.GridItem;
import unnamed.PageLifecycle;
import unnamed.ToastUtil2;
import unnamed.TypedActionRequest;
import unnamed.UserManager;

/**
 * 特技的列表页面.
 */
public class TejiList extends CustomShowTypeList implements PageLifecycle {

	public TejiList(Context context) {
		super(context);
		initView();
	}

	public TejiList(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public TejiList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * 功能号与类型的对应关系.
	 */
	protected static final int[][] codeTypePairs = { { 65022, 13 }, { 65023, 13 }, { 65029, 12 }, { 65030, 12 }, };

	protected void initView() {

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The superclass handles the click first; adapter is inherited from CustomShowTypeList and
		// must still be set, or getItem fails.
		super.onItemClick(adapterView, view, position, id);
		GridItem item = (GridItem) adapter.getItem(position);
		final int type = item.getType();
		MiddlewareProxy.saveTitleLabelListStruct(null);

		// Guests see the login dialog and nothing below runs, so every branch here runs only for
		// logged-in users.
		if (showLoginDialog()) {
			return;
		}

		TypedActionRequest typedAction = null;
		switch (type) {
		case 65021:
		case 65028:
			typedAction = new TypedActionRequest(1, 2216, (byte) 1, type);
			// prepare is called before each typed request is executed.
			typedAction.prepare();
			MiddlewareProxy.executorAction(typedAction);
			break;
		case 65022:
		case 65023: {
			String toastTip = getToastTip();
			if (toastTip != null) {
				ToastUtil2.makeText(getContext(), toastTip, 2000, 0).show();
				MiddlewareProxy.gotoLoginActivity();
				return;
			}
			// The request id comes from getRequestId (2247 for 65022, 2246 for 65023), and the
			// type travels as the extra value.
			Action2 action = new ActionRequest(1, getRequestId(type));
			action.setExtraValue(Integer.valueOf(type));
			MiddlewareProxy.executorAction(action);
			break;
		}
		case 65025:
			typedAction = new TypedActionRequest(1, 2210, (byte) 1, type);
			typedAction.prepare();
			MiddlewareProxy.executorAction(typedAction);
			break;
		case 65026:
			typedAction = new TypedActionRequest(1, 2225, (byte) 1, type);
			typedAction.prepare();
			MiddlewareProxy.executorAction(typedAction);
			break;
		case 65027:
			typedAction = new TypedActionRequest(1, 2205, (byte) 1, type);
			typedAction.prepare();
			MiddlewareProxy.executorAction(typedAction);
			break;
		case 65029:
			// 65029 and 65030 send the same request 2205 but first set the application page id to
			// 3 or 1.
			HexinApplication.getInstance().setPageId(3);
			typedAction = new TypedActionRequest(1, 2205, (byte) 1, type);
			typedAction.prepare();
			MiddlewareProxy.executorAction(typedAction);
			break;
		case 65030:
			HexinApplication.getInstance().setPageId(1);
			typedAction = new TypedActionRequest(1, 2205, (byte) 1, type);
			typedAction.prepare();
			MiddlewareProxy.executorAction(typedAction);
			break;
		case 65035: {
			String stock = item.getCode();
			// Every '^' in the code becomes '&'. For example, code "A^B" with name "N" and extra
			// "X" gives "A&B@N@X".
			String code = stock.replace('^', '&');// 特殊处理下。
			String name = item.getName();
			String nameCode = code + "@" + name + "@" + item.getExtraInfo();
			ActionRequest request = new ActionRequest(1, 2781);
			EQGotoParam eqgotoparam = new EQGotoParam(19, null);
			eqgotoparam.setValue(nameCode);
			request.setParam(eqgotoparam);
			MiddlewareProxy.executorAction(request);
			break;
		}
		case 65043:
			typedAction = new TypedActionRequest(1, 2785, (byte) 1, type);
			typedAction.prepare();
			MiddlewareProxy.executorAction(typedAction);
			break;
		case 65055:
			typedAction = new TypedActionRequest(1, 2205, (byte) 1, type);
			typedAction.prepare();
			MiddlewareProxy.executorAction(typedAction);
			break;
		case 65056:
			typedAction = new TypedActionRequest(1, 2225, (byte) 1, type);
			typedAction.prepare();
			MiddlewareProxy.executorAction(typedAction);
			break;
		case 65057:
		case 65058:
		case 65059:
		case 65060:
			typedAction = new TypedActionRequest(1, 2216, (byte) 1, type);
			typedAction.prepare();
			MiddlewareProxy.executorAction(typedAction);
			break;
		// Any other type does nothing beyond the earlier clearing step.
		default:
		}
	}

	protected int getRequestId(int type) {
		int requestId = 0;
		switch (type) {
		case 65022:
			requestId = 2247;
			break;
		case 65023:
			requestId = 2246;
			break;
		case 65056:
			requestId = 2785;
			break;
		default:
		}
		// Types with no mapping return 0.
		return requestId;
	}

	/**
	 * 未登录时的提示文字.
	 * 
	 * @return 提示文字，已登录时为null
	 */
	protected String getToastTip() {
		if (UserManager.userInfo.isGuest()) {
			// For guests this returns configuration entry "319"; for others it returns null.
			return ConfigCenter.getInstance().getConfigData().getValue("319");
		}
		return null;
	}

	@Override
	public void onPageFinishInflate() {

	}

	public int OnNotifyProcess(String processKey) {
		return 0;
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {
		ConfigManager configManager = ConfigManager.getInstance();
		// update runs only when the configuration reports it has not been updated yet.
		if (!configManager.isUpdated()) {
			configManager.update();
		}
	}

	@Override
	public void onRemove() {
		if (adapter != null) {
			adapter = null;
		}
		// Passing the nulled field clears the list's adapter.
		setAdapter(adapter);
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

	}

	/**
	 * 未登陆弹框.
	 * 
	 * @return 是否弹出了登录提示框
	 */
	private boolean showLoginDialog() {
		if (UserManager.userInfo.isGuest()) {
			// The dialog is shown without waiting for the user. The positive button opens the
			// login activity and the negative button only closes the dialog.
			new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_login_title)
					.setMessage(R.string.dialog_login_message).setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							MiddlewareProxy.gotoLoginActivity();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create().show();
			// Returns true as soon as the dialog is shown, whatever the user later chooses, so the
			// caller always abandons the click.
			return true;
		}
		return false;
	}
}
