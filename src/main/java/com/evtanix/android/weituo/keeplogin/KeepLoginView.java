/*
 * Ties the keep-login row to one account and stores its level per account in shared preferences,
 * under the key that AccountBindingHelper derives from the account. Until setBindAccount is
 * called, getKeepLoginStatus returns 0 and saveStatus writes nothing. Reading the level also moves
 * an older boolean flag into the new store: a true flag is cleared and becomes level 2.
 */
package com.evtanix.android.weituo.keeplogin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountBindingHelper;
import unnamed.AccountInfo;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;

public class KeepLoginView extends CommonKeepLoginView {
    /**
     * Null until setBindAccount; every read and save of the level depends on it.
     */
    private AccountInfo bindAccount;


    public KeepLoginView(Context context) {
        super(context);
    }

    public KeepLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeepLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshes the red tip on each attach, since the notice flag may have changed while the
        // view was detached.
        updateRedTip();

    }

    /**
     * Stores the level passed as isCheck under the account's key; a null account writes nothing.
     */
    public void saveCheck(AccountInfo accountInfo, int isCheck) {
        if (accountInfo != null) {
            SharedPrefsHelper.saveInt(getContext(), "sp_wt_keep_login_new",
                    AccountBindingHelper.getAccountKey(accountInfo), isCheck);
        }
    }

    public void setBindAccount(AccountInfo account) {
        bindAccount = account;

        initCheck(account);
    }

    /**
     * With no account the view shows level 0; otherwise it shows the stored level, which may
     * trigger the migration in loadKeepLoginStatus.
     */
    public void initCheck(AccountInfo accountInfo) {
        if (accountInfo == null) {
            updateStatusView(0);
        } else {
            int level = loadKeepLoginStatus(accountInfo);
            updateStatusView(level);
        }
    }

    /**
     * 初始化主题色
     */
    public void initTheme() {
        redTipTips.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_change_account_title));
        helpIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ic_info_help));
        checkedText.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_change_account_title));
        checkedText.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.check_background));
    }

    /**
     * 获取保持登录增加CBAS后缀部分
     */
    public String getKeepLoginCBAS() {
        // For example, level 1 gives ".during.h3" and level 0 gives ".during".
        return ".during" + getTimeSuffix(getKeepLoginStatus());
    }

    /**
     * 该用户是否开启了旧版保持登录功能
     */
    private boolean getOldKeepLoginStatus() {
        boolean checked = SharedPrefsHelper.loadBoolean(getContext(), "sp_wt_keep_login",
                AccountBindingHelper.getAccountKey(bindAccount), false);
        return checked;
    }

    @Override
    public int getKeepLoginStatus() {
        return loadKeepLoginStatus(bindAccount);
    }

    /**
     * The guard tests bindAccount while the keys use accountInfo, so this returns 0 whenever no
     * account is bound. A true old flag is written back as false and level 2 is saved, so the
     * migration happens only once per account; later reads come from "sp_wt_keep_login_new",
     * defaulting to 0.
     */
    private int loadKeepLoginStatus(AccountInfo accountInfo) {
        int level = 0;
        if (bindAccount != null) {
            boolean oldStatus = getOldKeepLoginStatus();
            if (oldStatus) {
                SharedPrefsHelper.writeBoolean("sp_wt_keep_login",
                        AccountBindingHelper.getAccountKey(accountInfo), false);
                level = 2;
                saveStatus(level);
            } else {
                level = SharedPrefsHelper.loadInt(getContext(), "sp_wt_keep_login_new",
                        AccountBindingHelper.getAccountKey(accountInfo), 0);
            }
        }
        return level;
    }

    @Override
    protected void saveStatus(int statusLevel) {
        if (bindAccount != null) {
            saveCheck(bindAccount, statusLevel);
        }
    }

    @Override
    public boolean isChecked() {
        // Returns false when the checkbox or the whole row is hidden, for example when keep-login
        // is unsupported; otherwise it returns the checkbox state.
        if (checkedText == null || checkedText.getVisibility() == View.GONE) {
            return false;
        }
        if (getVisibility() == View.GONE) {
            return false;
        }
        return checkedText.isChecked();
    }

    @Override
    protected void reportIntroductionView() {
        StatisticsUtil.sendEvent(1, "during.des", null);
    }

}
