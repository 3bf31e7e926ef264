/*
 * A RelativeLayout that holds the phone-number and SMS-code login form. After inflation, bindViews
 * finds the children, sets their margins and links the agreement checkbox to the third-party login
 * view. The host must then call initLoginView before onForeground or any click, because those use
 * viewModel. initLoginView applies colours, registers listeners and fills in the cached phone
 * number. Text changes run refreshInputState, which enables the get-code button and the login
 * button theme from the phone, zone and code checks. A code request that succeeds starts a shared
 * TimerManager countdown, which swaps the button for a timer. A login click is delayed by
 * LOGIN_DELAY, and the host reports the result through onLoginError or onLoginSuccess.
 */
package com.evtanix.thslogin.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.evtanix.thslogin.ui.login.LoginFragment;
import com.evtanix.thslogin.ui.login.LoginViewModel;

import unnamed.Cbas;
import unnamed.MainThreadHelper;
import unnamed.StringUtil;
import unnamed.CheckCodeManager;
import unnamed.R;
import unnamed.AuthCallback;
import unnamed.CountryCodeStore;
import unnamed.PhoneUtil;
import unnamed.CbasViewUtil;
import unnamed.LoginCache;
import unnamed.CheckCodeHelper;
import unnamed.ActionCallback;
import unnamed.TipPopup;
import unnamed.SimpleTextWatcher;
import unnamed.ColorUtil;
import unnamed.DimenUtil;
import unnamed.NetworkUtil;
import unnamed.TimerManager;
import unnamed.Logger;

public class PhoneCheckCodeLogin extends RelativeLayout implements View.OnClickListener {
    private EditText phoneInput;
    private EditText codeInput;
    private TextView zoneText;
    private ImageView selectIcon;


    private ImageView clearPhoneIcon;
    private ImageView clearCodeIcon;

    //统一的验证码获取按钮
    private TextView getCodeButton;
    private TextView timerText;
    private TextView tipText;
    private TextView switchAccountText;
    //隐私协议阅读提示
    private TextView readTipsText;

    private LoginButtonLayout loginButton;

    private TextView titleText = null;

    //对外面的回调
    private AuthCallback callback;

    /**
     * Receives the agreement checkbox and every change to its checked state.
     */
    private ThirdLogin thirdLogin;

    private LoginViewModel viewModel;
    private LoginFragment.LoginModeListener loginListener;

    private View divide1;
    private View divide2;
    private View countryCodeClickView;

    private CheckBox readCheckBox;

    /**
     * Number of code requests that came back with error code 0. When above zero, the event name
     * becomes "reobtain" and the button text becomes REGET_CHECKCODE_TEXT. onRemove resets it to
     * 0.
     */
    private int obtainCount = 0;
    //选择国家代码按钮的上次点击时间，用于防止重复点击
    private long lastClickTime = 0;

    //登录请求延迟
    public static final int LOGIN_DELAY = 500;
    //获取验证码时间
    public static final int GET_CHECKCODE_TIME = 60;
    public static final int FIRST_GET_CHECKCODE_TIME = 30;
    //获取验证码文本
    public static final String GET_CHECKCODE_TEXT = "获取验证码";
    //重新获取验证码
    public static final String REGET_CHECKCODE_TEXT = "重新获取";

    public static final String NO_INPUT = "";


    public PhoneCheckCodeLogin(Context context) {
        super(context);
    }

    public PhoneCheckCodeLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneCheckCodeLogin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // init
        bindViews();
    }

    /**
     * Only finds views and sets margins. Click, text and focus listeners wait for bindListeners,
     * which initLoginView calls.
     */
    private void bindViews() {
        titleText = findViewById(R.id.checkcode_title);
        tipText = findViewById(R.id.checkcode_tip);

        getCodeButton = findViewById(R.id.get_checkcode);
        phoneInput = findViewById(R.id.phone_number);
        codeInput = findViewById(R.id.checkcode_input);
        timerText = findViewById(R.id.checkcode_timer);
        switchAccountText = findViewById(R.id.switch_account);
        loginButton = findViewById(R.id.login_button_layout);

        zoneText = findViewById(R.id.zone_number);
        selectIcon = findViewById(R.id.icon_select);
        divide1 = findViewById(R.id.divide1);
        divide2 = findViewById(R.id.divide2);

        countryCodeClickView = findViewById(R.id.country_code_click_area);
        // 隐私协议
        readTipsText = findViewById(R.id.login_read_tips);
        thirdLogin = findViewById(R.id.third_login_view);
        readCheckBox = findViewById(R.id.cb_read_agree);

        clearPhoneIcon = findViewById(R.id.clear_phoneNumber);
        clearCodeIcon = findViewById(R.id.clear_checkcode);

        // INVISIBLE keeps the icons' space in the layout. The focus listeners and the text
        // watchers show them later.
        clearCodeIcon.setVisibility(INVISIBLE);
        clearPhoneIcon.setVisibility(INVISIBLE);

        adjustMargins();
        // 第三方登录
        thirdLogin.setAgreeCheckBox(readCheckBox);
        // Keeps thirdLogin's agreement state the same as the checkbox, so third-party login
        // follows the same agreement rule as phone login.
        readCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                thirdLogin.setAgreePrivacyTreaties(isChecked);
            }
        });
    }

    /**
     * Replaces the layout margins with dimension pixel sizes, but only where the params are
     * MarginLayoutParams. The params are changed in place during onFinishInflate, before the view
     * is laid out.
     */
    private void adjustMargins() {
        ViewGroup.LayoutParams layoutParams = titleText.getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) layoutParams).topMargin = DimenUtil.instance.getDimensionPixelSize(R.dimen.dp_20);
        }
        layoutParams = findViewById(R.id.phone_layout).getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) layoutParams).topMargin = DimenUtil.instance.getDimensionPixelSize(R.dimen.dp_28);
        }
        layoutParams = loginButton.getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) layoutParams).topMargin = DimenUtil.instance.getDimensionPixelSize(R.dimen.dp_24);
        }
        layoutParams = findViewById(R.id.third_login_view).getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) layoutParams).bottomMargin = DimenUtil.instance.getDimensionPixelSize(R.dimen.dp_20);
        }
    }


    private void bindListeners() {
        getCodeButton.setOnClickListener(this);
        switchAccountText.setOnClickListener(this);
        //点击登录
        loginButton.setOnClickListener(this);
        //清除验证码
        clearCodeIcon.setOnClickListener(this);
        //清除手机号
        clearPhoneIcon.setOnClickListener(this);
        countryCodeClickView.setOnClickListener(this);
        // The watchers are added before the cached number is written below, so phoneInput.setText
        // already runs refreshInputState through phoneWatcher.
        phoneInput.addTextChangedListener(phoneWatcher);
        codeInput.addTextChangedListener(codeWatcher);

        // The last phone number and country code are filled in only if they pass
        // NetworkUtil.isPhoneNumberValid. An empty cached country code leaves zoneText as the
        // layout set it.
        String phoneNumber = LoginCache.instance.getLastPhoneNumber(getContext());
        String countryCode = LoginCache.instance.getLastCountryCode(getContext());
        if (NetworkUtil.isPhoneNumberValid(phoneNumber, countryCode)) {
            if (!TextUtils.isEmpty(countryCode)) {
                zoneText.setText(countryCode);
            }
            phoneInput.setText(phoneNumber);
            // This comes after getCodeButton.setOnClickListener, which makes a view clickable.
            // Calling the status setter afterwards lets setClickable(false) take effect when the
            // cached number is invalid.
            setGetCheckCodeStatus(true);

        } else {
            setGetCheckCodeStatus(false);
        }
        // regist focus listener
        phoneInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    clearPhoneIcon.setVisibility(INVISIBLE);
                } else {
                    if (!TextUtils.isEmpty(phoneInput.getText().toString()))
                        clearPhoneIcon.setVisibility(VISIBLE);
                }
            }
        });
        codeInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    clearCodeIcon.setVisibility(INVISIBLE);
                } else {
                    if (!TextUtils.isEmpty(codeInput.getText().toString()))
                        clearCodeIcon.setVisibility(VISIBLE);
                }
            }
        });
    }


    /**
     * Sets getCodeButton to grey here. bindListeners runs after this in initLoginView, so it can
     * still turn the button blue when the cached number is valid.
     */
    private void applyColors() {
        Context context = getContext();

        titleText.setTextColor(ColorUtil.getColor(context, R.color.dialog_standrad_text_color));
        tipText.setTextColor(ColorUtil.getColor(context, R.color.gray_999999));
        switchAccountText.setTextColor(ColorUtil.getColor(context, R.color.gray_666666));
        getCodeButton.setTextColor(ColorUtil.getColor(context, R.color.gray_CCCCCC));
        timerText.setTextColor(ColorUtil.getColor(context, R.color.gray_CCCCCC));
        phoneInput.setHintTextColor(ColorUtil.getColor(context, R.color.gray_CCCCCC));
        codeInput.setHintTextColor(ColorUtil.getColor(context, R.color.gray_CCCCCC));
        phoneInput.setTextColor(ColorUtil.getColor(context, R.color.gray_323232));
        codeInput.setTextColor(ColorUtil.getColor(context, R.color.gray_666666));

        zoneText.setTextColor(ColorUtil.getColor(context, R.color.gray_666666));
        selectIcon.setImageResource(ColorUtil.getDrawableRes(getContext(), R.drawable.thslogin_icon_select));
        divide1.setBackgroundColor(ColorUtil.getColor(context, R.color.login_divide));
        divide2.setBackgroundColor(ColorUtil.getColor(context, R.color.login_divide));
        countryCodeClickView = findViewById(R.id.country_code_click_area);

        clearPhoneIcon.setImageResource(ColorUtil.getDrawableRes(context, R.drawable.thslogin_account_icon_delete));
        clearCodeIcon.setImageResource(ColorUtil.getDrawableRes(context, R.drawable.thslogin_account_icon_delete));

        loginButton.setTheme(false);
        readTipsText.setTextColor(ColorUtil.getColor(context, R.color.gray_999999));
        int checkBoxDrawable = ColorUtil.getDrawableRes(context, R.drawable.thslogin_checkbox_normal_selector);
        readCheckBox.setButtonDrawable(checkBoxDrawable);

        // Uses the "login.phone." prefix for the agreement tips text.
        CbasViewUtil.setReadTips(getContext(), readTipsText, getCBASObjPrefix(), false);
    }

    /**
     * Registers timerListener again so that a countdown running in the shared TimerManager keeps
     * updating this view after onRemove has removed the listener. The focus, cursor and
     * country-code work is posted with MainThreadHelper.runOnUiThread.
     */
    public void onForeground() {
        viewModel.logLoginEvent(-1, "login.phone");
        //只有当倒计时结束才能获取验证码
        TimerManager.getInstance().addListener(timerListener);

        MainThreadHelper.runOnUiThread(() -> {
            phoneInput.clearFocus();
            codeInput.clearFocus();
            if (!TextUtils.isEmpty(phoneInput.getText())) {
                // Puts the cursor at the end of a filled-in number.
                phoneInput.setSelection(phoneInput.getText().length());
            }
            //恢复选择的国别码
            restoreCountryCode();
        });
    }

    /**
     * Must run before onForeground and before any click or text change, because those use
     * viewModel and callback.
     */
    public void initLoginView(LoginViewModel viewModel, AuthCallback callback, LoginFragment.LoginModeListener listener) {
        this.viewModel = viewModel;
        this.callback = callback;
        this.loginListener = listener;
        applyColors();
        bindListeners();
    }

    /**
     * Resets the reobtain count and detaches timerListener. The countdown in TimerManager itself
     * is not stopped here.
     */
    public void onRemove() {
        obtainCount = 0;
        TimerManager.getInstance().removeListener(timerListener);
    }

    /**
     * Sets both the colour and clickability, so a grey button also ignores taps.
     */
    private void setGetCheckCodeStatus(boolean canGetCheckCode) {
        if (canGetCheckCode) {
            getCodeButton.setTextColor(ColorUtil.getColor(getContext(), R.color.blue_4691EE));
            getCodeButton.setClickable(true);
        } else {
            getCodeButton.setTextColor(ColorUtil.getColor(getContext(), R.color.gray_CCCCCC));
            getCodeButton.setClickable(false);
        }
    }

    /**
     * Reads the phone, code and zone when it runs, not when the button was tapped. Because there
     * is a single instance, doLogin can cancel a pending post before posting again.
     */
    final Runnable loginRunnable = new Runnable() {
        @Override
        public void run() {
            CheckCodeManager.instance.login(getContext(), 4,
                    phoneInput.getText().toString(), codeInput.getText().toString(),
                    zoneText.getText().toString(), callback);
        }
    };

    private void restoreCountryCode() {
        // The stored value is cleared before it is applied, so a later onForeground does not apply
        // the same selection twice.
        String lastSelect = CountryCodeStore.INSTANCE.getLastSelectCountryCode();
        CountryCodeStore.INSTANCE.setLastSelectCountryCode("");
        if (!TextUtils.isEmpty(lastSelect)) {
            setCountryCode(lastSelect);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.get_checkcode) {
            getCheckCode();

        } else if (id == R.id.switch_account) {
            switchToAccount();

        } else if (id == R.id.login_button_layout) {
            // The tap does nothing unless the phone and code checks pass and a callback was given.
            // If the agreement box is unchecked, "login.phone.noxieyi" is logged and the popup is
            // shown instead of logging in.
            if (isLoginReady()) {
                //没勾选协议，弹出协议窗口
                if (callback != null) {
                    if (readCheckBox.isChecked()) {
                        doLogin();
                    } else {
                        Cbas.instance.sendClick(getCBASObjPrefix() + ".noxieyi");
                        showAgreementDialog();
                    }
                }
            }

        } else if (id == R.id.clear_checkcode) {
            codeInput.setText("");
            clearCodeIcon.setVisibility(INVISIBLE);

        } else if (id == R.id.clear_phoneNumber) {
            phoneInput.setText("");
            clearPhoneIcon.setVisibility(INVISIBLE);

        } else if (id == R.id.country_code_click_area) {
            //选择国家代码
            if ((System.currentTimeMillis() - lastClickTime) > 200) {
                lastClickTime = System.currentTimeMillis();
                openCountryCodeSelector();
            }
        }
    }

    private void showAgreementDialog() {
        TipPopup tv = new TipPopup(getContext());
        // The popup gets the same checkbox, and its action calls doLogin.
        tv.setCheckBox(readCheckBox);
        tv.show(0, new ActionCallback() {
            @Override
            public void onAction() {
                doLogin();
            }
        });
    }


    private void openCountryCodeSelector() {
        Navigation.findNavController(PhoneCheckCodeLogin.this).navigate(R.id.thslogin_action_to_countrycodeselect3);

        Cbas.instance.sendClickEvent("login.phone.choosearea", 2755, false);
    }

    /**
     * Logs "login.phone.toacc" (the prefix has no separator before "toacc") and asks the listener
     * to change to mode 1.
     */
    private void switchToAccount() {
        String cbasObjPrefix = getCBASObjPrefix();
        String object = cbasObjPrefix + "toacc";
        viewModel.logLoginEvent(-1, object);

        if (loginListener != null) {
            loginListener.onModeChanged(1);
        }
    }

    private void doLogin() {
        // The phone and country code are stored in the view model before the login starts.
        viewModel.getMPhoneNumber().setValue(getPhoneNumber());
        viewModel.getMCountryCode().setValue(getCountryCode());

        loginButton.startAuth();

        String cbasObjPrefix = getCBASObjPrefix();
        String object = cbasObjPrefix + "login";
        viewModel.logLoginEvent(-1, object);

        // Debounces login: two taps within 500 ms cancel the first pending post, so only one
        // CheckCodeManager.login call runs.
        MainThreadHelper.removeCallbacks(loginRunnable);
        MainThreadHelper.postDelayed(loginRunnable, LOGIN_DELAY);
    }

    private void getCheckCode() {
        String cbasObjPrefix = getCBASObjPrefix();
        // The event is "login.phone.obtain" before the first request that succeeds and
        // "login.phone.reobtain" after it.
        String object = cbasObjPrefix + (obtainCount > 0 ? "reobtain" : "obtain");
        viewModel.logLoginEvent(-1, object);

        String phone = phoneInput.getText().toString().trim();
        // A blank or whitespace-only phone stops here, after the click event has been logged.
        if (!TextUtils.isEmpty(phone)) {
            Context context = getContext();
            // The lambda returns whether CheckCodeManager issued the request. If it did, the
            // button is disabled until the listener below turns it back on.
            CheckCodeHelper.request(context, () -> {
                String zone = zoneText.getText().toString().trim();
                Logger.debug(new Object[]{"countryCode = " + zone});
                boolean ret = CheckCodeManager.instance.requestCheckCode(context, 0, phone, zone, getListener());
                if (ret) {
                    setGetCheckCodeStatus(false);
                }
                return ret;
            });
        }
    }

    private CheckCodeHelper.Listener getListener() {

        // Every response turns the button back on. On error code 0, onTimerStarted then hides it
        // behind the countdown. Any other code logs "outstrip" when PhoneUtil.isObtainLimitError
        // matches and "error" otherwise.
        return (action, errorCode, phone, countryCode, sessionId) -> {
            setGetCheckCodeStatus(true);

            if (errorCode == 0) {
                startCountdown();
                obtainCount++;

            } else {
                String objectId;
                if (PhoneUtil.isObtainLimitError(errorCode)) {
                    objectId = "login.phone.obtain.outstrip";
                } else {
                    objectId = "login.phone.obtain.error";
                }
                viewModel.logLoginEvent(-1, objectId);
            }
        };
    }

    /**
     * Normalises to one leading plus: "+86" and "86" both become "+86". Empty or null input is
     * ignored. The inputs are rechecked because phone validity depends on the zone.
     */
    public void setCountryCode(String countryCode) {
        if (!TextUtils.isEmpty(countryCode)) {
            countryCode = StringUtil.replace(countryCode, "+", "");
            zoneText.setText("+" + countryCode);
            refreshInputState();
        }
    }

    private void startCountdown() {
        // Passes GET_CHECKCODE_TIME (60) to TimerManager, which reports each tick back through
        // timerListener.
        TimerManager.getInstance().start(GET_CHECKCODE_TIME, timerListener);
    }

    private void updateTimerText(int time) {
        String timerValue = PhoneUtil.formatCountdown(time);
        timerText.setText(timerValue);
    }

    /**
     * Shared with TimerManager. Starting the countdown swaps the button for the timer, each change
     * updates the timer text, and the end of the countdown swaps them back.
     */
    TimerManager.TimerListener timerListener = new TimerManager.TimerListener() {

        @Override
        public void onTimerChanged(int time) {
            updateTimerText(time);
        }

        @Override
        public void onTimerStarted(int time) {
            timerText.setVisibility(VISIBLE);
            getCodeButton.setVisibility(GONE);
            updateTimerText(time);
        }

        @Override
        public void onTimerOver() {
            timerText.setVisibility(GONE);
            // obtainCount decides whether the button shows "重新获取" or "获取验证码" once the countdown
            // ends.
            if (obtainCount > 0) {
                getCodeButton.setText(REGET_CHECKCODE_TEXT);
            } else {
                getCodeButton.setText(GET_CHECKCODE_TEXT);
            }
            getCodeButton.setVisibility(VISIBLE);
            // When the countdown ends, the button is enabled as soon as the phone field is
            // non-empty; NetworkUtil.isPhoneNumberValid is not checked here.
            boolean ret = !NO_INPUT.equals(phoneInput.getText().toString());
            setGetCheckCodeStatus(ret);
        }
    };

    private TextWatcher codeWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any change to the code resets the button label, which also clears an error message
            // left by onLoginError.
            loginButton.setTheme(isLoginReady());
            loginButton.resetLoginText();
            if (!TextUtils.isEmpty(codeInput.getText().toString())) {
                clearCodeIcon.setVisibility(VISIBLE);
            }
        }
    };

    private TextWatcher phoneWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshInputState();
        }
    };

    /**
     * True only when both checks pass: the phone against the current zone text, and the code with
     * PhoneUtil.isCheckCodeValid.
     */
    private boolean isLoginReady() {
        return (NetworkUtil.isPhoneNumberValid(phoneInput.getText().toString(), zoneText.getText().toString())
                && PhoneUtil.isCheckCodeValid(codeInput.getText().toString()));
    }

    /**
     * With a valid phone, the get-code button is enabled and the login theme follows the code
     * check. With an invalid phone, both are turned off. For example, a valid number with an empty
     * code gives a blue get-code button and the not-ready login look.
     */
    private void refreshInputState() {

        if (NetworkUtil.isPhoneNumberValid(phoneInput.getText().toString(), zoneText.getText().toString())) {

            setGetCheckCodeStatus(true);
            if (PhoneUtil.isCheckCodeValid(codeInput.getText().toString())) {
                loginButton.setTheme(true);
            } else {
                loginButton.setTheme(false);
            }
        } else {
            loginButton.setTheme(false);
            setGetCheckCodeStatus(false);
        }

        // The clear icon is shown for non-empty text but is never hidden here.
        if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
            clearPhoneIcon.setVisibility(VISIBLE);
        }

        loginButton.resetLoginText();

    }

    /**
     * Base of the event names used here, for example "login.phone.login", "login.phone.obtain" and
     * "login.phone.noxieyi".
     */
    public String getCBASObjPrefix() {
        return "login.phone.";
    }

    public String getPhoneNumber() {
        return phoneInput.getText().toString();
    }

    public String getCountryCode() {
        return zoneText.getText().toString();
    }

    /**
     * Stops the spinner, shows errMsg and shakes the label.
     */
    public void onLoginError(String errMsg) {
        loginButton.afterAuth(false, errMsg);

    }

    /**
     * Without a message, only the default label is restored.
     */
    public void onLoginError() {
        loginButton.resetLoginText();
    }

    /**
     * Shows the success icon and "登录成功".
     */
    public void onLoginSuccess() {
        loginButton.afterAuth(true, null);
    }
}
