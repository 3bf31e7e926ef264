/*
 * SMS verification form shown inside a CommonDialog, with phone and code inputs, a get-code button
 * with a countdown, and cancel and OK buttons. The caller passes the dialog, preset phone,
 * editable flag, countdown and statistics key through setData, then calls initTheme, which fills
 * the phone field and builds the custom keyboard. Getting a code starts a per-second Timer and
 * sends a code request. OK validates the inputs, sends a confirm request, disables itself and
 * starts a 20-second timeout. Timer threads and the confirm receiver post numbered messages to a
 * Handler that changes the views. onRemove unregisters the requests, cancels both timers, releases
 * the keyboard and drops queued messages.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.CommonDialog;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.NetworkUtils2;
import unnamed.ReceiverIdManager;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtil2;

public class SuitabilitySMSVerifyView extends ScrollView implements View.OnClickListener {

    /**
     * Seconds left on the get-code button. The timer thread decrements it and handler case 0 reads
     * it.
     */
    private int countdown;
    private ClearableEditText phoneEdit;// 输入手机号
    private EditText verifyCodeEdit;// 输入验证码
    private TextView getCodeButton;// 获得验证码
    private TextView cancelButton; // 取消
    private TextView okButton; // 确定
    private CommonDialog dialog;
    private Timer countdownTimer; // 验证码倒计时
    private String presetPhone; // 预获得手机号
    /**
     * Only the exact string "1" makes the phone field editable.
     */
    private String editableFlag; // 获得后是否可编辑
    /**
     * Parsed as whole seconds when numeric; otherwise the countdown falls back to 30.
     */
    private String countdownText; // 验证码倒计时，默认30秒
    private HexinKeyboard keyboardHelper; // 键盘
    private ConfirmRequest confirmRequest;// 确定请求
    private GetCodeRequest codeRequest;// 获得验证码请求
    private Timer timeoutTimer; // 超时定时器
    /**
     * Stays null unless setData gets a non-empty key, and every statistics call is skipped while
     * it is empty.
     */
    private String trackPrefix; // 统计前缀

    public SuitabilitySMSVerifyView(Context context) {
        super(context);
    }

    public SuitabilitySMSVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuitabilitySMSVerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        phoneEdit = findViewById(R.id.telephone_eidt);
        verifyCodeEdit = findViewById(R.id.verify_code_edit);

        getCodeButton = findViewById(R.id.gain_verify_code_btn);
        getCodeButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this);
        okButton = findViewById(R.id.ok_btn);
        okButton.setOnClickListener(this);
    }

    /**
     * 主题
     */
    public void initTheme() {
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int textHintColor = ThemeManager.getColor(getContext(), R.color.weituo_button_unclickable);
        int newBlueColor = ThemeManager.getColor(getContext(), R.color.new_blue);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        TextView tv = findViewById(R.id.sms_verify_title);
        tv.setTextColor(textColor);
        tv.setFocusableInTouchMode(true); // 避免取消按钮自动获得焦点
        phoneEdit.setTextColor(textColor);
        verifyCodeEdit.setTextColor(textColor);
        verifyCodeEdit.setHintTextColor(textHintColor);
        getCodeButton.setTextColor(newBlueColor);

        okButton.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.wt_guozhai_red_corner_button_background));
        okButton.setTextColor(ThemeManager.getColor(getContext(), R.color.new_while));
        cancelButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_red_btn_bg));
        cancelButton.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_dryk_red_color));

        int dividerColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);
        View line1 = findViewById(R.id.line1);
        View line2 = findViewById(R.id.line2);
        line1.setBackgroundColor(dividerColor);
        line2.setBackgroundColor(dividerColor);

        // Both steps read fields filled by setData, so setData must be called before initTheme.
        initPhoneInput();
        setupKeyboard();
    }

    private void initPhoneInput() {
        if (!TextUtils.isEmpty(presetPhone)) {
            phoneEdit.setText(presetPhone);
            phoneEdit.setSelection();
        }

        // TextUtils.equals handles null, so a null or any value other than "1" leaves the field
        // read-only with its delete view hidden.
        if (TextUtils.equals("1", editableFlag)) {
            phoneEdit.setDeleteViewVisible(View.VISIBLE);
            phoneEdit.setEditTextFocusable(true);
        } else {
            phoneEdit.setDeleteViewVisible(View.GONE);
            phoneEdit.setEditTextFocusable(false);
        }
    }

    /**
     * 弹窗
     *
     * @param dialog    dialog
     * @param presetPhone presetPhone
     */
    public void setData(CommonDialog dialog, String presetPhone, String editable, String countdown, String trackKey) {
        this.dialog = dialog;
        this.presetPhone = presetPhone;
        this.editableFlag = editable;
        this.countdownText = countdown;
        if (!TextUtils.isEmpty(trackKey)) {
            // Example: key "abc" gives "abc_verify.", so the events become "abc_verify.get",
            // "abc_verify.confirm" and "abc_verify.failed".
            trackPrefix = trackKey + "_verify.";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gain_verify_code_btn:
                if (!TextUtils.isEmpty(trackPrefix)) {
                    StatisticsUtil.track(trackPrefix + "get", false);
                }
                // The countdown starts before requestCode validates the phone, so the button locks
                // even when only a toast is shown.
                startCountdown();
                requestCode();
                break;
            case R.id.ok_btn:
                submitVerify();
                break;
            case R.id.cancel_btn:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                onRemove();
                break;
            default:
                break;
        }
    }

    private void startCountdown() {
        // Example: "60" gives a 60-second lock; "abc" gives 30.
        if (StringUtils2.isNumeric(countdownText)) {
            countdown = Integer.parseInt(countdownText);
        } else {
            countdown = 30;
        }
        getCodeButton.setText(String.valueOf(countdown));
        getCodeButton.setClickable(false);
        getCodeButton.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_button_unclickable));
        // Runs on the Timer's thread, so it only changes the counter and posts messages; the
        // handler changes the views.
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                countdown--;
                // With 30 seconds, ticks at 1 s to 29 s post message 0 to show 29 down to 1. The
                // 30th tick reaches 0, cancels this timer and posts message 1 to restore the
                // button.
                if (countdown == 0) {
                    countdownTimer.cancel();
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        };
        countdownTimer = new Timer();
        // The first tick comes after one second, so the starting number is visible for a full
        // second.
        countdownTimer.schedule(timerTask, 1000, 1000);
    }

    /**
     * 重置确定按钮状态
     */
    private void restoreOkButton() {
        okButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.wt_guozhai_red_corner_button_background));
        okButton.setClickable(true);
        // Cancelling the pending timeout keeps a failure toast from showing after this reset.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    private void startTimeout() {
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(3);
            }
        };
        timeoutTimer = new Timer();
        // One-shot, 20,000 ms after submit. If it fires, message 3 shows a failure toast and
        // restores both buttons.
        timeoutTimer.schedule(timerTask, 20 * 1000);
    }

    private void disableOkButton() {
        okButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_button_unclickable));
        okButton.setClickable(false);
    }

    /**
     * 恢复获取验证码按钮初始状态
     */
    private void resetCountdown() {
        getCodeButton.setClickable(true);
        getCodeButton.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        getCodeButton.setText(getResources().getString(R.string.get_verify_code));
        // Zeroing the counter and cancelling the timer stop any further ticks from this countdown.
        countdown = 0;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    private void requestCode() {
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtil2.makeText(getContext(), getResources().getString(R.string.risk_input_telephone_tips),
                    2000, 1).show();
        } else if (!NetworkUtils2.isPhoneNumber(phoneEdit.getText())) {
            ToastUtil2.makeText(getContext(), getResources().getString(R.string.risk_input_error_telephone_tips),
                    2000, 1).show();
        } else {
            // The request object is created once and reused for later taps until onRemove clears
            // it.
            if (codeRequest == null) {
                codeRequest = new GetCodeRequest();
            }
            codeRequest.request();
        }
    }

    private void submitVerify() {
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtil2.makeText(getContext(), getResources().getString(R.string.risk_input_telephone_tips),
                    2000, 1).show();
        } else if (!NetworkUtils2.isPhoneNumber(phoneEdit.getText())) {
            ToastUtil2.makeText(getContext(), getResources().getString(R.string.risk_input_error_telephone_tips),
                    2000, 1).show();
        } else if (TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
            ToastUtil2.makeText(getContext(), getResources().getString(R.string.risk_input_verify_code_tips),
                    2000, 1).show();
        } else {
            if (confirmRequest == null) {
                confirmRequest = new ConfirmRequest();
            }
            // The request goes out first. Disabling OK then blocks a second submit, and the
            // timeout bounds the wait for the answer.
            confirmRequest.request();
            disableOkButton();
            startTimeout();
            if (keyboardHelper != null) {
                keyboardHelper.hideKeyboard();
            }
        }
    }

    private void setupKeyboard() {
        // The keyboard is built when there is none or the existing one reports it is not
        // initialized. Both input fields are bound to the same helper.
        if (keyboardHelper == null || !keyboardHelper.isInitialized()) {
            keyboardHelper = new HexinKeyboard(getContext());
            HexinKeyboard.KeyboardConfig keyConf1 = new HexinKeyboard.KeyboardConfig(phoneEdit.getEditText(), 7);
            keyboardHelper.addConfig(keyConf1);
            HexinKeyboard.KeyboardConfig keyConf2 = new HexinKeyboard.KeyboardConfig(verifyCodeEdit, 7);
            keyboardHelper.addConfig(keyConf2);

            KeyboardEvents.KeyboardActionListener keyboardActionListener =
                    new KeyboardEvents.KeyboardActionListener() {

                @Override
                public void onKeyboardShow(int comdeId, View dealwithView) {
                    // 防止键盘盖住dialog
                    int offsetY = (int) (getResources().getDimensionPixelSize(R.dimen.key_height) * 4 * 1.2);
                    if (dialog != null && dialog.isShowing()) {
                        setWindowOffset(dialog.getWindow(), offsetY);
                    }
                }

                @Override
                public void onKeyboardHide(int code, View dealwithView) {
                    // 弹窗恢复居中
                    if (dialog != null && dialog.isShowing()) {
                        setWindowOffset(dialog.getWindow(), 0);
                    }
                }
            };
            keyboardHelper.setActionListener(keyboardActionListener);

            HexinKeyboard.KeyboardEventListener keyListener = new HexinKeyboard.KeyboardEventListener() {

                @Override
                public void onKeyDown(int keyCode, View foucusedView) {
                    handleKeyboardKey(keyCode, foucusedView);
                }

                @Override
                public void onShowKeyboard(View editView, boolean showAtOnce) {
                    super.onShowKeyboard(editView, showAtOnce);
                }
            };

            keyboardHelper.setEventListener(keyListener);
        }

    }

    private void handleKeyboardKey(int keyCode, View foucusedView) {

        // Only key code -101 is handled. In the phone field it moves focus to the code field.
        // Elsewhere it submits only while OK is clickable, which is false while a confirm request
        // is pending.
        if (keyCode == -101) {
            if (foucusedView == phoneEdit.getEditText()) {
                verifyCodeEdit.requestFocus();
            } else if (okButton.isClickable()) {
                submitVerify();
            }
        }
    }

    /**
     * @param yOffset 为0时弹窗居中，否则弹窗靠底部并按此值偏移
     */
    private void setWindowOffset(Window window, int yOffset) {
        // Zero centres the dialog. Any other value anchors it to the bottom, where y raises it by
        // that many pixels.
        if (yOffset == 0) {
            window.setGravity(Gravity.CENTER);
        } else {
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.y = yOffset;
        // Changes to the attributes object take effect only after they are set back on the window.
        window.setAttributes(layoutParams);
    }

    /**
     * 移除
     */
    public void onRemove() {
        if (confirmRequest != null) {
            confirmRequest.unregister();
            confirmRequest = null;
        }
        if (codeRequest != null) {
            codeRequest.unregister();
            codeRequest = null;
        }
        if (handler != null) {
            // Removing every queued message and callback keeps a late tick, result or timeout from
            // touching the views after removal.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (keyboardHelper != null && keyboardHelper.isRegistered()) {
            keyboardHelper.hideKeyboard();
            keyboardHelper.release();
            keyboardHelper = null;
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // The counter is cleared along with the timers, so nothing is left counting once the view
        // is removed.
        countdown = 0;
    }

    /**
     * Created with the constructing thread's looper, so view updates run there. Message codes: 0
     * shows the current count, 1 ends the countdown, 2 is success (close the dialog and clean up),
     * 3 is failure or timeout (toast and restore both buttons).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    getCodeButton.setText(String.valueOf(countdown));
                    break;
                case 1:
                    resetCountdown();
                    break;
                case 2:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Success ends exactly like cancel: dialog dismissed, then the full cleanup.
                    onRemove();
                    break;
                case 3:
                    ToastUtil2.makeText(
                            getContext(), getResources().getString(R.string.risk_verify_fail),
                            2000, 0).show();
                    // After a failure both buttons become usable again, so the user can request a
                    // new code and retry.
                    resetCountdown();
                    restoreOkButton();
                    break;
                default:
                    break;
            }
        }
    };

    class ConfirmRequest implements DataReceiver {

        @Override
        public void receive(DataStruct data) {
            // Only ErrorMessage replies are handled: code 0 posts success and -1 posts failure.
            // Any other code or reply type leaves OK disabled until the 20-second timeout posts
            // message 3.
            if (data instanceof ErrorMessage) {
                ErrorMessage errorMessage = (ErrorMessage) data;
                int errorCode = errorMessage.getCode();
                if (errorCode == 0) {
                    if (!TextUtils.isEmpty(trackPrefix)) {
                        StatisticsUtil.track(trackPrefix + "confirm", false);
                    }
                    handler.sendEmptyMessage(2);
                } else if (-1 == errorCode) {
                    if (!TextUtils.isEmpty(trackPrefix)) {
                        StatisticsUtil.track(trackPrefix + "failed", false);
                    }
                    handler.sendEmptyMessage(3);
                }
            }
        }

        @Override
        public void request() {
            // The receiver id from ReceiverIdManager ties the reply to this object's receive
            // method.
            MiddlewareProxy.request(1845, 22207, ReceiverIdManager.getId(this), buildParams());
        }

        private String buildParams() {
            StringBuilder param = new StringBuilder();
            // Parameters are key=value lines joined by newlines. Phone P and code C give
            // "ctrlcount=2", "ctrlid_0=33601", "ctrlvalue_0=P", "ctrlid_1=33602", "ctrlvalue_1=C".
            param.append("ctrlcount=2").append("\n");
            param.append("ctrlid_0=33601").append("\n");
            param.append("ctrlvalue_0=").append(phoneEdit.getText()).append("\n");
            param.append("ctrlid_1=33602").append("\n");
            param.append("ctrlvalue_1=").append(verifyCodeEdit.getText());
            return param.toString();
        }

        private void unregister() {
            // Called from onRemove before the reference is nulled.
            ReceiverIdManager.remove(this);
        }
    }

    class GetCodeRequest implements DataReceiver {

        /**
         * The reply to the code request is ignored; the countdown runs whether or not sending
         * succeeds.
         */
        @Override
        public void receive(DataStruct data) {

        }

        @Override
        public void request() {
            MiddlewareProxy.request(1845, 22206, ReceiverIdManager.getId(this), buildParams());
        }

        private String buildParams() {
            StringBuilder param = new StringBuilder();
            // The same layout as the confirm request, with one pair carrying only the phone number
            // under the same control id.
            param.append("ctrlcount=1").append("\n");
            param.append("ctrlid_0=33601").append("\n");
            param.append("ctrlvalue_0=").append(phoneEdit.getText());
            return param.toString();
        }

        private void unregister() {
            ReceiverIdManager.remove(this);
        }
    }

}
