/*
 * Shows the login-settings page, where the user turns quick login and, on devices that support it,
 * fingerprint login on or off, and manages which trading accounts are bound to the current user.
 * On foreground the page subscribes to AccountListManager, rebuilds the list with bound accounts
 * first and the remaining accounts after them, and attaches the switch listeners; on background it
 * unsubscribes. Turning a switch on launches a bind action through MiddlewareProxy. Turning one
 * off asks for confirmation and then either closes that mode or, if it was the only one open,
 * clears every binding. Each row lets the user bind an account after a fingerprint or password
 * check, or unbind it after confirmation, and each action is reported to statistics under the
 * prefix set in onComponentCreateCbasId.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.common.BaseLinearComponent;
import com.evtanix.android.view.HXSwitchButtonNew;
import com.evtanix.android.weituo.weituologin.BindAccountItemView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountBindingHelper;
import unnamed.AccountInfo;
import unnamed.AccountItem;
import unnamed.AccountListListener;
import unnamed.AccountListManager;
import unnamed.AccountManager3;
import unnamed.ActionRequest;
import unnamed.BindAccountCallback;
import unnamed.BottomBarHost;
import unnamed.CommonDialog;
import unnamed.ComponentContainerListener;
import unnamed.DialogFactory;
import unnamed.FingerprintCallback;
import unnamed.FingerprintCheckCallback;
import unnamed.FingerprintManager2;
import unnamed.FingerprintResult;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.TitleStruct;

public class WeiTuoBindManagePage extends BaseLinearComponent implements ComponentContainerListener, BottomBarHost, AccountListListener {

    private RelativeLayout fingerprintLayout;
    private RelativeLayout quickLayout;
    private TextView bindText;
    private TextView fingerprintText;
    private TextView accountTipView;
    private HXSwitchButtonNew fingerprintSwitch;
    private HXSwitchButtonNew quickSwitch;
    private AccountListAdapter accountAdapter;
    private ListView accountListView;
    /**
     * Set in onComponentCreateCbasId according to fingerprint support. Statistics ids are built as
     * prefix + '.' + id, for example "jiaoyi_loginset_zw" + '.' + "zwmain.open".
     */
    private String cbasIdPrefix;
    /**
     * The statistics prefix with "_dialog." appended; it is passed to the password dialogs.
     */
    private String dialogCbasPrefix;

    public WeiTuoBindManagePage(Context context) {
        super(context);
    }

    public WeiTuoBindManagePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        fingerprintLayout = (RelativeLayout) findViewById(R.id.bind_layout_fingerprint);
        quickLayout = (RelativeLayout) findViewById(R.id.bind_layout);
        bindText = (TextView) findViewById(R.id.bind_text);
        fingerprintText = (TextView) findViewById(R.id.bind_text_fingerprint);
        fingerprintSwitch = (HXSwitchButtonNew) findViewById(R.id.switch_fingerprint);
        quickSwitch = (HXSwitchButtonNew) findViewById(R.id.switch_quick);
        accountListView = (ListView) findViewById(R.id.mlistview);
        accountAdapter = new AccountListAdapter();
        accountListView.setAdapter(accountAdapter);
        accountTipView = findViewById(R.id.account_tip);
        // The fingerprint row appears only on supporting devices; initTheme reads this visibility
        // to decide whether to colour the row.
        if (FingerprintManager2.getInstance().isSupported()) {
            fingerprintLayout.setVisibility(View.VISIBLE);
        } else {
            fingerprintLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initTheme() {
        super.initTheme();

        int unselectColor = ThemeUtils.getColor(getContext(), R.color.weituo_firstpage_font_dark_color);
        int contentBgColor = ThemeUtils.getColor(getContext(), R.color.white_FFFFFF);
        int lineColor = ThemeUtils.getColor(getContext(), R.color.list_divide_color);
        bindText.setTextColor(unselectColor);
        fingerprintText.setTextColor(unselectColor);
        accountTipView.setTextColor(unselectColor);
        accountTipView.setBackgroundColor(contentBgColor);
        quickLayout.setBackgroundColor(contentBgColor);
        if (fingerprintLayout.getVisibility() != View.GONE) {
            fingerprintLayout.setBackgroundColor(contentBgColor);
        }
        findViewById(R.id.line1).setBackgroundColor(lineColor);
        findViewById(R.id.line2).setBackgroundColor(lineColor);
        findViewById(R.id.line3).setBackgroundColor(lineColor);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        String title1Str = getResources().getString(R.string.fp_bind_text);
        // The title also mentions fingerprint only when the device supports it, which matches the
        // visibility of the fingerprint row.
        if (FingerprintManager2.getInstance().isSupported()) {
            title1Str = getResources().getString(R.string.fp_bind_and_fingerprint_text);
        }
        title.setTitle(title1Str);
        return title;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public void onBackground() {
        AccountListManager.getInstance().removeListener(this);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Subscribing comes before the refresh so that changes arriving after the refresh still
        // trigger another one; the switch listeners are attached again on every foreground.
        AccountListManager.getInstance().addListener(this);
        refreshAccountList();
        initListeners();
    }

    private void initListeners() {
        quickSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            @Override
            public void onChanged(HXSwitchButtonNew hxSwitchButton, boolean isChecked) {
                // Acts only when the new switch state differs from the stored quick-login state,
                // so setting the switch to the state already stored does nothing.
                boolean isQuickOpen = AccountManager3.getInstance().isQuickLoginOpen();
                if (isChecked) {
                    if (!isQuickOpen) {
                        int resId = 2938;
                        String customId = "main.open";

                        // On fingerprint-capable devices the id becomes "kjmain.open", so the
                        // report id reads jiaoyi_loginset_zw.kjmain.open.
                        if (FingerprintManager2.getInstance().isSupported()) {
                            customId = "kjmain.open";
                        }

                        StatisticsUtil.reportWithTarget(cbasIdPrefix + '.' + customId, resId, null, false, "");
                        // Starts the bind flow with bindType 2. The switch is not reset here;
                        // refreshAccountList syncs it from the stored state on the next foreground
                        // or list change.
                        ActionRequest actionRequest = new ActionRequest(1, resId);
                        EQParam eqParam = new EQParam(25, 10);
                        eqParam.putExtraKeyValue("bindType", 2);
                        actionRequest.setParam(eqParam);
                        MiddlewareProxy.executorAction(actionRequest);
                    }
                } else {
                    if (isQuickOpen) {
                        WeiTuoBindManagePage.this.showCloseConfirmDialog(false);
                    }
                }
            }
        });

        fingerprintSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            @Override
            public void onChanged(HXSwitchButtonNew hxSwitchButton, boolean isChecked) {
                // Follows the same rule as the quick switch: a change is acted on only when it
                // differs from the stored fingerprint-login state.
                boolean isFpOpen = AccountManager3.getInstance().isFingerprintLoginOpen();
                if (isChecked) {
                    if (!isFpOpen) {
                        // Binding by fingerprint needs available hardware and at least one
                        // enrolled fingerprint. Otherwise a tip is shown, and its callback
                        // unchecks the switch that the user had just turned on.
                        if (FingerprintManager2.getInstance().isHardwareAvailable()
                                && FingerprintManager2.getInstance().hasEnrolledFingerprints()) {
                            int resId = 2674;
                            // A different resource id is used when quick login is already open.
                            if (AccountManager3.getInstance().isQuickLoginOpen()) {
                                resId = 2678;
                            }
                            //绑定。
                            StatisticsUtil.reportWithTarget(cbasIdPrefix + ".zwmain.open", resId, null, false, "");
                            ActionRequest actionRequest = new ActionRequest(1, resId);
                            // Starts the bind flow with bindType 1, using an EQGotoParam.
                            EQParam eqGotoParam = new EQGotoParam(25, 9);
                            eqGotoParam.putExtraKeyValue("bindType", 1);
                            actionRequest.setParam(eqGotoParam);
                            MiddlewareProxy.executorAction(actionRequest);
                        } else {
                            FingerprintManager2.getInstance().showTipDialog(1, getContext(), R.string.fp_no_fingerprint_to_bind, true, new FingerprintCallback() {
                                @Override
                                public void onResult(int i, boolean b, boolean b1) {
                                    fingerprintSwitch.setChecked(false);
                                }
                            });
                        }
                    }
                } else {
                    if (isFpOpen) {
                        WeiTuoBindManagePage.this.showCloseConfirmDialog(true);
                    }
                }
            }
        });
    }

    /**
     * type is true for fingerprint and false for quick login. The dialog cannot be cancelled, so
     * one of its two buttons must close it. Cancel re-checks the switch, which undoes the user's
     * toggle.
     */
    private void showCloseConfirmDialog(final boolean type) {
        String cancel = getResources().getString(R.string.button_cancel);
        String confirm = getResources().getString(R.string.label_ok_key);
        String title = getResources().getString(R.string.tip_str);
        String msg = null;

        if (type) {
            // type = true, fingerprint
            msg = getResources().getString(R.string.fp_confirm_close_fingerprint);
        } else {
            // type = false, quick.
            msg = getResources().getString(R.string.fp_confirm_close_quick);
        }

        final CommonDialog dialog = DialogFactory.createConfirmDialog(getContext(), title, msg, cancel, confirm);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (type) {
                    // type = true, fingerprint
                    StatisticsUtil.report(cbasIdPrefix + ".zwmain.close", false);
                    // When the other mode stays open, only this mode is closed; when this was the
                    // only open mode, every binding for the user is cleared.
                    if (AccountManager3.getInstance().isQuickLoginOpen()) {
                        AccountManager3.getInstance().closeFingerprintLogin();
                    } else {
                        // The bound list is read before clearBindings so that the helper learns
                        // which accounts were dropped.
                        List<AccountInfo> oldAccountList = AccountManager3.getInstance().getBoundAccounts();
                        AccountManager3.getInstance().clearBindings(MiddlewareProxy.getUserId());
                        AccountBindingHelper.onAccountsUnbound(oldAccountList);
                    }
                } else {
                    // type = false, quick
                    String customId = "main.close";
                    if (FingerprintManager2.getInstance().isSupported()) {
                        customId = "kjmain.close";
                    }

                    if (AccountManager3.getInstance().isFingerprintLoginOpen()) {
                        AccountManager3.getInstance().closeQuickLogin();
                    } else {
                        List<AccountInfo> oldAccountList = AccountManager3.getInstance().getBoundAccounts();
                        AccountManager3.getInstance().clearBindings(MiddlewareProxy.getUserId());
                        AccountBindingHelper.onAccountsUnbound(oldAccountList);
                    }

                    // Only the quick branch unchecks its switch directly; the fingerprint switch
                    // gets its state from the refreshAccountList call below.
                    StatisticsUtil.report(cbasIdPrefix + '.' + customId, false);
                    quickSwitch.setChecked(false);
                }
                // Rebuilds the rows and both switch states from the stored state after either
                // branch.
                refreshAccountList();
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (type) {
                    fingerprintSwitch.setChecked(true);
                } else {
                    quickSwitch.setChecked(true);
                }
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Filters the full account list down to the accounts bound for the current user. With none
     * bound, both switches are turned off and the list, tip and divider are hidden. Otherwise the
     * switches mirror the stored state and the rows are rebuilt with bound accounts first.
     */
    private void refreshAccountList() {
        AccountManager3 manager3 = AccountManager3.getInstance();
        List<AccountInfo> bindList = AccountListManager.getInstance().getAccountList();

        List<AccountInfo> boundAccountList = manager3.filterBoundAccounts(MiddlewareProxy.getUserId(), bindList);

        // 一个已经绑定的账号都没有的情况。
        if (boundAccountList.size() <= 0) {
            fingerprintSwitch.setChecked(false);
            quickSwitch.setChecked(false);
            accountListView.setVisibility(View.GONE);
            accountTipView.setVisibility(View.GONE);
            findViewById(R.id.line3).setVisibility(GONE);

            // A null list makes the adapter report zero rows.
            accountAdapter.setAccounts(null);
            accountAdapter.notifyDataSetChanged();
        } else {
            accountListView.setVisibility(View.VISIBLE);
            accountTipView.setVisibility(View.VISIBLE);
            findViewById(R.id.line3).setVisibility(View.VISIBLE);

            // 去除已经绑定过的。
            for (AccountInfo account : boundAccountList) {
                // Removes bound accounts from bindList so that each account appears only once. For
                // example, with accounts A, B and C where B is bound, the rows are B (bound), then
                // A and C.
                bindList.remove(account);
            }

            // 自适应设备检测指纹状态。
            if (FingerprintManager2.getInstance().isSupported()) {
                boolean fingerOpen = manager3.isFingerprintLoginOpen();
                if (fingerOpen) {
                    fingerprintSwitch.setChecked(true);
                } else {
                    fingerprintSwitch.setChecked(false);
                }
            }

            // 默认设备检测快速登录。
            boolean quickOpen = manager3.isQuickLoginOpen();
            if (quickOpen) {
                quickSwitch.setChecked(true);
            } else {
                quickSwitch.setChecked(false);
            }

            // The tip text depends on whether fingerprint login is open.
            if (AccountManager3.getInstance().isFingerprintLoginOpen()) {
                accountTipView.setText(getResources().getString(R.string.open_fingerprint_multiaccount_loginpage_tips));
            } else {
                accountTipView.setText(getResources().getString(R.string.open_multiaccount_loginpage_tips));
            }

            ArrayList<AccountItem> accountItems = new ArrayList<AccountItem>();
            for (AccountInfo accountInfo : boundAccountList) {
                if (accountInfo != null) {
                    AccountItem accountItem = new AccountItem();
                    accountItem.bound = true;
                    accountItem.account = accountInfo;
                    accountItem.accountId = accountInfo.getAccountId();
                    accountItem.displayName = accountInfo.getDisplayName();
                    accountItem.brokerId = accountInfo.getBrokerId();
                    accountItem.selectable = true;
                    accountItems.add(accountItem);
                }
            }

            for (AccountInfo accountInfo : bindList) {
                if (accountInfo != null) {
                    AccountItem accountItem = new AccountItem();
                    accountItem.bound = false;
                    accountItem.account = accountInfo;
                    accountItem.accountId = accountInfo.getAccountId();
                    accountItem.displayName = accountInfo.getDisplayName();
                    accountItem.brokerId = accountInfo.getBrokerId();
                    accountItem.selectable = true;
                    accountItems.add(accountItem);
                }
            }

            accountAdapter.setAccounts(accountItems);
            accountAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRemove() {
        if (fingerprintSwitch != null) {
            fingerprintSwitch.clear();
        }
        if (quickSwitch != null) {
            quickSwitch.clear();
        }

        accountListView.setAdapter(null);
    }

    /**
     * The message depends on whether fingerprint login is open. Confirming unbinds the given
     * account. If other accounts remain bound, only that account is passed to the helper. If none
     * remain, the list captured before unbinding is passed, just as when all bindings are cleared.
     */
    private void showUnbindDialog(final AccountInfo account) {
        String cancel = getResources().getString(R.string.button_cancel);
        String confirm = getResources().getString(R.string.label_ok_key);
        String title = getResources().getString(R.string.tip_str);
        String msg = null;

        if (AccountManager3.getInstance().isFingerprintLoginOpen()) {
            msg = getResources().getString(R.string.fp_tip_unbind_fingerprint);
        } else {
            msg = getResources().getString(R.string.fp_tip_unbind_quick);
        }

        final CommonDialog dialog = DialogFactory.createConfirmDialog(getContext(), title, msg, cancel, confirm);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                reportSingleClose();

                // Captured before unbindAccount so that it still holds the last account if that
                // account is the one removed.
                List<AccountInfo> oldAccountList = AccountManager3.getInstance().getBoundAccounts();
                AccountManager3.getInstance().unbindAccount(account);
                if (!AccountManager3.getInstance().getBoundAccounts().isEmpty()) {
                    AccountBindingHelper.onAccountUnbound(account);
                } else {
                    AccountBindingHelper.onAccountsUnbound(oldAccountList);
                }

                refreshAccountList();
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void reportSingleClose() {
        // Supported with fingerprint open gives zwsingle.close; supported with fingerprint closed
        // gives kjsingle.close; unsupported devices give single.close.
        String customId = "kjsingle.close";
        if (FingerprintManager2.getInstance().isSupported()) {
            if (AccountManager3.getInstance().isFingerprintLoginOpen()) {
                customId = "zwsingle.close";
            }
        } else {
            customId = "single.close";
        }

        StatisticsUtil.report(cbasIdPrefix + '.' + customId, false);
    }

    /**
     * Logs in with LoginParam type 4 and stores dialogType in extra. Callers pass 1 after a
     * fingerprint check alone, 2 after a password alone, and 3 after a fingerprint check followed
     * by a password.
     */
    private void loginAccount(AccountInfo accountInfo, int dialogType) {
        // The same value is used as the resource id in the bind reports.
        final int weituoLoginFlag = 2940;
        SimpleWeituoLogin.LoginParam loginParams = new SimpleWeituoLogin.LoginParam();
        loginParams.type = 4;
        loginParams.extra = dialogType;
        AccountManager3.getInstance().login(accountInfo, false, weituoLoginFlag, loginParams, true);
    }

    @Override
    public String onComponentCreateCbasId(String cbas_id) {
        if (FingerprintManager2.getInstance().isSupported()) {
            cbasIdPrefix = "jiaoyi_loginset_zw";
        } else {
            cbasIdPrefix = "jiaoyi_loginset_kj";
        }

        dialogCbasPrefix = cbasIdPrefix + "_dialog.";
        return cbasIdPrefix;
    }

    @Override
    public void onWeituoAccountListArrive(boolean isSuccess) {
    }

    @Override
    public void onWeituoAccountListChange() {
        // The refresh is posted to the view's queue so it runs on the UI thread that owns the
        // list.
        this.post(new Runnable() {
            @Override
            public void run() {
                refreshAccountList();
            }
        });
    }

    /**
     * Shows AccountItem rows; setAccounts must be followed by notifyDataSetChanged for the list to
     * redraw.
     */
    public class AccountListAdapter extends BaseAdapter {
        private ArrayList<AccountItem> accounts;

        public void setAccounts(ArrayList<AccountItem> items) {
            accounts = items;
        }

        @Override
        public int getCount() {
            return accounts == null ? 0 : accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return accounts == null ? null : accounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, so ids change whenever the list is rebuilt.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is offered; the inflated layout is cast to
            // BindAccountItemView below.
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(R.layout.view_bind_account_list_item, parent, false);
            }

            final AccountItem item = (AccountItem) getItem(position);
            if (item != null) {
                final BindAccountItemView itemView = (BindAccountItemView) view;
                if (itemView != null) {
                    // Data and listeners are applied again on every bind, because recycled views
                    // still carry the previous row's state.
                    itemView.initData(item, false, null);
                    itemView.initTheme();

                    final TextView bindButton = itemView.getBindButton();
                    if (bindButton != null) {
                        // The bind button is wired only while it is visible. Tapping the row
                        // itself opens the unbind dialog only when that button is gone.
                        if (bindButton.getVisibility() == View.VISIBLE) {
                            bindButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Fingerprint mode takes precedence: the fingerprint must
                                    // verify before onAccountBindClick runs. When neither mode is
                                    // open, a tap does nothing.
                                    if (AccountManager3.getInstance().isFingerprintLoginOpen()) {
                                        if (FingerprintManager2.getInstance().isHardwareAvailable()
                                                && FingerprintManager2.getInstance().hasEnrolledFingerprints()) {
                                            AccountManager3.getInstance().checkFingerprint(getContext(), new FingerprintCheckCallback() {
                                                @Override
                                                public void onFingerprintCheckSuccess(FingerprintResult result) {
                                                    onAccountBindClick(item);
                                                }
                                            }, "");
                                        } else {
                                            FingerprintManager2.getInstance().showTipDialog(1, getContext(), R.string.fp_no_fingerprint_to_bind, true, null);
                                        }
                                    } else if (AccountManager3.getInstance().isQuickLoginOpen()) {
                                        // With only quick login open, the password alone is
                                        // enough. Cancelling the dialog refreshes the list, and
                                        // entering a password saves it and logs in with type 2.
                                        AccountManager3.getInstance().showPasswordDialog(getContext(), new BindAccountCallback() {
                                            @Override
                                            public void onCancel() {
                                                refreshAccountList();
                                            }

                                            @Override
                                            public void onFinish(boolean arg) {
                                            }

                                            @Override
                                            public void onPasswordInput(String pwd) {
                                                int resId = 2940;
                                                String customId = "single.open";
                                                if (FingerprintManager2.getInstance().isSupported()) {
                                                    // On fingerprint-capable devices the id becomes
                                                    // "kjsingle.open" instead of "single.open".
                                                    customId = "kjsingle.open";
                                                }

                                                StatisticsUtil.reportWithTarget(cbasIdPrefix + '.' + customId, resId, null, false, "");
                                                AccountManager3.getInstance().savePassword(MiddlewareProxy.getUserId(), pwd);
                                                loginAccount(item.account, 2);
                                            }
                                        }, "", dialogCbasPrefix, false);
                                    }
                                }
                            });
                        }
                    }

                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bindButton != null) {
                                if (bindButton.getVisibility() == View.GONE) {
                                    showUnbindDialog(item.account);
                                }
                            }
                        }
                    });
                }
            }
            return view;
        }

        /**
         * Runs only after the fingerprint check in getView has succeeded. It reports zwsingle.open
         * and logs in with type 3 after a password when quick login is open, or with type 1
         * directly when it is not.
         */
        private void onAccountBindClick(final AccountItem item) {
            // Quick login is open as well: ask for the password before logging in
            if (AccountManager3.getInstance().isQuickLoginOpen()) {
                AccountManager3.getInstance().showPasswordDialog(getContext(), new BindAccountCallback() {
                    @Override
                    public void onCancel() {
                        // Cancelling rebuilds the list so the row returns to its unbound display.
                        refreshAccountList();
                    }

                    @Override
                    public void onFinish(boolean arg) {
                    }

                    @Override
                    public void onPasswordInput(String pwd) {
                        final int resId = 2940;
                        final String customId = "zwsingle.open";
                        StatisticsUtil.reportWithTarget(cbasIdPrefix + '.' + customId, resId, null, false, "");
                        AccountManager3.getInstance().savePassword(MiddlewareProxy.getUserId(), pwd);
                        loginAccount(item.account, 3);
                    }
                }, "", dialogCbasPrefix, false);
            } else {
                final int resId = 2940;
                final String customId = "zwsingle.open";
                StatisticsUtil.reportWithTarget(cbasIdPrefix + '.' + customId, resId, null, false, "");
                loginAccount(item.account, 1);
            }
        }
    }
}
