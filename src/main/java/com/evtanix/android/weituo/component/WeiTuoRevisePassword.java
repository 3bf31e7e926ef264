/*
 * Runs a password-change form in three modes, trading, communication or forced, chosen from the
 * pageTag layout attribute. Three watchers on the old, new and repeat fields re-check the input on
 * each edit and style the confirm button as enabled or disabled. Confirm, or the IME action on the
 * repeat field, validates again and sends a CRLF key=value request whose ids depend on the mode,
 * tagged with the id from PageRegistry. receive handles the reply. A reply of type 2602 updates
 * the stored account, its binding and its login, shows a dialog and navigates away; any other
 * reply only shows a dialog. onForeground clears the fields and builds the custom keyboard.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.view.ClearableEditText;
import com.evtanix.android.weituo.weituologin.BindingWTInfo;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountBindingManager;
import unnamed.AccountFactory;
import unnamed.AccountInfo;
import unnamed.AccountInfoRegistry;
import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DialogFactory;
import unnamed.ErrorMessage;
import unnamed.HexinKeyboard;
import unnamed.ListUtils;
import unnamed.LoginProcessor;
import unnamed.PageRegistry;
import unnamed.RequestBuilder;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;

/**
 * 修改密码页面框架
 */

public class WeiTuoRevisePassword extends WeiTuoActionbarFrame
        implements View.OnClickListener, View.OnTouchListener, DataReceiver {
    /**
     * Mode constants held in modifyType; each selects request ids, reqctrl value and statistics
     * key in submitPasswordChange and showResultDialog.
     */
    public static final int JIAOYI_XIUGAI = 1;

    public static final int COMMUNICATION_XIUGAI = 2;

    public static final int FORCE_XIUGAI = 3;

    /**
     * Stays -1 when pageTag matches none of the three tag strings, and then confirm sends nothing.
     */
    private int modifyType = -1;
    private ClearableEditText oldPasswordInput;
    private ClearableEditText newPasswordInput;
    private ClearableEditText repeatPasswordInput;
    private TextView tipText;
    private TextView confirmButton;
    private LinearLayout contentLayout;
    /**
     * Set only by parseRuntimeParam for value type 51; attached to the forced-mode request when
     * present.
     */
    private AccountInfo account;
    private String title;
    /**
     * Obtained in onFinishInflate from PageRegistry.register and passed as the third argument of
     * every request this page sends.
     */
    private int requestId = -1;
    private HexinKeyboard keyboard;
    /**
     * Created with the page, so posted runnables run on the looper of the thread that built the
     * page; receive uses it to show dialogs there.
     */
    private Handler handler = new Handler();

    public WeiTuoRevisePassword(Context context) {
        this(context, null);
    }

    public WeiTuoRevisePassword(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeiTuoRevisePassword(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs in the constructor, before onFinishInflate, so modifyType is already known when
        // initViews decides whether to show the top tip.
        parseAttributes(attrs);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // With no mode matched and no runtime override, title stays null and the title struct
        // keeps its default.
        if (!TextUtils.isEmpty(title)) {
            titleStruct.setTitle(title);
        }
        return titleStruct;
    }

    public int getFlag() {
        return modifyType;
    }

    private void parseAttributes(AttributeSet attrs) {
        String jiaoyiTag = getContext().getResources().
                getString(R.string.weituo_revise_password_jiaoyi);
        String communicationTag = getContext().getResources().
                getString(R.string.weituo_revise_password_communication);
        String forceTag = getContext().getResources().
                getString(R.string.weituo_revise_password_force);
        String tagName = attrs
                .getAttributeValue("http://schemas.android.com/apk/res-auto", "pageTag");
        String pageTag = getContext().getResources().
                getString(Integer.parseInt(tagName.substring(1)));

        if (jiaoyiTag.equals(pageTag)) {
            modifyType = JIAOYI_XIUGAI;
            title = getResources().getString(R.string.wt_menu_modify_jiaoyipasswd);
        }
        if (communicationTag.equals(pageTag)) {
            modifyType = COMMUNICATION_XIUGAI;
            title = getResources().getString(R.string.wt_menu_modify_tongxunpasswd);
        }

        if (forceTag.equals(pageTag)) {
            modifyType = FORCE_XIUGAI;
            title = getResources().getString(R.string.wt_menu_modify_tongxunpasswd);
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // Registration comes after the views are bound, and the returned id is kept for the
        // requests sent from submitPasswordChange.
        requestId = PageRegistry.register(this);
    }

    private void initViews() {
        contentLayout = findViewById(R.id.rect);
        oldPasswordInput = findViewById(R.id.formerpassword);
        newPasswordInput = findViewById(R.id.newpassword);
        repeatPasswordInput = findViewById(R.id.repeatpassword);
        TextView topTips = findViewById(R.id.top_tip);
        // The top tip is optional in the layout and is shown only in forced mode.
        if (topTips != null && modifyType == FORCE_XIUGAI) {
            topTips.setVisibility(VISIBLE);
        }

        tipText = findViewById(R.id.tip);
        // Hidden at start; checkPasswordMatch shows it only while new and repeat differ at equal
        // or greater repeat length.
        tipText.setVisibility(View.GONE);
        // The root listens for touches so a tap outside the fields can hide the custom keyboard in
        // onTouch.
        this.setOnTouchListener(this);
        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        // The button starts unclickable and becomes clickable only through
        // setConfirmEnabled(true).
        confirmButton.setClickable(false);

        // The repeat field is last, so its done action submits the form through
        // handleOnImeActionEvent.
        repeatPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        String actionName = getResources().getString(R.string.label_ok_key);
        repeatPasswordInput.setImeActionLabel(actionName, EditorInfo.IME_ACTION_DONE);
        // Each watcher keeps its own EditText, so one watcher class can tell which field changed.
        oldPasswordInput.getEditText()
                .addTextChangedListener(new PasswordTextWatcher(oldPasswordInput.getEditText()));
        newPasswordInput.getEditText()
                .addTextChangedListener(new PasswordTextWatcher(newPasswordInput.getEditText()));
        repeatPasswordInput.getEditText().addTextChangedListener(
                new PasswordTextWatcher(repeatPasswordInput.getEditText()));
    }

    /**
     * Keeps the clickable flag and the look in step: red rounded background when enabled, disabled
     * background and color otherwise.
     */
    private void setConfirmEnabled(boolean enable) {
        if (enable) {
            confirmButton.setClickable(true);
            confirmButton.setBackgroundResource(
                    ThemeManager.getDrawableRes(getContext(), R.drawable.wt_red_corner_button_background));
            confirmButton.setTextColor(ThemeManager.getColor(getContext(),R.color.modify_pwd_confirm_btn_clickable_color));
        } else {
            confirmButton.setClickable(false);
            confirmButton.setBackgroundResource(
                    ThemeManager.getDrawableRes(getContext(),R.drawable.mgkh_btn_disable_bg));
            confirmButton.setTextColor(ThemeManager.getColor(getContext(),R.color.modify_pwd_confirm_btn_unclickable_color));
        }
    }

    /**
     * Decides the repeat-field look and button state from the three texts. With new "abc": repeat
     * "ab" is shorter, so it looks neutral, hides the tip and disables (still typing). Repeat
     * "abd" or "abcd" differs, so the tip shows, the text turns red and confirm is disabled.
     * Repeat "abc" matches, so it looks neutral and enables confirm only if old is non-empty.
     * Otherwise the button state is left as it was.
     */
    private void checkPasswordMatch() {
        if (TextUtils.isEmpty(newPasswordInput.getText())
                || newPasswordInput.getText().length() > repeatPasswordInput.getText().length()) {
            repeatPasswordInput
                    .setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
            tipText.setVisibility(View.GONE);
            setConfirmEnabled(false);
        } else {
            if (!TextUtils.equals(newPasswordInput.getText(), repeatPasswordInput.getText())) {
                tipText.setVisibility(View.VISIBLE);
                setConfirmEnabled(false);
                repeatPasswordInput
                        .setTextColor(ThemeManager.getColor(getContext(), R.color.fenshi_tab_redline));
            } else {
                tipText.setVisibility(View.GONE);
                repeatPasswordInput
                        .setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
                if (!TextUtils.isEmpty(oldPasswordInput.getText())) {
                    setConfirmEnabled(true);
                }
            }
        }
    }

    @Override
    public void onForeground() {
        // Theme first, then the keyboard, so each return to the page recolors the fields, clears
        // them and ensures a usable keyboard.
        applyTheme();
        setupKeyboard();
    }

    private void applyTheme() {
        setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.modify_pwd_bg_color));
        contentLayout.setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.modify_pwd_pagenavi_tab_bg_color));
        tipText.setTextColor(
                ThemeManager.getColor(getContext(), R.color.fenshi_tab_redline));
        // The button is drawn in its disabled look here whatever its current clickable flag.
        confirmButton.setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(),R.drawable.mgkh_btn_disable_bg));
        confirmButton.setTextColor(ThemeManager.getColor(getContext(),R.color.modify_pwd_confirm_btn_unclickable_color));
        ((TextView) findViewById(R.id.splt1)).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_firstpage_line_color));
        ((TextView) findViewById(R.id.splt2)).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_firstpage_line_color));

        ((TextView) findViewById(R.id.old_pwd)).setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
        ((TextView) findViewById(R.id.new_pwd)).setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
        ((TextView) findViewById(R.id.repeat_pwd)).setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
        oldPasswordInput.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
        oldPasswordInput.getEditText().setHint(getResources().getString(R.string.modify_pwd_hint_old));
        newPasswordInput.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
        newPasswordInput.getEditText().setHint(getResources().getString(R.string.modify_pwd_hint_new));
        repeatPasswordInput.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
        repeatPasswordInput.getEditText().setHint(getResources().getString(R.string.modify_pwd_hint_new_again));
        newPasswordInput.setHintTextColor(ThemeManager.getColor(getContext(), R.color.modify_pwd_hint_color));
        repeatPasswordInput.setHintTextColor(ThemeManager.getColor(getContext(), R.color.modify_pwd_hint_color));
        oldPasswordInput.setHintTextColor(ThemeManager.getColor(getContext(), R.color.modify_pwd_hint_color));
        // Clearing all three fields means no typed password outlives a trip away from the page.
        oldPasswordInput.setText("");
        newPasswordInput.setText("");
        repeatPasswordInput.setText("");
    }

    /**
     * Runs on the confirm button and on the IME path. It hides the keyboard, acts only when the
     * view is the confirm button, then builds a request from the three passwords. For old "a1" and
     * new "b2" the text begins "ctrlcount=3\r\nctrlid_0=36630\r\nctrlvalue_0=a1\r\n..." and ends
     * with the mode's reqctrl value.
     */
    private void submitPasswordChange(View v) {
        if (keyboard != null) {
            keyboard.hide();
        }
        if (v.getId() == R.id.confirm) {
            String oldPwd = oldPasswordInput.getText();
            String newPwd = newPasswordInput.getText();
            String repeatPwd = repeatPasswordInput.getText();
            // Checked again because the IME path calls this directly, bypassing the button's
            // clickable state.
            if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)
                    || !TextUtils.equals(newPwd, repeatPwd)) {
                return;
            }

            // The three branches differ only in the reqctrl value and the ids given to the
            // request.
            switch (modifyType) {
                case JIAOYI_XIUGAI:
                    String jiaoyiParam = String.format("ctrlcount=3\r\nctrlid_0=36630\r\n"
                                    + "ctrlvalue_0=%1$s\r\nctrlid_1=36631\r\n"
                                    + "ctrlvalue_1=%2$s\r\nctrlid_2=36632\r\n"
                                    + "ctrlvalue_2=%3$s\r\nreqctrl=%4$s",
                            oldPwd, newPwd, repeatPwd, 4554);
                    MiddlewareProxy.request(2613, 1814,
                            requestId, jiaoyiParam);
                    break;
                case COMMUNICATION_XIUGAI:
                    String txParam = String.format("ctrlcount=3\r\nctrlid_0=36630\r\n"
                                    + "ctrlvalue_0=%1$s\r\nctrlid_1=36631\r\n"
                                    + "ctrlvalue_1=%2$s\r\nctrlid_2=36632\r\n"
                                    + "ctrlvalue_2=%3$s\r\nreqctrl=%4$s",
                            oldPwd, newPwd, repeatPwd, 4558);
                    MiddlewareProxy.request(2614, 1815,
                            requestId, txParam);
                    break;
                case FORCE_XIUGAI:
                    String forceParam = String.format("ctrlcount=3\r\nctrlid_0=36630\r\n"
                                    + "ctrlvalue_0=%1$s\r\nctrlid_1=36631\r\n"
                                    + "ctrlvalue_1=%2$s\r\nctrlid_2=36632\r\n"
                                    + "ctrlvalue_2=%3$s\r\nreqctrl=%4$s",
                            oldPwd, newPwd, repeatPwd, 3810);
                    // When an account came in through parseRuntimeParam, the same request goes
                    // through RequestBuilder with the account under "wt_account"; otherwise it is
                    // sent plainly.
                    if (account != null) {
                        RequestBuilder.create(true)
                                .request(2614, 1833,
                                        requestId, forceParam)
                                .put("wt_account",
                                        account).send();
                    } else {
                        MiddlewareProxy.request(2614, 1833,
                        requestId, forceParam);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Appends ":" to the title and wires the OK button. OK dismisses the dialog, reports a
     * statistic and clears the old password. New and repeat are cleared only when the message is
     * non-empty and lacks 原密码错误; with that phrase the user keeps them and re-enters only the old
     * one. The button ends disabled either way.
     */
    private void showResultDialog(String title, String message, final boolean success) {
        String positiveBtnStr = getContext().getResources()
                .getString(R.string.label_ok_key);
        final Dialog dialog = DialogFactory
                .createDialog(getContext(), title + ":", (CharSequence) message, positiveBtnStr);
        dialog.findViewById(R.id.ok_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (success) {
                            // Forced mode reports the same click key as trading mode.
                            switch (modifyType) {
                                case JIAOYI_XIUGAI:
                                    StatisticsUtil.reportClick(5700,
                                            "jiaoyi_modifypwd_jy_agu.ok", null, false);
                                    break;
                                case COMMUNICATION_XIUGAI:
                                    StatisticsUtil.reportClick(5700,
                                            "jiaoyi_modifypwd_tx_agu.ok", null, false);
                                    break;
                                case FORCE_XIUGAI:
                                    StatisticsUtil.reportClick(5700,
                                            "jiaoyi_modifypwd_jy_agu.ok", null, false);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // Any failure reports a single generic error event, whatever the mode.
                            StatisticsUtil.reportEvent(5700, "error", null);
                        }
                        oldPasswordInput.setText("");
                        if (!TextUtils.isEmpty(message) && !message.contains("原密码错误")) {
                            newPasswordInput.setText("");
                            repeatPasswordInput.setText("");
                        }
                        setConfirmEnabled(false);
                    }
                });
        dialog.show();
    }

    /**
     * Builds a keyboard only when none exists or the current one is no longer valid, so repeated
     * foregrounds reuse it. All three fields are registered with config type 7, and the listener
     * sends IME actions to handleOnImeActionEvent and focus changes to updateDeleteIcon.
     */
    private void setupKeyboard() {
        if (keyboard == null || !keyboard.isValid()) {
            keyboard = new HexinKeyboard(getContext());
            HexinKeyboard.KeyboardEventListener eventListener = new HexinKeyboard.KeyboardEventListener() {
                @Override
                public void onImeAction(int editorActionType, View v) {
                    handleOnImeActionEvent(editorActionType, v);
                }

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Each call compares v with its own field, so only the field whose focus
                    // changed is updated.
                    updateDeleteIcon(v, hasFocus, oldPasswordInput);
                    updateDeleteIcon(v, hasFocus, newPasswordInput);
                    updateDeleteIcon(v, hasFocus, repeatPasswordInput);
                }

            };
            keyboard.setKeyboardEventListener(eventListener);
            HexinKeyboard.KeyboardConfig config = new HexinKeyboard.KeyboardConfig(
                    oldPasswordInput.getEditText(), 7);
            keyboard.addKeyboardConfig(config);
            config = new HexinKeyboard.KeyboardConfig(newPasswordInput.getEditText(),
                    7);
            keyboard.addKeyboardConfig(config);
            config = new HexinKeyboard.KeyboardConfig(repeatPasswordInput.getEditText(),
                    7);
            keyboard.addKeyboardConfig(config);
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
        }
    }

    /**
     * The delete icon shows only while the field is focused and non-empty; INVISIBLE rather than
     * GONE keeps its layout space.
     */
    private void updateDeleteIcon(View v,boolean hasFocus, ClearableEditText et) {
        if (v == et.getEditText()) {
            if (hasFocus && !TextUtils.isEmpty(et.getText())) {
                et.setDeleteViewVisible(VISIBLE);
            } else {
                et.setDeleteViewVisible(INVISIBLE);
            }
        }
    }

    @Override
    public void onRemove() {
        // Dropping the keyboard makes the next setupKeyboard build a fresh one.
        PageRegistry.unregister(this);
        keyboard = null;
    }

    /**
     * Handles three value types. Type 30 with action id 6812 starts action 1722. Type 51 stores an
     * AccountInfo for the forced-mode request. Type 67 with true swaps the title, which affects
     * only later getTitleStruct calls.
     */
    @Override
    public void parseRuntimeParam(EQParam paramData) {
        int valueType = paramData.getValueType();
        if (valueType == 30) {
            int action = ((ActionParam) paramData.getValue()).getActionId();
            if (action == 6812) {
                MiddlewareProxy
                        .executorAction(new ActionRequest(1, 1722));
            }
        } else if (valueType == 51) {
            if (paramData.getValue() instanceof AccountInfo) {
                account = (AccountInfo) paramData.getValue();
            }
        } else if (valueType == 67) {
            if ((Boolean) paramData.getValue()) {
                title = getResources().getString(R.string.wt_menu_edit_pass);
            }
        }
    }

    /**
     * Rebuilds the account from the requestAccount extra of an ErrorMessage, copying only broker
     * id, account name, type and branch id. The result is null for any other data or when the
     * extra is missing.
     */
    private AccountInfo extractAccount(DataStruct dataStruct) {
        if (dataStruct instanceof ErrorMessage) {
            ErrorMessage errmsg = (ErrorMessage) dataStruct;
            AccountInfo oldAccountInfo =
                    (AccountInfo) errmsg.getExtra("requestAccount");
            if (oldAccountInfo != null) {
                AccountInfo newInfo = AccountFactory.create(
                        oldAccountInfo.getBrokerId(), oldAccountInfo.getAccountName(),
                        oldAccountInfo.getAccountType(),
                        oldAccountInfo.getBranchId());
                return newInfo;
            }
        }
        return null;
    }

    /**
     * Type 2602 takes the success path: a dialog, account and binding updates, then navigation.
     * Any other type only shows a failure dialog. Title and message fall back to resource strings
     * when the reply is not an ErrorMessage or leaves them null.
     */
    @Override
    public void receive(DataStruct dataStruct) {
        if (dataStruct.getType() == 2602) {
            String title = null;
            String message = null;
            int errorId = 0;
            if (dataStruct instanceof ErrorMessage) {
                ErrorMessage errorMessage = (ErrorMessage) dataStruct;
                title = errorMessage.getTitle();
                message = errorMessage.getMessage();
                errorId = ((ErrorMessage) dataStruct).getErrorCode();
            }
            AccountInfo accountInfo = extractAccount(dataStruct);
            if (title == null) {
                title = getContext().getResources()
                        .getString(R.string.system_info);
            }

            if (message == null) {
                message = getContext().getResources()
                        .getString(R.string.password_modify_success);
            }
            final String dialogTitle = title;
            final String dialogMessage = message;
            // Posted through the handler so the dialog is built on the page's thread rather than
            // the one delivering the reply.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showResultDialog(dialogTitle, dialogMessage, true);
                }
            });
            // The rebuilt account loses its password and session. Error code 3042 also clears the
            // communication password and the remembered flag and wipes every registered account;
            // any other code saves the accounts instead.
            if (accountInfo != null) {
                accountInfo.setPassword(null);
                accountInfo.resetSession();
                if (errorId == 3042) {
                    accountInfo.setCommunicationPassword("");
                    accountInfo.setRemembered(false);
                    AccountInfoRegistry.log("WeiTuoRevisePassword", "receive:");
                    AccountInfoRegistry.getInstance().clearAccounts();
                } else {
                    AccountInfoRegistry.getInstance().saveAccounts();
                }
            }

            // An existing binding for the current user and this account is marked bound, and the
            // binding update is then pushed.
            BindingWTInfo info = AccountBindingManager.getInstance()
                    .getBindingInfo(MiddlewareProxy.getUserId(), accountInfo);
            if (info != null) {
                info.setBound();
                AccountBindingManager.getInstance()
                        .updateBinding(MiddlewareProxy.getUserId(), false, false);
            }
            LoginProcessor.getInstance().updateAccount(accountInfo);
            ListUtils.setNeedRefresh(false);

            // Moves to frame 2602, handing over the reply through the goto parameter. Keeping it
            // out of history means back does not return to this form.
            ActionRequest actionRequest = new ActionRequest(0, 2602);
            EQGotoParam eqGotoParam = new EQGotoParam(3, dataStruct);
            eqGotoParam.mUsedPageId = 1803;
            eqGotoParam.mUsedFrameId = 2602;
            eqGotoParam.setUsedForAllCtrl();
            actionRequest.setGotoParam(eqGotoParam);
            actionRequest.setAddToHistory(false);
            MiddlewareProxy.executorAction(actionRequest);
        } else {
            // Failure path: same title fallback, but with the not-supported message and success
            // false, so the dialog reports an error event.
            String title = null;
            String message = null;
            if (dataStruct instanceof ErrorMessage) {
                ErrorMessage errmsg = (ErrorMessage) dataStruct;
                title = errmsg.getTitle();
                message = errmsg.getMessage();
            }
            if (title == null) {
                title = getContext().getResources()
                        .getString(R.string.system_info);
            }

            if (message == null) {
                message = getContext().getResources()
                        .getString(R.string.not_support_modify_success);
            }
            final String dialogTitle = title;
            final String dialogMessage = message;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showResultDialog(dialogTitle, dialogMessage, false);
                }
            });
        }
    }

    @Override
    public void request() {

    }

    @Override
    public void onClick(View v) {
        submitPasswordChange(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a press on the root itself hides the keyboard, and false is returned so the touch
        // still reaches normal handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this == v) {
                if (keyboard != null) {
                    keyboard.hide();
                }
            }
        }
        return false;
    }

    /**
     * For action -101 focus moves from old to new to repeat, and on the repeat field the form is
     * submitted as if confirm were pressed.
     */
    public void handleOnImeActionEvent(int editorActionType, View v) {
        if (editorActionType == -101) {
            if (v == repeatPasswordInput.getEditText()) {
                submitPasswordChange(confirmButton);
            } else if (v == oldPasswordInput.getEditText()) {
                newPasswordInput.getEditText().requestFocus();
            } else if (v == newPasswordInput.getEditText()) {
                repeatPasswordInput.getEditText().requestFocus();
            }
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Runs the rule for its watched field after each edit. The old field needs a full check; the
     * new and repeat fields go to checkPasswordMatch.
     */
    class PasswordTextWatcher implements TextWatcher {
        private View watchedView;

        PasswordTextWatcher(View watchedView) {
            this.watchedView = watchedView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (watchedView == oldPasswordInput.getEditText()) {
                // Confirm is enabled only when old and repeat are both non-empty and new equals
                // repeat. With old "x" and empty new and repeat it stays disabled.
                setConfirmEnabled(!TextUtils.isEmpty(s) &&
                        !TextUtils.isEmpty(repeatPasswordInput.getText()) &&
                        TextUtils.equals(newPasswordInput.getText(), repeatPasswordInput.getText()));
            } else if (watchedView == newPasswordInput.getEditText() ||
                    watchedView == repeatPasswordInput.getEditText()) {
                // Edits to either new-password field re-run the shared match check, which also
                // handles the tip and the red color.
                checkPasswordMatch();
            }
        }
    }
}
