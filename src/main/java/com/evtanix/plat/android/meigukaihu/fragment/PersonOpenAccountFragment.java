/*
 * Collects a name, phone number and email to book account opening on another person's behalf. Next
 * first sends guest users, or users who must log in, to the login screen. Otherwise it checks that
 * the phone is 11 characters and the name is not empty, then checks the email. Only then does it
 * call the inherited submitBookRequest, whose outcome the base handler shows as a success dialog
 * that closes the activity or a failure dialog.
 */
package com.evtanix.plat.android.meigukaihu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.meigukaihu.MobileVerifyView;
import com.evtanix.plat.monitrade.R;

import unnamed.InputValidator;
import unnamed.UserManager;
import unnamed.ToastUtil2;

public class PersonOpenAccountFragment extends MeiguKaihuBaseFragment implements View.OnClickListener,
        MobileVerifyView.ClickListener {
    private Button nextButton;
    private TextView nameLabel;
    private TextView telLabel;
    private TextView emailLabel;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText emailEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mgkh_person_open_account, container, false);
        initViews(root);
        applyTheme(root);
        return root;
    }

    private void initViews(View root) {
        nextButton = (Button) root.findViewById(R.id.btnNextStep);
        nextButton.setOnClickListener(this);

        nameLabel = (TextView) root.findViewById(R.id.label_name);
        telLabel = (TextView) root.findViewById(R.id.label_tel);
        emailLabel = (TextView) root.findViewById(R.id.label_email);

        nameEdit = (EditText) root.findViewById(R.id.ed_name);
        phoneEdit = (EditText) root.findViewById(R.id.ed_tel);
        emailEdit = (EditText) root.findViewById(R.id.ed_email);
    }

    private void applyTheme(View root) {
        root.findViewById(R.id.divider_line2).setBackgroundColor(
                ThemeManager.getColor(activity, R.color.mgkh_divide_color));
        root.findViewById(R.id.divider_line3).setBackgroundColor(
                ThemeManager.getColor(activity, R.color.mgkh_divide_color));
        root.findViewById(R.id.info_zone).setBackgroundResource(
                ThemeManager.getDrawableRes(activity, R.drawable.mgkh_input_feild_bg));

        nextButton.setBackgroundResource(ThemeManager.getDrawableRes(
                activity, R.drawable.mgkh_btn_bg));

        nameLabel.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        telLabel.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        emailLabel.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));

        phoneEdit.setTextColor(ThemeManager.getColor(activity, R.color.text_dark_color));
        nameEdit.setTextColor(ThemeManager.getColor(activity, R.color.text_dark_color));
        emailEdit.setTextColor(ThemeManager.getColor(activity, R.color.text_dark_color));
    }

    private boolean validatePhoneAndName() {
        boolean flag = false;
        // Only the length is checked, so any 11 characters pass; getPhoneNumber never returns
        // null, so an empty field fails through the length test.
        if (getPhoneNumber() == null || getPhoneNumber().length() != 11
                || TextUtils.isEmpty(nameEdit.getText().toString())) {
            ToastUtil2.makeText(activity,
                    getResources().getString(R.string.input_phone_number_and_name), 0).show();
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        if (R.id.btnNextStep == v.getId()) {
            // Login state is checked before any validation, so a guest sees the login screen
            // instead of form errors.
            if (UserManager.INSTANCE.isGuestUser() || HexinApplication.getHexinApplication().isLoginRequired()) {
                MiddlewareProxy.gotoLoginActivity();
            } else if (validatePhoneAndName() && validateEmail()) {
                submitBookRequest(phoneEdit.getText().toString(),
                        nameEdit.getText().toString(), emailEdit.getText().toString());
            }
        }
    }

    @Override
    public void onGetCodeClick() {

    }

    /**
     * 获取输入的手机号，未输入时返回空串
     */
    public String getPhoneNumber() {
        // Returns an empty string, not null, when the field is unbound or blank, so callers can
        // read its length without a null check.
        String mobile = "";
        if (phoneEdit != null && !TextUtils.isEmpty(phoneEdit.getText().toString())) {
            mobile = phoneEdit.getText().toString();
        }

        return mobile;
    }

    private boolean validateEmail() {
        String emailPattern = emailEdit.getText().toString();
        boolean bFlag = true;
        // The email must pass InputValidator.isValidEmail; on failure a toast is shown and false
        // stops the submit.
        if (!(InputValidator.isValidEmail(emailPattern))) {
            bFlag = false;
            ToastUtil2.makeText(activity,
                    getResources().getString(R.string.email_invalid), 0).show();
        }
        return bFlag;
    }
}
