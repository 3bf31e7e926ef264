/*
 * Account-and-password login panel. After inflation it binds its child views and sets top margins;
 * it applies theme colours and attaches listeners only once initLoginView supplies the view model,
 * auth callback and mode listener. Text watchers on both fields give the login button its active
 * look only while both fields hold text, and they show the matching clear button. Pressing login
 * with both fields filled runs doLogin at once if the agreement box is ticked, or after the
 * agreement dialog confirms. doLogin posts a delayed runnable that calls LoginService with the
 * current field text, and the host reports the outcome through onLoginError and onLoginSuccess,
 * which update the login button.
 */
package com.evtanix.thslogin.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.thslogin.ui.login.LoginFragment;
import com.evtanix.thslogin.ui.login.LoginViewModel;

import unnamed.AccountCache;
import unnamed.AgreementDialog;
import unnamed.AuthCallback;
import unnamed.CbasHelper;
import unnamed.CbasLogger;
import unnamed.ConfirmCallback;
import unnamed.DimenUtil;
import unnamed.LoginService;
import unnamed.R;
import unnamed.SimpleTextWatcher;
import unnamed.ThemeUtils;
import unnamed.ThreadUtils;

/**
 * 登录类型 账号密码登录
 */
public class AccountPasswordLogin extends LinearLayout implements View.OnClickListener {

    private EditText accountInput;
    private EditText passwordInput;
    private ImageView showPasswdButton;
    private ImageView clearPasswdButton;
    private ImageView clearAccountButton;
    private TextView accountLoginTitle;
    private TextView switchCheckcodeView;
    private TextView readTipsView;
    private CheckBox agreeCheckBox;
    private LoginButtonLayout loginButtonLayout;
    private View divide1;
    private View divide2;
    /**
     * Receives the login outcome from LoginService; while it is null, pressing login does nothing.
     */
    private AuthCallback authCallback;
    /**
     * Told mode 4 when the user switches to check-code login; may be null.
     */
    private LoginFragment.LoginModeListener switchListener;
    /**
     * When true, the password watcher ignores its next text-change callback and resets the flag;
     * it is set before the transformation method changes, so switching visibility is not treated
     * as an edit.
     */
    private boolean skipPasswordWatch = false;
    /**
     * Null until initLoginView runs; onForeground, togglePasswordVisibility, switchToCheckCode and
     * doLogin call it, so none of them may run before that.
     */
    private LoginViewModel loginViewModel = null;
    /**
     * Reads both fields when it runs, not when it is posted, so text typed during the 500 ms delay
     * is what gets sent.
     */
    final Runnable delayedLoginRunnable = new Runnable() {
        @Override
        public void run() {
            LoginService.INSTANCE.loginByAccount(getContext(), 1,
                accountInput.getText().toString(), passwordInput.getText().toString(), "", authCallback);
        }
    };
    /**
     * Tracks whether the password shows as plain text; the eye icon and the transformation method
     * are kept in step with it.
     */
    private boolean passwordVisible = false;

    public AccountPasswordLogin(Context context) {
        super(context);
    }

    public AccountPasswordLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountPasswordLogin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up here, once the children exist; initLoginView and everything after it
        // rely on these fields.
        bindViews();
        adjustMargins();
    }

    private void bindViews() {
        accountInput = findViewById(R.id.user_account);
        passwordInput = findViewById(R.id.password_input);
        showPasswdButton = findViewById(R.id.show_passwd);
        clearPasswdButton = findViewById(R.id.clear_passwd);
        clearAccountButton = findViewById(R.id.clear_account);
        accountLoginTitle = findViewById(R.id.account_login_title);
        switchCheckcodeView = findViewById(R.id.switch_checkcode);
        loginButtonLayout = findViewById(R.id.login_button_layout);
        divide1 = findViewById(R.id.divide1);
        divide2 = findViewById(R.id.divide2);
        readTipsView = findViewById(R.id.account_login_read_tips);
        agreeCheckBox = findViewById(R.id.cb_read_agree);
    }

    /**
     * Overrides the layout's top margins: the title gets dp_20 and the login button dp_24, both
     * converted by DimenUtil. The account row gets dp_28 converted the same way plus dp_26 as a
     * pixel offset. Each margin changes only when the params carry margins.
     */
    private void adjustMargins() {

        ViewGroup.LayoutParams loginMarginParams = accountLoginTitle.getLayoutParams();
        if (loginMarginParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) loginMarginParams).topMargin = DimenUtil.instance.dimenToPx(R.dimen.dp_20);
        }

        ViewGroup.LayoutParams accountParams = findViewById(R.id.account_layout).getLayoutParams();
        if (accountParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) accountParams).topMargin =
                DimenUtil.instance.dimenToPx(R.dimen.dp_28) + getResources().getDimensionPixelOffset(R.dimen.dp_26);
        }

        ViewGroup.LayoutParams loginButtonParams = loginButtonLayout.getLayoutParams();
        if (loginButtonParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) loginButtonParams).topMargin = DimenUtil.instance.dimenToPx(R.dimen.dp_24);
        }
    }

    /**
     * Attaches click, text and focus listeners, then restores the last account; it is called only
     * from initLoginView, after applyTheme.
     */
    private void bindListeners() {
        showPasswdButton.setOnClickListener(this);
        clearPasswdButton.setOnClickListener(this);
        switchCheckcodeView.setOnClickListener(this);
        loginButtonLayout.setOnClickListener(this);
        clearAccountButton.setOnClickListener(this);

        accountInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button looks active only when both fields hold text; for example, account
                // "abc" with an empty password gives setTheme(false).
                boolean isAccountInputFilled = !TextUtils.isEmpty(accountInput.getText().toString());
                boolean isPasswordInputFilled = !TextUtils.isEmpty(passwordInput.getText().toString());
                loginButtonLayout.setTheme(isAccountInputFilled && isPasswordInputFilled);
                clearAccountButton.setVisibility(isAccountInputFilled ? VISIBLE : GONE);
                loginButtonLayout.resetLoginText();
            }
        });

        passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (skipPasswordWatch) {
                    skipPasswordWatch = false;
                    return;
                }
                // Both flags are true when the field is non-empty, whatever their names say; they
                // drive the button look and the password clear button.
                boolean isAccountInputEmpty = !TextUtils.isEmpty(accountInput.getText().toString());
                boolean isPasswordInputEmpty = !TextUtils.isEmpty(passwordInput.getText().toString());
                loginButtonLayout.setTheme(isAccountInputEmpty && isPasswordInputEmpty);
                clearPasswdButton.setVisibility(isPasswordInputEmpty ? VISIBLE : GONE);
                loginButtonLayout.resetLoginText();
            }
        });

        // The cached account is filled in after the watchers are attached, so the account watcher
        // updates the button look.
        String account = AccountCache.instance.getLastAccount(getContext());
        if (!TextUtils.isEmpty(account)) {
            accountInput.setText(account);
        }

        // Losing focus hides the clear button but keeps its space (INVISIBLE); gaining focus shows
        // it only when the field has text.
        accountInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                clearAccountButton.setVisibility(INVISIBLE);
            } else if (!TextUtils.isEmpty(accountInput.getText().toString())) {
                clearAccountButton.setVisibility(VISIBLE);
            }
        });

        passwordInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                clearPasswdButton.setVisibility(INVISIBLE);
            } else if (!TextUtils.isEmpty(passwordInput.getText().toString())) {
                clearPasswdButton.setVisibility(VISIBLE);
            }
        });
        // Both clear buttons start GONE, overriding what the account watcher set when the cached
        // account was filled in.
        clearAccountButton.setVisibility(GONE);
        clearPasswdButton.setVisibility(GONE);
    }

    /**
     * Call this once the view is inflated; it stores the collaborators before applyTheme and
     * bindListeners, which use them.
     */
    public void initLoginView(LoginViewModel loginViewModel, AuthCallback authCallback, LoginFragment.LoginModeListener switchListener) {
        this.loginViewModel = loginViewModel;
        this.authCallback = authCallback;
        this.switchListener = switchListener;
        applyTheme();
        bindListeners();
    }

    private void applyTheme() {
        Context context = getContext();
        accountLoginTitle.setTextColor(ThemeUtils.getColor(context, R.color.dialog_standrad_text_color));
        switchCheckcodeView.setTextColor(ThemeUtils.getColor(context, R.color.gray_666666));
        accountInput.setHintTextColor(ThemeUtils.getColor(context, R.color.gray_CCCCCC));
        passwordInput.setHintTextColor(ThemeUtils.getColor(context, R.color.gray_CCCCCC));
        accountInput.setTextColor(ThemeUtils.getColor(context, R.color.gray_323232));
        passwordInput.setTextColor(ThemeUtils.getColor(context, R.color.gray_323232));
        showPasswdButton.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.thslogin_eye_close));
        clearPasswdButton.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.thslogin_account_icon_delete));
        clearAccountButton.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.thslogin_account_icon_delete));
        divide1.setBackgroundColor(ThemeUtils.getColor(context, R.color.login_divide));
        divide2.setBackgroundColor(ThemeUtils.getColor(context, R.color.login_divide));
        // The button starts with its inactive look until the watchers see both fields filled.
        loginButtonLayout.setTheme(false);
        readTipsView.setTextColor(ThemeUtils.getColor(context, R.color.gray_999999));
        int drawableResId = ThemeUtils.getDrawableId(context, R.drawable.thslogin_checkbox_normal_selector);
        agreeCheckBox.setButtonDrawable(drawableResId);
        // The agreement tip text is bound using the "login_account." prefix, not the "login.acc."
        // prefix used for click events.
        CbasHelper.bindTips(getContext(), readTipsView, getNewCBASObjPrefix(), false);
    }

    /**
     * Logs the "login.acc" event, then on a later pass of the main-thread queue clears focus from
     * both fields and moves the account cursor to its end.
     */
    public void onForeground() {
        loginViewModel.logLoginEvent(-1, "login.acc");
        //去掉焦点，光标移到账号末尾
        ThreadUtils.post(() -> {
            accountInput.clearFocus();
            passwordInput.clearFocus();
            if (!TextUtils.isEmpty(accountInput.getText())) {
                accountInput.setSelection(accountInput.getText().length());
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.show_passwd) {
            togglePasswordVisibility();
        } else if (id == R.id.clear_passwd) {
            passwordInput.setText("");
            clearPasswdButton.setVisibility(View.INVISIBLE);
        } else if (id == R.id.switch_checkcode) {
            switchToCheckCode();
        } else if (id == R.id.login_button_layout) {
            // Login needs both fields non-empty and an auth callback, or the tap is ignored; if
            // the agreement box is unticked, an event is logged and the dialog opens instead of
            // logging in.
            if (isInputFilled() && null != authCallback) {
                if (agreeCheckBox.isChecked()) {
                    doLogin();
                } else {
                    CbasLogger.instance.logEvent(getCBASObjPrefix()  + ".noxieyi");
                    showAgreementDialog();
                }
            }
        } else if (id == R.id.clear_account) {
            accountInput.setText("");
            clearAccountButton.setVisibility(View.INVISIBLE);
        }
    }

    private void showAgreementDialog() {
        // The checkbox is handed to the dialog; confirming calls doLogin, the same path a ticked
        // box takes.
        AgreementDialog dialog = new AgreementDialog(getContext());
        dialog.setCheckBox(agreeCheckBox);
        dialog.show(0, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                doLogin();
            }
        });
    }

    private void togglePasswordVisibility() {
        String cbasKey;
        // Set before the transformation changes, so the watcher skips the callback that this
        // change may cause.
        skipPasswordWatch = true;

        // Going from hidden to shown logs "login.acc.emergepwd" and shows the open eye; going from
        // shown to hidden logs "login.acc.encryptpwd" and shows the closed eye.
        if (!passwordVisible) {
            cbasKey = getCBASObjPrefix() + "emergepwd";
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswdButton.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.thslogin_eye));
        } else {
            cbasKey = getCBASObjPrefix() + "encryptpwd";
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswdButton.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.thslogin_eye_close));
        }

        loginViewModel.logLoginEvent(-1, cbasKey);
        passwordVisible = !passwordVisible;
        // Focus and cursor move to the end of the password, so typing continues from there after
        // the toggle.
        passwordInput.requestFocus();

        if (passwordInput.getText() != null) {
            passwordInput.setSelection(passwordInput.getText().length());
        }
    }

    private void switchToCheckCode() {
        String cbasKey = getCBASObjPrefix() + "tophone";
        loginViewModel.logLoginEvent(-1, cbasKey);

        if (switchListener != null) {
            // 4 is the mode value this view sends when switching to check-code login.
            switchListener.onModeChanged(4);
        }
    }

    private void doLogin() {
        // The button shows its in-progress state and "login.acc.login" is logged at once; the
        // LoginService call itself waits 500 ms.
        loginButtonLayout.startAuth();
        String cbasKey = getCBASObjPrefix() + "login";
        loginViewModel.logLoginEvent(-1, cbasKey);
        // Cancels a login still waiting from an earlier tap before posting, so repeated taps
        // within 500 ms restart the delay rather than queuing several calls.
        ThreadUtils.remove(delayedLoginRunnable);
        ThreadUtils.postDelayed(delayedLoginRunnable, 500);
    }


    /**
     * 密码错误时，自动显示用户输入密码
     */
    public void showPasswdWhenError() {
        // Posted to the main thread, and does nothing when the password is already visible; unlike
        // the eye button, it logs no event.
        ThreadUtils.post(() -> {
            if (!passwordVisible) {
                skipPasswordWatch = true;
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPasswdButton.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.thslogin_eye));
                passwordVisible = !passwordVisible;
                passwordInput.requestFocus();
                if (passwordInput.getText() != null) {
                    passwordInput.setSelection(passwordInput.getText().length());
                }
            }
        });
    }

    private boolean isInputFilled() {
        return !TextUtils.isEmpty(accountInput.getText().toString())
                && !TextUtils.isEmpty(passwordInput.getText().toString());
    }

    /**
     * Prefix for click-event keys; for example, adding "login" gives "login.acc.login".
     */
    public String getCBASObjPrefix() {
        return "login.acc.";
    }

    public String getNewCBASObjPrefix() {
        return "login_account.";
    }

    public String getAccount() {
        return accountInput.getText().toString();
    }

    /**
     * 登录失败，显示密码并展示错误提示
     *
     * @param errdetail 错误提示
     */
    public void onLoginError(String errdetail) {
        // The password reveal is posted, and the button shows the failure text with errdetail.
        showPasswdWhenError();
        loginButtonLayout.afterAuth(false, errdetail);
    }

    /**
     * A failure without detail only restores the button text; the password display stays as it is.
     */
    public void onLoginError() {
        loginButtonLayout.resetLoginText();
    }

    public void onLoginSuccess() {
        loginButtonLayout.afterAuth(true, null);
    }
}
