/*
 * Dialog body for entering a username before a verification code is sent to a phone number. The OK
 * button is enabled while the input is 2 to 12 characters long. Pressing it checks the trimmed
 * name against a pattern, then requests a code for the stored mobile. The result arrives through a
 * bus event observed from inflation until detach, and a success closes the dialog. The owner must
 * call setmMobile, setmDialog and setCbasPrefix before the user acts, since OK does nothing
 * without a mobile and every report is prefixed with cbasPrefix.
 */
package com.evtanix.android.weituo.logincomponent;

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
import androidx.lifecycle.Observer;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.plat.monitrade.R;
import com.evtanix.thslogin_export.bus.generated.anno.EventsDefineAsCheckcodeEvents;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AccountManager5;
import unnamed.CheckcodePayload;
import unnamed.SimpleTextWatcher;
import unnamed.StatisticsUtil;
import unnamed.ToastUtil2;

/**
 * 设置用户名的弹框样式
 */
public class SetUserNameView extends LinearLayout implements View.OnClickListener {
    private TextView cancelButton;
    private TextView okButton;
    private Dialog dialog;
    private EditText userNameInput;
    // 手机号码
    private String mobile;
    // 埋点前缀
    private String cbasPrefix;

    public SetUserNameView(Context context) {
        super(context);
    }

    public SetUserNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetUserNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor none of the wiring runs, so the bus observer is never registered
        // there.
        if (!isInEditMode()) {
            initViews();
            initTheme();
            registerCheckCodeObserver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the forever observer added at inflation; until then every check code result
        // posted on that event reaches this view.
        BusAnno.Companion.get().by(EventsDefineAsCheckcodeEvents.class).checkcodeResultEvent().removeObserver(checkCodeObserver);
    }

    /**
     * 初始化用户名设置界面的控件
     */
    private void initViews() {
        cancelButton = findViewById(R.id.tv_cancel);
        okButton = findViewById(R.id.tv_ok);
        userNameInput = (EditText) findViewById(R.id.edt_username);
        userNameInput.addTextChangedListener(userNameWatcher);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    private void initTheme() {
        TextView warningTextView = findViewById(R.id.tv_warning);
        warningTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        userNameInput.setHintTextColor(ThemeManager.getColor(getContext(), R.color.login_text_light_color));
        userNameInput.setTextColor(ThemeManager.getColor(getContext(), R.color.login_text_deep_color));
        int bgRes = R.drawable.btn_bg_corner_solid_rect_red;
        // initViews has already set a click listener on the button, which makes it clickable, so
        // the red background is chosen here; the text watcher switches it once the input changes.
        if (!okButton.isClickable()) {
            bgRes = R.drawable.btn_bg_corner_solid_rect_gray;
        }
        okButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), bgRes));
    }

    private void registerCheckCodeObserver() {
        BusAnno.Companion.get().by(EventsDefineAsCheckcodeEvents.class).checkcodeResultEvent().observeForever(checkCodeObserver);
    }

    /**
     * 验证用户名长度合法性
     */
    private boolean isUserNameLengthValid(CharSequence userName) {
        // 只做简单长度校验
        return !TextUtils.isEmpty(userName) && userName.length() >= 2
                && userName.length() <= 12;
    }

    /**
     * 用户正则验证
     */
    private boolean isUserNameFormatValid(String userName) {
        // 针对用户名，只能是中英文、数字或下划线，且不能以下划线开头或结尾

        if (userName == null || userName.trim().length() <= 0) {
            return false;
        }

        // The lookaheads reject a leading or trailing underscore, and the body allows letters,
        // digits, underscore and the Chinese character range, 2 to 12 in all. "ab_c" passes, while
        // "_ab", "ab_" and "a" fail. The pattern is compiled on each call.
        String regExp = "^(?!_)(?!.*?_$)[a-zA-Z0-9_\u4e00-\u9fa5]{2,12}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(userName);

        boolean isValid = m.find();
        return isValid;
    }

    private TextWatcher userNameWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Length is measured on the raw text, spaces included, while getCheckCode checks the
            // trimmed text, so "  a " enables OK but is then rejected by the format check.
            if (isUserNameLengthValid(s)) {
                okButton.setClickable(true);
                okButton.setBackgroundResource(
                        ThemeManager.getDrawableRes(getContext(), R.drawable.btn_bg_corner_solid_rect_red));

            } else {
                okButton.setClickable(false);
                okButton.setBackgroundResource(
                        ThemeManager.getDrawableRes(getContext(), R.drawable.btn_bg_corner_solid_rect_gray));
            }
        }
    };


    /**
     * 获取验证码回调
     */
    private Observer<CheckcodePayload.CheckcodeResult> checkCodeObserver = new Observer<CheckcodePayload.CheckcodeResult>() {
        @Override
        public void onChanged(CheckcodePayload.CheckcodeResult value) {
            handleCheckCodeResult(value);
        }

        public void handleCheckCodeResult(CheckcodePayload.CheckcodeResult result) {
            int code = result.getCode();
            // 0表示成功
            if (code == 0 && dialog != null && dialog.isShowing()) {
                reportBehavior(cbasPrefix + "setname.obtain");
                dialog.dismiss();
            } else {
                reportBehavior(cbasPrefix + "setname.error");
            }
        }
    };

    /**
     * 获取用户名验证码
     */
    private void getCheckCode() {
        // With no mobile set, pressing OK does nothing, not even a message.
        if (!TextUtils.isEmpty(mobile)) {
            String userName = userNameInput.getText().toString().trim();
            // 用户名不合法时提示
            if (!isUserNameFormatValid(userName)) {
                ToastUtil2.makeText(getContext(), "用户名不合法,请重新输入", 2000, 1).show();
            } else {
                // 判断合法后，正式发送获取验证码请求
                AccountManager5.INSTANCE.requestCheckCode(getContext(), 2, mobile, "", userName,
                        false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the dialog if it is showing and reports the cancel event either way.
        if (v == okButton) {
            getCheckCode();
        } else if (v == cancelButton) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            reportBehavior(cbasPrefix + "setname.quxiao");
        }
    }

    public void setmMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setmDialog(Dialog mDialog) {
        this.dialog = mDialog;
    }

    public void setCbasPrefix(@NonNull String cbasPrefix) {
        this.cbasPrefix = cbasPrefix;
    }

    // 上报cbas埋点
    private void reportBehavior(String cbas) {
        StatisticsUtil.sendCbas(1, cbas, null, false);
    }

}
