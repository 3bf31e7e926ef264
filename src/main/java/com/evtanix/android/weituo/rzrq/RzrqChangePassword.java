/*
 * Lets the user change a password through three masked inputs (old, new, repeat) and a confirm
 * button. Text watchers on the fields re-check the inputs after every edit, and the button is
 * enabled only when the old password is non-empty and new equals repeat. parseRuntimeParam should
 * run before a confirm is sent, because it sets the function id and password type that
 * onConfirmClick puts into the request; until then they stay at 2876 and -1. The server's
 * ErrorMessage reply arrives in receive and passes through ResultHandler to a dialog. That
 * dialog's OK clears the old password and disables the button.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.view.ClearableEditText;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountManager4;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DialogFactory;
import unnamed.ErrorMessage;
import unnamed.HexinKeyboard;
import unnamed.InstanceManager;
import unnamed.ListUtils;
import unnamed.LoginProcessor;
import unnamed.PageLifecycle;
import unnamed.ResourceIds;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;

public class RzrqChangePassword extends LinearLayout implements PageLifecycle, ComponentContainerListener, DataReceiver {
    /**
     * Request body with three controls: %1$s takes the old password, %2$s the new one and %3$s the
     * password type. In mode 1, for example, the last line becomes ctrlvalue_2=1558.
     */
    private static final String REQUEST_TEMPLATE = "reqctrl=2027\nctrlcount=3\nctrlid_0=36708\nctrlvalue_0=%1$s\nctrlid_1=36709\nctrlvalue_1=%2$s\nctrlid_2=36710\nctrlvalue_2=%3$s";
    private static final int REQUEST_ID = 2016;
    private static final int UPDATE_MESSAGE = 1;
    private static final int UPDATE_MESSAGE_CLEAN_ALL = 2;
    private TextView confirmButton;
    /**
     * Function id of the confirm request; parseRuntimeParam replaces it per mode, e.g. 2877 for
     * mode 2 and 2841 for mode 3.
     */
    private int funcId = 2876;
    private ClearableEditText newPasswordEdit;
    private int mode;
    private ClearableEditText oldPasswordEdit;
    private ClearableEditText repeatPasswordEdit;
    private HexinKeyboard keyboard;
    /**
     * Id from InstanceManager that tags every request this page sends; -1 until onFinishInflate
     * obtains it, released again in onRemove.
     */
    private int instanceId = -1;
    /**
     * Stays -1 until parseRuntimeParam sees mode 1, 2 or 3.
     */
    private int passwordType = -1;
    private String title;
    private TextView tipView;
    private ResultHandler handler;
    /**
     * Read from the layout attribute in init; the single-argument constructor skips init, so it
     * stays false there. It picks the password type in mode 3 and gates the status-3053 handling
     * in showResultDialog.
     */
    private boolean tradeModeFlag;

    public RzrqChangePassword(Context context) {
        super(context);
    }

    public RzrqChangePassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // The flag sits at index 0 of the styled attributes; recycle returns the TypedArray once
        // it has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.RzrqChangePassword);
        tradeModeFlag = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // Obtained after initViews so the page is registered only once its fields exist.
        instanceId = InstanceManager.obtainId(this);
    }

    private void initViews() {
        oldPasswordEdit = (ClearableEditText) findViewById(R.id.formerpassword);
        newPasswordEdit = (ClearableEditText) findViewById(R.id.newpassword);
        repeatPasswordEdit = (ClearableEditText) findViewById(R.id.repeatpassword);

        ((TextView) findViewById(R.id.old_pwd)).setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
        ((TextView) findViewById(R.id.new_pwd)).setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
        ((TextView) findViewById(R.id.repeat_pwd)).setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));

        confirmButton = (TextView) findViewById(R.id.confirm);
        confirmButton.setClickable(false);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick(v);
            }
        });

        // Created here, so its messages run on the looper of the thread inflating this view;
        // receive and showResultDialog route UI work through it.
        handler = new ResultHandler();
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a press on the page background itself, not on a child, hides the custom
                // keyboard. Returning false leaves the event unconsumed for normal handling.
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN && v == RzrqChangePassword.this) {
                    if (keyboard != null) {
                        keyboard.hideKeyboard();
                    }
                }
                return false;
            }
        });

        tipView = (TextView) findViewById(R.id.tip);
        tipView.setVisibility(View.GONE);

        // Marks the repeat field as the last input: its IME action is Done, shown with the
        // localized OK label.
        repeatPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        String actionLabel = getResources().getString(R.string.label_ok_key);
        repeatPasswordEdit.setImeActionLabel(actionLabel, EditorInfo.IME_ACTION_DONE);
        // Each watcher keeps its own edit text so afterTextChanged can tell which field changed.
        oldPasswordEdit.getEditText().addTextChangedListener(new PasswordWatcher(oldPasswordEdit.getEditText()));
        newPasswordEdit.getEditText().addTextChangedListener(new PasswordWatcher(newPasswordEdit.getEditText()));
        repeatPasswordEdit.getEditText().addTextChangedListener(new PasswordWatcher(repeatPasswordEdit.getEditText()));
    }

    /**
     * Clickability, background and text colour change together, so the button looks disabled
     * whenever it ignores taps.
     */
    private void updateConfirmButton(boolean clickable) {
        if (clickable) {
            confirmButton.setClickable(true);
            confirmButton.setBackgroundResource(ThemeManager
                    .getDrawableRes(getContext(), R.drawable.wt_red_corner_button_background));
            confirmButton.setTextColor(ThemeManager.getColor(getContext(), R.color.modify_pwd_confirm_btn_clickable_color));
        } else {
            confirmButton.setClickable(false);
            confirmButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.mgkh_btn_disable_bg));
            confirmButton.setTextColor(ThemeManager.getColor(getContext(), R.color.modify_pwd_confirm_btn_unclickable_color));
        }
    }

    /**
     * Compares new with repeat after either changes. With new "1234": repeat "12" is still
     * shorter, giving a neutral state (no tip, normal colour, button off). Repeat "1235" or
     * "12345" shows the tip, turns the repeat text red and disables. Repeat "1234" clears the tip
     * and enables only if the old field has text; otherwise the button is left as it was.
     */
    private void validatePasswords() {
        String newpwd = newPasswordEdit.getText();
        String repeatpwd = repeatPasswordEdit.getText();
        if (TextUtils.isEmpty(newpwd) || newpwd.length() > repeatpwd.length()) {
            repeatPasswordEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
            tipView.setVisibility(View.GONE);
            updateConfirmButton(false);
        } else if (!TextUtils.equals(newpwd, repeatpwd)) {
            tipView.setVisibility(View.VISIBLE);
            updateConfirmButton(false);
            repeatPasswordEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.fenshi_tab_redline));
        } else {
            tipView.setVisibility(View.GONE);
            repeatPasswordEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
            if (!TextUtils.isEmpty(oldPasswordEdit.getText())) {
                updateConfirmButton(true);
            }
        }
    }

    /**
     * Every return to the foreground re-applies theme colours, wipes all three fields and makes
     * sure a usable keyboard is attached.
     */
    public void onForeground() {
        applyTheme();
        initKeyboard();
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.modify_pwd_bg_color));
        LinearLayout rect = (LinearLayout) findViewById(R.id.rect);
        rect.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.modify_pwd_pagenavi_tab_bg_color));
        ((TextView) findViewById(R.id.splt1)).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_firstpage_line_color));
        ((TextView) findViewById(R.id.splt2)).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_firstpage_line_color));

        // Drawn as disabled to match the emptied fields set below.
        confirmButton
                .setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.mgkh_btn_disable_bg));
        confirmButton.setTextColor(ThemeManager.getColor(getContext(),
                R.color.modify_pwd_confirm_btn_unclickable_color));
        tipView.setTextColor(ThemeManager.getColor(getContext(), R.color.fenshi_tab_redline));

        oldPasswordEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
        oldPasswordEdit.getEditText().setHint(getResources().getString(R.string.modify_pwd_hint_old));
        newPasswordEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
        newPasswordEdit.getEditText().setHint(getResources().getString(R.string.modify_pwd_hint_new));
        repeatPasswordEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
        repeatPasswordEdit.getEditText().setHint(getResources().getString(R.string.modify_pwd_hint_new_again));
        oldPasswordEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.modify_pwd_hint_color));
        newPasswordEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.modify_pwd_hint_color));
        repeatPasswordEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.modify_pwd_hint_color));

        // Clearing fires the watchers, which see empty input and so leave the confirm button
        // disabled.
        oldPasswordEdit.setText("");
        newPasswordEdit.setText("");
        repeatPasswordEdit.setText("");
    }

    /**
     * Only the confirm button triggers a send, whether tapped or reached through the keyboard's
     * confirm key.
     */
    private void onConfirmClick(View v) {
        if (v == confirmButton) {
            String oldpwd = oldPasswordEdit.getText();
            String newpwd = newPasswordEdit.getText();
            String repeatpwd = repeatPasswordEdit.getText();
            // Repeats the watchers' rule so invalid input never produces a request. For example,
            // old "111" with new and repeat "222" in mode 2 sends funcId 2877 with
            // ctrlvalue_2=1560.
            if (!TextUtils.isEmpty(oldpwd) && !TextUtils.isEmpty(newpwd) && TextUtils.equals(newpwd, repeatpwd)) {
                String content = String.format(REQUEST_TEMPLATE, oldpwd, newpwd, passwordType);
                MiddlewareProxy.request(funcId, REQUEST_ID, instanceId, content);
            }
        }
    }

    /**
     * Routes the custom keyboard's confirm key by focused field: old moves focus to new, new moves
     * it to repeat, and repeat submits as if the button were tapped.
     */
    private void onKeyAction(int key, View v) {
        // -101: the keyboard's confirm key
        if (key == -101) {
            if (v == repeatPasswordEdit.getEditText()) {
                onConfirmClick(confirmButton);
            } else if (v == oldPasswordEdit.getEditText()) {
                newPasswordEdit.getEditText().requestFocus();
            } else if (v == newPasswordEdit.getEditText()) {
                repeatPasswordEdit.getEditText().requestFocus();
            }
        }
    }

    private void initKeyboard() {
        // A new keyboard is built only when none exists or the old one is no longer valid, so
        // later foregrounds reuse it.
        if (keyboard == null || !keyboard.isValid()) {
            keyboard = new HexinKeyboard(getContext());

            HexinKeyboard.KeyboardEventListener listener = new HexinKeyboard.KeyboardEventListener() {

                @Override
                public void onKeyboardAction(int which, View focusView) {
                    onKeyAction(which, focusView);
                }

                @Override
                public void onKeyboardVisibilityChanged(View hideKeyboradView, boolean isShow) {
                    updateDeleteIcon(hideKeyboradView, isShow, oldPasswordEdit);
                    updateDeleteIcon(hideKeyboradView, isShow, newPasswordEdit);
                    updateDeleteIcon(hideKeyboradView, isShow, repeatPasswordEdit);
                }
            };
            keyboard.setKeyboardListener(listener);

            // All three edit texts share the one keyboard with the same config value 7; the
            // keyboard is then registered with the current page.
            HexinKeyboard.KeyboardConfig config1 = new HexinKeyboard.KeyboardConfig(oldPasswordEdit.getEditText(),
                    7);
            keyboard.addKeyboardConfig(config1);
            HexinKeyboard.KeyboardConfig config2 = new HexinKeyboard.KeyboardConfig(newPasswordEdit.getEditText(),
                    7);
            keyboard.addKeyboardConfig(config2);
            HexinKeyboard.KeyboardConfig config3 = new HexinKeyboard.KeyboardConfig(repeatPasswordEdit.getEditText(),
                    7);
            keyboard.addKeyboardConfig(config3);
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
        }
    }

    /**
     * Touches only the field the visibility event names; its clear icon shows while the keyboard
     * is up and the field has text.
     */
    private void updateDeleteIcon(View hideKeyboradView, boolean isShow, ClearableEditText editText) {
        if (hideKeyboradView == editText.getEditText()) {
            if (isShow && !TextUtils.isEmpty(editText.getText())) {
                editText.setDeleteViewVisible(View.VISIBLE);
            } else {
                editText.setDeleteViewVisible(View.INVISIBLE);
            }
        }
    }

    /**
     * Nothing is fetched on entry; the only request is sent from onConfirmClick.
     */
    public void request() {}

    public void receive(DataStruct dataStruct) {
        // Only ErrorMessage replies are handled; other data is ignored. The reply goes through
        // ResultHandler so the dialog is built on the handler's thread.
        if (dataStruct instanceof ErrorMessage) {
            ErrorMessage errorMessage = (ErrorMessage) dataStruct;
            errorMessage.getId();

            Message message = new Message();
            message.what = UPDATE_MESSAGE;
            message.obj = errorMessage;
            handler.sendMessage(message);
        }
    }

    /**
     * Re-validates the inputs after each edit of the one field it was built for.
     */
    class PasswordWatcher implements TextWatcher {
        private View editView;

        public PasswordWatcher(View editView) {
            this.editView = editView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // An edit to the old field rechecks only old-non-empty and new-equals-repeat; the tip
            // and the repeat colour stay as they are.
            if (editView == oldPasswordEdit.getEditText()) {
                boolean hasContent = !TextUtils.isEmpty(s)
                        && !TextUtils.isEmpty(newPasswordEdit.getText())
                        && TextUtils.equals(newPasswordEdit.getText(), repeatPasswordEdit.getText());
                updateConfirmButton(hasContent);
            } else if (editView == newPasswordEdit.getEditText() || editView == repeatPasswordEdit.getEditText()) {
                validatePasswords();
            }
        }
    }

    public void onPageFinishInflate() {   }

    public int OnNotifyProcess(String name) {
        return 0;
    }
    /**
     * Hides the system soft input for all three fields when the page leaves the foreground.
     */
    public void onBackground() {
        hideSoftKeyboard();
    }

    public void onRemove() {
        InstanceManager.releaseId(RzrqChangePassword.this);
        // Dropping the reference makes the next initKeyboard build a fresh keyboard.
        keyboard = null;
    }

    public void onActivity() {}

    public void lock() {}

    public void unlock() {}

    public void parseRuntimeParam(EQParam mEQParam) {
        // Only values of type 67 carry the mode; other types, and modes other than 1 to 3, leave
        // title, passwordType and funcId as they were. In mode 3 tradeModeFlag picks the type:
        // true gives 1558, false 1560.
        if (mEQParam.getValueType() == 67) {
            mode = (int) (Integer) (mEQParam.getValue());
            if (mode == 1) {
                title = getResources().getString(R.string.rzrq_change_jiaoyi_mima);
                passwordType = 1558;
                funcId = 2876;
            } else if (mode == 2) {
                title = getResources().getString(R.string.rzrq_change_zijin_mima);
                passwordType = 1560;
                funcId = 2877;
            } else if (mode == 3) {
                title = getResources().getString(R.string.wt_menu_edit_pass);
                passwordType = tradeModeFlag ? 1558 : 1560;
                funcId = 2841;
            }
        }
    }



    /**
     * UPDATE_MESSAGE shows the reply dialog; UPDATE_MESSAGE_CLEAN_ALL clears the old password and
     * disables confirm.
     */
    class ResultHandler extends Handler {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_MESSAGE:
                    // 更新UI
                    showResultDialog((ErrorMessage) msg.obj);
                    break;
                case UPDATE_MESSAGE_CLEAN_ALL:
                    oldPasswordEdit.setText("");
                    updateConfirmButton(false);
                default:
                    break;
            }
        }
    };

    /**
     * No dialog appears unless the reply has both a title and content. Whatever the status, OK
     * dismisses it and then queues a clean-all message, so the old password must be entered again
     * before another confirm.
     */
    private void showResultDialog(ErrorMessage errorMessage) {
        final String content = errorMessage.getContent();
        String title = errorMessage.getTitle();
        final int status = errorMessage.getId();
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(title)) {
            String text = getResources().getString(R.string.button_ok);
            final Dialog resultDialog = DialogFactory.createOkDialog(getContext(), title, (CharSequence) content, text);
            Button okButton = (Button) resultDialog.findViewById(R.id.ok_btn);
            okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultDialog.dismiss();
                    // With tradeModeFlag set and status 3053, OK hands AccountManager4.create(119)
                    // to LoginProcessor and unlocks ListUtils; any other result only reports a
                    // click.
                    if (tradeModeFlag && status == 3053) {
                        LoginProcessor.getInstance().handle(AccountManager4.create(119));
                        releaseTradeLock();
                        StatisticsUtil.reportClickWithFlag(5700, "jiaoyi_modifypwd_jy_rzrq.ok", null, false);
                    } else {
                        StatisticsUtil.reportClick(5700, "error", null);// 统计
                    }
                    handler.sendEmptyMessage(UPDATE_MESSAGE_CLEAN_ALL);
                }
            });
            resultDialog.show();
        }
    }

    private void releaseTradeLock() {
        ListUtils.setLocked(false);
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(oldPasswordEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        imm.hideSoftInputFromWindow(newPasswordEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        imm.hideSoftInputFromWindow(repeatPasswordEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // Without a title from parseRuntimeParam the TitleStruct keeps its defaults.
        if (!TextUtils.isEmpty(title)) {
            titleStruct.setTitle(title);
        }
        return titleStruct;
    }

    public boolean getBottomVisiable() {
        return false;
    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    public void onComponentContainerForeground() {   }

    public void onComponentContainerBackground() {   }

    public void onComponentContainerRemove() {   }
}
