/*
 * Implements a login panel that takes a phone number and an SMS code. The user asks for a code,
 * then submits the phone and code to query a result. Each request goes out as a DLIntent action
 * through LoginRequestManager on a BackgroundExecutor thread. Replies come back through
 * onVerifyCodeBack and onQueryResultBack, which this view registers in showLoginComponentView and
 * unregisters in onWeituoLoginComponentRemove. A main-looper Handler drives a 60-second resend
 * countdown and shows or hides a loading dialog. init should run before showLoginComponentView;
 * the saved-phone, qsid and status steps run only when accountInfo is an HkAccount.
 */
package com.evtanix.android.weituo.logincomponent;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.view.ClearableEditText;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.ryg.dynamicload.internal.DLIntent;

import unnamed.HkAccount;
import unnamed.ListUtils;
import unnamed.DialogFactory;
import unnamed.ClockManager;
import unnamed.LoginComponent;
import unnamed.LoginRequestManager;
import unnamed.CbasTracker;
import unnamed.CbasParams;
import unnamed.AccountInfo;
import unnamed.AccountInfoRegistry;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.LoadingDialog;
import unnamed.ToastUtil2;
import unnamed.BackgroundExecutor;
import unnamed.CommonDialog;
import unnamed.HexinKeyboard;
import unnamed.NetworkUtils2;

/**
 * <p>
 * 描    述：手机验证登录
 * <p>
 */

public class WeituoPhoneLoginView extends LinearLayout implements
        View.OnClickListener, LoginComponent, LoginRequestManager.QueryResultCallback,
        LoginRequestManager.VerifyCodeCallback {

    /** 手机 **/
    private ClearableEditText phoneEdit;

    /** 验证码 **/
    private ClearableEditText codeEdit;

    /** 获取验证码 **/
    private TextView verifyCodeView;

    /** 后一步按钮 **/
    private TextView nextButton;

    /** 账户登录 **/
    private TextView zjzhLoginButton;

    /** 输入键盘 **/
    private HexinKeyboard inputController;

    /** 当前要处理的账户信息 **/
    private AccountInfo accountInfo;

    /** 等待对话框 **/
    private LoadingDialog loadingDialog;

    /** 倒计时 **/
    private int countdownSeconds = 60;

    /** 开户进度 **/
    private CommonDialog alertDialog;

    /**
     * Phone number copied on the UI thread by requestVerifyCode or submitLogin. The background
     * runnables and the change-info request in showConfirmDialog read this copy, not the edit
     * field.
     */
    private String phoneNum;

    /**
     * Code copied in submitLogin before resetCountdown clears the code field, so the background
     * request still sends what the user typed.
     */
    private String verifyCode;

    /**
     * Set on the executor thread just before a request is sent, not when the button is tapped. It
     * is cleared by either reply callback or by hideLoginComponentView after it cancels.
     */
    private boolean queryPending = false;

    public WeituoPhoneLoginView(Context context) {
        super(context);
    }

    public WeituoPhoneLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoPhoneLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Child views exist only after inflation, so the view lookups and text watchers are wired here
     * rather than in any constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * 初始化控件
     * <p>
     */
    private void initViews() {
        phoneEdit = (ClearableEditText)findViewById(R.id.phone_edit);
        // Next becomes usable only when both fields hold text. For example, typing a phone number
        // while the code field is empty keeps it disabled.
        phoneEdit.setTextWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton(!TextUtils.isEmpty(s.toString())
                        && !TextUtils.isEmpty(codeEdit.getText()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        codeEdit = (ClearableEditText)findViewById(R.id.code_edit);
        codeEdit.setTextWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher from the code side; the phone is read through
                // getInputPhoneNum, the same normalized value that validation uses.
                updateNextButton(!TextUtils.isEmpty(s.toString())
                        && !TextUtils.isEmpty(getInputPhoneNum()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        verifyCodeView = (TextView)findViewById(R.id.gain_verify_code);
        // The Next button gets its click listener later, in updateNextButton, the first time it
        // becomes clickable.
        verifyCodeView.setOnClickListener(this);

        nextButton = (TextView)findViewById(R.id.next_button);
        zjzhLoginButton = (TextView)findViewById(R.id.zjzh_login_btn);
        zjzhLoginButton.setOnClickListener(this);
    }

    /**
     * 应用换肤
     * <p>
     */
    private void applyTheme() {
        // Re-reads the themed colors and drawables each time the panel is shown, then disables
        // Next and reapplies any saved phone. It depends on initViews having found the child
        // views.
        int textColor = ThemeManager
                .getColor(getContext(), R.color.wt_qsname_text_color);
        int lineColor = ThemeManager.getColor(getContext(), R.color.weituo_login_component_line_background);

        int hintTextColor = ThemeManager.getColor(getContext(), R.color.weituo_button_unclickable);

        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_login_component_global_background));
        phoneEdit.setTextColor(textColor);
        phoneEdit.setHintTextColor(hintTextColor);
        codeEdit.setTextColor(textColor);
        codeEdit.setHintTextColor(hintTextColor);
        verifyCodeView.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_noticeyunying_fontcolor));
        zjzhLoginButton.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_change_account_title));


        ((ImageView)findViewById(R.id.phone_image_view)).setBackgroundResource(ThemeManager
                .getDrawableRes(getContext(), R.drawable.account_icon_phonenumber));
        ((ImageView)findViewById(R.id.verify_code_image)).setBackgroundResource(ThemeManager
                .getDrawableRes(getContext(), R.drawable.account_icon_code));


        findViewById(R.id.phone_layout).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_login_component_viewgrounp_background));
        findViewById(R.id.verify_code_layout).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_login_component_viewgrounp_background));
        findViewById(R.id.line0).setBackgroundColor(lineColor);

        // Next starts disabled on every show; the text watchers re-enable it once both fields have
        // text.
        updateNextButton(false);
        restorePhoneNum();
    }

    /**
     * 更新下一步按钮状态
     * 
     * @param clickable 是否可点击
     */
    private void updateNextButton(boolean clickable) {
        // In the disabled branch the listener set earlier stays attached, and setClickable(false)
        // is what keeps taps from reaching onClick.
        nextButton.setClickable(clickable);
        if (clickable) {
            nextButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.weituo_buy_corner_button_background));
            nextButton.setTextColor(ThemeManager.getColor(getContext(),
                    R.color.weituo_login_component_clickable_textcolor));
            nextButton.setOnClickListener(this);
        } else {
            nextButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_login_component_corner_button_background));
            nextButton.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_login_component_unclickable_textcolor));
        }
    }

    private void restorePhoneNum() {
        // Only an HkAccount supplies the account key, so other account types never get a prefilled
        // phone. When a saved phone exists, the field is filled and locked against editing.
        if (accountInfo instanceof HkAccount) {
            String revertPhoneNum = LoginRequestManager.getInstance().getSavedPhone(((HkAccount) accountInfo).getAccountKey());
            if (!TextUtils.isEmpty(revertPhoneNum)) {
                phoneEdit.setText(revertPhoneNum);
                phoneEdit.setEditTextFocusable(false);
            }
        }
    }

    /**
     * 设置键盘
     * <p>
     */
    protected void initInputController() {
        // The keyboard is rebuilt only when none exists or the current one is no longer active, so
        // repeated shows reuse a live instance. Both fields get the same config value and are
        // enabled.
        if (inputController == null || !inputController.isActive()) {
            inputController = new HexinKeyboard(getContext());
            HexinKeyboard.KeyboardConfig keyboard1 = new HexinKeyboard.KeyboardConfig(phoneEdit.getEditText(),
                    9);
            keyboard1.setEnabled(true);
            inputController.addKeyboardConfig(keyboard1);

            HexinKeyboard.KeyboardConfig keyboard2 = new HexinKeyboard.KeyboardConfig(codeEdit.getEditText(),
                    9);
            keyboard2.setEnabled(true);
            inputController.addKeyboardConfig(keyboard2);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves the code link, Next and the account-login link, dispatched by view
        // id.
        int id = v.getId();

        switch (id) {
            case R.id.gain_verify_code: // 获取验证码
                requestVerifyCode();
                break;
            case R.id.next_button:
                submitLogin();
                break;
            case R.id.zjzh_login_btn:
                // Logs the click with action name account under the prefix pattern, then asks the
                // tracker to switch to another login component for the same account.
                CbasTracker.getInstance().sendClickCbas(getPrefixCBASObj(), "account");
                CbasTracker.getInstance().switchLoginComponent(5, accountInfo, false);
                break;
            default:
                break;
        }
    }

    private String getInputPhoneNum() {
        // Validation, the watchers and the request snapshots all read the phone through this
        // normalized value rather than the raw field text.
        return ListUtils.normalizeText(phoneEdit.getText());
    }

    /**
     * 开始倒计时
     * <p>
     */
    private void startCountdown() {
        // Shows the starting value at once and disables the link; message 0 then ticks once a
        // second. Example: 60 shows now and 59 after one second. On the 60th tick the count
        // reaches 0 and resetCountdown restores the link.
        verifyCodeView.setText(String.format(
                getResources().getString(R.string.verify_code_remain_time),
                String.valueOf(countdownSeconds)));
        verifyCodeView.setClickable(false);
        verifyCodeView.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_button_unclickable));
        uiHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode() {
        // Checks run empty first, then format, so an empty field gets the enter-phone toast rather
        // than the invalid-phone one.
        if (TextUtils.isEmpty(getInputPhoneNum())) {
            ToastUtil2.makeText(getContext(),
                    getResources().getString(R.string.risk_input_telephone_tips), 2000, 1).show();
            return;
        }
        if (!NetworkUtils2.isValidPhoneNum(getInputPhoneNum())) {
            ToastUtil2.makeText(getContext(),
                    getResources().getString(R.string.risk_input_error_telephone_tips), 2000, 1)
                    .show();
            return;
        }
        CbasTracker.getInstance().sendClickCbas(getPrefixCBASObj(), "yzcode");
        // Copied here on the UI thread because the runnable below runs later on another thread.
        phoneNum = getInputPhoneNum();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            
            @Override
            public void run() {
                DLIntent dlIntent = new DLIntent();
                dlIntent.putExtra("phone", phoneNum);
                // qsid is added only for an HkAccount; other accounts send just the phone and the
                // action.
                if (accountInfo instanceof HkAccount) {
                    dlIntent.putExtra("qsid", ((HkAccount)accountInfo).getHkQsId());
                }
                dlIntent.putExtra("action", "query_verify_code");
                queryPending = true;
                LoginRequestManager.getInstance().sendRequest(dlIntent);
            }
        });
        // The countdown starts without waiting for the reply; onVerifyCodeBack resets it if the
        // reply is "0".
        startCountdown();
    }

    /**
     * 重置验证码点击状态
     * <p>
     */
    private void resetCountdown() {
        // Restores the link, the 60-second budget and an empty code field. It also drops any
        // queued tick so an old message 0 cannot keep counting.
        verifyCodeView.setClickable(true);
        verifyCodeView.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        verifyCodeView.setText(getResources().getString(
                R.string.get_verify_code));
        countdownSeconds = 60;
        codeEdit.setText("");
        uiHandler.removeMessages(0);
    }

    /**
     * 提交登录
     * <p>
     */
    private void submitLogin() {
        // Runs the same empty-then-format phone checks as requestVerifyCode, then checks that the
        // code is not empty.
        if (TextUtils.isEmpty(getInputPhoneNum())) {
            ToastUtil2.makeText(getContext(),
                    getResources().getString(R.string.risk_input_telephone_tips), 2000, 1).show();
            return;
        }
        if (!NetworkUtils2.isValidPhoneNum(getInputPhoneNum())) {
            ToastUtil2.makeText(getContext(),
                    getResources().getString(R.string.risk_input_error_telephone_tips), 2000, 1)
                    .show();
            return;
        }
        if (TextUtils.isEmpty(codeEdit.getText())) {
            ToastUtil2.makeText(getContext(),
                    getResources().getString(R.string.risk_input_verify_code_tips), 2000, 1)
                    .show();
            return;
        }
        CbasTracker.getInstance().sendClickCbas(getPrefixCBASObj(), "next");
        phoneNum = getInputPhoneNum();
        // Must be read before resetCountdown below, which clears the code field.
        verifyCode = codeEdit.getText();
        // prepareQuery runs on the UI thread before the request. The from_object value is built on
        // the background thread from the same prefix with action next.
        CbasTracker.getInstance().prepareQuery();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            
            @Override
            public void run() {
                DLIntent dlIntent = new DLIntent();
                dlIntent.putExtra("action", "query_result");
                if (accountInfo instanceof HkAccount) {
                    dlIntent.putExtra("qsid", ((HkAccount)accountInfo).getHkQsId());
                }
                dlIntent.putExtra("phone", phoneNum);
                dlIntent.putExtra("code", verifyCode);
                dlIntent.putExtra("from_object", CbasTracker.getInstance().buildCbasObj(getPrefixCBASObj(), "next"));
                queryPending = true;
                LoginRequestManager.getInstance().sendRequest(dlIntent);
                
            }
        });
        // Stops any running countdown and empties the code field while the result query is in
        // flight.
        resetCountdown();

        // Message 1 shows the loading dialog; onQueryResultBack sends message 2 to close it.
        uiHandler.sendEmptyMessage(1);

    }

    @Override
    public void init(CbasParams loginParam) {
        // A null parameter leaves accountInfo and the account-login button as they were. With no
        // accountInfo, every HkAccount-only step is skipped.
        if (loginParam != null){
            accountInfo = loginParam.accountInfo;
            zjzhLoginButton.setVisibility(loginParam.showAccountLogin ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showLoginComponentView(AccountInfo ai, int pageId) {
        // The ai and pageId arguments are not used; state comes from init. Callbacks are
        // registered on every show so replies reach this instance, and focus is deferred 200 ms.
        applyTheme();
        restorePhoneNum();
        initInputController();
        LoginRequestManager.getInstance().setVerifyCodeCallback((LoginRequestManager.VerifyCodeCallback)this);
        LoginRequestManager.getInstance().setQueryResultCallback((LoginRequestManager.QueryResultCallback)this);
        UiThreadHelper.postDelayed(focusRunnable, 200);
    }

    @Override
    public void hideLoginComponentView() {
        if (inputController != null) {
            inputController.hideKeyboard();
        }
        // Cancels only when a request is marked outstanding, then clears the flag so a second hide
        // does not cancel again.
        if (queryPending) {
            LoginRequestManager.getInstance().cancelRequest();
            queryPending = false;
        }
        // Drops the delayed focus step if the panel is hidden within 200 ms of being shown.
        UiThreadHelper.removeCallbacks(focusRunnable);
    }

    @Override
    public void requestLoginComponentFocus() {

    }

    @Override
    public void onWeituoLoginComponentRemove() {
        // Hides and drops the keyboard and removes every handler message, so no countdown tick or
        // loading-dialog message runs afterwards. It also unregisters both callbacks from the
        // shared manager.
        codeEdit.removeTextWatcher();
        if (inputController != null) {
            inputController.hideKeyboard();
            inputController = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        LoginRequestManager.getInstance().setQueryResultCallback((LoginRequestManager.QueryResultCallback)null);
        LoginRequestManager.getInstance().setVerifyCodeCallback((LoginRequestManager.VerifyCodeCallback)null);

    }

    @Override
    public String getPrefixCBASObj() {
        // A format pattern whose %s slot takes the action name passed beside it, such as yzcode,
        // next or account.
        return "_khcontrol.%s";
    }

    @Override
    public String getCBASObj() {
        return ".khcontrol";
    }

    /**
     * @return 验证码登录视图
     */
    @Override
    public View getContentView() {
        return this;
    }

    /**
     * 验证码登录是否可以收起
     * 
     * @return true -- 可以收起
     */
    @Override
    public boolean isFold() {
        // Always reports that this panel can be folded.
        return true;
    }

    /**
     * 获取验证码回调
     */
    @Override
    public void onVerifyCodeBack(String result) {
        // Clears the pending flag first so a later hide does not cancel a request that has already
        // answered.
        queryPending = false;
        long currentTime = ClockManager.getInstance().getCurrentTime(true);
        // A result of "0" shows a toast and resets the countdown. Any other value stores the
        // current time under the same preference key.
        if (TextUtils.equals(result, "0")) {
            String resultStr = getResources().getString(R.string.gain_verify_code_fail);
            long lastGainVerifyTime = SharedPrefsHelper.getLong("_sp_request_time",
                    "sp_key_kh_gain_code_time");
            // The stored time picks the message. Example: stored 100000 and now 130000 differ by
            // 30000, below 60000, so the too-many text replaces the generic one. A stored 0 or a
            // gap of 60000 or more keeps the generic text.
            if (lastGainVerifyTime > 0 && currentTime - lastGainVerifyTime < 60 * 1000) {
                resultStr = getResources().getString(R.string.gain_verify_code_too_many);
            }
            ToastUtil2.makeText(getContext(), resultStr, 0, 1).show();
            resetCountdown();
        } else {
            SharedPrefsHelper.putLong("_sp_request_time",
                    "sp_key_kh_gain_code_time", currentTime);
        }
    }

    /**
     * 查询开户结果回调
     */
    @Override
    public void onQueryResultBack(String resultCode, String phone, String failedInfo) {
        queryPending = false;
        // Message 2 closes the loading dialog, and finishRequest runs before any result code is
        // examined.
        uiHandler.sendEmptyMessage(2);
        LoginRequestManager.getInstance().finishRequest();
        // Codes 2 and 3 store the status without a phone and open a non-cancelable confirm dialog.
        // An empty failedInfo falls back to a default text.
        if (TextUtils.equals(resultCode, "2")
                || TextUtils.equals(resultCode, "3")) {
            saveKhStatus(resultCode, "");
            if (TextUtils.isEmpty(failedInfo)) {
                failedInfo = getResources().getString(R.string.kaihu_fail_tips);
            }
            showConfirmDialog(getResources().getString(R.string.kaihu_fail), failedInfo,
                    getResources().getString(R.string.setting_notification_tip_ok),
                    getResources().getString(R.string.change_kaihu_info));
        } else if (TextUtils.equals(resultCode, "0")) {
            // Code 0 stores both the status and the phone and shows a toast. After 1000 ms it
            // opens another login component built for the same account.
            saveKhStatus(resultCode, phone);
            ToastUtil2.makeText(getContext(), getResources().getString(R.string.kaihu_success_tips_info), 2000, 1).show();
            UiThreadHelper.postDelayed(new Runnable() {

                @Override
                public void run() {
                    CbasParams loginParam = CbasParams.LoginParamBuilder.build(getContext(), 5, accountInfo);
                    CbasTracker.getInstance().showLoginComponent(loginParam);
                }
            }, 1000);
        } else if (TextUtils.isEmpty(resultCode) || TextUtils.equals(resultCode, "1")) {
            // An empty code or "1" shows an info dialog; an empty status is not written, because
            // saveKhStatus skips it.
            saveKhStatus(resultCode, "");
            showMessageDialog(getResources().getString(R.string.kaihu_in_process),
                    getResources().getString(R.string.kaihu_in_process_tips),
                    getResources().getString(R.string.ok_str));
        } else if (TextUtils.equals(resultCode, "4")) {
            // Code 4 shows an info dialog but stores no status. Any other code does nothing beyond
            // closing the loading dialog.
            showMessageDialog(getResources().getString(R.string.kaihu_query_fail),
                    getResources().getString(R.string.kaihu_query_fail_tips),
                    getResources().getString(R.string.ok_str));
        }
        
    }
    
    private void saveKhStatus(String resultCode, String phone) {
        // Only an HkAccount carries these fields. Example: status 0 with phone 13800000000 stores
        // both, while a masked phone such as 138****0000 is skipped but the status is still saved.
        // All accounts are then persisted.
        if (accountInfo instanceof HkAccount) {
            if (!TextUtils.isEmpty(resultCode)) {
                ((HkAccount)accountInfo).setKhStatus(resultCode);
            }
            if (!TextUtils.isEmpty(phone) && !isMaskedPhone(phone)){
                ((HkAccount) accountInfo).setPhoneNum(phone);
            }
            AccountInfoRegistry.log("WeituoPhoneLoginView", "saveKHStatus:");
            AccountInfoRegistry.getInstance().saveAccounts();
        }
    }
    
    
    private boolean isMaskedPhone(String realPhone) {
        // Any asterisk counts as masking; null or empty returns false.
        return !TextUtils.isEmpty(realPhone) && realPhone.contains("*");
    }

    /**
     * 对话框
     * <p>
     * 
     * @param title 标题
     * @param message 消息
     * @param okStr 确定
     */
    private void showMessageDialog(final String title, final String message, String okStr) {
        // Both dialog kinds share alertDialog, so an open one is dismissed before the field is
        // replaced.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = DialogFactory.createMessageDialog(getContext(), title, (CharSequence) message, okStr);
        alertDialog.findViewById(R.id.ok_btn)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                });
        alertDialog.show();
    }

    private void showConfirmDialog(final String title, final String message, String okStr,
            String cancel) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Cancel only dismisses; OK sends a change_kaihu_info request carrying the failure text
        // the dialog showed.
        alertDialog = DialogFactory.createConfirmDialog(getContext(), title, message, okStr, cancel);
        alertDialog.findViewById(R.id.cancel_btn)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.findViewById(R.id.ok_btn)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            BackgroundExecutor.getInstance().execute(new Runnable() {
                                
                                @Override
                                public void run() {
                                    DLIntent dlIntent = new DLIntent();
                                    dlIntent.putExtra("action", "change_kaihu_info");
                                    // Uses the getQsId accessor of AccountInfo, so qsid is sent
                                    // for any non-null account, not only an HkAccount.
                                    if (accountInfo != null) {
                                        dlIntent.putExtra("qsid", accountInfo.getQsId());
                                    }
                                    // phoneNum holds the number copied by the last submitLogin.
                                    dlIntent.putExtra("phone", phoneNum);
                                    dlIntent.putExtra("failinfo", message);
                                    LoginRequestManager.getInstance().sendRequest(dlIntent);                                    
                                }
                            });
                            alertDialog.dismiss();
                        }
                    }
                });
        // Not cancelable, so only the two buttons close it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * 增加网络中途放弃加载中的提示加载框
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so all three messages update views on the UI thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Decrements first, then tests: a value of 1 becomes 0 and resets instead of
                    // displaying 0.
                    countdownSeconds--;
                    if (countdownSeconds <= 0) {
                        resetCountdown();
                    } else {
                        verifyCodeView.setText(String.format(
                                getResources().getString(R.string.verify_code_remain_time),
                                String.valueOf(countdownSeconds)));
                        uiHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                case 1:
                    // Created once against the current activity and then reused. Its dismiss
                    // listener cancels the request on every dismissal, including the one that
                    // message 2 triggers.
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(MiddlewareProxy.getCurrentActivity(),
                                LoadingDialog.DEFAULT_STYLE);
                        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                LoginRequestManager.getInstance().cancelRequest();
                            }
                        });
                        loadingDialog.show();
                    } else {
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                    }
                    break;
                case 2:
                    // Does nothing if message 2 arrives when no dialog is showing.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private Runnable focusRunnable = new Runnable() {
        
        @Override
        public void run() {
            // Focus goes to the code field when a saved phone exists and was prefilled, otherwise
            // to the phone field. For accounts that are not an HkAccount, focus does not change.
            if (accountInfo instanceof HkAccount) {
                String phoneNum = LoginRequestManager.getInstance().getSavedPhone(((HkAccount)accountInfo).getAccountKey());
                if (TextUtils.isEmpty(phoneNum)) {
                    phoneEdit.requestEditTextFocus();
                } else {
                    codeEdit.requestEditTextFocus();
                }
            }
        }
    };

}
