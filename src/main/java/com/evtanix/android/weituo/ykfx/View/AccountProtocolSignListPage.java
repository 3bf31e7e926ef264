/*
 * Shows the accounts that still need the agreement signed and lets the user agree, skip, or open
 * the agreement statement. parseRuntimeParam takes an AccountSignData that sets the accounts,
 * whether the skip button shows and the sign mode, and onForeground then rebuilds the list from
 * them. Pressing the sure button sends a sign request through CapitalSyncManager and disables the
 * button until the success or fail callback enables it again; on success the page then queries
 * sign status and leaves. The page registers with CapitalSyncManager when inflated and unregisters
 * in onRemove, and the adapter redraws once every listed account reports its bitmap loaded.
 */
package com.evtanix.android.weituo.ykfx.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.android.weituo.weituologin.BindAccountItemView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.AccountCache;
import unnamed.AccountFilter;
import unnamed.AccountHelper;
import unnamed.AccountInfo;
import unnamed.AccountItem;
import unnamed.AgreementCallback;
import unnamed.CapitalSyncManager;
import unnamed.CommonDialog;
import unnamed.ComponentContainerListener;
import unnamed.DialogFactory;
import unnamed.PageLifecycle;
import unnamed.ResourceManager;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;
import unnamed.TradeAccountManager;
import unnamed.TradeNavigator;
import unnamed.YkDataRecord;

/**
 * 挂靠协议同意授权
 */
public class AccountProtocolSignListPage extends RelativeLayout implements View.OnClickListener, TitleBar.BackActionListener,
        PageLifecycle, ComponentContainerListener, AccountCache.BitmapLoadListener, AgreementCallback {
    /**
     * 供外部设置账户数据
     */
    public static class AccountSignData {
        private List<AccountInfo> accounts;
        private int signCount;//需要签约的账户数量
        /**
         * Sign mode: modes 1 and 4 leave the page through TradeNavigator, and any other value
         * leaves through the action in handleBack.
         */
        private int mode;
        List<AccountInfo> getAccounts() {
            return accounts;
        }

        public void setAccounts(List<AccountInfo> accounts) {
            this.accounts = accounts;
        }

        int getSignCount() {
            return signCount;
        }

        public void setSignCount(int signCount) {
            this.signCount = signCount;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }

    private TextView tipText,tipXieyiText;
    private SignAccountAdapter signAdapter;
    private Button sureButton;
    private Button jumpButton;
    private List<AccountInfo> accounts;
    /**
     * Set from signCount, so the skip button shows only when at least two accounts need signing; a
     * count of 1 hides it.
     */
    private boolean showJump;
    private int signMode;
    
    /**
     * Runs 300 ms after onForeground so that the page holds focus and onKeyDown receives the back
     * key.
     */
    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            setFocusableInTouchMode(true);
            setFocusable(true);
            requestFocus();
        }
    };

    public AccountProtocolSignListPage(Context context) {
        super(context);
    }

    public AccountProtocolSignListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountProtocolSignListPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initTheme();
        // Registers this page for agreement callbacks; onRemove undoes the registration.
        CapitalSyncManager.register(this);
    }

    private void initViews() {
        tipText = (TextView) findViewById(R.id.tip_txt);
        tipXieyiText = (TextView) findViewById(R.id.tip_xieyi_txt);

        signAdapter = new SignAccountAdapter();
        ((ListView) findViewById(R.id.bindlist)).setAdapter((BaseAdapter) signAdapter);

        sureButton = (Button) findViewById(R.id.btn_bindsure);
        sureButton.setOnClickListener(this);

        jumpButton = (Button) findViewById(R.id.btn_bindjump);
        jumpButton.setOnClickListener(this);
        tipXieyiText.setOnClickListener(this);
    }


    private void initTheme() {
        int bgColor = ThemeManager.getColor(getContext(), R.color.global_bg);
        int textColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        setBackgroundColor(bgColor);
        tipText.setTextColor(textColor);
        sureButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_btn_bg));
        jumpButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.feedback_jump_btn_bg));

        // Colors the first and last characters with the default text color and everything between
        // them in blue; for text of length 8 the spans cover 0–1, 1–7 and 7–8.
        SpannableString spannable = new SpannableString(tipXieyiText.getText());
        int colorNew = ThemeManager.getColor(getContext(), R.color.new_blue);
        int colorDef = ThemeManager.getColor(getContext(), R.color.text_light_color);
        spannable.setSpan(new ForegroundColorSpan(colorDef), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(colorNew), 1, spannable.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(colorDef), spannable.length() - 1, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipXieyiText.setText(spannable, TextView.BufferType.SPANNABLE);
        tipXieyiText.setTextColor(colorNew);
    }

    /**
     * 根据传入的账户刷新列表
     */
    private void refreshAccounts() {
        jumpButton.setVisibility(showJump ? View.VISIBLE : View.GONE);
        List<AccountItem> items = new ArrayList<>();
        // Each non-null account becomes a checked, non-editable row; null entries are skipped, and
        // a null or empty list gives an empty adapter.
        if (accounts != null && accounts.size() > 0) {
            for (AccountInfo accountInfo : accounts) {
                if (accountInfo != null) {
                    AccountItem item = new AccountItem();
                    item.checked = true;
                    item.account = accountInfo;
                    item.accountId = accountInfo.getAccountId();
                    item.accountName = accountInfo.getAccountName();
                    item.editable = false;
                    item.qsName = accountInfo.getQsName();
                    items.add(item);
                }
            }
        }
        // Replaces the adapter's list reference, then notifies so the ListView redraws.
        signAdapter.setItems(items);
        signAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String data) {
        return 0;
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onBackground() {
        // Drops the title bar's back listener while the page is in the background so back actions
        // no longer reach it; onForeground sets it again.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null){
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onForeground() {
        // Each return to the foreground re-reads the theme, rebuilds the list from the last parsed
        // params and enables the sure button again.
        initTheme();
        refreshAccounts();
        sureButton.setEnabled(true);
        postDelayed(focusRunnable,300);

        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null){
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here and always returns true; other keys go to the default handling.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void handleBack(){
        // Modes 1 and 4 navigate through TradeNavigator with the current account, telling it
        // whether signing is still needed; every other mode runs the action request instead.
        if (signMode == 1 || signMode == 4){
            boolean isBackCFW = AccountHelper.isNeedSign();
            TradeNavigator.navigate(TradeAccountManager.getInstance().getCurrentAccount(), getContext(), 5, isBackCFW);
        }else {
            MiddlewareProxy.executorAction(new ActionRequest(1, 2644));
        }
    }

    @Override
    public void onRemove() {
        CapitalSyncManager.unregister(this);
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Only a value of type 53 holding an AccountSignData is accepted; anything else leaves the
        // previous accounts, skip flag and mode unchanged.
        if (eqParam != null && eqParam.getValueType() == 53
                && eqParam.getValue() instanceof AccountSignData) {
            AccountSignData signData = (AccountSignData) eqParam.getValue();
            if (signData != null) {
                this.accounts = signData.getAccounts();
                this.showJump = signData.getSignCount() >= 2;
                this.signMode = signData.getMode();
            }
        }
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
    public void onClick(View v) {
        // Logged on every click, including taps on the statement text.
        StatisticsUtil.logEvent("wancheng");
        if (v == sureButton) {
            // Sends the sign request for all listed accounts, then disables the button to block a
            // second submit while a callback is pending.
            CapitalSyncManager.syncSign(accounts, "2");
            sureButton.setEnabled(false);
        } else if (v == jumpButton) {
            handleJumpClick();
        } else if (tipXieyiText == v) {
            openStatementPage();
        }
    }

    @Override
    public void notifyYKAgreementSetSuccess(String userId, boolean isAllSafe) {//授权同意成功
        // Enables the button again, queries the new sign status, then leaves the page the same way
        // the skip button would.
        sureButton.setEnabled(true);
        querySignStatus();
        handleJumpClick();
    }

    @Override
    public void notifyYKAgreementSetFail(String error) {//授权同意失败
        sureButton.setEnabled(true);
        showErrorDialog(error);
    }

    @Override
    public void notifyYKAgreementTimeOut(String error) {

    }

    /**
     * 打开公众号挂靠声明
     */
    private void openStatementPage() {
        Action2 action = new ActionRequest(0, 2804);
        EQParam tmpParam = new EQGotoParam(19,
                null);


        // Takes the version of the first account with non-empty Yk data; when there is none, an
        // empty string is formatted into the statement url.
        String version = getAccountXieYiVersion();
        //声明地址
        String url = String.format(ResourceManager.getInstance().getString(R.string.weituo_ykfx_statement_url), version);

        tmpParam.setValue(CommonBrowserLayout.createCommonBrowserEnity(getContext().getResources().getString(R.string.banding_xy_title),
                url, "no"));
        action.setParam(tmpParam);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * 点击跳过
     */
    private void handleJumpClick(){
        // For modes 1 and 4 this navigates exactly as handleBack does, and otherwise calls
        // handleBack, so skipping and going back end the same way.
        if (signMode == 1 || signMode == 4){
            boolean isBackCFW = AccountHelper.isNeedSign();
            TradeNavigator.navigate(TradeAccountManager.getInstance().getCurrentAccount(), getContext(), 5, isBackCFW);
        } else {
            handleBack();
        }
    }

    private void querySignStatus() {
        // Same sync call as the sure button but with "1" and an extra argument; here it refreshes
        // the status after a successful sign.
        CapitalSyncManager.syncSign(accounts, "1", 1);
    }

    /**
     * 获取挂靠账户协议版本号
     */
    private String getAccountXieYiVersion() {
        if (accounts != null && accounts.size() > 0) {
            for (AccountInfo accountInfo : accounts) {
                YkDataRecord ykRecord = AccountFilter.getYkData(accountInfo);
                if (ykRecord != null && !TextUtils.isEmpty(ykRecord.xieyiVersion)) {
                    return ykRecord.xieyiVersion;
                }
            }
        }
        return "";
    }

    /**
     * 授权失败弹窗提示
     */
    private void showErrorDialog(String msg){
        final CommonDialog dialog = DialogFactory.createDialog(getContext(), getResources().getString(R.string.revise_notice),
                (CharSequence) msg, getResources().getString(R.string.button_ok));
        // The dialog's ok button only dismisses it; a null dialog means nothing is shown.
        if (dialog != null){
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onBackAction() {
        handleBack();
    }

    @Override
    public void onBitmapDownloadComplete(Bitmap bitmap) {
        // Redraws only after every listed account's image is loaded, so each partial download does
        // not refresh the list on its own; post runs the refresh on the view's UI thread.
        if (allAccountsReady()) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    signAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private boolean allAccountsReady() {
        // Returns true when the adapter or its items are missing or empty, and skips rows that
        // have no account; any account not yet loaded makes it false.
        if (signAdapter != null) {
            List<AccountItem> items = signAdapter.items;
            if (items != null && items.size() > 0) {
                for (AccountItem item : items) {
                    AccountInfo account = item.account;
                    if (account != null) {
                        if (!AccountCache.getInstance().isLoaded(getContext(), account.getAccountId())) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }


    /**
     * Inner class so that getView can reach the page's context and pass the page as the listener
     * to each row.
     */
    public class SignAccountAdapter extends BaseAdapter {
        private List<AccountItem> items;

        void setItems(List<AccountItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Position is not range-checked, so it must be below getCount.
            return this.items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are not used, so every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Reuses a recycled view when one is given; otherwise it inflates the row layout,
            // whose root is cast to BindAccountItemView below.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(
                        R.layout.view_bind_account_list_item, parent, false);
            }

            // Reads through the page's signAdapter field, which is this same adapter instance, set
            // in initViews.
            AccountItem item = (AccountItem) signAdapter.getItem(position);
            if (item != null) {
                BindAccountItemView bindAccountItemView = (BindAccountItemView) view;
                if (bindAccountItemView != null) {
                    bindAccountItemView.initData(item, false, AccountProtocolSignListPage.this);
                    bindAccountItemView.initTheme();
                }
            }

            return view;
        }
    }

}
