/*
 * Shows a login form for one broker account: a read-only broker logo, name and account line, a
 * trade password field, and an optional dynamic password field. parseRuntimeParam stores the
 * AccountInfo in pageData. onForeground then fills the read-only views, uses the broker's ctrlType
 * to show or hide the dynamic field, loads hints from the broker's QsConfig, and attaches a custom
 * keyboard to both fields. Login starts in handleClick, which hides the keyboard and calls
 * requestPageData; isDataReady supplies the empty-field check and createHelperParam supplies the
 * credentials. Eye controls switch each field between masked and plain text, and passwordShown and
 * pinShown remember the choice so applyTheme can redraw matching icons.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfo;
import unnamed.AccountListManager;
import unnamed.AccountTypeUtil;
import unnamed.BrokerInfoManager;
import unnamed.DialogController;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.Logger2;
import unnamed.QsConfig;
import unnamed.ThemeUtils;
import unnamed.TitleStruct;
import unnamed.UserManager;

public class SimpleHkUsLogin extends AbstractWeituoLogin {

    private ImageView qsLogo;
    private TextView qsNameText;
    private TextView accountText;
    private TextView loginButton;

    protected EditText passwordEdit;
    private EditText dynamicPwdEdit;

    protected ImageView passShowIcon;
    private ImageView dynamicPwdIcon;
    private ImageView pinShowIcon;
    protected FrameLayout passShowControl;
    private FrameLayout pinShowControl;
    /**
     * True while the trade password is shown as plain text. onShowToggle flips it, and applyTheme
     * reads it so the eye icon still matches after a theme change.
     */
    protected boolean passwordShown;
    /**
     * Same as passwordShown, but for the dynamic password field and its eye icon.
     */
    protected boolean pinShown;

    /**
     * Stays null until the first onForeground runs initKeyboard, so the touch listener and
     * handleClick check for null before hiding it.
     */
    private HexinKeyboard keyboard;

    public SimpleHkUsLogin(Context context) {
        this(context, null);
    }
    public SimpleHkUsLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showLoginErrorDialog();
    }

    @Override
    protected void initLoginHelper() {
        tradeModel = AccountListManager.getInstance();

        // A touch on the form background (the root view itself, not a child) hides the custom
        // keyboard. Returning false lets the touch carry on to normal handling.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v == SimpleHkUsLogin.this && keyboard != null) {
                    keyboard.hideKeyboard();
                }
                return false;
            }
        });
        qsLogo = (ImageView) findViewById(R.id.qslogo);
        qsNameText = (TextView) findViewById(R.id.readonly_qsname);
        accountText = (TextView) findViewById(R.id.readonly_account);

        loginButton = (TextView) findViewById(R.id.weituo_btn_login);
        loginButton.setOnClickListener(this);

        passwordEdit = (EditText) findViewById(R.id.weituo_edit_trade_password);
        dynamicPwdEdit = (EditText) findViewById(R.id.weituo_edit_com_dynamic_password);

        // Default layout with both fields: the password field shows Next and moves to the dynamic
        // field, and the dynamic field shows Done labelled 登录. setCtrlVisible can switch this to
        // single-field mode later.
        setEditTextIMEOption(3);

        passShowIcon = (ImageView) findViewById(R.id.passShow);
        pinShowIcon = (ImageView)findViewById(R.id.pincodeShow);
        passShowControl = (FrameLayout) findViewById(R.id.controlPassShow);
        passShowControl.setOnClickListener(this);
        pinShowControl = (FrameLayout) findViewById(R.id.controlPinShow);
        pinShowControl.setOnClickListener(this);
    }

    @Override
    void applyTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.global_bg));
        loginButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R
                .drawable.jiaoyi_login_btn_bg));
        passwordEdit.setHintTextColor(ThemeUtils.getColor(getContext(), R.color.text_light_color));
        passwordEdit.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        qsLogo.setImageBitmap(ThemeUtils.getBitmap(getContext(), R.drawable.icon));
        dynamicPwdEdit.setHintTextColor(ThemeUtils.getColor(getContext(), R.color
                .text_light_color));
        dynamicPwdEdit.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));

        LinearLayout editLayout = (LinearLayout) findViewById(R.id
                .edit_layout);
        editLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R
                .drawable.jiaoyi_login_round_rectangle_normal));
        qsNameText.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        accountText.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        ImageView pwdIconImage = (ImageView) findViewById(R.id.pwd_icon_image);

        pwdIconImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R
                .drawable.jiaoyi_login_icon_pwd));
        dynamicPwdIcon = (ImageView) findViewById(R.id
                .dynamicpwd_icon_image);

        // Colours the divider that showDynamicPass and hideDynamicPass show and hide together with
        // the dynamic field.
        int color = ThemeUtils.getColor(getContext(), R.color.list_divide_color);
        ((ImageView) findViewById(androidx.loader.R.id.line3)).setBackgroundColor(color);
        // Icons follow the stored toggle state rather than a fixed default, so re-theming keeps a
        // revealed field's eye open.
        if(passwordShown) {
            passShowIcon.setBackgroundResource(ThemeUtils.getDrawableRes(this.getContext(),
                    R.drawable.drivewealth_visiable));
        } else {
            passShowIcon.setBackgroundResource(ThemeUtils.getDrawableRes(this.getContext(),
                    R.drawable.drivewealth_invisiable));
        }
        if(pinShown) {
            pinShowIcon.setBackgroundResource(ThemeUtils.getDrawableRes(this.getContext(),
                    R.drawable.drivewealth_visiable));
        } else {
            pinShowIcon.setBackgroundResource(ThemeUtils.getDrawableRes(this.getContext(),
                    R.drawable.drivewealth_invisiable));
        }
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    /**
     * Every click first goes through onShowToggle, which does nothing unless the view is one of
     * the eye controls. Login proceeds only for the login button, and only when UserManager does
     * not block login and checkLogin() returns false. handleOnImeAction also calls this with
     * loginButton so the keyboard can submit the form.
     */
    private void handleClick(View v) {
        onShowToggle(v);
        if (v.equals(loginButton) && !UserManager.INSTANCE.isLoginBlocked() && !checkLogin()) {
            if (keyboard != null) {
                keyboard.hideKeyboard();
            }
            if (v == loginButton) {
                requestPageData();
            }
        }
    }

    @Override
    protected boolean isDataReady() {
        QsConfig qsConfig = null;
        if (pageData != null) {
            qsConfig = BrokerInfoManager.getInstance().getQsConfig(pageData.getQsId());
        }
        if (passwordEdit != null && TextUtils.isEmpty(passwordEdit.getText())) {
            showDialog(getResources().getString(R.string.revise_notice),
                    QsConfig.getPasswordHint(qsConfig));
            return false;
        } else if (dynamicPwdEdit != null && dynamicPwdEdit.isShown()
                && TextUtils.isEmpty(dynamicPwdEdit.getText())) {
            showDialog(getResources().getString(R.string.revise_notice),
                    QsConfig.getDynamicPasswordHint(qsConfig));
            return false;
        } else {
            return true;
        }
    }

    @NonNull
    @Override
    protected DialogController.LoginParam createHelperParam() {
        return new DialogController.LoginParam(pageData.getAccount(), pageData.getAccountNumber(),
                passwordEdit.getText().toString(),
                dynamicPwdEdit.getText().toString());
    }

    /**
     * Only clears focus from the login button and both fields. It runs after inflation and on
     * every background and foreground transition.
     */
    protected void showLoginErrorDialog() {
        loginButton.clearFocus();
        passwordEdit.clearFocus();
        dynamicPwdEdit.clearFocus();
    }

    @Override
    public void onBackground() {
        showLoginErrorDialog();
    }

    @Override
    public void onForeground() {
        getBindMobileHelper();
        showLoginErrorDialog();
        initKeyboard();
    }

    private void getBindMobileHelper() {
        // Does nothing until pageData holds an account; until then the views keep whatever they
        // showed before. The account line joins the type name and the number with a colon, so type
        // "Cash" and number "123" gives "Cash:123".
        if (pageData != null && pageData.getAccount() != null) {
            qsNameText.setText(pageData.getQsName());
            accountText.setText(pageData.getAccountTypeName() + ":" + pageData.getAccountNumber());

            // 加载相对应券商的登陆logo
            AccountTypeUtil.loadQsLogo(loginDelegate, pageData.getQsId(), qsLogo);
            // Sets single-field Done first; if the broker's ctrlType is "3", setCtrlVisible below
            // overrides this with Next.
            passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            passwordEdit.setImeActionLabel("登录", EditorInfo.IME_ACTION_DONE);
            
                
            // ctrlType is passed through as an Object, or null when the account has no QsInfo;
            // setCtrlVisible ignores anything that is not a String.
            setCtrlVisible(pageData.getQsInfo() == null ? null : pageData.getQsInfo().ctrlType);

            refreshHints();
        }
    }
    private void refreshHints() {
        // With a broker config, the password hint comes from the config. The dynamic hint, the
        // dynamic eye icon and the dynamic field's icon change only when the config declares a
        // dynamic password, otherwise they are left as they were. Without a config, the password
        // field falls back to the default string resource.
        if (pageData != null) {
            QsConfig qsConfig = BrokerInfoManager.getInstance().getQsConfig(pageData.getQsId());
            if (qsConfig != null) {
                // 交易密码，刷新同步提示语
                passwordEdit.setHint(QsConfig.getPasswordHint(qsConfig));
                if (QsConfig.hasDynamicPassword(qsConfig)) {
                    dynamicPwdEdit.setHint(QsConfig.getDynamicPasswordHint(qsConfig));
                    pinShowIcon.setVisibility(VISIBLE);
                    dynamicPwdIcon.setImageResource(ThemeUtils.getDrawableRes(this.getContext(),
                            R.drawable.jiaoyi_login_icon_kouling));
                }
            } else {
                if (getResources() != null) {
                    // 交易密码，默认提示语
                    passwordEdit.setHint(getResources().getString(R.string.wt_login_jy_pass));
                }
            }
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eqparam) {
        if (eqparam == null || eqparam.getValueType() != 0 || !(eqparam.getValue() instanceof AccountInfo)) {
            return;
        }
        Object obj = eqparam.getValue();
        pageData = (AccountInfo) obj;
    }

    @Override
    protected void onLoginRequired() {

    }

    private void setCtrlVisible(Object ctrlId) {
        // Parses the String ctrlType as an integer. "1" hides the dynamic field and makes the
        // password field the last one (Done); "3" shows the dynamic field and chains Next to it.
        // Other numbers change nothing. A non-numeric string throws NumberFormatException, which
        // is caught and logged, leaving the layout unchanged.
        int ctrlIdValue = -1;
        try {
            if (ctrlId instanceof String) {
                ctrlIdValue = Integer.parseInt((String) ctrlId);
                switch (ctrlIdValue) {
                    case 1:
                        hideDynamicPass();
                        setEditTextIMEOption(1);
                        break;
                    case 3:
                        showDynamicPass();
                        setEditTextIMEOption(3);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }

    }

    private void setEditTextIMEOption(int inputType) {
        // Mode 1 makes the password field the final field with a Done action labelled 登录. Mode 3
        // gives the password field Next and moves Done/登录 to the dynamic field. Any other value is
        // ignored.
        switch (inputType) {
            case 1: {
                passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                passwordEdit.setImeActionLabel("登录", EditorInfo.IME_ACTION_DONE);
                break;
            }
            case 3: {
                passwordEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                passwordEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
                dynamicPwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                dynamicPwdEdit.setImeActionLabel("登录", EditorInfo.IME_ACTION_DONE);
                break;
            }
            default:
                break;
        }
    }
    
    private void showDynamicPass() {
        // Only a GONE layout or divider is made visible; INVISIBLE views are left untouched.
        LinearLayout dynamicPassLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
        if (dynamicPassLayout.getVisibility() == View.GONE) {
            dynamicPassLayout.setVisibility(View.VISIBLE);
        }
        View line3View = findViewById(androidx.loader.R.id.line3);
        if (line3View.getVisibility() == View.GONE) {
            line3View.setVisibility(View.VISIBLE);
        }
    }
    
    private void hideDynamicPass() {
        // Clears the dynamic text before collapsing the field because createHelperParam reads it
        // whether or not it is visible; a hidden field therefore always sends "".
        dynamicPwdEdit.setText("");
        LinearLayout dynamicPassLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
        if (dynamicPassLayout.getVisibility() == View.VISIBLE) {
            dynamicPassLayout.setVisibility(View.GONE);
        }
        View line3View = findViewById(androidx.loader.R.id.line3);
        if (line3View.getVisibility() == View.VISIBLE) {
            line3View.setVisibility(View.GONE);
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    private void initKeyboard(){
        // Builds a new keyboard only when there is none or the old one is no longer attached, so
        // repeated onForeground calls reuse one instance.
        if (null == keyboard || !keyboard.isAttached()) {
            keyboard = new HexinKeyboard(getContext());
            KeyboardEvents.KeyboardActionListener listener = new KeyboardEvents.KeyboardActionListener() {

                /**
                 * 为了保证光标不被系统键盘盖住
                 */
                private int scrollOffset = 0;

                @Override
                public void onKeyboardShow(int primaryCode, View edittext) {
                    if (edittext == passwordEdit || edittext == dynamicPwdEdit) {
                        // The offset is measured from the login button to the focused field. A
                        // negative result is clamped to 0, so showing the keyboard never scrolls
                        // in the other direction and hiding it never over-corrects.
                        scrollOffset = SimpleHkUsLogin.this.keyboard
                                .calculateScrollOffset(SimpleHkUsLogin.this.loginButton,
                                        edittext);
                        if (scrollOffset < 0) {
                            scrollOffset = 0;
                        }
                        SimpleHkUsLogin.this.scrollBy(SimpleHkUsLogin
                                .this.getLeft(), scrollOffset);
                    }
                }

                @Override
                public void onKeyboardHide(int primaryCode, View edittext) {
                    // 拟键盘消失
                    if (edittext == passwordEdit || edittext == dynamicPwdEdit) {
                        SimpleHkUsLogin.this.scrollBy(SimpleHkUsLogin.this
                                .getLeft(), -scrollOffset);
                    }
                }
            };
            keyboard.setKeyboardActionListener(listener);
            // 放入键盘的输入框
            HexinKeyboard.KeyboardConfig dynamicConfig = new HexinKeyboard.KeyboardConfig(dynamicPwdEdit,
                    7);
            keyboard.addKeyboardConfig(dynamicConfig);
    
            HexinKeyboard.KeyboardConfig mimaConfig = new HexinKeyboard.KeyboardConfig(passwordEdit,
                    7);
            keyboard.addKeyboardConfig(mimaConfig);
            HexinKeyboard.KeyboardEventListener keylistener = new HexinKeyboard.KeyboardEventListener() {
                @Override
                public void onImeAction(int code, View v) {
                    SimpleHkUsLogin.this.handleOnImeAction(code, v);
                }
            };
            keyboard.setKeyboardEventListener(keylistener);
            // Registers the keyboard with the current page through MiddlewareProxy.
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
        }
    
    }

    /**
     * Chains Next through the form: from the password field it moves focus to the dynamic field
     * when that layout is VISIBLE, otherwise it submits. From the dynamic field it always submits.
     * Other action codes and other views are ignored.
     */
    public void handleOnImeAction(int actionCode, View v) {
        // -101: the keyboard's "next" action
        if (actionCode == -101) {
            LinearLayout dynamicPassLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
            if (v == passwordEdit) {
                if (dynamicPassLayout.getVisibility() == View.VISIBLE)
                    dynamicPwdEdit.requestFocus();
                else
                    handleClick(loginButton);
            } else if (v == dynamicPwdEdit) {
                handleClick(loginButton);
            }
        }
    }

    protected void onShowToggle(View view) {
        // Flips the state only for the eye control that was clicked; any other view falls through
        // unchanged. The cursor is moved to the end only while that field has focus, so typing
        // carries on after the last character.
        if(view == pinShowControl) {
            pinShown = !pinShown;
            if(pinShown) {
                showDynamicPassword();
            } else {
                hideDynamicPassword();
            }
            boolean focused = dynamicPwdEdit.isFocused();
            if(focused) {
                moveCursorToDynamicEnd();
            }
        } else if (view == passShowControl) {
            passwordShown = !passwordShown;
            if(passwordShown) {
                showPassword();
            } else {
                hidePassword();
            }
            boolean focused = passwordEdit.isFocused();
            if(focused) {
                moveCursorToPasswordEnd();
            }
        }
    }

    private void showPassword() {
        passShowIcon.setBackgroundResource(ThemeUtils.getDrawableRes(this.getContext(),
                R.drawable.drivewealth_visiable));
        // HideReturnsTransformationMethod shows the characters as typed, while
        // PasswordTransformationMethod in hidePassword masks them.
        passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    private void hidePassword() {
        passShowIcon.setBackgroundResource(ThemeUtils.getDrawableRes(this.getContext(),
                R.drawable.drivewealth_invisiable));
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * setSelection(length) puts the caret after the last character; for example, "abc" puts it at
     * index 3. A null Editable is skipped.
     */
    private void moveCursorToPasswordEnd() {
        Editable editable = passwordEdit.getText();
        if(editable != null) {
            passwordEdit.setSelection(editable.length());
        }
    }

    private void moveCursorToDynamicEnd() {
        Editable editable = dynamicPwdEdit.getText();
        if(editable != null) {
            dynamicPwdEdit.setSelection(editable.length());
        }
    }

    /**
     * Mirror of hidePassword for the dynamic field: it closes the eye icon and masks the text.
     */
    private void hideDynamicPassword() {
        pinShowIcon.setBackgroundResource(ThemeUtils.getDrawableRes(this.getContext(),
                R.drawable.drivewealth_invisiable));
        dynamicPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Mirror of showPassword for the dynamic field: it opens the eye icon and shows the text as
     * typed.
     */
    private void showDynamicPassword() {
        pinShowIcon.setBackgroundResource(ThemeUtils.getDrawableRes(this.getContext(),
                R.drawable.drivewealth_visiable));
        dynamicPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }
}
