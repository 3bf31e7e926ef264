/*
 * Drives the phone verification step of the account-opening flow, where the user enters a phone
 * number and a code in a MobileVerifyView. The next-step button, once login is settled, hands off
 * to a QueryPresenter created in onCreate with this fragment as its listener. Results come back as
 * a chain of callbacks: onCodeVerified asks the presenter for the user status, onStatusResult
 * either goes on to queryUserInfo or shows the result and stops, and onUserInfoResult opens the
 * next page. The three create*Params methods build requests for different actions on the URL from
 * createRequestParams. The choice of page depends on the static BaseKaihuActivity.cachedResult,
 * which the other pages also read.
 */
package com.evtanix.plat.android.meigukaihu.view.firsttrade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.meigukaihu.BaseKaihuActivity;
import com.evtanix.plat.android.meigukaihu.MobileVerifyView;
import com.evtanix.plat.android.meigukaihu.view.BaseKaihuFragment;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import unnamed.FirstTradeQueryListener;
import unnamed.HttpRequest3;
import unnamed.Logger2;
import unnamed.HttpPoster;
import unnamed.QueryPresenter;
import unnamed.ResponseParser;
import unnamed.ResponseResult;
import unnamed.TitleStruct;
import unnamed.UserManager;

/**
 * 第一步：手机验证码
 */

public class FirstTradeVerifyFragment extends BaseKaihuFragment implements View.OnClickListener, MobileVerifyView.ClickListener
,FirstTradeQueryListener{
    private TextView aboutQsText;
    protected Button nextStepButton;
    protected MobileVerifyView mobileVerifyView;
    protected Button queryButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layoutId is assigned before delegating, so the superclass onCreateView sees this page's
        // layout.
        layoutId = R.layout.firsttrade_openaccount_verify;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView(View root) {
        aboutQsText = (TextView) root.findViewById(R.id.aboutqs);
        aboutQsText.setOnClickListener(this);
        nextStepButton = (Button) root.findViewById(R.id.btnNextStep);
        nextStepButton.setOnClickListener(this);
        queryButton = (Button) root.findViewById(R.id.querybtn);
        queryButton.setOnClickListener(this);
        mobileVerifyView = (MobileVerifyView) root.findViewById(R.id.mobileVerifyView);
        // The verify view gets the current qsid before this fragment registers as its click
        // interface, which routes its get-code taps to onGetCodeClick.
        mobileVerifyView.initQsData(activity.getQsid());
        mobileVerifyView.setClickInterface(this);
    }

    @Override
    public void initListener(View root) {
        aboutQsText.setTextColor(ThemeManager.getColor(this.getActivity(), R.color.mgkh_text_blue));
        aboutQsText.setText(getString(R.string.system_config_about) + activity.getQsName());
        nextStepButton.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_btn));
        nextStepButton.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_btn_bg));
        queryButton.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_blue));
        // A result of 0 means no resource id was found, so the logo view keeps whatever image its
        // layout gives it.
        int drawableId = getResId("qs_logo_", "drawable");
        if (drawableId != 0) {
            ImageView qsLogoView = (ImageView) root.findViewById(R.id.showqslogo);
            qsLogoView.setImageResource(ThemeManager.getDrawableRes(activity, drawableId));
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_meigukaihu);
    }

    @Override
    public TitleStruct getTitleBarStruct() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created here, before any click can reach onClick. The callbacks below cast
        // it back to QueryPresenter, so it must stay that type.
        helper = new QueryPresenter(this.getActivity(), this);
    }

    @Override
    public void goBack() {
        activity.finish();
    }

    @Override
    public void onGetCodeClick() {
        HttpPoster.postRecord(activity, String.format("yanzhengma.%s.meigukaihu", activity.getQsid()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mobileVerifyView.clear();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aboutqs:
                HttpPoster.postRecord(activity, String.format("kaihubangzhu.%s.meigukaihu", activity.getQsid()));
                String url = String.format(this.getString(R.string.hkus_openaccount_help), activity.getQsid());
                activity.openBrowser(url, this.getString(R.string.weituo_help));
                break;
            case R.id.btnNextStep:
                HttpPoster.postRecord(activity, String.format("mianfeikaihu.%s.meigukaihu", activity.getQsid()));
                // A pending login or the application session flag sends the user to the login page
                // instead. The verification request starts only when both are false.
                if (UserManager.instance.needLogin() || HexinApplication.getInstance().getSessionFlag()) {
                    MiddlewareProxy.gotoLoginActivity();
                } else {
                    helper.sendRequest();
                }
                break;
            case R.id.querybtn:
                HttpPoster.postRecord(activity, String.format("kaihuchaxun.%s.meigukaihu", activity.getQsid()));
                activity.openPage("query");
                break;
            default:
                break;
        }
    }

    @Override
    public String getErrorMessage() {
        // The phone must be exactly 11 characters long; for example, a 10-digit number returns the
        // phone error before the code is checked. An empty string is returned when both inputs
        // pass.
        if (mobileVerifyView.getInputPhone().length() != 11) {
            return getString(R.string.phone_number_error);
        }
        if (TextUtils.isEmpty(mobileVerifyView.getInputVerifyCode())) {
            return getString(R.string.input_verify_code);
        }
        return "";
    }

    @Override
    public HttpRequest3.RequestParams createCheckCodeParams() {
        HttpRequest3.RequestParams rp = createRequestParams();
        // The action string is appended directly to whatever URL createRequestParams returns.
        rp.url += "action=Checkcode";
        rp.message = getString(R.string.progress_text_verify_phone);

        String userId = UserManager.instance.getUserId();
        try {
            rp.params.put("mobile_tel", new StringBody(mobileVerifyView.getInputPhone()));
            // ths_userid is sent only when a user id is known, while the other fields are always
            // added. If a StringBody throws, the exception is logged and the request is still
            // returned with the fields added so far.
            if (!TextUtils.isEmpty(userId)) {
                rp.params.put("ths_userid", new StringBody(userId));
            }
            rp.params.put("code", new StringBody(mobileVerifyView.getInputVerifyCode()));
            rp.params.put("qsid", new StringBody(activity.getQsid()));
        } catch (UnsupportedEncodingException e) {
            Logger2.printStackTrace(e);
        }

        return rp;
    }

    /**
     * Once the code is accepted, the presenter moves on to the status query. The json body is not
     * read.
     */
    @Override
    public void onCodeVerified(String json) {
        ((QueryPresenter) helper).queryUserStatus();
    }

    @Override
    public HttpRequest3.RequestParams createUserInfoParams() {
        HttpRequest3.RequestParams rp = createRequestParams();
        rp.url += "action=GetUserInfo";

        try {
            rp.params.put("qsid", new StringBody(activity.getQsid()));
        } catch (UnsupportedEncodingException e) {
            Logger2.printStackTrace(e);
        }

        return rp;
    }

    @Override
    public HttpRequest3.RequestParams createUserStatusParams() {
        HttpRequest3.RequestParams rp = createRequestParams();
        rp.url += "action=GetUserStatus";

        try {
            rp.params.put("qsid", new StringBody(activity.getQsid()));
        } catch (UnsupportedEncodingException e) {
            Logger2.printStackTrace(e);
        }

        return rp;
    }

    @Override
    public void onUserInfoResult(String json) {
        // The json argument is ignored, and the next page comes from the cached result through
        // needsPrepare. The phone number is stored as the account number after the page is opened.
        if (needsPrepare()) {
            activity.openPage("prepare");
        } else {
            activity.openPage("personInfo");
        }
        activity.setAccountNo(mobileVerifyView.getInputPhone());
    }

    @Override
    public void onStatusResult(String json) {
        ResponseResult result = ResponseParser.parseResult(json);
        // Code "0" continues the chain to the user-info query and leaves the progress shown. Any
        // other code stores the phone number, shows the parsed result and hides the progress,
        // which ends the chain.
        if ("0".equals(result.getCode())) {
            ((QueryPresenter) helper).queryUserInfo();
        } else {
            activity.setAccountNo(mobileVerifyView.getInputPhone());
            activity.showResult(result);
            helper.hideProgress();
        }
    }

    /**
     * Returns false only when the cached result holds a basic_info object with a non-empty
     * firstname_en. For example, {"basic_info":{"firstname_en":"A"}} leads to personInfo, while a
     * null cache, a missing basic_info or an empty name leads to prepare.
     */
    private boolean needsPrepare() {
        if (BaseKaihuActivity.cachedResult != null) {
            JSONObject basicJson = BaseKaihuActivity.cachedResult.optJSONObject("basic_info");
            if (basicJson != null && !TextUtils.isEmpty(basicJson.optString("firstname_en"))) {
                return false;
            }
        }
        return true;
    }
}
