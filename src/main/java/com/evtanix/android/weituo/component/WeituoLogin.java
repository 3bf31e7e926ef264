/*
 * Drives a brokerage trading login form that can show a plain securities account, a margin-only
 * account, or a combined layout with both, and sends the login request. initView wires every
 * input, check box and listener once. onForeground then applies the theme, listens for
 * account-list changes, builds the custom keyboard, picks the account to show and may start an
 * automatic login. showAccountInfo fills the form from the chosen AccountInfo and, through
 * onAccountTypeChanged, decides which rows are visible and which field's enter key triggers login.
 * Row visibility matters beyond display: validators, focus chaining, IME labels and request
 * building all read it, and loginCallback persists binding and save-password choices after a
 * successful login.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.keeplogin.KeepLoginView;
import com.evtanix.android.weituo.logincomponent.WeituoPasswordLoginView;
import com.evtanix.android.weituo.view.WeiTuoYunyingText;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.ResponseData;
import unnamed.ListUtils;
import unnamed.TitleBarManager;
import unnamed.AccountCache;
import unnamed.QuickTradeManager;
import unnamed.AccountManager;
import unnamed.AccountBindingHelper;
import unnamed.LoginProcessor;
import unnamed.BindingManager;
import unnamed.LoginStateListener;
import unnamed.KeepLoginAccountStore;
import unnamed.LocalRequestMarker;
import unnamed.ExcludedRequestMarker;
import unnamed.UnboundAccountInfo;
import unnamed.AccountInfo;
import unnamed.ComponentHolder;
import unnamed.AccountListManager;
import unnamed.TradeAccountUtils;
import unnamed.AccountInfo2;
import unnamed.EventCenter;
import unnamed.TradeRequestHelper;
import unnamed.AccountInfoRegistry;
import unnamed.AppState;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.PageJumper;
import unnamed.ReceiverRegistry;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.ErrorMessage;
import unnamed.UserManager;
import unnamed.ThemeUtils;
import unnamed.HexinToast;
import unnamed.StatisticsUtil;
import unnamed.LogUtil;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.DimenUtil;
import unnamed.StringUtil;
import unnamed.ResourceManager;

/**
 * 委托登录界面
 */
public class WeituoLogin extends AbstractWeituoLogin implements View.OnClickListener, View.OnTouchListener, PageLifecycle, ComponentContainerListener, DataReceiver, AccountCache.BitmapLoadListener {
    // region 静态常量
    public static final int DEFAULT = 0;
    // endregion

    // region 控件
    protected TextView savePwdHsText;
    /**
     * Released in onComponentContainerRemove when set; nothing in this class assigns it.
     */
    protected ComponentHolder container;
    protected RelativeLayout yybLayout;
    protected RelativeLayout yybLayoutWrap;
    protected TextView qsNameView;
    protected TextView accountView;
    protected TextView accountValueView;
    protected ImageView qsArrowImage;
    protected ImageView qsImage;
    protected ImageView qsTipsLogo;
    /**
     * Its checked state decides whether the account stays bound after login on every page except
     * WeituoPasswordLoginView, and its status suffix is appended to the login click statistic.
     */
    protected KeepLoginView keepLoginView;

    /**
     * 登录编辑框
     */
    protected LinearLayout editLayout;
    /**
     * Opens the help page in the common browser through onViewClicked.
     */
    protected TextView helpLoginBtn;
    /**
     * 融资融券主界面
     */
    protected LinearLayout rzrqMainLayout;
    /**
     * 融资融券账号密码输入框
     */
    protected LinearLayout rzrqEditLayout;
    /**
     * 同融资融券密码相同
     */
    protected LinearLayout samePwdLayout;
    /**
     * 默认相同
     */
    protected CheckedTextView samePwdCheck;
    /**
     * Tapping this text calls toggleSamePassword; the check box itself is made unclickable in
     * initView.
     */
    protected TextView samePwdText;
    /**
     * Follows tradePasswordInput keystroke by keystroke while samePwdCheck is visible and checked;
     * any differing text unchecks the box (see addRzrqPasswordWatcher).
     */
    protected EditText rzrqTradePassword;
    /**
     * Hidden in initView and not shown again by this class, so margin logins fall back to the
     * linked or current account number.
     */
    protected EditText rzrqAccount;
    protected TextView tipsHsInfo;
    /**
     * Shown only in the combined layout when the broker has no margin support; otherwise gone.
     */
    protected LinearLayout tipsHsInfoLayout;
    protected TextView spaceView;
    protected TextView rzrqTipsInfo;
    protected LinearLayout rzrqTipsLayout;

    /**
     * Visible only while PageJumper reports the quick-login tip as enabled; updateQuickTradeTip
     * re-evaluates it on foreground and when the account list arrives.
     */
    protected TextView quickTradeTipView;
    /**
     * 直接融资融券登录提示
     */
    protected TextView rzrqDirectTipsText;
    /**
     * Scrolled up by keyboardListener when the custom keyboard opens and back when it closes; a
     * press inside it hides the keyboard (see onTouch).
     */
    public ScrollView scrollFrame;
    /**
     * Built lazily by initKeyboard and reused on later foregrounds.
     */
    public HexinKeyboard keyboard;

    /**
     * 动态密码显示切换
     */
    private TextView toggleDynamicPass;
    /**
     * 运营文字
     */
    private WeiTuoYunyingText yunyingText;

    /**
     * 登录按钮
     */
    public TextView loginButton;
    protected TextView addAccountButton;
    /**
     * Hidden in initView, so the account usually comes from currentAccount; validators and
     * buildLoginParam still read this input whenever it is visible.
     */
    protected EditText accountInput;
    public EditText tradePasswordInput;
    /**
     * Sits in the weituo_layout_transaction_password row; hideTradePasswordLayout clears it
     * because buildLoginParam reads its text without checking visibility.
     */
    protected EditText comPasswordInput;
    protected EditText rzrqComPasswordInput;
    /**
     * Cleared by hideDynamicPassLayout for the same reason: its text is put into the request
     * whether or not its row is shown.
     */
    protected EditText dynamicPasswordInput;
    protected EditText rzrqDynamicPasswordInput;

    // endregion

    // region 变量
    /**
     * 写入登录参数存储的标记
     */
    protected boolean saveFlag = false;
    protected String[] options = null;
    /**
     * 券商类型对应的值
     */
    protected int qsType = DEFAULT;
    /**
     * 保存密码
     */
    protected CheckedTextView savePwdCheck;
    /**
     * Tapping this text toggles savePwdCheck, whose own clicks are disabled in initView.
     */
    protected TextView savePwdText;
    /**
     * Save-password choice for plain and combined logins. buildLoginParam copies it into the
     * request, and showAccountInfo restores it from AccountInfo.isSavePassword for accounts that
     * are not LocalRequestMarker.
     */
    protected CheckedTextView savePwdHsCheck;
    /**
     * 是否为在后台
     */
    private boolean inBackground = false;
    /**
     * 登录回调
     */
    protected LoginStateListener loginCallback = new LoginStateListener() {
        @Override
        public void onLoginStart() {
        }

        @Override
        public void onLoginSuccess(String id, String errorMessage, ResponseData result) {
            timestamp = 0;  // 重置时间戳
            // Binds or unbinds the account according to the remember choice, then stores saveFlag
            // under a key derived from the response's loginInfo.
            saveLoginAccount(id, result);
            saveLoginParam(result);
        }

        @Override
        public void onLoginFail(String id, String errorMessage, ResponseData result) {
            // On failure only the timestamp is reset; no binding or preference is touched.
            timestamp = 0;
        }

        @Override
        public void onReceiveData(DataStruct responseResult, ResponseData request) {
            // Error text goes to handleTextStruct and binary payloads to handleNotify, each with
            // the originating request; other DataStruct kinds are ignored.
            timestamp = 0;
            if (responseResult instanceof ErrorMessage) {
                handleTextStruct((ErrorMessage) responseResult, request);
            } else if (responseResult instanceof BinaryResponse) {
                handleNotify((BinaryResponse) responseResult, null, request);
            }
        }
    };
    /**
     * Set once onWeituoAccountListArrive has shown a bound account. While false, onForeground
     * picks and shows an account itself. onBackground and onRemove reset it.
     */
    private boolean accountInitDone = false;
    /**
     * Remember flag used instead of keepLoginView when this page is a WeituoPasswordLoginView;
     * nothing in this class sets it.
     */
    protected boolean savePassword = false;
    /**
     * 键盘事件监听
     */
    protected KeyboardEvents.KeyboardActionListener keyboardListener = new KeyboardEvents.KeyboardActionListener() {
        // Distance scrolled when the keyboard opened, undone when it closes.
        private int offsetY = 0;
        // Content bottom recorded by adjustScrollHeight before it was extended; the hide handler
        // restores it.
        private int state = 0;

        @Override
        public void onKeyboardShow(int keyboardType, View focusView) {
            // A negative distance is clamped to zero, so the content keeps its height and the page
            // does not scroll; for example -40 becomes 0.
            int top = keyboard.getScrollDistance(loginButton, focusView);
            offsetY = top < 0 ? 0 : top;
            // The content child is lengthened before scrolling so the ScrollView has room to move
            // by offsetY. For example, a bottom of 1200 with an offset of 300 becomes 1500, and
            // state records 1200.
            state = adjustScrollHeight(offsetY, true);
            scrollFrame.scrollBy(scrollFrame.getLeft(), offsetY);
        }

        @Override
        public void onKeyboardHide(int keyboardType, View focusView) {
            // Scrolls back by the same amount, then restores the recorded bottom. A state of 0 (no
            // content child) makes adjustScrollHeight leave the layout alone.
            scrollFrame.scrollBy(scrollFrame.getLeft(), -offsetY);
            adjustScrollHeight(state, false);
        }
    };

    // endregion

    public WeituoLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoLogin(Context context) {
        this(context, null);
    }

    @Override
    protected void initView() {
        // A no-argument Handler binds to the looper of the thread running initView, so the clear
        // requested by refreshAccount runs on that thread.
        handler = new UiHandler();
        context = getContext();
        weituoHelper = this;

        // 滚动容器，按下时收起键盘
        scrollFrame = (ScrollView) findViewById(R.id.scrollViewFrame);
        // The touch listener hides the custom keyboard on any press inside the scroll area and
        // does not consume the event.
        scrollFrame.setOnTouchListener(this);

        // 登录框
        editLayout = (LinearLayout) findViewById(com.evtanix.plat.monitrade.R.id.edit_layout);
        // 帮助按钮
        helpLoginBtn = (TextView) findViewById(R.id.help_login_btn);
        helpLoginBtn.setOnClickListener(this);
        // 登录按钮
        loginButton = (TextView) findViewById(com.evtanix.plat.monitrade.R.id.weituo_btn_login);
        loginButton.setOnClickListener(this);
        // onTouch returns false for the button, so its click listener still fires.
        loginButton.setOnTouchListener(this);
        // 账号管理按钮
        addAccountButton = (TextView) findViewById(R.id.navi_tianjia);
        addAccountButton.setOnClickListener(this);
        // 登录界面的帐号
        accountInput = (EditText) findViewById(R.id.weituo_edit_account);
        // The account row and its divider are hidden, so the account shown and sent normally comes
        // from the selected AccountInfo rather than typed text.
        findViewById(R.id.weituo_layout_account).setVisibility(View.GONE);
        accountInput.setVisibility(View.GONE);
        addAccountWatcher();
        findViewById(androidx.loader.R.id.line1).setVisibility(View.GONE);
        // 交易密码
        tradePasswordInput = (EditText) findViewById(R.id.weituo_edit_trade_password);
        addTradePasswordWatcher();
        comPasswordInput = (EditText) findViewById(R.id.weituo_edit_com_password);
        rzrqComPasswordInput = (EditText) findViewById(R.id.weituo_edit_com_password_rzrq);
        // 券商名称
        yybLayout = (RelativeLayout) findViewById(R.id.weituo_yyb_layout);
        // 券商名称包装
        yybLayoutWrap = (RelativeLayout) findViewById(R.id.yyb_layout_wrap);
        yybLayoutWrap.setOnClickListener(this);
        yybLayoutWrap.setOnTouchListener(this);
        // 券商名称和账号View
        qsNameView = (TextView) findViewById(R.id.qs_name_view);
        accountView = (TextView) findViewById(R.id.wt_account_view);
        accountValueView = (TextView) findViewById(R.id.wt_account_value_view);
        qsArrowImage = (ImageView) findViewById(R.id.qs_arrow_image);
        qsTipsLogo = (ImageView) findViewById(R.id.qs_tips_logo);
        // 动态密码控件
        dynamicPasswordInput = (EditText) findViewById(R.id.weituo_edit_com_dynamic_password);
        rzrqDynamicPasswordInput = (EditText) findViewById(R.id.weituo_edit_com_dynamic_password_rzrq);
        quickTradeTipView = (TextView) findViewById(R.id.quick_trade_tip_view);
        // 设置ime选项
        setEditTextIMEOption(3);
        // 券商提示信息
        tipsHsInfo = (TextView) findViewById(R.id.tips_hs_info);
        tipsHsInfoLayout = (LinearLayout) findViewById(R.id.tips_hs_info_layout);
        rzrqTipsLayout = (LinearLayout) findViewById(R.id.rzrq_tips_layout);
        spaceView = (TextView) findViewById(R.id.space_view1);
        rzrqTipsInfo = (TextView) findViewById(R.id.rzrq_tips_info);
        // 融资帐号
        rzrqAccount = (EditText) findViewById(R.id.weituo_edit_account_rzrq);
        addRzrqAccountWatcher();
        // 融资融券编辑缓冲层
        rzrqEditLayout = (LinearLayout) findViewById(R.id.edit_layout_rzrq);
        rzrqMainLayout = (LinearLayout) findViewById(R.id.edit_layout_rzrq_main);
        // The margin account row and main block start hidden. setCtrlVisibilityByAccountType can
        // reveal the main block later, but rzrqAccount itself stays hidden.
        findViewById(R.id.weituo_layout_account_rzrq).setVisibility(View.GONE);
        rzrqMainLayout.setVisibility(View.GONE);
        rzrqAccount.setVisibility(View.GONE);
        // 融资交易密码
        rzrqTradePassword = (EditText) findViewById(R.id.weituo_edit_trade_password_rzrq);
        addRzrqPasswordWatcher();
        // 相同密码
        samePwdLayout = (LinearLayout) findViewById(R.id.weituo_rzrq_pwd_samewith_hs);
        samePwdText = (TextView) findViewById(R.id.text_same_pwd_with_hs);
        samePwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSamePassword();
            }
        });
        samePwdCheck = (CheckedTextView) findViewById(R.id.radiobtn_pwd_samewith_hs);
        // Defaults to checked; showAccountInfo restores the per-account choice from preferences.
        samePwdCheck.setChecked(true);
        // Box clicks are disabled so that only the text and spacer toggle it; both go through
        // toggleSamePassword, which also mirrors the password and stores the choice.
        samePwdCheck.setClickable(false);
        // 设置勾选框和文字的点击间距
        View samePwdSpace = findViewById(R.id.weituo_rzrq_pws_samehs_click_space);
        if (samePwdSpace != null) {
            samePwdSpace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSamePassword();
                }
            });
        }
        // 保存密码按钮
        savePwdCheck = (CheckedTextView) findViewById(R.id.radiobtn_pwd_save);
        // Initial state only; showAccountInfo sets it from the account's saved-password flag for
        // LocalRequestMarker accounts.
        savePwdCheck.setChecked(false);
        savePwdCheck.setClickable(false);
        // 设置勾选框和文字的点击间距
        View savePwdSpace = findViewById(R.id.weituo_rzrq_pws_save_click_space);
        if (savePwdSpace != null) {
            savePwdSpace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    savePwdCheck.toggle();
                }
            });
        }
        savePwdText = (TextView) findViewById(R.id.text_save_pwd);
        savePwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePwdCheck.toggle();
            }
        });
        // 保存密码按钮_复合
        savePwdHsCheck = (CheckedTextView) findViewById(R.id.radiobtn_pwd_save_hs);
        savePwdHsCheck.setChecked(false);
        savePwdHsCheck.setClickable(false);
        // 设置勾选框和文字的点击间距
        View savePwdHsSpace = findViewById(R.id.weituo_hs_pws_save_click_space);
        if (savePwdHsSpace != null) {
            savePwdHsSpace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    savePwdHsCheck.toggle();
                }
            });
        }
        savePwdHsText = (TextView) findViewById(R.id.text_save_pwd_hs);
        savePwdHsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePwdHsCheck.toggle();
            }
        });
        // toggle 按钮
        toggleDynamicPass = (TextView) findViewById(R.id.toggle_dynamic_pass);
        // The toggle's Boolean tag is first set by updateToggleText, which setCtrlVisible calls.
        setupToggleListener();
        // 直接融资融券登录
        rzrqDirectTipsText = (TextView) findViewById(R.id.weituo_rzrq_direct_tips_text);


        // 运营背景框
        yunyingText = (WeiTuoYunyingText) findViewById(R.id.wt_yunying_text_layout);

        keepLoginView = (KeepLoginView) findViewById(R.id.keeplogin);
        keepLoginView.initTheme();
        // Binds whatever currentAccount is at this moment, possibly null; showAccountInfo binds
        // keepLoginView again once an account is shown.
        keepLoginView.setBindAccount(getCurrentAccount());
    }

    /**
     * 绑定了动态密码的事件
     */
    private void setupToggleListener() {
        // Skipped when the layout has no toggle, which is why applyTheme, updateToggleText and
        // hideDynamicToggle also null-check it.
        if (toggleDynamicPass != null) {
            toggleDynamicPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag must already hold a Boolean, set by updateToggleText; the new state
                    // is its inverse. When true, the dynamic rows are shown and the label switches
                    // to the hide text.
                    boolean newCheckState = !((Boolean) toggleDynamicPass.getTag());
                    toggleDynamicPass.setText(!newCheckState ? R.string.weituo_login_show_dynamic_pwd : R.string.weituo_login_hide_dynamic_pwd);
                    toggleDynamicPass.setTag(newCheckState);
                    if (newCheckState) {
                        showDynamicPassLayout();
                    } else {
                        hideDynamicPassLayout();
                    }
                    // Sends a click statistic whose key depends on the new state.
                    StatisticsUtil.sendClick(1, (!newCheckState) ? "unchkdtkl" : "chkdtkl", null);
                }
            });
        }
    }

    /**
     * 添加融资融券密码输入框监听器
     */
    private void addRzrqPasswordWatcher() {
        rzrqTradePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text that differs from the plain trade password, including clearing it,
                // unchecks the same-password box and stores false for this account. The identical
                // copy written by the trade password watcher compares equal, so mirroring does not
                // uncheck the box.
                if (s != null && s.toString() != null && !TextUtils.equals(s.toString(), tradePasswordInput.getText())) {
                    samePwdCheck.setChecked(false);
                    String prefKey = appendAccountId("weituo_login_rzrq_pwd_same_hs", currentAccount);
                    SharedPrefsHelper.putBoolean(context, "sp_weituo_popup_state", prefKey, false);
                }
                // onInputChanged is an empty hook in this class that subclasses can override to
                // react to edits.
                onInputChanged();
            }
        });
    }

    /**
     * 添加融资融券账户的监听器
     */
    private void addRzrqAccountWatcher() {
        rzrqAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onInputChanged();
            }
        });
    }

    /**
     * 添加交易密码的监听器
     */
    private void addTradePasswordWatcher() {
        tradePasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors only while samePwdCheck is visible and checked, so the margin password
                // follows each keystroke; because the copy is identical, the margin watcher leaves
                // the box checked.
                if (samePwdCheck.getVisibility() == View.VISIBLE && samePwdCheck.isChecked()) {
                    rzrqTradePassword.setText(s);
                }
                onInputChanged();
            }
        });
    }

    /**
     * 提供了账户输入监听器，默认是隐藏的
     */
    private void addAccountWatcher() {
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Account edits only notify the hook; no mirroring applies to this field.
                onInputChanged();
            }
        });

    }

    /**
     * Called from loginCallback on success and does nothing unless AccountManager reports a login.
     * With a known current account it binds or unbinds by the remember flag. With none, only
     * WeituoAddAccountPage handles the new login.
     */
    protected void saveLoginAccount(String loginedAccount, ResponseData request) {
        if (AccountManager.getInstance().isLogin()) {
            boolean isRemberAccount;
            // WeituoPasswordLoginView uses its own savePassword flag; every other page uses the
            // keep-login check box.
            if (this instanceof WeituoPasswordLoginView) {
                isRemberAccount = savePassword;
            } else {
                isRemberAccount = keepLoginView.isChecked();
            }
            // No current account, or one with an empty login account, is treated as a freshly
            // added account; pages other than WeituoAddAccountPage skip binding in that case.
            if (currentAccount == null || TextUtils.isEmpty(currentAccount.getLoginAccount())) {
                if (this instanceof WeituoAddAccountPage) {
                    AccountInfo newAddInfo = getCurrentAccount();
                    // With keep-login checked, login info is built from the returned login account
                    // and broker id, the keep-login status is stored, and the account is bound.
                    if (keepLoginView.isChecked()) {
                        newAddInfo.setLoginInfo(AccountInfoRegistry.getInstance().createLoginInfo(loginedAccount, newAddInfo.getQsId()));
                        newAddInfo.setLoginAccount(loginedAccount);
                        AccountBindingHelper.saveKeepLoginStatus(request, newAddInfo.getAccountType(), keepLoginView.getCurrentSelectedStatus());
                        AccountBindingHelper.bindAccount(request, newAddInfo);
                    } else {
                        // 已有该账号的保存记录时清除当前用户的绑定
                        if (KeepLoginAccountStore.getInstance().findAccount(MiddlewareProxy.getUserId(), newAddInfo) != null) {
                            BindingManager.getInstance().clearBinding(MiddlewareProxy.getUserId());
                        }
                        // The new account is unbound whether or not a saved record existed; the
                        // stored binding is cleared only when one did.
                        LoginProcessor.getInstance().unbindAccount(newAddInfo);
                    }
                }
            } else {
                if (isRemberAccount) {
                    AccountBindingHelper.bindAccount(request, currentAccount);
                } else {
                    LoginProcessor.getInstance().unbindAccount(currentAccount);
                }
            }
        }

    }

    /**
     * Stores saveFlag under buildPrefKey, using the second '#'-separated field of loginInfo as the
     * id. For example, loginInfo "x#77" for account "123" of type 1 gives userId_77_123_1. A null
     * request, empty loginInfo or a single field stores nothing.
     */
    private void saveLoginParam(ResponseData request) {
        if (request != null && !TextUtils.isEmpty(request.loginInfo)) {
            String[] paramArray = request.loginInfo.split("#");
            if (paramArray.length >= 2) {
                SharedPrefsHelper.putBoolean("sp_weituo", buildPrefKey(paramArray[1], request.account, request.accountType), saveFlag);
            }
        }
    }

    /**
     * Reads the flag saveLoginParam wrote for the current account's broker id, account and type,
     * defaulting to true when no account or entry exists. setCtrlVisible uses the result to decide
     * whether the dynamic password rows show.
     */
    protected boolean isSamePasswordSaved() {
        if (currentAccount != null)
            return SharedPrefsHelper.getBoolean("sp_weituo", buildPrefKey(currentAccount.getQsId(), currentAccount.getAccount(), currentAccount.getAccountType()), true);

        return true;
    }

    /**
     * 构建存储的key
     */
    private String buildPrefKey(String accountId, String loginedAccount, int type) {
        // Joins user id, id, account and type with underscores, for example "u1_7_123_1". A null
        // part becomes the text "null" through string concatenation.
        return MiddlewareProxy.getUserId() + "_" + accountId + "_" + loginedAccount + "_" + type;
    }

    /**
     * Toggles first so the copy below matches the new state: checked copies the trade password,
     * unchecked clears the margin password. The choice is then stored under the account-scoped
     * key. Clearing fires the margin watcher, which may also store false.
     */
    private void toggleSamePassword() {
        samePwdCheck.toggle();
        if (samePwdCheck.isChecked()) {
            rzrqTradePassword.setText(tradePasswordInput.getText());
        } else {
            rzrqTradePassword.setText("");
        }
        String prefKey = appendAccountId("weituo_login_rzrq_pwd_same_hs", currentAccount);
        SharedPrefsHelper.putBoolean(context, "sp_weituo_popup_state", prefKey, samePwdCheck.isChecked());
    }

    /**
     * 应用主题颜色和图标
     */
    protected void applyTheme() {
        // Colors and drawables are resolved through ThemeUtils, so calling this on every
        // foreground picks up theme changes; onForeground runs it before anything reads the
        // toggle's theme.
        int backgroundColor = ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5);
        int black = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
        int gray = ThemeUtils.getColor(getContext(), R.color.gray_666666);
        int blackFont = ThemeUtils.getColor(getContext(), R.color.text_dark_new_fontcolor);
        int accountFont = ThemeUtils.getColor(getContext(), R.color.weituo_account_fontcolor);
        int white = ThemeUtils.getColor(getContext(), R.color.text_light_color);
        int lineBackground = ThemeUtils.getColor(getContext(), R.color.weituo_login_component_line_background);
        // 设置背景
        setBackgroundColor(backgroundColor);

        loginButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_login_btn_bg));
        addAccountButton.setTextColor(black);
        yybLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));

        // 普通账户
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.wt_login_account));
        // One AbsoluteSizeSpan instance is attached to every hint string; each EditText receives
        // its own SpannableString wrapping the styled text.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(DimenUtil.INSTANCE.getDimenSize(R.dimen.weituo_font_size_medium));
        spannableString.setSpan(ass, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        accountInput.setHint(new SpannableString(spannableString));
        // Hints use the light color and typed text the dark one, the same for every input below.
        accountInput.setHintTextColor(white);
        accountInput.setTextColor(black);
        // 交易密码
        SpannableString tradePwdString = new SpannableString(getResources().getString(R.string.wt_login_jy_pass));
        tradePwdString.setSpan(ass, 0, tradePwdString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tradePasswordInput.setHint(new SpannableString(tradePwdString));
        tradePasswordInput.setHintTextColor(white);
        tradePasswordInput.setTextColor(black);
        // 通讯密码
        SpannableString comString = new SpannableString(getResources().getString(R.string.wt_notice_com_pwd_text));
        comString.setSpan(ass, 0, comString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        comPasswordInput.setHint(new SpannableString(comString));
        comPasswordInput.setHintTextColor(white);
        comPasswordInput.setTextColor(black);

        SpannableString comStringRzrq = new SpannableString(getResources().getString(R.string.wt_notice_com_pwd_text));
        comStringRzrq.setSpan(ass, 0, comStringRzrq.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rzrqComPasswordInput.setHint(new SpannableString(comStringRzrq));
        rzrqComPasswordInput.setHintTextColor(white);
        rzrqComPasswordInput.setTextColor(black);

        // 动态密码
        SpannableString dynamicString = new SpannableString(getResources().getString(R.string.wt_notice_dynamic_pwd_text));
        dynamicString.setSpan(ass, 0, dynamicString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dynamicPasswordInput.setHint(new SpannableString(dynamicString));
        dynamicPasswordInput.setHintTextColor(white);
        dynamicPasswordInput.setTextColor(black);

        SpannableString dynamicStringRzrq = new SpannableString(getResources().getString(R.string.wt_notice_dynamic_pwd_text));
        dynamicStringRzrq.setSpan(ass, 0, dynamicStringRzrq.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rzrqDynamicPasswordInput.setHint(new SpannableString(dynamicStringRzrq));
        rzrqDynamicPasswordInput.setHintTextColor(white);
        rzrqDynamicPasswordInput.setTextColor(black);

        if (toggleDynamicPass != null) {
            toggleDynamicPass.setTextColor(gray);
        }
        // end 动态密码

        // 融资融券
        // 融资融券密码
        SpannableString rzrqpwdString = new SpannableString(getResources().getString(R.string.wt_hint_pwd_rzrq));
        rzrqpwdString.setSpan(ass, 0, rzrqpwdString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rzrqTradePassword.setHint(new SpannableString(rzrqpwdString));
        rzrqTradePassword.setTextColor(black);
        rzrqTradePassword.setHintTextColor(white);
        SpannableString rzrqAccountString = new SpannableString(getResources().getString(R.string.wt_hint_account_rzrq));
        rzrqAccountString.setSpan(ass, 0, rzrqAccountString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rzrqAccount.setHint(new SpannableString(rzrqAccountString));
        rzrqAccount.setHintTextColor(white);
        rzrqAccount.setTextColor(black);
        rzrqTipsInfo.setTextColor(black);
        rzrqTipsLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        // 直接融资融券的提示
        rzrqDirectTipsText.setTextColor(white);
        samePwdText.setTextColor(gray);
        // end 融资融券

        tipsHsInfo.setTextColor(black);
        tipsHsInfo.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        // 帮助按钮
        helpLoginBtn.setTextColor(black);

        qsNameView.setHintTextColor(white);
        qsNameView.setTextColor(blackFont);
        qsArrowImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.account_icon_arrowdown));
        qsTipsLogo.setImageResource(ThemeUtils.getDrawableRes(context, R.drawable.label_rong));
        accountView.setTextColor(accountFont);
        if (accountValueView != null) {
            accountValueView.setTextColor(accountFont);
        }
        rzrqEditLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        // qsImage is first looked up here rather than in initView. setQsIconImage skips the icon
        // while the field is still null, so an account shown before the first theme pass keeps no
        // broker icon.
        qsImage = (ImageView) findViewById(R.id.qs_image);
        Bitmap theme_bitmap = ThemeUtils.getBitmap(getContext(), R.drawable.icon);
        // Placeholder icon until setQsIconImage loads the broker's own.
        qsImage.setImageBitmap(theme_bitmap);
        // 行横列的图片图标
        ((ImageView) findViewById(R.id.account_icon_image)).setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.account_icon_user));
        ((ImageView) findViewById(R.id.pwd_icon_image)).setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.weituo_login_icon_pwd));
        ((ImageView) findViewById(R.id.transpwd_icon_image)).setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.account_icon_message));
        ((ImageView) findViewById(R.id.transpwd_icon_image_rzrq)).setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.account_icon_message));
        ((ImageView) findViewById(R.id.dynamicpwd_icon_image)).setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.account_icon_dynamic));
        ((ImageView) findViewById(R.id.dynamicpwd_icon_image_rzrq)).setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.account_icon_dynamic));

        // 分割线颜色
        ((ImageView) findViewById(androidx.loader.R.id.line1)).setBackgroundColor(lineBackground);
        ((ImageView) findViewById(R.id.line2)).setBackgroundColor(lineBackground);
        ((ImageView) findViewById(androidx.loader.R.id.line3)).setBackgroundColor(lineBackground);
        // 快速登录提示条颜色
        if (quickTradeTipView != null) {
            quickTradeTipView.setTextColor(ThemeUtils.getColor(getContext(), R.color.quick_login_tip_textcolor));
            quickTradeTipView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.quick_login_tip_bg));
        }
        // These optional views are null-checked because only some layouts define them.
        View splitLine = findViewById(R.id.vLine);
        if (splitLine != null) {
            splitLine.setBackgroundColor(lineBackground);
        }
        ImageView linetipsbottom = (ImageView) findViewById(R.id.line_tips_bottom);
        if (linetipsbottom != null) {
            linetipsbottom.setBackgroundColor(lineBackground);
        }
        ImageView linetipsbottomRzrq = (ImageView) findViewById(R.id.line_tips_bottom_rzrq);
        if (linetipsbottomRzrq != null) {
            linetipsbottomRzrq.setBackgroundColor(lineBackground);
        }
        // 分割线颜色 rzrq
        View line1rzrq = findViewById(R.id.line1_rzrq);
        if (line1rzrq != null) {
            line1rzrq.setBackgroundColor(lineBackground);
        }
        View line2rzrq = findViewById(R.id.line2_rzrq);
        if (line2rzrq != null) {
            line2rzrq.setBackgroundColor(lineBackground);
        }
        View line3rzrq = findViewById(R.id.line3_rzrq);
        if (line3rzrq != null) {
            line3rzrq.setBackgroundColor(lineBackground);
        }
        // 行横列的图片图标rzrq
        ImageView accountIconImagerzrq = (ImageView) findViewById(R.id.account_icon_image_rzrq);
        if (accountIconImagerzrq != null) {
            accountIconImagerzrq.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.account_icon_user));
        }
        ImageView pwdIconImagerzrq = (ImageView) findViewById(R.id.pwd_icon_image_rzrq);
        if (pwdIconImagerzrq != null) {
            pwdIconImagerzrq.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.weituo_login_icon_pwd));
        }

        // 设置勾选框
        samePwdCheck.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.state_selector));
        savePwdCheck.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.state_selector));
        savePwdHsCheck.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.state_selector));
        // 编辑框颜色
        editLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));

        // 设置记住密码文字颜色
        savePwdHsText.setTextColor(gray);
        savePwdText.setTextColor(gray);

        // 融资融券角标
        ImageView rzrqLogo = (ImageView) findViewById(R.id.rzrq_tips_logo);
        if (rzrqLogo != null) {
            rzrqLogo.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.label_rong));
        }
    }

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }

    /**
     * Dispatches by view identity. The IME chain also calls it directly with loginButton, so
     * enter-key logins pass through the same checks as taps.
     */
    private void onViewClicked(View v) {
        if (v == addAccountButton) {
            // 跳转到账号管理
            if (!ensureLogin()) {
                reportClick(v);
                MiddlewareProxy.executorAction(new ActionRequest(1, 2015));
            }
        } else if (v == helpLoginBtn) {
            // 跳转到帮助页面
            reportClick(v);
            ActionRequest actionRequest = new ActionRequest(1, 2804);
            String url = ResourceManager.getInstance().getString(R.string.weituo_feedback_url);
            String tip = getResources().getString(R.string.weituojiaoyi_help);
            actionRequest.setGotoParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(tip, url)));
            MiddlewareProxy.executorAction(actionRequest);
        } else if (v == loginButton) {
            // Login proceeds only when UserManager does not block login and ensureLogin returns
            // false; prepareLogin runs before the statistic and the request.
            if (!UserManager.INSTANCE.isLoginBlocked() && !ensureLogin()) {
                AccountBindingHelper.prepareLogin();
                reportClick(v);
                // loginThs validates first, so a failed check stops here after showing a dialog.
                loginThs(accountType);
            }
        }
    }

    /**
     * 上报点击统计
     */
    private void reportClick(View v) {
        // Margin-only (2) and combined (6) logins start from the margin key and switch on
        // samePwdCheck only while the same-password row is visible; other types keep "login". When
        // keep-login is checked, its status text is appended to whichever key was chosen.
        if (v == loginButton) {
            String keyName = "login";
            switch (accountType) {
                case 2:// 融资融券界面，默认走相同密码的逻辑
                    keyName = "login.rzrq";
                    if (samePwdLayout != null && samePwdLayout.getVisibility() == View.VISIBLE) {
                        if (samePwdCheck.isChecked()) {
                            // 两者相同
                            keyName = "login.rzrqche";
                        } else {
                            // 两者不一样
                            keyName = "login.rzrqunche";
                        }
                    }
                    break;
                case 6://委托复合
                    keyName = "login.rzrq";
                    if (samePwdLayout != null && samePwdLayout.getVisibility() == View.VISIBLE) {
                        if (samePwdCheck.isChecked()) {
                            // 两者相同
                            keyName = "login.rzrqche";
                        } else {
                            // 两者不一样
                            keyName = "login.rzrqunche";
                        }
                    }
                    break;
                default:
                    break;
            }
            if (keepLoginView.isChecked()) {
                keyName += keepLoginView.getKeepLoginCBAS();
            }
            StatisticsUtil.sendClick(1,
                    keyName,
                    null);
        } else if (v == yybLayoutWrap) {
            StatisticsUtil.sendClick(1, "qiehuan", null);
        } else if (v == addAccountButton) {
            StatisticsUtil.sendJump("guanli", new StatParam(String.valueOf(2015)));
        } else if (v == helpLoginBtn) {
            StatisticsUtil.sendJump("help", new StatParam(String.valueOf(2804)));
        }
    }

    /**
     * 检查账号和密码是否已填写，未填写时弹框提示
     */
    @Override
    protected boolean checkAccountReady() {
        // Each validator starts valid with no text, and every failing check overwrites title and
        // message, so the last failing check is the one shown. For example, an empty account plus
        // an empty password shows the password message. Types other than 1, 2 and 6 always pass.
        String title = null;
        String msg = null;
        boolean valid = true;
        switch (accountType) {
            case 1:
                AccountPasswordValidator psValidator = new AccountPasswordValidator(true, null, null).check();
                valid = psValidator.isValid();
                title = psValidator.getTitle();
                msg = psValidator.getMessage();
                break;
            case 2:
                RzrqValidator rzrqValidator = new RzrqValidator(true, null, null).check();
                valid = rzrqValidator.isValid();
                title = rzrqValidator.getTitle();
                msg = rzrqValidator.getMessage();
                break;
            case 6://委托复合
                LoginValidator loginValidator = new LoginValidator(true, null, null).check();
                valid = loginValidator.isValid();
                title = loginValidator.getTitle();
                msg = loginValidator.getMessage();
                break;

            default:
                break;
        }
        if (!valid) {
            // The dialog is shown before returning false, so loginThs sends nothing.
            this.showDialog(title, msg);
        }
        return valid;

    }

    @Override
    protected AccountInfo getCurrentAccount() {
        // Equivalent to returning currentAccount, which is null until an account is chosen.
        return currentAccount == null ? null : currentAccount;
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void request() {
    }

    @Override
    public void onBackground() {
        // When AppState reports the whole app in background, nothing is torn down and inBackground
        // stays true, so the next onForeground does nothing until a later onBackground resets the
        // flag.
        inBackground = AppState.isInBackground();
        if (!inBackground) {
            LogUtil.info("wt_login_", "WeituoLogin onBackground()");
            // 不监听账号切换事件
            AccountListManager.getInstance().removeAccountListener(this);
            // Listeners and events are dropped and accountInitDone is reset, so the next
            // foreground re-picks and re-shows the account.
            EventCenter.getInstance().clear();
            accountInitDone = false;
            if (yunyingText != null) {
                yunyingText.onBackground();
            }
            clearFocus();
        }
    }

    @Override
    public void onForeground() {
        if (!inBackground) {

            applyTheme();//会设置ToggleDynamicPass的主题
            ListUtils.setCurrentPage(1);
            AccountListManager.getInstance().addAccountListener(this);
            // Builds the keyboard only if it is absent or uninitialised, then registers it with
            // the current page.
            initKeyboard(keyboardListener, true);

            // Runs only when no account-list callback has already shown a bound account since the
            // last background.
            if (!accountInitDone) {
                AccountInfo info = initSelectAccountInfo();
                setCurrentAccount(info);
                showAccountInfo(currentAccount);
                // An unbound account opens the broker's login flow and returns early, skipping the
                // page statistic and automatic login.
                if (currentAccount instanceof UnboundAccountInfo) {
                    updateQuickTradeTip();
                    Map<String, Object> items = new HashMap<String, Object>();
                    items.put("qsId", currentAccount.getQsId());
                    items.put("qsName", currentAccount.getAccount());
                    QuickTradeManager.getInstance().openQsLogin(items, null);
                    return;
                }
            }

            // With an empty account list nothing further happens. Otherwise the page-show
            // statistic is sent once per StatParam, the quick tip and operation text refresh, and
            // automatic login is attempted through loginCallback.
            if (AccountListManager.getInstance().getAccounts().size() > 0) {
                StatParam stateParam = StatisticsUtil.getCurrentStatParam();
                if (stateParam != null) {
                    if (stateParam.needReport()) {
                        stateParam.setNeedReport(false);
                        StatisticsUtil.sendPageShow("jiaoyi_login_agu", (EQBasicStockInfo) null, false);
                    }
                }
                updateQuickTradeTip();
                if (yunyingText != null) {
                    yunyingText.setPageStatus(false);
                    yunyingText.onForeground();
                }
                AccountBindingHelper.autoLogin(getCurrentAccount(), loginCallback);
            }
        }
    }

    @Override
    public void onRemove() {
        if (yunyingText != null) {
            yunyingText.onRemove();
            yunyingText = null;
        }
        // Dropping the keyboard makes initKeyboard build a new one on the next foreground.
        keyboard = null;
        // Stops data delivery to receive after removal; resetting accountInitDone makes a later
        // foreground pick the account again.
        ReceiverRegistry.unregister(this);
        accountInitDone = false;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Error id 3000 shows a login-first toast with duration argument 4000; binary payloads go
        // to handleNotify without a request, and other values are ignored.
        Object navObj = param.getValue();
        if (navObj instanceof ErrorMessage) {
            ErrorMessage navError = (ErrorMessage) navObj;
            if (navError.getId() == 3000) {
                HexinToast.makeText(context, getContext().getResources().getString(R.string.login_first), 4000, 1).show();
            }
        } else if (navObj instanceof BinaryResponse) {
            BinaryResponse frame = (BinaryResponse) navObj;
            handleNotify(frame, null);
        }
    }

    @Override
    public void receive(DataStruct data) {
        // A payload that neither handler reports as handled triggers a stock status request, but
        // only when TradeAccountUtils returns an account for 119.
        boolean dataHandled = false;
        if (data instanceof ErrorMessage) {
            ErrorMessage error = (ErrorMessage) data;
            dataHandled = handleTextStruct(error);
        } else if (data instanceof BinaryResponse) {
            dataHandled = handleNotify((BinaryResponse) data, null);
        }
        if (!dataHandled && TradeAccountUtils.getAccount(119) != null) {
            TradeRequestHelper.requestStockStatus();
        }
    }

    @Override
    protected void refreshAccount() {
        // Clearing goes through message 1 so it runs on the handler's thread rather than the
        // caller's.
        handler.sendEmptyMessage(1);
    }

    /**
     * @param id 根据id值控制ctrl id的visible
     */
    private void setCtrlVisible(Object id) {
        // 默认设置
        int value = 4;
        // The default of 4 covers non-String ids and text that fails to parse, so both fall into
        // the default branch.
        try {
            if (id instanceof String) {
                String str = (String) id;
                value = Integer.parseInt(str);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        // Case 1 leaves only the trade password, so that field ends login. Case 2 shows the
        // communication row and hides the dynamic rows. Case 3 hides the communication row and
        // shows the dynamic rows only if isSamePasswordSaved is true. The default shows the
        // communication row with the same dynamic rule. Each case passes matching IME options.
        switch (value) {
            case 1:
                hideTradePasswordLayout();
                hideDynamicToggle();
                hideDynamicPassLayout();
                setEditTextIMEOption(1);
                break;
            case 2:
                hideDynamicToggle();
                hideDynamicPassLayout();
                showTradePasswordLayout();
                setEditTextIMEOption(2);
                break;
            case 3:
                hideTradePasswordLayout();
                if (isSamePasswordSaved()) {
                    showDynamicPassLayout();
                } else {
                    hideDynamicPassLayout();
                }
                // Runs after the dynamic rows are set, so the toggle's label and tag match their
                // actual visibility.
                updateToggleText();

                setEditTextIMEOption(3);
                break;
            default:
                showTradePasswordLayout();
                if (isSamePasswordSaved()) {
                    showDynamicPassLayout();
                } else {
                    hideDynamicPassLayout();
                }
                updateToggleText();

                setEditTextIMEOption(3);
                break;
        }
    }

    protected String getAccountString() {
        // Returns "" when the input or its text is missing; otherwise the text is formatted
        // through ListUtils.formatAccount.
        return accountInput != null && accountInput.getText() != null ? ListUtils.formatAccount(accountInput.getText().toString()) : "";
    }

    /**
     * 融资融券帐号
     */
    protected String getRZRQAccountString() {
        return rzrqAccount != null && rzrqAccount.getText() != null ? ListUtils.formatAccount(rzrqAccount.getText().toString()) : "";
    }

    /**
     * Makes the toggle visible and stores the dynamic row's current visibility as the Boolean tag
     * that setupToggleListener inverts.
     */
    private void updateToggleText() {
        if (toggleDynamicPass != null) {
            toggleDynamicPass.setVisibility(VISIBLE);
            boolean visible = ((LinearLayout) findViewById(R.id.dynamic_pass)).getVisibility() == VISIBLE;
            int resId = visible ? R.string.weituo_login_hide_dynamic_pwd : R.string.weituo_login_show_dynamic_pwd;

            toggleDynamicPass.setText(resId);
            toggleDynamicPass.setTag(visible);
        }
    }

    private void hideDynamicToggle() {
        if (toggleDynamicPass != null) {
            toggleDynamicPass.setVisibility(GONE);
        }
    }

    /**
     * 设置ime选项
     */
    private void setEditTextIMEOption(int keyboardType) {
        // Gives "next" to every field except the last one in the chain, which gets "done" labelled
        // with the login text, so handleOnImeActionEvent knows where login fires. For example,
        // type 1 with keyboardType 2 makes the trade password "next" and the communication
        // password "done". Combined layouts without margin support end at the margin password
        // regardless of keyboardType; other account types change nothing.
        if (accountType == 1 || (isRzrqSupported() && accountType == 6)) {
            switch (keyboardType) {
                case 1:
                    tradePasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    tradePasswordInput.setImeActionLabel(getResources().getString(R.string.wt_common_login), EditorInfo.IME_ACTION_DONE);
                    break;
                case 2:
                    tradePasswordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);//设置回车键位为下一步
                    tradePasswordInput.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
                    comPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    comPasswordInput.setImeActionLabel(getResources().getString(R.string.wt_common_login), EditorInfo.IME_ACTION_DONE);
                    break;
                case 3:
                    tradePasswordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);//设置回车键位为下一步
                    tradePasswordInput.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
                    comPasswordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);//设置回车键位为下一步
                    comPasswordInput.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
                    dynamicPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    dynamicPasswordInput.setImeActionLabel(getResources().getString(R.string.wt_common_login), EditorInfo.IME_ACTION_DONE);
                    break;
                default:
                    break;
            }
        } else if (accountType == 6) {
            //复合模式，不支持融资融券时，由融资融券的输入框完成登录
            tradePasswordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);//设置回车键位为下一步
            tradePasswordInput.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
            comPasswordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);//设置回车键位为下一步
            comPasswordInput.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
            dynamicPasswordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);//设置回车键位为下一步
            dynamicPasswordInput.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
            rzrqAccount.setImeOptions(EditorInfo.IME_ACTION_NEXT);//设置回车键位为下一步
            rzrqAccount.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
            rzrqTradePassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
            rzrqTradePassword.setImeActionLabel(getResources().getString(R.string.wt_common_login), EditorInfo.IME_ACTION_DONE);
        } else if (accountType == 2) {
            rzrqAccount.setImeOptions(EditorInfo.IME_ACTION_NEXT);//设置回车键位为下一步
            rzrqAccount.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
            switch (keyboardType) {
                case 1:
                    //单纯支持融资融券
                    rzrqTradePassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    rzrqTradePassword.setImeActionLabel(getResources().getString(R.string.wt_common_login), EditorInfo.IME_ACTION_DONE);
                    break;
                case 2:
                    rzrqTradePassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    rzrqTradePassword.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
                    rzrqComPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    rzrqComPasswordInput.setImeActionLabel(getResources().getString(R.string.wt_common_login), EditorInfo.IME_ACTION_DONE);
                    break;
                case 3:
                    rzrqTradePassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    rzrqTradePassword.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
                    rzrqComPasswordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    rzrqComPasswordInput.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
                    rzrqDynamicPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    rzrqDynamicPasswordInput.setImeActionLabel(getResources().getString(R.string.wt_common_login), EditorInfo.IME_ACTION_DONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 注册自定义键盘
     */
    public void initKeyboard(KeyboardEvents.KeyboardActionListener keyboardListener, boolean hasChangeKeyboard) {
        // Built only when no keyboard exists or it reports uninitialised, so repeated foregrounds
        // reuse one instance. Each input is registered with the same keyboard code 7, with plain
        // text for account fields and masked text for passwords.
        if (keyboard == null || !keyboard.isInitialized()) {
            keyboard = new HexinKeyboard(context);
            keyboard.setOnKeyboardActionListener(keyboardListener);
            HexinKeyboard.KeyboardEventListener listener = new HexinKeyboard.KeyboardEventListener() {
                @Override
                public void onImeAction(int triggerCode, View sourceView) {
                    handleOnImeActionEvent(triggerCode, sourceView);
                }
            };
            keyboard.setOnImeActionListener(listener);
            HexinKeyboard.KeyboardConfig config = new HexinKeyboard.KeyboardConfig(accountInput, 7);
            config.setPlainText(true);
            keyboard.addKeyboardConfig(config);
            config = new HexinKeyboard.KeyboardConfig(this.comPasswordInput, 7);
            config.setPlainText(false);
            keyboard.addKeyboardConfig(config);
            config = new HexinKeyboard.KeyboardConfig(this.dynamicPasswordInput, 7);
            config.setPlainText(false);
            keyboard.addKeyboardConfig(config);
            // 交易密码
            config = new HexinKeyboard.KeyboardConfig(this.tradePasswordInput, 7);
            config.setPlainText(false);
            keyboard.addKeyboardConfig(config);

            // 融资融券的登录账号
            if (rzrqAccount != null) {
                config = new HexinKeyboard.KeyboardConfig(this.rzrqAccount, 7);
                config.setPlainText(true);
                keyboard.addKeyboardConfig(config);
            }
            // 融资融券登录交易密码
            config = new HexinKeyboard.KeyboardConfig(this.rzrqTradePassword, 7);
            config.setPlainText(false);
            keyboard.addKeyboardConfig(config);
            // 融资融券登录通讯密码
            config = new HexinKeyboard.KeyboardConfig(this.rzrqComPasswordInput, 7);
            config.setPlainText(false);
            keyboard.addKeyboardConfig(config);
            // 融资融券登录动态密码
            config = new HexinKeyboard.KeyboardConfig(this.rzrqDynamicPasswordInput, 7);
            config.setPlainText(false);
            keyboard.addKeyboardConfig(config);
            // Registers with the current page only when hasChangeKeyboard is true; onForeground
            // passes true.
            if (hasChangeKeyboard) {
                MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
            }
        }
    }

    /**
     * In remembered mode it records the scroll child's bottom, extends it by adjustHeight when
     * that is non-negative, and returns the recorded bottom. Otherwise it sets the bottom back to
     * adjustHeight when positive and returns 0. For example, bottom 1200 with a show offset of 300
     * becomes 1500 and returns 1200; a hide call with 1200 restores 1200. Without a child nothing
     * changes and 0 is returned.
     */
    private int adjustScrollHeight(int adjustHeight, boolean remembered) {
        int offsetY;
        View contentView;
        offsetY = 0;
        contentView = scrollFrame.getChildAt(0);
        if (contentView == null) {
            return offsetY;
        }
        if (!remembered) {
            if (adjustHeight > 0) {
                // 恢复原状，让ScrollView的child可以正确的scroll
                if (Build.VERSION.SDK_INT < 14) {// android 14 以前，只能用layout
                    contentView.layout(contentView.getLeft(), contentView.getTop(),
                            contentView.getRight(), adjustHeight);
                } else {
                    contentView.setBottom(adjustHeight);
                }
            }
        } else {
            offsetY = contentView.getBottom();// 记录上次调整的位置
            if (adjustHeight >= 0) {
                if (Build.VERSION.SDK_INT < 14) {// android 14 以前，只能用layout
                    contentView.layout(contentView.getLeft(), contentView.getTop(),
                            contentView.getRight(), offsetY + adjustHeight);
                } else {
                    contentView.setBottom(offsetY + adjustHeight);
                }
            }
        }
        return offsetY;
    }

    /**
     * 显示交易密码输入框
     */
    private void showTradePasswordLayout() {
        // Shows both the plain and margin communication-password rows with their dividers; entered
        // text is kept.
        LinearLayout tradePassWord = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password);
        if (tradePassWord.getVisibility() == GONE) {
            tradePassWord.setVisibility(VISIBLE);
        }
        View tradeLineView = findViewById(R.id.line2);
        if (tradeLineView.getVisibility() == GONE) {
            tradeLineView.setVisibility(VISIBLE);
        }
        // 融资融券的交易密码
        LinearLayout rzrqTradePassWord = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password_rzrq);
        if (rzrqTradePassWord.getVisibility() == GONE) {
            rzrqTradePassWord.setVisibility(VISIBLE);
        }
        View rzrqLineView = findViewById(R.id.line2_rzrq);
        if (rzrqLineView.getVisibility() == GONE) {
            rzrqLineView.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏交易密码输入框
     */
    private void hideTradePasswordLayout() {
        // Both inputs are cleared before hiding because request building reads them whatever their
        // visibility.
        comPasswordInput.setText("");
        LinearLayout tradePassWord = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password);
        if (tradePassWord.getVisibility() == VISIBLE) {
            tradePassWord.setVisibility(GONE);
        }
        View tradeLineView = findViewById(R.id.line2);
        if (tradeLineView.getVisibility() == VISIBLE) {
            tradeLineView.setVisibility(GONE);
        }

        // 融资融券的交易密码，这里需要对两个都做操作
        rzrqComPasswordInput.setText("");
        LinearLayout rzrqTradePassWord = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password_rzrq);
        if (rzrqTradePassWord.getVisibility() == VISIBLE) {
            rzrqTradePassWord.setVisibility(GONE);
        }
        View rzrqLineView = findViewById(R.id.line2_rzrq);
        if (rzrqLineView.getVisibility() == VISIBLE) {
            rzrqLineView.setVisibility(GONE);
        }

    }

    /**
     * 显示动态密码
     */
    private void showDynamicPassLayout() {
        LinearLayout dynamicPass = (LinearLayout) findViewById(R.id.dynamic_pass);
        if (dynamicPass.getVisibility() == GONE) {
            dynamicPass.setVisibility(VISIBLE);
        }
        View line3 = findViewById(androidx.loader.R.id.line3);
        if (line3.getVisibility() == GONE) {
            line3.setVisibility(VISIBLE);
        }
        // 融资融券的动态密码
        LinearLayout dynamicPassRzrq = (LinearLayout) findViewById(R.id.dynamic_pass_rzrq);
        if (dynamicPassRzrq.getVisibility() == GONE) {
            dynamicPassRzrq.setVisibility(VISIBLE);
        }
        View line3Rzrq = findViewById(R.id.line3_rzrq);
        if (line3Rzrq.getVisibility() == GONE) {
            line3Rzrq.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏动态密码设置
     */
    private void hideDynamicPassLayout() {
        // Cleared first for the same reason as the communication password: hidden dynamic text
        // would otherwise still be sent.
        dynamicPasswordInput.setText("");
        LinearLayout dynamicPassword = (LinearLayout) findViewById(R.id.dynamic_pass);
        if (dynamicPassword.getVisibility() == VISIBLE) {
            dynamicPassword.setVisibility(GONE);
        }
        View line3 = findViewById(androidx.loader.R.id.line3);
        if (line3.getVisibility() == VISIBLE) {
            line3.setVisibility(GONE);
        }
        // 融资融券的动态密码

        rzrqDynamicPasswordInput.setText("");
        LinearLayout dynamicPassRzrq = (LinearLayout) findViewById(R.id.dynamic_pass_rzrq);
        if (dynamicPassRzrq.getVisibility() == VISIBLE) {
            dynamicPassRzrq.setVisibility(GONE);
        }
        View line3Rzrq = findViewById(R.id.line3_rzrq);
        if (line3Rzrq.getVisibility() == VISIBLE) {
            line3Rzrq.setVisibility(GONE);
        }

        // 立即刷新UI
        this.post(new Runnable() {
            @Override
            public void run() {
                WeituoLogin.this.invalidate();
            }
        });
    }

    /**
     * Needs a non-empty account number and broker info, or nothing changes. An unsupported broker
     * only shows a toast and leaves the form as it was.
     */
    protected void showAccountInfo(AccountInfo accountInfo) {
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getAccount()) && accountInfo.getQsInfo() != null) {
            if (!accountInfo.getQsInfo().isSupported()) {
                HexinToast.makeText(getContext(), getResources().getString(R.string.yyb_notsupport_tip), 1).show();
            } else {
                // A non-numeric broker type falls back to DEFAULT (0); the value is sent with
                // every login request.
                qsType = StringUtil.isNumber(accountInfo.getQsType()) ? Integer.parseInt(accountInfo.getQsType()) : DEFAULT;
                qsNameView.setText(accountInfo.getDisplayName());
                setQsIconImage(accountInfo);
                // 账户提示
                Resources resources = context.getResources();
                String type = resources.getString(R.string.wt_login_type_hs);
                tipsHsInfo.setText(type + "\uff1a" + AccountInfo.maskAccount(accountInfo.getAccount()));
                // These accounts carry a linked margin account whose number, or "" when there is
                // none, fills the masked margin labels.
                if (accountInfo instanceof ExcludedRequestMarker) {
                    // 信用账户
                    String rzrqAccount;
                    if (((ExcludedRequestMarker) accountInfo).getLinkedAccount() != null) {
                        rzrqAccount = ((ExcludedRequestMarker) accountInfo).getLinkedAccount().getAccount();
                    } else {
                        rzrqAccount = "";
                    }
                    accountView.setText(accountInfo.getAccountLabel());
                    if (accountValueView != null) {
                        accountValueView.setText(AccountInfo.maskAccount(rzrqAccount));
                    }
                    // 融资融券提示信息
                    String rzrqType = resources.getString(R.string.wt_login_type_rzrq);
                    rzrqTipsInfo.setText(rzrqType + "\uff1a" + AccountInfo.maskAccount(rzrqAccount));
                    // 融资融券支持的同交易密码：默认相同
                    String prefKey = appendAccountId("weituo_login_rzrq_pwd_same_hs", accountInfo);
                    // Restores the per-account same-password choice, defaulting to checked when
                    // nothing was stored.
                    samePwdCheck.setChecked(SharedPrefsHelper.getBoolean(context, "sp_weituo_popup_state", prefKey, true));
                    // 设置融资融券交易密码Hint
                    tradePasswordInput.setHint(getResources().getString(R.string.wt_login_rzrq_jy_pass));
                } else {
                    accountView.setText(accountInfo.getAccountLabel());
                    if (accountValueView != null) {
                        accountValueView.setText(AccountInfo.maskAccount(accountInfo.getAccount()));
                    }
                    // 设置恒生账户的交易密码Hint
                    tradePasswordInput.setHint(getResources().getString(R.string.wt_login_jy_pass));
                }
                // 显示密码
                if (accountInfo instanceof LocalRequestMarker) {
                    // 信用账户：是否保存通讯密码
                    if (savePwdCheck != null) {
                        savePwdCheck.setChecked(accountInfo.isSavePassword());
                    }
                    // 信用账户：填充保存的通讯密码
                    rzrqComPasswordInput.setText(accountInfo.isSavePassword() ? accountInfo.getSavedPassword() : "");
                } else {
                    // 恒生账户：是否保存所有密码
                    if (savePwdHsCheck != null) {
                        savePwdHsCheck.setChecked(accountInfo.isSavePassword());
                    }
                    // 恒生账户：填充保存的通讯密码
                    comPasswordInput.setText(accountInfo.isSavePassword() ? accountInfo.getSavedPassword() : "");
                }

                // 初始化登录按钮的文案以及主题
                updateLoginButton();
                onAccountTypeChanged(accountInfo.getAccountType(), accountInfo.getQsInfo().ctrlId);
                keepLoginView.setBindAccount(getCurrentAccount());
            }
        }
    }


    /**
     * Shows whatever loadQsIcon returns now and passes this as the listener, so
     * onBitmapDownloadComplete can replace the icon when a download finishes.
     */
    private void setQsIconImage(AccountInfo info) {
        if (qsImage != null) {
            Bitmap bitmap = AccountCache.getInstance().loadQsIcon(getContext(), info.getQsInfo().qsId, this);
            bitmap = ThemeManager.getTransformedBitmap(bitmap);
            qsImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Sets the layout blocks for the account type first, then the password rows and enter-key
     * chain for the broker's ctrl id.
     */
    protected void onAccountTypeChanged(int oldAccountType, String ctrlId) {
        setCtrlVisibilityByAccountType(oldAccountType);
        setCtrlVisibleByType(ctrlId, oldAccountType);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN on scrollFrame hides the keyboard; returning false lets scrolling and
        // clicks continue normally.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (v == scrollFrame && keyboard != null) {
                keyboard.hideKeyboard();
            }
        }
        return false;
    }


    /**
     * Only trigger code -101 is handled. Focus moves to the next visible field, and from the last
     * one login is clicked. onFocusChanged receives whether login fired and onLoginRequested runs
     * only then; both are empty hooks here.
     */
    public void handleOnImeActionEvent(int keyCode, View v) {
        if (keyCode == -101) {
            boolean login = false;
            // For example, in type 1 with the communication row hidden and the dynamic row
            // visible, enter on the trade password focuses the dynamic password, and enter there
            // clicks login.
            if (accountType == 1 || (isRzrqSupported() && accountType == 6)) {
                LinearLayout tradePassWordLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password);
                LinearLayout dynamicLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
                if (v == accountInput) {
                    tradePasswordInput.requestFocus();
                } else if (v == tradePasswordInput) {
                    if (tradePassWordLayout.getVisibility() == VISIBLE) {
                        comPasswordInput.requestFocus();
                    } else if (dynamicLayout.getVisibility() == VISIBLE) {
                        dynamicPasswordInput.requestFocus();
                    } else {
                        onViewClicked(loginButton);
                        login = true;
                    }
                } else if (v == comPasswordInput) {
                    if (dynamicLayout.getVisibility() == VISIBLE) {
                        dynamicPasswordInput.requestFocus();
                    } else {
                        onViewClicked(loginButton);
                        login = true;
                    }
                } else if (v == dynamicPasswordInput) {
                    onViewClicked(loginButton);
                    login = true;
                }
            } else if (accountType == 2) {
                // login enters as false and comes back true only if the helper clicked login.
                login = moveFocusFromRzrq(v, login);
            } else if (accountType == 6) {
                login = moveFocusFromHs(v, login);
            }

            onFocusChanged(login);
            if (login) {
                onLoginRequested();
            }
        }
    }

    /**
     * Margin-only chain: account, trade password, communication, dynamic, then login, skipping
     * hidden rows. Enter on rzrqAccount does nothing when the password field is hidden.
     */
    private boolean moveFocusFromRzrq(View v, boolean login) {
        LinearLayout traderzrqPasswordLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password_rzrq);
        LinearLayout dynamicLayoutrzrq = (LinearLayout) findViewById(R.id.dynamic_pass_rzrq);
        if (v == rzrqAccount) {
            if (rzrqTradePassword.getVisibility() == VISIBLE) {
                rzrqTradePassword.requestFocus();
            }
        } else if (v == rzrqTradePassword) {
            if (traderzrqPasswordLayout.getVisibility() == VISIBLE) {
                rzrqComPasswordInput.requestFocus();
            } else if (dynamicLayoutrzrq.getVisibility() == VISIBLE) {
                rzrqDynamicPasswordInput.requestFocus();
            } else {
                onViewClicked(loginButton);
                login = true;
            }
        } else if (v == rzrqComPasswordInput) {
            if (dynamicLayoutrzrq.getVisibility() == VISIBLE) {
                rzrqDynamicPasswordInput.requestFocus();
            } else {
                onViewClicked(loginButton);
                login = true;
            }
        } else if (v == rzrqDynamicPasswordInput) {
            onViewClicked(loginButton);
            login = true;
        }
        return login;
    }

    /**
     * Combined layout without margin support: the plain fields come first, then the margin account
     * and margin password, and enter on the margin password logs in. Each helper focuses the first
     * visible successor and leaves focus unchanged if none is visible.
     */
    private boolean moveFocusFromHs(View v, boolean login) {
        LinearLayout tradePasswordLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password);
        LinearLayout dynamicLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
        if (v == accountInput) {
            focusPrevHs(tradePasswordLayout, dynamicLayout);
        } else if (v == tradePasswordInput) {
            focusNextHs(tradePasswordLayout, dynamicLayout);
        } else if (v == comPasswordInput) {
            setEditComPassword(dynamicLayout);
        } else if (v == dynamicPasswordInput) {
            focusRzrqInput();
        } else if (v == rzrqAccount) {
            focusRzrqPassword();
        } else if (v == rzrqTradePassword) {
            onViewClicked(loginButton);
            login = true;
        }
        return login;
    }

    private void focusRzrqPassword() {
        if (rzrqTradePassword.getVisibility() == VISIBLE) {
            rzrqTradePassword.requestFocus();
        }
    }

    private void focusRzrqInput() {
        if (rzrqAccount.getVisibility() == VISIBLE) {
            rzrqAccount.requestFocus();
        } else if (rzrqTradePassword.getVisibility() == VISIBLE) {
            rzrqTradePassword.requestFocus();
        }
    }

    private void setEditComPassword(LinearLayout dynamicLayout) {
        if (dynamicLayout.getVisibility() == VISIBLE) {
            dynamicPasswordInput.requestFocus();
        } else if (rzrqAccount.getVisibility() == VISIBLE) {
            rzrqAccount.requestFocus();
        } else if (rzrqTradePassword.getVisibility() == VISIBLE) {
            rzrqTradePassword.requestFocus();
        }
    }

    private void focusNextHs(LinearLayout tradePasswordLayout, LinearLayout dynamicLayout) {
        if (tradePasswordLayout.getVisibility() == VISIBLE) {
            comPasswordInput.requestFocus();
        } else if (dynamicLayout.getVisibility() == VISIBLE) {
            dynamicPasswordInput.requestFocus();
        } else if (rzrqAccount.getVisibility() == VISIBLE) {
            rzrqAccount.requestFocus();
        } else if (rzrqTradePassword.getVisibility() == VISIBLE) {
            rzrqTradePassword.requestFocus();
        }
    }

    /**
     * From accountInput it tries the trade password, then the communication row, then the dynamic
     * row.
     */
    private void focusPrevHs(LinearLayout tradePasswordLayout, LinearLayout dynamicLayout) {
        if (tradePasswordInput.getVisibility() == VISIBLE) {
            tradePasswordInput.requestFocus();
        } else if (tradePasswordLayout.getVisibility() == VISIBLE) {
            comPasswordInput.requestFocus();
        } else if (dynamicLayout.getVisibility() == VISIBLE) {
            dynamicPasswordInput.requestFocus();
        }
    }

    protected void onLoginRequested() {
    }

    protected void onFocusChanged(boolean login) {
    }

    protected void onInputChanged() {
    }

    /**
     * Sends only after validation passes. buildLoginParam yields null for account types other than
     * 1, 2 and 6.
     */
    public void loginThs(int accountType) {
        if (checkAccountReady()) {
            sendRequest(loginCallback, buildLoginParam(accountType), DEFAULT, accountType);
        }
    }

    /**
     * Returns "" for a missing view or missing text, so request fields are never null from this
     * path.
     */
    private String getTextOf(TextView editText) {
        return editText != null && editText.getText() != null ? editText.getText().toString() : "";
    }

    /**
     * Types 1 and 6 read the plain fields, and type 6 also fills the margin fields. Without margin
     * support those come from the margin inputs or the linked account; with support they reuse the
     * plain account and trade password. Type 2 delegates to buildRzrqLoginParam.
     */
    protected ResponseData buildLoginParam(int accountType) {
        ResponseData data = null;

        int flag = DEFAULT;
        switch (accountType) {
            case 1:
            case 6:
                String password = getTextOf(comPasswordInput);
                int type = qsType;
                String dynamicPass = getTextOf(dynamicPasswordInput);
                // Uses accountInput only while it is visible, else the current account's number,
                // else ""; the result is then normalised.
                String account = StringUtil.normalizeAccount(accountInput != null && accountInput.getVisibility() == VISIBLE ? getAccountString() : currentAccount != null ? currentAccount.getAccount() : "");
                String tradePassword = getTextOf(tradePasswordInput);
                boolean saveAccount = savePwdHsCheck.isChecked();

                data = buildRequest(password, flag, type, dynamicPass, account, tradePassword, accountType, saveAccount);
                if (data != null && accountType == 6) {
                    if (!isRzrqSupported()) {//不支持融资融券时取融资融券输入框的数据
                        // A hidden margin account input falls back to the linked account's number,
                        // or "" when there is no link.
                        String rzrqAccountDisPlay = rzrqAccount != null && rzrqAccount.getVisibility() == VISIBLE ?
                                getRZRQAccountString() : currentAccount != null && ((ExcludedRequestMarker) currentAccount).getLinkedAccount() != null ?
                                ((ExcludedRequestMarker) currentAccount).getLinkedAccount().getAccount() : "";
                        String rzrqTradePwdDisPlay = getTextOf(rzrqTradePassword);
                        data.rzrqAccount = rzrqAccountDisPlay;
                        data.rzrqPassword = rzrqTradePwdDisPlay;
                    } else {//支持融资融券时，融资融券字段取和恒生相关的数据
                        data.rzrqAccount = account;
                        data.rzrqPassword = tradePassword;
                    }
                }
                break;
            case 2:
                data = buildRzrqLoginParam(accountType);
                break;
        }

        return data;
    }

    /**
     * Builds a margin-only request from the margin inputs and savePwdCheck, and copies the same
     * account and trade password into rzrqAccount and rzrqPassword. Returns null when buildRequest
     * does.
     */
    @Nullable
    protected ResponseData buildRzrqLoginParam(int accountType) {
        String password = getTextOf(rzrqComPasswordInput);
        int type = qsType;
        String dynamicPass = getTextOf(rzrqDynamicPasswordInput);
        String account = StringUtil.normalizeAccount(rzrqAccount != null && rzrqAccount.getVisibility() == VISIBLE ?
                getRZRQAccountString() : currentAccount != null && currentAccount.getAccount() != null ? currentAccount.getAccount() : "");
        String tradePassword = this.rzrqTradePassword != null ? rzrqTradePassword.getText() != null ? rzrqTradePassword.getText().toString() : "" : "";
        boolean saveAccount = savePwdCheck.isChecked();
        ResponseData data = buildRequest(password, DEFAULT, type, dynamicPass, account, tradePassword, accountType, saveAccount);
        if (data != null) {
            data.rzrqAccount = account;
            data.rzrqPassword = tradePassword;
        }
        return data;
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Both title arguments are DEFAULT (0).
        return TitleBarManager.getInstance().createTitleStruct(DEFAULT, DEFAULT);
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
        if (container != null) {
            container.release();
        }
    }

    private void updateQuickTradeTip() {
        if (quickTradeTipView != null) {
            if (PageJumper.getInstance().isQuickLoginTipEnabled()) {
                quickTradeTipView.setVisibility(View.VISIBLE);
            } else {
                quickTradeTipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onWeituoAccountListArrive(boolean restore) {
        // After the base class processes the list, a non-restore arrival re-picks the account on
        // the view's thread; a restore arrival changes nothing here.
        super.onWeituoAccountListArrive(restore);
        if (!restore) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    AccountInfo info = initSelectAccountInfo();
                    setCurrentAccount(info);
                    // 未绑定账号时按券商信息跳转
                    if (currentAccount instanceof UnboundAccountInfo) {
                        Map<String, Object> items = new HashMap<String, Object>();
                        items.put("qsId", currentAccount.getQsInfo().qsId);
                        items.put("qsName", currentAccount.getQsInfo().qsName);
                        QuickTradeManager.getInstance().openQsLogin(items, null);
                    } else {
                        showAccountInfo(currentAccount);
                        accountInitDone = true;
                    }

                }
            });
        }
    }

    @Override
    public void onBitmapDownloadComplete(final Bitmap bitmap) {
        this.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    Bitmap transformedBitmap = ThemeManager.getTransformedBitmap(bitmap);
                    qsImage.setImageBitmap(transformedBitmap);
                }
            }
        });
    }

    /**
     * Empties every login input; only the two account fields are null-checked.
     */
    protected void clearInputs() {
        if (accountInput != null) {
            accountInput.setText("");
        }
        comPasswordInput.setText("");
        dynamicPasswordInput.setText("");
        tradePasswordInput.setText("");
        if (rzrqAccount != null) {
            rzrqAccount.setText("");
        }
        rzrqTradePassword.setText("");
        rzrqComPasswordInput.setText("");
        rzrqDynamicPasswordInput.setText("");
    }

    /**
     * Type 2 hides the plain block, tips and same-password row, and shows the margin block, margin
     * password and badge. Type 6 shows the plain block; with margin support it shows the direct
     * tip and hides every margin row, because margin login reuses the plain fields. Other types
     * show plain fields only, and the badge is made INVISIBLE so it keeps its space.
     */
    protected void setCtrlVisibilityByAccountType(int accountType) {
        switch (accountType) {
            case 2://纯融资融券登录
                editLayout.setVisibility(GONE);
                tipsHsInfoLayout.setVisibility(GONE);
                rzrqTipsLayout.setVisibility(GONE);
                if (spaceView != null) {
                    spaceView.setVisibility(GONE);
                }
                samePwdLayout.setVisibility(GONE);
                rzrqMainLayout.setVisibility(View.VISIBLE);
                rzrqTradePassword.setVisibility(View.VISIBLE);
                qsTipsLogo.setVisibility(View.VISIBLE);
                //直接融资融券提示
                rzrqDirectTipsText.setVisibility(GONE);
                break;
            case 6:
                //复合登录界面
                editLayout.setVisibility(VISIBLE);
                qsTipsLogo.setVisibility(View.VISIBLE);
                rzrqDirectTipsText.setVisibility(GONE);
                if (isRzrqSupported()) {
                    //支持融资融券，那么恒生账户就隐藏，显示融资融券
                    rzrqDirectTipsText.setVisibility(VISIBLE);
                }
                tipsHsInfoLayout.setVisibility(isRzrqSupported() ? GONE : VISIBLE);
                rzrqTipsLayout.setVisibility(isRzrqSupported() ? GONE : VISIBLE);
                if (spaceView != null) {
                    spaceView.setVisibility(isRzrqSupported() ? GONE : VISIBLE);
                }
                samePwdLayout.setVisibility(isRzrqSupported() ? GONE : VISIBLE);
                rzrqMainLayout.setVisibility(isRzrqSupported() ? GONE : VISIBLE);
                rzrqTradePassword.setVisibility(isRzrqSupported() ? GONE : VISIBLE);
                break;
            case 1:
            default:
                //普通账户登录
                editLayout.setVisibility(VISIBLE);
                //隐藏融资融券的控件
                tipsHsInfoLayout.setVisibility(GONE);
                rzrqTipsLayout.setVisibility(GONE);
                if (spaceView != null) {
                    spaceView.setVisibility(GONE);
                }
                samePwdLayout.setVisibility(GONE);
                rzrqMainLayout.setVisibility(GONE);
                rzrqTradePassword.setVisibility(GONE);
                qsTipsLogo.setVisibility(INVISIBLE);
                //直接融资融券提示
                rzrqDirectTipsText.setVisibility(GONE);
                break;
        }
    }

    /**
     * Only types 1, 2 and 6 apply ctrl-id visibility; other types keep the current password rows
     * and enter-key chain.
     */
    protected void setCtrlVisibleByType(String value, int accountType) {
        switch (accountType) {
            case 1:
            case 2:
            case 6:
                setCtrlVisible(value);
                break;
        }
    }

    /**
     * Resets the background and the common login label whenever an account is shown.
     */
    protected void updateLoginButton() {
        loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_btn_bg));
        loginButton.setText(context.getResources().getString(R.string.wt_common_login));
    }

    /**
     * 获取证券账户列表
     */
    private List<AccountInfo> getAllHsAccountList() {
        return AccountListManager.getInstance().getHsAccounts(true);
    }

    /**
     * 获取默认选中的账户，不可用时取第一个账户
     */
    public AccountInfo initSelectAccountInfo() {
        // Returns the selected account if TradeAccountUtils deems it valid, else the first
        // securities account, else null.
        AccountInfo info = AccountListManager.getInstance().getSelectedAccount();
        info = TradeAccountUtils.isAccountValid(info) ? info : findFirstHsAccount();
        return info;
    }

    /**
     * 获取第一个证券账户
     */
    private AccountInfo findFirstHsAccount() {
        // The loop returns on its first element, so this is the list head; a null or empty list
        // yields null.
        List<AccountInfo> accountInfos = getAllHsAccountList();
        if (accountInfos != null && accountInfos.size() > 0) {
            for (AccountInfo info : accountInfos) {
                return info;
            }
        }
        return null;
    }

    /**
     * 判断券商是否支持融资融券
     */
    protected boolean isRzrqSupported() {
        // Reports false when no broker info is available.
        AccountInfo2 info = getHandleWeituoYYBInfo();
        return info != null ? info.isRzrqOpen() : false;
    }


    class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 (clear all inputs) is handled; other codes are ignored.
            switch (msg.what) {
                case 1:
                    clearInputs();
                    break;
            }
        }
    }

    /**
     * 密码验证
     */
    class AccountPasswordValidator {
        private boolean valid;
        private String title;
        private String message;

        /**
         * Callers pass true with null texts; check only ever turns valid to false.
         */
        AccountPasswordValidator(boolean valid, String title, String message) {
            this.valid = valid;
            this.title = title;
            this.message = message;
        }

        public boolean isValid() {
            return valid;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Checks the visible account and then the visible trade password, failing on text that is
         * blank after trimming; a later failure overwrites the earlier message. Returns this so a
         * caller can construct and check in one expression.
         */
        public AccountPasswordValidator check() {
            if (accountInput != null && accountInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(getAccountString().trim())) {
                title = getResources().getString(R.string.revise_notice);
                message = getResources().getString(R.string.wt_notice_account_empty);
                valid = false;
            }
            if (tradePasswordInput != null && tradePasswordInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tradePasswordInput.getText().toString().trim())) {
                title = getResources().getString(R.string.revise_notice);
                message = getResources().getString(R.string.wt_notice_password_empty);
                valid = false;
            }
            return this;
        }

    }

    /**
     * 融资融券的帐号和密码验证
     */
    class RzrqValidator {
        private boolean valid;
        private String title;
        private String message;

        RzrqValidator(boolean valid, String title, String message) {
            this.valid = valid;
            this.title = title;
            this.message = message;
        }

        public boolean isValid() {
            return valid;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Same pattern for the margin account and margin trade password; an empty margin password
         * reuses the plain password message.
         */
        public RzrqValidator check() {
            //检查融资融券的帐号密码
            if (rzrqAccount != null && rzrqAccount.getVisibility() == View.VISIBLE && TextUtils.isEmpty(getRZRQAccountString().trim())) {
                title = getResources().getString(R.string.revise_notice);
                message = getResources().getString(R.string.wt_notice_rzrq_account_empty);
                valid = false;
            }
            if (rzrqTradePassword != null && rzrqTradePassword.getVisibility() == View.VISIBLE && TextUtils.isEmpty(rzrqTradePassword.getText().toString().trim())) {
                title = getResources().getString(R.string.revise_notice);
                message = getResources().getString(R.string.wt_notice_password_empty);
                valid = false;
            }
            return this;
        }

    }

    /**
     * 复合显示的时候，检查恒生账号密码以及可见的融资融券帐号密码
     */

    class LoginValidator {
        private boolean valid;
        private String title;
        private String message;

        LoginValidator(boolean valid, String title, String message) {
            this.valid = valid;
            this.title = title;
            this.message = message;
        }

        public boolean isValid() {
            return valid;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Runs four checks in order, so the margin password message wins when several fields are
         * empty; unlike RzrqValidator, an empty margin password here uses its own message.
         */
        public LoginValidator check() {
            //1.检查恒生账号
            if (accountInput != null && accountInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(getAccountString().trim())) {
                title = getResources().getString(R.string.revise_notice);
                message = getResources().getString(R.string.wt_notice_account_empty);
                valid = false;
            }
            if (tradePasswordInput != null && tradePasswordInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tradePasswordInput.getText().toString().trim())) {
                title = getResources().getString(R.string.revise_notice);
                message = getResources().getString(R.string.wt_notice_password_empty);
                valid = false;
            }
            //2.检查融资融券的帐号
            if (rzrqAccount != null && rzrqAccount.getVisibility() == View.VISIBLE && TextUtils.isEmpty(getRZRQAccountString().trim())) {
                title = getResources().getString(R.string.revise_notice);
                message = getResources().getString(R.string.wt_notice_rzrq_account_empty);
                valid = false;
            }
            //3.检查融资融券的帐号密码
            if (rzrqTradePassword != null && rzrqTradePassword.getVisibility() == View.VISIBLE && TextUtils.isEmpty(rzrqTradePassword.getText().toString().trim())) {
                title = getResources().getString(R.string.revise_notice);
                message = getResources().getString(R.string.wt_notice_rzrq_password_empty);
                valid = false;
            }
            return this;
        }

    }

}
