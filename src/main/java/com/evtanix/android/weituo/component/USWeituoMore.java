/*
 * A LinearLayout menu page for a trading account whose row set, labels and click targets depend on
 * the account type code. onFinishInflate binds every row, so it must run before initTheme or
 * initData, which dereference those fields. initData chooses which rows are visible, sets red tips
 * from SharedPrefsHelper flags and reloads the optional "new entrance" row from
 * TradeWidgetManager. Clicks go through onClick to handlers that log a statistics event, then
 * either run an ActionRequest through MiddlewareProxy or open a browser page. Account reset runs
 * an HTTP request on an RxJava io thread, handles the reply on the main thread and asks
 * capitalClient to refresh on success; onRemove disposes any request still in flight.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ListMenuItem;
import com.evtanix.android.view.RedTipTextView;
import com.evtanix.android.weituo.hkustrade.UsTradeFirstPage;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import unnamed.BrowserRequest;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.TradeWidgetManager;
import unnamed.ListUtils;
import unnamed.DialogFactory;
import unnamed.ResultCallback;
import unnamed.AccountTypeUtil;
import unnamed.A50CodeList;
import unnamed.BrokerInfoManager;
import unnamed.PasswordResultCallback;
import unnamed.RewardCallback;
import unnamed.PasswordRuleInfo;
import unnamed.QsConfig;
import unnamed.HkAccount;
import unnamed.UsAccount;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.NewEntranceInfo;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.HttpClient2;
import unnamed.StatisticsUtil;
import unnamed.AppContextHolder;
import unnamed.DeviceUtil;
import unnamed.ResourceManager;
import unnamed.AccountInfo2;

/**
 * The "more" menu page for a US trading account. Rows shown and click targets depend on the
 * current account type code from AccountTypeUtil.getWeituoTypeText().
 */
public class USWeituoMore extends LinearLayout implements View.OnClickListener, PageLifecycle {

    /**
     * Optional value set from outside; when it is non-empty, the reset request uses it in place of
     * the account's own getAccount() value.
     */
    private String simulationAccount;
    private RelativeLayout fundCqLayout;
    private RedTipTextView fundCqName;
    private ListMenuItem currencyExchangeItem;
    private View topMargin, middleMargin;
    private ListMenuItem changePasswordItem, callItem;
    private ListMenuItem feedbackItem;
    private Button exitButton;
    private ListMenuItem resetEntry;
    //new entrance
    private RelativeLayout newEntranceLayout;
    private RedTipTextView newEntranceName;

    /**
     * Set in refreshMenuState by comparing ids. onNewEntranceClick reads it to decide whether to
     * store the clicked id.
     */
    private boolean newEntranceUnread = false;
    private NewEntranceInfo newEntranceData;

    /**
     * Asked to reload after a successful reset; it stays null until setCapitalClient is called,
     * and then nothing is refreshed.
     */
    private DataReceiver capitalClient;

    public USWeituoMore(Context context) {
        super(context);
    }

    public USWeituoMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public USWeituoMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every row field is looked up here. The later theme and data methods assume these views
        // exist and are non-null.
        initViews();
    }

    private void initViews() {
        fundCqLayout = (RelativeLayout) findViewById(R.id.us_more_fundcq);
        fundCqLayout.setOnClickListener(this);
        fundCqName = (RedTipTextView) fundCqLayout.findViewById(R.id.menu_name);
        fundCqName.setText(R.string.weituo_firstpage_crj_text);
        currencyExchangeItem = (ListMenuItem) findViewById(R.id.us_currency_exchange);
        currencyExchangeItem.setOnClickListener(this);
        currencyExchangeItem.setValue(R.string.weituo_firstpage_currency_exchange_text, 3723);
        currencyExchangeItem.setSplitViewVisibility(View.GONE);

        topMargin = findViewById(R.id.top_margin);
        changePasswordItem = (ListMenuItem) findViewById(R.id.us_more_changejyPassword);
        changePasswordItem.setOnClickListener(this);
        changePasswordItem.setValue(R.string.wt_menu_modify_jiaoyipasswd, 2797);
        changePasswordItem.setSplitViewVisibility(View.GONE);

        middleMargin = findViewById(R.id.middle_margin);
        feedbackItem = (ListMenuItem) findViewById(R.id.us_more_feedback);
        feedbackItem.setOnClickListener(this);
        feedbackItem.setValue(R.string.wt_menu_freeback, 2369);

        callItem = (ListMenuItem) findViewById(R.id.us_more_call);
        callItem.setOnClickListener(this);
        callItem.setValue(R.string.wt_menu_contact_customer_service, 2609);
        callItem.setSplitViewVisibility(View.GONE);

        exitButton = (Button) findViewById(R.id.exit_btn);
        exitButton.setOnClickListener(this);
    }

    public void showResetEntry() {

        // The first call inflates the ViewStub, which works only once because the stub leaves the
        // hierarchy. It keeps the inflated row, so later calls only make that row visible again.
        if (resetEntry ==null) {
            ViewStub stub = (ViewStub) findViewById(R.id.stub_reset_assets);
            resetEntry = (ListMenuItem)stub.inflate();
            resetEntry.setValue(R.string.click_and_reset_account, 3707);
            resetEntry.setOnClickListener(this);
            initResetEntryStyle();
        } else {
            resetEntry.setVisibility(VISIBLE);
        }
    }

    public void hideResetEntry() {
        if (resetEntry != null) {
            resetEntry.setVisibility(GONE);
        }
    }

    public boolean isShowResetEntry() {
        AccountInfo accountInfo = AccountManager4.getAccount(3);
        // Both checks must pass: account 3 must have type code 90008, and its broker config must
        // exist with its flag set; any other case returns false.
        boolean isUSSimu = accountInfo != null && TextUtils.equals(accountInfo.u(), "90008");
        if (isUSSimu) {
            QsConfig qsConfig = BrokerInfoManager.getInstance().getQsConfig(accountInfo.u());
            return qsConfig != null && qsConfig.h;
        }
        return false;
    }

    private void initResetEntryStyle() {
        if (resetEntry != null) {
            resetEntry.initDisplayAndBg();
            resetEntry.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.weituo_firstpage_menu_item_seletor));
        }
    }

    private void updateNewEntrance() {

        // The entrance shows only when data exists, isShow() is true and the status is exactly
        // "0"; otherwise any visible layout is hidden.
        if (shouldShowNewEntrance()) {
            // The layout is looked up and its click listener attached only on the first show;
            // later shows just refresh the name text.
            if (newEntranceLayout == null) {
                newEntranceLayout = (RelativeLayout) findViewById(R.id.us_more_new_entrance);
                newEntranceLayout.setOnClickListener(this);
                newEntranceName = (RedTipTextView) findViewById(R.id.new_entrance_name);
                newEntranceName.setText(newEntranceData.getName());
            } else {
                newEntranceName.setText(newEntranceData.getName());
            }

            if (null != newEntranceLayout && newEntranceLayout.getVisibility() == View.GONE) {
                newEntranceLayout.setVisibility(View.VISIBLE);
            }
            // Each time the entrance is shown, its id is stored under the "usmore" key. The red
            // tip is driven by a different key, "lastshow_id", which is written only on click.
            SharedPrefsHelper.putString("sp_hkus_new_entrance_lastshow_id", "sp_key_hkus_new_entrance_usmore", newEntranceData.getId());

        } else {
            if (null != newEntranceLayout && newEntranceLayout.getVisibility() == View.VISIBLE) {
                newEntranceLayout.setVisibility(View.GONE);
            }
        }
    }

    private boolean shouldShowNewEntrance() {
        return newEntranceData != null && newEntranceData.isShow() && "0".equals(newEntranceData.getStatus());
    }

    private void applyNewEntranceTheme() {
        // Theme colours apply only while the entrance is visible, so a hidden entrance keeps its
        // old styling until the next load shows it.
        if (newEntranceLayout != null && newEntranceLayout.getVisibility() == View.VISIBLE) {
            newEntranceLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.weituo_firstpage_menu_item_seletor));
            ImageView ivArrow = (ImageView) newEntranceLayout.findViewById(R.id.imageright);
            if (ivArrow != null) {
                ivArrow.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.weituo_chaxun_arrow));
            }
            newEntranceName.setTextColor(ThemeManager.getColor(getContext(),R.color.text_dark_color));
            View view = newEntranceLayout.findViewById(R.id.line);
            if (view != null) {
                view.setBackgroundColor(ThemeManager.getColor(getContext(),R.color.list_divide_color));
            }
        }

    }


    public void initTheme() {
        // The selector drawable is resolved once and reused as the background of every row below.
        int menuItemBackground = ThemeManager.getDrawableRes(getContext(),R.drawable.weituo_firstpage_menu_item_seletor);

        fundCqName.setTextColor(ThemeManager.getColor(getContext(),R.color.text_dark_color));
        ImageView fundCqIv = (ImageView) fundCqLayout.findViewById(com.horcrux.svg.R.id.image);
        if (fundCqIv != null) {
            fundCqIv.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.weituo_chaxun_arrow));
        }
        View redTipTextView = fundCqLayout.findViewById(R.id.split);
        if (redTipTextView != null) {
            redTipTextView.setBackgroundColor(ThemeManager.getColor(getContext(),R.color.list_divide_color));
        }

        fundCqLayout.setVisibility(View.VISIBLE);
        fundCqLayout.setBackgroundResource(menuItemBackground);

        // The password row's label depends on the current type, so it is set again on each theme
        // pass before the row restyles itself.
        setChangePasswordText(AccountTypeUtil.getWeituoTypeText());
        changePasswordItem.initDisplayAndBg();
        feedbackItem.initDisplayAndBg();
        callItem.initDisplayAndBg();
        callItem.setBackgroundResource(menuItemBackground);
        changePasswordItem.setBackgroundResource(menuItemBackground);
        currencyExchangeItem.initDisplayAndBg();
        currencyExchangeItem.setBackgroundResource(menuItemBackground);

        feedbackItem.setBackgroundResource(menuItemBackground);
        exitButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.wt_red_corner_button_background));
        setBackgroundColor(ThemeManager.getColor(getContext(),R.color.global_bg));

        // The reset row is styled here only if it has already been inflated; showResetEntry styles
        // it when it inflates it later.
        initResetEntryStyle();
    }

    /**
     * 跳转到呼叫页面
     */
    private void callCustomerService() {
        String type = AccountTypeUtil.getWeituoTypeText();
        StatisticsUtil.b(AccountTypeUtil.getStatisticsTag("bdkfdh")); // 呼叫客服
        AccountTypeUtil.callCustomerService(type, getContext());
    }


    @Override
    public void onClick(View v) {
        String currentType = AccountTypeUtil.getWeituoTypeText();
        // With no current account type every click is ignored, including the exit button.
        if(TextUtils.isEmpty(currentType)){
            return;
        }
        if (v == fundCqLayout) {
            openFundTransfer(currentType);
        } else if (v == newEntranceLayout) {
            onNewEntranceClick();
        } else if (v == exitButton) {
            onExitClick(currentType);
        } else if(v instanceof ListMenuItem) {
            onMenuItemClick(v, currentType);
        }
    }

    private void openFundTransfer(@NonNull String currentType) {

        final Action2 fundMgrRequest = A50CodeList.getFundTransferAction();
        // The key includes the type, so each account type has its own "read" flag; for example
        // type "90005" gives "sp_key_hkus_rt_crj_status90005". initData reads the same key to hide
        // the fund row's red tip.
        final String fundCRJMenuUnReadSPKey = "sp_key_hkus_rt_crj_status" + currentType;
        // The row is marked read before the action runs, so the next initData hides the tip even
        // if no action exists.
        SharedPrefsHelper.putBoolean(this.getContext(), "sp_status", fundCRJMenuUnReadSPKey, true);
        StatisticsUtil.b(new Object[]{String.format("cunquzijin.%s", currentType)}); // 存取资金
        if (fundMgrRequest != null) {
            MiddlewareProxy.executorAction(fundMgrRequest);
        }
    }

    private void onNewEntranceClick() {
        StatisticsUtil.b("laohujiangli");
        // Stores the clicked id under the key that refreshMenuState compares against, so the red
        // tip clears on the next refresh.
        if (newEntranceUnread) {  //点击之后设置为已处理
            SharedPrefsHelper.putString("sp_hkus_new_entrance_lastshow_id", "sp_key_hkus_new_entrance_lastshow_id",
                    newEntranceData.getId());
        }
        String url = newEntranceData.getUrl();
        ResultCallback callback = new RewardCallback(url);
        openBrowserWithCallback(url, newEntranceData.getName(),callback);
    }

    private void onExitClick(String currentType) {
        showExitDialog();
        StatisticsUtil.b(String.format("tuichuweituo.%s", currentType));
    }

    private void onMenuItemClick(View v, String currentType) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.reset_assets_layout:
                showResetAccountDialog();
                break;
            case R.id.us_currency_exchange:
                StatisticsUtil.a("rukou", new StatParam(String.valueOf(3723)));
                MiddlewareProxy.executorAction(new ActionRequest(1, 3723, false));
                break;
            case R.id.us_more_call:
                StatisticsUtil.b(new Object[]{String.format("lianxikefu.%s", currentType)});
                callCustomerService();
                break;
            case R.id.us_more_changejyPassword:
                onChangePasswordClick(currentType);
                break;
            case R.id.us_more_feedback:
                StatisticsUtil.a("fankui", new StatParam(String.valueOf(2804)));
                ActionRequest feedbackAction = new ActionRequest(1, 2804, false);
                String title = this.getContext().getResources().getString(R.string.feedback_and_help_title);
                String url = ResourceManager.getInstance().getString(R.string.feedback_and_help_page_url);
                feedbackAction.setParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(title, url, "no")));
                MiddlewareProxy.executorAction(feedbackAction);
                break;
        }
    }

    private void onChangePasswordClick(String currentType) {
        // With no password rule for this type nothing happens at all, not even the statistics
        // event.
        PasswordRuleInfo info = (PasswordRuleInfo) A50CodeList.getPasswordRule(currentType);
        if (null != info) {
            StatisticsUtil.b(String.format("xiugaijiaoyimima.%s", currentType));
            // Type 90007 calls customer service instead of changing the password. After that only
            // 90004, 90001, 90005 and 90009 have a branch, and other types do nothing. The url and
            // title are used only by the 90005 branch.
            if (TextUtils.equals("90007", currentType)) {
                AccountTypeUtil.callCustomerService(currentType, getContext());
            } else {

                String url = getResources().getString(info.getUrlRes());
                String title = getResources().getString(R.string.wt_menu_modify_jiaoyipasswd);

                if (currentType.equals("90004")) {
                    MiddlewareProxy.executorAction(new ActionRequest(1, 2912));
                } else if ("90001".equals(currentType)) {
                    MiddlewareProxy.executorAction(new ActionRequest(1, 2912));
                } else if ("90005".equals(currentType)) {
                    ResultCallback callback = new PasswordResultCallback(url);
                    openBrowserWithCallback(url, title, callback);
                } else if ("90009".equals(currentType)) {
                    ActionRequest request = (ActionRequest) A50CodeList.getChangePasswordAction();
                    MiddlewareProxy.executorAction(request);
                }
            }
        }

    }

    private void openBrowserWithCallback(String url, String title, ResultCallback callback) {
        // Browser pages open through ActionRequest 2918 with an EQGotoParam of type 19 wrapping
        // the page details and callback.
        ActionRequest actionRequest = new ActionRequest(1, 2918);
        BrowserRequest request = new BrowserRequest(CommonBrowserLayout.createCommonBrowserEnity(title, url), callback);
        actionRequest.setParam(new EQGotoParam(19, request));
        MiddlewareProxy.executorAction(actionRequest);
    }

    public void showResetAccountDialog() {
        Context context = getContext();
        final Dialog dialog = DialogFactory.createDialog(context, context.getString(R.string.reset_account), context.getString(R.string.reset_account_content),
                context.getString(R.string.cancel), context.getString(R.string.ok_str));
        if (dialog != null) {
            // 取消
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // 确认
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The reset request starts before the dialog closes; the result comes back
                    // later on the main thread.
                    requestResetAccount();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private Disposable resetDisposable;

    private void requestResetAccount() {
        // The blocking HTTP call runs on the io scheduler and the result is handled on the main
        // thread. The Disposable is kept so onRemove can cancel it.
        resetDisposable = getResetAccountObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleResult((JSONObject) o);
            }

            public void handleResult(JSONObject jsonObject) {
                // A missing errorcode defaults to 1 and counts as failure, so only an explicit 0
                // is treated as success.
                if (jsonObject != null && jsonObject.optInt("errorcode", 1) == 0) {
                    //重置成功 刷新账单信息
                    requestCapitalRefresh();
                } else {
                    // A missing errormsg gives an empty string, which makes showResetAccountError
                    // fall back to its default text.
                    showResetAccountError(jsonObject == null ? "" : jsonObject.optString("errormsg"));
                }
            }
        });
    }


    private Observable<JSONObject> getResetAccountObservable() {
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(ObservableEmitter<JSONObject> emitter) {
                AccountInfo accountInfo = AccountManager4.getAccount(3);
                // The account type is checked again when the request runs. If it does not match,
                // nothing is emitted, so neither the success nor the error path runs.
                boolean isUSSimu = accountInfo != null && TextUtils.equals("90008", accountInfo.u());
                if (isUSSimu) {
                    String accountName = ResourceManager.getInstance().getString(R.string.reset_simulation_account);
                    String simulateAccount = USWeituoMore.this.simulationAccount;
                    // A non-empty simulationAccount overrides the account's own getAccount() value when the
                    // request string is filled in.
                    String key = String.format(accountName, TextUtils.isEmpty(simulateAccount) ? accountInfo.getAccount() : simulateAccount, MiddlewareProxy.getUserId(), DeviceUtil.getDeviceId());
                    // This blocking request is allowed here only because subscribeOn moves it off
                    // the main thread.
                    JSONObject jsonObject = HttpClient2.create().url(key).withContext(AppContextHolder.getContext()).execute();
                    // Nothing is delivered if the subscription was disposed by onRemove, or if the
                    // response is null.
                    if (!emitter.isDisposed() && jsonObject != null) {
                        emitter.onNext(jsonObject);
                        emitter.onComplete();
                    }
                }
            }
        });
    }

    /**
     * 请求美港重置资金刷新
     */
    private void requestCapitalRefresh() {
        // Does nothing unless setCapitalClient has been called.
        if (capitalClient != null) {
            capitalClient.request();
        }
    }

    private void showResetAccountError(String errorMsg) {
        Context context = getContext();
        // An empty message is replaced by the default reset-error string.
        final Dialog dialog = DialogFactory.createPromptDialog(context, TextUtils.isEmpty(errorMsg) ?
                        context.getString(R.string.reset_account_error) : errorMsg,
                context.getString(R.string.ok_str), 15);
        if (dialog != null) {
            // 确认
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    public int OnNotifyProcess(String notice) {
        return 0;
    }

    public void initData() {
        // The new-entrance state is refreshed first, then the red tip and visibility of the fixed
        // rows.
        refreshMenuState();
        String currentType = AccountTypeUtil.getWeituoTypeText();
        boolean fundCRJMenuIsRead = false;
        if (!TextUtils.isEmpty(currentType)) {
            // The flag becomes true once the fund row is clicked. With an empty type, or nothing
            // stored, it stays false and the red tip shows.
            fundCRJMenuIsRead = SharedPrefsHelper.getBoolean("sp_status", "sp_key_hkus_rt_crj_status" + currentType, false);
        }
        fundCqName.setRedTipVisibility(fundCRJMenuIsRead ? View.INVISIBLE : View.VISIBLE);
        updateMenuVisibility(currentType);
    }

    private void setChangePasswordText(String accountType) {
        if ("90009".equals(accountType)) {
            changePasswordItem.setValue(R.string.wt_menu_modify_pwdrelate, 2797);
        } else {
            changePasswordItem.setValue(R.string.wt_menu_modify_jiaoyipasswd, 2797);
        }
    }

    public void setSimulationAccount(String simulationAccount) {
        this.simulationAccount = simulationAccount;
    }

    private void updateMenuVisibility(String currentType) {
        // Type 90008 hides every row except feedback, along with both margins and the feedback
        // split line.
        if (TextUtils.equals("90008", currentType)) {
            fundCqLayout.setVisibility(View.GONE);
            final View split = fundCqLayout.findViewById(R.id.split);
            split.setVisibility(View.GONE);
            currencyExchangeItem.setVisibility(View.GONE);
            changePasswordItem.setVisibility(View.GONE);
            callItem.setVisibility(View.GONE);
            feedbackItem.setSplitViewVisibility(View.GONE);
            topMargin.setVisibility(View.GONE);
            middleMargin.setVisibility(View.GONE);
        } else {
            // For every other type the fund, password and call rows show. Currency exchange and
            // the fund split stay hidden unless the type is 90005, which shows both.
            fundCqLayout.setVisibility(View.VISIBLE);
            final View split = fundCqLayout.findViewById(R.id.split);
            split.setVisibility(View.GONE);
            currencyExchangeItem.setVisibility(View.GONE);
            changePasswordItem.setVisibility(View.VISIBLE);
            feedbackItem.setSplitViewVisibility(View.VISIBLE);
            callItem.setVisibility(View.VISIBLE);
            topMargin.setVisibility(View.VISIBLE);
            middleMargin.setVisibility(View.VISIBLE);

            if (TextUtils.equals(currentType, "90005")) {
                currencyExchangeItem.setVisibility(View.VISIBLE);
                split.setVisibility(View.VISIBLE);
            }
        }
    }


    private void refreshMenuState() {
        // When TradeWidgetManager is disabled the entrance is only hidden; no data is loaded and
        // no account is passed on.
        if (TradeWidgetManager.getInstance().isEnabled()) {
            initLastShownId();
            loadNewEntrance();
            String lastShownId = SharedPrefsHelper.getString(
                    "sp_hkus_new_entrance_lastshow_id", "sp_key_hkus_new_entrance_lastshow_id");
            if (null != newEntranceLayout &&
                    newEntranceLayout.getVisibility() == View.VISIBLE) {
                // The tip shows when the current id differs from the id stored on the last click.
                // For example, stored "12" and current "15" means unread; with nothing stored,
                // equals(null) is false, so it also counts as unread.
                newEntranceUnread = !newEntranceData.getId().equals(lastShownId);
                newEntranceName.setRedTipVisibility(newEntranceUnread ?
                        View.VISIBLE : View.INVISIBLE);
            }
            // The account info may be null when AccountManager4.getAccount(2) returns nothing, and it is
            // passed on as is.
            TradeWidgetManager.getInstance().setAccount(getWeiTuoYYbInfo());
        } else {
            if (null != newEntranceLayout && newEntranceLayout.getVisibility() == View.VISIBLE) {
                newEntranceLayout.setVisibility(View.GONE);
            }
        }
    }


    private void loadNewEntrance() {

        // This may return null; updateNewEntrance then treats the entrance as not shown and hides
        // it.
        newEntranceData = TradeWidgetManager.getInstance().getNewEntrance();
        updateNewEntrance();
        applyNewEntranceTheme();
    }

    private void initLastShownId() {
        String lastShownId = SharedPrefsHelper.getString("sp_hkus_new_entrance_lastshow_id", "sp_key_hkus_new_entrance_usmore");
        // "-999" is written only when nothing is stored, so an existing id is never overwritten.
        if (lastShownId == null) {
            SharedPrefsHelper.putString("sp_hkus_new_entrance_lastshow_id", "sp_key_hkus_new_entrance_usmore", "-999");
        }
    }


    private AccountInfo2 getWeiTuoYYbInfo() {
        AccountInfo info = AccountManager4.getAccount(2);
        if (info != null) {
            // Returns null when account 2 is absent.
            return info.q();
        }
        return null;
    }

    private void showExitDialog() {
        String title = getResources().getString(R.string.system_info);
        StringBuffer sb = new StringBuffer();
        // The message depends on the account subclass; for any other type the dialog content is
        // empty.
        AccountInfo info = AccountManager4.getAccount(119);
        if (info instanceof HkAccount) {
            sb.append(getResources().getString(R.string.hkustrade_transaction_exit_hk_account));
        } else if (info instanceof UsAccount) {
            sb.append(getResources().getString(R.string.hkustrade_transaction_exit_us_account));
        }
        String content = sb.toString();
        String negative = getResources().getString(R.string.button_cancel);
        String positive = getResources().getString(R.string.button_ok);

        final Dialog dialog = DialogFactory.createDialog(getContext(), title, content, negative, positive);
        ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Confirming resets the trading state, then closes the dialog.
                ListUtils.resetWeituoState();
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        dialog.show();
    }

    public void setCapitalClient(UsTradeFirstPage.CapitalDataReceiver capitalClient) {
        this.capitalClient = capitalClient;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {
        // Disposing a request still in flight makes the emitter's isDisposed check skip delivery,
        // so no result handler runs after the page is removed.
        if (resetDisposable != null && !resetDisposable.isDisposed()) {
            resetDisposable.dispose();
        }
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

    }
}
