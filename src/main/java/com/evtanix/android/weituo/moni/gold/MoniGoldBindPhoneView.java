/*
 * Binds a phone number by SMS code and then opens a simulated gold trading account, inside one
 * view that swaps from an input area to a success area. Text watchers enable the get-code and
 * commit buttons. Get-code starts a 60-second countdown driven by handler message 0. Commit shows
 * a waiting dialog, arms a 20-second timeout (message 4) and checks the code; a valid code
 * triggers GoldAccountOpener, whose callbacks post message 2 or 3. Network work runs on
 * BackgroundExecutor and reports back through the main-looper handler by message number. onRemove
 * drops that handler, after which late background results are discarded.
 */
package com.evtanix.android.weituo.moni.gold;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.HXProgressDialogWithoutCloseBtn;
import com.evtanix.android.weituo.view.ClearableEditText;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BackgroundExecutor;
import unnamed.CommonDialog;
import unnamed.DialogFactory;
import unnamed.GoldAccountHelper;
import unnamed.GoldAccountManager;
import unnamed.GoldAccountOpener;
import unnamed.HexinKeyboard;
import unnamed.NetworkUtils2;
import unnamed.ResourceManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ToastUtil2;

/**
 * 贵金属开户
 */
public class MoniGoldBindPhoneView extends LinearLayout implements View.OnClickListener, GoldAccountOpener.OpenAccountCallback {

    public static final String TAG = "MoniGoldBindPhoneView";
    /**
     * Joins two values with a hyphen: for example, "123" and "456" become "123-456". Both requests
     * fill it with an entered value followed by the user id.
     */
    public static final String CAPTCHA_PARAMS = "%1$s-%2$s";

    /**
     * Also serves as the idle flag: exactly 60 means no countdown is running, and the phone
     * watcher only re-enables get-code in that state.
     */
    private int countdownSeconds = 60;
    private ClearableEditText phoneEdit;
    private ClearableEditText verifyCodeEdit;
    private TextView getVerifyCodeButton;
    private TextView commitButton;
    private ImageView closeImage;
    private ImageView phoneImage;
    private ImageView codeImage;
    private ImageView titleImage;
    private TextView titleText;

    private RelativeLayout openSuccessArea;
    private LinearLayout bindPhoneArea;
    private TextView finishButton;
    private TextView accountText;
    private Dialog waitingDialog;

    private HexinKeyboard keyboard;
    private BindPhoneFinishListener bindPhoneFinishListener;
    /**
     * Set by handler message 2 from the opened account's id, and handed to GoldAccountManager when
     * the finish button is pressed.
     */
    private String accountId;

    public MoniGoldBindPhoneView(Context context) {
        super(context);
    }

    public MoniGoldBindPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniGoldBindPhoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Looks up every child by id, so the inflated layout must contain all of them; onFinishInflate
     * runs this before any other method can touch the fields.
     */
    public void initView() {
        phoneEdit = (ClearableEditText) findViewById(R.id.moni_gold_bind_phone_edit);
        phoneEdit.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Commit needs a valid phone and a non-empty code. Get-code also needs
                // countdownSeconds at 60, so editing the phone during a countdown cannot re-enable
                // it.
                setCommitEnabled(NetworkUtils2.isValidPhoneNumber(charSequence.toString()) && !TextUtils.isEmpty(verifyCodeEdit.getText()));
                setGetCodeEnabled(NetworkUtils2.isValidPhoneNumber(charSequence.toString()) && countdownSeconds == 60);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        verifyCodeEdit = (ClearableEditText) findViewById(R.id.moni_gold_verify_code_edit);
        verifyCodeEdit.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Applies the same commit rule as the phone watcher, seen from the code field, so
                // edits to either field keep the button in step.
                setCommitEnabled(NetworkUtils2.isValidPhoneNumber(phoneEdit.getText()) && !TextUtils.isEmpty(charSequence.toString()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        getVerifyCodeButton = (TextView) findViewById(R.id.moni_gold_gain_verify_code);
        getVerifyCodeButton.setOnClickListener(this);
        commitButton = (TextView) findViewById(R.id.moni_gold_commit);
        commitButton.setOnClickListener(this);
        closeImage = (ImageView) findViewById(R.id.moni_gold_pop_title_close);
        phoneImage = (ImageView) findViewById(R.id.moni_gold_bind_phone_image);
        codeImage = (ImageView) findViewById(R.id.moni_gold_verify_code_image);
        titleImage = (ImageView) findViewById(R.id.moni_gold_pop_title_img);
        titleText = (TextView) findViewById(R.id.moni_pop_title_text);

        bindPhoneArea = (LinearLayout) findViewById(R.id.bindphone_area);
        openSuccessArea = (RelativeLayout) findViewById(R.id.open_account_success_area);
        finishButton = (TextView) findViewById(R.id.open_account_finish);
        finishButton.setOnClickListener(this);
        accountText = (TextView) findViewById(R.id.moni_gold_account_tv);
    }

    /**
     * Applying the theme disables both buttons until the watchers see valid input. The phone field
     * is focused by message 5 after a 200 ms delay rather than at once.
     */
    public void showBindPhoneView() {
        applyThemeColors();
        initKeyboard();

        StatisticsUtil.reportEvent(1, "mnhjyz.input", null);

        handler.sendEmptyMessageDelayed(5, 200);
    }

    /**
     * Stops any countdown and cancels a still-pending focus message, so a hidden view does not
     * grab focus later.
     */
    public void hideBindPhoneView() {
        resetVerifyCodeButton();
        if (keyboard != null) {
            keyboard.hide();
        }
        handler.removeMessages(5);
    }

    /**
     * Restores the idle state. It removes the pending tick (message 0) so the countdown stops, and
     * resets the counter to 60, which lets the phone watcher enable the button again. The button
     * is made clickable here whatever the phone field holds.
     */
    private void resetVerifyCodeButton() {
        getVerifyCodeButton.setClickable(true);
        getVerifyCodeButton.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        getVerifyCodeButton.setText(getResources().getString(R.string.get_verify_code));
        countdownSeconds = 60;
        handler.removeMessages(0);
    }

    private void applyThemeColors() {
        int titleColor = ThemeManager.getColor(getContext(), R.color.gray_323232);
        int hintColor = ThemeManager.getColor(getContext(), R.color.gray_CCCCCC);
        int codeRegainColor = ThemeManager.getColor(getContext(), R.color.blue_4691EE);
        int lineColor = ThemeManager.getColor(getContext(), R.color.weituo_login_component_line_background);
        int finishBtnTxtColor = ThemeManager.getColor(getContext(), R.color.common_text);

        setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.weituo_login_component_viewgrounp_background));
        phoneEdit.setTextColor(titleColor);
        phoneEdit.setHintTextColor(hintColor);
        verifyCodeEdit.setTextColor(titleColor);
        verifyCodeEdit.setHintTextColor(hintColor);
        getVerifyCodeButton.setTextColor(codeRegainColor);
        titleText.setTextColor(finishBtnTxtColor);

        phoneImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.account_icon_phonenumber));
        codeImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.account_icon_code));
        closeImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.weituo_login_close));
        titleImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.icon_moni_gold_pop));

        findViewById(R.id.moni_gold_line0).setBackgroundColor(lineColor);
        findViewById(R.id.moni_gold_line1).setBackgroundColor(lineColor);
        findViewById(R.id.moni_gold_line2).setBackgroundColor(lineColor);

        setCommitEnabled(false);
        setGetCodeEnabled(false);

        ((TextView)findViewById(R.id.open_account_success_tv)).setTextColor(finishBtnTxtColor);
        accountText.setTextColor(finishBtnTxtColor);
        finishButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.weituo_buy_corner_button_background));
        finishButton.setTextColor(ThemeManager.getColor(getContext(),
                R.color.weituo_login_component_clickable_textcolor));
    }

    /**
     * Sets both clickability and look, switching between the clickable and unclickable button
     * background and text colour.
     */
    private void setCommitEnabled(boolean isEnabled) {
        commitButton.setClickable(isEnabled);
        if (isEnabled) {
            commitButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.weituo_buy_corner_button_background));
            commitButton.setTextColor(ThemeManager.getColor(getContext(),
                    R.color.weituo_login_component_clickable_textcolor));
            commitButton.setOnClickListener(this);
        } else {
            commitButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.weituo_login_component_corner_button_background));
            commitButton.setTextColor(ThemeManager.getColor(getContext(),
                    R.color.weituo_login_component_unclickable_textcolor));
        }
    }

    /**
     * Only the text colour marks the state here; the clickable flag is what actually blocks
     * clicks.
     */
    private void setGetCodeEnabled(boolean isEnabled) {
        getVerifyCodeButton.setClickable(isEnabled);
        if (isEnabled) {
            getVerifyCodeButton.setTextColor(ThemeManager.getColor(getContext(),
                    R.color.blue_4691EE));
            getVerifyCodeButton.setOnClickListener(this);
        } else {
            getVerifyCodeButton.setTextColor(ThemeManager.getColor(getContext(),
                    R.color.gray_CCCCCC));
        }
    }

    /**
     * Builds a new keyboard only when there is none or the current one is not showing, so a
     * visible keyboard is kept. Both fields register with the same type value and are enabled.
     */
    protected void initKeyboard() {
        if (keyboard == null || !keyboard.isShowing()) {
            keyboard = new HexinKeyboard(getContext());
            HexinKeyboard.KeyboardConfig keyboardConfig = new HexinKeyboard.KeyboardConfig(phoneEdit.getEditText(), 9);
            keyboardConfig.setEnabled(true);
            keyboard.registerConfig(keyboardConfig);

            keyboardConfig = new HexinKeyboard.KeyboardConfig(verifyCodeEdit.getEditText(), 9);
            keyboardConfig.setEnabled(true);
            keyboard.registerConfig(keyboardConfig);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The finish button sits in the success area, which only becomes
        // visible after message 2 has set accountId.
        switch (v.getId()) {
            case R.id.moni_gold_gain_verify_code:
                requestVerifyCode();
                break;
            case R.id.moni_gold_commit:
                submitVerifyCode();
                break;
            case R.id.open_account_finish:
                if (bindPhoneFinishListener != null) {
                    bindPhoneFinishListener.onFinished();
                }
                StatisticsUtil.reportClick("mnhjkt.wancheng", new StatParam(String.valueOf(11604)));
                GoldAccountManager.getInstance().onAccountOpened(accountId);
                break;
        }
    }

    /**
     * The countdown starts right away without waiting for the reply; a failed request posts
     * message 1, which stops it again.
     */
    private void requestVerifyCode() {
        StatisticsUtil.reportEvent(1, "mnhjyz.send", null);

        verifyCodeEdit.requestEditTextFocus();
        fetchVerifyCode();
        startCountdown();
    }

    /**
     * The 20-second timeout is posted before the request starts, so a request that never answers
     * still ends in the timeout dialog. Every result path of checkVerifyCode or the open-account
     * callbacks removes message 4.
     */
    private void submitVerifyCode() {
        showWaitingDialog();
        handler.sendEmptyMessageDelayed(4, 20 * 1000);

        checkVerifyCode();
    }

    /**
     * Fills the URL template with "1" and the encoded "phone-userId" string, then calls it off the
     * main thread. A null parse (empty or malformed reply) shows the network-unavailable toast. An
     * error code other than "0" shows the server's message. Both failures post message 1 to stop
     * the countdown and dismiss the dialog. Code "0" does nothing further, so the countdown keeps
     * running.
     */
    private void fetchVerifyCode() {
        final String url = String.format(ResourceManager.getInstance().getString(R.string.moni_gold_get_verifycode_url),
                "1",
                GoldAccountHelper.encodeParam(String.format(CAPTCHA_PARAMS,
                        phoneEdit != null ? phoneEdit.getText() : "",
                        MiddlewareProxy.getUserId()), true)
        );
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String result = HexinUtils.requestJsonString(url);
                ErrorResult errorResult = parseResult(result);
                if (errorResult == null) {
                    postToHandler(Message.obtain(null, 1));
                    ToastUtil2.makeText(HexinApplication.getInstance(),
                            HexinApplication.getInstance().getString(R.string.headline_news_netword_unavaliable),
                            2 * 1000, 1).show();
                    return;
                }
                if (!TextUtils.equals(errorResult.getErrorCode(), "0")) {
                    postToHandler(Message.obtain(null, 1));
                    ToastUtil2.makeText(getContext(),
                            errorResult.getErrorMsg(), 2 * 1000, 1).show();
                }
            }
        });
    }

    /**
     * Returns null for an empty or unparsable reply. optString yields "" for a missing key, so a
     * reply without errorcode gives code "", which callers treat as an error because it is not
     * "0".
     */
    private ErrorResult parseResult(String result) {
        ErrorResult errorResult = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                String errorCode = jsonObj.optString("errorcode");
                String errorMsg = jsonObj.optString("errormsg");
                errorResult = new ErrorResult(errorCode, errorMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return errorResult;
    }

    /**
     * Sends the entered code joined to the user id. A null parse cancels the timeout, closes the
     * dialog through message 6 and toasts a network error. A non-"0" code does the same with the
     * server's message. Code "0" goes on to open the account and leaves the dialog up.
     */
    private void checkVerifyCode() {
        final String url = String.format(ResourceManager.getInstance().getString(R.string.moni_gold_verifycode_check_url),
                "1",
                GoldAccountHelper.encodeParam(String.format(CAPTCHA_PARAMS,
                        verifyCodeEdit != null ? verifyCodeEdit.getText() : null,
                        MiddlewareProxy.getUserId()), true)
        );
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String result = HexinUtils.requestJsonString(url);
                ErrorResult errorResult = parseResult(result);

                if (errorResult == null) {
                    removeFromHandler(4);
                    postToHandler(Message.obtain(null, 6));

                    StatisticsUtil.reportEvent(1, "mnhjyz.submit.qqfail", null);

                    ToastUtil2.makeText(HexinApplication.getInstance(),
                            HexinApplication.getInstance().getString(R.string.headline_news_netword_unavaliable),
                            2 * 1000, 1).show();
                    return;
                }

                if (TextUtils.equals(errorResult.getErrorCode(), "0")) {
                    StatisticsUtil.reportEvent(1, "mnhjyz.submit.succ", null);
                    // The waiting dialog and the timeout stay in place here; openAccountSucceed or
                    // openAccountFailed removes message 4 and closes the dialog through its own
                    // message.
                    GoldAccountOpener.openAccount(MiddlewareProxy.getUserId(), MiddlewareProxy.getUserName(), MoniGoldBindPhoneView.this);
                } else {
                    postToHandler(Message.obtain(null, 6));
                    removeFromHandler(4);

                    StatisticsUtil.reportEvent(1, "mnhjyz.submit.yzfail", null);

                    ToastUtil2.makeText(getContext(), errorResult.getErrorMsg(), 2 * 1000, 1).show();
                }
            }
        });
    }

    /**
     * Dismisses any dialog already showing so that only the newest one is referenced. If
     * createDialog returns null, nothing is shown and the dismiss helpers skip the null.
     */
    private void showWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        final HXProgressDialogWithoutCloseBtn dialogView = (HXProgressDialogWithoutCloseBtn) LayoutInflater
                .from(getContext())
                .inflate(R.layout.dialog_view_without_close, null);
        dialogView.setDialogContent(getResources().getString(R.string.moni_gold_waitting_text));
        waitingDialog = HXProgressDialogWithoutCloseBtn.createDialog(dialogView);
        if (waitingDialog != null) {
            waitingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    dialogView.hideDialogView();
                }
            });
            waitingDialog.show();
            dialogView.showWaitingView();
        }
    }

    private void dismissWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    /**
     * A confirm dialog whose only button closes it; it is used for the timeout message.
     */
    private void showErrorDialog(String errMsg) {
        final CommonDialog dialog = DialogFactory.createConfirmDialog(getContext(),
                getResources().getString(R.string.exit_dialog_title),
                (CharSequence) errMsg,
                getResources().getString(R.string.exit_dialog_commit));
        if (dialog != null) {
            Button confirmBtn = (Button) dialog.findViewById(R.id.ok_btn);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * On the first call this shows 60. It greys the button and schedules the first tick one second
     * later.
     */
    private void startCountdown() {
        getVerifyCodeButton.setText(String.format(getResources().getString(R.string.verify_code_remain_time),
                String.valueOf(countdownSeconds)));
        getVerifyCodeButton.setClickable(false);
        getVerifyCodeButton.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_button_unclickable));
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Bound to the main looper, so messages posted from background threads update views on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Trace: starting from 60, each tick lowers the counter and reschedules
                    // itself; the tick that reaches 0 resets the button to 60 instead, so about 60
                    // one-second ticks run.
                    countdownSeconds--;
                    if (countdownSeconds <= 0) {
                        resetVerifyCodeButton();
                    } else {
                        getVerifyCodeButton.setText(String.format(getResources()
                                .getString(R.string.verify_code_remain_time), String.valueOf(countdownSeconds)));
                        this.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                case 1:
                    resetVerifyCodeButton();
                    dismissWaitingDialog();
                    break;
                case 4:
                    dismissWaitingDialog();
                    showErrorDialog(getResources().getString(R.string.bind_phone_time_out));
                    break;
                case 5:
                    phoneEdit.requestEditTextFocus();
                    break;
                case 2:
                    // Success: hides the keyboard, closes the dialog, shows the account id from
                    // msg.obj, stores it for the finish button and swaps the input area for the
                    // success area.
                    if (keyboard != null) {
                        keyboard.hide();
                    }
                    dismissWaitingDialog();

                    String acountId = null;
                    if (msg.obj != null) {
                        acountId = (String) msg.obj;
                    }
                    accountText.setText(String.format(getResources().getString(R.string.moni_gold_jiaoyiaccount),
                            acountId));
                    accountId = acountId;
                    bindPhoneArea.setVisibility(View.GONE);
                    openSuccessArea.setVisibility(View.VISIBLE);

                    StatisticsUtil.reportEvent(1, "mnhjkt.show", null);
                    break;
                case 3:
                    // Failure: toasts the opener's message, or a fixed fallback text when none
                    // came, then notifies the finish listener just as the finish button does.
                    dismissWaitingDialog();
                    String errMsg = null;
                    if (msg.obj != null) {
                        errMsg = (String) msg.obj;
                    }
                    ToastUtil2.makeText(getContext(), errMsg == null ? "开户失败" : errMsg, 2 * 1000, 1).show();

                    if (bindPhoneFinishListener != null) {
                        bindPhoneFinishListener.onFinished();
                    }
                    break;
                case 6:
                    dismissWaitingDialog();
                    break;
            }
        }
    };

    /**
     * Clears all pending messages and nulls the handler. After this, background callbacks no longer
     * post to the handler.
     */
    public void onRemove() {
        // Detaches both watchers and drops the keyboard before the handler is cleared.
        verifyCodeEdit.removeTextWatcher();
        phoneEdit.removeTextWatcher();
        if (keyboard != null) {
            keyboard.hide();
            keyboard = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Reads the field once into a local, so an onRemove that nulls the handler between the check
     * and the send cannot cause a null dereference; once onRemove has run, the message is dropped.
     */
    private void postToHandler(Message msg) {
        Handler h = handler;
        if (h != null) {
            h.sendMessage(msg);
        }
    }

    private void removeFromHandler(int what) {
        Handler h = handler;
        if (h != null) {
            h.removeMessages(what);
        }
    }

    /**
     * Stores the phone with the new account id, cancels the timeout and moves the UI update to the
     * handler as message 2 carrying the id.
     */
    @Override
    public void openAccountSucceed(String id) {
        GoldAccountHelper.saveAccount(phoneEdit != null ? phoneEdit.getText() : "", id);

        removeFromHandler(4);
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = id;
        postToHandler(msg);
    }

    @Override
    public void openAccountFailed(String errMsg) {
        removeFromHandler(4);
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = errMsg;
        postToHandler(msg);
    }

    /**
     * The listener is notified both on the finish button and after a failed account opening.
     */
    public void setmOnBindPhoneFinishListener(BindPhoneFinishListener listener) {
        bindPhoneFinishListener = listener;
    }

    public interface BindPhoneFinishListener {
        void onFinished();
    }

    /**
     * Holds the errorcode and errormsg strings of a server reply; callers treat code "0" as
     * success and anything else, "" included, as failure.
     */
    public static class ErrorResult {
        private String errorCode;
        private String errorMsg;

        public ErrorResult(String errCode, String errMsg) {
            this.errorCode = errCode;
            this.errorMsg = errMsg;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }
}
