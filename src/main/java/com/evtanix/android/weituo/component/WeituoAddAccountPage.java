package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.AccountInfo2;
import unnamed.AccountInfoRegistry;
import unnamed.QuickTradeManager;

/**
 * The login page in its add-account form (frame 2601, where an empty account list leads): the
 * account number is typed in, and the login goes to the chosen broker (qsInfo). A successful login
 * binds the new account (keep-login) or forgets it instead of updating a saved one (see
 * WeituoLogin.saveLoginAccount).
 */
public class WeituoAddAccountPage extends WeituoLogin {
    /** The broker the account is added at. */
    protected AccountInfo2 qsInfo;
    protected View loginTypeSelectLayout;
    protected View spaceView2;

    public WeituoAddAccountPage(Context context) {
        super(context);
    }

    public WeituoAddAccountPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        loginTypeSelectLayout = findViewById(R.id.login_type_select_layout);
        spaceView2 = findViewById(R.id.space_view2);
        // The base page hides the account row; here the account is typed in.
        findViewById(R.id.weituo_layout_account).setVisibility(View.VISIBLE);
        accountInput.setVisibility(View.VISIBLE);
    }

    /** The broker of the login: the current account's, else the chosen one, else the first known broker. */
    @Override
    protected AccountInfo2 getHandleWeituoYYBInfo() {
        AccountInfo2 info = super.getHandleWeituoYYBInfo();
        if (info != null) {
            return info;
        }
        if (qsInfo == null) {
            qsInfo = defaultBroker();
        }
        return qsInfo;
    }

    private static AccountInfo2 defaultBroker() {
        if (QuickTradeManager.getInstance().getPendingAccount() != null) {
            return QuickTradeManager.getInstance().getPendingAccount().getQsInfo();
        }
        List<AccountInfo2> brokers = AccountInfoRegistry.getInstance().getAccountList();
        if (brokers.isEmpty()) {
            brokers = AccountInfoRegistry.getInstance().getOtherAccountList();
        }
        return brokers.isEmpty() ? null : brokers.get(0);
    }

    /** This page is the login page an empty account list leads to. */
    @Override
    protected void gotoLoginPage() {
    }
}
