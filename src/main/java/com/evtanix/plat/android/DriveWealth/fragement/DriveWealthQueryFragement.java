/*
 * Shows a phone and verification code form whose query button either continues a pending flow or
 * submits the entered code. onCreateView inflates the layout, looks up the views, themes them and
 * wires the button, in that order, because theming and wiring use the fields the lookup sets. A
 * click logs an event and sends users who must log in, or who are temporary users, to the login
 * screen. Otherwise it opens the welcome page when isPending is set, or validates the inputs and
 * passes the phone, the code and userId to submitCheckCode.
 */
package com.evtanix.plat.android.DriveWealth.fragement;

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

import unnamed.ToastUtil2;
import unnamed.UserManager;

public class DriveWealthQueryFragement extends DriveWealthBaseFragment implements View.OnClickListener {
    public MobileVerifyView mobileVerifyView;
    public Button queryButton;
    public TextView tipText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drivewealth_query, container, false);
        initViews(view);
        applyTheme(view);
        bindListeners(view);
        return view;
    }

    private void initViews(View view) {
        this.queryButton = (Button) view.findViewById(R.id.btnQuery);
        this.mobileVerifyView = (MobileVerifyView) view.findViewById(R.id.mobileVerifyView);
        this.tipText = (TextView) view.findViewById(R.id.tip_query);
        // Seeds the verify view with the activity's qs id. This must come after the lookup above,
        // or mobileVerifyView is still null.
        this.mobileVerifyView.initQsData(this.activity.getQsId());
    }

    private void applyTheme(View view) {
        this.queryButton.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_btn));
        this.queryButton.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_btn_bg));
        this.tipText.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_tip));
    }

    private void bindListeners(View view) {
        this.queryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(this.queryButton)) {
            sendCbasBroadcast("mianfeikaihu.90004.meigukaihu");
            if (UserManager.instance.isLoginRequired() || HexinApplication.getInstance().isTemporaryUser()) {
                MiddlewareProxy.gotoLoginActivity();
                return;
            }
            // The second broadcast below runs on both branches, even when validation fails, but
            // not after the early return for the login redirect.
            if (this.isPending) {
                this.activity.showPage("welcome_page");
            } else if (validateInput()) {
                this.submitCheckCode(this.mobileVerifyView.getInputPhone(), this.mobileVerifyView.getInputVerifyCode(), this.userId);
            }
            sendCbasBroadcast("chaxunzhuankaihu.90004.meigukaihu");
        }
    }

    private boolean validateInput() {
        // The phone must be exactly 11 characters, so a 10-digit entry shows the toast and returns
        // false. The verify code is only checked for null.
        if (this.mobileVerifyView.getInputPhone() == null || this.mobileVerifyView.getInputPhone().length() != 11 || this.mobileVerifyView.getInputVerifyCode() == null) {
            ToastUtil2.makeText(this.activity, this.getResources().getString(R.string.input_phone_number_and_verify_code), 2000, 3).show();
            return false;
        }
        return true;
    }

    /**
     * Returns the typed phone, or null when called before onCreateView has set mobileVerifyView.
     */
    public String showNoOpenAccountDialog() {
        if (this.mobileVerifyView == null) {
            return null;
        }
        return this.mobileVerifyView.getInputPhone();
    }
}
