/*
 * Logs in an existing trading account, building on WeituoAddAccountView. The typed fields are
 * prefilled from the stored account according to accountType: type 2 uses the margin field, type 6
 * uses both fields, and other types use the main field. checkAccountChanged reads the typed values
 * into inputAccount and inputRzrqAccount and sets accountChanged. saveChangedAccount persists
 * those values, so it depends on a prior check. Changes are saved before jumping to the yyb
 * selector, or when the user confirms an auto-refresh dialog. A login click sends the built
 * request, and handleResult then resets the current account through AccountFactory.
 */
package com.evtanix.android.weituo.logincomponent;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountFactory;
import unnamed.AccountInfo;
import unnamed.AccountInfo2;
import unnamed.AccountSessionManager;
import unnamed.ActionRequest;
import unnamed.BinaryResponse;
import unnamed.CbasParams;
import unnamed.CbasTracker;
import unnamed.DialogFactory;
import unnamed.ExcludedRequestMarker;
import unnamed.LinkedAccount;
import unnamed.ListUtils;
import unnamed.LoginParam;
import unnamed.ResponseData;
import unnamed.StatisticsUtil;
import unnamed.StringUtil;
import unnamed.ThemeUtils;
import unnamed.UiThreadHelper;
import unnamed.YybSelectRequest;

public class WeituoAddAccountLoginView extends WeituoAddAccountView {
    /** Whether the typed account differs from the one stored in the current account. */
    private boolean accountChanged;
    /**
     * Filled only by checkAccountChanged and consumed by saveChangedAccount.
     */
    private String inputAccount;
    private String inputRzrqAccount;
    private RelativeLayout yybContainer;
    private TextView yybHintView;
    private TextView yybNameView;
    private ImageView yybArrowView;

    public WeituoAddAccountLoginView(Context context) {
        super(context);
    }

    public WeituoAddAccountLoginView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void handleResult(BinaryResponse response, String message, boolean isErrorResult) {
        super.handleResult(response, message, isErrorResult);
        // After the base class handles the response, the session manager is told the login
        // finished and the current account is replaced with a new one from AccountFactory.
        AccountSessionManager.getInstance().onAccountLoginFinished(this.account);
        setCurrentAccount(AccountFactory.create(116));
    }

    @Override
    protected void addRzrqPasswordWatcher() {
        // Type 2 accounts put focus on the margin field, and all other types on the main account
        // field.
        if (this.accountType == 2) {
            requestInputFocus(this.rzrqAccount, this.account.getAccount());
        } else {
            requestInputFocus(this.accountInput, this.account.getAccount());
        }
    }

    private void requestInputFocus(EditText editText, String str) {
        // Does nothing for a null field or an empty account. Otherwise it puts the cursor after
        // str.length() characters before requesting focus.
        if (editText != null && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str)) {
            editText.setSelection(str.length());
            editText.clearFocus();
            editText.setFocusable(true);
            editText.requestFocus();
            editText.setFocusableInTouchMode(true);
        }
    }

    @Override
    public void showLoginComponentView(AccountInfo accountInfo, int i) {
        // accountType defaults to 1 when there is no account yet.
        this.accountType = this.account != null ? this.account.getAccountType() : 1;
        super.showLoginComponentView(accountInfo, i);
        // qsType falls back to DEFAULT when the account's broker type is not numeric.
        this.qsType = StringUtil.isNumber(this.account.getQsType()) ? Integer.parseInt(this.account.getQsType()) : DEFAULT;
    }

    @Override
    public void init(LoginParam cbasParams) {
        if (cbasParams != null) {
            setBaseAccount(cbasParams.account);
            if (shouldShowYyb()) {
                // The yyb row is only made visible here. Nothing in this class hides it again.
                this.yybContainer.setVisibility(0);
                this.yybNameView.setText(this.account.getYybInfo().name);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        this.yybContainer = (RelativeLayout) findViewById(R.id.container_select_yyb);
        this.yybContainer.setOnClickListener(this);
        this.yybHintView = (TextView) findViewById(R.id.tv_hint_select_yyb);
        this.yybNameView = (TextView) findViewById(R.id.tv_yyb_name);
        this.yybArrowView = (ImageView) findViewById(R.id.ic_yyb_arrow_right);
    }

    private boolean shouldShowYyb() {
        // The yyb row needs the feature enabled, an account, and a yyb entry with a non-empty
        // yybId.
        if (!ListUtils.isYybSelectEnabled() || this.account == null) {
            return false;
        }
        AccountInfo2 yyb = this.account.getYybInfo();
        return yyb != null && !TextUtils.isEmpty(yyb.yybId);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        refreshAccountText();
        // The login button starts disabled. onInputChanged re-enables it once input arrives.
        setLoginButtonEnabled(false);
        this.yybHintView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        this.yybNameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        if (this.yybArrowView != null) {
            this.yybArrowView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.forward));
        }
    }

    private void setLoginButtonEnabled(boolean z) {
        this.loginButton.setClickable(z);
        if (z) {
            this.loginButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.weituo_buy_corner_button_background));
            this.loginButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_login_component_clickable_textcolor));
            this.loginButton.setOnClickListener(this);
            return;
        }
        this.loginButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.weituo_login_component_corner_button_background));
        this.loginButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_login_component_unclickable_textcolor));
    }

    @Override
    public void showDialog(String str, String str2) {
        UiThreadHelper.runOnUiThread(() -> {
            String string = getResources().getString(R.string.button_ok);
            Dialog dialog = DialogFactory.createDialog(getContext(), str, (CharSequence) str2, string);
            if (dialog != null) {
                ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(view -> {
                    // On OK, with autoRefresh set, any edited account is saved first and then the
                    // login page opens for the account. Without autoRefresh, the button only
                    // closes the dialog.
                    if (this.autoRefresh) {
                        if (this.accountChanged) {
                            saveChangedAccount();
                        }
                        CbasTracker.getInstance().gotoLoginPage(getContext(), 7, this.account, false);
                    }
                    dialog.dismiss();
                });
                dialog.show();
            }
        });
    }

    private void refreshAccountText() {
        if (this.account != null) {
            // Type 2 fills only the margin field. Type 6 fills the main field and also fills the
            // margin field when a linked margin account has a value. Other types fill only the
            // main field.
            if (this.accountType == 2) {
                this.rzrqAccount.setText(this.account.getAccount());
            } else if (this.accountType == 6) {
                this.accountInput.setText(this.account.getAccount());
                String rzrq = getRzrqAccount();
                if (!TextUtils.isEmpty(rzrq)) {
                    this.rzrqAccount.setText(rzrq);
                }
            } else {
                this.accountInput.setText(this.account.getAccount());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.container_select_yyb:
                gotoSelectYyb();
                return;
            case R.id.weituo_btn_login:
                onLoginClick();
                return;
            default:
                return;
        }
    }

    private void gotoSelectYyb() {
        StatisticsUtil.sendClickEvent("xzyyb", 2602, true);
        // Edits are saved before leaving for the selector, so they survive the page change. The
        // selector callback then stores the chosen yyb on the same account.
        checkAccountChanged();
        if (this.accountChanged) {
            saveChangedAccount();
        }
        ActionRequest actionRequest = new ActionRequest(0, 2013);
        YybSelectRequest yybSelectRequest = new YybSelectRequest(this.account.getYybInfo().brokerId, 2602, false, this.account.getLoginType());
        yybSelectRequest.setCallBack(selectedYyb -> {
            this.account.setLoginInfo(selectedYyb);
            AccountSessionManager.getInstance().updateAccount(this.account);
        });
        actionRequest.setParam(new EQGotoParam(0, yybSelectRequest));
        MiddlewareProxy.executorAction(actionRequest);
    }

    private void onLoginClick() {
        // Records the changed state before the dialog closes and the login request is sent.
        checkAccountChanged();
        CbasTracker.getInstance().dismissLoginDialog();
        loginThs(this.accountType);
    }

    @Override
    public void loginThs(int i) {
        // Nothing is sent unless ensureLogin passes. The same built parameters are both saved and
        // sent.
        if (ensureLogin()) {
            // The yyb is read once, so a later change of the account's yyb does not alter the
            // recorded login.
            AccountInfo2 loginYyb = this.account.getYybInfo();
            ResponseData buildLoginParam = buildLoginParam(this.account.getAccountType());
            // The login request is recorded through ListUtils before it is sent.
            ListUtils.saveLoginRequest(this.loginCallback, buildLoginParam, 0, this.account.getAccountType(), loginYyb);
            sendRequest(this.loginCallback, buildLoginParam, 0, this.account.getAccountType(), loginYyb);
        }
    }

    @Override
    public void hideLoginComponentView() {
        super.hideLoginComponentView();
        // Hiding records whether the input changed but does not save it.
        checkAccountChanged();
        CbasTracker.getInstance().dismissLoginDialog();
    }

    /** Reads the typed account(s) and records whether they differ from the stored ones. */
    private void checkAccountChanged() {
        if (this.accountType == 2) {
            this.inputAccount = getRZRQAccountString();
            this.accountChanged = !TextUtils.isEmpty(this.inputAccount.trim()) && !TextUtils.equals(this.inputAccount.trim(), this.account.getAccount());
        } else if (this.accountType == 6) {
            this.inputAccount = getAccountString();
            this.inputRzrqAccount = getRZRQAccountString();
            // Type 6 counts as changed when ListUtils.isNotEmpty accepts both trimmed inputs and
            // at least one differs from its stored value. For example, a matching account with a
            // new margin account still counts as changed.
            this.accountChanged = ListUtils.isNotEmpty(new Object[]{this.inputAccount.trim(), this.inputRzrqAccount.trim()})
                    && !(TextUtils.equals(this.inputAccount.trim(), this.account.getAccount())
                    && TextUtils.equals(this.inputRzrqAccount.trim(), getRzrqAccount()));
        } else {
            this.inputAccount = getAccountString();
            this.accountChanged = !TextUtils.isEmpty(this.inputAccount.trim()) && !TextUtils.equals(this.inputAccount.trim(), this.account.getAccount());
        }
    }

    private void saveChangedAccount() {
        if (this.accountType == 6) {
            // The margin input is written only when a linked account exists. Otherwise only the
            // main account changes.
            this.account.setAccount(this.inputAccount);
            LinkedAccount rzrqAccountInfo = getRzrqAccountInfo();
            if (rzrqAccountInfo != null) {
                rzrqAccountInfo.setAccount(this.inputRzrqAccount);
            }
        } else {
            this.account.setAccount(this.inputAccount);
        }
        // Accounts are persisted before listeners are notified.
        AccountSessionManager.getInstance().saveAccounts();
        AccountSessionManager.getInstance().notifyAccountsChanged();
    }

    @Override
    public void onInputChanged() {
        // The login button's enabled state follows isRzrqSupported.
        setLoginButtonEnabled(isRzrqSupported());
    }

    /** The margin account linked to a credit (type 6) account, or null. */
    private LinkedAccount getRzrqAccountInfo() {
        // Only accounts implementing ExcludedRequestMarker carry a linked margin account. For all
        // others this returns null.
        return this.account instanceof ExcludedRequestMarker ? ((ExcludedRequestMarker) this.account).getLinkedAccount() : null;
    }

    private String getRzrqAccount() {
        LinkedAccount rzrq = getRzrqAccountInfo();
        return rzrq != null ? rzrq.getAccount() : null;
    }

    @Override
    public String getPrefixCBASObj() {
        // Format pattern whose %s is filled in by the caller.
        return "_jycontrol.%s";
    }

    @Override
    public String getCBASObj() {
        return ".jycontrol";
    }
}
