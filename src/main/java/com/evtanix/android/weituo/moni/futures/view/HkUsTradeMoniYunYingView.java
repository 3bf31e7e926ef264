/*
 * Entry view for simulated trading that picks a simulation type from the current account and
 * requests its configuration off the main thread. onFinishInflate binds the exit button and
 * classifies the account, which sets moniType and hides the exit button for some account types.
 * Tapping exit opens a two-button confirmation dialog whose OK button exits the account, and the
 * tap is reported to statistics.
 */
package com.evtanix.android.weituo.moni.futures.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.WeituoLoginMoniYunYing;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.AccountTypeUtil;
import unnamed.BackgroundExecutor;
import unnamed.DialogFactory;
import unnamed.FuturesAccount;
import unnamed.HkAccount;
import unnamed.ListUtils;
import unnamed.MoniYunyingManager;
import unnamed.OptionAccount;
import unnamed.StatisticsUtil;
import unnamed.UsAccount;

/**
 * 港股通美股通模拟运营入口
 */

public class HkUsTradeMoniYunYingView extends WeituoLoginMoniYunYing implements View.OnClickListener {
    /**
     * Set only in notifyFirstItemCallback during onFinishInflate, and read later when requestData
     * sends the config request.
     */
    private String moniType;
    private Button exitButton;

    public HkUsTradeMoniYunYingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkUsTradeMoniYunYingView(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        exitButton = (Button) findViewById(R.id.exit_btn);
        exitButton.setOnClickListener(this);
        // This has to follow the exitButton lookup, because it may hide the button.
        notifyFirstItemCallback();
    }


    /**
     * 根据当前账户类型设置模拟类型及退出按钮显示
     */
    private void notifyFirstItemCallback() {
        // Account 119 is checked in order and the first match wins; futures, option and the
        // fallback hide the exit button, while US and HK keep the layout's visibility. A null
        // account also lands in the "mn_fund" fallback, since instanceof is false for null.
        AccountInfo accountInfo = AccountManager4.getAccount(119);
        if (accountInfo instanceof FuturesAccount) {
            moniType = "mn_futures";
            exitButton.setVisibility(View.GONE);
        } else if (accountInfo instanceof OptionAccount) {
            moniType = "mn_option";
            exitButton.setVisibility(View.GONE);
        } else if (accountInfo instanceof UsAccount) {
            moniType = "mn_usa";
        } else if (accountInfo instanceof HkAccount) {
            moniType = "mn_hk";
        } else {
            moniType = "mn_fund";
            exitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void applyEntryTheme() {
        int bgId = ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_bg_color);
        setBackgroundResource(bgId);
        super.applyEntryTheme();
    }

    @Override
    public void requestData() {
        // The request runs on a background executor and passes this view as the callback; moniType
        // is read when the task runs, so inflation must have set it first.
        BackgroundExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                MoniYunyingManager.getInstance().requestConfig(moniType, HkUsTradeMoniYunYingView.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == exitButton) {
            // The suffix is used only to build the statistics key.
            exitTrade(AccountTypeUtil.getTypeSuffix());
        }
    }
    
    /**
     * @param chiCangSuffix
     * 退出交易
     */
    private void exitTrade(String chiCangSuffix) {
        buildEntryViews();

        // The dialog is shown first and the click is reported right away, without waiting for the
        // user's answer.
        StatisticsUtil.reportClick(String.format("tuichuweituo.%s", chiCangSuffix));
    }

    private void buildEntryViews() {
        Dialog dialog;
        String title = getResources().getString(R.string.system_info);
        StringBuffer message = new StringBuffer();
        // Account 3 is read here, not account 119; for any type other than HK or US, the message
        // stays empty.
        AccountInfo accountInfo = AccountManager4.getAccount(3);
        if (accountInfo instanceof HkAccount) {
            message.append(getResources().getString(R.string.hkustrade_transaction_exit_hk_account));
        } else if (accountInfo instanceof UsAccount) {
            message.append(getResources().getString(R.string.hkustrade_transaction_exit_us_account));
        }

        String strCancelBtn = getResources().getString(R.string.button_cancel);
        String strOKBtn = getResources().getString(R.string.button_ok);
        dialog = DialogFactory.createTwoButtonDialog(getContext(), title, message.toString(), strCancelBtn, strOKBtn);

        Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The account exit runs before the dialog closes; the cancel button only closes
                // it.
                ListUtils.exitAccount();
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
