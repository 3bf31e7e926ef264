/*
 * Runs a phone-and-code query step in the account-opening flow, then routes the user according to
 * the status the server reports. A QueryPresenter, created in onCreate with this fragment as its
 * listener, sends the requests whose parameters the create...Params methods build. It calls back
 * into onCodeVerified, onStatusResult and onUserInfoResult. A verified code chains straight into a
 * user-status request. A status of "0" shows a two-button dialog whose confirm button fetches user
 * info and opens either the "prepare" or the "personInfo" page, depending on the cached basic
 * info; other statuses show the result and advance. The query only starts for a logged-in user
 * without the session flag set.
 */
package com.evtanix.plat.android.meigukaihu.view.firsttrade;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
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

import unnamed.AccountTypeUtil;
import unnamed.BrokerInfoManager;
import unnamed.DialogFactory;
import unnamed.FirstTradeQueryListener;
import unnamed.HttpPoster;
import unnamed.HttpRequest3.RequestParams;
import unnamed.Logger2;
import unnamed.QsConfig;
import unnamed.QueryPresenter;
import unnamed.ResponseParser;
import unnamed.ResponseResult;
import unnamed.TitleStruct;
import unnamed.UserManager;

public class FirstTradeQuery extends BaseKaihuFragment implements
        OnClickListener, FirstTradeQueryListener {
    private Button queryButton;
    private MobileVerifyView mobileVerifyView;
    private TextView hotlineText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // helper is the inherited presenter slot; onCodeVerified and the dialog's confirm button
        // cast it back to QueryPresenter, so it has to be created here before any click or
        // callback can arrive.
        helper=new QueryPresenter(getActivity(),this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // layoutId is assigned before calling super.onCreateView so the base class works with this
        // fragment's layout.
        layoutId = R.layout.first_trade_query;
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void initView(View rootView) {
        queryButton = (Button) rootView.findViewById(R.id.btnQuery);
        mobileVerifyView = (MobileVerifyView) rootView
                .findViewById(R.id.mobileVerifyView);
        // The broker id comes from the host activity, so the activity field must already be set
        // when initView runs.
        mobileVerifyView.initQsData(activity.getQsid());
        queryButton.setOnClickListener(this);
        hotlineText = (TextView) rootView.findViewById(R.id.hotline_text);
        hotlineText.setOnClickListener(this);
        QsConfig qsConfig = BrokerInfoManager.getInstance().getQsConfig(
                activity.getQsid());
        // The hotline text is replaced only when both the broker config and its serviceInfo exist;
        // otherwise the layout's own text stays.
        if (qsConfig != null) {
            if (qsConfig.serviceInfo != null) {
                hotlineText.setText(qsConfig.serviceInfo.hotline);
            }
        }

    }

    @Override
    public void initListener(View rootView) {
        queryButton.setTextColor(ThemeManager.getColor(activity,
                R.color.mgkh_text_btn));
        queryButton.setBackgroundResource(ThemeManager.getDrawableRes(activity,
                R.drawable.mgkh_btn_bg));
        TextView tvTip = (TextView) rootView.findViewById(R.id.tip_query);
        tvTip.setTextColor(ThemeManager.getColor(activity,
                R.color.mgkh_text_tip));
        ((TextView) rootView.findViewById(R.id.hotline_label))
                .setTextColor(ThemeManager.getColor(getActivity(),
                        R.color.mgkh_text_normal));
        hotlineText.setTextColor(ThemeManager.getColor(getActivity(),
                R.color.mgkh_text_blue));
    }

    /**
     * Returns an error text for the first failing check, or an empty string when both pass. Only
     * the length is checked: a 10-character entry such as "1380013800" fails, while any 11
     * characters pass.
     */
    @Override
    public String getErrorMessage() {
        // 手机长度错误
        if (mobileVerifyView.getInputPhone().length() != 11) {
            return getString(R.string.phone_number_error);
        }
        // 未输入验证码
        if (TextUtils.isEmpty(mobileVerifyView.getInputVerifyCode())) {
            return getString(R.string.input_verify_code);
        }
        return "";
    }

    @Override
    public RequestParams createCheckCodeParams() {
        // Each action is appended directly to the base URL from createRequestParams, and message
        // is the progress text shown for this request.
        RequestParams params = createRequestParams();
        params.url += "action=Checkcode";
        params.message = getString(R.string.progress_text_verify_phone);
        String id = UserManager.instance.getUserId();
        // If a StringBody cannot be built, the exception is only logged and the params are
        // returned with whatever fields were put before the failure.
        try {
            params.params.put("mobile_tel", new StringBody(mobileVerifyView
                    .getInputPhone()));
            // ths_userid is left out entirely when no user id is available, rather than sent
            // empty.
            if (!TextUtils.isEmpty(id)) {
                params.params.put("ths_userid", new StringBody(id));
            }
            params.params.put("code", new StringBody(mobileVerifyView
                    .getInputVerifyCode()));
            params.params.put("qsid", new StringBody(activity.getQsid()));
        } catch (UnsupportedEncodingException e) {
            Logger2.logException(e);
        }
        return params;
    }

    /**
     * The verification response body is not used; success alone triggers the user-status query,
     * whose answer arrives in onStatusResult.
     */
    @Override
    public void onCodeVerified(String data) {
        ((QueryPresenter) helper).queryUserStatus();
    }

    @Override
    public RequestParams createUserStatusParams() {
        RequestParams params = createRequestParams();
        params.url += "action=GetUserStatus";
        try {
            params.params.put("qsid", new StringBody(activity.getQsid()));
        } catch (UnsupportedEncodingException e) {
            Logger2.logException(e);
        }
        return params;
    }

    @Override
    public void onStatusResult(String data) {
        // Status "0" leads to the dialog. Any other value, including a missing status, stores the
        // typed phone as the account number, shows the result and moves to the next step.
        ResponseResult result = ResponseParser.parse(data);
        if ("0".equals(result.getStatus())) {
            showNotOpenDialog();
        } else {
            activity.setAccountNo(mobileVerifyView.getInputPhone());
            activity.showResult(result);
            helper.goNext();
        }
    }

    private void showNotOpenDialog() {
        // Without an attached activity no dialog is built, so a callback arriving after detachment
        // shows nothing.
        if (this.activity != null) {
            final Dialog dialog = DialogFactory.createDialog(
                    this.activity,
                    getString(R.string.tip_str),
                    getString(R.string.drivewealth_query_noopen_txt),
                    getString(R.string.button_cancel),
                    getString(R.string.yingyebu_list_opennewaccount_online));
            View cancelView = dialog.findViewById(R.id.cancel_btn);
            cancelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });
            View okView = dialog.findViewById(R.id.ok_btn);
            // The dialog's title view is hidden, leaving only the message and the two buttons.
            dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            // Confirm dismisses the dialog, reports the event, and then asks the presenter for
            // user info; the answer is handled in onUserInfoResult.
            okView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    HttpPoster.report(activity, String.format(
                            "chaxunzhuankaihu.%s.meigukaihu",
                            activity.getQsid()));
                    // 通过userinfo告诉Page到了第几页
                    ((QueryPresenter)helper).queryUserInfo();
                }
            });
            // Tapping outside dismisses the dialog like cancel, with no report and no request.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    @Override
    public RequestParams createUserInfoParams() {
        RequestParams params = createRequestParams();
        params.url += "action=GetUserInfo";
        try {
            params.params.put("qsid", new StringBody(activity.getQsid()));
        } catch (UnsupportedEncodingException e) {
            Logger2.logException(e);
        }
        return params;
    }

    @Override
    public void onUserInfoResult(String data) {
        // The data argument is ignored; the account number is stored again and the page choice
        // rests only on the statically cached result.
        activity.setAccountNo(mobileVerifyView.getInputPhone());
        if (isPersonInfoMissing()) {
            activity.openPage("prepare");
        } else {
            activity.openPage("personInfo");
        }
    }

    /**
     * Info counts as missing unless the cached result holds a basic_info object with a non-empty
     * firstname_en. For example, no cache at all, or {"basic_info":{"firstname_en":""}}, gives
     * true and opens "prepare".
     */
    private boolean isPersonInfoMissing() {
        boolean infoMissing = true;
        JSONObject basicInfo;
        if (BaseKaihuActivity.cachedResult != null) {
            basicInfo = BaseKaihuActivity.cachedResult.optJSONObject("basic_info");
            if (basicInfo != null
                    && !TextUtils.isEmpty(basicInfo.optString("firstname_en"))) {
                infoMissing = false;
            }
        }
        return infoMissing;
    }

    /**
     * The query submits only when the user is logged in and the session flag is not set.
     * Otherwise it sends the user to login first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnQuery:
                // The tap is reported before the login check, so it is counted even when the user
                // is sent to the login screen instead.
                HttpPoster.report(activity, String.format(
                        "chaxun.%s.meigukaihu", activity.getQsid()));
                if (UserManager.instance.isLogin()
                        && !HexinApplication.getInstance().getSessionFlag()) {
                    helper.submit();
                } else {
                    MiddlewareProxy.gotoLoginActivity();
                }
                break;

            case R.id.hotline_text:
                // Hotline taps are reported and then handed to AccountTypeUtil to place the call
                // for this broker.
                HttpPoster.report(activity, String.format(
                        "chaxun.%s.lianxikefu", activity.getQsid()));
                AccountTypeUtil.callHotline(activity.getQsid(), activity);
                break;
            default:
                break;
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_query);
    }

    @Override
    public void goBack() {
        // Back from this page opens the verify page no matter how the user got here.
        activity.openPage("verify");
    }

    @Override
    public TitleStruct getTitleBarStruct() {
        // No custom title bar structure is provided; getTitle supplies the title text.
        return null;
    }
}
