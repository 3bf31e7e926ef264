/*
 * Shows a log-out confirmation dialog when the web page asks for one, and answers "1" once the
 * dialog is shown or "0" otherwise. The callback reports only that the dialog appeared; the logout
 * itself happens later, when the user confirms.
 */
package com.evtanix.android.component.webjs;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.monitrade.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager5;
import unnamed.DialogFactory;
import unnamed.Logger2;

/**
 * 退出帐号 type：退出来源 msg：退出提示
 * js方法调用成功回调 0：错误 1：成功
 */
public class QuitAccount extends PrinterJavaScriptInterface {
	private static final String CODE_SUCC = "1";
	private static final String CODE_ERR = "0";
	private static final String TYPE_THS_ACCOUNT = "thsAccount";
	private static final String KEY_MSG = "msg";
	private static final String KEY_TYPE = "type";

	@Override
	public void onEventAction(WebView webview, String callbackFuncName, String jsonData) {
		super.onEventAction(webview, callbackFuncName, jsonData);
		String code = CODE_ERR;
		// A null WebView, callback name or data answers "0" immediately.
		if (webview == null || callbackFuncName == null || jsonData == null) {
			onActionCallBack(code);
			return;
		}
		try {
			JSONObject json = new JSONObject(jsonData);
			// getString throws when "type" or "msg" is missing; that is caught below and answered
			// with "0".
			String type = json.getString(KEY_TYPE);
			String msg = json.getString(KEY_MSG);
			// A blank message shows no dialog and leaves the code at "0".
			if (msg != null && !("".equals(msg.trim()))) {
				showQuitAccountDialog(webview.getContext(), msg, type);
				code = CODE_SUCC;
			}
		} catch (JSONException e) {
			Logger2.logException(e);
		}
		onActionCallBack(code);
	}

	private void showQuitAccountDialog(Context context, String msg, String type) {
		final Dialog dialog = DialogFactory.createDialog(context, context.getString(R.string.revise_notice), msg,
				context.getString(R.string.button_cancel), context.getString(R.string.label_ok_key));
		dialog.findViewById(R.id.ok_btn).setOnClickListener(view -> {
			// Records, for example, "thsAccount_loginout.confirm"; an empty type records
			// "_loginout.confirm".
			MiddlewareProxy.saveBehaviorStr(type + "_loginout.confirm");
			// Logs out only for an empty type or "thsAccount", and only when the context is a
			// Hexin; the dialog closes in every case.
			if (("".equals(type) || TYPE_THS_ACCOUNT.equals(type))) {
				if (context instanceof Hexin) {
					AccountManager5.instance.logout(context);
				}
			}
			dialog.dismiss();
		});
		dialog.findViewById(R.id.cancel_btn).setOnClickListener(view -> {
			MiddlewareProxy.saveBehaviorStr(type + "_loginout.cancel");
			dialog.dismiss();
		});
		dialog.show();
	}
}
