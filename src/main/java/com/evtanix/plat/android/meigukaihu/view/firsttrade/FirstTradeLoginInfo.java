/*
 * Shows a form for a username, a password and a four-character PIN, each secret entered twice, and
 * sends them to the server as a setLoginInfo request. The screen is built in three steps:
 * onCreateView picks the layout, initView binds the widgets, and initListener themes them and
 * prefills the username from the activity's cached result. Tapping the next-step button hands
 * control to a LoginPresenter, which gets this fragment as its HttpRequest3. The fragment's
 * getErrorMessage, buildRequest and onResult are those callbacks. The two eye icons each toggle
 * masking on one secret and its confirmation field together.
 */
package com.evtanix.plat.android.meigukaihu.view.firsttrade;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.BaseKaihuActivity;
import com.evtanix.plat.android.meigukaihu.view.BaseKaihuFragment;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import unnamed.TitleStruct;
import unnamed.LoginPresenter;
import unnamed.HttpPoster;
import unnamed.HttpRequest3;
import unnamed.Logger2;

/**
 * 登录信息设置界面
 */
public class FirstTradeLoginInfo extends BaseKaihuFragment implements View.OnClickListener, HttpRequest3 {

    /**
     * Filled from cachedResult by fillUsername, and checked first in getErrorMessage.
     */
    private EditText mUserNameEdit;

    private EditText mPasswordEdit;

    /**
     * Must equal mPasswordEdit exactly, but it is never sent; buildRequest sends only the first
     * entry.
     */
    private EditText mDoubleCheckPasswordEdit;

    private EditText mPinCodeEdit;

    /**
     * Must equal mPinCodeEdit exactly, and like the password confirmation it stays local to this
     * screen.
     */
    private EditText mDoubleCheckPinCodeEdit;

    /**
     * The icon's background shows the current mask state: drivewealth_invisiable while masked,
     * drivewealth_visiable while shown.
     */
    private ImageView mPasswordVisibleButton;

    private ImageView mPinCodeVisibleButton;

    private Button mNextStepButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before the base onCreateView runs, so the base sees this screen's layout when
        // it is called.
        layoutId = R.layout.firstrade_login_info;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets both the activity and this fragment, so it can call back into the
        // HttpRequest3 methods below.
        helper = new LoginPresenter(activity, this);
    }

    @Override
    public void initView(View contentView) {
        mUserNameEdit = (EditText) contentView.findViewById(R.id.user_name_edit);
        mPasswordEdit = (EditText) contentView.findViewById(R.id.input_password);
        mDoubleCheckPasswordEdit = (EditText) contentView.findViewById(R.id.input_doublecheck_password);
        mPinCodeEdit = (EditText) contentView.findViewById(R.id.pin_code_edit);
        mDoubleCheckPinCodeEdit = (EditText) contentView.findViewById(R.id.doublecheck_pin_code_edit);
        mPasswordVisibleButton = (ImageView) contentView.findViewById(R.id.img_password_visible);
        mPinCodeVisibleButton = (ImageView) contentView.findViewById(R.id.pin_code_visible);
        mPinCodeVisibleButton = (ImageView) contentView.findViewById(R.id.pin_code_visible);

        mNextStepButton = (Button) contentView.findViewById(R.id.btnNextStep);
        mNextStepButton.setOnClickListener(this);

        mPasswordVisibleButton.setOnClickListener(this);
        mPinCodeVisibleButton.setOnClickListener(this);

        // All four secret fields are set to the sans-serif face, so masked and unmasked text use
        // one typeface.
        mPasswordEdit.setTypeface(Typeface.SANS_SERIF);
        mPinCodeEdit.setTypeface(Typeface.SANS_SERIF);
        mDoubleCheckPasswordEdit.setTypeface(Typeface.SANS_SERIF);
        mDoubleCheckPinCodeEdit.setTypeface(Typeface.SANS_SERIF);

    }

    @Override
    public void initListener(View contentView) {
        // Every colour and drawable comes from ThemeManager instead of being fixed in the layout,
        // so the screen follows the active theme.
        mNextStepButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn));
        mNextStepButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
        int backgroundLine = ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg);
        contentView.findViewById(R.id.user_name_layout).setBackgroundResource(backgroundLine);
        contentView.findViewById(R.id.password_layout).setBackgroundResource(backgroundLine);
        contentView.findViewById(R.id.doublecheck_password_layout).setBackgroundResource(backgroundLine);
        contentView.findViewById(R.id.pin_code_layout).setBackgroundResource(backgroundLine);
        contentView.findViewById(R.id.doublecheck_pin_code_layout).setBackgroundResource(backgroundLine);

        int textColor = ThemeManager.getColor(activity, R.color.mgkh_text_normal);
        ((TextView) contentView.findViewById(R.id.user_name_text)).setTextColor(textColor);
        ((TextView) contentView.findViewById(R.id.text_password)).setTextColor(textColor);
        ((TextView) contentView.findViewById(R.id.text_doublecheck_password)).setTextColor(textColor);
        ((TextView) contentView.findViewById(R.id.pin_code_text)).setTextColor(textColor);
        ((TextView) contentView.findViewById(R.id.doublecheck_pin_code_text)).setTextColor(textColor);

        mUserNameEdit.setTextColor(textColor);
        mPasswordEdit.setTextColor(textColor);
        mDoubleCheckPasswordEdit.setTextColor(textColor);
        mPinCodeEdit.setTextColor(textColor);
        mDoubleCheckPinCodeEdit.setTextColor(textColor);

        int textHintColor = ThemeManager.getColor(activity, R.color.mgkh_text_hint);
        mUserNameEdit.setHintTextColor(textHintColor);
        mPasswordEdit.setHintTextColor(textHintColor);
        mDoubleCheckPasswordEdit.setHintTextColor(textHintColor);
        mPinCodeEdit.setHintTextColor(textHintColor);
        mDoubleCheckPinCodeEdit.setHintTextColor(textHintColor);

        // Both eye icons start in the masked look; togglePasswordVisibility switches it later.
        int drawableInVisible = ThemeManager.getDrawableRes(activity, R.drawable.drivewealth_invisiable);
        mPasswordVisibleButton.setBackgroundResource(drawableInVisible);
        mPinCodeVisibleButton.setBackgroundResource(drawableInVisible);

        int dividerColor = ThemeManager.getColor(activity, R.color.mgkh_divide_color);
        contentView.findViewById(R.id.divider_above_user_name).setBackgroundColor(dividerColor);
        contentView.findViewById(R.id.divider_above_password).setBackgroundColor(dividerColor);
        contentView.findViewById(R.id.divider_above_doublecheck_password).setBackgroundColor(dividerColor);
        contentView.findViewById(R.id.divider_above_pin_code).setBackgroundColor(dividerColor);
        contentView.findViewById(R.id.divider_above_doublecheck_pin_code).setBackgroundColor(dividerColor);
        contentView.findViewById(R.id.divider_below_doublecheck_pin_code).setBackgroundColor(dividerColor);

        // Runs after theming, so a prefilled username is shown in the themed text colour.
        fillUsername();
    }

    private void fillUsername() {
        // cachedResult is static on BaseKaihuActivity; when it or its login_info object is absent,
        // the field keeps whatever text it has.
        if (BaseKaihuActivity.cachedResult != null) {
            JSONObject loginData = BaseKaihuActivity.cachedResult.optJSONObject("login_info");
            if (loginData != null) {
                // optString yields an empty string when "username" is missing, so the field is
                // blanked rather than left unchanged.
                mUserNameEdit.setText(loginData.optString("username"));
            }
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.password_input_title);
    }

    @Override
    public TitleStruct getTitleBarStruct() {
        return null;
    }

    @Override
    public void goBack() {}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNextStep:
                // The key is built from the activity's qsid; a qsid of "abc" gives
                // "jiaoyimima.abc.meigukaihu".
                HttpPoster.post(activity, String.format("jiaoyimima.%s.meigukaihu", activity.getQsid()));
                // The fragment itself runs no check and sends nothing here; that work belongs to
                // the presenter.
                helper.submit();
                break;
            case R.id.img_password_visible:
                togglePasswordVisibility(mPasswordEdit, mPasswordVisibleButton, mDoubleCheckPasswordEdit);
                break;
            case R.id.pin_code_visible:
                togglePasswordVisibility(mPinCodeEdit, mPinCodeVisibleButton, mDoubleCheckPinCodeEdit);
            default:
                break;
        }
    }

    private void togglePasswordVisibility(EditText passwordEdit, ImageView visibleButton, EditText

            doubleCheckPasswordEdit) {

        // This is an identity test against the shared PasswordTransformationMethod instance. Only
        // the main field's state decides the branch, and the confirmation field is then forced to
        // match it, so a pair that has drifted apart comes back into step.
        if (passwordEdit.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            visibleButton.setBackgroundResource(ThemeManager.getDrawableRes(getActivity(), R.drawable.drivewealth_visiable));
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            doubleCheckPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            visibleButton.setBackgroundResource(ThemeManager.getDrawableRes(getActivity(),
                    R.drawable.drivewealth_invisiable));
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            doubleCheckPasswordEdit.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
    }

    @Override
    public String getErrorMessage() {
        // Null means every check passed; otherwise the message for the first failed rule is
        // returned, in form order.
        String validateMessage = null;
        if (TextUtils.isEmpty(mUserNameEdit.getText().toString())) {
            // An empty username fails first, so the password fields are not checked until a
            // username is present.
            validateMessage = getString(R.string.login_code_error);
        } else {
            String passWord = mPasswordEdit.getText().toString();
            if (TextUtils.isEmpty(passWord)) {
                validateMessage = getString(R.string.password_error);
            } else {
                String doubleCheckPassword = mDoubleCheckPasswordEdit.getText().toString();
                // The comparison is exact and case-sensitive; "abc" against "abc " gives
                // password_not_same_error.
                if (!passWord.equals(doubleCheckPassword)) {
                    validateMessage = getString(R.string.password_not_same_error);
                } else {
                    String pinCode = mPinCodeEdit.getText().toString();
                    // The PIN must be exactly four characters of any kind. "123" or "12345" gives
                    // pin_error, and so does an empty PIN, since its length is 0.
                    if (TextUtils.isEmpty(passWord) || pinCode.length() != 4) {
                        validateMessage = getString(R.string.pin_error);
                    } else {
                        String doublePin = mDoubleCheckPinCodeEdit.getText().toString();
                        // This check is only reached when the PIN already has four characters, so
                        // a confirmation is compared only with a valid-length PIN.
                        if (!pinCode.equals(doublePin)) {
                            validateMessage = getString(R.string.pin_not_same_error);
                        }
                    }
                }
            }
        }

        return validateMessage;
    }

    @Override
    public RequestParams buildRequest() {
        // createRequestParams supplies the base url, and this method only appends the action to
        // it.
        RequestParams request = createRequestParams();
        request.url += "action=setLoginInfo";
        // This text is set as the request's message for the upload.
        request.message = getString(R.string.progress_text_upload_data);
        try {
            // Each StringBody constructor may throw UnsupportedEncodingException. If one does, the
            // params added before it stay, and the error is only logged.
            request.params.put("qsid", new StringBody(activity.getQsid()));
            request.params.put("userInfo_userID", new StringBody(mUserNameEdit.getText()
                    .toString()));
            request.params.put("userInfo_password", new StringBody(mPasswordEdit.getText()
                    .toString()));
            request.params.put("userInfo_pin", new StringBody(mPinCodeEdit.getText().toString()));
        } catch (UnsupportedEncodingException e) {
            Logger2.logError(e);
        }
        // The request is returned even after a logged failure.
        return request;
    }

    @Override
    public void onResult(String response) {

        // The response body is not read; any result that reaches this callback moves the flow to
        // the activity's next step.
        activity.goNext();
    }

}
