/*
 * Phone-verification page that registers or logs the user in with a password, then sends them on
 * according to the server's status replies. initView and initListener wire this fragment into the
 * inherited verifyPhoneView and build the agreement link text. getRegisterRequest and
 * getSubmitRequest build the "userregister" and "login" requests. After registration the presenter
 * queries the status, and a non-zero status shows the result and advances. onUserInfoResponse
 * picks the next page from the cached basic_info.
 */
package com.evtanix.plat.android.meigukaihu.view.bluestone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.BaseKaihuActivity;
import com.evtanix.plat.android.meigukaihu.view.tiger.TigerVerifyFragment;
import com.evtanix.plat.android.meigukaihu.view.tiger.TigerVerifyPhoneView;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import unnamed.HttpRequest3.RequestParams;
import unnamed.Logger2;
import unnamed.QueryPresenter;
import unnamed.ResponseParser;
import unnamed.ResponseResult;
import unnamed.ResourceManager;
import unnamed.VerifyPresenter;

/**
 *
 * 验证生成密码页面
 */
public class BlueStoneVerifyFragment extends TigerVerifyFragment implements
		TigerVerifyPhoneView.VerifyStateListener {


	private TextView protocolText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Overrides the parent's layout choice after super.onCreate has run.
		layoutId = R.layout.blue_stone_verify;
	}

	@Override
	public void initView(View view) {
		// The parent's initView must run first because it creates verifyPhoneView, which is used below.
		super.initView(view);
		protocolText = (TextView) view.findViewById(R.id.protocol_text);
		// Makes this fragment receive the view's state changes, such as onRegisteredChanged.
		verifyPhoneView.setVerifyCodeListener(this);
		// Clears the focus listener on the password field, so focus changes there do nothing.
		verifyPhoneView.getPassEdit().setOnFocusChangeListener(null);
	}

	@Override
	public void initListener(View view) {
		super.initListener(view);
		String protocolName = getString(R.string.customer_agreement);
		// Builds the click tip, a line break, then the agreement name padded with spaces on its
		// own line. That name is the text passed to setProtocolLink.
		String tip = new StringBuilder(
				getString(R.string.drivewealth_logo_clicktip)).append("\r\n")
				.append(" ").append(protocolName).append(" ").append("\r\n")
				.toString();
		String content = ResourceManager.getInstance().getString(R.string.blue_stone_protocol);

		protocolText.setTextColor(ThemeManager.getColor(getActivity(),
				R.color.mgkh_text_normal));
		setProtocolLink(protocolText, tip, protocolName, content);
		verifyPhoneView.getPassEdit().setHint(R.string.blue_stone_trade_password_hint);
	}

	@Override
	public RequestParams getRegisterRequest() {
		// Registration sends the password, the entered verification code and the qsid.
		RequestParams param = createRequestParams();
		param.url += "action=userregister";
		param.message = getString(R.string.progress_text_verify_phone);
		try {
			param.params.put("password", new StringBody(verifyPhoneView
					.getPassword()));
			param.params.put("code", new StringBody(verifyPhoneView
					.getInputVerifyCode()));
			param.params.put("qsid", new StringBody(activity.getQsid()));

		} catch (UnsupportedEncodingException e) {
			Logger2.printStackTrace(e);
		}
		return param;
	}

	@Override
	public RequestParams getSubmitRequest() {
		RequestParams param = createRequestParams();
		// Login sends only the qsid and the password, with no verification code.
		param.url += "action=login";
		param.message = getString(R.string.progress_text_verify_phone);
		try {
			param.params.put("qsid", new StringBody(activity.getQsid()));
			param.params.put("password", new StringBody(verifyPhoneView
					.getPassword()));
		} catch (UnsupportedEncodingException e) {
			Logger2.printStackTrace(e);
		}
		return param;
	}

	@Override
	public void onRegisterResponse(String json) {
		((VerifyPresenter) helper).queryStatus();

	}

	@Override
	public void onUserStatusResponse(String json) {
		ResponseResult result = ResponseParser.parseResult(json);
		// Any code other than "0", including a missing one, shows the result and moves to the next
		// step.
		if ("0".equals(result.getCode())) {
			((VerifyPresenter) helper).handleSuccessStatus();
		} else {
			activity.setAccountNo(verifyPhoneView.getInputPhone());
			activity.showResult(result);
			helper.goNext();
		}
	}

	@Override
	public void onUserInfoResponse(String json) {
		activity.setAccountNo(verifyPhoneView.getInputPhone());
		// needsPersonInfo is true with no cached result, no basic_info or an empty client_name. In
		// those cases it opens "prepare"; a filled client_name opens "personInfo".
		if (needsPersonInfo()) {
			activity.openPage("prepare");
		} else {
			activity.openPage("personInfo");
		}

	}

	private boolean needsPersonInfo() {
		if (BaseKaihuActivity.cachedResult != null) {
			JSONObject basicInfo = BaseKaihuActivity.cachedResult.optJSONObject("basic_info");
			if (basicInfo != null) {
				return (TextUtils.isEmpty(basicInfo.optString("client_name")));
			}
		}
		return true;
	}

	@Override
	public void onRegisteredChanged(boolean isLogin) {
		// In login mode the password field is relabelled and its tip hidden; INVISIBLE keeps the
		// tip's space in the layout.
		if (isLogin) {
			verifyPhoneView.getPasswordLabel().setText(R.string.login_password);
			verifyPhoneView.getPasswordTip().setVisibility(View.INVISIBLE);
		} else {
			verifyPhoneView.getPassEdit().setOnFocusChangeListener(null);
		}
	}

	@Override
	public String getTitle() {
		return getString(R.string.title_ganggukaihu);
	}

}
