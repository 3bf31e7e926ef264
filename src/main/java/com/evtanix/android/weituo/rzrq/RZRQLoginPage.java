/*
 * Shows the login form for the account returned by AccountManager4.getAccount(119) and sends the
 * entered credentials to AccountManager2. After inflation, initViews binds the views and calls
 * getRzrqAccountInfo, which fills in the broker name and logo. If it can resolve an account
 * string, it shows that string read-only and hides the editable account field. Each onForeground
 * reapplies the theme and makes sure a trading keyboard exists. The login button and the
 * keyboard's enter key both go through onLoginClick, then doLogin, while onBackground dismisses
 * any tip dialog and closes the login.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.JumpAppView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountCache;
import unnamed.AccountInfo;
import unnamed.AccountInfo2;
import unnamed.AccountManager2;
import unnamed.AccountManager4;
import unnamed.AccountNameResolver;
import unnamed.ActionRequest;
import unnamed.DialogFactory;
import unnamed.ExcludedRequestMarker;
import unnamed.GgtFrame;
import unnamed.HexinKeyboard;
import unnamed.LoginParam;
import unnamed.PageLifecycle;
import unnamed.ResourceManager;
import unnamed.ToastUtil2;

public class RZRQLoginPage extends LinearLayout implements PageLifecycle,
        AccountCache.BitmapLoadListener {
    private ImageView logoImage;// 券商logo

    private TextView qsNameView;// 券商名
    private TextView accountView;// 展示用资金账号
    private EditText accountEdit;// 可编辑资金账号
    private EditText passwordEdit;// 交易密码
    private TextView loginButton;// 登录按扭

    private Dialog tipDialog;// 提示框
    private JumpAppView jumpView;// 跳转视图
    /**
     * Set only by getRzrqAccountInfo, for GgtFrame accounts. onLoginClick uses it instead of the
     * typed text when the edit field is hidden, and onRemove clears it.
     */
    private String rzrqAccount;// 融资融券交易账号
    /**
     * Null until the first onForeground runs initKeyboard, and null again after onRemove, so every
     * use checks for null.
     */
    private HexinKeyboard keyboard;// 交易键盘
    private TextView helpButton;

    public RZRQLoginPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RZRQLoginPage(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() { // 该方法为获取xml文件之后 第一个执行的方法
        super.onFinishInflate();
        // The children exist only after inflation finishes, so the findViewById lookups in
        // initViews must run here and not in the constructors.
        initViews();
    }

    private void initViews() {
        logoImage = (ImageView) findViewById(R.id.qslogo);
        qsNameView = (TextView) findViewById(R.id.readonly_qsname);
        accountView = (TextView) findViewById(R.id.readonly_account);
        accountEdit = (EditText) findViewById(R.id.weituo_edit_account);
        passwordEdit = (EditText) findViewById(R.id.weituo_edit_trade_password);
        loginButton = (TextView) findViewById(R.id.weituo_btn_login);
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClick(v);
            }
        });

        // Runs before any input, because the visibility it sets on the account edit field decides
        // whether onLoginClick validates the typed account or uses rzrqAccount.
        getRzrqAccountInfo();

        // Reacts only when the page itself is touched (v is this page), not its children. It
        // returns false so the touch is not consumed.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 如果键盘已经显示，点击其它地方自动隐藏键盘
                if (event.getAction() == MotionEvent.ACTION_DOWN && v == RZRQLoginPage.this) {
                    if (keyboard != null) {
                        keyboard.hide();
                    }
                }
                return false;
            }
        });
        // The account field's action moves on to the next field, and the password field's done
        // action is relabelled with the login string.
        accountEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        String loginText = getResources().getString(R.string.wt_login);
        passwordEdit.setImeActionLabel(loginText, EditorInfo.IME_ACTION_DONE);
        helpButton = (TextView) findViewById(R.id.help_login_btn);
        helpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionRequest request = new ActionRequest(1, 2804);
                String url = ResourceManager.getInstance().getString(R.string.weituo_feedback_url);
                String title = getResources().getString(R.string.weituojiaoyi_help);
                request.setParam(new EQGotoParam(19, CommonBrowserLayout
                        .createCommonBrowserEnity(title, url)));
                MiddlewareProxy.executorAction(request);
            }
        });
        // Can be null if the layout has no such view, which is why every lifecycle call checks it
        // first.
        jumpView = (JumpAppView) findViewById(R.id.jump_view);
    }

    /**
     * Runs on every foreground so the colours follow the current theme. Only readonly_layout is
     * null-checked, so the other looked-up views must exist in the layout.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));// 设置页的背景
        View readonly = findViewById(R.id.readonly_layout);
        if (readonly != null) {
            readonly.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.item_backgroud));
        }
        helpButton.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        qsNameView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        accountView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.jiaoyi_login_btn_bg));
        accountEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
        accountEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        passwordEdit
                .setHintTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
        passwordEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

        LinearLayout editLayout = (LinearLayout) findViewById(R.id.edit_layout);
        editLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.item_backgroud));
        ImageView accountImage = (ImageView) findViewById(R.id.account_icon_image);
        accountImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.jiaoyi_login_icon_account));

        ImageView pwImage = (ImageView) findViewById(R.id.pwd_icon_image);
        pwImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.jiaoyi_login_icon_pwd));

        ImageView line = (ImageView) findViewById(R.id.line1);
        line.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
    }

    private void initKeyboard() {
        // The condition reduces to keyboard == null || !keyboard.isActive(). An active keyboard is
        // reused; otherwise a new one is built for both fields, wired to onKeyAction and
        // registered with the current page.
        if (keyboard == null || !(keyboard != null && keyboard.isActive())) {
            keyboard = new HexinKeyboard(getContext());
            // 配置资金账号输入框
            HexinKeyboard.KeyboardConfig cfg1 = new HexinKeyboard.KeyboardConfig(accountEdit, 7);
            keyboard.addKeyboardConfig(cfg1);
            // 配置交易密码
            HexinKeyboard.KeyboardConfig cfg2 = new HexinKeyboard.KeyboardConfig(passwordEdit, 7);
            keyboard.addKeyboardConfig(cfg2);
            HexinKeyboard.KeyboardEventListener listener = new HexinKeyboard.KeyboardEventListener() {
                @Override
                public void onKeyAction(int action, View currentFocusView) {
                    RZRQLoginPage.this.onKeyAction(action, currentFocusView);
                }
            };
            keyboard.setKeyboardEventListener(listener);
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
        }
    }

    /**
     * Ignores every notification and always returns 0.
     */
    public int OnNotifyProcess(String notifyStr) {
        return 0;
    }

    /**
     * Hides the keyboard first, then checks the account only while its field is visible, then the
     * password. A whitespace-only entry counts as empty. Example: with the field GONE, rzrqAccount
     * "12345" and password " abc ", this calls doLogin("12345", "abc").
     */
    private void onLoginClick(View v) {
        if (v == loginButton) {
            if (keyboard != null) {
                keyboard.hide();
            }
            String accountCodeStr = accountEdit.getText().toString();
            String passwordStr = passwordEdit.getText().toString();
            if (accountEdit.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(accountCodeStr.trim())) {
                showTips(getResources().getString(R.string.revise_notice),
                        getResources().getString(R.string.account_empty_tips));
            } else if (TextUtils.isEmpty(passwordStr.trim())) {
                showTips(getResources().getString(R.string.revise_notice),
                        getResources().getString(R.string.account_pw_empty_tips));
            } else {
                if (accountEdit.getVisibility() == View.GONE && !TextUtils.isEmpty(rzrqAccount)) {
                    accountCodeStr = rzrqAccount;
                }
                doLogin(accountCodeStr.trim(), passwordStr.trim());
            }
        }
    }

    /**
     * On the enter key, the account field passes focus to the password field. The password field
     * runs the same validation as tapping the button, and every other action is ignored.
     */
    private void onKeyAction(int action, View currentFocusView) {
        // -101 为键盘回车键
        if (action == -101) {
            if (currentFocusView == accountEdit) {
                passwordEdit.requestFocus();
            } else if (currentFocusView == passwordEdit) {
                onLoginClick(loginButton);
            }
        }
    }

    /**
     * Looks the account up again at login time. If it is gone, only a toast is shown and nothing
     * is sent to AccountManager2.
     */
    private void doLogin(String accountStr, String pw) {
        Log.d("RzrqLoginClient", "rzrqAccountStr = " + accountStr);
        AccountInfo account = AccountManager4.getAccount(119);
        if (account != null) {
            LoginParam param = new LoginParam();
            param.setAccount(accountStr);
            param.setPassword(pw);
            AccountManager2.getInstance().login(param, true);
        } else {
            final String tip = getResources().getString(R.string.relogin_weituo_tip);
            ToastUtil2.makeText(getContext(), tip, 2000, 4).show();
        }

    }

    @Override
    public void onPageFinishInflate() {
        if (jumpView != null) {
            jumpView.onPageFinishInflate();
        }
    }

    @Override
    public void onBackground() {
        // Nulling the field after dismissing makes the next showTips build a fresh dialog.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        // Called every time the page goes to the background, whether or not a login was started.
        AccountManager2.getInstance().closeLogin();
    }

    @Override
    public void onForeground() {
        applyTheme();
        // The theme runs before the keyboard, and both run on every foreground, so a keyboard
        // dropped in onRemove or no longer active is rebuilt here.
        initKeyboard();
        if (jumpView != null) {
            jumpView.onForeground();
        }
    }

    @Override
    public void onRemove() {
        // Drops the keyboard and stored account, and tells jumpView to tear down before releasing
        // it.
        keyboard = null;
        rzrqAccount = null;
        if (jumpView != null) {
            jumpView.onRemove();
            jumpView = null;
        }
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
    }

    /**
     * Leaves every view unchanged when either the account or its index info is null. The suffix
     * icon is scaled down by a factor parsed from a string resource: a 60x30 drawable with factor
     * 1.5 gets 40x20 bounds. The bounds must be set before setCompoundDrawables, which uses them
     * as they are.
     */
    private void getRzrqAccountInfo() { // 获取融资融券界面account信息操作
        AccountInfo account = AccountManager4.getAccount(119);
        AccountInfo2 weituoIndex = account != null ? account.getIndexInfo() : null;
        boolean isAccountHasGotOK = false;
        if (weituoIndex != null) {
            Drawable d = getResources().getDrawable(
                    ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_index_logo));
            float magnification = Float.valueOf(getResources().getString(
                    R.string.img_magnification));
            d.setBounds(0, 0, (int) (d.getMinimumWidth() / magnification),
                    (int) (d.getMinimumHeight() / magnification));
            qsNameView.setText(weituoIndex.qsName);
            qsNameView.setCompoundDrawables(null, null, d, null);
            // The returned bitmap is shown at once. Passing this page as listener lets
            // onBitmapDownloadComplete replace it when a download finishes.
            Bitmap bitmap = AccountCache.getInstance().loadBitmap(getContext(), weituoIndex.logoUrl, this);
            bitmap = ThemeManager.getTransformedBitmap(bitmap);
            logoImage.setImageBitmap(bitmap);

            if (account instanceof GgtFrame) {
                ExcludedRequestMarker dgt = AccountManager4.getExcludedRequestMarker(account);
                // The account comes from the marker's login info, and a missing marker or login
                // info yields null. When the result is null or empty, the name resolver is tried
                // with the account key.
                String accountStr = dgt != null ? dgt.getLoginInfo() != null ? dgt.getLoginInfo().getAccount() : null : null;
                if (TextUtils.isEmpty(accountStr)) {
                    // 获取融资融券的交易账号,即资金账号
                    accountStr = AccountNameResolver.getInstance().resolveAccount(getContext(), account.getAccountKey());
                }
                if (!TextUtils.isEmpty(accountStr)) {
                    accountView.setText(AccountInfo.formatAccount(accountStr));
                    isAccountHasGotOK = true;
                }
                // Stored even when empty, so onLoginClick then falls back to the hidden edit
                // field's text.
                rzrqAccount = accountStr;
            }
            // Only a non-empty account from the GgtFrame branch selects the read-only layout.
            // Every other case shows the editable account row and its divider.
            if (isAccountHasGotOK) {
                findViewById(R.id.weituo_layout_account).setVisibility(View.GONE);
                findViewById(R.id.weituo_edit_account).setVisibility(View.GONE);
                findViewById(R.id.line1).setVisibility(View.GONE);
                accountView.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.weituo_layout_account).setVisibility(View.VISIBLE);
                findViewById(R.id.weituo_edit_account).setVisibility(View.VISIBLE);
                findViewById(R.id.line1).setVisibility(View.VISIBLE);
                accountView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only one tip is shown at a time: a call made while a dialog is showing is dropped. The OK
     * button dismisses without nulling the field, so the next call replaces that dialog.
     */
    public void showTips(String title, String message) {
        if (tipDialog == null || !tipDialog.isShowing()) {
            tipDialog = DialogFactory.createTipDialog(getContext(), title,
                    (CharSequence) message, getResources().getString(R.string.label_ok_key));
            View v = tipDialog.findViewById(R.id.ok_btn);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    tipDialog.dismiss();
                }
            });
            tipDialog.show();
        }
    }

    @Override
    public void onBitmapDownloadComplete(final Bitmap bm) {
        // The update is posted onto the view's UI thread, since views may only be changed there. A
        // null bitmap keeps the current logo.
        post(new Runnable() {
            @Override
            public void run() {
                if (bm != null) {
                    Bitmap bitmap = ThemeManager.getTransformedBitmap(bm);
                    logoImage.setImageBitmap(bitmap);
                }
            }
        });
    }
}
