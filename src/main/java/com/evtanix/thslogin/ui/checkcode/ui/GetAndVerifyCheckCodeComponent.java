/*
 * Runs one screen where the user enters a mobile number, requests a verification code and submits
 * it. The flow and its result depend on the integer read in parseArguments. getLayoutId maps that
 * value to a layout, a pageType and a title, and pageType then picks the request types, the stat
 * prefix and where onBindFinished goes. Text watchers keep the get-code link and the verify button
 * enabled only while the input is valid. A get-code click passes through CaptchaHelper to
 * CheckCodeApi.sendCode, and success starts the shared CheckCodeTimer countdown. A verify click
 * checks the agreement box, calls verifyCode and, on code 0, stores the mobile number, caches the
 * user id and navigates on.
 */
package com.evtanix.thslogin.ui.checkcode.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.blankj.utilcode.util.Utils;
import com.evtanix.thslogin.ui.TranSComponentFragment;
import com.evtanix.thslogin.ui.bind.DoubleConfirmBindView;

import unnamed.AgreementDialog;
import unnamed.AgreementHelper;
import unnamed.AccountManager;
import unnamed.CaptchaHelper;
import unnamed.CheckCodeApi;
import unnamed.LoginUtils;
import unnamed.PhoneUtil;
import unnamed.CommonDialog;
import unnamed.LoginPageParam;
import unnamed.LoginRouter;
import unnamed.NetworkUtils2;
import unnamed.R;
import unnamed.SharedPrefsHelper;
import unnamed.SimpleTextWatcher;
import unnamed.CheckCodeTimer;
import unnamed.StatLogger;
import unnamed.StatParam;
import unnamed.StringUtils2;
import unnamed.TaskRunner;
import unnamed.ThemeUtils;
import unnamed.TipDialog;
import unnamed.UserIdStore;
import unnamed.UserInfo;
import unnamed.UserSession;

/**
 * 获取和校验验证码页面
 *
 */
public class GetAndVerifyCheckCodeComponent extends TranSComponentFragment implements View.OnClickListener {

    /**
     * 国家代码、验证码、获取验证码、验证、虚线
     */
    private TextView countryCodeText;
    private TextView checkCodeLabel;
    private TextView horizontalDivider;
    private TextView verticalDivider;
    private TextView timerText;
    private TextView getCodeText;
    private TextView verifyButton;
    private TextView bindReadTips;
    /**
     * 手机号、验证码、手机号清除、验证码清除
     */
    private EditText mobileInput;
    private EditText checkCodeInput;
    private RelativeLayout mobileClearContainer;
    private RelativeLayout checkCodeClearContainer;
    private ImageView mobileClearIcon;
    private ImageView checkCodeClearIcon;
    private CheckBox agreeCheckBox;
    /**
     * Shared by submitVerify and requestBindRepeat, so both request paths end in the same result
     * handling.
     */
    private CaptchaHelper.ResultCallback verifyCodeCallback;
    /**
     * Passed to CheckCodeApi.sendCode in requestCheckCode and run with the send result.
     */
    private CaptchaHelper.ResultCallback obtainCodeCallback;
    /**
     * Handed to SetUserNameView so that setting a username continues the obtain flow.
     */
    private SetUsernameCallback setUsernameCallback;

    /**
     * Stays -1 until parseArguments runs; getLayoutId leaves layoutId at -1 for this or any other
     * unmapped value.
     */
    private int checkCodeType = -1;
    /**
     * Counts sends starting from 1. onClick logs ".reobtain" once it exceeds 1, and
     * onComponentPause resets it to 1.
     */
    private int obtainCount = 1;
    private boolean codeObtained = false;
    /**
     * Captured when a verify request is sent, so the success callback stores that number even if
     * the input has changed since.
     */
    private String mobileNumber;

    /**
     * 0-从修改密码进入 1-首次进入，绑定新手机号 2-从修改手机号进入 3-绑定新手机号，完成后关闭页面
     */
    private int pageType;
    /**
     * Set by getLayoutId and applied to the title in onActivityCreated.
     */
    private int titleResId;

    /**
     * Each dismiss sets this back to null, so a later callback skips the dismiss through the null
     * check.
     */
    CommonDialog bindRepeatDialog;
    private DoubleConfirmBindView.DoubleConfirmCallback bindRepeatListener;

    private void initCallbacks() {
        // 获取验证码回调
        obtainCodeCallback = (type, code, msg, data, extra) -> {
            // Re-enables the link for every result code, because requestCheckCode disables it
            // while a send is pending; on success the countdown then hides it.
            setGetCodeEnabled(true);
            if (code == 0) {
                // 请求成功
                codeObtained = true;
                // onTimerStarted clears the code input and swaps the get-code link for the
                // countdown text.
                startTimer();
                obtainCount++;
            } else if (code == -3102) {
                // This code opens the username dialog; its callback then starts the countdown and
                // counts the send, as a success does.
                showSetUsernameDialog();
            } else if (LoginUtils.isOverLimitError(code)) {
                trackEvent(getCbasPrefix() + ".obtain.outstrip");
            } else {
                trackEvent(getCbasPrefix() + ".obtain.error");
            }
        };
        // 验证验证码校验
        verifyCodeCallback = (type, code, msg, data, extra) -> {
            // Both codes are compared as strings; they and code 3 all show the same TipDialog.
            if (TextUtils.equals(String.valueOf(code), "-10027")
                    || TextUtils.equals(String.valueOf(code), "-10028")) {
                showNoticeDialog();
            } else if (code == 3) {
                showNoticeDialog();
            } else if (code != 0) {
                // 请求失败
                trackEvent(getCbasPrefix() + ".ok.error");
            } else {
                // Reached only for code 0.
                UserInfo userInfo = AccountManager.INSTANCE.get().getUserInfo();
                if (userInfo != null) {
                    // When there is no user info, the mobile is not stored, but caching and
                    // navigation below still run.
                    userInfo.setMobile(mobileNumber);
                }
                // Runs before onBindFinished, which may navigate away or finish the activity.
                cacheUserId();
                onBindFinished();
            }
        };
        // 设置用户名成功回调
        this.setUsernameCallback = () -> {
            startTimer();
            obtainCount++;
        };
        // 二次确认绑定弹框点击listener
        bindRepeatListener = new DoubleConfirmBindView.DoubleConfirmCallback() {
            @Override
            public void onConfirm(String phone, boolean isDouble) {
                // Only the double-confirm case dismisses the dialog and resends; otherwise only an
                // event is logged and the dialog stays.
                if (isDouble) {
                    trackEvent(getCbasPrefix() + "_dialog.bindrepeat.double.continue");
                    // 继续绑定
                    if (bindRepeatDialog != null) {
                        bindRepeatDialog.dismiss();
                        bindRepeatDialog = null;
                    }
                    // Resends verification as type 13, with the confirmed phone in the check-code
                    // slot (see requestBindRepeat).
                    requestBindRepeat(phone);
                } else {
                    trackEvent(getCbasPrefix() + "_dialog.bindrepeat.continue");
                }
            }

            @Override
            public void onOtherPhone(boolean isDouble) {
                Log.e("AM_VERIFY", "DoubleConfirmBindView onOtherPhoneClick() isDouble=" + isDouble);
                if (isDouble) {
                    // Both "other phone" events carry the value 2748 through trackEventWithCode.
                    trackEventWithCode(getCbasPrefix() + "_dialog.bindrepeat.double.other", 2748);
                } else {
                    trackEventWithCode(getCbasPrefix() + "_dialog.bindrepeat.other", 2748);
                }
                if (bindRepeatDialog != null) {
                    bindRepeatDialog.dismiss();
                    bindRepeatDialog = null;
                }

                // 使用其他手机号绑定
                mobileInput.setText("");
                checkCodeInput.setText("");
            }

            @Override
            public void onCancel(boolean isDouble) {
                if (isDouble) {
                    trackEvent(getCbasPrefix() + "_dialog.bindrepeat.double.close");
                } else {
                    trackEvent(getCbasPrefix() + "_dialog.bindrepeat.close");
                }
                if (bindRepeatDialog != null) {
                    bindRepeatDialog.dismiss();
                    bindRepeatDialog = null;
                }
            }
        };
    }

    /**
     * 弹出设置用户名弹框
     */
    private void showSetUsernameDialog() {
        // Inflated with no parent, so the root of this layout must be a SetUserNameView or the
        // cast fails.
        SetUserNameView view = (SetUserNameView) LayoutInflater.from(getContext()).inflate(R.layout.thslogin_set_username_dialog_layout, null);
        view.setmMobile(getMobileInput());
        view.setCountryCode(countryCodeText.getText().toString().trim());
        view.setmSetUsernameRetListener(setUsernameCallback);
        view.setCbasPrefix(getCbasPrefix());
        final Dialog dialog = new Dialog(getContext());
        final Window window = dialog.getWindow();
        // Android requires requestFeature to be called before setContentView, so this must stay
        // above that call.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        view.setmDialog(dialog);
        dialog.setContentView(view);
        // Only the dialog's own buttons can close it; tapping outside does not.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.5f;
        // Fixed width from dp_280, with height wrapping the content.
        params.width = getResources().getDimensionPixelSize(R.dimen.dp_280);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        params.windowAnimations = R.style.popwin_anim_fade;
        window.setBackgroundDrawableResource(ThemeUtils.resolveDrawable(getContext(), R.drawable.thslogin_feedback_dialog_background));
        // Applies the changed gravity, size, dim and animation to the window before it is shown.
        dialog.onWindowAttributesChanged(params);
        dialog.show();
        // Logged with type 0, while trackEvent uses type 1.
        StatLogger.INSTANCE.log(0, getCbasPrefix() + ".setname.show", false);
    }

    private void onBindFinished() {
        // 2793 is the event value for pageType 1, 2, 3 and any other value; only case 0 replaces
        // it with 2751.
        int eventCode = 2793;
        switch (pageType) {
            case 0:
                // 进入下一页
                eventCode = 2751;
                // This bundle is passed to navigate, so the check code reaches the next
                // destination through it.
                Bundle bundle = new Bundle();
                bundle.putString("modify_psd_checkcode", checkCodeInput.getText().toString().trim());
                Navigation.findNavController(contentView).navigate(R.id.action_to_setnewpsd, bundle);
                break;
            case 1:
            case 2:
                // Both the first-bind page and the modify-phone page open the login router with a
                // default LoginPageParam.
                LoginRouter.INSTANCE.open(getContext(), new LoginPageParam());
                break;
            case 3:
                // getActivity() is null when the fragment is detached, in which case nothing is
                // finished.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
        // Logged after navigating, with the value chosen in the switch; for example pageType 0
        // logs "login_modifypwd_register.ok" with 2751.
        trackEventWithCode(getCbasPrefix() + ".ok", eventCode);
    }

    private void initViews() {
        // 国家代码
        countryCodeText = (TextView) contentView.findViewById(R.id.tv_label_counrycode);
        View countryCodeContainer = contentView.findViewById(R.id.view_countrycode);
        // 验证码标签
        checkCodeLabel = (TextView) contentView.findViewById(R.id.tv_label_checkcode);
        // 分界线：水平、垂直
        horizontalDivider = (TextView) contentView.findViewById(R.id.tv_divider_h);
        verticalDivider = (TextView) contentView.findViewById(R.id.tv_divider_v);
        // 验证码、获取验证码
        timerText = (TextView) contentView.findViewById(R.id.tv_timer);
        getCodeText = (TextView) contentView.findViewById(R.id.tv_get_checkcode);
        // 验证按钮
        verifyButton = (TextView) contentView.findViewById(R.id.tv_verify);
        // 手机号码、验证码输入
        mobileInput = (EditText) contentView.findViewById(R.id.edt_mobile_input);
        checkCodeInput = (EditText) contentView.findViewById(R.id.edt_checkcode_input);
        // The watcher fields are initialized when the object is built, so they are non-null by the
        // time initComponent calls this.
        mobileInput.addTextChangedListener(mobileTextWatcher);
        checkCodeInput.addTextChangedListener(checkCodeTextWatcher);

        mobileClearContainer = (RelativeLayout) contentView.findViewById(R.id.rl_mobile_clear_container);
        checkCodeClearContainer = (RelativeLayout) contentView.findViewById(R.id.rl_checkcode_clear_container);
        mobileClearIcon = (ImageView) contentView.findViewById(R.id.iv_mobile_clear);
        checkCodeClearIcon = (ImageView) contentView.findViewById(R.id.iv_checkcode_clear);

        agreeCheckBox = (CheckBox) contentView.findViewById(R.id.bind_read_agree);
        bindReadTips = (TextView) contentView.findViewById(R.id.bind_read_tips);

        countryCodeContainer.setOnClickListener(this);
        mobileClearContainer.setOnClickListener(this);
        checkCodeClearContainer.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        verifyButton.setOnClickListener(this);

        // Both start unclickable; the text watchers and initCountryCode enable them once the input
        // is valid.
        verifyButton.setClickable(false);
        getCodeText.setClickable(false);

        // Not every layout returned by getLayoutId has to contain the agreement views, so
        // findViewById may give null; onVerifyClick also handles a null checkbox.
        if (bindReadTips != null) {
            AgreementHelper.setAgreementText(getContext(), bindReadTips, getCbasPrefix(), false);
        }
    }


    private void applyTheme() {
        // 字体颜色/背景颜色
        countryCodeText.setTextColor(ThemeUtils.resolveColor(getContext(), R.color.gray_666666));
        if (bindReadTips != null) {
            bindReadTips.setTextColor(ThemeUtils.resolveColor(getContext(), R.color.gray_666666));
        }
        mobileInput.setHintTextColor(ThemeUtils.resolveColor(getContext(), R.color.gray_CCCCCC));
        checkCodeInput.setHintTextColor(ThemeUtils.resolveColor(getContext(), R.color.gray_CCCCCC));

        verticalDivider.setBackgroundColor(ThemeUtils.resolveColor(getContext(), R.color.gray_EEEEEE));
        horizontalDivider.setBackgroundColor(ThemeUtils.resolveColor(getContext(), R.color.gray_EEEEEE));
        contentView.setBackgroundColor(ThemeUtils.resolveColor(getContext(), R.color.login_background_color));
        checkCodeLabel.setTextColor(ThemeUtils.resolveColor(getContext(), R.color.gray_323232));

        // 获取验证/重新发送的字体颜色、背景
        getCodeText.setTextColor(ThemeUtils.resolveColor(getContext(), R.color.gray_CCCCCC));
        timerText.setTextColor(ThemeUtils.resolveColor(getContext(), R.color.gray_CCCCCC));

        // Same drawable updateVerifyBackground uses for a disabled button.
        verifyButton.setBackgroundResource(ThemeUtils.resolveDrawable(getContext(), R.drawable.thslogin_btn_bg_corner_solid_rect_gray));
        mobileInput.setTextColor(ThemeUtils.resolveColor(getContext(), R.color.gray_323232));
        checkCodeInput.setTextColor(ThemeUtils.resolveColor(getContext(), R.color.gray_323232));

        // 分割线：顶部水平和中间垂直
        verticalDivider.setBackgroundColor(ThemeUtils.resolveColor(getContext(), R.color.gray_EEEEEE));
        horizontalDivider.setBackgroundColor(ThemeUtils.resolveColor(getContext(), R.color.gray_EEEEEE));

        checkCodeClearIcon.setImageResource(ThemeUtils.resolveDrawable(getContext(), R.drawable.thslogin_ic_input_clear));
        mobileClearIcon.setImageResource(ThemeUtils.resolveDrawable(getContext(), R.drawable.thslogin_ic_input_clear));

        contentView.findViewById(R.id.ll_mobile_checkcode_input_container).setBackgroundColor(ThemeUtils.resolveColor(getContext(), R.color.white_FFFFFF));
        // Optional views that only some layouts contain, so each is null-checked.
        TextView view = (TextView) contentView.findViewById(R.id.tv_warning);
        if (view != null) {
            view.setTextColor(ThemeUtils.resolveColor(getContext(), R.color.gray_999999));
        }
        TextView infoView = (TextView) contentView.findViewById(R.id.tv_notice_info);
        if (infoView != null) {
            infoView.setTextColor(ThemeUtils.resolveColor(getContext(), R.color.gray_999999));
        }
    }

    /**
     * 国家代码
     */
    private void initCountryCode() {
        // 设置默认国家代码（中国）
        if (TextUtils.isEmpty(countryCodeText.getText().toString())) {
            countryCodeText.setText("+86");
        }
        // The stored selection is read and then cleared, so it is applied once. For example "+44"
        // becomes "44" and then "+44", and "1" becomes "+1".
        String code = UserSession.INSTANCE.getLastSelectCountryCode();
        UserSession.INSTANCE.setLastSelectCountryCode("");
        if (!TextUtils.isEmpty(code)) {
            code = StringUtils2.replace(code, "+", "");
            countryCodeText.setText("+" + code);
            // The mobile is revalidated for the new country code; with no stored selection the
            // get-code state is left as it is.
            updateGetCodeState();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.rl_mobile_clear_container) {
            mobileInput.setText("");
        } else if (vId == R.id.rl_checkcode_clear_container) {
            checkCodeInput.setText("");
        } else if (vId == R.id.tv_get_checkcode) {
            onObtainCodeClick();
            // Logged after the request call, using obtainCount as it stands at that moment.
            trackEvent(getCbasPrefix() + (obtainCount > 1 ? ".reobtain" : ".obtain"));
        } else if (vId == R.id.tv_verify) {
            onVerifyClick();
        } else if (vId == R.id.view_countrycode) {
            openCountryCodeSelect();
        }
    }

    /**
     * Attached to the CheckCodeTimer singleton by start and on resume, and removed on pause.
     */
    CheckCodeTimer.TimerListener timerListener = new CheckCodeTimer.TimerListener() {
        @Override
        public void onTimerChanged(int time) {
            updateTimerText(time);
        }

        @Override
        public void onTimerStarted(int time) {
            // Clearing the code means an old code cannot be submitted against the new send; it
            // also fires the watcher, which disables verify.
            checkCodeInput.setText("");
            timerText.setVisibility(View.VISIBLE);
            getCodeText.setVisibility(View.GONE);
            updateTimerText(time);
        }

        @Override
        public void onTimerOver() {
            timerText.setVisibility(View.GONE);
            getCodeText.setVisibility(View.VISIBLE);
            // When the countdown ends the link reappears, enabled only if the current mobile is
            // valid.
            updateGetCodeState();
        }
    };

    /**
     * 开始重新获取验证码的倒计时（120秒）
     */
    private void startTimer() {
        // Countdown length in seconds; the timer reports ticks to timerListener.
        CheckCodeTimer.getInstance().start(120, timerListener);
    }

    private void updateTimerText(int second) {
        // LoginUtils decides the text format of the remaining seconds.
        String timerString = LoginUtils.formatCountDown(second);
        timerText.setText(timerString);
    }

    private void trackEvent(String event) {
        StatLogger.INSTANCE.log(1, event, false);
    }

    /**
     * The value travels as a string in StatParam, so 2748 is sent as "2748".
     */
    private void trackEventWithCode(String event, int eventValue) {
        StatParam param = new StatParam();
        param.setValue(String.valueOf(eventValue));
        StatLogger.INSTANCE.logWithParam(1, event, false, null, param);
    }

    /**
     * 点击获取验证码
     */
    private void onObtainCodeClick() {
        // pageType 2 (modify phone) sends type 4 and every other page sends type 1, mirroring 8
        // and 6 in requestVerify.
        if (pageType == 2) {
            requestCheckCode(4);
        } else {
            requestCheckCode(1);
        }
    }

    /**
     * 请求发送验证码
     *
     * @param checkType
     */
    private void requestCheckCode(final int checkType) {
        // An empty mobile returns with no feedback; validity is not rechecked here, since the link
        // is only clickable while isMobileValid holds.
        final String mobile = getMobileInput();
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        // CaptchaHelper runs the lambda, and its boolean reports whether sendCode accepted the
        // request.
        CaptchaHelper.verifyBeforeAction(getContext(), () -> {
            String countryCode = countryCodeText.getText().toString().trim();
            boolean isSuccess = CheckCodeApi.INSTANCE.sendCode(getContext(), checkType, mobile, StringUtils2.replace(countryCode, "+", ""), "", obtainCodeCallback);
            if (isSuccess) {
                // Disabled only when the send was accepted, blocking repeat clicks until
                // obtainCodeCallback re-enables it.
                setGetCodeEnabled(false);
            }
            return isSuccess;
        });
    }

    /**
     * 点击验证按钮
     */
    private void onVerifyClick() {
        // A layout without the checkbox goes straight to verification.
        if (agreeCheckBox != null) {
            if (agreeCheckBox.isChecked()) {
                requestVerify();
            } else {
                showAgreementDialog();
            }
        } else {
            requestVerify();
        }
    }

    private void showAgreementDialog() {
        AgreementDialog dialog = new AgreementDialog(getContext());
        dialog.bindCheckBox(agreeCheckBox);
        // The dialog is bound to the checkbox, and its confirm action runs the same verification
        // as a checked box.
        dialog.show(0, true, () -> {
            requestVerify();
        });
    }

    private void requestVerify() {
        if (pageType == 2) {
            submitVerify(8);
        } else {
            submitVerify(6);
        }
    }

    private void openCountryCodeSelect() {
        Navigation.findNavController(contentView).navigate(R.id.action_to_countrycodeselect);
        StatLogger.INSTANCE.logWithTarget("login.phone.choosearea", 2755, false);
    }

    /**
     * 执行验证
     * @param type
     */
    private void submitVerify(final int type) {
        // Only emptiness is checked here; full validity is enforced by keeping the verify button
        // unclickable until isInputValid holds.
        String mobile = getMobileInput();
        String checkCode = getCheckCodeInput();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(checkCode)) { //输入框为空
            return;
        }
        this.mobileNumber = mobile;
        // The country code is sent without "+", so "+86" becomes "86".
        String countryCode = StringUtils2.replace(countryCodeText.getText().toString().trim(), "+", "");
        CheckCodeApi.INSTANCE.verifyCode(getContext(), type, mobileNumber, countryCode, checkCode, verifyCodeCallback);
    }

    private String getMobileInput() {
        // Returns an empty string before initViews has assigned the field, which callers treat as
        // no input.
        return mobileInput != null ? mobileInput.getText().toString().trim() : "";
    }

    private String getCheckCodeInput() {
        return checkCodeInput != null ? checkCodeInput.getText().toString().trim() : "";
    }

    /**
     * 业务异常弹框提示
     */
    private void showNoticeDialog() {
        // Posted through TaskRunner instead of being shown inline from the callback.
        TaskRunner.post(() -> new TipDialog(getContext()).show());
    }

    /**
     * Needs a context plus a non-empty mobile input and phone; otherwise nothing is sent.
     */
    private void requestBindRepeat(final String phone) {
        if (getContext() != null) {
            final String mobile = getMobileInput();
            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(phone)) {
                this.mobileNumber = mobile;
                String countryCode = countryCodeText.getText().toString().trim();
                CheckCodeApi.INSTANCE.verifyCode(getContext(), 13, mobileNumber, countryCode, phone, verifyCodeCallback);
            }
        }
    }

    /**
     * 手机输入，验证码输入
     */
    private TextWatcher mobileTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button is shown only while the field has text.
            if (!TextUtils.isEmpty(s)) {
                mobileClearContainer.setVisibility(View.VISIBLE);
            } else {
                mobileClearContainer.setVisibility(View.GONE);
            }
            // Each edit in either field re-evaluates both buttons.
            updateVerifyButton();
        }
    };
    private TextWatcher checkCodeTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                checkCodeClearContainer.setVisibility(View.VISIBLE);
            } else {
                checkCodeClearContainer.setVisibility(View.GONE);
            }
            updateVerifyButton();
        }
    };

    /**
     * 验证操作时更新按钮样式
     */
    private void updateVerifyButton() {
        if (isInputValid()) {
            verifyButton.setClickable(true);
        } else {
            verifyButton.setClickable(false);
        }
        updateVerifyBackground();
        // The get-code state is refreshed too, so editing the mobile enables or disables the link
        // at once.
        updateGetCodeState();
    }

    /**
     * 判断手机号码和验证码是否都有效
     */
    private boolean isInputValid() {
        // Both must pass: the mobile for the shown country code and the code format per PhoneUtil.
        return isMobileValid(getMobileInput()) && PhoneUtil.isCheckCodeValid(getCheckCodeInput());
    }

    /**
     * 按钮背景更新
     */
    private void updateVerifyBackground() {
        if (!verifyButton.isClickable()) {
            verifyButton.setBackgroundResource(ThemeUtils.resolveDrawable(getContext(), R.drawable.thslogin_btn_bg_corner_solid_rect_gray));
        } else {
            verifyButton.setBackgroundResource(ThemeUtils.resolveDrawable(getContext(), R.drawable.thslogin_ths_login_clickable_background));
        }
    }

    private void updateGetCodeState() {
        setGetCodeEnabled(isMobileValid(getMobileInput()));
    }

    private void setGetCodeEnabled(boolean enabled) {
        if (enabled) {
            getCodeText.setTextColor(ThemeUtils.resolveColor(getContext(), R.color.blue_4691EE));
            getCodeText.setClickable(true);
        } else {
            getCodeText.setTextColor(ThemeUtils.resolveColor(getContext(), R.color.gray_CCCCCC));
            getCodeText.setClickable(false);
        }
    }

    private boolean isMobileValid(String mobile) {
        // Validation depends on the country label, with "+" stripped before the check.
        return NetworkUtils2.isValidMobile(mobile, StringUtils2.replace(countryCodeText.getText().toString(), "+", ""));
    }

    private String getCbasPrefix() {
        // Only pageType 0 uses the password prefix; pages 1, 2 and 3 all log under
        // "login_modifyphone".
        return pageType == 0 ? "login_modifypwd_register" : "login_modifyphone";
    }

    @Override
    public void initComponent() {
        // initViews must come first, because applyTheme dereferences the view fields it assigns.
        initViews();
        applyTheme();
        initCallbacks();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // toolBar and titleView come from the superclass, and the title uses the id chosen in
        // getLayoutId.
        toolBar.setNavigationIcon(ThemeUtils.resolveDrawable(getContext(), R.drawable.thslogin_back));
        titleView.setText(titleResId);
        titleView.setTextColor(ThemeUtils.resolveColor(getContext(), R.color.white_FFFFFF));
    }

    @Override
    public void onComponentResume() {
        // Reattaching lets a countdown started earlier keep updating this screen after returning,
        // for example from country code selection.
        CheckCodeTimer.getInstance().addListener(timerListener);
        StatLogger.INSTANCE.logPage(getCbasPrefix(), false);
        // Applies a country code stored in UserSession, such as one chosen on the selection page.
        initCountryCode();
    }

    @Override
    public void onComponentDestroy() {

    }

    @Override
    public void onComponentPause() {
        // The reset makes the next get-code click log ".obtain" again.
        obtainCount = 1;
        // Detaches this listener on pause. Whether the shared countdown itself keeps running
        // depends on CheckCodeTimer.
        CheckCodeTimer.getInstance().removeListener(timerListener);
    }

    /**
     * Implemented by the lambda in initCallbacks and passed to SetUserNameView.
     */
    public interface SetUsernameCallback {
        void onUsernameSet();
    }

    private void cacheUserId() {
        // A temporary user info session skips caching.
        if (UserSession.INSTANCE.isUserInfoTemp()) {
            return;
        }
        String userName = UserSession.INSTANCE.getUserName();
        // Skipped when the "simple_database" preference stored under this user name is true.
        if (SharedPrefsHelper.getBoolean(getContext(), "simple_database", userName, false)) {
            return;
        }

        // Uses the application context from Utils.getApp rather than the fragment's context.
        UserIdStore store = new UserIdStore(Utils.getApp());
        store.saveUserId(UserSession.INSTANCE.getUserId());
    }

    @Override
    public int getLayoutId() {
        // Cases 0 and 5 share the layout and title; only pageType differs, so 1 opens login and 3
        // finishes the activity.
        int layoutId = -1;
        switch (checkCodeType) {
            case 0:
                // 首次绑定手机号
                layoutId = R.layout.thslogin_page_first_bind_mobile_layout;
                pageType = 1;
                titleResId = R.string.bind_phone;
                break;
            case 1:
                // 修改绑定手机号 - 验证新手机号
                layoutId = R.layout.thslogin_page_modify_mobile_verify_newmobile_layout;
                pageType = 2;
                titleResId = R.string.change_phone;
                break;
            case 2:
                // 修改密码、获取验证码和校验页（输绑定手机号并校验）
                pageType = 0;
                layoutId = R.layout.thslogin_page_modify_psd_bind_mobile_layout;
                titleResId = R.string.verify_id;
                break;
            case 5:
                // 首次绑定手机号
                layoutId = R.layout.thslogin_page_first_bind_mobile_layout;
                pageType = 3;
                titleResId = R.string.bind_phone;
                break;
            default:
                break;
        }
        return layoutId;
    }

    @Override
    public void parseArguments(Bundle arguments) {
        Bundle data = arguments;
        // Bundle.getInt returns 0 for a missing key, so absent arguments select the first-bind
        // case.
        checkCodeType = data.getInt("checkcode_type");
    }
}
