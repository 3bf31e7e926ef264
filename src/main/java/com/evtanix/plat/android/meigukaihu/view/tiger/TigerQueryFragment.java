/*
 * Logs a user in by phone number and password, then asks the server for the application status and
 * routes the activity to the matching page. onCreate builds a QueryPresenter with this fragment as
 * its FirstTradeQueryListener, which supplies the login, GetUserStatus and GetUserInfo request
 * parameters and receives their results in onCodeVerified, onStatusResult and onUserInfoResult.
 * Each successful callback stores the typed phone number as the account number before opening a
 * page. A help link opens a bottom dialog, built once and reused, whose buttons open a password
 * page in a browser or switch account.
 */
package com.evtanix.plat.android.meigukaihu.view.tiger;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.view.BaseKaihuFragment;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountTypeUtil;
import unnamed.A50CodeList;
import unnamed.FirstTradeQueryListener;
import unnamed.HttpPoster;
import unnamed.HttpRequest3;
import unnamed.Logger2;
import unnamed.QsConfig;
import unnamed.QueryPresenter;
import unnamed.ResourceManager;
import unnamed.ResponseParser;
import unnamed.ResponseResult;
import unnamed.TitleStruct;

public class TigerQueryFragment extends BaseKaihuFragment implements View.OnClickListener, FirstTradeQueryListener {
	private Button queryButton;
	/**
	 * Protected so subclasses can reach the phone and password input and the help dialog.
	 */
	protected TigerVerifyPhoneView verifyPhoneView;
	private TextView loginIssueView;
	/**
	 * Created lazily on the first help-link click and kept for later clicks.
	 */
	protected Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new QueryPresenter(activity, this);
		// The presenter is initialised with the broker id before any view exists.
		helper.init(activity.getQsid());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutId = R.layout.tiger_query_fragment;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void initView(View viewRoot) {
		queryButton = (Button) viewRoot.findViewById(R.id.btnQuery);
		verifyPhoneView = (TigerVerifyPhoneView) viewRoot.findViewById(R.id.mobileVerifyView);
		// initQsData is called right after lookup, before initListener hides parts of the view for
		// query mode.
		verifyPhoneView.initQsData(activity.getQsid());
		loginIssueView = (TextView) viewRoot.findViewById(R.id.hkus_login_issue);

		queryButton.setOnClickListener(this);
		loginIssueView.setOnClickListener(this);
	}

	@Override
	public void initListener(View viewRoot) {
		queryButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn));
		queryButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
		TextView tipQuery = ((TextView) viewRoot.findViewById(R.id.tip_query));
		tipQuery.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_tip));
		verifyPhoneView.hideViewWhenQuery();

		loginIssueView.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_blue));

	}

	@Override
	public String getTitle() {
		return getString(R.string.title_query);
	}

	@Override
	public TitleStruct getTitleBarStruct() {
		return null;
	}

	@Override
	public String getErrorMessage() {
		// Only the length is checked: ten digits fail, while any eleven characters, digits or not,
		// pass.
		if (verifyPhoneView.getInputPhone().length() != 11) {
			return getString(R.string.phone_number_error);
		}
		if (TextUtils.isEmpty(verifyPhoneView.getPassword())) {
			return getString(R.string.please_enter_pwd);
		}
		// An empty string, not null, is what this method returns when both inputs are acceptable.
		return "";
	}

	@Override
	public void onCodeVerified(String content) {
		JSONObject result = null;
		try {
			// If the body is not valid JSON, result stays null and the failure branch below runs.
			result = new JSONObject(content);
		} catch (JSONException e) {
			Logger2.printError(e);
		}

		// optString yields an empty string for a missing key, so success means "error_info" is
		// absent or empty.
		if (result != null && TextUtils.isEmpty(result.optString("error_info"))) {
			activity.setAccountNo(verifyPhoneView.getInputPhone());
			activity.openPage("prepare");
			helper.proceed();
		} else {
			((QueryPresenter) helper).onLoginFailed();
		}
	}

	@Override
	public HttpRequest3.RequestParams createCheckCodeParams() {
		HttpRequest3.RequestParams requestParams = createRequestParams();
		requestParams.url += "action=login";
		requestParams.message = getString(R.string.progress_text_verify_phone);

		try {
			requestParams.params.put("qsid", new StringBody(activity.getQsid()));
			// The password goes as form field "psw", alongside the phone as "mobile_tel".
			requestParams.params.put("psw", new StringBody(verifyPhoneView.getPassword()));
			requestParams.params.put("mobile_tel", new StringBody(verifyPhoneView.getInputPhone()));
		} catch (UnsupportedEncodingException e) {
			Logger2.printError(e);
		}
		return requestParams;
	}

	@Override
	public HttpRequest3.RequestParams createUserStatusParams() {
		HttpRequest3.RequestParams requestParams = createRequestParams();
		requestParams.url += "action=GetUserStatus";
		try {
			requestParams.params.put("qsid", new StringBody(activity.getQsid()));
		} catch (UnsupportedEncodingException e) {
			Logger2.printError(e);
		}
		requestParams.message = getString(R.string.waiting_dialog_title);
		return requestParams;
	}

	@Override
	public HttpRequest3.RequestParams createUserInfoParams() {
		// Unlike the other two builders, no progress message is set for this request.
		HttpRequest3.RequestParams requestParams = createRequestParams();
		requestParams.url += "action=GetUserInfo";
		try {
			requestParams.params.put("qsid", new StringBody(activity.getQsid()));
		} catch (UnsupportedEncodingException e) {
			Logger2.printError(e);
		}
		return requestParams;
	}

	@Override
	public void onUserInfoResult(String content) {
		// The response body is not read; reaching this callback is enough to open the
		// personal-info page.
		activity.setAccountNo(verifyPhoneView.getInputPhone());
		activity.openPage("personInfo");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnQuery:
				HttpPoster.sendStat(activity, String.format("chaxun.%s.meigukaihu", activity.getQsid()));
				helper.submit();
				break;
			case R.id.hkus_login_issue:
				HttpPoster.sendStat(activity, String.format("chaxun.%s.dengluyudaowenti", activity.getQsid()));
				// The three dialog buttons use this fragment as listener, so their clicks come
				// back through this same switch; AccountTypeUtil.showDialog runs only when the
				// dialog is first built.
				if (dialog == null) {
					dialog = new Dialog(activity, R.style.NoTitleTranslucentDialog);
					dialog.setContentView(R.layout.bottom_three_button_dialog);
					dialog.findViewById(R.id.first_button).setOnClickListener(this);
					dialog.findViewById(R.id.second_button).setOnClickListener(this);
					dialog.findViewById(R.id.btnCancel).setOnClickListener(this);
					AccountTypeUtil.showDialog(dialog, activity);
				}
				dialog.show();
				break;
			case R.id.first_button:
				// Guarded because this branch is reached only via the dialog, which may already be
				// closed.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// With no config for the broker id this throws NullPointerException from the click
				// handler rather than showing an error.
				QsConfig qsConfig = A50CodeList.getConfig(activity.getQsid());
				if (qsConfig != null) {
					// The config's URL value is resolved through ResourceManager before it is
					// opened.
					String url = ResourceManager.getInstance().getResource(qsConfig.getUrl());
					activity.openBrowser(url, getString(R.string.wt_menu_edit_pass));
				} else {
					throw new NullPointerException("Qsid:" + activity.getQsid() + "hkusqsconfig is not configed");
				}
				break;
			case R.id.second_button:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				AccountTypeUtil.switchAccount(activity.getQsid(), activity);
				break;
			case R.id.btnCancel:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onStatusResult(String content) {
		ResponseResult result = ResponseParser.parse(content);
		activity.setAccountNo(verifyPhoneView.getInputPhone());
		// Status "0" leads to a user-info request; any other status, including a missing one, is
		// shown as a result and the presenter proceeds.
		if ("0".equals(result.getStatus())) {
			((QueryPresenter) helper).requestUserInfo();
		} else {
			activity.setAccountNo(verifyPhoneView.getInputPhone());
			activity.showResult(result);
			helper.proceed();
		}
	}

	@Override
	public void onFailed() {
		// A failed query sends the user to the "verify" page.
		activity.openPage("verify");
	}

}
