/*
 * Offers fingerprint login for a bound trading account, with a fallback to password entry.
 * showLoginComponentView records the account, waits 200 ms, checks fingerprint availability and
 * only then registers an activity lifecycle listener and starts authentication;
 * hideLoginComponentView and onWeituoLoginComponentRemove cancel authentication and unregister
 * that listener. A successful match stores the keep-login choice and logs in from the account's
 * binding info through loginAccountByBindKey, while a lockout error or the password button hands
 * over to showPasswordLogin. Each outcome also sends a tracking point through CbasTracker.
 */
package com.evtanix.android.weituo.logincomponent;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.keeplogin.KeepLoginView;
import com.evtanix.android.weituo.weituologin.BindingWTInfo;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfo;
import unnamed.BindAccountManager;
import unnamed.ActivityLifeCycleListener;
import unnamed.CbasParams;
import unnamed.CbasTracker;
import unnamed.FingerprintCallback;
import unnamed.FingerprintAuthHelper;
import unnamed.KeepLoginManager;
import unnamed.LoginComponent;
import unnamed.LoginHelper;
import unnamed.LoginStateListener;
import unnamed.LogUtil;
import unnamed.SharedPrefsHelper;
import unnamed.ToastUtils;
import unnamed.UiThreadHelper;

public class WeituoFingerLoginView extends RelativeLayout implements LoginComponent {

    /**
     * Red status line, reset to the verify prompt on errors and help and set to the failure text
     * when a finger does not match.
     */
    private TextView tipView;
    /**
     * Supplies the keep-login status that is saved on success and stored for the quick-password
     * page.
     */
    private KeepLoginView keepLoginView;

    /**
     * Set by showLoginComponentView and used by every callback; null until then.
     */
    private AccountInfo bindAccount = null;
    /**
     * Read only when a lockout falls back to password login, where true would give the password
     * page the dialog theme.
     */
    private boolean dialogStyle = false;

    /**
     * 后台切换
     */
    private ActivityLifeCycleListener activityLifecycleListener = new ActivityLifeCycleListener() {

        @Override
        public void onLifeCycleChanged(Activity activity, int event) {
            // Event 5 cancels the running authentication and event 6 starts a fresh one with a new
            // callback; other events are ignored.
            switch (event) {
                case 5: {
                    FingerprintAuthHelper.getInstance().cancelAuthentication();
                } break;
                case 6: {
                    startFingerprintAuth();
                } break;
            }
        }
    };

    /**
     * Counts non-matching fingers for tracking: the third failure sends "zwerror.3".
     */
    private int failedAttempts = 0;

    public WeituoFingerLoginView(Context context) {
        super(context);
    }

    public WeituoFingerLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoFingerLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }

    private void initViews() {
        ImageView icon = (ImageView) findViewById(androidx.loader.R.id.icon);
        icon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ic_verify_fingerprint));
        // Tapping the icon only sends a tracking point and shows a 4-second toast at the bottom,
        // lifted by half of this view's height.
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CbasTracker.getInstance().sendCbas("zwinput.login");
                ToastUtils.showAt(getContext(),
                        getContext().getString(R.string.fp_put_finger_in_target), 4000, Gravity.BOTTOM, getHeight() / 2);
            }
        });

        TextView tv1 = (TextView) findViewById(R.id.tv1);
        tv1.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));

        tipView = (TextView) findViewById(R.id.tip);
        tipView.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));

        TextView pwdEntry = (TextView) findViewById(R.id.btn_pwd_login);
        pwdEntry.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.shape_btn_pwd));
        pwdEntry.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        pwdEntry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password button sends its tracking point and never uses the dialog theme.
                showPasswordLogin(bindAccount, false, true);
            }
        });

        //keep login component
        keepLoginView = (KeepLoginView) findViewById(R.id.keeplogin);
        keepLoginView.initTheme();
    }

    /**
     * FingerprintManager exists from API level 23. Each call builds a new callback and passes it
     * to FingerprintAuthHelper.authenticate.
     */
    @TargetApi(23)
    private void startFingerprintAuth() {
        FingerprintManager.AuthenticationCallback authCallback = new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);

                // Every error resets the tip; only a lockout also shows a toast and switches to
                // password login, without the button's tracking point.
                tipView.setText(R.string.fp_verify_current_fingerprint);

                //FingerprintManager进入锁定状态时，回退到用密码登录
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                    ToastUtils.show(getContext(), getContext().getString(R.string.fp_failed_too_many_times), 2000);
                    CbasTracker.getInstance().sendCbas("zwerror.lock");

                    showPasswordLogin(bindAccount, dialogStyle, false);
                }
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                super.onAuthenticationHelp(helpMsgId, helpString);

                tipView.setText(R.string.fp_verify_current_fingerprint);
                // Help text from the system is shown as a 2-second toast only when it is
                // non-empty.
                if (!TextUtils.isEmpty(helpString))
                    ToastUtils.show(getContext(), helpString, 2000);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                // The component is hidden and the account marked as fingerprint-verified before
                // keep-login is stored and login starts.
                CbasTracker.getInstance().hideLoginComponent();

                BindAccountManager.getInstance().setFingerprintVerified(true);

                // A keep-login status of 0 clears the saved keep-login state for the account; any
                // other value is saved as is.
                if (keepLoginView.getKeepLoginStatus() != 0)
                    KeepLoginManager.getInstance().setKeepLogin(bindAccount, keepLoginView.getKeepLoginStatus());
                else
                    KeepLoginManager.getInstance().clearKeepLogin(bindAccount);

                BindingWTInfo bindingInfo = BindAccountManager.getInstance().getBindingInfo(MiddlewareProxy.getUserId(), bindAccount);
                loginAccountByBindKey(bindingInfo, bindAccount);

                // The tracking point differs by whether the keep-login box is checked.
                if (bindAccount != null && WTModuleSwitchUtils.isSupportCbasSend(bindAccount)) {
                    String point = keepLoginView.isChecked() ? "zwinput.login.ok.during" : "zwinput.login.ok";
                    CbasTracker.getInstance().sendCbas(point);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();

                Animation shakeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                tipView.setText(getContext().getString(R.string.fp_verify_failed));
                tipView.startAnimation(shakeAnim);

                failedAttempts++;
                CbasTracker.getInstance().sendCbas(String.format("zwerror.%s", failedAttempts));
            }
        };
        FingerprintAuthHelper.getInstance().authenticate(getContext(), authCallback);
    }

    @Override
    public void init(CbasParams loginParam) {
        //skip
    }

    @Override
    public void showLoginComponentView(AccountInfo bindAccount, int transitState) {
        this.bindAccount = bindAccount;
        // The account reaches the keep-login bar at once, while the availability check and
        // authentication wait 200 ms on the UI thread.
        keepLoginView.setBindAccount(this.bindAccount);
        UiThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                FingerprintCallback dialogClickListener = buildDialogCallback(WeituoFingerLoginView.this.bindAccount);
                // When the check fails, the listener is not registered and authentication is not
                // started; buildDialogCallback supplies the handler for any dialog checkAvailable
                // shows.
                if (FingerprintAuthHelper.getInstance().checkAvailable(getContext(), false, false, dialogClickListener)) {
                    MiddlewareProxy.addActivityLifeCycleListener(activityLifecycleListener);
                    startFingerprintAuth();
                }
            }
        }, 200);
    }

    @Override
    public void hideLoginComponentView() {
        // Cancelling and unregistering the lifecycle listener keep a hidden page from being
        // restarted by event 6.
        FingerprintAuthHelper.getInstance().cancelAuthentication();
        MiddlewareProxy.removeActivityLifeCycleListener(activityLifecycleListener);

        //切换指纹页账户时，失败次数需要重置
        BindAccountManager.getInstance().resetFailCount();

        LoginHelper.getInstance().setLoginStateListener((LoginStateListener) null);
    }

    @Override
    public void requestLoginComponentFocus() {
        //skip
    }

    @Override
    public void onWeituoLoginComponentRemove() {
        // Unlike hiding, removal leaves the binding manager's fail count and the login state
        // listener untouched.
        FingerprintAuthHelper.getInstance().cancelAuthentication();
        MiddlewareProxy.removeActivityLifeCycleListener(activityLifecycleListener);
    }

    @Override
    public String getPrefixCBASObj() {
        return "_jycontrol.%s";
    }

    @Override
    public String getCBASObj() {
        return ".jycontrol";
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
     * 指纹解锁成功后，直接用指纹登录
     *
     * @param info 账户的绑定信息
     * @param accountInfo 要登录的账户
     * @return true=登录成功
     */
    public boolean loginAccountByBindKey(BindingWTInfo info, AccountInfo accountInfo) {
        // When info is null no login is attempted and false is returned; otherwise the result is
        // whatever loginByBindingInfo returns.
        boolean loginResult = false;
        if (info != null) {
            LoginHelper loginHelper = LoginHelper.getInstance();
            loginHelper.setLoginContext(getContext(), accountInfo);
            loginResult = loginHelper.loginByBindingInfo(info, 4, 1, 1, 1);
        }
        return loginResult;
    }

    private void showPasswordLogin(AccountInfo bindAccount, boolean dialogStyle, boolean recordCbas) {
        // Quick-bound accounts get login mode 2 and their keep-login status is saved in shared
        // preferences under "sixpwd_keep_status"; all other accounts get mode 1.
        CbasParams fragmentParams = CbasParams.LoginParamBuilder.build(getContext(), bindAccount);
        if (dialogStyle)
            fragmentParams.themeStyle = R.style.loginComponentDialog;

        String hitPointStr;
        if (BindAccountManager.getInstance().isBindQuick(bindAccount)) {
            hitPointStr = "zwno.kjpwd";
            fragmentParams.loginMode = 2;
            //保存六位密码时，保持登录选项
            SharedPrefsHelper.putInt(getContext(), "sp_wt_keep_login_new", "sixpwd_keep_status"
                                    , keepLoginView.getKeepLoginStatus());
        } else {
            hitPointStr = "zwno.jypwd";
            fragmentParams.loginMode = 1;
        }
        // recordCbas is false on the lockout path, so only the password button sends the "zwno"
        // point.
        if(recordCbas) {
            CbasTracker.getInstance().sendCbas(hitPointStr);
        }
        CbasTracker.getInstance().showLoginComponentByParams(fragmentParams);
        // The refresh is posted so it runs on a later UI-thread pass, after
        // showLoginComponentByParams has returned.
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                CbasTracker.getInstance().refreshLoginComponent();
            }
        });
    }

    /**
     * 指纹异常弹框的监听回调
     * @param bindAccount 出现异常的账户信息
     */
    private FingerprintCallback buildDialogCallback(final AccountInfo bindAccount) {
        // Positive: state 1 or 2 sends a "zwno" point and 3 sends a "zwupdate" point, each picked
        // by quick binding; then the login component reopens with type 2 for quick-bound accounts,
        // otherwise 1, with isUpdateGesture true only for state 3. Other states skip tracking but
        // still reopen the component.
        return new FingerprintCallback() {

            @Override
            public void onDialogClick(int deviceState, boolean isPositive, boolean isBindFingerprint) {
                LogUtil.info("wt_login_", "WeituoFingerLoginView" + "getOnFingerprintExceptionalStateDialogClickListener()" + " isPos=" + isPositive);
                if (isPositive) {
                    switch (deviceState) {

                        case 1:
                        case 2: {
                            if (BindAccountManager.getInstance().isBindQuick(bindAccount)) {
                                CbasTracker.getInstance().sendCbas("zwno.kjpwd");
                            } else {
                                CbasTracker.getInstance().sendCbas("zwno.jypwd");
                            }
                        } break;

                        case 3: {

                            if (BindAccountManager.getInstance().isBindQuick(bindAccount)) {
                                CbasTracker.getInstance().sendCbas("zwupdate.kjpwd");
                            } else {
                                CbasTracker.getInstance().sendCbas("zwupdate.jypwd");
                            }
                        } break;
                    }

                    LogUtil.info("wt_login_", "WeituoFingerLoginView" + "isBindQuick=" + BindAccountManager.getInstance().isBindQuick(bindAccount));
                    boolean isUpdateGesture = deviceState == 3;
                    if (BindAccountManager.getInstance().isBindQuick(bindAccount)) {
                        CbasTracker.getInstance().showLoginComponentAfterFingerprint(2, bindAccount, false, isUpdateGesture);
                    } else {
                        CbasTracker.getInstance().showLoginComponentAfterFingerprint(1, bindAccount, false, isUpdateGesture);
                    }

                } else {
                    // Cancel only sends tracking: "zwno.quxiao" for states 1 and 2,
                    // "zwupdate.quxiao" for 3, nothing for any other state.
                    switch (deviceState) {
                        case 1:
                        case 2: {
                            CbasTracker.getInstance().sendCbas("zwno.quxiao");
                        } break;

                        case 3: {

                            CbasTracker.getInstance().sendCbas("zwupdate.quxiao");
                        } break;
                    }
                }
            }
        };
    }
}
