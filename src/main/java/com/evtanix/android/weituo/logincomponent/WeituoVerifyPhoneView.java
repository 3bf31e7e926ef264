/*
 * A phone-verification view shown as one step of the login component flow, checking the user by
 * SMS code. It starts in step 1, where it sends and checks a code against the logged-in user's
 * phone and, on success, hands the stored AccountInfo back to ComponentManager to continue login.
 * Tapping rebind moves it to step 2, where the same two buttons send and check a sign code through
 * raw MiddlewareProxy requests; success switches to another component. A main-looper Handler
 * drives both the 60-second resend countdown and the auto-dismiss of a popup toast. A 20-second
 * runnable shows a timeout message unless a verify result arrives first.
 */
package com.evtanix.android.weituo.logincomponent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.weituo.view.ClearableEditText;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLEncoder;

import unnamed.Base64Encoder;
import unnamed.DataReceiver;
import unnamed.PhoneVerifyClient;
import unnamed.VerifyCodeSender;
import unnamed.LoginComponent;
import unnamed.ComponentManager;
import unnamed.CbasTracker;
import unnamed.CbasParams;
import unnamed.AccountInfo;
import unnamed.ActionRequest;
import unnamed.UiThreadHelper;
import unnamed.ReceiverManager;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.RsaConfig;
import unnamed.UserManager;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.Logger2;
import unnamed.RsaEncryptor;
import unnamed.HexinKeyboard;
import unnamed.XmlResult;
import unnamed.XmlParser;
import unnamed.VoiceManager;

/**
 * 绑定手机号、切换手机号功能需要的View
 */
public class WeituoVerifyPhoneView extends LinearLayout implements View.OnClickListener, LoginComponent {

    //输入框
    private ClearableEditText codeEdit;

    //获取验证码
    private TextView getCodeButton;

    //验证手机号
    private TextView verifyButton;

    //当前操作步骤，默认为1，点击重新绑定之后为2
    private int step = 1;

    /**
     * Seconds left before a code can be requested again. It is shown as-is by startCountdown,
     * decremented once per what-0 message, and restored to 60 by resetCountdown.
     */
    private int countdown = 60;

    /**
     * Message 0 is one countdown tick; message 1 closes the toast popup scheduled by showToast.
     * The field is set to null on component removal, and showToast checks for that.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    countdown--;
                    if (countdown > 0) {
                        // Each tick schedules the next one a second later, so the chain runs until
                        // countdown hits 0 or resetCountdown removes pending what-0 messages.
                        // Trace from 60: ticks show 59 down to 1, and the 60th tick reaches 0 and
                        // resets, so the button is locked for about 60 seconds.
                        getCodeButton.setText(String.format(getResources().getString(R.string.verify_code_remain_time), String.valueOf(countdown)));
                        timerHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        //倒计时结束，可以重新发送验证码了
                        resetCountdown();
                    }
                    break;
                case 1:
                    dismissToast();
                    break;
            }
        }
    };
    /**
     * Posted 200 ms after the view is shown, and cancelled in hideLoginComponentView and on
     * removal.
     */
    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            codeEdit.requestEditTextFocus();
        }
    };
    /**
     * Armed by submitVerify for 20 s. Both verify result handlers remove it as soon as any reply
     * arrives, so it only fires when no reply came in time.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            showToast(getResources().getString(R.string.bind_phone_time_out));
        }
    };

    //显示键盘
    private HexinKeyboard keyboardHelper;

    //获取验证码请求
    private VerifyCodeSender sendCodeRequest;

    //验证手机号码请求
    private PhoneVerifyClient verifyRequest;

    //数据类
    private AccountInfo componentData;

    //重新绑定时发送、校验验证码的请求
    private DataReceiver sendSignCodeReceiver;
    /**
     * Created lazily on the first step-2 submit and reused afterwards. Released together with the
     * other three requests on removal.
     */
    private DataReceiver checkSignCodeReceiver;

    /**
     * Taken from the bound phone, falling back to the account phone, and only when a user is
     * logged in; otherwise it stays null.
     */
    private String phoneNumber;
    private TextView rebindButton;
    //验证码无法接收
    private TextView cantReceiveView;
    /**
     * Built on the first showToast and reused for every later message.
     */
    private PopupWindow tipPopup;

    //获取的验证码计数
    private int getCodeCount = 0;
    private int reGetCodeCount = 0;

    public WeituoVerifyPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoVerifyPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Children exist only after inflation, so lookups happen here. Theme colours wait until
     * showLoginComponentView.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        codeEdit = (ClearableEditText) findViewById(R.id.verify_code_edit);
        codeEdit.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The verify button is live only for non-empty, digits-only input. For example,
                // "1234" enables it, while "12a" or "" disables it.
                setVerifyButtonEnabled(s.length() > 0 && TextUtils.isDigitsOnly(s.toString()));
            }
        });
        getCodeButton = (TextView) findViewById(R.id.gain_verify_code);
        verifyButton = (TextView) findViewById(R.id.verify_phone_button);

        // When no user is logged in, phoneNumber keeps its previous value, which is null on first
        // inflation.
        if (UserManager.INSTANCE.isLoggedIn()) {
            phoneNumber = UserManager.INSTANCE.getBindPhone();
            if (TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = UserManager.INSTANCE.getAccountPhone();
            }
        }
        ((TextView) findViewById(R.id.target_phonenum)).setText(String.format(getContext().getString(R.string.verify_phone_target), phoneNumber));
        rebindButton = (TextView) findViewById(R.id.tv_rebind_btn);
        rebindButton.setOnClickListener(this);
        cantReceiveView = (TextView) findViewById(R.id.tv_cant_receive);
        cantReceiveView.setOnClickListener(this);
    }

    /**
     * Runs on every showLoginComponentView, so the colours follow the current theme each time the
     * view appears.
     */
    private void applyTheme() {
        int textColor = ThemeUtils.getColor(getContext(), R.color.gray_323232);
        int hintColor = ThemeUtils.getColor(getContext(), R.color.gray_CCCCCC);
        int greenColor = ThemeUtils.getColor(getContext(), R.color.blue_4691EE);
        int lineColor = ThemeUtils.getColor(getContext(), R.color.weituo_login_component_line_background);

        //输入框
        codeEdit.setTextColor(textColor);
        codeEdit.setHintTextColor(hintColor);

        //获取验证码
        getCodeButton.setTextColor(greenColor);

        //重绑手机号
        ((TextView)findViewById(R.id.bind_phone_tips)).setTextColor(textColor);
        ((TextView)findViewById(R.id.target_phonenum)).setTextColor(textColor);
        ((TextView) findViewById(R.id.tv_rebind_txt)).setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        rebindButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.blue_4691EE));
        cantReceiveView.setTextColor(ThemeUtils.getColor(getContext(), R.color.blue_4691EE));


        //icon
        ((ImageView) findViewById(R.id.verify_code_image)).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.account_icon_code));

        //hr
        findViewById(R.id.line0).setBackgroundColor(lineColor);
        findViewById(R.id.line1).setBackgroundColor(lineColor);

        //背景
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.weituo_login_component_viewgrounp_background));

        // Showing the view always starts with verify disabled and get-code enabled, whatever state
        // was left from before.
        setVerifyButtonEnabled(false);
        setGetCodeEnabled(true);
    }

    /**
     * Disabling relies on setClickable(false) alone. The listener attached by an earlier enable
     * stays in place but receives no clicks.
     */
    private void setVerifyButtonEnabled(boolean enabled) {
        verifyButton.setClickable(enabled);
        if (enabled) {
            verifyButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.weituo_buy_corner_button_background));
            verifyButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_login_component_clickable_textcolor));
            verifyButton.setOnClickListener(this);
        } else {
            verifyButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.weituo_login_component_corner_button_background));
            verifyButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_login_component_unclickable_textcolor));
        }
    }

    /**
     * As with the verify button, disabling only clears clickable and greys the text; the listener
     * stays attached.
     */
    private void setGetCodeEnabled(boolean enabled) {
        getCodeButton.setClickable(enabled);
        if (enabled) {
            getCodeButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.blue_4691EE));
            getCodeButton.setOnClickListener(this);
        } else {
            getCodeButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_CCCCCC));
        }
    }

    /**
     * Builds a HexinKeyboard bound to codeEdit's inner edit text only when there is none or the
     * old one is no longer attached. Otherwise the existing helper is kept.
     */
    protected void showKeyboard() {
        if (keyboardHelper == null || !keyboardHelper.isAttached()) {
            keyboardHelper = new HexinKeyboard(getContext());
            HexinKeyboard.KeyboardConfig keyboardConfig = new HexinKeyboard.KeyboardConfig(codeEdit.getEditText(), 9);
            keyboardHelper.setConfig(keyboardConfig);
        }
    }

    @Override
    public void init(CbasParams cbasParams) {

    }

    /**
     * The stored AccountInfo is what continueLogin and switchComponent receive later, so it must
     * be set before any submit.
     */
    @Override
    public void showLoginComponentView(AccountInfo paramsBean, int nSupportMirco) {
        componentData = paramsBean;
        applyTheme();
        showKeyboard();
        UiThreadHelper.postDelayed(focusRunnable, 200);
    }

    /**
     * resetCountdown also clears the input and stops pending ticks. The 20-second timeout runnable
     * is not cancelled here.
     */
    @Override
    public void hideLoginComponentView() {
        resetCountdown();
        if (keyboardHelper != null) {
            keyboardHelper.hide();
        }
        UiThreadHelper.removeCallbacks(focusRunnable);
    }

    @Override
    public void requestLoginComponentFocus() {

    }

    /**
     * Full teardown. After timerHandler is nulled, showToast does nothing, because it checks that
     * field. The four request objects are released through ReceiverManager.
     */
    @Override
    public void onWeituoLoginComponentRemove() {
        codeEdit.removeTextWatcher();
        if (keyboardHelper != null) {
            keyboardHelper.hide();
            keyboardHelper = null;
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
        if (focusRunnable != null) {
            UiThreadHelper.removeCallbacks(focusRunnable);
        }
        if (timeoutRunnable != null) {
            UiThreadHelper.removeCallbacks(timeoutRunnable);
        }
        ReceiverManager.release(sendCodeRequest);
        ReceiverManager.release(verifyRequest);
        ReceiverManager.release(sendSignCodeReceiver);
        ReceiverManager.release(checkSignCodeReceiver);
    }

    @Override
    public String getPrefixCBASObj() {
        // Passed as the first argument to every sendClick in this view; the second argument is the
        // event suffix.
        return "_prove.%s";
    }

    @Override
    public String getCBASObj() {
        return ".prove";
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public boolean isFold() {
        return true;
    }

    /**
     * Dispatch by view id. The verify and get-code buttons only reach here while enabled, because
     * disabling clears clickable.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.gain_verify_code:
                onGetCodeClick();
                break;
            case R.id.tv_rebind_btn:
                switchToRebind();
                break;
            case R.id.verify_phone_button:
                submitVerify();
                break;
            case R.id.tv_cant_receive:
                CbasTracker.getInstance().hideKeyboard();
                showCantReceiveHelp();
                break;
            default:
                break;
        }
    }

    /**
     * Removing before posting restarts the 20 s window on a repeated tap instead of stacking two
     * timeouts. The step field then picks the step-1 or step-2 check.
     */
    private void submitVerify() {
        //20s还没有结果，提示超时
        UiThreadHelper.removeCallbacks(timeoutRunnable);
        UiThreadHelper.postDelayed(timeoutRunnable, 20000);
        if (step == 1) {
            CbasTracker.getInstance().sendClick(getPrefixCBASObj(), "yz");
            verifyPhoneOnServer();
        } else if (step == 2) {
            CbasTracker.getInstance().sendClick(getPrefixCBASObj(), "next");
            checkSignCode();
        }
    }

    /**
     * The client is created once, with the phone number known at that moment, and reused for later
     * attempts. Its result is handled inside post so the view updates run on the UI thread.
     */
    private void verifyPhoneOnServer() {
        if (verifyRequest == null) {
            verifyRequest = new PhoneVerifyClient(phoneNumber);
            verifyRequest.setOnVerifyListener(new PhoneVerifyClient.OnVerifyListener() {
                @Override
                public void onVerifyResult(final boolean success, final String message, final String decrypted) {
                    //收到结果，取消超时提示
                    UiThreadHelper.removeCallbacks(timeoutRunnable);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (success) {
                                CbasTracker.getInstance().sendClick(getPrefixCBASObj(), "yz.succ");
                                CbasTracker.getInstance().hideKeyboard();
                                // A successful check with an empty decrypted value is still
                                // treated as a failure. It shows a 2-second toast and does not
                                // continue login.
                                if (TextUtils.isEmpty(decrypted)) {
                                    CbasTracker.getInstance().sendClick(getPrefixCBASObj(), "decrypt.failed");
                                    ToastUtil2.makeText(
                                            getContext(),
                                            getResources().getString(R.string.verify_phone_verify_failed),
                                            2000,
                                            1).show();
                                } else {
                                    ComponentManager.getInstance().continueLogin(componentData);
                                }
                            } else {
                                CbasTracker.getInstance().sendClick(getPrefixCBASObj(), "yz.fail");
                                showError(message);
                                // Failure clears the input, which through the text watcher
                                // disables the verify button again.
                                codeEdit.setText("");
                                CbasTracker.getInstance().notifyVerifyFailed();
                            }
                        }
                    });
                }
            });
        }
        verifyRequest.verify(codeEdit.getText());
    }

    /**
     * The reply is handled only when it is a BinaryResponse with a non-null buffer and data type
     * 0x04. That buffer is parsed as GBK XML, and a code of "0" means success. Any other reply
     * still cancels the timeout but gives the user no message.
     */
    private void checkSignCode() {
        if (checkSignCodeReceiver == null) {
            checkSignCodeReceiver = new DataReceiver() {
                @Override
                public void request() {
                }

                @Override
                public void receive(DataStruct dataStruct) {
                    //收到结果，取消超时提示
                    UiThreadHelper.removeCallbacks(timeoutRunnable);
                    if (dataStruct instanceof BinaryResponse) {
                        BinaryResponse resp = (BinaryResponse) dataStruct;
                        if (resp.getBuffer() != null) {
                            switch (resp.getDataType()) {
                                case 0x04:
                                    final XmlResult xmlResult = new XmlResult();
                                    InputStream bais = new ByteArrayInputStream(resp.getBuffer());
                                    XmlParser.parse(bais, xmlResult, "GBK");
                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (TextUtils.equals(xmlResult.code, "0")) {
                                                CbasTracker.getInstance().sendClick(getPrefixCBASObj(), "next.succ");
                                                // Success moves the flow to component 6, carrying
                                                // the same AccountInfo.
                                                CbasTracker.getInstance().switchComponent(6, componentData, false);
                                            } else {
                                                CbasTracker.getInstance().sendClick(getPrefixCBASObj(), "next.fail");
                                                showError(xmlResult.message);
                                                codeEdit.setText("");
                                            }
                                        }
                                    });
                                    break;
                            }
                        }
                    }
                }
            };
        }
        // The signcode parameter is the RSA-encrypted, Base64 and URL-encoded input from
        // getEncryptVerifyCode. It is sent together with the user id and the configured RSA key
        // version.
        String requestStr = String.format("host=auth\r\nurl=verify?reqtype=common_signcode_check&mobile_login=1&userid=%1$s&source=170420&encoding=GBK&signcode=%2$s&rsa_version=%3$s", MiddlewareProxy.getUserId(), getEncryptVerifyCode(), RsaConfig.INSTANCE.getVersion());
        // The receiver's instance id routes the reply back to checkSignCodeReceiver.receive.
        MiddlewareProxy.request(4226, 1101, ReceiverManager.getInstanceId(checkSignCodeReceiver), requestStr,
                false, false);
    }

    /**
     * Resetting first re-enables get-code and clears input left from step 1. Setting step to 2
     * makes later get-code and submit taps use the sign-code requests. Nothing in this view sets
     * step back to 1.
     */
    private void switchToRebind() {
        CbasTracker.getInstance().sendClick(getPrefixCBASObj(), "rebind");
        resetCountdown();
        step = 2;
        verifyButton.setText(R.string.verify_phone_next_step);
        ((TextView) findViewById(R.id.bind_phone_tips)).setText(R.string.bind_phone_tips);
        findViewById(R.id.container_rebind).setVisibility(View.GONE);
        cantReceiveView.setVisibility(View.VISIBLE);
        updateTitle();
    }

    /**
     * Walks up the parent chain to the first WeituoLoginComponentBaseView and renames its title.
     * It does nothing if no such ancestor exists.
     */
    private void updateTitle() {
        ViewParent viewParent = getParent();
        while (viewParent != null) {
            if (viewParent instanceof WeituoLoginComponentBaseView) {
                TextView titleView = ((WeituoLoginComponentBaseView) viewParent).findViewById(R.id.qs_name);
                titleView.setText("绑定手机号");
                break;
            }
            viewParent = viewParent.getParent();
        }
    }

    /**
     * Does nothing unless VoiceManager is enabled. It stops any playing voice before switching to
     * play mode 1, then asks the middleware to force-show frame 2719.
     */
    private void showCantReceiveHelp() {
        if (VoiceManager.getInstance().isEnabled()) {
            CbasTracker.getInstance().sendClickWithFrame(getPrefixCBASObj(), "help", 2719);
            VoiceManager voiceManager = VoiceManager.getInstance();
            voiceManager.setVoiceType(2);
            voiceManager.setContent(getContext().getString(R.string.verify_phone_cant_receive_msg));
            if (voiceManager.isPlaying()) {
                voiceManager.stop();
            }
            voiceManager.setPlayMode(1);
            ActionRequest requestBuilder = new ActionRequest(1, 2719);
            requestBuilder.setForceShow(true);
            MiddlewareProxy.executorAction(requestBuilder);
        }
    }

    /**
     * The countdown starts before the request is sent, so the button locks even if sending then
     * fails.
     */
    private void onGetCodeClick() {
        startCountdown();
        if (step == 1) {
            getCodeCount++;
            // The counters only grow within one view instance. For example, a third tap in step 2
            // sends "re.yzcode.3".
            CbasTracker.getInstance().sendClick(getPrefixCBASObj(), String.format("yzcode.%s", getCodeCount));
            sendVerifyCodeRequest();
        } else if (step == 2) {
            reGetCodeCount++;
            CbasTracker.getInstance().sendClick(getPrefixCBASObj(), String.format("re.yzcode.%s", reGetCodeCount));
            sendSignCode();
        }
    }

    /**
     * Created once and reused. Only failures are reported; a successful send is silent.
     */
    private void sendVerifyCodeRequest() {
        if (sendCodeRequest == null) {
            sendCodeRequest = new VerifyCodeSender();
            sendCodeRequest.setOnSendListener(new VerifyCodeSender.OnSendListener() {
                @Override
                public void onSendResult(boolean success, String message) {
                    if (!success) {
                        showError(message);
                    }
                }
            });
        }
        sendCodeRequest.request();
    }

    /**
     * Same lazy, reused receiver pattern as checkSignCode, but only a non-"0" result code produces
     * a message. Success is silent.
     */
    private void sendSignCode() {
        if (sendSignCodeReceiver == null) {
            sendSignCodeReceiver = new DataReceiver() {
                @Override
                public void request() {
                }

                @Override
                public void receive(DataStruct dataStruct) {
                    if (dataStruct instanceof BinaryResponse) {
                        BinaryResponse resp = (BinaryResponse) dataStruct;
                        if (resp.getBuffer() != null) {
                            switch (resp.getDataType()) {
                                case 0x04:
                                    final XmlResult xmlResult = new XmlResult();
                                    InputStream bais = new ByteArrayInputStream(resp.getBuffer());
                                    XmlParser.parse(bais, xmlResult, "GBK");
                                    // showError posts to the view's queue, so it can be called
                                    // straight from the receive callback.
                                    if (!TextUtils.equals(xmlResult.code, "0")) {
                                        showError(xmlResult.message);
                                    }
                                    break;
                            }
                        }
                    }
                }
            };
        }
        String requestStr = String.format("host=auth\r\nurl=verify?reqtype=common_signcode_send&mobile_login=1&source=170420&length=6&userid=%1$s&encoding=GBK", MiddlewareProxy.getUserId());
        MiddlewareProxy.request(4225, 1101, ReceiverManager.getInstanceId(sendSignCodeReceiver), requestStr, true,
                false);
    }

    /**
     * Wraps showToast in post so callers on any thread end up showing the popup on the UI thread.
     */
    private void showError(final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                showToast(message);
            }
        });
    }

    /**
     * A full-screen, focusable popup replaces any toast already showing, and a what-1 message
     * closes it 2 s later. Once timerHandler has been nulled on removal, no popup is shown at all.
     */
    private void showToast(String message) {
        if (timerHandler != null) {
            if (tipPopup == null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_view_toast, null);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linear);
                linearLayout.setBackgroundResource(R.drawable.jiaoyi_progress_dialog_bg);
                tipPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                tipPopup.setFocusable(true);
                tipPopup.setOutsideTouchable(false);
            }
            if (tipPopup.isShowing()) {
                tipPopup.dismiss();
            }
            TextView contentView = (TextView) tipPopup.getContentView().findViewById(R.id.content);
            contentView.setTextColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFE));
            contentView.setText(message);
            tipPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
            timerHandler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    private void dismissToast() {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    /**
     * Shows the current countdown value (60 after a reset) and greys the button. It then schedules
     * the first tick one second later.
     */
    private void startCountdown() {
        getCodeButton.setText(String.format(getResources().getString(R.string.verify_code_remain_time), String.valueOf(countdown)));
        getCodeButton.setClickable(false);
        getCodeButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_button_unclickable));
        timerHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Besides unlocking the button and restoring 60, this clears the code input. It removes
     * pending ticks so an old chain cannot keep counting.
     */
    private void resetCountdown() {
        getCodeButton.setClickable(true);
        getCodeButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.new_blue));
        getCodeButton.setText(getResources().getString(R.string.get_verify_code));
        countdown = 60;
        codeEdit.setText("");
        timerHandler.removeMessages(0);
    }

    /**
     * Returns null when the input is empty, when no public key is configured, or when encryption
     * throws, and logs the exception. Otherwise the input's bytes are RSA-encrypted,
     * Base64-encoded and URL-encoded as GBK.
     */
    private String getEncryptVerifyCode() {
        String signCode = codeEdit.getText();
        if (!TextUtils.isEmpty(signCode)) {
            String publicKey = RsaConfig.INSTANCE.getPublicKey();
            if (!TextUtils.isEmpty(publicKey)) {
                RsaEncryptor rsaEncryptor = new RsaEncryptor();
                try {
                    rsaEncryptor.loadPublicKey(publicKey);
                    byte[] e = rsaEncryptor.encrypt(rsaEncryptor.getPublicKey(), signCode.getBytes());
                    //base64编码
                    return URLEncoder.encode(new Base64Encoder().encode(e), "GBK");
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
        }
        return null;
    }

}
