/*
 * Shows the home screen for a simulated-trading account: division name, logo, rank, capital
 * figures and a row of trade menu entries. When the page comes to the foreground,
 * refreshOnForeground runs the guide, login-tip and login checks and then may call request().
 * request() has MoniHomeDataLoader fetch data for the id from getRequestYYBId(), and the results
 * come back as Messages on a main-looper Handler that sends them to view updates, bind handling,
 * dialogs or toasts. yybIdOverride, points and a pending action id and url set by
 * parseRuntimeParam are shared across these paths. EventBus subscriptions made in onFinishInflate
 * feed account changes, point rewards, login refreshes and guide visibility back in, and onRemove
 * undoes them.
 */
package com.evtanix.android.weituo.moni;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.manager.MoniPageDataManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQTechStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import unnamed.AccountListCache;
import unnamed.AccountListLoader;
import unnamed.AccountProvider;
import unnamed.MoniStatistics;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.AsyncExecutor;
import unnamed.BindCache;
import unnamed.BindListener;
import unnamed.BindManager;
import unnamed.BindRequestHandler;
import unnamed.BottomBarHost;
import unnamed.YybIdChangeEvent;
import unnamed.ComponentContainerListener;
import unnamed.ComponentRegistry;
import unnamed.CommonDialog;
import unnamed.DateUtils;
import unnamed.DefaultAccountEvent;
import unnamed.DialogFactory2;
import unnamed.DimenUtil;
import unnamed.EventBus;
import unnamed.GuideManager;
import unnamed.GuideShowEvent;
import unnamed.GuideVisibleEvent;
import unnamed.LoginManager;
import unnamed.LoginRefreshEvent;
import unnamed.LoginStateChecker;
import unnamed.MainThreadHelper;
import unnamed.MarketplaceGuideEvent;
import unnamed.MoniData;
import unnamed.PageLifecycle;
import unnamed.RewardRefreshEvent;
import unnamed.Action2;
import unnamed.MoniHomeDataLoader;
import unnamed.ReloadEvent;
import unnamed.ResourceManager;
import unnamed.ServerTime;
import unnamed.UserManager;
import unnamed.SharedPrefsUtil;
import unnamed.SpecialAccountEvent;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.TitleStruct;
import unnamed.TradeStateManager;
import unnamed.TradeUtil;
import unnamed.UrlUtils;
import unnamed.UserChangeListener;
import unnamed.UserInfoManager;
import unnamed.XmlResult;
import unnamed.YybInfoManager;

public class WeituoMoniHome extends ScrollView implements View.OnClickListener, View.OnTouchListener,
        PageLifecycle, ComponentContainerListener, BottomBarHost,
        UserChangeListener {

    /**
     * Message codes for the loader's Handler below; codes 1, 2 and 3 are matched there as bare
     * literals.
     */
    public static final int HANDLER_EVENT_KEY_REFRESH_VIEW = 4;
    public static final int HANDLER_EVENT_KEY_SHOW_DIALOG = 5;

    private ViewWeituoMoniCapital capitalView;
    private WeituoMoniPointsCapitalView pointsCapitalView;
    private LinearLayout loginLayout;
    private View parentView;
    private TextView accountAccessTypeText;

    private ImageView logoImage;
    private TextView divisionNameText;
    private TextView rankText;
    private View changeAccountClickZone;
    private ImageView changeAccountGuideImage;
    /**
     * Last account id received through YybIdChangeEvent, so a repeated event with the same id does
     * not reset yybIdOverride again.
     */
    private String yybIdCache;
    /**
     * When non-empty, this wins over the bind manager's default in getRequestYYBId. It is set from
     * a trimmed string runtime param or by resetToDefaultYybId, and cleared at the end of
     * onForeground, after which replies are checked against the default id again.
     */
    private String yybIdOverride;
    /**
     * Null until refreshPoints or refreshAddPoints stores a value; it is handed as is to
     * pointsCapitalView.setData, so that view can receive null.
     */
    private Integer points;  // 积分

    /**
     * Zero means no pending action. parseRuntimeParam sets this and pendingUrl from an Integer
     * param, and executePendingAction consumes them on the next onForeground and resets them to 0
     * and "".
     */
    private int pendingActionId = 0;
    private String pendingUrl = "";
    /**
     * Set when the login button of the login tip dialog is pressed, so the dismiss listener skips
     * close tracking and does not run refreshOnForeground again.
     */
    private boolean loginClicked = false;

    private LinearLayout buyMenu;
    private ImageView buyMenuImage;
    private TextView buyMenuText;
    private LinearLayout saleMenu;
    private ImageView saleMenuImage;
    private TextView saleMenuText;
    private LinearLayout withdrawalMenu;
    private ImageView withdrawalMenuImage;
    private TextView withdrawalMenuText;
    private LinearLayout tradeRecordMenu;
    private ImageView tradeRecordMenuImage;
    private TextView tradeRecordMenuText;
    private LinearLayout assetAnalysisMenu;
    private ImageView assetAnalysisMenuImage;
    private TextView assetAnalysisMenuText;

    /**
     * Every message first calls finishRefresh, so a pull-to-refresh spinner stops whatever the
     * outcome, including toasts and errors.
     */
    private MoniHomeDataLoader requestManager = new MoniHomeDataLoader(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finishRefresh();

            switch (msg.what) {
                // Default account data. It is applied only if the reply's yybId matches the id
                // currently requested, so a late reply for another account is dropped;
                // sendPendingEvent then picks a guide or account event.
                case 2: {
                    BindListener binding = (BindListener) msg.obj;
                    if (isCurrentYybData(binding)) {
                        setDefaultMoniView(binding);
                        sendPendingEvent();
                    }
                }
                break;
                // Full refresh of title, rank and capital, with the same stale-reply check as code
                // 2.
                case HANDLER_EVENT_KEY_REFRESH_VIEW: {
                    BindListener binding = (BindListener) msg.obj;
                    if (isCurrentYybData(binding)) {
                        refreshMoniView(binding);
                    }
                }
                break;
                // Passed on without the id check; BindRequestHandler decides the follow-up through
                // the callback from createResultCallback.
                case 1: {
                    BindListener binding = (BindListener) msg.obj;
                    handleRequestData(binding);
                }
                break;
                case HANDLER_EVENT_KEY_SHOW_DIALOG: {
                    MiddlewareProxy.getmRuntimeDataManager();
                    createBindMobileDialog(getContext().getResources().getString(R.string.mobile_bind_title));
                }
                break;
                // The toast shows msg.obj when it is a String, otherwise the generic data error
                // text.
                case 3: {
                    if (msg.obj instanceof String) {
                        ToastUtil2.makeText(getContext(), (String) msg.obj, 2000, 0)
                                .show();
                    } else {
                        ToastUtil2.makeText(getContext(),
                                getResources().getString(R.string.data_error_tips),
                                2000, 0).show();
                    }
                }
                break;
                default:
                    break;
            }
        }
    });

    /**
     * Each constructor sets tradeStateManager because the field is final and must be assigned on
     * every construction path.
     */
    public WeituoMoniHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        tradeStateManager = TradeStateManager.Factory.get(context);
    }

    public WeituoMoniHome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tradeStateManager = TradeStateManager.Factory.get(context);
    }

    public WeituoMoniHome(Context context) {
        super(context);
        tradeStateManager = TradeStateManager.Factory.get(context);
    }

    /**
     * Must run before onForeground, since applyThemeColors and the Handler paths use the views
     * looked up here without null checks. One MenuClickListener serves all five menu entries and
     * the capital container.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        UserInfoManager.INSTANCE.addUserChangeListener(this);

        logoImage = findViewById(R.id.moni_logo_image);
        divisionNameText = (TextView) findViewById(R.id.division_name_text);
        rankText = (TextView) findViewById(R.id.moni_rank_text);
        accountAccessTypeText = findViewById(R.id.tv_moni_change_account_access_type);
        changeAccountClickZone = findViewById(R.id.img_click_zone);
        changeAccountClickZone.setOnClickListener(this);
        changeAccountGuideImage = findViewById(R.id.iv_moni_pop_guide_change_account);
        changeAccountGuideImage.setOnClickListener(this);

        capitalView = (ViewWeituoMoniCapital) findViewById(R.id.view_weituo_moni_home_capital);
        pointsCapitalView = (WeituoMoniPointsCapitalView) findViewById(R.id.view_weituo_moni_points_capital);

        buyMenu = findViewById(R.id.menu_buy);
        buyMenuImage = findViewById(R.id.menu_buy_image);
        buyMenuText = findViewById(R.id.menu_buy_text);
        saleMenu = findViewById(R.id.menu_sale);
        saleMenuImage = findViewById(R.id.menu_sale_image);
        saleMenuText = findViewById(R.id.menu_sale_text);
        withdrawalMenu = findViewById(R.id.menu_withdrawal);
        withdrawalMenuImage = findViewById(R.id.menu_withdrawal_image);
        withdrawalMenuText = findViewById(R.id.menu_withdrawal_text);
        tradeRecordMenu = findViewById(R.id.menu_trade_record);
        tradeRecordMenuImage = findViewById(R.id.menu_trade_record_image);
        tradeRecordMenuText = findViewById(R.id.menu_trade_record_text);
        assetAnalysisMenu = findViewById(R.id.menu_asset_analysis);
        assetAnalysisMenuImage = findViewById(R.id.menu_asset_analysis_image);
        assetAnalysisMenuText = findViewById(R.id.menu_asset_analysis_text);
        MenuClickListener listener = new MenuClickListener();
        buyMenu.setOnClickListener(listener);
        saleMenu.setOnClickListener(listener);
        withdrawalMenu.setOnClickListener(listener);
        tradeRecordMenu.setOnClickListener(listener);
        assetAnalysisMenu.setOnClickListener(listener);
        // This local shadows the field of the same name; it is the capital container frame, and
        // its clicks go through handleMenuClick to the fl_capital_container case.
        View capitalView = findViewById(R.id.fl_capital_container);
        capitalView.setOnClickListener(listener);
        registerEventListeners();
    }

    /**
     * Reads every color and drawable from the current theme each time it runs. refreshOnForeground
     * calls it, so a theme change shows up when the page returns. Only a capital view that is
     * currently visible gets onForeground.
     */
    private void applyThemeColors() {
        rankText.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_account_text_color));
        divisionNameText.setTextColor(ThemeManager.getColor(getContext(), R.color.moni_first_change_account));
        TextView changeAccountClickZoneText = findViewById(R.id.tv_moni_change_account_access);
        changeAccountClickZoneText.setTextColor(ThemeManager.getColor(getContext(), R.color.moni_first_change_account));
        accountAccessTypeText.setTextColor(ThemeManager.getColor(getContext(), R.color.moni_first_change_account_type));
        ImageView changeAccountClickZoneImage = findViewById(R.id.iv_moni_forward);
        changeAccountClickZoneImage.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.forward_right));

        View operateSplit = findViewById(R.id.v_split_operate);
        operateSplit.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hhb_game_footer_divider));

        if (capitalView.getVisibility() == VISIBLE) {
            capitalView.onForeground();
        }
        if (pointsCapitalView.getVisibility() == VISIBLE) {
            pointsCapitalView.onForeground();
        }

        View createSplitLayout = findViewById(R.id.splitlayout);
        // The split layout may not be in this hierarchy, so the null check is needed before
        // styling it and its two lines.
        if (createSplitLayout != null && createSplitLayout.getVisibility() == View.VISIBLE) {
            createSplitLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
            createSplitLayout.findViewById(R.id.line).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
            createSplitLayout.findViewById(R.id.line_split).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        }

        setBackgroundResource(ThemeUtils.getDrawableId(getContext(), R.drawable.bg_moni_page_choose_stock_assistant_tab));
        findViewById(R.id.line22).setBackgroundColor(ThemeUtils.getColorValue(getContext(), R.color.hhb_game_footer_divider));
        findViewById(R.id.line23).setBackgroundColor(ThemeUtils.getColorValue(getContext(), R.color.global_bg));
        int drawableId = ThemeUtils.getDrawableId(getContext(), R.drawable.weituo_moni_account_item_seletor);
        int colorId = ThemeUtils.getColorValue(getContext(), R.color.wt_account_text_color);

        buyMenu.setBackgroundResource(drawableId);
        buyMenuText.setTextColor(colorId);
        buyMenuImage.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.ic_trade_buy));
        saleMenu.setBackgroundResource(drawableId);
        saleMenuText.setTextColor(colorId);
        saleMenuImage.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.ic_trade_sale));
        withdrawalMenu.setBackgroundResource(drawableId);
        withdrawalMenuText.setTextColor(colorId);
        withdrawalMenuImage.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.ic_trade_order_delete));
        tradeRecordMenu.setBackgroundResource(drawableId);
        tradeRecordMenuText.setTextColor(colorId);
        tradeRecordMenuImage.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.ic_trade_record));
        assetAnalysisMenu.setBackgroundResource(drawableId);
        assetAnalysisMenuText.setTextColor(colorId);
        assetAnalysisMenuImage.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.ic_trade_asset_analysis));
    }

    /**
     * Guests always get the text hidden. Otherwise it shows only for non-blank text: "  " hides
     * it, and " A " shows " A " untrimmed.
     */
    public void setSmallYYWValue(String value) {
        if(UserManager.getInstance().isGuest()){
            accountAccessTypeText.setVisibility(View.GONE);
        }else if(!TextUtils.isEmpty(value) && !TextUtils.isEmpty(value.trim())) {
            accountAccessTypeText.setVisibility(VISIBLE);
            accountAccessTypeText.setText(value);
        }else{
            accountAccessTypeText.setVisibility(GONE);
        }
    }

    public void setLoginLayout(LinearLayout layout) {
        loginLayout = layout;
    }

    public void setParentView(View view) {
        parentView = view;
    }

    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    public boolean getBottomVisiable() {
        return true;
    }

    /**
     * Stops the loader from being active; request() sets it active again on the next load.
     */
    public void onBackground() {
        requestManager.setActive(false);
    }

    /**
     * Order matters: the refresh, and the request it may start, reads yybIdOverride before it is
     * cleared on the last line, so a string runtime param affects only this one foreground pass.
     */
    public void onForeground() {
        refreshOnForeground();
        if (pendingActionId != 0) {
            executePendingAction();
        }
        yybIdOverride = null;
    }

    /**
     * For a temporary user, a blocked guide stops everything, a pending guide is shown instead of
     * loading, and otherwise the one-time login tip is shown (the pref defaults to true). A valid
     * account plus a registered component also returns early without loading. Otherwise the page
     * is shown, themed and loaded. parentView must have been set through setParentView first, as
     * it is used without a null check.
     */
    private void refreshOnForeground() {
        boolean needShowLoginTip = SharedPrefsUtil.getBoolean("sp_name_moni",
                "sp_key_login_tip", true);
        if (MiddlewareProxy.isUserInfoTemp()) {//临时用户时
            if (GuideManager.INSTANCE.isBlocked()) return;
            if (GuideManager.INSTANCE.hasPendingGuide()) {
                GuideManager.INSTANCE.tryShowGuide(this);
                return;
            } else {
                if (needShowLoginTip) {
                    showLoginTip();
                    return;
                }
            }
        }
        boolean hasLogin = TradeUtil.isValidAccount(AccountProvider.getAccount(119)) &&
                ComponentRegistry.getInstance().isRegistered(2, 16);
        if (hasLogin) {
            return;
        }
        if (loginLayout != null) {
            loginLayout.setVisibility(GONE);
        }
        parentView.setVisibility(VISIBLE);
        applyThemeColors();
        request();
        GuideManager.INSTANCE.checkGuideState();
    }

    /**
     * The pref is written false before the dialog is built, so the tip is offered only once even
     * if the dialog cannot be created. Building and showing are posted to the main thread.
     */
    private void showLoginTip() {
        SharedPrefsUtil.putBoolean("sp_name_moni",
                "sp_key_login_tip", false);
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                CommonDialog dialog = createLoginTipDialog();
                if (dialog != null) {
                    trackEvent(LOGIN_TIP_SHOW);
                    dialog.show();
                }
            }
        });

    }

    private void trackEvent(String event) {
        StatisticsUtil.log(1,
                event,
                true,
                null, null);
    }


    private static final String LOGIN_TIP_SHOW = "logintip.show";
    private static final String LOGIN_TIP_LOGIN = "logintip.login";
    private static final String LOGIN_TIP_CLOSE = "logintip.close";

    /**
     * Returns null if the context, resources or factory dialog is missing. Example after Cancel:
     * the dismiss listener logs the close and runs refreshOnForeground again. With the pref now
     * false and no guide pending, that pass skips the tip and goes on to the login check and the
     * load.
     */
    private CommonDialog createLoginTipDialog() {
        Context context = getContext();
        CommonDialog dialog = null;
        if (context != null) {
            Resources resources = getResources();
            if (resources != null) {
                String title = resources.getString(R.string.tip_str);
                String content = resources.getString(R.string.moni_login_tip);
                String loginBtnText = resources.getString(R.string.moni_login_btn);
                String unLoginBtnText = resources.getString(R.string.moni_not_login_btn);
                // The not-login label is passed before the login label; in the listeners below,
                // ok_btn carries the login action and cancel_btn only dismisses.
                dialog = DialogFactory2.create(getContext(), title, content, unLoginBtnText, loginBtnText);
                if (dialog != null) {
                    final CommonDialog tipDialog = dialog;
                    dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
                        public void onClick(View view) {
                            trackEvent(LOGIN_TIP_LOGIN);
                            loginClicked = true;
                            gotoLogin();
                            tipDialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tipDialog.dismiss();
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(!loginClicked){
                                trackEvent(LOGIN_TIP_CLOSE);
                                refreshOnForeground();
                            }
                        }
                    });
                }
            }
        }
        return dialog;
    }

    /**
     * The LoginManager flag is set before the login activity is launched.
     */
    private void gotoLogin() {
        LoginManager.getInstance().setFlag(true);
        MiddlewareProxy.gotoLoginActivity();
    }

    public void lock() {
    }

    /**
     * Undoes what onFinishInflate and the Handler paths set up: the user listener, both request
     * handlers and every EventBus subscription keyed by this view.
     */
    public void onRemove() {
        UserInfoManager.INSTANCE.removeUserChangeListener(this);
        requestManager.release();
        BindRequestHandler.getInstance().release();
        EventBus.INSTANCE.unsubscribe(this);
    }

    /**
     * Only value type 0 is used. A String value becomes the override after trimming, so " 123 "
     * gives "123", and a blank one is ignored. An Integer value becomes the pending action id,
     * with its "url" extra as the pending url.
     */
    public void parseRuntimeParam(EQParam param) {
        if (param == null || param.getValueType() != 0) return;

        if (param.getValue() instanceof String) {
            String param1 = (String) param.getValue();
            if (!TextUtils.isEmpty(param1) && !TextUtils.isEmpty(param1.trim())) {
                yybIdOverride = param1.trim();
            }
        } else if (param.getValue() instanceof Integer) {
            pendingActionId = (int) param.getValue();
            pendingUrl = (String) param.getExtraValue("url");
        }
    }

    public void unlock() {
    }

    /**
     * If the account list cache has no value under that key, the list is loaded first and its
     * callback then calls loadData. Otherwise data is loaded at once. In both cases the id comes
     * from getRequestYYBId at the moment loadData runs.
     */
    public void request() {
        requestManager.setActive(true);
        AccountListLoader.Callback callback = createRequestCallback();
        String value = AccountListCache.getInstance().getValue("56", "555");
        if (TextUtils.isEmpty(value)) {
            AccountListCache.getInstance().load(AccountListCache.getInstance().getDefaultKey(), callback, true);
        } else {
            requestManager.loadData(getRequestYYBId());
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    /**
     * 刷新完成，关闭下拉刷新
     */
    private void finishRefresh() {
        // Looked up from the root view, so this works wherever the PullToRefreshScrollView sits in
        // the page. When it is absent, nothing happens.
        PullToRefreshScrollView refreshView = (PullToRefreshScrollView) (getRootView().findViewById(R.id.scrollview));
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
    }

    /**
     * @param title title of the bind mobile dialog.
     */
    public void createBindMobileDialog(final String title) {
        // Posted, so it runs on the UI thread after the current work. getContext() must be an
        // Activity for the cast, and a finishing Activity gets no dialog. OK cancels the dialog
        // before jumping to the bind page.
        post(new Runnable() {
            public void run() {
                if (!((Activity) getContext()).isFinishing()) {
                    final String text = getResources().getString(R.string.bind_mobile_benifits_weituo);
                    String cancelTxt = getResources().getString(R.string.button_cancel);
                    String okTxt = getResources().getString(R.string.button_ok);
                    final Dialog dlg = DialogFactory2.create(getContext(), title, text, cancelTxt, okTxt);
                    dlg.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dlg.cancel();
                            HexinUtils.jumpToBindMobilePage(getContext());
                        }
                    });
                    dlg.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dlg.cancel();
                        }
                    });
                    dlg.show();
                }
            }
        });
    }

    /**
     * A single-button informational dialog, built and shown in a posted Runnable, so callers on
     * other threads can use it.
     */
    public void showDialog(final String title, final String content) {
        post(new Runnable() {
            public void run() {
                final Dialog dlg;
                String okTxt = getResources().getString(R.string.button_ok);
                dlg = DialogFactory2.create(getContext(), title, (CharSequence) content, okTxt);
                Button okBtn = dlg.findViewById(R.id.ok_btn);
                okBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dlg.dismiss();
                    }
                });
                dlg.show();
            }
        });
    }

    /**
     * Only ACTION_DOWN is checked, and the touch is consumed when the user is not logged in.
     * isLoggedIn also launches the login activity in that case, so a single touch can open the
     * login page.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean intercept = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isLoggedIn()) {
                intercept = true;
            }
        }
        return intercept;
    }

    /**
     * 需要登录时跳转登录页
     *
     * @return 是否已跳转
     */
    private boolean redirectIfNotLoggedIn() {
        boolean redirected = false;
        if (LoginStateChecker.INSTANCE.needLogin()) {
            redirected = true;
            MiddlewareProxy.gotoLoginActivity();
        }
        return redirected;
    }

    /**
     * The inverse of redirectIfNotLoggedIn, and it triggers the same redirect, so it is not a pure
     * query.
     */
    private boolean isLoggedIn() {
        return !redirectIfNotLoggedIn();
    }

    /**
     * Null data gives false. Otherwise the reply's yybId must equal the id being requested: with
     * the override "123", a reply for "1" is rejected.
     */
    private boolean isCurrentYybData(BindListener data) {
        boolean equals = false;
        if (data != null) {
            equals = TextUtils.equals(getRequestYYBId(), data.yybId);
        }
        return equals;
    }

    /**
     * Sets title and logo first, then the rank text only when parsing succeeds. The "205252"
     * account uses the points capital view together with the stored points, and every other
     * account uses the regular capital view; whichever view is not used is hidden.
     */
    private void refreshMoniView(BindListener bindInfo) {
        setDefaultMoniView(bindInfo);

        MoniData moniData = MoniHomeDataLoader.parseRankData(bindInfo);
        //排名
        if (moniData != null) {
            rankText.setText(String.format(getResources().getString(R.string.moni_first_rank_text), moniData.rankName));
        }

        if (TextUtils.equals("205252",bindInfo.yybId)) {
            pointsCapitalView.setVisibility(VISIBLE);
            capitalView.setVisibility(GONE);
            pointsCapitalView.onForeground();
            pointsCapitalView.setData(moniData, points);
        } else {
            pointsCapitalView.setVisibility(GONE);
            capitalView.setVisibility(VISIBLE);
            capitalView.onForeground();
            capitalView.setTextViewData(moniData,bindInfo);
        }
    }

    /**
     * Three fixed ids get fixed title strings and logos. Any other id shows the bind's own name
     * with the competition icon. A null bind changes nothing.
     */
    private void setDefaultMoniView(BindListener bind) {
        if (bind != null) {
            String yybId = bind.yybId;
            if ("1".equals(yybId)) {
                divisionNameText.setText(getResources().getString(R.string.weituo_login_moni_title_text));
                logoImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_change_a));
            } else if ("205252".equals(yybId)) {
                divisionNameText.setText(getResources().getString(R.string.weituo_login_moni_points_title_text));
                logoImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.icon_account_change_moni_default));
            } else if ("27515".equals(yybId)) {
                divisionNameText.setText(getResources().getString(R.string.moni_first_divison_trace));
                logoImage.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.moni_logo_image));
            } else {
                divisionNameText.setText(bind.name);
                logoImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_competition));
            }
        }
    }

    /**
     * 刷新积分数据
     */
    public void refreshPoints(Integer points) {
        // The value is stored whatever the current account, but it reaches the view only when the
        // current bind is "205252"; other accounts pick it up later in refreshMoniView.
        this.points=points;
        BindListener binding = BindManager.getInstance().getCurrent();
        if (binding !=null && TextUtils.equals("205252",binding.yybId)) {
            MoniData moniData = MoniHomeDataLoader.parseRankData(binding);
            pointsCapitalView.setData(moniData, points);
        }
    }

    /**
     * 累加积分并展示积分奖励
     */
    public void refreshAddPoints(Integer points) {
        // Adds to the stored total; this.points is an Integer and starts as null, which counts as
        // zero if no refreshPoints() call has happened first.
        this.points = (this.points == null ? 0 : this.points) + points;
        // The view receives the increment, not the new total: with 100 stored and 20 added, points
        // becomes 120 and addPointsRewards gets 20.
        BindListener binding = BindManager.getInstance().getCurrent();
        if (binding !=null &&
                TextUtils.equals("205252",binding.yybId)) {
            pointsCapitalView.addPointsRewards(points);
        }
    }

    /**
     * Maps BindRequestHandler outcomes: 2 toasts the result message, 3 parses the result and feeds
     * it back into handleRequestData, 4 reloads data, 5 resets and broadcasts a reload, and 6 asks
     * to bind a mobile number. Other codes are ignored.
     */
    private BindRequestHandler.Callback createResultCallback() {

        return new BindRequestHandler.Callback() {
            @Override
            public void showDialog(String title, String content) {
                WeituoMoniHome.this.showDialog(title, content);
            }

            @Override
            public void handleAction(int action, XmlResult result) {
                switch (action) {
                    case 2:
                        ToastUtil2.makeText(getContext(), result.message, 2000,
                                0).show();
                        break;
                    case 3:
                        BindListener data = BindRequestHandler.getInstance().parse(result);
                        handleRequestData(data);
                        break;
                    case 4:
                        requestManager.loadData(getRequestYYBId());
                        break;
                    case 5:
                        // The reset is queued on the main thread, while the ReloadEvent post and
                        // sendPendingEvent run right away inside this callback.
                        MainThreadHelper.post(new Runnable() {
                            @Override
                            public void run() {
                                requestManager.reset();
                                ComponentRegistry.getInstance().isRegistered(2, 16);
                            }
                        });

                        ReloadEvent reloadEvent = new ReloadEvent();
                        reloadEvent.setYybId(getRequestYYBId());
                        EventBus.INSTANCE.post(reloadEvent);
                        sendPendingEvent();
                        break;
                    case 6:
                        String title = getContext().getResources().getString(R.string.mobile_bind_title);

                        createBindMobileDialog(title);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * A new callback is built for each call, including the nested call from action 3 of a previous
     * callback.
     */
    private void handleRequestData(BindListener data) {
        BindRequestHandler.Callback callback = createResultCallback();
        BindRequestHandler.getInstance().handle(data, callback);
    }

    /**
     * The id is read when the account list finishes loading, not when request() was called, so an
     * override change in between is picked up.
     */
    private AccountListLoader.Callback createRequestCallback() {
        return new AccountListLoader.Callback() {
            @Override
            public void onLoaded(Map<String, String> accounts) {
                requestManager.loadData(getRequestYYBId());
            }

            @Override
            public void onFailed() {

            }
        };
    }

    /**
     * A guide gets the first chance to show. Only if none was shown and the guide is not blocked,
     * and only with no override and a current bind, is an account event posted:
     * SpecialAccountEvent for "205252", DefaultAccountEvent for the rest. This class itself reacts
     * to DefaultAccountEvent by refreshing the guide on the change-account zone.
     */
    private void sendPendingEvent() {
        boolean blocked = GuideManager.INSTANCE.tryShowGuide(this);
        if (!blocked && !GuideManager.INSTANCE.isBlocked()) {
            BindListener current = BindManager.getInstance().getCurrent();
            if (TextUtils.isEmpty(yybIdOverride) && current != null) {
                if (TextUtils.equals("205252", current.yybId)) {
                    EventBus.INSTANCE.post(new SpecialAccountEvent());
                } else {
                    EventBus.INSTANCE.post(new DefaultAccountEvent());
                }
            }
        }
    }

    /**
     * Only 2804 is acted on, by opening the common browser at pendingUrl. Any other id is still
     * cleared afterwards, so it is dropped and does not run again.
     */
    private void executePendingAction() {
        switch (pendingActionId) {
            case 2804:
                ActionRequest gotoEvent = new ActionRequest(
                        1,
                        2804);
                EQGotoParam gotoParam = new EQGotoParam(
                        19,
                        CommonBrowserLayout.createCommonBrowserEnity(
                                "",
                                pendingUrl));
                gotoEvent.setParam(gotoParam);
                MiddlewareProxy.executorAction(gotoEvent);
                break;
            default:
                break;
        }
        pendingActionId = 0;
        pendingUrl = "";
    }

    /**
     * "205252" is also the fallback that getRequestYYBId uses when there is no default bind.
     */
    private void resetToDefaultYybId() {
        yybIdOverride = "205252";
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

    /**
     * An empty old name, such as the first name being set, or an unchanged name leaves the caches
     * alone. Any real change clears both the yyb info and the bind caches.
     */
    @Override
    public void onNameChanged(String oldName, String newName) {
        if (TextUtils.isEmpty(oldName) || oldName.equals(newName)) {
            return;
        }
        YybInfoManager.getInstance().clear();
        BindCache.getInstance().clear();
    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {
    }

    @Override
    public void onActivity() {
    }

    /**
     * pageId is ignored. The id is the fixed prefix plus the current request id, so for the id "1"
     * it is "monijiaoyi_agu_zichan_1".
     */
    @Override
    public String onComponentCreateCbasId(String pageId) {
        StringBuilder builder = new StringBuilder();
        builder.append("monijiaoyi_agu_zichan_").append(getRequestYYBId());
        return builder.toString();
    }

    /**
     * 判断该账户是否已登入
     */
    public boolean hasLoginMoni() {
        // Checks the loader's login state for the id that would be requested now, so it can change
        // when yybIdOverride does.
        return requestManager != null && requestManager.isLoggedIn(getRequestYYBId());
    }

    /**
     * A reload is posted only when the current bind matches the request id and the given account
     * or user differs. With current id "1" and user "a", checkYybId("1", "a") does nothing, and
     * checkYybId("2", "a") posts a reload for "1".
     */
    public void checkYybId(String yybId, String userId) {
        String currentYybId = getRequestYYBId();
        String curUserId = MiddlewareProxy.getUserId();

        boolean binding = false;
        BindListener current = BindManager.getInstance().getCurrent();
        if (current != null && TextUtils.equals(currentYybId, current.yybId)) {
            binding = true;
        }

        if (binding && (!TextUtils.equals(currentYybId, yybId) || !TextUtils.equals(curUserId, userId))) {
            ReloadEvent reloadEvent = new ReloadEvent();
            reloadEvent.setYybId(currentYybId);
            EventBus.INSTANCE.post(reloadEvent);
        }
    }

    /**
     * Priority: a non-empty override, then the bind manager's default, then "205252" when there is
     * no default bind.
     */
    private String getRequestYYBId() {
        String yybId = yybIdOverride;
        if (TextUtils.isEmpty(yybId)) {
            BindListener bind = BindManager.getInstance().getDefault();
            yybId = bind != null ? bind.yybId : "205252";
        }
        return yybId;
    }

    /**
     * Every subscription is keyed by this view, so the single unsubscribe in onRemove drops them
     * all.
     */
    private void registerEventListeners() {
        // Only an id different from the cached one resets the override, so the first event with a
        // non-null id always does. Repeats of the same id are ignored.
        EventBus.INSTANCE.subscribe(this, YybIdChangeEvent.class, event -> {
            boolean equals = TextUtils.equals(yybIdCache, event.getYybId());
            if (!equals) {
                yybIdCache = event.getYybId();
                resetToDefaultYybId();
            }
        });
        // Each reward adds its amount through refreshAddPoints, which updates the stored total and
        // shows the increment.
        EventBus.INSTANCE.subscribe(this, RewardRefreshEvent.class, event ->
                refreshAddPoints(event.getItem().getAmount())
        );
        EventBus.INSTANCE.subscribe(this, LoginRefreshEvent.class, event ->
                refreshOnForeground()
        );
        EventBus.INSTANCE.subscribe(this, DefaultAccountEvent.class, event ->
                GuideManager.INSTANCE.refreshGuide(changeAccountClickZone)
        );
        EventBus.INSTANCE.subscribe(this, GuideVisibleEvent.class, event -> {
            if (event.isVisible()) {
                changeAccountGuideImage.setImageResource(ThemeUtils.getDrawableId(getContext(), R.drawable.image_moni_capital_guide));
                changeAccountGuideImage.setVisibility(View.VISIBLE);
            } else {
                changeAccountGuideImage.setVisibility(View.GONE);
            }
        });
        EventBus.INSTANCE.subscribe(this, MarketplaceGuideEvent.class, event -> {
            if (pointsCapitalView.getVisibility() == VISIBLE) {
                pointsCapitalView.checkMarketplaceGuide();
            }
        });
        // A hide request is always passed on, while a show request is applied only when the points
        // capital view is visible.
        EventBus.INSTANCE.subscribe(this, GuideShowEvent.class, event -> {
            if (!event.isShow()) {
                pointsCapitalView.setGuideViewShow(false);
            } else {
                if (pointsCapitalView.getVisibility() == VISIBLE) {
                    pointsCapitalView.setGuideViewShow(event.isShow());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The change-account zone reports the click, tells the guide and fires action 2946. The
        // guide image only tells the guide, so the guide can close without changing account.
        if (v == changeAccountClickZone) {
            MoniStatistics.INSTANCE.report("change");
            GuideManager.INSTANCE.onChangeAccountClicked();
            ActionRequest request = new ActionRequest(1, 2946);
            MiddlewareProxy.executorAction(request);
        } else if (v.getId() == R.id.iv_moni_pop_guide_change_account) {
            GuideManager.INSTANCE.onChangeAccountClicked();
        }
    }

    /**
     * Keyed by account id: isStartTimeReached asks it through isAllowedToday, and
     * showNotStartDialog updates it through markShown.
     */
    private final TradeStateManager tradeStateManager;

    /**
     * One shared instance for all menu views; it forwards to handleMenuClick, which tells the
     * menus apart by view id.
     */
    class MenuClickListener implements OnClickListener {
        private MenuClickListener() {
        }

        @Override
        public void onClick(View v) {
            handleMenuClick(v);
        }
    }

    /**
     * Checks run in order: no current bind gives a toast, no login gives the network error dialog,
     * and asset analysis opens at once without the start-time check. Other entries check the start
     * time on a background thread and post the result back to the main thread, where either the
     * not-started dialog or the action runs.
     */
    private void handleMenuClick(View v) {
        BindListener bind = BindManager.getInstance().getCurrent();
        if (bind == null) {
            ToastUtil2.makeText(getContext(), "未选择比赛", 0, 3).show();
            return;
        }
        if (!hasMoniLogin()) {
            showNetworkErrorDialog();
            return;
        }
        if (v.getId() == R.id.menu_asset_analysis) {
            openAssetAnalysis();
            return;
        }
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (!isStartTimeReached(bind)) {
                    MainThreadHelper.post(() -> showNotStartDialog(v.getId(), bind));
                } else {
                    MainThreadHelper.post(() -> handleMenuAction(v.getId()));
                }
            }
        });
    }

    private boolean isStartTimeReached(BindListener bind) {
        // The start is midnight of the parsed yyyyMMdd date plus 32400000 ms (9 × 3,600,000), that
        // is 9:00. Menus pass once server time is past that, or when the state manager allows the
        // account today.
        long startDate = DateUtils.parseDate(bind.startDate, "yyyyMMdd");
        long startOfDay = DateUtils.startOfDay(startDate);
        long startTime = startOfDay + 32400000L;//开始时间为9点
        return ServerTime.INSTANCE.currentMillis() > startTime || tradeStateManager.isAllowedToday(bind.yybId);
    }

    /**
     * Calendar months are zero-based, hence the +1 for the month shown in the message. The span
     * colors characters at indices 3 to 8 of the formatted text, so it relies on how that string
     * resource is laid out. Confirming still runs handleMenuAction, and markShown records the
     * showing for this account.
     */
    private void showNotStartDialog(int menuId, BindListener bind) {
        long startDate = DateUtils.parseDate(bind.startDate, "yyyyMMdd");
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(startDate);
        String tips = getResources().getString(R.string.weituo_moni_not_start_dialog_msg,
                instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH));
        SpannableString content = new SpannableString(tips);
        int markColor = ThemeUtils.getColorValue(getContext(), R.color.weituo_moni_not_start_dialog_msg_mark);
        content.setSpan(new ForegroundColorSpan(markColor), 3, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        Dialog dialog = createWarmingDialog(getContext().getString(R.string.dialog_alert_title), content,
                getContext().getString(R.string.weituo_moni_not_start_dialog_start_game));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(view -> {
            dialog.dismiss();
            handleMenuAction(menuId);
        });
        dialog.show();
        tradeStateManager.markShown(bind.yybId);
    }

    /**
     * Builds a themed dialog from a custom layout at dp_325 width that a touch outside cannot
     * close. The caller must wire ok_btn, because this method sets no click listener.
     */
    private Dialog createWarmingDialog(CharSequence title, CharSequence content, CharSequence agree) {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_moni_common_warming_tips, null);
        Dialog dialog = DialogFactory2.create(getContext(), layout, R.style.JiaoYiDialog, DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_325));
        layout.findViewById(R.id.dialog_bg).
                setBackgroundResource(ThemeUtils.getDrawableId(getContext(), R.drawable.bg_moni_warming_tips));
        TextView titleView = layout.findViewById(R.id.dialog_title);
        titleView.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        titleView.setTextColor(ThemeUtils.getColorValue(getContext(), R.color.moni_common_dialog_title_text));
        titleView.setText(title);
        TextView contentView = layout.findViewById(R.id.prompt_content);
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextColor(ThemeUtils.getColorValue(getContext(), R.color.moni_common_dialog_content_text));
        contentView.setText(content);
        Button agreeView = (Button) layout.findViewById(R.id.ok_btn);
        agreeView.setBackgroundResource(ThemeUtils.getDrawableId(getContext(), R.drawable.bg_moni_common_dialog_btn_confirm));
        agreeView.setTextColor(ThemeUtils.getColorValue(getContext(), R.color.moni_common_dialog_btn_confirm_text));
        agreeView.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        agreeView.setText(agree);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Login is checked again because this is also reached later from the not-started dialog. Each
     * entry maps to a statistics tag and an action id; asset analysis is handled before this
     * point, and unknown ids do nothing.
     */
    private void handleMenuAction(int menuId) {
        if (!hasMoniLogin()) {
            showNetworkErrorDialog();
            return;
        }
        switch (menuId) {
            case R.id.menu_buy:
                trackAndExecute("mairu", 2682);
                break;
            case R.id.menu_sale:
                trackAndExecute("maichu", 2604);
                break;
            case R.id.menu_withdrawal:
                trackAndExecute("chedan", 2683);
                break;
            case R.id.menu_trade_record:
                trackAndExecute("chaxun", 2698);
                break;
            case R.id.fl_capital_container:
                trackAndExecute("zichan", 2605);
                break;
            default:
                break;
        }
    }

    private boolean hasMoniLogin() {
        return hasLoginMoni();
    }

    /**
     * A one-button dialog that only dismisses; nothing is retried from here.
     */
    private void showNetworkErrorDialog() {
        Context context = getContext();
        String content = getResources().getString(R.string.network_error_and_retry);
        String okText = getResources().getString(R.string.ok_str);
        final CommonDialog dialog = DialogFactory2.create(context, content, okText, -1);
        if (dialog != null) {
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void trackAndExecute(String page, int actionId) {
        MoniStatistics.INSTANCE.report(page);
        MiddlewareProxy.executorAction(buildStockEvent(actionId));
    }

    /**
     * Reached only after handleMenuClick has confirmed a current bind, so bind is not null here.
     * The account id is added as the yybid URL param, and the page opens with 2804, the same id
     * that executePendingAction handles.
     */
    private void openAssetAnalysis() {
        MoniStatistics.INSTANCE.report("fenxi");
        BindListener bind = BindManager.getInstance().getCurrent();
        String url = ResourceManager.getInstance().getString(R.string.moni_app_moni_page_capital_analyse);
        HashMap<String, String> params = new HashMap<>();
        params.put("yybid", bind.yybId);
        String realUrl = MoniPageDataManager.INSTANCE.buildUrlWithParams(url, params);
        UrlUtils.openPage(realUrl, getResources().getString(R.string.wt_menu_asset_analysis), 2804);
    }

    /**
     * The requested action id is wrapped inside an ActionRequest2 with 2607, and carries an
     * EQParam of type 21 with a stock info whose two fields are empty strings.
     */
    private Action2 buildStockEvent(int actionId) {
        Action2 request = new ActionRequest2(1, 2607, actionId);
        EQTechStockInfo stockInfo = new EQTechStockInfo("", "");
        request.setParam(new EQParam(21, stockInfo));
        return request;
    }
}
