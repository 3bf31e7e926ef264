/*
 * Builds the form where a user enters a phone number and a verification code to look up an
 * application's status. onCreateView inflates the layout, binds the verify view and query button,
 * then colours them from ThemeManager. A query button click sends the user to login when they are
 * not logged in or the session flag is set. Otherwise the input is validated and checkVerifyCode
 * runs with the phone and code. The verify view's timer is paused and resumed as the fragment is
 * hidden and shown.
 */
package com.evtanix.plat.android.meigukaihu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.meigukaihu.MobileVerifyView;
import com.evtanix.plat.monitrade.R;

import unnamed.HttpPoster;
import unnamed.UserManager;
import unnamed.ToastUtil2;

/**
 * 开始查询时需要填写的界面
 */
public class QueryFragment extends MeiguKaihuBaseFragment implements View.OnClickListener {

    private Button queryButton;
    /**
     * Holds the phone and code input; read by validation, by the query click and by
     * showBookSuccessDialog, and cleared in onDestroy.
     */
    private MobileVerifyView verifyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_mgkh_query, container, false);
        // initViews must run before applyTheme, because applyTheme sets the background of
        // queryButton, which initViews assigns.
        initViews(view);
        applyTheme(view);
        return view;
    }

    private void initViews(View view) {
        verifyView = (MobileVerifyView) view.findViewById(R.id.mobileVerifyView);
        queryButton = (Button)view.findViewById(R.id.btnQuery);
        queryButton.setOnClickListener(this);
    }

    private void applyTheme(View view) {
        TextView tipView = (TextView)view.findViewById(R.id.tip_query);
        tipView.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_tip));
        queryButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
    }

    /**
     * Passes only when the verify view exists, the phone is exactly 11 characters and the code is
     * non-null; a 10-character phone shows a 2000 ms toast and returns false. The code's length is
     * not checked here.
     */
    private boolean notifyResultCommitSuccess() {
        if (verifyView == null || verifyView.getInputPhone() == null || verifyView.getInputPhone().length() != 11
                || verifyView.getInputVerifyCode() == null) {
            ToastUtil2.makeToast(activity,
                    getResources().getString(R.string.input_phone_number_and_verify_code),
                    2000,
                    3
            ).show();
            return false;
        } else {
            return true;
        }
    }

    //这一段是获取号码
    public String showBookSuccessDialog() {
        // Returns the typed phone number, or null before onCreateView has bound the verify view.
        return (verifyView == null) ? null : verifyView.getInputPhone();
    }

    @Override
    public void onClick(View v) {
        if (R.id.btnQuery == v.getId()) {
            // When not logged in or a session flag is set, the login page opens instead of the
            // query.
            if (!UserManager.instance.isLogin() ||
                    HexinApplication.getInstance().getSessionFlag()) {
                MiddlewareProxy.gotoLoginActivity();
            } else {
                // The verification call and the event report happen only after the input check
                // passes, so a bad phone number sends nothing.
                if (notifyResultCommitSuccess()) {
                    checkVerifyCode(verifyView.getInputPhone(), verifyView.getInputVerifyCode());
                    HttpPoster.sendCbas(activity, "chaxun.rt.meigukaihu");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        verifyView.clear();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The verify view's timer runs only while this fragment is visible, and it resumes when
        // the fragment is shown again.
        if(hidden) {
            verifyView.pauseTimer();
        } else {
            verifyView.resumeTimer();
        }
    }
}
