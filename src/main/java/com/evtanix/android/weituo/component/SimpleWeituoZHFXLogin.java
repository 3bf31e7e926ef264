/*
 * A login component that, whenever a login result arrives, goes back one step and reports to the
 * pending callback on the main thread. handleResult ignores its arguments and posts message 1.
 * handler9 then runs onDelayedLogin, which executes BackAction(1) and calls onLoginResult with
 * empty strings. Backing out calls onCancel before the parent's back handling.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BackAction;
import unnamed.BinaryResponse;

/**
 * 登录组件
 *
 */
public class SimpleWeituoZHFXLogin extends SimpleWeituoLogin {

	/**
	 * 在主线程处理登录结果
	 */
	private Handler handler9 = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				onDelayedLogin();
				break;

			default:
				break;
			}
		};
	};

	public SimpleWeituoZHFXLogin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleWeituoZHFXLogin(Context context) {
		super(context);
	}

	@Override
	public void onForeground() {
		super.onForeground();
		loginButton.setText(R.string.weituo_login_zcfx_btnstr);
	}

	@Override
	protected void handleResult(BinaryResponse binaryResponse, String msg, boolean loginSuccess) {
		// Success and failure take the same path here.
		handler9.sendEmptyMessage(1);
	}

	
	private void onDelayedLogin() {
		MiddlewareProxy.executorAction(new BackAction(1));
		if (pendingCallback != null) {
			// Empty strings and null are passed whatever the response contained.
			pendingCallback.onLoginResult("", "", null);
		}
	};

	@Override
	protected void goBackAction() {
		if (pendingCallback != null) {
			pendingCallback.onCancel();
		}
		super.goBackAction();
	}
	
	@Override
	protected void setEditTextIMEOption(int index){
		String strNext = getResources().getString(
				R.string.fenxi_str);
		// index picks the last field: 1 ends at tradePwdEdit, 2 at comPwdEdit and 3 at
		// dynamicPwdEdit. That field gets DONE with the fenxi_str label, and the fields before it
		// get NEXT with an empty label. Any other value changes nothing.
		switch (index) {
		case 1:
			tradePwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
			tradePwdEdit.setImeActionLabel(strNext, EditorInfo.IME_ACTION_DONE);
			break;
		case 2:
			tradePwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			tradePwdEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
			comPwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
			comPwdEdit.setImeActionLabel(strNext, EditorInfo.IME_ACTION_DONE);
			break;
		case 3:
			tradePwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			tradePwdEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
			comPwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			comPwdEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
			dynamicPwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
			dynamicPwdEdit.setImeActionLabel(strNext, EditorInfo.IME_ACTION_DONE);
			break;

		default:
			break;
		}
	}
}
