/*
 * Bar shown above the login keyboard with a keep-login checkbox and a hide-keyboard button. It
 * holds two keep-login views, one for accounts without a binding and one for bound accounts. The
 * visibility of keepLoginView picks which view handles clicks and gives the statistics suffix.
 * Status changes are written per account into the "sp_wt_keep_login_new" preferences and passed to
 * the registered KeyboardTopViewListener. Register that listener before initBindTheme or
 * setBindAccount, since both send the current status at once and a missing listener drops it.
 */
package com.evtanix.android.weituo.logincomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.weituo.keeplogin.CommonKeepLoginView;
import com.evtanix.android.weituo.keeplogin.KeepLoginView;
import com.evtanix.android.weituo.keeplogin.sixpassport.SixPassportKeepLoginView;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.AccountBindingHelper;
import unnamed.AccountInfo;
import unnamed.AccountManager3;
import unnamed.Logger2;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;

/**
 * 登录界面的保持登录组件
 * 包括保持登录勾选和收起软键盘功能
 */
public class LoginComponentKeepLoginView extends RelativeLayout implements View.OnClickListener, CommonKeepLoginView.KeepLoginSelectListener {
    public LoginComponentKeepLoginView(Context context) {
        super(context);
    }

    public LoginComponentKeepLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginComponentKeepLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 技术点保持登录
    private KeepLoginView keepLoginView;
    // 券商点保持登录
    private SixPassportKeepLoginView bindKeepLoginView;
    // 收起键盘视图
    private ImageView hideImage;
    // 软键盘监听器
    private KeyboardTopViewListener softKeyboardListener;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Both keep-login views contain a child with id check_layout; both route to onClick here,
     * which tells them apart only by the visibility of keepLoginView.
     */
    private void initViews() {
        keepLoginView = findViewById(R.id.keeplogin_view);
        bindKeepLoginView = findViewById(R.id.bind_keeplogin_view);
        LinearLayout hideImageLayout = (LinearLayout) findViewById(R.id.hide_image_layout);
        hideImageLayout.setOnClickListener(this);
        hideImage = (ImageView) findViewById(R.id.hide_image);

        View checkLayout = keepLoginView.findViewById(R.id.check_layout);
        checkLayout.setOnClickListener(this);
        View checkLayout_bind = bindKeepLoginView.findViewById(R.id.check_layout);
        checkLayout_bind.setOnClickListener(this);
    }

    /**
     * Theme for the unbound case: only keepLoginView gets this class as its select listener, and
     * nothing is sent to the keyboard listener here.
     */
    public void initTheme() {
        setBackground(getResources().getDrawable(ThemeUtils.getDrawableRes(getContext(), R.drawable.input_key_image_bg)));
        findViewById(R.id.line0).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_DDDDDD));
        keepLoginView.initLoginComponentKeepLoginTheme();
        keepLoginView.setOnKeepLoginSelectListener(this);
        hideImage.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.softkeyboard_icon_arrowdown));
    }

    /**
     * Bound case: hides keepLoginView, shows bindKeepLoginView, copies its status onto every bound
     * account, then reports any nonzero status as keep-login on.
     */
    public void initBindTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.input_key_bg_up));
        findViewById(R.id.line0).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_DDDDDD));
        keepLoginView.setVisibility(GONE);
        keepLoginView.setOnKeepLoginSelectListener(this);
        bindKeepLoginView.setVisibility(VISIBLE);
        bindKeepLoginView.initLoginComponentKeepLoginTheme();
        uniformAllBindAccountKeepLoginStatus();

        hideImage.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.softkeyboard_icon_arrowdown));
        boolean isKeepLogin = bindKeepLoginView.getKeepLoginStatus() != 0;
        notifyKeepLoginClick(isKeepLogin);
        bindKeepLoginView.setOnKeepLoginSelectListener(this);
    }

    /**
     * 统一保持券商点登录方式切换
     */
    public void uniformAllBindAccountKeepLoginStatus() {
        // Accounts come from a map grouped by binding state. A missing group leaves the
        // preferences untouched, and ignored accounts are skipped. Each remaining account gets the
        // same status under its own keep-login key.
        List<AccountInfo> bindList = (List<AccountInfo>) AccountManager3.getInstance().getAccountGroups(0, false)
                .get("KEY_HAS_BIND_ACCOUNT");
        if (bindList != null) {
            for (AccountInfo accountInfo : bindList) {
                if (!AccountBindingHelper.isIgnoredAccount(accountInfo)) {
                    String account = AccountBindingHelper.getKeepLoginKey(accountInfo);
                    SharedPrefsHelper.putInt(getContext(), "sp_wt_keep_login_new", account,
                            bindKeepLoginView.getKeepLoginStatus());
                }
            }
        }
    }

    /**
     * 统一没有绑定过的交易账号的保持券商点登录方式
     */
    public void uniformAllNoBindAccountKeepLoginStatus() {
        // Same pass over accounts without a binding, but the value comes from keepLoginView.
        List<AccountInfo> noBindList = (List<AccountInfo>) AccountManager3.getInstance().getAccountGroups(0, false)
                .get("KEY_NO_BIND_ACCOUNT");
        if (noBindList != null) {
            for (AccountInfo accountInfo : noBindList) {
                if (!AccountBindingHelper.isIgnoredAccount(accountInfo)) {
                    String account = AccountBindingHelper.getKeepLoginKey(accountInfo);
                    SharedPrefsHelper.putInt(getContext(), "sp_wt_keep_login_new", account,
                            keepLoginView.getKeepLoginStatus());
                }
            }
        }
    }


    /**
     * Passes the account to keepLoginView and reports the status it then holds, treating any
     * nonzero value as keep-login on.
     */
    public void setBindAccount(AccountInfo accountInfo) {
        keepLoginView.setBindAccount(accountInfo);
        boolean isKeepLogin = keepLoginView.getKeepLoginStatus() != 0;
        notifyKeepLoginClick(isKeepLogin);
    }

    /**
     * Chooses which view to ask by the visibility of keepLoginView alone; when it is hidden, the
     * bound view answers.
     */
    public String getKeepLoginCBAS() {
        if (keepLoginView.getVisibility() == VISIBLE) {
            return keepLoginView.getKeepLoginCBAS();
        }
        return bindKeepLoginView.getKeepLoginCBAS();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hide_image_layout:
                // 登录输入浮层收起软键盘按钮点埋点
                if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
                    StatisticsUtil.sendCbas(1, "jp.close", null);
                }
                if (softKeyboardListener != null) {
                    softKeyboardListener.onHidSoftKeyboard();
                }
                break;
            // Both views' check areas share this id, so visibility decides which one toggles.
            case R.id.check_layout:
                if (keepLoginView.getVisibility() == VISIBLE) {
                    keepLoginView.onClickCheckLayout();
                } else {
                    bindKeepLoginView.onClickCheckLayout();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 供外界注册收起软键盘监听器
     *
     * @param listener KeyboardTopViewListener
     */
    public void registerSoftKeyboardTopViewClickListener(KeyboardTopViewListener listener) {
        this.softKeyboardListener = listener;
    }

    /**
     * 供外界移除收起软键盘监听器
     */
    public void removeSoftKeyboardTopViewClickListener() {
        if (softKeyboardListener != null) {
            softKeyboardListener = null;
        }
    }

    @Override
    public void onKeepLoginSelect(int status) {
        if (keepLoginView.getVisibility() == VISIBLE) {
            // 统一没有绑定过的交易账号的保持券商点登录方式
            uniformAllNoBindAccountKeepLoginStatus();
        }
        boolean isKeepLogin = status != 0;
        notifyKeepLoginClick(isKeepLogin);
    }

    /**
     * Without a registered listener the change is dropped, not queued.
     */
    private void notifyKeepLoginClick(boolean isKeepLogin) {
        if (softKeyboardListener != null) {
            Logger2.debug("PublicKeep", "LoginComponentKeepLoginView onKeepLoginSelect: " + isKeepLogin);
            softKeyboardListener.onKeepLoginClick(isKeepLogin);
        }
    }

    /**
     * 通知弹框收起软键盘监听器
     */
    interface KeyboardTopViewListener {
        void onHidSoftKeyboard();

        void onKeepLoginClick(boolean isKeepLogin);
    }
}
