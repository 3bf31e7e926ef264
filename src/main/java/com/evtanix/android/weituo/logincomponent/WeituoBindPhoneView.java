/*
 * Phone-binding form in the login flow: the user enters a phone number, requests a verify code,
 * then submits both to bind the number to an account. Requests go through ComponentManager with
 * the number RSA-encrypted, and replies come back through handleBindPhoneResult and
 * handleGainVerifyCodeResult. The verify button is driven by the shared CheckCodeTimer: its
 * 120-second countdown keeps remainSeconds above 0 and the button disabled until onTimerOver. init
 * must come before showLoginComponentView, because applyTheme reads bindRequired to pick between
 * the country-code layout and the icon layout. A 20-second timeoutRunnable covers a bind reply
 * that never arrives.
 */
package com.evtanix.android.weituo.logincomponent;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.HXProgressDialogWithoutCloseBtn;
import com.evtanix.android.weituo.view.ClearableEditText;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Vector;

import unnamed.AccountInfo;
import unnamed.Base64Encoder;
import unnamed.CheckCodeTimer;
import unnamed.ColorUtil;
import unnamed.CommonDialog;
import unnamed.ComponentManager;
import unnamed.DialogFactory;
import unnamed.HexinKeyboard;
import unnamed.LoginComponent;
import unnamed.Logger2;
import unnamed.LoginManager;
import unnamed.LoginNavigator;
import unnamed.LoginParam;
import unnamed.MainThreadHelper;
import unnamed.NetworkUtil;
import unnamed.PhoneNumberStore;
import unnamed.RsaConfig;
import unnamed.RsaEncryptor;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.UserManager;

public class WeituoBindPhoneView extends LinearLayout implements View.OnClickListener, LoginComponent, ComponentManager.ResultListener, CheckCodeTimer.TimerListener {
    private TextView countryCodeText;
    private TextView checkCodeLabel;
    private ClearableEditText phoneInput;
    private ClearableEditText verifyCodeInput;
    private TextView verifyCodeButton;
    private TextView bindButton;

    private ImageView selectIcon;
    private HexinKeyboard hexinKeyboard;
    private Dialog progressDialog;
    private AccountInfo account;
    private ComponentManager.BindSuccessListener bindSuccessListener;
    /**
     * Set from LoginParam.showCountryCode; true shows the country-code picker and text label
     * instead of icons.
     */
    private boolean bindRequired;
    /**
     * 0 when no countdown is running; both text watchers and resetVerifyCodeButton enable the
     * verify button only at 0.
     */
    private int remainSeconds = 0;

    /**
     * Phone number captured at each request or submit; encryptMobile reads it and a successful
     * bind saves it.
     */
    private String mobile;

    private int requestCount = 0; //请求验证码次数，便于统计

    public WeituoBindPhoneView(Context context) {
        super(context);
    }

    public WeituoBindPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoBindPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();

        // Registered here and again on attach, so countdown ticks reach the view.
        CheckCodeTimer.getInstance().addListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach; removing first keeps a single registration.
        CheckCodeTimer.getInstance().removeListener(this);
        CheckCodeTimer.getInstance().addListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CheckCodeTimer.getInstance().removeListener(this);
    }

    private void initViews() {
        countryCodeText = (TextView) findViewById(R.id.tv_label_counrycode);
        findViewById(R.id.view_countrycode).setOnClickListener(this);

        checkCodeLabel = (TextView) findViewById(R.id.tv_label_checkcode);

        selectIcon = (ImageView) findViewById(R.id.icon_select);

        phoneInput = (ClearableEditText) findViewById(R.id.bind_phone_edit);
        phoneInput.setTextWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Bind is allowed only when the number is valid for the shown country code and a
                // verify code has been typed.
                setBindButtonEnabled(NetworkUtil.isValidPhoneNumber(sequence.toString(),
                        countryCodeText.getText().toString().trim()) && !TextUtils.isEmpty(verifyCodeInput.getText()));


                // Requesting a code also needs no countdown running. Example: a valid number at 45
                // s remaining keeps the button disabled.
                setVerifyCodeEnabled(NetworkUtil.isValidPhoneNumber(sequence.toString().trim(),
                        countryCodeText.getText().toString().trim()) && (remainSeconds == 0));

            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable sequence) {

            }
        });
        verifyCodeInput = (ClearableEditText) findViewById(R.id.verify_code_edit);
        verifyCodeInput.setTextWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // The same bind rule, driven from the verify-code field.
                setBindButtonEnabled(NetworkUtil.isValidPhoneNumber(phoneInput.getText().trim(),
                        countryCodeText.getText().toString().trim()) &&
                        !TextUtils.isEmpty(sequence.toString()));
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable sequence) {

            }
        });
        verifyCodeButton = (TextView) findViewById(R.id.gain_verify_code);
        bindButton = (TextView) findViewById(R.id.bind_phone_button);
    }

    private void applyTheme() {
        int textColor = ColorUtil.getColor(getContext(), R.color.gray_323232);
        int hintColor = ColorUtil.getColor(getContext(), R.color.gray_CCCCCC);
        int blueColor = ColorUtil.getColor(getContext(), R.color.blue_4691EE);
        int lineColor = ColorUtil.getColor(getContext(), R.color.weituo_login_component_line_background);

        phoneInput.setTextColor(textColor);
        phoneInput.setHintTextColor(hintColor);

        verifyCodeInput.setTextColor(textColor);
        verifyCodeInput.setHintTextColor(hintColor);

        verifyCodeButton.setTextColor(blueColor);

        countryCodeText.setTextColor(ColorUtil.getColor(getContext(), R.color.gray_666666));
        checkCodeLabel.setTextColor(textColor);
        selectIcon.setImageResource(ColorUtil.getDrawableRes(getContext(), R.drawable.icon_select));

        ((ImageView) findViewById(R.id.bind_phone_image))
                .setBackgroundResource(ColorUtil.getDrawableRes(getContext(), R.drawable.account_icon_phonenumber));

        ((ImageView) findViewById(R.id.verify_code_image))
                .setBackgroundResource(ColorUtil.getDrawableRes(getContext(), R.drawable.account_icon_code));

        ((TextView) findViewById(R.id.bind_phone_tips)).setTextColor(textColor);

        findViewById(R.id.line0).setBackgroundColor(lineColor);
        findViewById(R.id.line1).setBackgroundColor(lineColor);
        findViewById(R.id.line2).setBackgroundColor(lineColor);

        setBackgroundColor(ColorUtil.getColor(getContext(), R.color.weituo_login_component_viewgrounp_background));

        // Both buttons start disabled on each show; the watchers re-enable them once the input is
        // valid.
        setBindButtonEnabled(false);
        setVerifyCodeEnabled(false);

        // bindRequired swaps the icon rows for the country-code picker and text label.
        if (!bindRequired) {
            findViewById(R.id.layout_icon_phone).setVisibility(View.VISIBLE);
            findViewById(R.id.view_countrycode).setVisibility(View.GONE);
            findViewById(R.id.layout_icon_verify).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_label_checkcode).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_icon_phone).setVisibility(View.GONE);
            findViewById(R.id.view_countrycode).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_icon_verify).setVisibility(View.GONE);
            findViewById(R.id.tv_label_checkcode).setVisibility(View.VISIBLE);
        }
    }

    private void initCountryCode() {
        // "+86" fills an empty label; the user's stored country code then overrides it.
        if (TextUtils.isEmpty(countryCodeText.getText().toString())) {
            countryCodeText.setText("+86");
        }
        if (MiddlewareProxy.getmRuntimeDataManager() != null) {
            String accountMobile = UserManager.INSTANCE.getCountryCode();
            // Clears the country code held by PhoneNumberStore after reading the user's.
            PhoneNumberStore.INSTANCE.setCountryCode(null);

            if (!TextUtils.isEmpty(accountMobile)) {
                // Every "+" is stripped, then one is added back, so "86" and "+852" become "+86"
                // and "+852".
                String code = StringUtils2.replace(accountMobile, "+", "");
                countryCodeText.setText("+" + code);
            }
        }
    }

    private void setBindButtonEnabled(boolean enable) {
        // The click listener is attached only when enabling. On disable it stays attached, and
        // setClickable(false) alone blocks clicks.
        bindButton.setClickable(enable);
        if (enable) {
            bindButton.setBackgroundResource(ColorUtil.getDrawableRes(getContext(), R.drawable.weituo_buy_corner_button_background));
            bindButton.setTextColor(ColorUtil.getColor(getContext(), R.color.weituo_login_component_clickable_textcolor));
            bindButton.setOnClickListener(this);
        } else {
            bindButton.setBackgroundResource(ColorUtil.getDrawableRes(getContext(), R.drawable.weituo_login_component_corner_button_background));
            bindButton.setTextColor(ColorUtil.getColor(getContext(), R.color.weituo_login_component_unclickable_textcolor));
        }
    }

    private void setVerifyCodeEnabled(boolean enable) {
        verifyCodeButton.setClickable(enable);
        if (enable) {
            verifyCodeButton.setTextColor(ColorUtil.getColor(getContext(), R.color.blue_4691EE));
            verifyCodeButton.setOnClickListener(this);
        } else {
            verifyCodeButton.setTextColor(ColorUtil.getColor(getContext(), R.color.gray_CCCCCC));
        }
    }

    protected void initHexinKeyboard() {
        // A new keyboard is built when none exists or the old one is no longer attached; both
        // fields are registered to open it on focus.
        if (hexinKeyboard == null || !hexinKeyboard.isAttached()) {
            hexinKeyboard = new HexinKeyboard(getContext());

            HexinKeyboard.KeyboardConfig config1 = new HexinKeyboard.KeyboardConfig(phoneInput.getEditText(), 9);
            config1.setShowOnFocus(true);
            hexinKeyboard.registerEditText(config1);

            HexinKeyboard.KeyboardConfig config2 = new HexinKeyboard.KeyboardConfig(verifyCodeInput.getEditText(), 9);
            config2.setShowOnFocus(true);
            hexinKeyboard.registerEditText(config2);
        }
    }

    @Override
    public void init(LoginParam loginParam) {
        // A null param keeps the previous bindRequired.
        if (loginParam != null) {
            bindRequired = loginParam.showCountryCode;
        }
    }

    @Override
    public void showLoginComponentView(AccountInfo account, int collectionWtid) {
        // The order matters: the theme reads bindRequired, the keyboard needs the inputs, and the
        // country-code flag is cleared before the label is refilled. Focus on the phone field
        // comes 200 ms later, and the result listener is registered last.
        this.account = account;
        applyTheme();
        initHexinKeyboard();
        LoginManager.getInstance().setChoosingCountryCode(false);
        initCountryCode();
        MainThreadHelper.postDelayed(focusPhoneRunnable, 200L);
        ComponentManager.getInstance().setResultListener(this);
    }

    @Override
    public void hideLoginComponentView() {
        // Also clears the typed verify code. The keyboard is hidden, and a focus step that has not
        // run yet is cancelled.
        resetVerifyCodeButton();

        if (hexinKeyboard != null) {
            hexinKeyboard.hideKeyboard();
        }

        MainThreadHelper.removeCallbacks(focusPhoneRunnable);
    }

    private Runnable focusPhoneRunnable = new Runnable() {
        @Override
        public void run() {
            phoneInput.requestEditTextFocus();
        }
    };

    @Override
    public void requestLoginComponentFocus() {
    }

    @Override
    public void onWeituoLoginComponentRemove() {
        // Drops the watchers, keyboard and ComponentManager listener, and clears the stored bind
        // and verify-code state, so a later view starts fresh.
        verifyCodeInput.removeTextWatcher();
        phoneInput.removeTextWatcher();

        if (hexinKeyboard != null) {
            hexinKeyboard.hideKeyboard();
            hexinKeyboard = null;
        }

        LoginManager.getInstance().setBindingPhone(false);
        ComponentManager.getInstance().removeResultListener();
        ComponentManager.getInstance().clearBindState();
        ComponentManager.getInstance().clearVerifyCodeState();
    }

    @Override
    public String getPrefixCBASObj() {
        // Prefix passed to sendCbas with suffixes such as "yzcode.1", "succ" and "fail".
        return "_bind.%s";
    }

    @Override
    public String getCBASObj() {
        return ".bind";
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public boolean isFold() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the country-code picker, the code request or the bind submit.
        switch (v.getId()) {
            case R.id.view_countrycode:
                onCountryCodeClick();
                break;
            case R.id.gain_verify_code:
                requestVerifyCode();
                break;
            case R.id.bind_phone_button:
                submitBind();
                break;
            default:
                break;
        }
    }

    /**
     * 国家区号按钮按钮点击
     */
    private void onCountryCodeClick() {
        // Opens the country-code page and closes the login dialog. The choosing flag set here is
        // cleared when showLoginComponentView runs again.
        LoginNavigator.INSTANCE.startPage(getContext(), "directStartCountryCode");
        StatisticsUtil.reportClick("login.phone.choosearea", 2755, false);
        LoginManager.getInstance().setChoosingCountryCode(true);
        LoginManager.getInstance().dismissLoginDialog();
    }

    /**
     * 提交绑定手机号
     */
    private void submitBind() {
        // mobile must be set before encryptMobile, which reads this field.
        mobile = phoneInput.getText();
        String codeStr = countryCodeText.getText().toString();

        ComponentManager.getInstance().requestBindPhone(encryptMobile(), verifyCodeInput.getText(), codeStr);
        showProgressDialog();
        // If handleBindPhoneResult has not cancelled it within 20,000 ms (20 s), timeoutRunnable
        // closes the progress dialog and shows a timeout message.
        MainThreadHelper.postDelayed(timeoutRunnable, 20000L);
    }

    /**
     * 弹出的提示框
     */
    private void showDialog(String msg) {
        CommonDialog dialog = DialogFactory.createDialog(getContext(), getResources()
                .getString(R.string.exit_dialog_title), (CharSequence) msg, getResources().getString(R.string.exit_dialog_commit));
        final CommonDialog realTimeTipsDialog = dialog;
        // A null dialog from the factory is skipped; the OK button only dismisses.
        if (realTimeTipsDialog != null) {
            Button okButton = (Button) realTimeTipsDialog.findViewById(R.id.ok_btn);
            okButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    realTimeTipsDialog.dismiss();
                }
            });
            realTimeTipsDialog.show();
        }
    }

    /**
     * 获取验证码，验证码发送到用户输入的手机号
     */
    private void requestVerifyCode() {
        // requestCount numbers each request for statistics: the first sends "yzcode.1", the second
        // "yzcode.2".
        requestCount++;
        LoginManager.getInstance().sendCbas(getPrefixCBASObj(), String.format("yzcode.%s", requestCount));
        mobile = phoneInput.getText();
        verifyCodeInput.requestEditTextFocus();

        String codeStr = countryCodeText.getText().toString();
        // The countdown starts before the request is sent, so the button is disabled at once, even
        // if the request later fails.
        startVerifyCodeTimer();

        ComponentManager.getInstance().requestVerifyCode(
                LoginManager.getInstance().getUserId(),
                encryptMobile(),
                codeStr);
    }

    private void showProgressDialog() {
        // Closes any earlier progress dialog so only one is open.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        final HXProgressDialogWithoutCloseBtn progressView = (HXProgressDialogWithoutCloseBtn) LayoutInflater
                .from(getContext()).inflate(R.layout.dialog_view_without_close, null);
        progressView.setDialogContent(getResources()
                .getString(R.string.bind_phone_in_progress));
        progressDialog = HXProgressDialogWithoutCloseBtn.createDialog(progressView);
        if (progressDialog == null) {
            return;
        }
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops the waiting view whenever the dialog closes.
                progressView.hideDialogView();
            }
        });

        progressDialog.show();
        progressView.showWaitingView();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void startVerifyCodeTimer() {
        // 120-second countdown on the shared timer; progress comes back through onTimerStarted,
        // onTimerChanged and onTimerOver.
        CheckCodeTimer.getInstance().start(120, this);
    }

    private void resetVerifyCodeButton() {
        // Re-enabled only for a valid number with no countdown. Example: after a failed request at
        // 100 s remaining, the label resets but the button stays disabled.
        if (NetworkUtil.isValidPhoneNumber(phoneInput.getText().trim(),
                countryCodeText.getText().toString().trim()) && (remainSeconds == 0)) {
            verifyCodeButton.setClickable(true);
            verifyCodeButton.setOnClickListener(this);
            verifyCodeButton.setTextColor(ColorUtil.getColor(getContext(), R.color.blue_4691EE));
        } else {
            verifyCodeButton.setClickable(false);
            verifyCodeButton.setTextColor(ColorUtil.getColor(getContext(), R.color.gray_CCCCCC));
        }

        verifyCodeButton.setText(getResources().getString(R.string.get_verify_code));
        // Each reset also clears the typed code.
        verifyCodeInput.setText("");
    }

    @Override
    public void handleBindPhoneResult(String error, String msg, Vector<HashMap<String, String>> results) {
        // The reply ends the wait: the dialog closes and the timeout is cancelled before the
        // result is read.
        dismissProgressDialog();
        MainThreadHelper.removeCallbacks(timeoutRunnable);
        // "0" is success. A success with no usable first row sends no statistics and does not
        // finish the bind.
        if (TextUtils.equals(error, "0")) {
            if (results != null && results.size() > 0 && results.get(0) != null) {
                HashMap<String, String> infoMap = results.get(0);
                if (infoMap != null && infoMap.containsKey("mobile")) {
                    String mobileNum = infoMap.get("mobile");
                    String countrycode = infoMap.get("country");
                    //更新user中的mobile
                    if(UserManager.INSTANCE.isLoggedIn()){
                        // The server's number and country are saved only when a user is logged in.
                        // The number typed here is then stored too.
                        PhoneNumberStore.INSTANCE.saveMobile(mobileNum, countrycode, true);
                        PhoneNumberStore.INSTANCE.setMobile(mobile);
                    }
                }
                LoginManager.getInstance().sendCbas(getPrefixCBASObj(),
                        "succ");
                finishBind();
            }
        } else {
            // On failure the code is cleared for re-entry, and the server message is shown, or a
            // default when it is empty.
            verifyCodeInput.setText("");

            LoginManager.getInstance().sendCbas(getPrefixCBASObj(),
                    "fail");
            showDialog(TextUtils.isEmpty(msg) ? getResources()
                    .getString(R.string.bind_phone_fail) : msg);
        }
    }

    protected void finishBind() {
        // Without a listener the login dialog closes and login continues with the bound account;
        // otherwise the listener decides what happens next.
        if (bindSuccessListener == null) {
            LoginManager.getInstance().dismissLoginDialog();
            ComponentManager.getInstance().continueLogin(account);
        } else {
            bindSuccessListener.onBindSuccess(account);
        }
    }

    @Override
    public void handleGainVerifyCodeResult(String error, String msg) {
        // On success nothing changes, because the countdown started in requestVerifyCode is
        // already running.
        if (TextUtils.equals(error, "0")) {
        } else {
            // Error "-3102" opens the user-name dialog for the typed number instead of the error
            // dialog.
            if ("-3102".equals(error)){
                showSetUserNameDialog();
            }else{
                resetVerifyCodeButton();
                showDialog(TextUtils.isEmpty(msg) ? getResources().getString(
                        R.string.gain_verify_code_fail) : msg);
            }
        }
    }

    private void showSetUserNameDialog() {
        SetUserNameView setUserNameView = (SetUserNameView) LayoutInflater.from(getContext())
                .inflate(R.layout.set_username_dialog_layout, null);
        setUserNameView.setmMobile(mobile);
        setUserNameView.setCbasPrefix(LoginManager.getInstance().getCbasPrefix());
        Dialog dialog = new Dialog(getContext());
        Window window = dialog.getWindow();
        // requestFeature must run before setContentView, or the window throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setUserNameView.setmDialog(dialog);
        dialog.setContentView(setUserNameView);
        // The dialog is 280 dp wide, centred, dimmed at 0.5 behind it, and cannot be closed by
        // tapping outside.
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.5f;
        params.width = getResources().getDimensionPixelSize(R.dimen.dp_280);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        params.windowAnimations = R.style.popwin_anim_fade;
        int resId = ColorUtil.getDrawableRes(getContext(),
                R.drawable.feedback_dialog_background);
        window.setBackgroundDrawableResource(resId);
        dialog.onWindowAttributesChanged(params);
        dialog.show();
    }

    /**
     * 手机号加密
     */
    private String encryptMobile() {
        // Returns null when mobile or the public key is empty, or when encryption fails. Otherwise
        // the number's bytes are RSA-encrypted with the configured public key, Base64-encoded,
        // then URL-encoded as GBK.
        if (!TextUtils.isEmpty(mobile)) {
            String publicKey = RsaConfig.INSTANCE.getPublicKey();
            if (!TextUtils.isEmpty(publicKey)) {
                RsaEncryptor rsa = new RsaEncryptor();
                try {
                    rsa.loadPublicKey(publicKey);
                    byte[] encryptData = rsa.encrypt(rsa.getPublicKey(), mobile.getBytes());
                    final Base64Encoder encoder = new Base64Encoder();
                    return URLEncoder.encode(encoder.encode(encryptData),
                            "GBK");
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
        }
        return null;
    }

    public void setBindPhoneListener(ComponentManager.BindSuccessListener listener) {
        bindSuccessListener = listener;
    }

    @Override
    public void onTimerChanged(int remainSecond) {
        // Each tick stores the remaining seconds and shows them on the button.
        remainSeconds = remainSecond;
        verifyCodeButton.setText(String.format(getResources()
                .getString(R.string.verify_code_remain_time), String.valueOf(remainSeconds)));
    }

    @Override
    public void onTimerStarted(int totalSecond) {
        // Disables the button for the whole countdown; the text watchers keep it disabled while
        // remainSeconds is above 0.
        remainSeconds = totalSecond;
        verifyCodeButton.setText(String.format(getResources()
                .getString(R.string.verify_code_remain_time), String.valueOf(remainSeconds)));

        verifyCodeButton.setClickable(false);
        verifyCodeButton.setTextColor(ColorUtil.getColor(getContext(), R.color.weituo_button_unclickable));
    }

    @Override
    public void onTimerOver() {
        // Resetting remainSeconds to 0 first lets resetVerifyCodeButton enable the button for a
        // valid number.
        remainSeconds = 0;
        resetVerifyCodeButton();
    }

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs only if no bind reply arrived within 20 s.
            dismissProgressDialog();
            showDialog(getResources().getString(R.string.bind_phone_time_out));
        }
    };
}
