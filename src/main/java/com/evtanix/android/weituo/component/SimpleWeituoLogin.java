/*
 * Runs a password login page for one already chosen trading account, showing HS fields, RZRQ
 * fields or both according to the account type (1, 2 or 6) and the broker's login menu type.
 * parseRuntimeParam receives the account, tips and action flags. onForeground then fills and
 * themes the views and sets up the in-page keyboard. The login button or the keyboard's Done
 * action goes through doLogin, checkAccountReady and buildLoginParam to LoginRequestManager.
 * Responses come back through tradeListener, which saves, binds or unbinds the account;
 * handleResult then goes back, opens a trade page or defers to the parent according to the flags.
 * Password text is cleared on backgrounding, on refreshAccount and whenever a field layout is
 * hidden.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.keeplogin.KeepLoginView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfo;
import unnamed.AccountCache;
import unnamed.AccountChecker;
import unnamed.AccountManager;
import unnamed.AccountSyncRequest;
import unnamed.AgreementManager;
import unnamed.BackAction;
import unnamed.BinaryResponse;
import unnamed.BindingManager;
import unnamed.ComponentRegistry;
import unnamed.DataReceiver;
import unnamed.DimenUtil;
import unnamed.ExcludedRequestMarker;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.LinkedAccount;
import unnamed.LocalRequestMarker;
import unnamed.Log2;
import unnamed.LoginStateListener;
import unnamed.ResponseData;
import unnamed.LoginProcessor;
import unnamed.DataStruct;
import unnamed.LoginRequestManager;
import unnamed.ErrorMessage;
import unnamed.PageComponent;
import unnamed.PageTitleProvider;
import unnamed.Action2;
import unnamed.RuntimeDataManager;
import unnamed.ScreenLockChecker;
import unnamed.SharedPrefsUtil;
import unnamed.StatisticsLogger;
import unnamed.StatusBarHelper;
import unnamed.ThemeChangeListener;
import com.evtanix.android.theme.ThemeManager;
import unnamed.TitleStruct;
import unnamed.ToastUtil;
import unnamed.UserInfo;
import unnamed.WeituoLoginService;

/**
 * Receives the page callbacks (foreground, background, remove), pushed data through receive, logo
 * download callbacks and theme changes. accountType, currentAccount, handler, timestamp and the
 * request helpers used below are inherited.
 */
public class SimpleWeituoLogin
        extends AbstractWeituoLogin
        implements PageComponent, PageTitleProvider, DataReceiver,
        AccountCache.BitmapLoadListener, ThemeChangeListener {

    /**
     * Action flags arrive through LoginParam.type and are stored in actionFlags. Apart from
     * ACTION_INVALID, each value is a distinct single bit, so flags can be ORed together;
     * handleResult only tests the back, WTNAVI and RZRQNAVI bits.
     */
    public static final int ACTION_INVALID = 0;
    public static final int ACTION_LOGINWT_AND_BINGING_SAVE = 1;
    public static final int ACTION_BINGDING_AND_LOGIN_ZHFX = 2;
    public static final int ACTION_BINDING = 4;
    public static final int ACTION_LOGINWT_AND_CHOOSE_BINDING = 1 << 3;
    public static final int ACTION_LOGINWT_AND_BACK = 1 << 4;
    public static final int ACTION_LOGINWT_AND_CHOOSE_BINDING_BACK = 1 << 5;
    public static final int ACTION_BINDING_WITHOUT_SAVE = 1 << 8;
    /**
     * Bit values are not in declaration order: RZRQNAVI is 128 and WTNAVI is 64. If both are set,
     * handleResult takes the WTNAVI branch because it tests that bit first.
     */
    public static final int ACTION_LOGINWT_AND_JUMP_TO_RZRQNAVI = 1 << 7;
    public static final int ACTION_LOGINWT_AND_JUMP_TO_WTNAVI = 1 << 6;
    public static final int ACTION_LOGINWT_AND_OPEN_FINGERPRINT = 1 << 9;
    public static final int ACTION_LOGINWT_AND_OPEN_QUICK = 1 << 10;

    // --- UI fields ---
    /** Broker logo image */
    private ImageView qsLogo;
    /** Broker name text */
    private TextView qsNameText;
    /** Account display text */
    private TextView accountText;
    /** Multi-account login tips view */
    private TextView multiAccountTips;
    /** Login button */
    protected TextView loginButton;
    /** HS trade password edit */
    protected EditText tradePwdEdit;
    /** HS communication password edit */
    protected EditText comPwdEdit;
    /** HS com password save checkbox */
    protected CheckedTextView hsSaveCheck;
    /** HS save text label */
    protected TextView hsSaveText;
    /** RZRQ main layout */
    protected LinearLayout rzrqMainLayout;
    /** RZRQ secondary layout */
    protected LinearLayout rzrqEditLayout;
    /** Layout of the "RZRQ password same as HS" option */
    protected LinearLayout samePwdLayout;
    /** Same password checkbox */
    protected CheckedTextView samePwdCheck;
    /** Same password label text */
    protected TextView samePwdText;
    /** RZRQ trade password edit */
    protected EditText tradePwdRzrqEdit;
    /** RZRQ account edit */
    protected EditText accountRzrqEdit;
    /** RZRQ communication password edit */
    protected EditText comPwdRzrqEdit;
    /** RZRQ com password save checkbox */
    protected CheckedTextView rzrqSaveCheck;
    /** RZRQ save text label */
    protected TextView savePwdLabel;
    /** Dynamic (kouling) password edit */
    protected EditText dynamicPwdEdit;
    /** RZRQ dynamic password edit */
    protected EditText dynamicPwdRzrqEdit;
    /** HS edit layout */
    protected LinearLayout editLayout;
    /** HS tips sub-layouts */
    protected LinearLayout hsTipsLayout;
    /**
     * Text views and logo inside the HS and RZRQ tips layouts; fillAccountInfo writes the masked
     * account numbers into the text views.
     */
    protected TextView hsTipsInfo;
    protected LinearLayout rzrqTipsLayout;
    protected TextView rzrqTipsInfo;
    protected ImageView rzrqTipsLogo;

    // --- Additional protected state ---
    /** Tips text message */
    protected String tipsText;
    /**
     * Bit set of ACTION_ values from the last LoginParam. It is reset to ACTION_INVALID on every
     * parseRuntimeParam, so flags from an earlier entry never carry over.
     */
    protected int actionFlags = ACTION_INVALID;
    /**
     * When true, a successful login only goes back and skips the actionFlags dispatch in
     * handleResult.
     */
    protected boolean backOnly = false;
    /**
     * Index into the broker's account-type labels. fillAccountInfo clamps it, and buildLoginParam
     * sends it as the menu value.
     */
    protected int accountIndex;
    /**
     * Callback handed in through LoginParam.callback; parseRuntimeParam clears it along with the
     * other per-entry values.
     */
    protected AgreementManager.LoginListener pendingCallback;
    /**
     * Notified first in handleResult, on success and on error alike.
     */
    private LoginDoneCallback actionListener;
    /**
     * Created once in setupKeyboard and reused while it stays registered; touching the page
     * background hides it.
     */
    private HexinKeyboard hexinKeyboard;
    /**
     * Keep-login option. Its checked state decides between binding and plain saving in
     * saveOrRemoveAccount; when it is GONE, no saving or binding happens at all.
     */
    KeepLoginView keepLoginView;
    /**
     * Set from the result of handleTextStruct or handleNotify in tradeListener.onResponse. When
     * true, onRemove leaves the runtime stock info and request action in place.
     */
    protected boolean skipRuntimeReset = false;
    /**
     * Recorded in onBackground. While true, onForeground returns at once, so a screen lock and
     * unlock leaves the fields and listeners as they were.
     */
    private boolean isScreenLocked = false;
    /**
     * When false, onBackground keeps the password text instead of calling clearPasswords.
     */
    protected boolean clearPwdOnBackground = true;

    /**
     * Delegates with no attributes; views are looked up later in initView.
     */
    public SimpleWeituoLogin(Context context) {
        this(context, null);
    }

    public SimpleWeituoLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the shared parent state first: weituoHelper points back at this page, and handler
     * becomes a ClearFieldsHandler on the looper of the calling thread, which is what
     * refreshAccount posts to.
     */
    @Override
    protected void initView(){
        weituoHelper = this;
        handler = new ClearFieldsHandler();
        context = getContext();

        // Touch outside to hide keyboard
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touches that land on the container itself hide the keyboard. Returning
                // false lets the event keep its normal handling.
                if (v == SimpleWeituoLogin.this && hexinKeyboard != null) {
                    hexinKeyboard.hideKeyboard();
                }
                return false;
            }
        });

        // Find views
        qsLogo = (ImageView) findViewById(R.id.qslogo);
        qsNameText = (TextView) findViewById(R.id.readonly_qsname);
        accountText = (TextView) findViewById(R.id.readonly_account);
        multiAccountTips = (TextView) findViewById(R.id.multiaccount_login_tips);
        loginButton = (TextView) findViewById(R.id.weituo_btn_login);
        // The button and the keyboard Done path both end in doLogin, which applies the fast-click
        // and in-flight guards.
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin(v);
            }
        });
        editLayout = (LinearLayout) findViewById(R.id.edit_layout);
        tradePwdEdit = (EditText) findViewById(R.id.weituo_edit_trade_password);
        tradePwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the HS trade password into the RZRQ field while the same-password option
                // is visible and checked. The RZRQ watcher then sees equal text and leaves the
                // option checked; typing 1234 here gives 1234 there with no uncheck.
                if(samePwdCheck.getVisibility() == View.VISIBLE && samePwdCheck.isChecked()){
                    tradePwdRzrqEdit.setText(s);
                }
            }
        });
        comPwdEdit = (EditText) findViewById(R.id.weituo_edit_com_password);
        comPwdRzrqEdit = (EditText) findViewById(R.id.weituo_edit_com_password_rzrq);
        dynamicPwdEdit = (EditText) findViewById(R.id.weituo_edit_com_dynamic_password);
        dynamicPwdRzrqEdit = (EditText) findViewById(R.id.weituo_edit_com_dynamic_password_rzrq);
        // Initial Done/Next setup that assumes all three HS fields are visible. setCtrlVisible
        // redoes it once the broker's menu type is known.
        setEditTextIMEOption(3);

        hsTipsInfo = (TextView) findViewById(R.id.tips_hs_info);
        hsTipsLayout = (LinearLayout)findViewById(R.id.tips_hs_info_layout);
        rzrqTipsLayout = (LinearLayout)findViewById(R.id.rzrq_tips_layout);
        rzrqTipsInfo = (TextView) findViewById(R.id.rzrq_tips_info);
        rzrqTipsLogo = (ImageView) findViewById(R.id.rzrq_tips_logo);
        accountRzrqEdit = (EditText) findViewById(R.id.weituo_edit_account_rzrq);
        rzrqEditLayout = (LinearLayout) findViewById(R.id.edit_layout_rzrq);
        rzrqMainLayout = (LinearLayout) findViewById(R.id.edit_layout_rzrq_main);
        // RZRQ account input is hidden on this page
        findViewById(R.id.weituo_layout_account_rzrq).setVisibility(View.GONE);
        rzrqMainLayout.setVisibility(View.GONE);
        // The RZRQ account edit is never shown on this page, so buildLoginParam falls back to the
        // account number held by the current or linked account.
        accountRzrqEdit.setVisibility(View.GONE);
        tradePwdRzrqEdit = (EditText) findViewById(R.id.weituo_edit_trade_password_rzrq);
        tradePwdRzrqEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit that makes the RZRQ trade password differ from the HS one unchecks the
                // same-password option and stores false under the per-account key. fillAccountInfo
                // restores that choice the next time the account is shown.
                if(s != null && s.toString() != null && !TextUtils.equals(s.toString(), tradePwdEdit.getText())){
                    samePwdCheck.setChecked(false);
                    String key = appendAccountId("weituo_login_rzrq_pwd_same_hs", currentAccount);
                    SharedPrefsUtil.putBoolean(context,
                            "sp_weituo_popup_state", key, false);
                }
            }
        });

        // The checkbox ignores direct taps; the surrounding click area and the label toggle it
        // instead. Its state decides whether clearPasswords keeps the HS communication password,
        // and it is passed as the save flag to buildRequest.
        hsSaveCheck = (CheckedTextView) findViewById(R.id.radiobtn_pwd_save_hs);
        hsSaveCheck.setChecked(false);
        hsSaveCheck.setClickable(false);
        View hsSaveClick = findViewById(R.id.weituo_hs_pws_save_click_space);
        // The click area is optional in the layout, hence the null check.
        if(hsSaveClick != null){
            hsSaveClick.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    hsSaveCheck.toggle();
                }
            });
        }

        hsSaveText = (TextView) findViewById(R.id.text_save_pwd_hs);
        hsSaveText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hsSaveCheck.toggle();
            }
        });

        // Same arrangement for the RZRQ communication password: this checkbox is the save flag for
        // type 2 logins and the guard in clearPasswords.
        rzrqSaveCheck = (CheckedTextView) findViewById(R.id.radiobtn_pwd_save);
        rzrqSaveCheck.setChecked(false);
        rzrqSaveCheck.setClickable(false);
        View rzrqSaveClick = findViewById(R.id.weituo_rzrq_pws_save_click_space);
        if(rzrqSaveClick != null){
            rzrqSaveClick.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    rzrqSaveCheck.toggle();
                }
            });
        }

        savePwdLabel = (TextView) findViewById(R.id.text_save_pwd);
        savePwdLabel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                rzrqSaveCheck.toggle();
            }
        });

        samePwdLayout = (LinearLayout) findViewById(R.id.weituo_rzrq_pwd_samewith_hs);
        samePwdText = (TextView) findViewById(R.id.text_same_pwd_with_hs);
        samePwdText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleSamePassword();
            }
        });

        samePwdCheck = (CheckedTextView)findViewById(R.id.radiobtn_pwd_samewith_hs);
        // Checked by default. fillAccountInfo overwrites it from preferences and falls back to
        // true when nothing is stored for the account.
        samePwdCheck.setChecked(true);
        samePwdCheck.setClickable(false);
        View samePwdClick = findViewById(R.id.weituo_rzrq_pws_samehs_click_space);
        if(samePwdClick != null){
            samePwdClick.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    toggleSamePassword();
                }
            });
        }

        keepLoginView = (KeepLoginView)findViewById(R.id.keeplogin);
        keepLoginView.initTheme();
        // currentAccount may still be null at this point; onForeground binds the view again once
        // an account is known.
        keepLoginView.setBindAccount(getCurrentAccount());
    }

    /**
     * Toggling on copies the HS trade password into the RZRQ field, and toggling off empties it.
     * The new state is saved under a key from appendAccountId, so each account keeps its own
     * choice.
     */
    private void toggleSamePassword() {
        samePwdCheck.toggle();
        if(samePwdCheck.isChecked()){
            tradePwdRzrqEdit.setText(tradePwdEdit.getText());
        }else{
            tradePwdRzrqEdit.setText("");
        }
        String key = appendAccountId("weituo_login_rzrq_pwd_same_hs", currentAccount);
        SharedPrefsUtil.putBoolean(context,
                "sp_weituo_popup_state", key, samePwdCheck.isChecked());
    }

    /**
     * Saves, binds or unbinds the account according to the keep-login option.
     *
     * @param account
     * @param param
     */
    protected void saveOrRemoveAccount(AccountInfo account, ResponseData param) {
        // Nothing is done without both an account and a login response.
        if (account == null || param == null) {
            return;
        }
        // A hidden keep-login option means neither saving nor binding happens for this login.
        if (keepLoginView.getVisibility() == View.GONE) {
            return;
        }
        // The account counts as bound when WeituoLoginService finds a binding for the current user
        // id. Bound and checked updates the account and sends an AccountSyncRequest. Bound and
        // unchecked unbinds the user. Unbound and checked binds it with the response. Unbound and
        // unchecked only saves it through LoginProcessor.
        boolean isAccountBound = WeituoLoginService.getInstance().findBoundAccount(
                MiddlewareProxy.getUserId(), account) != null;
        if (isAccountBound) { // 已绑定帐号，检查勾选情况
            if (keepLoginView.isChecked()) { // 选中了
                LoginProcessor.getInstance().updateAccount(account);
                AccountSyncRequest request = new AccountSyncRequest();
                request.request();
            } else {
                BindingManager.getInstance().unbind(MiddlewareProxy.getUserId());
            }
        } else { // 未绑定帐号
            if (keepLoginView.isChecked()) { // 勾选了
                AccountChecker.bindAccount(param,account);
            } else { // 未勾选
                LoginProcessor.getInstance().saveAccount(account);
            }
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        // Tips belong to a single entry; parseRuntimeParam sets them again.
        tipsText = null;
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        if( dataManager != null){
            // Skipped when the last login response asked to keep the runtime stock info and
            // request action, as recorded in skipRuntimeReset.
            if(!skipRuntimeReset){
                dataManager.setStockInfo((EQBasicStockInfo)null);
                dataManager.setRequestAction((Action2)null);
            }
        }
    }

    @Override
    public void onActivity() {

    }

    /**
     * Reapplies theme colors, drawables and dividers on every onForeground. The logo set here is a
     * themed default; fillAccountInfo runs right after and replaces it with the broker logo from
     * AccountCache.
     */
    private void applyTheme(){
        int txtColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int txtColorLight = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int backColor = ThemeManager.getColor(getContext(), R.color.white_FFFFFF);
        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5));
        loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_btn_bg));
        tradePwdEdit.setHintTextColor(txtColorLight);
        tradePwdEdit.setTextColor(txtColor);
        comPwdEdit.setHintTextColor(txtColorLight);
        comPwdEdit.setTextColor(txtColor);
        comPwdRzrqEdit.setHintTextColor(txtColorLight);
        comPwdRzrqEdit.setTextColor(txtColor);
        qsLogo.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.icon));
        dynamicPwdEdit.setHintTextColor(txtColorLight);
        dynamicPwdEdit.setTextColor(txtColor);

        dynamicPwdRzrqEdit.setHintTextColor(txtColorLight);
        dynamicPwdRzrqEdit.setTextColor(txtColor);
        // The RZRQ hint gets an absolute size span over its whole length. The field's left margin
        // is set from a dimension before the hint is applied.
        SpannableString hintRzrq = new SpannableString(getResources().getString(R.string.wt_hint_pwd_rzrq));
        hintRzrq.setSpan(new AbsoluteSizeSpan(DimenUtil.INSTANCE.getDimen(R.dimen.weituo_font_size_medium)), 0 , hintRzrq.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeLayout.LayoutParams accountLayoutParam = (RelativeLayout.LayoutParams)tradePwdRzrqEdit.getLayoutParams();
        accountLayoutParam.leftMargin = DimenUtil.INSTANCE.getDimen(R.dimen.weituo_account_margin_icon);
        tradePwdRzrqEdit.setLayoutParams(accountLayoutParam);
        tradePwdRzrqEdit.setHint(new SpannableString(hintRzrq));
        tradePwdRzrqEdit.setHintTextColor(txtColorLight);
        tradePwdRzrqEdit.setTextColor(txtColor);

        rzrqTipsInfo.setTextColor(txtColor);
        samePwdText.setTextColor(txtColor);
        hsTipsInfo.setTextColor(txtColor);
        ((LinearLayout)findViewById(R.id.edit_layout)).setBackgroundColor(backColor);
        // Views looked up with a null check are optional in the layout; the others are expected to
        // exist.
        if (findViewById(R.id.readonly_layout) != null) {
            findViewById(R.id.readonly_layout).setBackgroundColor(backColor);
        }
        qsNameText.setTextColor(txtColor);
        accountText.setTextColor(txtColor);
        multiAccountTips.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));


        ((ImageView)findViewById(R.id.pwd_icon_image)).setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.jiaoyi_login_icon_pwd));
        ((ImageView)findViewById(R.id.transpwd_icon_image)).setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.jiaoyi_login_icon_compwd));
        ((ImageView)findViewById(R.id.transpwd_icon_image_rzrq)).setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.jiaoyi_login_icon_compwd));
        ((ImageView)findViewById(R.id.dynamicpwd_icon_image)).setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.jiaoyi_login_icon_kouling));
        ((ImageView)findViewById(R.id.dynamicpwd_icon_image_rzrq)).setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.jiaoyi_login_icon_kouling));

        int lineColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);
        ((ImageView)findViewById(R.id.line2)).setBackgroundColor(lineColor);
        ((ImageView)findViewById(androidx.loader.R.id.line3)).setBackgroundColor(lineColor);
        if(findViewById(R.id.line1_rzrq) != null){
            findViewById(R.id.line1_rzrq).setBackgroundColor(lineColor);
        }
        if(findViewById(R.id.line2_rzrq) != null){
            findViewById(R.id.line2_rzrq).setBackgroundColor(lineColor);
        }
        if(findViewById(R.id.line3_rzrq) != null){
            findViewById(R.id.line3_rzrq).setBackgroundColor(lineColor);
        }
        if(findViewById(R.id.line_tips_bottom) != null){
            ((ImageView)findViewById(R.id.line_tips_bottom)).setBackgroundColor(lineColor);
        }
        rzrqEditLayout.setBackgroundColor(backColor);
        if(findViewById(R.id.account_icon_image_rzrq) != null){
            ((ImageView)findViewById(R.id.account_icon_image_rzrq)).setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.jiaoyi_login_icon_account));
        }
        if(findViewById(R.id.pwd_icon_image_rzrq) != null){
            ((ImageView)findViewById(R.id.pwd_icon_image_rzrq)).setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.jiaoyi_login_icon_pwd));
        }
        // One state selector drawable serves all three checkboxes, so their checked look follows
        // the theme.
        int checkBtn = ThemeManager.getDrawableRes(getContext(), R.drawable.state_selector);
        samePwdCheck.setBackgroundResource(checkBtn);
        hsSaveCheck.setBackgroundResource(checkBtn);
        rzrqSaveCheck.setBackgroundResource(checkBtn);
        rzrqTipsLogo.setImageResource(ThemeManager.getDrawableRes(context, R.drawable.rzrq_index_logo));
        hsTipsInfo.setTextColor(txtColor);
        hsTipsInfo.setBackgroundColor(backColor);

        rzrqTipsLayout.setBackgroundColor(backColor);
    }

    /**
     * Builds the keyboard only when none exists or the old one is no longer registered. Otherwise
     * it returns early, so repeated onForeground calls do not add the field configs and listeners
     * twice.
     */
    private void setupKeyboard() {
        if (hexinKeyboard == null || !hexinKeyboard.isRegistered()) {
            hexinKeyboard = new HexinKeyboard(context);
        }
        else {
            return;
        }
        KeyboardEvents.KeyboardActionListener l = new KeyboardEvents.KeyboardActionListener() {

            // Kept between onShow and onHide so the page scrolls back by exactly the amount it
            // moved.
            private int offset = 0;

            @Override
            public void onShow(int height, View eventView) {
                // The keyboard computes the offset from the login button and the focused field. A
                // negative value is clamped to zero, so the page never scrolls the other way. An
                // offset of 120 scrolls by 120, and onHide scrolls back by 120.
                offset = hexinKeyboard.getScrollOffset(
                    loginButton, eventView);
                if (offset < 0) {
                    offset = 0;
                }
                // 键盘显示时移动页面
                SimpleWeituoLogin.this.scrollBy(getLeft(), offset);
            }

            @Override
            public void onHide(int height, View eventView) {
                SimpleWeituoLogin.this.scrollBy(getLeft(), -offset);
            }
        };
        hexinKeyboard.setKeyboardActionListener(l);
        // All six password fields, HS and RZRQ, get the same keyboard config value, including
        // fields hidden for the current account type.
        HexinKeyboard.KeyboardConfig com = new HexinKeyboard.KeyboardConfig(
            comPwdEdit, 7);
        hexinKeyboard.addKeyboardConfig(com);
        com = new HexinKeyboard.KeyboardConfig(dynamicPwdEdit,
            7);
        hexinKeyboard.addKeyboardConfig(com);
        com = new HexinKeyboard.KeyboardConfig(tradePwdEdit,
            7);
        hexinKeyboard.addKeyboardConfig(com);
        com = new HexinKeyboard.KeyboardConfig(tradePwdRzrqEdit,
            7);
        hexinKeyboard.addKeyboardConfig(com);
        com = new HexinKeyboard.KeyboardConfig(comPwdRzrqEdit,
            7);
        hexinKeyboard.addKeyboardConfig(com);
        com = new HexinKeyboard.KeyboardConfig(dynamicPwdRzrqEdit,
            7);
        hexinKeyboard.addKeyboardConfig(com);

        // IME actions from the keyboard go to handleOnImeAction, which either moves focus or logs
        // in.
        HexinKeyboard.KeyboardEventListener kblistener = new HexinKeyboard.KeyboardEventListener() {

            @Override
            public void onImeAction(int type, View editableView) {
                handleOnImeAction(type, editableView);
            }

        };
        hexinKeyboard.setImeActionListener(kblistener);
        // Registering with the current page ties the keyboard to this page through
        // MiddlewareProxy.
        MiddlewareProxy.registeHexinKeyboardToCurrentPage(hexinKeyboard);
    }

    /**
     * Only action type -101 is handled; other types are ignored. Focus moves along the visible
     * fields, and the last field in the chain triggers doLogin.
     */
    public void handleOnImeAction(int type, View editableView){

        if(type == -101){
            // HS-only flow, also used for type 6 when the broker is special: trade password, then
            // the communication password if its layout is visible, then the dynamic password if
            // visible, then login. With menu type 1 both extra layouts are GONE, so Done on the
            // trade password logs in at once.
            if(accountType == 1 || (isSpecialAccount() && accountType == 6)){
                LinearLayout passwordLayout = (LinearLayout)findViewById(R.id.weituo_layout_transaction_password);
                LinearLayout dynamicLayout = (LinearLayout)findViewById(R.id.dynamic_pass);
                if(editableView == tradePwdEdit){
                    if (passwordLayout.getVisibility() == View.VISIBLE) {
                        comPwdEdit.requestFocus();
                    }
                    else if (dynamicLayout.getVisibility() == View.VISIBLE) {
                        dynamicPwdEdit.requestFocus();
                    }
                    else {
                        doLogin(loginButton);
                    }
                }else if(editableView == comPwdEdit){
                    if (dynamicLayout.getVisibility() == View.VISIBLE) {
                        dynamicPwdEdit.requestFocus();
                    }
                    else {
                        doLogin(loginButton);
                    }
                }else if(editableView == dynamicPwdEdit){
                    doLogin(loginButton);
                }
            }else if(accountType == 6){
                // Type 6 with a non-special broker: the HS chain ends in the RZRQ trade password
                // instead of a login, and Done there logs in. If that field is hidden, focus stays
                // where it is.
                LinearLayout passwordLayout = (LinearLayout)findViewById(R.id.weituo_layout_transaction_password);
                LinearLayout dynamicLayout = (LinearLayout)findViewById(R.id.dynamic_pass);
                if(editableView == tradePwdEdit){
                    if (passwordLayout.getVisibility() == View.VISIBLE) {
                        comPwdEdit.requestFocus();
                    }
                    else if (dynamicLayout.getVisibility() == View.VISIBLE) {
                        dynamicPwdEdit.requestFocus();
                    }
                    else {
                        if(tradePwdRzrqEdit.getVisibility() == View.VISIBLE){
                            tradePwdRzrqEdit.requestFocus();
                        }
                    }
                }else if(editableView == comPwdEdit){
                    if (dynamicLayout.getVisibility() == View.VISIBLE) {
                        dynamicPwdEdit.requestFocus();
                    }
                    else {
                        if(tradePwdRzrqEdit.getVisibility() == View.VISIBLE){
                            tradePwdRzrqEdit.requestFocus();
                        }
                    }
                }else if(editableView == dynamicPwdEdit){
                    if(tradePwdRzrqEdit.getVisibility() == View.VISIBLE){
                        tradePwdRzrqEdit.requestFocus();
                    }
                }else if(editableView == tradePwdRzrqEdit){
                    doLogin(loginButton);
                }
            }else if(accountType == 2){
                // Type 2 runs the same chain over the RZRQ fields and layouts.
                LinearLayout passwordLayout = (LinearLayout)findViewById(R.id.weituo_layout_transaction_password_rzrq);
                LinearLayout dynamicLayout = (LinearLayout)findViewById(R.id.dynamic_pass_rzrq);
                if(editableView == tradePwdRzrqEdit){
                    if (passwordLayout.getVisibility() == View.VISIBLE) {
                        comPwdRzrqEdit.requestFocus();
                    }
                    else if (dynamicLayout.getVisibility() == View.VISIBLE) {
                        dynamicPwdRzrqEdit.requestFocus();
                    }
                    else {
                        doLogin(loginButton);
                    }
                }else if(editableView == comPwdRzrqEdit){
                    if (dynamicLayout.getVisibility() == View.VISIBLE) {
                        dynamicPwdRzrqEdit.requestFocus();
                    }
                    else {
                        doLogin(loginButton);
                    }
                }else if(editableView == dynamicPwdRzrqEdit){
                    doLogin(loginButton);
                }
            }
        }
    }

    /**
     * Fast clicks and clicks while a request is in flight are dropped before anything else. Only
     * the login button starts a login, and only when isLoginEnabled allows it.
     */
    private void doLogin(View v) {
        if(!UserInfo.INSTANCE.isFastClick() && !isRequesting()){
            if (hexinKeyboard != null) {
                hexinKeyboard.hideKeyboard();
            }
            if (v == loginButton && isLoginEnabled()) {
                // The checker is reset before each attempt. The statistic is sent next, and then
                // startLogin validates the fields and builds the request.
                AccountChecker.reset();
                reportLoginStat(v);
                startLogin();
            }
        }
    }

    /**
     * Reports the login statistic for the clicked view.
     *
     * @param view2
     */
    protected void reportLoginStat(View view2) {
        // Builds the statistic key. The ZHFX subclass always reports login. Types 2 and 6 report
        // login.rzrq, refined by the same-password state when that option is shown. A checked
        // keep-login option appends its suffix, so type 6 with the same password checked and
        // keep-login on reports login.rzrqche plus that suffix.
        if(view2 == loginButton){
            String bas ="login";
            if(this instanceof SimpleWeituoZHFXLogin){
                bas = "login";
            }else {
                if (accountType == 2
                        || accountType == 6) {
                    bas = "login.rzrq";
                    if(samePwdLayout!=null&&samePwdLayout.getVisibility()==View.VISIBLE){
                        if(samePwdCheck.isChecked()){
                            bas = "login.rzrqche";//基础登录资金密码一致
                        }else{
                            bas = "login.rzrqunche";//基础登录资金密码不一致
                        }
                    }
                }
            }
            if (keepLoginView.isChecked()) {
                bas += keepLoginView.getKeepLoginCBAS();
            }
            StatisticsLogger.report(1, bas, null);
        }
    }

    /**
     * check the validation of account(eg. password!="" ...)
     * @return
     */
    @Override
    protected boolean checkAccountReady() {
        // Without a current account it returns false and shows no dialog. Otherwise only visible,
        // empty password fields fail: type 1 checks the HS trade password, type 2 the RZRQ one,
        // type 6 both, and any other type passes.
        boolean result = false;
        String message = null;
        String title = null;
        if(currentAccount != null){
            if (accountType == 1) {
                if (tradePwdEdit != null && tradePwdEdit.getVisibility() == View.VISIBLE
                        && TextUtils.isEmpty(tradePwdEdit.getText().toString())) {
                    title = getResources().getString(R.string.revise_notice);
                    message = getResources().getString(R.string.wt_notice_password_empty);
                }
                else {
                    result = true;
                }
            }
            else if (accountType == 2) {
                if (tradePwdRzrqEdit != null && tradePwdRzrqEdit.getVisibility() == View.VISIBLE
                        && TextUtils.isEmpty(tradePwdRzrqEdit.getText().toString())) {
                    title = getResources().getString(R.string.revise_notice);
                    message = getResources().getString(
                            R.string.wt_notice_password_empty);
                }
                else {
                    result = true;
                }
            }else if (accountType == 6) {
                result = true;
                if (tradePwdEdit != null && tradePwdEdit.getVisibility() == View.VISIBLE
                        && TextUtils.isEmpty(tradePwdEdit.getText().toString())) {
                    title = getResources().getString(R.string.revise_notice);
                    message = getResources().getString(R.string.wt_notice_password_empty);
                    result= false;
                }
                // Checked after the HS field, so when both are empty the RZRQ message is the one
                // shown.
                if (tradePwdRzrqEdit != null && tradePwdRzrqEdit.getVisibility() == View.VISIBLE
                        && TextUtils.isEmpty(tradePwdRzrqEdit.getText().toString())) {
                    title = getResources().getString(R.string.revise_notice);
                    message = getResources().getString(R.string.wt_notice_rzrq_password_empty);
                    result= false;
                }
            }else{
                result = true;
            }
            if (!result) {
                // 提示密码为空
                showDialog(title, message);
            }
        }
        return result;
    }

    @Override
    protected AccountInfo getCurrentAccount() {
        return currentAccount;
    }

    /**
     * Returns 0 whatever it is given.
     */
    public int OnNotifyProcess(String fingerprint) {
        return 0;
    }

    @Override
    public void onBackground() {
        // The lock state is stored as well as tested. When the screen is locked nothing is
        // cleared, listeners stay registered, and onForeground later skips its setup.
        if ((isScreenLocked = ScreenLockChecker.isScreenLocked())) {
            return;
        }
        if (clearPwdOnBackground) {
            clearPasswords();
        }
        // Pairs with addListener in onForeground. Pending login requests are cancelled while the
        // page is away.
        AccountManager.getInstance().removeListener(this);
        LoginRequestManager.getInstance().cancelRequests();
        clearFocus();
    }

    /**
     * Trade passwords are always emptied; a communication password stays only when its save
     * checkbox is checked.
     */
    private void clearPasswords() {
        if (tradePwdEdit != null) {
            tradePwdEdit.setText("");
        }
        if (comPwdEdit != null && !hsSaveCheck.isChecked()) {
            comPwdEdit.setText("");
        }

        if (tradePwdRzrqEdit != null) {
            tradePwdRzrqEdit.setText("");
        }
        if (comPwdRzrqEdit != null && !rzrqSaveCheck.isChecked()) {
            comPwdRzrqEdit.setText("");
        }
    }

    @Override
    public void onForeground() {
        // Returns early after a background caused by a screen lock. isScreenLocked is only
        // recomputed on the next onBackground.
        if (isScreenLocked) {
            return;
        }
        // Setup order: account and keep-login binding, then theme, then account text and fields,
        // then keyboard. fillAccountInfo has to follow applyTheme so that the broker logo replaces
        // the themed default icon.
        AccountManager.getInstance().addListener(this);
        if (currentAccount != null) {
            setCurrentAccount(currentAccount);
            keepLoginView.setBindAccount(currentAccount);
        }
        else {
            // Without an account a toast is shown, but theme, field setup and keyboard still run.
            ToastUtil.makeText(context,
                getResources().getString(R.string.yyb_info_error),
                2000, 4).show();
        }
        applyTheme();
        fillAccountInfo();
        setupKeyboard();
        // After 300 ms the page container makes itself focusable and takes focus.
        postDelayed(focusRequest, 300);
    }

    private Runnable focusRequest = new Runnable() {

        @Override
        public void run() {
            // A view must be focusable in touch mode for requestFocus to succeed while the device
            // is in touch mode.
            setFocusableInTouchMode(true);
            setFocusable(true);
            requestFocus();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is treated as back and consumed. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void goBackAction() {
        // Posted so the back action runs after the current event or message has finished.
        post(new Runnable() {

            @Override
            public void run() {
                MiddlewareProxy.executorAction(new BackAction(1));
            }
        });
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Needs an account with broker info; without it only the tips view is updated.
     */
    private void fillAccountInfo() {
        if (currentAccount != null && currentAccount.getQsInfo() != null) {
            qsNameText.setText(currentAccount.getQsInfo().qsName);
            if (accountType == 2
                    || accountType == 6) {
                // The RZRQ logo is scaled down by the img_magnification string resource. For a 120
                // by 60 drawable and a factor of 2, the bounds become 60 by 30.
                Drawable d = getResources().getDrawable(
                        ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_index_logo));
                float img_magnification = Float.valueOf(getResources().getString(R.string.img_magnification));
                d.setBounds(0, 0, (int) (d.getMinimumWidth()/img_magnification),
                        (int) (d.getMinimumHeight()/img_magnification)); //根据比例设置融资融券logo的大小
                qsNameText.setCompoundDrawables(null, null, d, null);
            }

            String accountStr;
            // For type 6 the shown number is the linked account's, taken only when the account is
            // an ExcludedRequestMarker. Otherwise the account text is empty and the RZRQ tip has
            // no colon part.
            if (accountType == 6) {
                LinkedAccount param = null;
                if (currentAccount instanceof ExcludedRequestMarker) {
                    param = ((ExcludedRequestMarker) currentAccount).getLinkedAccount();
                }
                accountStr = (param != null ? param.getAccountNumber() : "");
                String accountInfoPre = context.getResources().getString(R.string.tips_rzrq_info_text);
                rzrqTipsInfo.setText(accountInfoPre
                        + (param != null ? "\uff1a" + AccountInfo.maskAccount(param.getAccountNumber()) : ""));
                // Restores the same-password choice stored by toggleSamePassword or the RZRQ
                // watcher, defaulting to checked.
                String key = appendAccountId("weituo_login_rzrq_pwd_same_hs", currentAccount);
                samePwdCheck.setChecked(
                        SharedPrefsUtil.getBoolean(context,
                                "sp_weituo_popup_state", key, true));

                tradePwdEdit.setHint(getResources().getString(R.string.wt_login_rzrq_jy_pass));
            }
            else {
                accountStr = currentAccount.getAccountNumber();
                tradePwdEdit.setHint(getResources().getString(R.string.wt_login_jy_pass));
            }
            // Account type labels: accountTypes is normalized, each '|' becomes '#', and the
            // string is split on '#' and filtered. A missing index means 0, and the index is
            // clamped to the last label, so labels A|B with index 5 show B followed by the masked
            // number.
            String[] hsAccountType = StatusBarHelper.normalize(
                    currentAccount.getQsInfo().accountTypes).replace('|','#').split("#");
            hsAccountType = StatusBarHelper.filter(hsAccountType);
            String index = (currentAccount.getAccountTypeIndex() == null ? "0" : currentAccount
                    .getAccountTypeIndex());
            accountIndex = Integer.parseInt(index);
            accountIndex = Math.min(accountIndex, hsAccountType.length - 1);
            accountText.setText(hsAccountType[accountIndex] + "\uff1a"
                    + AccountInfo.maskAccount(accountStr));
            // getLogo returns a bitmap now. Because this page is passed as the listener, a
            // downloaded logo arrives later through onBitmapDownloadComplete.
            Bitmap defaultBitmap = AccountCache.getInstance().getLogo(getContext(), currentAccount.getQsInfo().logoUrl, this);

            qsLogo.setImageBitmap(ThemeManager.getTransformedBitmap(defaultBitmap));

            // Must run before the saved password is filled in: hiding a password layout through
            // setCtrlVisible clears the communication fields, which would wipe text set earlier.
            updateViewsByAccountType(accountType);
            boolean isRemPwd = currentAccount.isSavePassword();
            // LocalRequestMarker accounts get their saved password in the RZRQ communication field
            // and RZRQ save checkbox; all other accounts use the HS ones.
            if (currentAccount instanceof LocalRequestMarker) {
                comPwdRzrqEdit
                        .setText(currentAccount.isSavePassword() ? currentAccount.getSavedPassword() : "");
                rzrqSaveCheck.setChecked(isRemPwd);
            }
            else {
                comPwdEdit
                        .setText(currentAccount.isSavePassword() ? currentAccount.getSavedPassword() : "");
                hsSaveCheck.setChecked(isRemPwd);
            }
            String accountHSInfoPre = context.getResources().getString(
                    R.string.tips_hs_info_text);
            hsTipsInfo.setText(accountHSInfoPre + "\uff1a"
                    + AccountInfo.maskAccount(currentAccount.getAccountNumber()));
        }
        // The multi-account tip shows only when parseRuntimeParam received non-empty tips.
        if (multiAccountTips != null) {
            if (!TextUtils.isEmpty(tipsText)) {
                multiAccountTips.setText(tipsText);
                multiAccountTips.setVisibility(View.VISIBLE);
            }
            else {
                multiAccountTips.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Every per-entry value is reset first, so an entry carrying only an AccountInfo gets no
        // flags, tips or callbacks from an earlier one. currentAccount itself keeps its old value
        // when the param value is neither type.
        backOnly = false;
        tipsText = null;
        actionFlags = ACTION_INVALID;
        pendingCallback = null;
        actionListener = null;
        if (param != null) {
            // Only value type 0 is read for the account.
            if (param.getValueType() == 0) {
                if (param.getValue() instanceof AccountInfo) {
                    currentAccount = (AccountInfo) param.getValue();
                }
                else if (param.getValue() instanceof LoginParam) {
                    LoginParam pv = (LoginParam) param.getValue();
                    currentAccount = pv.account;
                    tipsText = pv.tips;
                    actionFlags = pv.type;
                    backOnly = pv.backOnly;
                    pendingCallback = pv.callback;
                    actionListener = pv.listener;
                }
            }
            // The save_fingerprint extra, when present, must be a Boolean; it sets the inherited
            // hasPendingReset.
            Object reset = param.getExtraValue("save_fingerprint");
            if (reset != null) {
                hasPendingReset = (Boolean) reset;
            }
        }
    }

    @Override
    protected void refreshAccount() {
        // Message 1 makes ClearFieldsHandler empty all six password fields on the handler's
        // thread.
        handler.sendEmptyMessage(1);
    }

    /**
     * Order: section visibility for the account type, then fields for the broker's login menu
     * type, then the button. Without an account the menu type defaults to 4, which falls to the
     * default branch of setCtrlVisible and shows every field.
     */
    protected void updateViewsByAccountType(int type) {
        setCtrlVisibilityByAccountType(type);
        String defaultMenu = String.valueOf(4);
        updateCtrlVisibility(currentAccount != null ? currentAccount.getQsInfo().loginMenuType : defaultMenu, type);
        updateLoginButton(type);
    }

    private void setCtrlVisibilityByAccountType(int type) {
        // RZRQ parts start as GONE, and for type 6 they become visible only for non-special
        // brokers.
        int rzrqVisibility = View.GONE;
        switch (type) {
            // Type 2 hides the whole HS edit section and shows only the RZRQ one, without tips or
            // the same-password option.
            case 2:
                editLayout.setVisibility(View.GONE);
                hsTipsLayout.setVisibility(View.GONE);
                rzrqTipsLayout.setVisibility(View.GONE);
                samePwdLayout.setVisibility(View.GONE);
                rzrqMainLayout.setVisibility(View.VISIBLE);
                tradePwdRzrqEdit.setVisibility(View.VISIBLE);
                break;
            case 6:
                editLayout.setVisibility(View.VISIBLE);
                if (!isSpecialAccount()) {
                    rzrqVisibility = View.VISIBLE;
                }
                hsTipsLayout.setVisibility(rzrqVisibility);
                rzrqTipsLayout.setVisibility(rzrqVisibility);
                samePwdLayout.setVisibility(rzrqVisibility);
                rzrqMainLayout.setVisibility(rzrqVisibility);
                tradePwdRzrqEdit.setVisibility(rzrqVisibility);
                break;
            default:
                editLayout.setVisibility(View.VISIBLE);
                hsTipsLayout.setVisibility(View.GONE);
                rzrqTipsLayout.setVisibility(View.GONE);
                samePwdLayout.setVisibility(View.GONE);
                rzrqMainLayout.setVisibility(View.GONE);
                tradePwdRzrqEdit.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Types other than 1, 2 and 6 leave the field layouts as they are.
     */
    protected void updateCtrlVisibility(String menuType, int type) {
        switch (type) {
            case 1:
            case 2:
            case 6:
                setCtrlVisible(menuType);
                break;
            default:
                break;
        }
    }

    /**
     * Other types keep the button's current background and text.
     */
    protected void updateLoginButton(int type) {
        switch (type) {
            case 1:
            case 2:
            case 6:
                loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_btn_bg));
                loginButton.setText(context.getResources().getString(R.string.wt_common_login));
                break;
            default:
                break;
        }
    }

    /**
     * False when there is no account or no broker info.
     */
    protected boolean isSpecialAccount() {
        return currentAccount != null && currentAccount.getQsInfo() != null ? currentAccount.getQsInfo().isSpecial() : false;
    }

    // Shows the password fields required by the broker's login menu type
    private void setCtrlVisible(Object menuType) {
        // Menu 1 shows only the trade password, 2 adds the communication password, 3 adds the
        // dynamic password instead, and anything else shows both. The number passed to
        // setEditTextIMEOption names the last visible field, which gets Done. A non-numeric menu
        // type is caught and logged, leaving the layouts as they were; non-String values are
        // ignored.
        try {
            if (menuType instanceof String) {
                switch (Integer.parseInt((String) menuType)) {
                    case 1:
                        hideTransactionPwdLayout();
                        hideDynamicPwdLayout();
                        setEditTextIMEOption(1);
                        break;
                    case 2:
                        hideDynamicPwdLayout();
                        showTransactionPwdLayout();
                        setEditTextIMEOption(2);
                        break;
                    case 3:
                        hideTransactionPwdLayout();
                        showDynamicPwdLayout();
                        setEditTextIMEOption(3);
                        break;
                    default:
                        showTransactionPwdLayout();
                        showDynamicPwdLayout();
                        setEditTextIMEOption(3);
                        break;
                }
            }
        } catch (Exception e) {
            Log2.printStackTrace(e);
        }
    }

    /**
     * currentEditId picks the last field of the chain: 1 for the trade password, 2 for the
     * communication password, 3 for the dynamic password. That field gets Done with the sign-in
     * label and the earlier ones get Next, matching the focus chain in handleOnImeAction.
     */
    protected void setEditTextIMEOption(int currentEditId){
        String buttonDoneStr = getImeActionDoneLabel();
        if (accountType == 1 || (isSpecialAccount() && accountType == 6)) {
            switch (currentEditId) {
                case 1:
                    tradePwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    tradePwdEdit.setImeActionLabel(buttonDoneStr, EditorInfo.IME_ACTION_DONE);
                    break;
                case 2:
                    tradePwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    tradePwdEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
                    comPwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    comPwdEdit.setImeActionLabel(buttonDoneStr, EditorInfo.IME_ACTION_DONE);
                    break;
                case 3:
                    tradePwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    tradePwdEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
                    comPwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    comPwdEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
                    dynamicPwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    dynamicPwdEdit.setImeActionLabel(buttonDoneStr, EditorInfo.IME_ACTION_DONE);
                    break;
                default:
                    break;
            }
        }else if(accountType == 6){
            // Type 6 with a non-special broker ignores currentEditId: every HS field and the RZRQ
            // account field get Next, and the RZRQ trade password gets Done.
            tradePwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            tradePwdEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
            comPwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            comPwdEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
            dynamicPwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            dynamicPwdEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
            accountRzrqEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            accountRzrqEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
            tradePwdRzrqEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            tradePwdRzrqEdit.setImeActionLabel(buttonDoneStr, EditorInfo.IME_ACTION_DONE);
        }else if(accountType == 2){
            // Type 2 applies the same 1/2/3 scheme to the RZRQ fields.
            accountRzrqEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            accountRzrqEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
            switch (currentEditId) {
                case 1:
                    tradePwdRzrqEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    tradePwdRzrqEdit.setImeActionLabel(buttonDoneStr, EditorInfo.IME_ACTION_DONE);
                    break;
                case 2:
                    tradePwdRzrqEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    tradePwdRzrqEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
                    comPwdRzrqEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    comPwdRzrqEdit.setImeActionLabel(buttonDoneStr, EditorInfo.IME_ACTION_DONE);
                    break;
                case 3:
                    tradePwdRzrqEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    tradePwdRzrqEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
                    comPwdRzrqEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    comPwdRzrqEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
                    dynamicPwdRzrqEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    dynamicPwdRzrqEdit.setImeActionLabel(buttonDoneStr, EditorInfo.IME_ACTION_DONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Label for the Done key; subclasses can supply another.
     */
    protected String getImeActionDoneLabel() {
        return getResources().getString(R.string.btn_signin_str);
    }

    /**
     * Shows only the HS layout and its divider; the RZRQ communication layout is not touched here.
     */
    private void showTransactionPwdLayout() {
        LinearLayout passwordLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password);
        if (passwordLayout.getVisibility() == View.GONE) {
            passwordLayout.setVisibility(View.VISIBLE);
        }
        View line = findViewById(R.id.line2);
        if (line.getVisibility() == View.GONE) {
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding also empties both communication fields, HS and RZRQ. buildLoginParam reads them
     * regardless of visibility, so a hidden field then sends an empty string.
     */
    private void hideTransactionPwdLayout() {
        comPwdEdit.setText("");
        LinearLayout passwordLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password);
        if (passwordLayout.getVisibility() == View.VISIBLE) {
            passwordLayout.setVisibility(View.GONE);
        }
        View line = findViewById(R.id.line2);
        if (line.getVisibility() == View.VISIBLE) {
            line.setVisibility(View.GONE);
        }
        comPwdRzrqEdit.setText("");
        LinearLayout passwordLayoutRzrq = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password_rzrq);
        if (passwordLayoutRzrq.getVisibility() == View.VISIBLE) {
            passwordLayoutRzrq.setVisibility(View.GONE);
        }
        View lineRzrq = findViewById(R.id.line2_rzrq);
        if (lineRzrq.getVisibility() == View.VISIBLE) {
            lineRzrq.setVisibility(View.GONE);
        }
    }

    private void showDynamicPwdLayout() {
        LinearLayout dynamicLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
        if (dynamicLayout.getVisibility() == View.GONE) {
            dynamicLayout.setVisibility(View.VISIBLE);
        }
        View line = findViewById(androidx.loader.R.id.line3);
        if (line.getVisibility() == View.GONE) {
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also empties both dynamic password fields, for the same reason; the RZRQ dynamic divider is
     * left unchanged.
     */
    private void hideDynamicPwdLayout() {
        dynamicPwdEdit.setText("");
        LinearLayout dynamicLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
        if (dynamicLayout.getVisibility() == View.VISIBLE) {
            dynamicLayout.setVisibility(View.GONE);
        }
        View line = findViewById(androidx.loader.R.id.line3);
        if (line.getVisibility() == View.VISIBLE) {
            line.setVisibility(View.GONE);
        }
        dynamicPwdRzrqEdit.setText("");
        LinearLayout dynamicLayoutRzrq = (LinearLayout) findViewById(R.id.dynamic_pass_rzrq);
        if (dynamicLayoutRzrq.getVisibility() == View.VISIBLE) {
            dynamicLayoutRzrq.setVisibility(View.GONE);
        }
    }

    /**
     * No request is made without an account, or when getLoginParam returns null because validation
     * failed or the account type is not 1, 2 or 6.
     */
    protected void startLogin() {
        if (currentAccount != null) {
            ResponseData param = getLoginParam();
            if (param != null) {
                int loginType = currentAccount != null ? currentAccount.getLoginType() : 1;
                startLoginRequest(currentAccount, param, 0, loginType);
            }
        }
    }

    AgreementManager.LoginListener unusedGuard = null;

    /**
     * Each callback clears the timestamp that startLoginRequest set when the request was sent.
     */
    LoginStateListener tradeListener = new LoginStateListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String reqCode, String jsonData, ResponseData info) {
            timestamp = 0;
            // Only a successful login leads to saving, binding or unbinding the account.
            saveOrRemoveAccount(getCurrentAccount(), info);
        }

        @Override
        public void onFailure(String reqCode, String jsonData, ResponseData loginInfo) {
            timestamp = 0;
        }

        @Override
        public void onResponse(DataStruct response, ResponseData info) {
            timestamp = 0; // 收到消息清除时间戳
            if (response instanceof ErrorMessage) {
                ErrorMessage textStruct = (ErrorMessage) response;
                // The handler's result is kept in skipRuntimeReset for onRemove.
                skipRuntimeReset = handleTextStruct(textStruct);
            }
            else if (response instanceof BinaryResponse) {
                BinaryResponse bResponse = (BinaryResponse) response;
                skipRuntimeReset = handleNotify(bResponse, info.tipsText);
            }
        }
    };

    /**
     * Validation runs first, so a failed check shows its dialog and no request is built.
     */
    protected ResponseData getLoginParam() {
        return checkAccountReady() ? buildLoginParam(accountType) : null;
    }

    /**
     * Null-tolerant read: a missing view or null text gives an empty string.
     */
    private String getTextOrEmpty(TextView view) {
        return view != null && view.getText() != null ? view.getText().toString() : "";
    }

    /**
     * Types 1 and 6 take the HS fields and the HS save flag, type 2 takes the RZRQ fields and the
     * RZRQ save flag, and other types give null. Both paths send accountIndex as the menu value.
     */
    protected ResponseData buildLoginParam(int aType) {//根据不同类型账户抽出菜单与密码
        ResponseData loginInfoReturn = null ;
        if (aType == 1 || aType == 6) { // 基础证券账户登录、资金密码统一登录
            String comPwd = getTextOrEmpty(comPwdEdit);
            int menu = accountIndex;
            String dynPwd = getTextOrEmpty(dynamicPwdEdit);
            String account;
            if (currentAccount != null) {
                account = currentAccount.getAccountNumber();
            } else {
                account = "";
            }
            String tradePwd = getTextOrEmpty(tradePwdEdit);
            loginInfoReturn = buildRequest(comPwd, 0, menu,
                    dynPwd, account, tradePwd, aType,
                    hsSaveCheck.isChecked());
            // For type 6 the RZRQ credentials are added. Non-special brokers use the visible RZRQ
            // account edit, or else the linked account number, together with the RZRQ trade
            // password. Special brokers reuse the HS account and trade password.
            if(loginInfoReturn != null && aType == 6){
                if(!isSpecialAccount()){
                    String account2 = accountRzrqEdit != null && accountRzrqEdit.getVisibility() == View.VISIBLE
                            ? getTextOrEmpty(accountRzrqEdit)
                            : currentAccount != null && ((ExcludedRequestMarker) currentAccount).getLinkedAccount() != null
                                    ? ((ExcludedRequestMarker) currentAccount).getLinkedAccount().getAccountNumber() : "";
                    String tradePwd2 = getTextOrEmpty(tradePwdRzrqEdit);
                    loginInfoReturn.rzrqAccount = account2;
                    loginInfoReturn.rzrqPassword = tradePwd2;
                }else{
                    loginInfoReturn.rzrqAccount = account;
                    loginInfoReturn.rzrqPassword = tradePwd;
                }
            }
        }else if (aType == 2) { // 融资融券登录
            // The RZRQ account falls back to the current account's own number while the account
            // edit is hidden, which initView always sets.
            String comPwd = getTextOrEmpty(comPwdRzrqEdit);
            int menu = accountIndex;
            String dynPwd = getTextOrEmpty(dynamicPwdRzrqEdit);
            String account2;
            if(accountRzrqEdit != null && accountRzrqEdit.getVisibility() == View.VISIBLE){
                account2 = getTextOrEmpty(accountRzrqEdit);
            }else{
                account2 = currentAccount != null ? currentAccount.getAccountNumber() : "";
            }

            String tradePwd2 = getTextOrEmpty(tradePwdRzrqEdit);
            loginInfoReturn = buildRequest(comPwd, 0, menu,
                    dynPwd, account2, tradePwd2, aType, rzrqSaveCheck.isChecked());
            if(loginInfoReturn != null){
                loginInfoReturn.rzrqAccount = account2;
                loginInfoReturn.rzrqPassword = tradePwd2;
            }
        }

        return loginInfoReturn;
    }

    protected void startLoginRequest(AccountInfo account,
            ResponseData param, int type, int sType) {
        // Needs broker info. The request is sent with tradeListener, and the send time is then
        // stored in timestamp.
        if (account == null || account.getQsInfo() == null) {
            return;
        }
        LoginRequestManager.getInstance().requestLogin(tradeListener, param, type, sType, null, 1, 1 );
        timestamp = System.currentTimeMillis();
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Returns false so menu item handling is left to other handlers.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Runtime value read by parseRuntimeParam: account, tips text, ACTION_ flags, backOnly,
     * pending callback and done listener.
     */
    public static class LoginParam {
        public AccountInfo account;
        public String tips;
        public int type = ACTION_INVALID;
        public boolean backOnly = false;
        public AgreementManager.LoginListener callback = null;
        public LoginDoneCallback listener = null;
        public int extra = 0;
    }

    /** A tip the login page shows above the inputs (AccountManager3.login hands it on as LoginParam.tips). */
    public static class LoginTipParam {
        public int tipType;
        public String tipMessage;
    }

    @Override
    public void onComponentContainerForeground() {
        // Theme listener registration here is paired with removal in onComponentContainerRemove.
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {
        ThemeManager.removeThemeChangeListener(this);
    }

    /**
     * The done listener is told first, and a successful login with backOnly only goes back. After
     * that the flags decide, in this order: ACTION_LOGINWT_AND_BACK goes back, WTNAVI opens the
     * main trade page, RZRQNAVI opens the secondary one, and with none of them the parent handles
     * the result. With flags 16 | 64, the back bit wins.
     */
    @Override
    protected void handleResult(BinaryResponse response, String content, boolean isError) {
        if (actionListener != null) {
            actionListener.onDone();
        }
        // On error backOnly is ignored and the flags are still used.
        if (!isError && backOnly) {
            goBackAction();
            return;
        }
        if ((actionFlags & ACTION_LOGINWT_AND_BACK) == ACTION_LOGINWT_AND_BACK) {
            goBackAction();
        }
        else if ((actionFlags & ACTION_LOGINWT_AND_JUMP_TO_WTNAVI) == ACTION_LOGINWT_AND_JUMP_TO_WTNAVI) {
            openMainTradeIfReady(response);
        }
        else if ((actionFlags & ACTION_LOGINWT_AND_JUMP_TO_RZRQNAVI) == ACTION_LOGINWT_AND_JUMP_TO_RZRQNAVI) {
            openSecondaryTrade();
        }
        else {
            super.handleResult(response, content, isError);
        }
    }

    private void openMainTradeIfReady(BinaryResponse response) {
        // Without response content, a system dialog is shown and an exception record is sent
        // instead of opening the page.
        if (response != null && response.getContent() != null) {
            openMainTrade();
        }
        else {
            showDialog(getContext().getResources().getString(R.string.system_info),
                    getContext().getResources().getString(R.string.weituo_notice));
            //统计异常打开交易页面
            MiddlewareProxy.recordWeituoException(4, -1);
        }
    }

    /**
     * Posted so the page opens after the current message; the purpose type from getWtPurposeType
     * is passed along with page argument 1.
     */
    protected void openMainTrade() {
        post(new Runnable() {

            @Override
            public void run() {
                int type = getWtPurposeType();
                ComponentRegistry.getInstance().openTradePage(getContext(),
                        type,
                        null, 1, "");
            }
        });
    }

    /**
     * Same as openMainTrade, but with page argument 2.
     */
    protected void openSecondaryTrade() {
        post(new Runnable() {
            @Override
            public void run() {
                int type = getWtPurposeType();
                ComponentRegistry.getInstance().openTradePage(getContext(),
                        type,
                        null, 2, "");
            }
        });
    }

    /**
     * Passes the runtime purpose through when it is 1 to 4; any other value, or no runtime data
     * manager, gives 0.
     */
    private int getWtPurposeType() {
        int type = 0;
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (dataManager != null) {
            switch (dataManager.getWtPurpose()) {
                case 1:
                    type = 1;
                    break;
                case 2:
                    type = 2;
                    break;
                case 3:
                    type = 3;
                    break;
                case 4:
                    type = 4;
                    break;
                default:
                    break;
            }
        }
        return type;
    }

    /**
     * Hook checked by doLogin; this page always allows the login, and subclasses can override it.
     */
    protected boolean isLoginEnabled() {
        return true;
    }

    /**
     * Listener taken from LoginParam.listener and called at the start of handleResult.
     */
    public interface LoginDoneCallback{
        void onDone();
    }

    /**
     * Posted so the ImageView is updated on the view's thread. A null bitmap leaves the current
     * logo in place.
     */
    @Override
    public void onBitmapDownloadComplete(final Bitmap bitmap) {
        post(new Runnable() {

            @Override
            public void run() {
                if (bitmap != null ) {
                    Bitmap mBitmap = ThemeManager.getTransformedBitmap(bitmap);
                    qsLogo.setImageBitmap(mBitmap);
                }
            }
        });
    }


    /**
     * Only message 1 is handled: it empties every HS and RZRQ password field. Other messages are
     * ignored.
     */
    class ClearFieldsHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    comPwdEdit.setText("");
                    dynamicPwdEdit.setText("");
                    tradePwdEdit.setText("");
                    if(tradePwdRzrqEdit != null){
                        tradePwdRzrqEdit.setText("");
                    }
                    comPwdRzrqEdit.setText("");
                    dynamicPwdRzrqEdit.setText("");
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void notifyThemeChanged() {
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    /**
     * Pushed binary data goes to handleNotify with the current account number as key, or an empty
     * string when there is no account.
     */
    @Override
    public void receive(DataStruct response) {
        if (response instanceof BinaryResponse) {
            String key = currentAccount != null ?
                         currentAccount.getAccountNumber() : "";
            handleNotify((BinaryResponse) response, key);
        }
    }

    @Override
    public void request() {

    }
}
