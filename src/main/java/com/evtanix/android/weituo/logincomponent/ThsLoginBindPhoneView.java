/*
 * Binds a phone number to a login: the user types a phone number and a verify code of up to 6
 * characters, asks for the code, then submits the bind request. Asking for a code starts the
 * shared 120-second CheckCodeTimer. Its callbacks update the "get code" label and the remainTime
 * field, which keeps that button disabled while a countdown runs. Submitting snapshots the phone
 * and country code, sends the request, shows a progress dialog and arms a 20-second timeout.
 * Results arrive through bus observers that exist only while the view is attached. A success
 * stores the phone and then either reports login success at once or sets waitingForAuth, so that
 * authListener finishes the login on the next auth refresh.
 */
package com.evtanix.android.weituo.logincomponent;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.evtanix.android.weituo.component.HXProgressDialogWithoutCloseBtn;
import com.evtanix.android.weituo.view.ClearableEditText;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.plat.monitrade.R;
import com.evtanix.thslogin_export.bus.generated.anno.EventsDefineAsAuthEvents;

import unnamed.AccountInfo;
import unnamed.AccountManager5;
import unnamed.BindPhoneResults;
import unnamed.CbasParams;
import unnamed.CbasTracker;
import unnamed.CommonDialog;
import unnamed.ComponentManager;
import unnamed.CheckCodeTimer;
import unnamed.DialogFactory2;
import unnamed.HexinKeyboard;
import unnamed.LoginComponent;
import unnamed.LoginNavigator;
import unnamed.NetworkUtils2;
import unnamed.PhoneNumberStore;
import unnamed.RefreshManager;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;
import unnamed.UiThreadHelper;
import unnamed.UserManager;

public class ThsLoginBindPhoneView extends LinearLayout implements View.OnClickListener, LoginComponent, CheckCodeTimer.TimerListener {
    private ClearableEditText phoneEdit;
    private ClearableEditText verifyCodeEdit;
    private TextView gainVerifyCodeView;
    private TextView checkCodeLabel;
    private TextView bindPhoneButton;
    private TextView countryCodeLabel;
    private HexinKeyboard keyboard;
    /**
     * Overwritten on each code request and each bind click. successObserver saves this value, not
     * the live field text, so edits made after the click do not change what gets stored.
     */
    private String phoneNumber;
    private String countryCode;
    private Dialog progressDialog;
    /**
     * Never reset in this class, so the "input" tracking event goes out at most once per view
     * instance.
     */
    private boolean inputTracked;
    /** Remaining countdown seconds of the verify code timer; 0 when idle. */
    private int remainTime = 0;
    /** Set when a bind succeeded but the login has to wait for the auth refresh. */
    private boolean waitingForAuth = false;

    public ThsLoginBindPhoneView(Context context) {
        super(context);
    }

    public ThsLoginBindPhoneView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ThsLoginBindPhoneView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are resolved here, so applyTheme, the watchers and initKeyboard all depend
        // on inflation having finished first.
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever is not tied to a lifecycle, so this registration must be paired with
        // unregisterObservers on detach or the observers would outlive the view.
        registerObservers();
        CheckCodeTimer.getInstance().addListener(this);
        RefreshManager.getInstance().addListener(this.authListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterObservers();
        CheckCodeTimer.getInstance().removeListener(this);
        RefreshManager.getInstance().removeListener(this.authListener);
    }

    private void unregisterObservers() {
        // Removal works only because successObserver and failObserver are the same instances that
        // were registered in registerObservers.
        BusAnno.Companion.get().by(EventsDefineAsAuthEvents.class).bindPhoneSuccess().removeObserver(this.successObserver);
        BusAnno.Companion.get().by(EventsDefineAsAuthEvents.class).bindPhoneFail().removeObserver(this.failObserver);
    }

    private void initView() {
        this.countryCodeLabel = (TextView) findViewById(R.id.tv_label_counrycode);
        findViewById(R.id.view_countrycode).setOnClickListener(this);
        this.checkCodeLabel = (TextView) findViewById(R.id.tv_label_checkcode);
        this.phoneEdit = (ClearableEditText) findViewById(R.id.bind_phone_edit);
        this.phoneEdit.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit needs both a phone valid for the label's country code and a non-empty
                // code. For example, a valid phone with an empty code field leaves submit
                // disabled.
                boolean submitEnabled = NetworkUtils2.isPhoneValid(s.toString(), ThsLoginBindPhoneView.this.countryCodeLabel.getText().toString().trim())
                        && !TextUtils.isEmpty(ThsLoginBindPhoneView.this.verifyCodeEdit.getText());
                ThsLoginBindPhoneView.this.setSubmitEnabled(submitEnabled);
                // Requesting a code additionally needs remainTime == 0, so typing during a
                // countdown cannot re-enable the button.
                ThsLoginBindPhoneView.this.setGainCodeEnabled(NetworkUtils2.isPhoneValid(s.toString(),
                        ThsLoginBindPhoneView.this.countryCodeLabel.getText().toString().trim()) && ThsLoginBindPhoneView.this.remainTime == 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!ThsLoginBindPhoneView.this.inputTracked) {
                    CbasTracker.getInstance().sendCbas("input");
                    ThsLoginBindPhoneView.this.inputTracked = true;
                }
            }
        });
        this.verifyCodeEdit = (ClearableEditText) findViewById(R.id.verify_code_edit);
        // Caps the verify code at 6 characters.
        this.verifyCodeEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        this.verifyCodeEdit.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher's submit rule from the code side, so an edit in either
                // field updates the button.
                ThsLoginBindPhoneView.this.setSubmitEnabled(NetworkUtils2.isPhoneValid(ThsLoginBindPhoneView.this.phoneEdit.getText().trim(), ThsLoginBindPhoneView.this.countryCodeLabel.getText().toString().trim()) && !TextUtils.isEmpty(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.gainVerifyCodeView = (TextView) findViewById(R.id.gain_verify_code);
        this.bindPhoneButton = (TextView) findViewById(R.id.bind_phone_button);
    }

    private void registerObservers() {
        BusAnno.Companion.get().by(EventsDefineAsAuthEvents.class).bindPhoneSuccess().observeForever(this.successObserver);
        BusAnno.Companion.get().by(EventsDefineAsAuthEvents.class).bindPhoneFail().observeForever(this.failObserver);
    }

    private void applyTheme() {
        int textColor = ThemeUtils.getColor(getContext(), R.color.gray_323232);
        int hintColor = ThemeUtils.getColor(getContext(), R.color.gray_CCCCCC);
        int linkColor = ThemeUtils.getColor(getContext(), R.color.blue_4691EE);
        int lineColor = ThemeUtils.getColor(getContext(), R.color.weituo_login_component_line_background);
        this.phoneEdit.setTextColor(textColor);
        this.phoneEdit.setHintTextColor(hintColor);
        this.checkCodeLabel.setTextColor(textColor);
        this.verifyCodeEdit.setTextColor(textColor);
        this.verifyCodeEdit.setHintTextColor(hintColor);
        this.gainVerifyCodeView.setTextColor(linkColor);
        this.countryCodeLabel.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        ((TextView) findViewById(R.id.bind_phone_tips)).setTextColor(textColor);
        findViewById(R.id.line0).setBackgroundColor(lineColor);
        findViewById(androidx.loader.R.id.line1).setBackgroundColor(lineColor);
        findViewById(R.id.line2).setBackgroundColor(lineColor);
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.weituo_login_component_viewgrounp_background));
        // Both buttons start disabled. Only the text watchers and initCountryCode turn them back
        // on.
        setSubmitEnabled(false);
        setGainCodeEnabled(false);
    }

    private void initCountryCode() {
        // "+86" is applied only when the label is empty, so a code chosen earlier survives later
        // shows.
        if (TextUtils.isEmpty(this.countryCodeLabel.getText().toString())) {
            this.countryCodeLabel.setText("+86");
        }
        String selectedCode = UserManager.INSTANCE.getSelectedCountryCode();
        // The pending selection is cleared once it has been read, so returning to this view does
        // not apply it again.
        PhoneNumberStore.INSTANCE.setSelectedCountryCode(null);
        if (!TextUtils.isEmpty(selectedCode)) {
            // Strips any "+" before adding one. Both "86" and "+86" therefore become "+86".
            String code = StringUtils2.replace(selectedCode, "+", "");
            this.countryCodeLabel.setText(String.format("+%s", code));
            // Phone validity depends on the country code, so the gain-code state is re-checked
            // after the code changes.
            setGainCodeEnabled(NetworkUtils2.isPhoneValid(this.phoneEdit.getText().trim(), this.countryCodeLabel.getText().toString().trim()) && this.remainTime == 0);
        }
    }

    private void setSubmitEnabled(boolean z) {
        // The disabled branch leaves the click listener in place. Only setClickable(false) stops
        // clicks from reaching onBindPhoneClick.
        this.bindPhoneButton.setClickable(z);
        if (z) {
            this.bindPhoneButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.weituo_buy_corner_button_background));
            this.bindPhoneButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_login_component_clickable_textcolor));
            this.bindPhoneButton.setOnClickListener(this);
            return;
        }
        this.bindPhoneButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.weituo_login_component_corner_button_background));
        this.bindPhoneButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_login_component_unclickable_textcolor));
    }

    private void setGainCodeEnabled(boolean z) {
        this.gainVerifyCodeView.setClickable(z);
        if (z) {
            this.gainVerifyCodeView.setTextColor(ThemeUtils.getColor(getContext(), R.color.blue_4691EE));
            this.gainVerifyCodeView.setOnClickListener(this);
            return;
        }
        this.gainVerifyCodeView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_CCCCCC));
    }

    protected void initKeyboard() {
        // The keyboard is rebuilt only when missing or no longer valid. The phone and code fields
        // share one keyboard instance.
        if (this.keyboard == null || !this.keyboard.isValid()) {
            this.keyboard = new HexinKeyboard(getContext());
            HexinKeyboard.KeyboardConfig keyboardConfig = new HexinKeyboard.KeyboardConfig(this.phoneEdit.getEditText(), 9);
            keyboardConfig.setEnabled(true);
            this.keyboard.addConfig(keyboardConfig);
            HexinKeyboard.KeyboardConfig keyboardConfig2 = new HexinKeyboard.KeyboardConfig(this.verifyCodeEdit.getEditText(), 9);
            keyboardConfig2.setEnabled(true);
            this.keyboard.addConfig(keyboardConfig2);
        }
    }

    @Override
    public void init(CbasParams cbasParams) {
    }

    @Override
    public void showLoginComponentView(AccountInfo accountInfo, int i) {
        applyTheme();
        initKeyboard();
        initCountryCode();
        CbasTracker.getInstance().setJumpToCountryCode(false);
        // Focus is requested after a 200 ms delay. hideLoginComponentView cancels it if the view
        // is hidden first.
        UiThreadHelper.postDelayed(this.focusRunnable, 200L);
    }

    @Override
    public void hideLoginComponentView() {
        // Hiding clears the code field and restores the "get code" label and state from phone
        // validity alone.
        resetGainVerifyCode();
        if (this.keyboard != null) {
            this.keyboard.hide();
        }
        UiThreadHelper.removeCallbacks(this.focusRunnable);
    }

    @Override
    public void requestLoginComponentFocus() {
    }

    @Override
    public void onWeituoLoginComponentRemove() {
        // Detaches both watchers and drops the keyboard, so a later showLoginComponentView builds
        // a new keyboard.
        this.verifyCodeEdit.removeTextWatcher();
        this.phoneEdit.removeTextWatcher();
        if (this.keyboard != null) {
            this.keyboard.hide();
            this.keyboard = null;
        }
        ComponentManager.getInstance().clear();
    }

    @Override
    public String getPrefixCBASObj() {
        return null;
    }

    @Override
    public String getCBASObj() {
        return null;
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public boolean isFold() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_phone_button:
                onBindPhoneClick();
                return;
            case R.id.gain_verify_code:
                // The countdown starts before the request is sent, which disables the button at
                // once through onTimerStarted.
                startCountdown();
                onGainVerifyCodeClick();
                return;
            case R.id.view_countrycode:
                chooseCountryCode();
                return;
            default:
                return;
        }
    }

    private void chooseCountryCode() {
        LoginNavigator.INSTANCE.startPage(getContext(), "directStartCountryCode");
        StatisticsUtil.sendClickEvent("login.phone.choosearea", 2755, false);
        CbasTracker.getInstance().setJumpToCountryCode(true);
        CbasTracker.getInstance().dismissLoginDialog();
    }

    void startCountdown() {
        // Uses the process-wide timer instance. This view receives ticks through the listener
        // added in onAttachedToWindow, as well as through the listener passed here.
        CheckCodeTimer.getInstance().start(120, this);
    }

    private void onBindPhoneClick() {
        this.phoneNumber = this.phoneEdit.getText();
        this.countryCode = this.countryCodeLabel.getText().toString();
        // The request goes out before the dialog is shown. The 20 s timeout is cancelled by
        // whichever bus observer fires first.
        sendBindPhoneRequest();
        showProgressDialog();
        UiThreadHelper.postDelayed(this.timeoutRunnable, 20000L);
    }

    private void showTipDialog(String str) {
        CommonDialog dialog = DialogFactory2.createOneButtonDialog(getContext(), getResources().getString(R.string.exit_dialog_title), (CharSequence) str,
                getResources().getString(R.string.exit_dialog_commit));
        // createOneButtonDialog may return null, in which case nothing is shown.
        if (dialog != null) {
            ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(view -> dialog.dismiss());
            dialog.show();
        }
    }

    private void onGainVerifyCodeClick() {
        CbasTracker.getInstance().sendCbas("phone");
        this.phoneNumber = this.phoneEdit.getText();
        this.countryCode = this.countryCodeLabel.getText().toString();
        this.verifyCodeEdit.requestEditTextFocus();
        sendVerifyCodeRequest();
    }

    private void showProgressDialog() {
        // Dismisses a dialog that is still showing before a new one replaces the field, so the old
        // one is not left on screen without a reference.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        HXProgressDialogWithoutCloseBtn progressView = (HXProgressDialogWithoutCloseBtn) LayoutInflater.from(getContext()).inflate(R.layout.dialog_view_without_close, null);
        progressView.setDialogContent(getResources().getString(R.string.bind_phone_in_progress));
        this.progressDialog = HXProgressDialogWithoutCloseBtn.createDialog(progressView);
        if (this.progressDialog != null) {
            // Dismissal from any path (result, failure or timeout) also stops the waiting view.
            this.progressDialog.setOnDismissListener(dialogInterface -> progressView.hideDialogView());
            this.progressDialog.show();
            this.progressDialog.setCanceledOnTouchOutside(false);
            progressView.showWaitingView();
        }
    }

    private void dismissProgressDialog() {
        // Wrapped in runOnUiThread so timeout, observer or auth callbacks can call it from any
        // thread.
        UiThreadHelper.runOnUiThread(() -> {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        });
    }

    private void resetGainVerifyCode() {
        if (this.gainVerifyCodeView != null) {
            // Unlike the text watchers, this ignores remainTime. It is called from onTimerOver
            // after remainTime is reset to 0, and from hideLoginComponentView.
            if (NetworkUtils2.isPhoneValid(this.phoneEdit.getText().trim(), this.countryCodeLabel.getText().toString().trim())) {
                this.gainVerifyCodeView.setTextColor(ThemeUtils.getColor(getContext(), R.color.new_blue));
                this.gainVerifyCodeView.setClickable(true);
                this.gainVerifyCodeView.setOnClickListener(this);
            } else {
                this.gainVerifyCodeView.setClickable(false);
                this.gainVerifyCodeView.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_button_unclickable));
            }
            this.gainVerifyCodeView.setText(getResources().getString(R.string.get_verify_code));
        }
        if (this.verifyCodeEdit != null) {
            this.verifyCodeEdit.setText("");
        }
    }

    protected void notifyLoginSuccess() {
        UiThreadHelper.runOnUiThread(() -> {
            // If no login listener is registered, neither the dialog dismissal nor the success
            // callback happens.
            if (CbasTracker.getInstance().getThsLoginListener() != null) {
                CbasTracker.getInstance().dismissLoginDialog();
                CbasTracker.getInstance().getThsLoginListener().onThsLoginSuccess();
            }
        });
    }

    private void sendVerifyCodeRequest() {
        // An empty country code is sent when the label has not been resolved.
        String str = this.countryCodeLabel != null ? this.countryCodeLabel.getText().toString().trim() : "";
        AccountManager5.INSTANCE.requestVerifyCode(getContext(), 0, this.phoneEdit.getText(), str, "", false);
    }

    private void sendBindPhoneRequest() {
        // Phone and country code come from the click snapshot, but the verify code is read from
        // the field at send time.
        AccountManager5.INSTANCE.bindPhone(getContext(), this.phoneNumber, this.verifyCodeEdit.getText(), this.countryCode, false);
    }

    @Override
    public void onTimerChanged(int remain) {
        this.gainVerifyCodeView.setText(String.format(getResources().getString(R.string.verify_code_remain_time), String.valueOf(remain)));
        // Kept in sync on every tick because the phone watcher uses remainTime to decide whether
        // requesting a code is allowed.
        this.remainTime = remain;
    }

    @Override
    public void onTimerStarted(int i) {
        if (this.gainVerifyCodeView != null) {
            this.gainVerifyCodeView.setText(String.format(getResources().getString(R.string.verify_code_remain_time), String.valueOf(i)));
            // Disabled for the whole countdown. onTimerOver re-enables it through
            // resetGainVerifyCode.
            this.gainVerifyCodeView.setClickable(false);
            this.gainVerifyCodeView.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_button_unclickable));
        }
    }

    @Override
    public void onTimerOver() {
        // Must be reset before later phone edits can re-enable the button through the watcher.
        this.remainTime = 0;
        resetGainVerifyCode();
    }

    private RefreshManager.Listener authListener = authResult -> {
        // Acts only after successObserver has set the flag. Clearing it first makes one bind
        // complete the login only once, even if several refreshes arrive.
        if (this.waitingForAuth) {
            this.waitingForAuth = false;
            dismissProgressDialog();
            notifyLoginSuccess();
        }
    };

    private Observer<BindPhoneResults.SuccessResult> successObserver = new Observer<BindPhoneResults.SuccessResult>() {
        @Override
        public void onChanged(BindPhoneResults.SuccessResult successResult) {
            // Cancels the timeout so the "timed out" tip cannot follow a success.
            UiThreadHelper.removeCallbacks(ThsLoginBindPhoneView.this.timeoutRunnable);
            PhoneNumberStore.INSTANCE.saveBindPhone(ThsLoginBindPhoneView.this.phoneNumber, ThsLoginBindPhoneView.this.countryCode, true);
            PhoneNumberStore.INSTANCE.setLastBindPhone(ThsLoginBindPhoneView.this.phoneNumber);
            // A repeated success while already waiting neither overwrites the flag nor notifies
            // twice. If needWaitAuth() is false, the login finishes here. Otherwise authListener
            // finishes it.
            if (!ThsLoginBindPhoneView.this.waitingForAuth) {
                ThsLoginBindPhoneView.this.waitingForAuth = successResult.needWaitAuth();
                if (!ThsLoginBindPhoneView.this.waitingForAuth) {
                    ThsLoginBindPhoneView.this.dismissProgressDialog();
                    ThsLoginBindPhoneView.this.notifyLoginSuccess();
                }
            }
        }
    };

    private Observer<BindPhoneResults.ErrorResult> failObserver = new Observer<BindPhoneResults.ErrorResult>() {
        @Override
        public void onChanged(BindPhoneResults.ErrorResult errorResult) {
            UiThreadHelper.removeCallbacks(ThsLoginBindPhoneView.this.timeoutRunnable);
            // Error code 1003 is tracked under its own event name, and every other code is tracked
            // under a shared one. The server message is then shown in either case.
            if (1003 == errorResult.getCode()) {
                CbasTracker.getInstance().sendCbas("fail.yanzheng");
            } else {
                CbasTracker.getInstance().sendCbas("fail.qita");
            }
            ThsLoginBindPhoneView.this.dismissProgressDialog();
            ThsLoginBindPhoneView.this.showTipDialog(errorResult.getMessage());
        }
    };

    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards against the delayed post running before the views are resolved.
            if (ThsLoginBindPhoneView.this.phoneEdit != null) {
                ThsLoginBindPhoneView.this.phoneEdit.requestEditTextFocus();
            }
        }
    };

    /**
     * Fires 20 s after a bind click unless a success or fail observer has removed it first.
     */
    private Runnable timeoutRunnable = () -> {
        dismissProgressDialog();
        showTipDialog(getResources().getString(R.string.bind_phone_time_out));
    };
}
