/*
 * Lets the user request a check code for a phone number, type it in and submit it to LoginService
 * for login, all inside a Dialog. The owner passes the number to request, the displayed number,
 * the type, the dialog and the activity in through setters, and setmDialog ties the shared
 * CheckCodeTimer listener to the dialog being shown. Requesting a code starts the countdown, which
 * swaps the get-code link for the timer text until it ends. Typing exactly six characters enables
 * OK, and a successful submit saves the login record, dismisses the dialog and finishes the
 * activity with a positive result. Each click is reported to CbasStat under a prefix chosen by
 * type.
 */
package com.evtanix.thslogin.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.evtanix.thslogin.ui.LoginActivity;

import unnamed.CbasStat;
import unnamed.MainHandler;
import unnamed.LoginService;
import unnamed.R;
import unnamed.LoginCallback;
import unnamed.LoginUtils;
import unnamed.LoginRecordStore;
import unnamed.SimpleTextWatcher;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.CheckCodeTimer;

/**
 * 登录验证码对话框View
 */
public class LoginCheckCodeDialogView extends LinearLayout implements View.OnClickListener{
    /** 获取验证码的次数，初始为1 **/
    int obtainCount = 1;
    /**
     * Country code label, fixed to "+86" in initViews and also passed to LoginRecordStore on a
     * successful login.
     */
    TextView countryCodeView;
    /** 标题 **/
    TextView titleView;
    /** 电话号码 **/
    TextView mobileView;
    /** 显示的电话号码 **/
    String displayMobileNum = "";
    /** 请求获取验证码的电话号码 **/
    String requestMobileNum = "";
    /** 验证码输入框 **/
    EditText checkCodeEdit;
    /** 获取验证码 **/
    TextView getCheckCodeView;
    /** 验证码倒计时 **/
    TextView timerView;
    /** 左侧取消按钮 **/
    TextView cancelView;
    /** 右侧确定按钮 **/
    TextView okView;
    /** 顶部分割线控件 **/
    TextView dividerTop;
    /** 底部分割线控件 **/
    TextView dividerBottom;

    /**
     * Hosting dialog, set through setmDialog; it may be null, so every dismiss is guarded.
     */
    Dialog dialog;

    /** 用于区别验证码框是来源于一键登录还是开发者中心 **/
    int type;
    /**
     * Finished with a positive auth result after a successful submit; null-checked before use.
     */
    LoginActivity activity;

    public LoginCheckCodeDialogView(Context context) {
        super(context);
    }

    public LoginCheckCodeDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor preview the child views are left unwired and uncolored.
        if (!isInEditMode()) {
            initViews();
            applyColors();
        }
    }

    private void initViews(){
        countryCodeView = findViewById(R.id.tv_label_counrycode);
        titleView = findViewById(R.id.tv_title);
        dividerTop = findViewById(R.id.tv_divider1);
        dividerBottom = findViewById(R.id.tv_divider2);
        mobileView = findViewById(R.id.tv_mobile);
        checkCodeEdit = findViewById(R.id.edt_checkcode);
        checkCodeEdit.addTextChangedListener(textWatcher);
        getCheckCodeView = findViewById(R.id.tv_get_checkcode);
        timerView = findViewById(R.id.tv_timer);
        cancelView = findViewById(R.id.tv_cancel);
        okView = findViewById(R.id.tv_ok);
        getCheckCodeView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
        // Must come after setOnClickListener, because View.setOnClickListener makes the view
        // clickable again; OK stays disabled until textWatcher sees six characters.
        okView.setClickable(false);
        countryCodeView.setText("+86");
    }

    private void applyColors() {
        countryCodeView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        titleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        mobileView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        getCheckCodeView.setTextColor(ThemeUtils.getColor(getContext(), R.color.blue_4691EE));
        timerView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_CCCCCC));
        checkCodeEdit.setHintTextColor(ThemeUtils.getColor(getContext(), R.color.gray_CCCCCC));
        checkCodeEdit.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        dividerTop.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        dividerBottom.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        // Relies on initViews having run first: OK is not clickable at that point, so the gray
        // background is chosen.
        @DrawableRes int btnBg = okView.isClickable() ? R.drawable.thslogin_btn_bg_corner_solid_rect_red
                : R.drawable.thslogin_btn_bg_corner_solid_rect_gray;
        okView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), btnBg));
    }

    private void startTimer(){
        // CheckCodeTimer is a shared instance; its ticks reach this view only while timerListener
        // is registered, which setmDialog ties to the dialog being shown.
        CheckCodeTimer.getInstance().start(120, timerListener);
    }

    private void updateTimer(int currentTime){
        // Ticks that arrive while the timer text is hidden are ignored; onTimerStarted makes it
        // visible before its first call here.
        if(timerView.getVisibility() == View.VISIBLE){
            String currentTimeStr = LoginUtils.formatCountDown(currentTime);
            timerView.setText(currentTimeStr);
        }
    }

    @Override
    public void onClick(View v) {
        // For example, with type 1002 a tap on OK reports "login.acc.dev.ok"; with any other type
        // it reports "login.acc.phone.ok".
        String obj = getCBASObjPrefix();
        int i = v.getId();
        if (i == R.id.tv_get_checkcode) {
            getCheckCode();
            // obtainCount starts at 1 and grows only in the request callback after a success, so
            // the first tap reports "obtain" and later taps after a successful request report
            // "reobtain".
            obj += (obtainCount > 1 ? "reobtain" : "obtain");
        } else if (i == R.id.tv_cancel) {
            obj += "quxiao";
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (i == R.id.tv_ok) {
            obj += "ok";
            submitCheckCode();
        }
        CbasStat.INSTANCE.report(obj);
    }

    private void submitCheckCode(){
        // The trimmed text is sent, while the OK button was enabled by the untrimmed length.
        String code = checkCodeEdit.getText().toString().trim();
        boolean isDevelop = type == 1002;
        LoginService.INSTANCE.checkCodeLogin(getContext(), 4, requestMobileNum, code, "", checkCodeCallback, isDevelop);
    }

    CheckCodeTimer.TimerListener timerListener = new CheckCodeTimer.TimerListener() {
        @Override
        public void onTimerChanged(int currentTime) {
            updateTimer(currentTime);
        }

        @Override
        public void onTimerStarted(int currentTime) {
            // Clearing the input also fires textWatcher, which disables OK until a new code is
            // typed.
            checkCodeEdit.setText("");
            timerView.setVisibility(View.VISIBLE);
            getCheckCodeView.setVisibility(View.GONE);
            updateTimer(currentTime);
        }

        @Override
        public void onTimerOver() {
            timerView.setVisibility(View.GONE);
            getCheckCodeView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 提交验证码回调
     */
    LoginCallback checkCodeCallback = new LoginCallback() {
        @Override
        public void onSuccess(int userid) {
            super.onSuccess(userid);
            // Login records are saved only outside the type 1002 flow.
            boolean isDevelop = type == 1002;
            if (!isDevelop) {
                LoginRecordStore.INSTANCE.save(requestMobileNum, Utils.getApp(), userid, countryCodeView.getText().toString());
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Finishing is posted to the main thread and skipped if the activity is gone or
            // already finishing.
            MainHandler.post(() -> {
                if (activity != null && !activity.isFinishing()) {
                    activity.finishWithAuthResult(true);
                }
            });
        }

        @Override
        public void onFailure(int requestType, int errorCode, @NonNull String errorTxt) {
            super.onFailure(requestType, errorCode, errorTxt);
            CbasStat.INSTANCE.report("login.acc.error");
            // UI work is posted to the main thread; clearing the input disables OK through
            // textWatcher, so the rejected code cannot be resubmitted unchanged.
            MainHandler.post(() -> {
                ToastUtil2.showWithGravity(getContext(), errorTxt, Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
                checkCodeEdit.setText("");
            });
        }
    };

    /**
     * 验证码输入框输入监听
     */
    TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only a length of exactly six enables OK: "123456" enables it, while "12345" or
            // "1234567" keep it disabled. Spaces count because the text is not trimmed here.
            if(!TextUtils.isEmpty(s) && s.length() == 6){
                okView.setClickable(true);
                okView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_btn_bg_corner_solid_rect_red));
            }else{
                okView.setClickable(false);
                okView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_btn_bg_corner_solid_rect_gray));
            }
        }
    };

    public void setDisplayMobileNum(String mobile) {
        // Skips the view update when the number is unchanged; TextUtils.equals treats two nulls as
        // equal.
        if (!TextUtils.equals(displayMobileNum, mobile)) {
            mobileView.setText(mobile);
            displayMobileNum = mobile;
        }
    }

    public void setRequestMobileNum(String mobile) {
        requestMobileNum = mobile;
    }

    public void setmDialog(final Dialog dialog) {
        this.dialog = dialog;
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Unregistering on dismiss stops timer ticks from touching this view after the
                    // dialog closes.
                    CheckCodeTimer.getInstance().removeListener(timerListener);
                }
            });

            dialog.setOnShowListener(new Dialog.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    CheckCodeTimer.getInstance().addListener(timerListener);
                }
            });
        }
    }


    private void getCheckCode(){
        // With no number to request, nothing is started or sent, although onClick still reports
        // the click.
        if (TextUtils.isEmpty(requestMobileNum)) {
            return;
        }
        // The countdown starts before the server answers, so it runs whether or not the request
        // succeeds.
        startTimer();
        boolean isDevelop = type == 1002;
        LoginService.INSTANCE.requestCheckCode(getContext(), 0, requestMobileNum, "" , "", isDevelop, (type, errorCode, msg, data, extra) -> {
            if (errorCode == 0) {
                obtainCount++;
            } else {
                // Over-limit errors get their own statistic, separate from other request errors.
                if (LoginUtils.isOverLimitError(errorCode)) {
                    CbasStat.INSTANCE.report("login.acc.obtain.outstrip");
                } else {
                    CbasStat.INSTANCE.report("login.acc.obtain.error");
                }
            }
        });
    }

    public void setmType(int mType) {
        this.type = mType;
    }

    public void setActivity(LoginActivity activity) {
        this.activity = activity;
    }

    private String getCBASObjPrefix() {
        String devType = type == 1002 ? "dev." : "phone.";
        return "login.acc." + devType;
    }
}
