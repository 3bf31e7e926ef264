/*
 * Drives the phone-verification step of account opening, which ends in either registration or
 * login. The embedded TigerVerifyPhoneView shows which mode applies through its verify-code row.
 * onClick validates the input with checkInput and then asks the VerifyPresenter to register or
 * submit. The VerifyView callbacks onSubmitResponse, onUserStatusResponse and onUserInfoResponse
 * record the phone as the account number and open the next page. Each request builder appends its
 * action to the base request and attaches qsid plus the fields that action needs.
 */
package com.evtanix.plat.android.meigukaihu.view.tiger;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.MobileVerifyView;
import com.evtanix.plat.android.meigukaihu.view.BaseKaihuFragment;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BundleExtras;
import unnamed.HttpPoster;
import unnamed.HttpRequest3;
import unnamed.Logger2;
import unnamed.ResponseParser;
import unnamed.ResponseResult;
import unnamed.TitleStruct;
import unnamed.ToastUtil2;
import unnamed.VerifyPresenter;
import unnamed.VerifyView;

public class TigerVerifyFragment extends BaseKaihuFragment implements View.OnClickListener,MobileVerifyView.ClickListener,VerifyView{
	protected TigerVerifyPhoneView verifyPhoneView;
	private Button nextStepButton;
	private Button queryButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Other methods cast helper to VerifyPresenter for register, requestUserInfo and
		// onSubmitFailed, so it must stay that type.
		helper=new VerifyPresenter(this, activity);
		layoutId=R.layout.fragment_tiger_verify;
	}

	@Override
	public void initView(View contentView) {
		nextStepButton=(Button) contentView.findViewById(R.id.btnNextStep);
		nextStepButton.setOnClickListener(this);
		queryButton = (Button) contentView.findViewById(R.id.querybtn);
		queryButton.setOnClickListener(this);
		verifyPhoneView=(TigerVerifyPhoneView) contentView.findViewById(R.id.mobileVerifyView);
		// The phone view gets the qsid and this fragment as its click interface, so its get-code
		// taps reach onGetCodeClick.
		verifyPhoneView.initQsData(activity.getQsid());
		verifyPhoneView.setClickInterface(this);
	}
	
	@Override
	public void initListener(View contentView) {
		nextStepButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn));
		nextStepButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
		queryButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_blue));
		int logoResId = getResId("qs_logo_", "drawable");
		if (logoResId != 0) {
			ImageView logoView = (ImageView) contentView
					.findViewById(R.id.showqslogo);
			logoView.setImageResource(ThemeManager.getDrawableRes(activity, logoResId));
		}
		// A phone number passed in the arguments is prefilled; without arguments the field is left
		// as it is.
		Bundle bundle = getArguments();
		if(bundle != null){
			String phoneNumber = BundleExtras.getString(bundle, "phoneNumber");
			verifyPhoneView.setPhoneNumberTextAndMoveCusor(phoneNumber);
		}
	}

	@Override
	public String checkInput() {
		String error = "";
		// Checks run in order and the first failure wins. The phone must be exactly 11 characters,
		// a code is required only in unregistered mode, and then a password is required in both
		// modes. An empty string means the input is valid, which onClick tests with
		// TextUtils.isEmpty.
		if (verifyPhoneView.getInputPhone().length() != 11) {
			error = getString(R.string.phone_number_error);
		} else if (verifyPhoneView.isUnregistered() && TextUtils.isEmpty(verifyPhoneView.getInputVerifyCode())) {
			error = getString(R.string.input_verify_code);
		} else if(TextUtils.isEmpty(verifyPhoneView.getPassword())){
			error = getString(R.string.please_enter_pwd);
		}
		return error;
	}

	@Override
	public TitleStruct getTitleBarStruct() {
		return null;
	}

	@Override
	public String getTitle() {
		return getString(R.string.title_meigukaihu);
	}

	@Override
	public HttpRequest3.RequestParams getUserStatusRequest() {
		HttpRequest3.RequestParams params = createRequestParams();
		params.url+="action=GetUserStatus";
		try {
			params.params.put("qsid", new StringBody(activity.getQsid()));
		} catch (UnsupportedEncodingException e) {
			Logger2.log(e);
		}
		return params;
	}

	@Override
	public HttpRequest3.RequestParams getRegisterRequest() {
		HttpRequest3.RequestParams params = createRequestParams();
		params.url+="action=userregister";
		params.message=getString(R.string.progress_text_verify_phone);
		try {
			params.params.put("psw", new StringBody(verifyPhoneView.getPassword()));
			params.params.put("code", new StringBody(verifyPhoneView.getInputVerifyCode()));
			params.params.put("qsid", new StringBody(activity.getQsid()));
		} catch (UnsupportedEncodingException e) {
			Logger2.log(e);
		}
		return params;
	}

	@Override
	public void onSubmitResponse(String data) {
		// Success means the reply parsed as JSON and its error_info is empty or missing.
		// Unparseable data counts as failure and goes to onSubmitFailed.
		JSONObject object = null;
		try {
			object = new JSONObject(data);
		} catch (JSONException e) {
			Logger2.log(e);
		}
		if (object != null && TextUtils.isEmpty(object.optString("error_info"))) {
			// On success the phone becomes the account number and the prepare page opens before
			// the presenter moves on.
			activity.setAccountNo(verifyPhoneView.getInputPhone());
			activity.openPage("prepare");
			helper.goNext();
		} else {
			((VerifyPresenter)helper).onSubmitFailed();
		}
	}

	@Override
	public HttpRequest3.RequestParams getSubmitRequest() {
		HttpRequest3.RequestParams params = createRequestParams();
		params.url+="action=login";
		params.message=getString(R.string.progress_text_verify_phone);
		try {
			params.params.put("qsid", new StringBody(activity.getQsid()));
			params.params.put("psw", new StringBody(verifyPhoneView.getPassword()));
		} catch (UnsupportedEncodingException e) {
			Logger2.log(e);
		}
		return params;
	}

	@Override
	public HttpRequest3.RequestParams getUserInfoRequest() {
		HttpRequest3.RequestParams params = createRequestParams();
		params.url+="action=GetUserInfo";
		try {
			params.params.put("qsid", new StringBody(activity.getQsid()));
		} catch (UnsupportedEncodingException e) {
			Logger2.log(e);
		}
		return params;
	}

	@Override
	public void onUserInfoResponse(String data) {
		// The reply body is not read; reaching this callback is enough to move to the personInfo
		// page.
		activity.setAccountNo(verifyPhoneView.getInputPhone());
		activity.openPage("personInfo");
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnNextStep:
			// The event is posted before validation, so it is sent on every tap, including
			// rejected ones.
			HttpPoster.post(activity,String.format("mianfeikaihu.%s.meigukaihu",activity.getQsid()));
			String err = checkInput();
			if(TextUtils.isEmpty(err)){
				// A registered phone (verify-code row hidden) logs in through submit; any other
				// phone registers with the code.
				if (verifyPhoneView.isUnregistered()) {
					((VerifyPresenter)helper).register();
				}else {
					helper.submit();
				}
			}else{
				ToastUtil2.makeText(getActivity(), err, 2000, 3).show();
			}
			break;
		case R.id.querybtn:
			HttpPoster.post(activity,String.format("kaihuchaxun.%s.meigukaihu",activity.getQsid()));
			activity.openPage("query");
			break;
		}
	}

	@Override
	public void onUserStatusResponse(String data) {
		ResponseResult result = ResponseParser.parse(data);
		String rescode = result.getCode();
		// Code "0" leads to fetching user info. Any other code, including a null one, records the
		// phone, shows the result and advances.
		if("0".equals(rescode)){
			((VerifyPresenter)helper).requestUserInfo();
		}else{
			activity.setAccountNo(verifyPhoneView.getInputPhone());
			activity.showResult(result);
			helper.goNext();
		}
	}

	@Override
	public void goBack() {
		// Backing out of this step closes the whole activity.
		activity.finish();
	}

	@Override
	public void onGetCodeClick() {
		HttpPoster.post(activity, String.format("yanzhengma.%s.meigukaihu", activity.getQsid()));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// clear drops the phone view's listener reference when the fragment is destroyed.
		verifyPhoneView.clear();
	}
}
