/*
 * Frames the login dialog. It holds a title bar with close and help buttons, an account header
 * (logo, broker name, masked account, fold arrow), and a content area holding one LoginComponent
 * chosen by login type. initBaseView and updateBaseView correct the type with resolveLoginType,
 * refresh the header through updateBySwitchType, then call initContentView to replace the
 * component and send its page event. The fold icon's tag records whether the current component
 * folds, and a header tap reads it to move between the account list (type 3) and login. bindViews
 * runs on inflation and fills the fields every other method uses, while onRemove releases the
 * component and the help launcher.
 */
package com.evtanix.android.weituo.logincomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountCache;
import unnamed.AccountProvider;
import unnamed.AccountInfo;
import unnamed.ColorUtil;
import unnamed.ExcludedRequestMarker;
import unnamed.FlashOrderManager;
import unnamed.KefuHelper;
import unnamed.LoginComponent;
import unnamed.LoginComponentFactory;
import unnamed.LoginManager;
import unnamed.LoginParam;
import unnamed.StatisticsLogger;
import unnamed.StatusBarHelper;

/**
 * 登录组件的主框架布局
 */
public class WeituoLoginComponentBaseView extends LinearLayout implements View.OnClickListener,
        LoginManager.LoginDialogContent {

    // 关闭按钮
    private LinearLayout closeButtonLayout;
    // 登录说明按钮
    private LinearLayout loginInstructionButton;
    // 账户信息的容器（包括logo,account,和折叠按钮）
    private LinearLayout accountInfoLayout;
    // 交易渠道的Logo
    private ImageView qsLogoView;
    // 交易渠道的名字
    private TextView qsNameView;
    // 账号
    private TextView accountView;
    // 折叠按钮
    private ImageView foldIcon;
    // 内容区域
    private LinearLayout contentLayout;
    // 具体的登录组件
    private LoginComponent loginComponentView;
    // 客服帮助按钮
    private KefuHelper helpLauncher;

    //当前需要显示的组件index
    private int displayIndex = 0;
    //当前登录类型
    private int loginType = -1;
    //当前账户
    private AccountInfo currentAccount;
    /**
     * Set from the LoginParam in initBaseView and reapplied whenever updateAccountText shows an
     * account.
     */
    private boolean accountInfoEnabled;

    public WeituoLoginComponentBaseView(Context context) {
        super(context);
    }

    public WeituoLoginComponentBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoLoginComponentBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view fields stay null until this runs, so no other method works before inflation.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close event depends on loginType: 6 sends a bind-phone event, 10 a close event,
            // and any other type a click event with the component prefix.
            case R.id.close_button:
                //关闭登录框
                if (loginType == 6) {
                    LoginManager.getInstance().sendBindPhoneCbas(loginComponentView.getPrefixCBASObj(), "close");
                } else if (loginType == 10) {
                    LoginManager.getInstance().sendCloseCbas("close");
                } else {
                    LoginManager.getInstance().sendClickCbas(loginComponentView.getPrefixCBASObj(), "close");
                }
                LoginManager.getInstance().closeLoginDialog(false);
                break;
            // Help closes the dialog and hides the keyboard before opening the help page. The page
            // type comes from loginType: 4 or 5, 6 or 9, or anything else.
            case R.id.login_instrction_button:
                LoginManager.getInstance().sendClickCbas(loginComponentView.getPrefixCBASObj(), "help");
                //隐藏闪电下单按钮的帮助提示
                FlashOrderManager.getInstance().setHelpTipVisible(false);
                //关闭登录框
                LoginManager.getInstance().closeLoginDialog(false);
                //当前如果弹出了键盘，则隐藏
                if (LoginManager.getInstance().getCurrentDialog() != null) {
                    LoginManager.getInstance().getCurrentDialog().hideSoftKeyboard();
                }
                //帮助说明
                if (helpLauncher != null) {
                    switch (loginType) {
                        case 4:
                        case 5:
                            helpLauncher.setHelpType("khzj");
                            break;
                        case 6:
                        case 9:
                            helpLauncher.setHelpType("bdzj");
                            break;
                        default:
                            helpLauncher.setHelpType("dlzj");
                            break;
                    }
                    helpLauncher.open(getContext());
                }
                break;
            // When the tag is true, the account list (type 3) replaces the content. When it is
            // false, a not-yet-logged-in account gets its login component back, and otherwise the
            // dialog is hidden.
            case R.id.account_info_layout:
                //切换账户
                LoginManager.getInstance().sendClickCbas(loginComponentView.getPrefixCBASObj(), "qiehuan");
                if ((Boolean) foldIcon.getTag()) {
                    LoginParam loginParam = LoginParam.LoginParamBuilder.create();
                    loginParam.loginType = 3;
                    loginParam.account = currentAccount;
                    loginParam.sendCbas = false;
                    loginParam.displayIndex = displayIndex;
                    initContentView(loginParam);
                } else {
                    if (currentAccount != null && currentAccount.getLoginTime() <= 0L) {
                        // This local shadows the field, so the field keeps the type set by
                        // initBaseView.
                        int loginType = LoginManager.getInstance().getLoginType(currentAccount);
                        LoginParam loginParam = LoginParam.LoginParamBuilder.create();
                        loginParam.loginType = loginType;
                        loginParam.account = currentAccount;
                        loginParam.sendCbas = false;
                        loginParam.displayIndex = displayIndex;
                        initContentView(loginParam);
                    } else {
                        LoginManager.getInstance().hideLoginDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据账户状态修正loginType
     */
    private int resolveLoginType(int loginType, AccountInfo account) {
        // Only null accounts or accounts that are not locally bound are corrected. Binding (or an
        // incoming 6) gives 6, and otherwise needed verification gives 9. For example, a non-local
        // account needing verification with type 1 becomes 9.
        if (account == null || !AccountProvider.isLocalBindAccount(account)) {
            if (StatusBarHelper.needBindPhone(account) || loginType == 6) {
                loginType = 6;
            } else if (StatusBarHelper.needVerifyPhone(account)) {
                loginType = 9;
            }
        }
        return loginType;
    }

    /**
     * 基础视图初始化
     */
    public void initBaseView(LoginParam param) {
        if (param == null) {
            return;
        }
        // The corrected type is written back into param, so initContentView creates the matching
        // component.
        param.loginType = resolveLoginType(param.loginType, param.account);
        // Without an account, only the bind, verify and type 10 flows continue, since only their
        // headers need no account details.
        if (param.account == null && param.loginType != 6
                && param.loginType != 9
                && param.loginType != 10) {
            return;
        }
        loginType = param.loginType;
        displayIndex = param.displayIndex;
        // applyTheme also registers the click listeners. Taps therefore do nothing until
        // initBaseView has passed its checks once.
        applyTheme();
        //当前账户
        currentAccount = param.account;
        //账户信息一栏是否可用
        accountInfoEnabled = param.accountInfoEnabled;
        LoginManager.getInstance().setAccountSwitchEnabled(accountInfoEnabled);
        updateBySwitchType(param.loginType, param.account);
        initContentView(param);
    }

    /**
     * 更新基础视图
     *
     * @param loginType
     * @param account
     * @param canFold
     * @param switchFlag
     */
    public void updateBaseView(int loginType, AccountInfo account, boolean canFold, boolean switchFlag) {
        // Requires an account. Unlike initBaseView, it keeps the theme, accountInfoEnabled and the
        // loginType field, which the parameter shadows here.
        if (account == null) {
            return;
        }
        currentAccount = account;
        loginType = resolveLoginType(loginType, account);
        updateBySwitchType(loginType, account);
        LoginParam loginParam = LoginParam.LoginParamBuilder.create();
        loginParam.loginType = loginType;
        loginParam.account = account;
        loginParam.canFold = canFold;
        loginParam.sendCbas = false;
        loginParam.switchFlag = switchFlag;
        loginParam.displayIndex = displayIndex;
        initContentView(loginParam);
    }

    /**
     * 根据参数初始化具体登录组件
     *
     * @param param
     */
    public void initContentView(LoginParam param) {
        // Returns quietly before inflation, when contentLayout is still null.
        if (param == null || contentLayout == null) {
            return;
        }

        // The old component is hidden before its view is removed and replaced.
        if (loginComponentView != null) {
            loginComponentView.hideLoginComponentView();
        }
        contentLayout.removeAllViews();
        // 具体的登录组件的创建
        loginComponentView = LoginComponentFactory.create(getContext(), this,
                param.loginType);
        // An unknown type aborts with an exception rather than leaving the content area empty.
        if (loginComponentView == null) {
            throw new RuntimeException("weituoLoginComponentView is null!");
        }
        // 初始化登录组件
        loginComponentView.init(param);
        // 获取具体的view
        View content = loginComponentView.getContentView();
        contentLayout.addView(content);
        // 统一管理此处的view
        updateFoldIcon(loginComponentView.isFold());
        // 展示登录组件
        showComponent(param, loginComponentView.getCBASObj());
    }

    /**
     * 展示登录组件
     *
     * @param param
     * @param cbasId
     */
    private void showComponent(LoginParam param, String cbasId) {
        // The page event is sent only when sendCbas is set and the broker supports it, and never
        // for type 10. Types 6 and 9 use the verification page event. For example, the account
        // list gives the prefix plus ".jycontrol".
        if (loginComponentView == null) {
            return;
        }
        // 展示登录组件
        loginComponentView.showLoginComponentView(param.account, param.displayIndex);

        if (param.sendCbas && WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
            if (param.loginType != 10) {
                //CBAS 前缀 + 页面名称ID
                String cbasName = LoginManager.getInstance().getCbasPrefix() + cbasId;
                if (param.loginType == 6 || param.loginType == 9) {
                    StatisticsLogger.sendVerifyPageEvent(cbasName, 1, null, false, true);
                } else {
                    StatisticsLogger.sendPageEvent(1, cbasName, null, false);
                }
            }
        }
    }

    /**
     * 隐藏基础布局
     */
    public void hideLoginComponentBaseView() {
        // The flash order manager is notified only once no login dialog is showing any more.
        if (loginComponentView != null) {
            loginComponentView.hideLoginComponentView();
        }
        if (!LoginManager.getInstance().isLoginDialogShowing()) {
            FlashOrderManager.getInstance().onLoginComponentHidden();
        }
    }

    /**
     * 当组件从Dialog移除的时候，处理一些逻辑
     */
    public void onRemove() {
        // After this the help launcher is null, so the help button closes the dialog without
        // opening help.
        if (loginComponentView != null) {
            loginComponentView.hideLoginComponentView();
            loginComponentView.onWeituoLoginComponentRemove();
            loginComponentView = null;
        }
        if (helpLauncher != null) {
            helpLauncher.release();
            helpLauncher = null;
        }
    }

    /**
     * An account-less call with a type other than 6, 9 or 10 leaves the header as it was.
     */
    private void updateBySwitchType(int loginType, AccountInfo account) {
        // 绑定手机的逻辑
        if (loginType == 6 || loginType == 10) {
            showPhoneBindTips();
        } else if (loginType == 9) {
            showVerifyPhoneTitle();
        } else if (account != null) {
            updateQsInfo(account);
            updateAccountText(account, loginType);
            updateQsLogo(account);
        }
    }

    /**
     * A down arrow means the component can fold. The tag is what onClick later reads as a Boolean.
     */
    private void updateFoldIcon(boolean canFold) {
        if (canFold) {
            foldIcon.setBackgroundResource(ColorUtil.getDrawableRes(getContext(), R.drawable.fold_arrowdown));
        } else {
            foldIcon.setBackgroundResource(ColorUtil.getDrawableRes(getContext(), R.drawable.fold_arrowup));
        }
        foldIcon.setTag(canFold);
    }

    private void updateQsInfo(AccountInfo account) {
        qsNameView.setText(account.getQsName());
        ImageView rongImage = (ImageView) findViewById(R.id.weituo_rzrq_rong_img);
        // The label image is shown only for account types 2 and 6.
        if (account.getAccountType() == 2 || account.getAccountType() == 6) {
            rongImage.setVisibility(View.VISIBLE);
            rongImage.setBackgroundResource(ColorUtil.getDrawableRes(getContext(), R.drawable.label_rong));
        } else {
            rongImage.setVisibility(View.GONE);
        }
    }

    /**
     * The second argument is the login type. Type 7 or empty text hides the account and disables
     * the header tap. Accounts carrying ExcludedRequestMarker show their fund account, or nothing.
     */
    private void updateAccountText(AccountInfo account, int switchFlag) {
        String accountText = account.getAccount();
        if (account instanceof ExcludedRequestMarker) {
            if (((ExcludedRequestMarker) account).getFundAccountInfo() != null) {
                accountText = ((ExcludedRequestMarker) account).getFundAccountInfo().getFundAccount();
            } else {
                accountText = "";
            }
        }

        if (TextUtils.isEmpty(accountText) || switchFlag == 7) {
            accountView.setVisibility(View.GONE);
            setAccountInfoEnabled(false);
        } else {
            // 脱敏展示
            String accountDesensitiveText = account.getMaskedAccount();
            // The server-masked text is preferred, and the raw account is masked locally only when
            // it is empty.
            if (TextUtils.isEmpty(accountDesensitiveText)) {
                accountText = AccountInfo.maskAccount(accountText);
            } else {
                accountText = accountDesensitiveText;
            }
            accountView.setText(accountText);
            accountView.setVisibility(View.VISIBLE);
            setAccountInfoEnabled(accountInfoEnabled);
        }
    }

    private void updateQsLogo(AccountInfo account) {
        if (qsLogoView == null)
            return;
        // The logo is looked up by the account's broker logo key.
        Bitmap icon = ColorUtil.toBitmap(AccountCache.getInstance().getLogo(getContext(), account.getQsInfo().logoKey, null));
        qsLogoView.setImageBitmap(icon);
    }

    /**
     * Bind-phone mode replaces the broker name with a tip and hides the label, account and logo.
     * It also disables the header tap.
     */
    private void showPhoneBindTips() {
        qsNameView.setText(getResources().getString(R.string.bind_phone_wxts_tips));
        findViewById(R.id.weituo_rzrq_rong_img).setVisibility(View.GONE);
        accountView.setVisibility(View.GONE);
        setAccountInfoEnabled(false);
        qsLogoView.setVisibility(View.GONE);
    }

    /**
     * Verification mode does the same as the bind tips, but with the verification title.
     */
    private void showVerifyPhoneTitle() {
        qsNameView.setText(getResources().getString(R.string.verify_phone_component_title));
        findViewById(R.id.weituo_rzrq_rong_img).setVisibility(View.GONE);
        accountView.setVisibility(View.GONE);
        setAccountInfoEnabled(false);
        qsLogoView.setVisibility(View.GONE);
    }

    /**
     * 设置是否支持显示账户列表
     *
     * @param isEnabled
     */
    private void setAccountInfoEnabled(boolean isEnabled) {
        // Clickability and fold icon visibility always change together.
        accountInfoLayout.setClickable(isEnabled);
        foldIcon.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * 绑定view
     */
    private void bindViews() {
        closeButtonLayout = (LinearLayout) findViewById(R.id.close_button);
        loginInstructionButton = (LinearLayout) findViewById(R.id.login_instrction_button);
        accountInfoLayout = (LinearLayout) findViewById(R.id.account_info_layout);
        qsLogoView = (ImageView) findViewById(R.id.qs_logo);
        qsNameView = (TextView) findViewById(R.id.qs_name);
        accountView = (TextView) findViewById(R.id.account);
        foldIcon = (ImageView) findViewById(R.id.fold_icon);
        // The content container's id comes from a different R class than the other views.
        contentLayout = (LinearLayout) findViewById(com.evtanix.busannocore.R.id.content);
        // One help launcher is created per inflation. onRemove releases it.
        helpLauncher = new KefuHelper();//客服帮助按钮
    }

    private void applyTheme() {
        setBackgroundColor(ColorUtil.getColor(getContext(), R.color.gray_F5F5F5));
        findViewById(R.id.title_layout).setBackgroundColor(ColorUtil.getColor(getContext(), R.color.white_FFFFFF));
        findViewById(R.id.close_imageview).setBackgroundResource(ColorUtil.getDrawableRes(getContext(), R.drawable.weituo_login_close));
        findViewById(R.id.login_instrction).setBackgroundResource(ColorUtil.getDrawableRes(getContext(), R.drawable.weituo_login_info));
        findViewById(R.id.line).setBackgroundColor(ColorUtil.getColor(getContext(), R.color.weituo_login_component_line_background));
        accountView.setTextColor(ColorUtil.getColor(getContext(), R.color.gray_999999));
        qsNameView.setTextColor(ColorUtil.getColor(getContext(), R.color.text_dark_new_fontcolor));
        // 添加点击事件
        closeButtonLayout.setOnClickListener(this);
        loginInstructionButton.setOnClickListener(this);
        // Resets the arrow to down. initContentView then sets it from the component's fold state.
        foldIcon.setBackgroundResource(ColorUtil.getDrawableRes(getContext(),
                R.drawable.fold_arrowdown));
        accountInfoLayout.setOnClickListener(this);
    }

    /**
     * Does nothing when no component is installed.
     */
    public void requestLoginComponentFocus() {
        if (null != loginComponentView) {
            loginComponentView.requestLoginComponentFocus();
        }
    }
}
