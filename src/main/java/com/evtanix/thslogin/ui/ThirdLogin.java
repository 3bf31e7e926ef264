/*
 * Shows a row of login buttons (umc, weixin, tencent, weibo) and starts the matching login when
 * one is tapped. onFinishInflate looks up the child views and wires clicks to this view. setLogin
 * must come after that: it applies themed icons, marks the button of the last login, and decides
 * whether the umc layout shows, asking for phone-state permission at most once. A umc tap goes
 * straight to the fragment. The other three pass a privacy gate: they log in directly when the
 * agree flag is set, and otherwise after a confirm dialog. Every tap of the four buttons also
 * sends a click statistic built from a prefix plus a per-button suffix.
 */
package com.evtanix.thslogin.ui;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.thslogin.ui.login.LoginFragment;
import com.evmelin.third.models.ThirdUserInfo;

import unnamed.LoginConfig;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsLogger;
import unnamed.QuickLoginChecker;
import unnamed.R;
import unnamed.ThirdUserStore;
import unnamed.OnConfirmListener;
import unnamed.PrivacyConfirmDialog;
import unnamed.AccountManager5;
import unnamed.ThemeUtils;
import unnamed.PermissionManager;
import unnamed.PhonePermissionChecker;
import unnamed.ContextHolder;

public class ThirdLogin extends LinearLayout implements View.OnClickListener {

    private ImageView umcLoginButton;
    private ImageView weixinLoginButton;
    private ImageView tencentLoginButton;
    private ImageView weiboLoginButton;

    private ImageView umcTipView;
    private ImageView weixinTipView;
    private ImageView tencentTipView;
    private ImageView weiboTipView;

    private FrameLayout umcLoginLayout;
    private FrameLayout qqLayout;

    private LoginFragment loginFragment;

    /**
     * Stays null until setCbasPre is called; onClick joins it with the suffix of the tapped
     * button.
     */
    private String cbasPrefix;
    //隐私协议是否同意，默认不同意
    private boolean agreePrivacyTreaties = false;

    /**
     * Handed to the privacy dialog on each gated tap; it stays null unless setAgreeCheckBox ran
     * first.
     */
    private CheckBox agreeCheckBox;


    public ThirdLogin(Context context) {
        super(context);
    }

    public ThirdLogin(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThirdLogin(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child views only exist after inflation, so lookup and listener binding happen here. The
        // layout must contain every id used in initViews, or the later setOnClickListener calls
        // fail on a null field.
        initViews();
        bindClickListeners();

    }

    /**
     * Calls initTheme and refreshCMViewVisibility, which both touch the looked-up views, so this
     * must follow inflation. login may be null; onClick checks it before starting the umc login.
     */
    public void setLogin(LoginFragment login) {
        this.loginFragment = login;
        initTheme();
        refreshCMViewVisibility();
    }

    /**
     * 三方登录图标最后登录提示标志
     */
    public void setLastLoginImageView() {
        // Clears all third-party markers first. Weibo's marker gives up its space (GONE); the
        // other two keep theirs (INVISIBLE).
        weiboTipView.setVisibility(GONE);
        weixinTipView.setVisibility(INVISIBLE);
        tencentTipView.setVisibility(INVISIBLE);
        // The default -1 is used when nothing was stored, so no marker is chosen.
        int lastLoginSucLoginMode = SharedPrefsHelper.getInt("sp_name_newlogin",
                "sp_key_last_loginsuc_loginmode", -1);
        // Only a stored mode of 2 hides the umc tip and picks a third-party marker; any other mode
        // leaves the umc tip as it was.
        if (lastLoginSucLoginMode == 2) {
            umcTipView.setVisibility(INVISIBLE);
            ThirdUserInfo up = ThirdUserStore.INSTANCE.getLastUserInfo();
            if (up != null) {
                ImageView view = null;
                int threadLoginType = up.loginType;
                // loginType 1 picks the weibo marker, 2 the tencent one and 3 the weixin one, so a
                // stored type 2 shows tencentTipView with the themed last icon. Any other value
                // leaves view null and shows nothing.
                switch (threadLoginType) {
                    case 1:
                        view = weiboTipView;
                        break;
                    case 2:
                        view = tencentTipView;
                        break;
                    case 3:
                        view = weixinTipView;
                        break;
                }
                if (view != null) {
                    view.setVisibility(VISIBLE);
                    view.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_icon_last));
                }
            }
        }
    }

    private void initViews() {
        umcLoginButton = findViewById(R.id.umc_login);
        weixinLoginButton = findViewById(R.id.weixin_login);
        tencentLoginButton = findViewById(R.id.tencent_login);
        weiboLoginButton = findViewById(R.id.weibo_login);
        umcTipView = findViewById(R.id.umc_tip);
        weixinTipView = findViewById(R.id.weixin_tip);
        tencentTipView = findViewById(R.id.tencent_tip);
        weiboTipView = findViewById(R.id.weibo_tip);
        umcLoginLayout = findViewById(R.id.umc_login_layout);
        qqLayout = findViewById(R.id.qq_layout);
    }

    /**
     * 绑定点击监听器
     */
    private void bindClickListeners() {
        umcLoginButton.setOnClickListener(this);
        weixinLoginButton.setOnClickListener(this);
        tencentLoginButton.setOnClickListener(this);
        weiboLoginButton.setOnClickListener(this);
    }

    /**
     * 初始化主题
     */
    public void initTheme() {
        final Context context = getContext();
        umcLoginButton.setImageResource(ThemeUtils.getDrawableRes(context, R.drawable.thslogin_icon_umc));
        umcTipView.setImageResource(ThemeUtils.getDrawableRes(context, R.drawable.thslogin_icon_fast));
        weixinLoginButton.setImageResource(ThemeUtils.getDrawableRes(context, R.drawable.thslogin_icon_weixin));
        tencentLoginButton.setImageResource(ThemeUtils.getDrawableRes(context, R.drawable.thslogin_icon_qq));
        weiboLoginButton.setImageResource(ThemeUtils.getDrawableRes(context, R.drawable.thslogin_icon_weibo));
        setLastLoginImageView();

        // 三方图标
        if(LoginConfig.INSTANCE.isQqLoginHidden()){
            // 屏蔽QQ登录
            qqLayout.setVisibility(View.GONE);
        }
    }

    //设置cbaspre,用于拼接点击事件
    public void setCbasPre(String cbaspre) {
        this.cbasPrefix = cbaspre;
    }

    @Override
    public void onClick(View view) {
        String cbaspost = null;
        int id = view.getId();
        if (id == R.id.umc_login) {
            cbaspost = "third.yd";
            if (loginFragment != null) {
                loginFragment.startCmLogin();
            }
        } else if (id == R.id.weixin_login) {
            cbaspost = "third.wx";
            dispatchLogin(1001);
        } else if (id == R.id.tencent_login) {
            cbaspost = "third.qq";
            dispatchLogin(1000);
        } else if (id == R.id.weibo_login) {
            dispatchLogin(1002);
            cbaspost = "third.wbsina";
        }

        String cbas = null;
        if (cbaspost != null) {
            cbas = cbasPrefix + cbaspost;
        }
        StatisticsLogger.sendClickEvent(cbas);
    }

    /**
     * 分发登录
     * @param type 三方登录类型
     */
    private void dispatchLogin(int type) {
        if (agreePrivacyTreaties) {
            startLogin(type);
        } else {
            confirmPrivacyThenLogin(type);
        }
    }

    /**
     * 开始登录
     * @param type 三方登录类型
     */
    private void startLogin(int type) {
        // The codes match those passed by onClick: 1001 for weixin, 1000 for tencent, 1002 for
        // weibo; any other code does nothing. The tencent login takes ContextHolder.getCurrent()
        // rather than this view's context.
        switch (type) {
            case 1001:
                AccountManager5.INSTANCE.loginWeixin(getContext(), true);
                break;
            case 1000:
                AccountManager5.INSTANCE.loginQq(ContextHolder.getCurrent());
                break;
            case 1002:
                AccountManager5.INSTANCE.loginWeibo(getContext());
                break;
        }
    }

    /**
     * Login starts only from onConfirm; if the dialog closes without confirming, nothing else
     * happens here.
     */
    private void confirmPrivacyThenLogin(int loginType) {
        final PrivacyConfirmDialog confirmPrivacyTipDialog =  new PrivacyConfirmDialog(getContext());
        confirmPrivacyTipDialog.setAgreeCheckBox(agreeCheckBox);
        confirmPrivacyTipDialog.show(0, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                startLogin(loginType);
            }
        });
    }

    public void setAgreePrivacyTreaties(boolean agreePrivacyTreaties) {
        this.agreePrivacyTreaties = agreePrivacyTreaties;
    }

    public void setAgreeCheckBox(CheckBox agreeCheckBox) {
        this.agreeCheckBox = agreeCheckBox;
    }

    /**
     * 刷新一键登录UI，Android 10 及以上按需申请电话状态权限
     */
    private void refreshCMViewVisibility() {
        if (QuickLoginChecker.isSupported()) {
            umcLoginLayout.setVisibility(View.VISIBLE);
        } else {
            umcLoginLayout.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The stored flag is set in the callback whatever the outcome, so a denial also
                // stops future requests. If the permission is already held, no request is made and
                // the layout stays hidden.
                if (!SharedPrefsHelper.getBoolean("_sp_selfcode_tip",
                        "sp_key_yidong_quick_login", false) && !PhonePermissionChecker.hasPhoneStatePermission()) {
                    PermissionManager.getInstance().requestPermission(Manifest.permission.READ_PHONE_STATE,
                            (granted, shown) -> {
                                // The layout appears only when the grant is confirmed and support
                                // holds on a fresh check; every other outcome keeps it hidden.
                                if (granted && PhonePermissionChecker.hasPhoneStatePermission()) {
                                    if (QuickLoginChecker.isSupported()) {
                                        umcLoginLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        umcLoginLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    umcLoginLayout.setVisibility(View.GONE);
                                }
                                SharedPrefsHelper.putBoolean("_sp_selfcode_tip",
                                        "sp_key_yidong_quick_login", true);
                            });
                }
            }
        }
    }

    /**
     * Hides the umc entry whatever its support; a later setLogin re-evaluates support and may show
     * it again.
     */
    public void setCMViewGone(){
        umcLoginLayout.setVisibility(View.GONE);
    }
}
