/*
 * Implements a login form with three text fields: an account, a dynamic password and a trade
 * password. Its widgets are looked up when inflation finishes, and two eye-icon toggles switch
 * each password field between masked and plain text. The flags pinVisible and passVisible hold
 * that toggle state, and both the click listeners and initTheme read them, so a theme refresh
 * redraws the icons to match. Callers read the typed text through the getters, clear fields with
 * the reset methods, show or hide the dynamic password row, hand the three fields to a soft
 * keyboard as KeyboardConfig entries, and call notifyYYBChange to load per-broker hints and the
 * account list. The field references stay null until onFinishInflate runs, so every other method
 * belongs after inflation.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BrokerInfoManager;
import unnamed.QsConfig;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.AccountInfo2;
import unnamed.HexinKeyboard.KeyboardConfig;

public class HKUSTradeLoginInputView extends LinearLayout {
    private EditText tradePwdEdit;
    private EditText dynamicPwdEdit;
    private EditText accountEdit;
    private ImageView pinIcon;
    private ImageView passIcon;
    private FrameLayout pinToggleLayout;
    private FrameLayout passToggleLayout;
    /**
     * True while the dynamic password is shown as plain text; it starts false and only
     * pinToggleListener flips it, while initTheme reads it to pick the icon.
     */
    protected boolean pinVisible;
    private boolean passVisible;
    /**
     * Stays null until setAccountList gets a non-empty list; a later null or empty list leaves the
     * previous array in place.
     */
    public String[] accountArray = null;

    public HKUSTradeLoginInputView(Context context) {
        super(context);
    }

    public HKUSTradeLoginInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKUSTradeLoginInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run before bindListeners, because the two toggle layouts it looks up are
        // the ones the listeners are set on; reversing the order would dereference null fields.
        initViews();
        bindListeners();
    }

    private void initViews() {
        accountEdit = findViewById(R.id.weituo_edit_account);
        dynamicPwdEdit = findViewById(R.id.weituo_edit_com_dynamic_password);
        tradePwdEdit = findViewById(R.id.weituo_edit_trade_password);
        pinIcon = findViewById(R.id.pincodeShow);
        passToggleLayout = findViewById(R.id.controlPassShow);
        pinToggleLayout = findViewById(R.id.controlPinShow);
        passIcon = findViewById(R.id.passShow);
    }

    private void bindListeners() {
        passToggleLayout.setOnClickListener(passToggleListener);
        pinToggleLayout.setOnClickListener(pinToggleListener);
    }

    /**
     * Reads every color and drawable through ThemeManager at call time, so it can be called again
     * after a theme switch to repaint the form; it assumes inflation is done, since the edit
     * fields and icons are used directly.
     */
    public void initTheme() {
        LinearLayout editLayout = (LinearLayout) findViewById(R.id.edit_layout);
        editLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_firstpage_bg_color));
        ImageView accountIcon = (ImageView) findViewById(R.id.account_icon_image);
        accountIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_icon_account));
        ImageView passwordIcon = (ImageView) findViewById(R.id.pwd_icon_image);
        passwordIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_icon_pwd));
        ImageView transpwdIcon = (ImageView) findViewById(R.id.transpwd_icon_image);
        transpwdIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_icon_compwd));

        int textColor = ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color);
        int hintColor = ThemeManager.getColor(getContext(), R.color.login_text_light_color);
        int lineColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);
        ImageView line1 = (ImageView) findViewById(R.id.line1);
        line1.setBackgroundColor(lineColor);
        ImageView line2 = (ImageView) findViewById(R.id.line2);
        line2.setBackgroundColor(lineColor);
        ImageView line3 = (ImageView) findViewById(R.id.line3);
        line3.setBackgroundColor(lineColor);

        accountEdit.setHintTextColor(hintColor);
        accountEdit.setTextColor(textColor);
        dynamicPwdEdit.setHintTextColor(hintColor);
        dynamicPwdEdit.setTextColor(textColor);
        tradePwdEdit.setHintTextColor(hintColor);
        tradePwdEdit.setTextColor(textColor);

        // The icon comes from the current flag rather than a fixed drawable, so reapplying the
        // theme keeps the open or closed eye the user last chose.
        if (pinVisible) {
            pinIcon.setBackgroundResource(ThemeManager.getDrawableRes(
                    getContext(), R.drawable.drivewealth_visiable));
        } else {
            pinIcon.setBackgroundResource(ThemeManager.getDrawableRes(
                    getContext(), R.drawable.drivewealth_invisiable));
        }
        if (passVisible) {
            passIcon.setBackgroundResource(ThemeManager.getDrawableRes(
                    getContext(), R.drawable.drivewealth_visiable));
        } else {
            passIcon.setBackgroundResource(ThemeManager.getDrawableRes(
                    getContext(), R.drawable.drivewealth_invisiable));
        }

        ImageView dynamicpwdIcon = (ImageView) findViewById(R.id.dynamicpwd_icon_image);
        dynamicpwdIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_icon_kouling));
    }

    //初始化账号列表。
    private void setAccountList(List<AccountInfo> accountList) {
        // i is the write index into accountArray in list order, so a list of three accounts fills
        // indices 0, 1 and 2.
        int i = 0;
        // A null or empty list assigns nothing, so callers can't use accountArray to tell that a
        // broker has no accounts.
        if (null != accountList && accountList.size() > 0) {
            accountArray = new String[accountList.size()];
            for (AccountInfo account : accountList) {
                accountArray[i] = account.getAccount();
                i++;
            }
        }
    }

    OnClickListener pinToggleListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag is flipped first and then the matching mask or unmask method runs, so the
            // icon and the field's transformation always follow the new value.
            pinVisible = !pinVisible;

            if (pinVisible) {
                unmaskDynamicPassword();
            } else {
                maskDynamicPassword();
            }

            // Swapping the transformation method can move the cursor, so a focused field gets its
            // cursor put back after the last character; an unfocused field is left alone.
            if (dynamicPwdEdit.isFocused()) {
                moveDynamicCursorToEnd();
            }
        }
    };

    OnClickListener passToggleListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            passVisible = !passVisible;
            if (passVisible) {
                // Same pattern as the PIN toggle, but it acts on the trade password field and
                // passIcon.
                showTradePassword();
            } else {
                hideTradePassword();
            }

            if (tradePwdEdit.isFocused()) {
                moveTradeCursorToEnd();
            }
        }
    };

    private void showTradePassword() {
        passIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.drivewealth_visiable));
        // HideReturnsTransformationMethod shows the characters as typed, which is what makes the
        // password readable here.
        tradePwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    private void hideTradePassword() {
        passIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.drivewealth_invisiable));
        tradePwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private void moveTradeCursorToEnd() {
        // getText is null-checked before its length is used; with six characters typed,
        // setSelection(6) places the cursor after the last one.
        Editable textContent = tradePwdEdit.getText();
        if (textContent != null) {
            tradePwdEdit.setSelection(textContent.length());
        }
    }

    //获取输入账号
    public String getAccountName() {
        // Returns the raw text with no trimming, so an untouched field yields an empty string and
        // surrounding spaces are kept.
        return accountEdit.getText().toString();
    }

    //获取输入密码
    public String getTradePassword() {
        return tradePwdEdit.getText().toString();
    }

    public String getPinOrLoginPassword() {
        // Reads the dynamic password field even when its row is hidden; hideDynamicPwd clears the
        // text first, so this returns an empty string in that state.
        return dynamicPwdEdit.getText().toString();
    }

    /**
     * Clears both password fields and keeps the account; an already empty field is skipped, so
     * only fields holding text are written.
     */
    public void resetPasswordEdit() {
        if (tradePwdEdit != null && tradePwdEdit.getText() != null
                && tradePwdEdit.getText().toString().length() > 0) {
            tradePwdEdit.setText("");
        }
        if (dynamicPwdEdit != null && dynamicPwdEdit.getText() != null
                && dynamicPwdEdit.getText().toString().length() > 0) {
            dynamicPwdEdit.setText("");
        }
    }

    /**
     * Does the same as resetPasswordEdit, and also clears the account field.
     */
    public void resetAll() {
        if (tradePwdEdit != null && tradePwdEdit.getText() != null
                && tradePwdEdit.getText().toString().length() > 0) {
            tradePwdEdit.setText("");
        }
        if (dynamicPwdEdit != null && dynamicPwdEdit.getText() != null
                && dynamicPwdEdit.getText().toString().length() > 0) {
            dynamicPwdEdit.setText("");
        }
        if (accountEdit != null && accountEdit.getText() != null
                && accountEdit.getText().toString().length() > 0) {
            accountEdit.setText("");
        }
    }

    public List<KeyboardConfig> getSoftKeyboardHolderList() {
        // Builds one entry per field in the order account, dynamic password, trade password, all
        // with the same second argument 7; only the account entry is marked as default focus.
        List<KeyboardConfig> list = new ArrayList<KeyboardConfig>();

        KeyboardConfig dialerAccount = new KeyboardConfig(accountEdit, 7);
        dialerAccount.setDefaultFocus(true);
        list.add(dialerAccount);

        KeyboardConfig dynamicPwdConfig = new KeyboardConfig(dynamicPwdEdit, 7);
        dynamicPwdConfig.setDefaultFocus(false);
        list.add(dynamicPwdConfig);

        KeyboardConfig dealPwd = new KeyboardConfig(tradePwdEdit, 7);
        dealPwd.setDefaultFocus(false);
        list.add(dealPwd);

        return list;
    }

    /**
     * Sets keyboard actions by mode. For 1, the trade password field ends the form with a Done
     * action labelled 登录. For 2, it moves on with Next. For 3, the trade password moves to Next
     * and the dynamic password becomes the Done field. Any other value changes nothing.
     */
    public void setEditTextIMEOption(int stockType) {
        switch (stockType) {
            case 1:
                tradePwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                tradePwdEdit.setImeActionLabel("登录", EditorInfo.IME_ACTION_DONE);
                break;
            case 2:
                tradePwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                break;

            case 3:
                tradePwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                // An empty label replaces any label that an earlier call with mode 1 left on the
                // trade password action.
                tradePwdEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
                dynamicPwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                dynamicPwdEdit.setImeActionLabel("登录", EditorInfo.IME_ACTION_DONE);
                break;
            default:
                break;
        }
    }

    public void hideDynamicPwd() {
        // The text is cleared before the row is hidden, so a value typed earlier is never read
        // back while the row is gone.
        dynamicPwdEdit.setText("");
        LinearLayout dynamicpass = (LinearLayout) findViewById(R.id.dynamic_pass);
        // Visibility is only changed when it differs, so repeated calls do nothing further;
        // divider line3 is hidden together with the row.
        if (dynamicpass.getVisibility() == View.VISIBLE) {
            dynamicpass.setVisibility(View.GONE);
        }
        View line3 = findViewById(R.id.line3);
        if (line3.getVisibility() == View.VISIBLE) {
            line3.setVisibility(View.GONE);
        }
    }

    public void displayDynamicPwd() {
        LinearLayout dynamicpass = (LinearLayout) findViewById(R.id.dynamic_pass);
        // Only a GONE row or divider is made visible, so an INVISIBLE one stays hidden; text
        // cleared by hideDynamicPwd is not restored.
        if (dynamicpass.getVisibility() == View.GONE) {
            dynamicpass.setVisibility(View.VISIBLE);
        }
        View line3 = findViewById(R.id.line3);
        if (line3.getVisibility() == View.GONE) {
            line3.setVisibility(View.VISIBLE);
        }
    }

    private void moveDynamicCursorToEnd() {
        Editable textContent = dynamicPwdEdit.getText();
        if (textContent != null) {
            dynamicPwdEdit.setSelection(textContent.length());
        }
    }

    private void maskDynamicPassword() {
        pinIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.drivewealth_invisiable));
        dynamicPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private void unmaskDynamicPassword() {
        pinIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.drivewealth_visiable));
        dynamicPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    /**
     * These getters return the live EditText instances, so changes callers make act on the form
     * directly.
     */
    public EditText getmEditAccount() {
        return accountEdit;
    }

    public EditText getmEditDynamicPassword() {
        return dynamicPwdEdit;
    }

    public EditText getmEditTradePassword() {
        return tradePwdEdit;
    }

    public void notifyYYBChange(AccountInfo2 pwdInfo) {
        // A null argument is ignored, and hints and accounts stay as they were.
        if (pwdInfo != null) {
            // The account list and the broker config are both looked up by the same brokerId, so
            // the accounts and hints always come from one broker.
            setAccountList(AccountManager4.getAccountList(pwdInfo.brokerId));
            QsConfig qsConfig = BrokerInfoManager.getInstance().getQsConfig(pwdInfo.brokerId);
            String text = QsConfig.getAccountHint(qsConfig);
            accountEdit.setHint(text);
            text = QsConfig.getTradePwdHint(qsConfig);
            tradePwdEdit.setHint(text);
            // The dynamic password hint is only set when the config has a dynamic password;
            // otherwise the field keeps its previous hint, and this method never changes the row's
            // visibility.
            if (QsConfig.hasDynamicPwd(qsConfig)) {
                text = QsConfig.getDynamicPwdHint(qsConfig);
                dynamicPwdEdit.setHint(text);
            }
        }
    }
}
