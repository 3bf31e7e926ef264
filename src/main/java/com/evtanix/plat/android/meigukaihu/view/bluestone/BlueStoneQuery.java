/*
 * Login step of the query flow, which reuses TigerQueryFragment's phone view but asks for the
 * login password. createCheckCodeParams builds the login request. onStatusResult calls
 * loginSuccess when the result code is "0" and shows the result otherwise. onUserInfoResult then
 * opens "prepare" or "personInfo", depending on whether the cached basic info has a client name.
 * onClick adds a help dialog for login problems.
 */
package com.evtanix.plat.android.meigukaihu.view.bluestone;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evtanix.plat.android.meigukaihu.BaseKaihuActivity;
import com.evtanix.plat.android.meigukaihu.view.tiger.TigerQueryFragment;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import unnamed.AccountTypeUtil;
import unnamed.HttpPoster;
import unnamed.HttpRequest3;
import unnamed.Logger2;
import unnamed.QueryPresenter;
import unnamed.ResponseParser;
import unnamed.ResponseResult;

public class BlueStoneQuery extends TigerQueryFragment {

    @Override
    public void initListener(View view) {
        super.initListener(view);
        // Relabels the inherited password field and its hint for the login password.
        verifyPhoneView.getPassEdit().setHint(R.string.blue_stone_trade_password_hint);
        verifyPhoneView.getPasswordLabel().setText(R.string.login_password);
    }

    @Override
    public HttpRequest3.RequestParams createCheckCodeParams() {
        HttpRequest3.RequestParams params = createRequestParams();
        params.url += "action=login";
        params.message = getString(R.string.progress_text_verify_phone);
        try {
            params.params.put("qsid", new StringBody(activity.getQsid()));
            // Password and phone use StringBody's default charset; an encoding failure is logged
            // and the partly filled request is still returned.
            params.params.put("password", new StringBody(verifyPhoneView.getPassword()));
            params.params.put("mobile_tel", new StringBody(verifyPhoneView.getInputPhone()));
        } catch (UnsupportedEncodingException e) {
            Logger2.log(e);
        }
        return params;
    }

    /**
     * The response is ignored, so any call here just starts the presenter's countdown.
     */
    @Override
    public void onVerifyCodeSent(String response) {
        ((QueryPresenter) helper).startCountdown();
    }

    @Override
    public void onStatusResult(String response) {
        ResponseResult result = ResponseParser.parse(response);
        // The typed phone becomes the account number before the result code is checked, so it is
        // set on success and on failure alike.
        activity.setAccountNo(verifyPhoneView.getInputPhone());
        if ("0".equals(result.getResultCode())) {
            ((QueryPresenter) helper).loginSuccess();
        } else {
            activity.setAccountNo(verifyPhoneView.getInputPhone());
            activity.showResult(result);
        }
    }

    @Override
    public void onUserInfoResult(String response) {
        activity.setAccountNo(verifyPhoneView.getInputPhone());
        if (isBasicInfoMissing()) {
            activity.openPage("prepare");
        } else {
            activity.openPage("personInfo");
        }
    }

    /**
     * Info counts as missing when there is no cache, no basic_info object, or an empty
     * client_name; only a non-empty name counts as present.
     */
    private boolean isBasicInfoMissing() {
        if (BaseKaihuActivity.cachedResult != null) {
            JSONObject basicInfo = BaseKaihuActivity.cachedResult.optJSONObject("basic_info");
            if (basicInfo != null) {
                return TextUtils.isEmpty(basicInfo.optString("client_name"));
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.hkus_login_issue) {
            HttpPoster.postRecord(activity, String.format("chaxun.%s.dengluyudaowenti", activity.getQsid()));
            // The dialog is built once and then reused. Its buttons send clicks back to this
            // method, where ids other than the login-issue one go to the parent's onClick.
            if (dialog == null) {
                dialog = new Dialog(activity, R.style.NoTitleTranslucentDialog);
                dialog.setContentView(R.layout.bottom_three_button_dialog);
                TextView first_button = (TextView) dialog.findViewById(R.id.first_button);
                first_button.setOnClickListener(this);
                first_button.setText(R.string.retrieve_login_password);
                dialog.findViewById(R.id.second_button)
                        .setOnClickListener(this);
                dialog.findViewById(R.id.btnCancel).setOnClickListener(this);
                AccountTypeUtil.setupDialog(dialog, activity);
            }
            dialog.show();
        } else {
            super.onClick(view);
        }
    }
}
