/*
 * Login-flow form for adding another trading account, built on the inputs and custom keyboard of
 * WeituoAddAccountPage. setBaseAccount stores the account before showLoginComponentView runs. That
 * method themes the form, hides the broker and login-type rows, makes the stored account current,
 * attaches a keep-login strip above the keyboard and focuses an input 200 ms later. While the
 * keyboard is up, keyboardActionListener scrolls the login button into view and shrinks the scroll
 * frame by the keyboard height, and hiding the keyboard undoes both. The keep-login toggle sets
 * savePassword, which saveLoginAccount later reads to choose between keep-login saving and plain
 * account saving.
 */
package com.evtanix.android.weituo.logincomponent;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeituoAddAccountPage;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfo;
import unnamed.AccountChecker;
import unnamed.ConfigManager;
import unnamed.KeyboardEvents;
import unnamed.LoginComponent;
import unnamed.ResponseData;
import unnamed.LoginManager;
import unnamed.LoginParam;
import unnamed.LoginProcessor;
import unnamed.MainThreadHelper;

public class WeituoAddAccountView extends WeituoAddAccountPage implements LoginComponentKeepLoginView.KeyboardTopViewListener, LoginComponent {
    protected AccountInfo account;
    protected TextView accountLabel;
    protected LoginComponentKeepLoginView keepLoginView;
    /**
     * Fallback for getKeyBoardHeight while the keyboard reports no height yet; it stays 0 until
     * initKeyboard computes it.
     */
    private int defaultKeyboardHeight = 0;

    public WeituoAddAccountView(Context context) {
        super(context);
    }

    public WeituoAddAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before showLoginComponentView, which ignores its own account argument and
     * uses this field; a null account leaves qsInfo as it was.
     */
    public void setBaseAccount(AccountInfo baseAccount) {
        this.account = baseAccount;
        if (this.account != null) {
            this.qsInfo = baseAccount.getQsInfo();
        }
    }

    /**
     * Returns false as soon as any visible input needed for accountType is blank after trimming,
     * true otherwise: type 1 checks accountInput and tradePasswordInput, type 2 the rzrq pair,
     * type 6 all four, and every other type returns true. Example: type 2 with a visible
     * rzrqTradePassword holding "  " gives false.
     */
    protected boolean addRzrqAccountWatcher() {
        // 根据账号类型来返回
        boolean flag = true;
        if (this.accountType == 1) {
            if (!((this.accountInput != null && this.accountInput.getVisibility() == VISIBLE && TextUtils.isEmpty(this.getAccountString().trim())) || (this.tradePasswordInput != null && this.tradePasswordInput.getVisibility() == VISIBLE && TextUtils.isEmpty(tradePasswordInput.getText().toString().trim())))) {
                return true;
            }
            flag = false;
        } else if (this.accountType == 2) {
            if (!((this.rzrqAccount != null && this.rzrqAccount.getVisibility() == VISIBLE && TextUtils.isEmpty(this.getRZRQAccountString().trim())) || (this.rzrqTradePassword != null && this.rzrqTradePassword.getVisibility() == VISIBLE && TextUtils.isEmpty(this.rzrqTradePassword.getText().toString().trim())))) {
                return true;
            }
            flag = false;
        } else if (this.accountType == 6) {
            if (!((this.accountInput != null && this.accountInput.getVisibility() == VISIBLE && TextUtils.isEmpty(this.getAccountString().trim())) || (this.tradePasswordInput != null && this.tradePasswordInput.getVisibility() == VISIBLE && TextUtils.isEmpty(this.tradePasswordInput.getText().toString().trim())) || (this.rzrqAccount != null && this.rzrqAccount.getVisibility() == VISIBLE && TextUtils.isEmpty(this.getRZRQAccountString().trim())) || (this.rzrqTradePassword != null && this.rzrqTradePassword.getVisibility() == VISIBLE && TextUtils.isEmpty(this.rzrqTradePassword.getText().toString())))) {
                return true;
            }
            flag = false;
        }

        return flag;
    }

    /**
     * Returns the live keyboard height when positive, else defaultKeyboardHeight, and 0 when no
     * keyboard exists, so the frame keeps its full height.
     */
    private int getKeyBoardHeight() {
        if (keyboard != null) {
            return keyboard.getKeyboardHeight() > 0 ? keyboard.getKeyboardHeight() : defaultKeyboardHeight;
        }
        return 0;
    }

    @Override
    public void initKeyboard(KeyboardEvents.KeyboardActionListener keyboardActionListener, boolean initRzrqEditText) {
        super.initKeyboard(keyboardActionListener, initRzrqEditText);
        keepLoginView = (LoginComponentKeepLoginView) LayoutInflater.from(getContext())
                .inflate(R.layout.view_login_component_keep_login, null);
        keepLoginView.initTheme();
        keepLoginView.registerSoftKeyboardTopViewClickListener(this);
        if (keyboard != null) {
            keyboard.addTopView(keepLoginView);
        }
        // When the strip has no measured height yet, the dp_40 dimension is used instead. Example:
        // strip 0, dp_40 = 120 px, key_height = 150 px gives 120 + 4 × 150 = 720 px.
        defaultKeyboardHeight = (keepLoginView.getHeight() > 0 ? keepLoginView.getHeight() : getResources().getDimensionPixelOffset(R.dimen.dp_40)) + context.getResources().getDimensionPixelSize(R.dimen.key_height) * 4;
    }

    private KeyboardEvents.KeyboardActionListener keyboardActionListener = new KeyboardEvents.KeyboardActionListener() {
        // Remembered so onKeyboardHide scrolls back by exactly the distance scrolled on show.
        private int scrollOffset = 0;

        @Override
        public void onKeyboardShow(int keyCode, View push) {
            if (keyboard != null) {
                scrollOffset = keyboard.getScrollDistance(loginButton, push);
                // A negative distance means the login button is already visible; clamping stops
                // the frame from scrolling the wrong way.
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
                scrollFrame.scrollBy(scrollFrame.getLeft(), scrollOffset);

                // Before the first layout getHeight() is 0, so the content-height dimension is
                // used.
                int height = getHeight() > 0 ? getHeight() : getResources().getDimensionPixelOffset(R.dimen.weituo_login_component_content_height);

                // 内容区高度减去键盘高度
                android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) scrollFrame.getLayoutParams();
                // Example: content 1200 px and keyboard 720 px leave a 480 px scroll frame.
                layoutParams.height = height - getKeyBoardHeight();
                scrollFrame.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void onKeyboardHide(int keyCode, View pop) {
            // Reverses the last show scroll and restores the full height, using the same height
            // fallback as onKeyboardShow.
            scrollFrame.scrollBy(scrollFrame.getLeft(), -scrollOffset);
            int height = getHeight() > 0 ? getHeight() : getResources().getDimensionPixelOffset(R.dimen.weituo_login_component_content_height);
            // 恢复高度
            android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) scrollFrame.getLayoutParams();
            layoutParams.height = height;
            scrollFrame.setLayoutParams(layoutParams);
        }
    };


    @Override
    public void init(LoginParam loginParam) {
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        // Gaining and losing focus report different statistics events through LoginManager.
        if (hasFocus) {
            LoginManager.getInstance().sendCbas("jp.ok", 2635);
        } else {
            LoginManager.getInstance().sendCbas("jp.next");
        }
    }

    @Override
    public void saveLoginAccount(String verifyCode, ResponseData loginInfo) {
        // Nothing is saved when saving is disabled in config or the current account has no id. The
        // keep-login toggle (savePassword) decides between keep-login saving with the response
        // data and plain account saving.
        if (ConfigManager.getInstance().isSaveAccountEnabled() && this.currentAccount != null && !TextUtils.isEmpty(this.currentAccount.getAccountId())) {
            if (this.savePassword) {
                AccountChecker.saveKeepLoginAccount(loginInfo, this.currentAccount);
            } else {
                LoginProcessor.getInstance().saveAccount(this.currentAccount);
            }
        }
    }

    @Override
    public void showLoginComponentView(AccountInfo account, int collectionWtid) {
        applyTheme();
        // Uses the account from setBaseAccount, not the account parameter.
        setCurrentAccount(this.account);
        // The keyboard is built only after applyTheme has shown or hidden the inputs it will
        // serve.
        this.initKeyboard(keyboardActionListener, false);
        // Focus is deferred by 200 ms through this view's message queue.
        postDelayed(focusRunnable, 200L);
    }
    /**
     * Focuses the account input when it is empty, otherwise the trade password. clearFocus runs
     * before requestFocus so focus is gained again even if the field already held it.
     */
    protected void  addRzrqPasswordWatcher () {
        if (this.accountInput != null && TextUtils.isEmpty(getAccountString())) {
            accountInput.clearFocus();
            accountInput.setFocusable(true);
            accountInput.requestFocus();
            accountInput.setFocusableInTouchMode(true);
        } else if (this.tradePasswordInput != null ) {
            this.tradePasswordInput.clearFocus();
            this.tradePasswordInput.setFocusable(true);
            this.tradePasswordInput.requestFocus();
            this.tradePasswordInput.setFocusableInTouchMode(true);
        }
    }

    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            addRzrqPasswordWatcher();
        }
    };
    @Override
    public void applyTheme() {
        super.applyTheme();
        int hintColor = ThemeManager.getColor(getContext(),
                R.color.weituo_button_unclickable);

        // Sets up the rzrq inputs for the current accountType before the rows below are hidden.
        buildRzrqLoginParam(accountType);
        loginTypeSelectLayout.setVisibility(GONE);
        spaceView2.setVisibility(GONE);
        findViewById(R.id.line0).setVisibility(GONE);
        findViewById(R.id.space_view).setVisibility(GONE);
        findViewById(R.id.weituo_yyb_layout).setVisibility(GONE);
        findViewById(R.id.help_login).setVisibility(GONE);

        // All eight inputs get the unclickable colour as hint colour; none is null-checked, so all
        // must exist in the layout.
        accountInput.setHintTextColor(hintColor);
        tradePasswordInput.setHintTextColor(hintColor);
        comPasswordInput.setHintTextColor(hintColor);
        dynamicPasswordInput.setHintTextColor(hintColor);
        rzrqAccount.setHintTextColor(hintColor);
        rzrqTradePassword.setHintTextColor(hintColor);
        rzrqComPasswordInput.setHintTextColor(hintColor);
        rzrqDynamicPasswordInput.setHintTextColor(hintColor);
    }


    @Override
    public void hideLoginComponentView() {
        // Hides and releases the keyboard, then cancels any pending focus step.
        if (keyboard != null) {
            keyboard.hideKeyboard();
            keyboard.release();
        }
        MainThreadHelper.removeCallbacks(focusRunnable);
    }

    @Override
    public void requestLoginComponentFocus() {

    }
    @Override
    public void onWeituoLoginComponentRemove() {
        // Both fields are nulled, so a second call does nothing.
        if (keyboard != null) {
            keyboard.release();
            keyboard = null;
        }
        if (keepLoginView != null) {
            // Unregisters this view from the strip before dropping the strip.
            keepLoginView.removeSoftKeyboardTopViewClickListener();
            keepLoginView = null;
        }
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
        return true;
    }

    @Override
    public void onHidSoftKeyboard() {
        if (keyboard != null) {
            keyboard.hideKeyboard();
        }
    }

    @Override
    public void onKeepLoginClick(boolean isChecked) {
        // Stored for saveLoginAccount, which runs after a successful login.
        this.savePassword = isChecked;
    }
}
