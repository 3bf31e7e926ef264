/*
 * Dialog content that asks the user to pick a username. When inflated, it binds the cancel and ok
 * buttons and the input, themes them and builds the result callback. The owner supplies mobile,
 * country code, dialog, event prefix and success listener through the setters. Typing enables ok
 * for 2 to 12 characters. Tapping ok checks the name against a stricter pattern and calls
 * LoginManager.setUsername. A zero result while the dialog is showing notifies the listener and
 * dismisses the dialog.
 */
package com.evtanix.thslogin.ui.checkcode.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CbasTracker;
import unnamed.LoginManager;
import unnamed.R;
import unnamed.LoginRequestHelper;
import unnamed.SimpleTextWatcher;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;

/**
 * 验证码登录设置用户名弹窗
 */

public class SetUserNameView extends LinearLayout implements View.OnClickListener{

    private TextView cancelButton;
    private TextView okButton;

    private EditText usernameInput; //设置用户名的输入框

    /**
     * Created in initCallbacks and passed to setUsername.
     */
    LoginRequestHelper.ResultCallback resultCallback;

    private String countryCode;
    private String mobile;
    /**
     * Dismissed on success or cancel. When it is null, success is logged as an error and cancel
     * only logs.
     */
    private Dialog dialog;
    /**
     * Prepended as is to every event key. For example, prefix P gives the key Psetname.error.
     */
    private String cbasPrefix;

    /**
     * Called only on a successful result. When it is null, the dialog still closes.
     */
    private GetAndVerifyCheckCodeComponent.SetUsernameCallback usernameRetListener = null; //用户设置用户名成功回调
    public SetUserNameView(Context context) {
        super(context);
    }

    public SetUserNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetUserNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Skipped in the layout editor preview. initViews must come before applyTheme, which reads
     * okButton.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) return;

        initViews();

        applyTheme();

        initCallbacks();
    }

    private void initViews() {
        cancelButton = findViewById(R.id.tv_cancel);
        okButton = findViewById(R.id.tv_ok);

        usernameInput = findViewById(R.id.edt_username);
        usernameInput.addTextChangedListener(usernameWatcher);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * The ok background is picked from okButton's clickable state at this point: red when
     * clickable, gray otherwise.
     */
    private void applyTheme() {
        TextView warningText = findViewById(R.id.tv_warning);
        warningText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        usernameInput.setHintTextColor(ThemeUtils.getColor(getContext(), R.color.gray_CCCCCC));
        usernameInput.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));

        int finishId = okButton.isClickable() ? R.drawable.thslogin_btn_bg_corner_solid_rect_red
                : R.drawable.thslogin_btn_bg_corner_solid_rect_gray;
        okButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), finishId));
    }

    /**
     * Success needs result 0 and a showing dialog. A zero result that arrives with no showing
     * dialog is logged as setname.error too.
     */
    private void initCallbacks() {
        resultCallback = (requestType, resultCode, message, data, extra) -> {
            if (resultCode == 0 && dialog != null && dialog.isShowing()) {
                logEvent(cbasPrefix + "setname.obtain");
                if (usernameRetListener != null) {
                    usernameRetListener.onUsernameSet();
                }
                dialog.dismiss();
            } else {
                logEvent(cbasPrefix + "setname.error");
            }
        };
    }


    /**
     * Checks length only, counting untrimmed characters. For example, "a" disables ok, "ab"
     * enables it, and 13 characters disable it again.
     */
    private TextWatcher usernameWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (isValidLength(s)) {
                okButton.setClickable(true);
                okButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_btn_bg_corner_solid_rect_red));
            } else {
                okButton.setClickable(false);
                okButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_btn_bg_corner_solid_rect_gray));
            }
        }
    };

    private boolean isValidLength(CharSequence s) {
        return !TextUtils.isEmpty(s) && s.length() >= 2 && s.length() <= 12;
    }

    /**
     * A name that is empty after trimming fails. Otherwise the whole name must be 2 to 12 ASCII
     * letters, digits, underscores or CJK characters from U+4E00 to U+9FA5, and must not start or
     * end with an underscore. For example, "ab_c" passes, while "_abc" and "abc_" fail.
     */
    private boolean isValidUsername(String name) {
        if (name == null || name.trim().length() <= 0) {
            return false;
        }
        String pattern = "^(?!_)(?!.*?_$)[a-zA-Z0-9_\u4e00-\u9fa5]{2,12}$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(name);
        return m.find();
    }

    /**
     * Needs mobile set and trims the input. An invalid name shows a toast and stops. Otherwise
     * setUsername is sent with type 2, the stored mobile and the country code.
     */
    private void getCheckCode() {
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        String username = usernameInput.getText().toString().trim();

        if (!isValidUsername(username)) {
            ToastUtil2.makeText(getContext(), "用户名不合法,请重新输入", 2000, 1).show();
            return;
        }
        LoginManager.INSTANCE.setUsername(getContext(), 2, mobile, countryCode, username, resultCallback);
    }

    /**
     * Buttons are matched by reference. Cancel logs setname.quxiao even when no dialog is showing.
     */
    @Override
    public void onClick(View v) {
        if (v == okButton) {
            getCheckCode();
        } else if (v == cancelButton) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            logEvent(cbasPrefix + "setname.quxiao");
        }
    }

    public void setmMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setmDialog(Dialog mDialog) {
        this.dialog = mDialog;
    }

    public void setCbasPrefix(@NonNull String prefix) {
        this.cbasPrefix = prefix;
    }

    private void logEvent(String key) {
        CbasTracker.INSTANCE.reportAction(1, key, false);
    }

    public void setmSetUsernameRetListener(GetAndVerifyCheckCodeComponent.SetUsernameCallback mSetUsernameRetListener) {
        this.usernameRetListener = mSetUsernameRetListener;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
