/*
 * Drives the home screen of the RZRQ trading section: a scrolling view that shows the broker logo,
 * the masked account, five capital figures plus today's profit, and a grid of entries that each
 * fire an ActionRequest2 through MiddlewareProxy. The host builds it through onFinishInflate and
 * onPageFinishInflate, which set up the views, the poller and the DrykManager. It then alternates
 * onForeground and onBackground, and onRemove tears the manager, the refresh button and the
 * registrations down. Capital results arrive through updateCapitalView and notifyCapitalDataArrive
 * and are posted to the UI thread. Every login outcome, from either callback or from the account
 * selector, funnels into reloadAccountData, which resets views and caches before requesting again
 * around the shared currentAccount.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.android.weituo.YYWConstant;
import com.evtanix.android.weituo.component.SimpleWeituoLogin;
import com.evtanix.android.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.android.weituo.view.WeiTuoYunyingText;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.StockListModel;

import java.util.List;
import java.util.Map;

import unnamed.NetworkUtils;
import unnamed.TradeUtil;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.UiManager;
import com.evtanix.android.weituo.data.AbsWTDataItem;
import unnamed.DrykManager;
import unnamed.CapitalUpdateListener;
import unnamed.DrykManagerImpl;
import unnamed.ResponseData;
import unnamed.ListUtils;
import unnamed.JumpParam;
import unnamed.TitleBarManager;
import unnamed.AccountCache;
import unnamed.ActionDispatcher;
import unnamed.WeituoLoginNotifier;
import unnamed.SpanUtils;
import unnamed.BindingGuideListener;
import unnamed.AutoApplyStockManager;
import unnamed.AccountData;
import unnamed.AccountManager;
import unnamed.ClockManager;
import unnamed.Logger;
import unnamed.FingerprintManager2;
import unnamed.AccountBindingHelper;
import unnamed.LifecycleTimer;
import unnamed.CbasTracker;
import unnamed.CbasParams;
import unnamed.TradeStatusManager;
import unnamed.BSPointDataManager;
import unnamed.JumpDispatcher;
import unnamed.LoginStateListener;
import unnamed.AccountManager3;
import unnamed.LocalRequestMarker;
import unnamed.ExcludedRequestMarker;
import unnamed.AccountInfo;
import unnamed.LoginParam;
import unnamed.AccountListManager;
import unnamed.AccountManager4;
import unnamed.EventCenter;
import unnamed.TradeRequestHelper;
import unnamed.PageDataManager;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.JumpId;
import unnamed.PageJumper;
import unnamed.DataStruct;
import unnamed.CtrlStruct;
import unnamed.ErrorMessage;
import unnamed.ComponentRegistry;
import unnamed.NetworkStateListener;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.DialogFactory2;
import unnamed.DimenUtil;
import unnamed.StringUtils2;
import unnamed.ResourceManager;
import unnamed.ProtocolManager;

/**
 * The page is its own listener for DRYK and capital updates, logo downloads, login notices,
 * binding guides, auto-apply updates, jump routing and network changes, so every callback below
 * lands on this instance and shares its fields.
 */
public class RZRQIndexPage extends ScrollView implements View.OnClickListener,
        PageLifecycle, ComponentContainerListener,
        DrykManager.DrykListener, CapitalUpdateListener,
        AccountCache.BitmapLoadListener, WeituoLoginNotifier.LoginNotifier,
        BindingGuideListener, AutoApplyStockManager.ApplyStockListener, PageJumper.ComponentListener,
        NetworkStateListener {

    /**
     * In this class only entries 3 and 5 (2125 and 2147) are read, as map keys in
     * updateCapitalFields for the market value and total profit fields.
     */
    final int[] pageActionIds = new int[]{2103, 2102, 2117, 2125, 2124, 2147, 2121, 3616};


    /**
     * Function grid child found in initViews; it receives the isForeground flag on every
     * parseFunctionData call and the current account on login, switch and foreground.
     */
    private ViewRZRQIndexMainFunction functionLayout;

    /**
     * Server time of the last manual refresh accepted by refreshDryk; AccountManager.canRequest
     * compares against it, and it starts at 0 before any tap.
     */
    private long lastRequestTime = 0L;

    /**
     * True between onForeground and onBackground; it is passed to functionLayout.parseFunctionData
     * so the grid knows whether the page is visible while it rebuilds.
     */
    private boolean isForeground = false;

    private View horizontalLine0;
    private View horizontalLine1;
    private ImageView qsLogo;
    private TextView qsNameText;
    private TextView noteNameText;
    private TextView accountNameText;
    private TextView accountValueText;
    private RelativeLayout helpBtn;
    private TextView collateralRatioText;
    private TextView totalProfitText;
    private TextView totalCapitalText;
    private TextView totalLiabilityText;
    private TextView todayProfitText;
    private TextView todayProfitValue;
    private TextView totalMarketText;
    private TextView totalMarketValue;
    private TextView collateralRatioValue;
    private TextView totalProfitValue;
    private TextView totalCapitalValue;
    private TextView totalLiabilityValue;
    private RelativeLayout accountLayout;
    private RelativeLayout imgClickZone;
    private ImageView arrowImage;

    /**
     * Shown instead of imgClickZone by updateAccountButtons when the account list does not hold
     * all accounts and the working account is not an RZRQ one.
     */
    private RelativeLayout moreAccountClickZone;

    private View moreAccountBg;
    private TextView moreAccountText;
    private Button exitBtn;


    private TextView tvDbpBuy;
    private TextView tvDbpSell;
    private TextView tvRzBuy;
    private TextView tvRqSell;
    private TextView tvMqhq;
    private TextView tvMqhk;
    private TextView tvChedan;
    private TextView tvChaxun;
    private TextView tvZcfz;

    private View layoutDbpBuy;
    private View layoutDbpSell;
    private View layoutRzBuy;
    private View layoutRqSell;
    private View layoutMqhq;
    private View layoutMqhk;
    private View layoutChedan;
    private View layoutChaxun;

    /**
     * At most one tips dialog is kept; showTipsDialog dismisses a showing one before it replaces
     * the reference.
     */
    private Dialog tipsDialog;
    private WeiTuoYunyingNotice yunyingNotice;
    private WeiTuoYunyingText yunyingText;

    private PopupWindow popupWindow;

    /**
     * These two rows get the same item background as the other tappable blocks in initTheme.
     */
    private LinearLayout accountInfoLayoutUp;
    private LinearLayout accountInfoLayoutDown;

    /**
     * Raw account string that updateAccountInfo masks for display; it is reset to an empty string
     * before each derivation, but when currentAccount is null the old value is masked again
     * unchanged.
     */
    private String cachedBrokerName;

    /**
     * 标记是否需要弹出登录引导
     */
    private boolean needLoginGuide;

    /**
     * Created in onFinishInflate, started on each foreground and on reloadAccountData when the
     * RZRQ login holds, and stopped in onBackground.
     */
    private LifecycleTimer dataPoller;

    /**
     * Spinner constants for the refresh icon: one full 0 to 360 degree turn per 250 ms about the
     * view's centre (0.5 of its own size on both axes).
     */
    public static final int REFRESH_ANIMATION_FROM_DEGREE_VALUE = 0;
    public static final int REFRESH_ANIMATION_TO_DEGREE_VALUE = 360;

    /**
     * A repeat count of 80 means 81 plays in all, so an uncleared spinner runs at most 81 × 250 =
     * 20250 ms, about 20 s; updateCapitalView and refreshDryk clear it earlier.
     */
    public static final int REFRESH_ANIMATION_REPEAT_COUNT = 80;
    public static final int REFRESH_ANIMATION_DURATION_TIME = 250;
    public static final float REFRESH_ANIMATION_POIVO_VALUE = 0.5f;
    /**
     * Resolved by updateCurrentAccount from AccountManager4.getAccount(68); may be null, and every
     * reader checks for that before use.
     */
    private AccountInfo currentAccount;
    /**
     * Set true when onForeground starts an auto-login; while it is true, requestCapitalData does
     * not jump to the login page for a missing account.
     */
    private boolean loginPending = false;
    /**
     * Exists only between onPageFinishInflate and onRemove; requestDRYKData logs and drops
     * requests made outside that window.
     */
    private DrykManager dryKManager = null;
    /**
     * Registered for currentAccount in requestAssetData; it rebuilds the function grid whatever
     * isSuccess says.
     */
    private ActionDispatcher.CallBack assetListener = new ActionDispatcher.CallBack() {
        @Override
        public void onResult(boolean isSuccess) {
            refreshFunctionData();
        }
    };
    /**
     * Handed to TradeRequestHelper.login and to AccountManager3.retryLogin; onLoginFail remembers
     * the account and onLoginDataReceived decides between a fail dialog and a re-login with a tip.
     */
    LoginStateListener loginCallback = new LoginStateListener() {
        // Bridges onLoginFail and onLoginDataReceived: it is filled for login types 4, 5 and 6 and
        // cleared after its dialog is shown.
        private AccountInfo failedAccount;

        @Override
        public void onLoginStart() {
        }

        @Override
        public void onLoginSuccess(String s, String s1, ResponseData responseData) {
            // View.post moves the reload onto the UI thread, because reloadAccountData touches
            // views.
            RZRQIndexPage.this.post(new Runnable() {
                @Override
                public void run() {
                    reloadAccountData();
                }
            });
        }

        @Override
        public void onLoginFail(String s, String s1, ResponseData responseData) {
            // Only login types 4, 5 and 6 record a failed account; a null responseData or any
            // other type leaves the earlier value in place.
            if (responseData != null && (responseData.loginType == 5 || responseData.loginType == 6
                    || responseData.loginType == 4)) {
                // A non-integer account type falls back to 0 before the account lookup, for
                // example "2" gives 2 and "x" gives 0.
                int accountType = StringUtils2.isInteger(responseData.accountType)
                        ? Integer.valueOf(responseData.accountType).intValue() : 0;
                failedAccount = AccountManager4.findAccount(responseData.qsId, responseData.account, accountType);
            }
        }

        @Override
        public void onLoginDataReceived(DataStruct dataStruct, ResponseData responseData) {
            // Only error messages for login types 4, 5 and 6 are handled; any other data struct is
            // ignored here.
            if (dataStruct instanceof ErrorMessage && (responseData.loginType == 5 || responseData.loginType == 6
                    || responseData.loginType == 4)) {
                int errorCode = ((ErrorMessage) dataStruct).getErrorCode();
                final String message = ((ErrorMessage) dataStruct).getContent();
                // Error codes 3054 and 3055 re-enter login at once with the server message as a
                // type 1 tip; every other code shows the retry dialog on the UI thread.
                if (errorCode != 3054 && errorCode != 3055) {
                    RZRQIndexPage.this.post(new Runnable() {
                        @Override
                        public void run() {
                            // With no account recorded by onLoginFail no dialog appears; the field
                            // is cleared after use so a later error cannot reopen a dialog for the
                            // same account.
                            if (failedAccount != null) {
                                showLoginFailDialog(failedAccount, message);
                                failedAccount = null;
                            }
                        }
                    });
                } else {
                    SimpleWeituoLogin.LoginTipParam tipParam = new SimpleWeituoLogin.LoginTipParam();
                    tipParam.tipType = 1;
                    tipParam.tipMessage = message;
                    AccountManager3.getInstance().login(failedAccount, false, 2940, tipParam, false);
                }
            }
        }
    };
    /**
     * Used only for the auto-login started in onForeground: success reloads the data and refreshes
     * the title bar, and failure sends the user to the login page.
     */
    private LoginStateListener accountCallback = new LoginStateListener() {
        @Override
        public void onLoginStart() {
        }

        @Override
        public void onLoginSuccess(String s, String s1, ResponseData responseData) {
            RZRQIndexPage.this.post(new Runnable() {
                @Override
                public void run() {
                    reloadAccountData();
                    updateTitleBar();
                }
            });
        }

        @Override
        public void onLoginFail(String s, String s1, ResponseData responseData) {
            RZRQIndexPage.this.post(new Runnable() {
                @Override
                public void run() {
                    gotoLoginPage();
                }
            });
        }

        @Override
        public void onLoginDataReceived(DataStruct dataStruct, ResponseData responseData) {
        }
    };
    private ImageView refreshImage;
    private RelativeLayout refreshLayout;
    private RotateAnimation refreshAnimation;

    /**
     * Code-built instances skip onFinishInflate, so initViews, the poller and the registration
     * only happen for layout inflation through the other constructor.
     */
    public RZRQIndexPage(Context context) {
        super(context);
    }

    public RZRQIndexPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * getTitleStruct returns null when AccountManager4.shouldShowTitle is false, and then the
     * title bar keeps whatever it showed.
     */
    private void updateTitleBar() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            TitleBar titleBar = uiManager.getTitleBar();
            if (titleBar != null && getTitleStruct() != null) {
                titleBar.setTitleBarStruct(getTitleStruct(), "");
            }
        }
    }

    /**
     * Views must be bound before anything else touches them; the registry entry made here is
     * removed in onRemove.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        dataPoller = new LifecycleTimer();
        //register event manager
        ComponentRegistry.register(this);
    }

    /**
     * Shared reload after any login or account switch: restart polling, re-resolve the account,
     * reset the DRYK manager, redraw the header and blank every figure to "--". An account whose
     * login time is still 0 logs in first, while any other asks DRYK to wait for local data. If
     * the RZRQ login no longer holds, the page jumps to the not-logged-in page instead.
     */
    private void reloadAccountData() {
        if (AccountManager4.isRzrqLoggedIn()) {
            dataPoller.start();
            updateCurrentAccount();
            if (dryKManager != null) {
                dryKManager.reset(false);
            }
            updateAccountInfo();
            resetCapitalViews();
            if (currentAccount != null && currentAccount.getLoginTime() == 0L) {
                TradeRequestHelper.login(true, false, loginCallback, 1, false);
            } else {
                requestDRYK(true);
            }
            // Runs after the request is queued. Only the market value and total profit caches are
            // dropped, and since updateCapitalFields writes nothing until all five caches are
            // non-null, the "--" placeholders stay until both arrive for the new account.
            clearCachedValues();
            if (functionLayout != null) {
                functionLayout.handleLoginOrSwitch(currentAccount);
            }
        } else {
            gotoNotLoggedInPage();
        }
    }

    /**
     * The collateral ratio, total capital and total liability caches are kept; only the two fields
     * keyed by pageActionIds are dropped.
     */
    private void clearCachedValues() {
        cachedMarketValue = null;
        cachedTotalProfit = null;
    }

    /**
     * Fills the broker header from currentAccount. The logo may not be cached yet, and passing
     * this as the listener lets onBitmapDownloadComplete replace it once the download finishes.
     */
    private void updateAccountInfo() {
        if (currentAccount != null) {
            qsNameText.setText(currentAccount.getQsName());
            // An empty note name leaves the earlier text in place rather than clearing it.
            if (!TextUtils.isEmpty(currentAccount.getNoteName())) {
                noteNameText.setText(currentAccount.getNoteName());
            }
            Bitmap bitmap = AccountCache.getInstance().getLogo(getContext(),
                    currentAccount.getQsId(), this);
            Bitmap drawableBitmap = ThemeManager.getTransformedBitmap(bitmap);
            qsLogo.setImageBitmap(drawableBitmap);

            cachedBrokerName = "";
            // The checks run in this order, so an account carrying ExcludedRequestMarker takes the
            // account from its login parameters (an empty string when those are null) even if it
            // is also a local or simulated account.
            if (currentAccount instanceof ExcludedRequestMarker) {
                LoginParam loginParam = ((ExcludedRequestMarker) currentAccount).getLoginParam();
                cachedBrokerName = loginParam != null ? loginParam.getAccount() : "";
            } else if (currentAccount instanceof LocalRequestMarker) {
                cachedBrokerName = currentAccount.getAccount();
            } else if (TradeUtil.isMoniAccount(currentAccount)) {
                // Simulated accounts replace the broker name just set above with a fixed string
                // resource; the account string itself is handled as in the last branch.
                qsNameText.setText(getContext().getString(R.string.moni_qsname));
                cachedBrokerName = currentAccount.getAccount();
            } else {
                cachedBrokerName = currentAccount.getAccount();
            }
        }
        accountValueText.setText(AccountInfo.maskAccount(cachedBrokerName));
    }

    /**
     * Binds every view, wires click listeners and builds the spinner animation.
     * refreshFunctionData needs functionLayout, so the lookup must stay above that call, which
     * runs while isForeground is still false.
     */
    private void initViews() {
        findViewById(R.id.zichan_info_bar).setOnClickListener(this);

        qsLogo = (ImageView) findViewById(R.id.qs_logo);
        qsNameText = (TextView) findViewById(R.id.qs_name);
        noteNameText = (TextView) findViewById(R.id.note_name);
        accountNameText = (TextView) findViewById(R.id.account_name);
        accountValueText = (TextView) findViewById(R.id.account_value);
        horizontalLine0 = findViewById(R.id.horizontal_line0);
        horizontalLine1 = findViewById(R.id.horizontal_line1);
        collateralRatioText = (TextView) findViewById(R.id.collateral_ratio);
        totalProfitText = (TextView) findViewById(R.id.total_profit);
        totalCapitalText = (TextView) findViewById(R.id.total_capital);
        totalLiabilityText = (TextView) findViewById(R.id.total_liability);
        todayProfitText = (TextView) findViewById(R.id.today_profit);
        todayProfitValue = (TextView) findViewById(R.id.today_profit_value);
        totalMarketText = (TextView) findViewById(R.id.total_market);
        totalMarketValue = (TextView) findViewById(R.id.total_market_values);


        collateralRatioValue = (TextView) findViewById(R.id.collateral_ratio_value);
        totalProfitValue = (TextView) findViewById(R.id.total_profit_value);
        totalCapitalValue = (TextView) findViewById(R.id.total_capital_value);
        totalLiabilityValue = (TextView) findViewById(R.id.total_liability_value);

        functionLayout = (ViewRZRQIndexMainFunction)findViewById(R.id.function_layout);

        accountLayout = (RelativeLayout) findViewById(R.id.account_layout);

        //帐户添加背景分别处理
        accountInfoLayoutUp = (LinearLayout) findViewById(R.id.account_info_layout_up);
        accountInfoLayoutDown = (LinearLayout) findViewById(R.id.account_info_layout_down);
        helpBtn = (RelativeLayout) findViewById(R.id.help_btn);
        helpBtn.setOnClickListener(this);
        helpBtn.setOnClickListener(this);

        // The first grid build happens here, before the page has ever been in the foreground.
        refreshFunctionData();

        imgClickZone = (RelativeLayout) findViewById(R.id.img_click_zone);
        arrowImage = (ImageView) findViewById(R.id.arrow_image);

        moreAccountClickZone =
                (RelativeLayout) findViewById(R.id.more_account_click_zone);
        moreAccountBg = findViewById(R.id.more_account_bg);
        moreAccountText = (TextView) findViewById(R.id.more_account_txt);

        exitBtn = (Button) findViewById(R.id.exit_btn);
        exitBtn.setOnClickListener(this);

        RelativeLayout linearChicang = (RelativeLayout) findViewById(R.id.goto_chicang_bar);
        linearChicang.setOnClickListener(this);

        layoutDbpBuy = findViewById(R.id.layout_dbp_buy);
        layoutDbpBuy.setOnClickListener(this);
        layoutDbpSell = findViewById(R.id.layout_dbp_sell);
        layoutDbpSell.setOnClickListener(this);
        layoutRzBuy = findViewById(R.id.layout_rz_buy);
        layoutRzBuy.setOnClickListener(this);
        layoutRqSell = findViewById(R.id.layout_rq_sell);
        layoutRqSell.setOnClickListener(this);
        layoutMqhq = findViewById(R.id.layout_mqhq);
        layoutMqhq.setOnClickListener(this);
        layoutMqhk = findViewById(R.id.layout_mqhk);
        layoutMqhk.setOnClickListener(this);
        layoutChedan = findViewById(R.id.layout_chedan);
        layoutChedan.setOnClickListener(this);
        layoutChaxun = findViewById(R.id.layout_chaxun);
        layoutChaxun.setOnClickListener(this);

        tvDbpBuy = (TextView) findViewById(R.id.tv_dbp_buy);
        tvDbpSell = (TextView) findViewById(R.id.tv_dbp_sell);
        tvRzBuy = (TextView) findViewById(R.id.tv_rz_buy);
        tvRqSell = (TextView) findViewById(R.id.tv_rq_sell);
        tvChedan = (TextView) findViewById(R.id.tv_chedan);
        tvChaxun = (TextView) findViewById(R.id.tv_chaxun);
        tvZcfz = (TextView) findViewById(R.id.tv_zcfz);
        tvMqhq = (TextView) findViewById(R.id.tv_mqhq);
        tvMqhk = (TextView) findViewById(R.id.tv_mqhk);

        yunyingNotice = (WeiTuoYunyingNotice) findViewById(R.id.wt_yunying_notice_layout);
        yunyingText = (WeiTuoYunyingText) findViewById(R.id.wt_yunying_text_layout);

        // The notice and the text banner are both placed for this page before any foreground call.
        yunyingNotice.showAt(YYWConstant.PageShowNotice.RZRQ_INDEX_PAGE);
        yunyingText.showAt(2);

        //刷新图片动画
        refreshAnimation = new RotateAnimation(REFRESH_ANIMATION_FROM_DEGREE_VALUE,
                REFRESH_ANIMATION_TO_DEGREE_VALUE,
                RotateAnimation.RELATIVE_TO_SELF,
                REFRESH_ANIMATION_POIVO_VALUE,
                RotateAnimation.RELATIVE_TO_SELF,
                REFRESH_ANIMATION_POIVO_VALUE);
        // A linear interpolator keeps the turn speed even, and RESTART makes each repeat begin
        // again at 0 degrees instead of reversing.
        refreshAnimation.setInterpolator(new LinearInterpolator());
        refreshAnimation.setDuration(REFRESH_ANIMATION_DURATION_TIME);
        refreshAnimation.setRepeatCount(REFRESH_ANIMATION_REPEAT_COUNT);
        refreshAnimation.setRepeatMode(Animation.RESTART);
    }

    /**
     * Safe to call before initViews has bound the layout, because a null functionLayout makes it
     * do nothing.
     */
    private void refreshFunctionData() {
        if (functionLayout != null) {
            functionLayout.parseFunctionData(isForeground);
        }
    }

    /**
     * Registers first and then requests, so the reply reaches notifyTodayApplyStockInfoUpdate;
     * onBackground removes the listener again.
     */
    private void initAutoApplyStock() {
        Logger2.debug("NewStockApply", "RZRQIndexPage initAutoApplyStock:  ");
        AutoApplyStockManager.getInstance().addListener(this);
        AutoApplyStockManager.getInstance().request();
    }

    /**
     * The flag is cleared before the account is checked, so a null or ineligible account still
     * consumes the one-shot guide request.
     */
    private void checkFirstLoginGuide(AccountInfo info) {
        if (needLoginGuide) {
            needLoginGuide = false;
            if (info != null && info.canShowLoginGuide()) {
                WeituoLoginNotifier.showLoginGuide(getContext());
            }
        }
    }

    @Override
    public void showBindingManageGuide(boolean isDigitalKey) {
        if (functionLayout != null) {
            Logger2.info("wt_login_", "RZRQIndexPage showBindingManageGuide isFinger=" + isDigitalKey);
            if (isDigitalKey) {
                AccountManager3.getInstance().markFingerGuide(true);
            } else {
                AccountManager3.getInstance().markBindGuide(true);
            }

            if (functionLayout.mBindLayout != null) {
                FingerprintManager2.getInstance().showGuide(functionLayout.mBindLayout, this, isDigitalKey);
            }
        }
    }

    /**
     * Runs on each foreground so a theme change made while the page was hidden is applied; most
     * colours and drawables are fetched through ThemeManager or ThemeUtils rather than taken raw.
     */
    private void initTheme() {
        int backgroundColor = ThemeManager.getColor(getContext(), R.color.wt_firstpage_bg_color);
        int payItemBg = ThemeManager.getDrawableRes(getContext(), R.drawable.selector_weituo_firstpage_item_bg);


        // Colour for every function label set at the end of this method.
        int functionTxtColor = ThemeUtils.getColor(getContext(), R.color.gray_323232);

        setBackgroundColor(backgroundColor);
        accountLayout.setBackgroundResource(payItemBg);

        accountInfoLayoutUp.setBackgroundResource(payItemBg);
        accountInfoLayoutDown.setBackgroundResource(payItemBg);

        layoutDbpBuy.setBackgroundResource(payItemBg);
        layoutDbpSell.setBackgroundResource(payItemBg);
        layoutRzBuy.setBackgroundResource(payItemBg);
        layoutRqSell.setBackgroundResource(payItemBg);
        layoutMqhq.setBackgroundResource(payItemBg);
        layoutMqhk.setBackgroundResource(payItemBg);
        layoutChedan.setBackgroundResource(payItemBg);
        layoutChaxun.setBackgroundResource(payItemBg);


        //修改分割线颜色
        int wtFirstPageLineColor = ThemeManager
                .getColor(getContext(), R.color.wt_firstpage_line_color);
        horizontalLine0.setBackgroundColor(wtFirstPageLineColor);
        horizontalLine1.setBackgroundColor(wtFirstPageLineColor);

        findViewById(R.id.horizontal_line1_container).
                setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));


        int firstTextColor = ThemeManager.getColor(getContext(), R.color.text_light_color);

        int secondTextColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);

        noteNameText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        accountNameText
                .setTextColor(ThemeUtils.getColor(getContext(), R.color.wt_account_text_color));
        accountValueText
                .setTextColor(ThemeUtils.getColor(getContext(), R.color.wt_account_text_color));

        qsNameText.setTextColor(ThemeUtils.getColor(getContext(), R.color.wt_qsname_text_color));

        // Extra left, right and bottom padding around the help button, with no top padding.
        helpBtn.setPadding(DimenUtil.INSTANCE.getPixelSize(R.dimen.mgkh_default_320dp_of_3),
                0,
                DimenUtil.INSTANCE.getPixelSize(R.dimen.mgkh_default_320dp_of_5),
                DimenUtil.INSTANCE.getPixelSize(R.dimen.mgkh_default_320dp_of_5));

        // Resizes the collateral ratio icon to a 13 dp square with a 2 dp top margin, keeping its
        // other layout rules.
        ImageView img = (ImageView) findViewById(R.id.collateral_ratio_img);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
        params.width = DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_13);
        params.height = DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_13);
        params.topMargin = DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_2);
        img.setLayoutParams(params);

        collateralRatioText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.INSTANCE.getPixelSize(R.dimen.font_24));
        collateralRatioText.setTextColor(firstTextColor);

        totalProfitText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.INSTANCE.getPixelSize(R.dimen.font_24));
        totalProfitText.setTextColor(firstTextColor);

        totalCapitalText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.INSTANCE.getPixelSize(R.dimen.font_24));
        totalCapitalText.setTextColor(firstTextColor);

        totalLiabilityText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.INSTANCE.getPixelSize(R.dimen.font_24));
        totalLiabilityText.setTextColor(firstTextColor);

        todayProfitText
                .setTextColor(firstTextColor);

        totalMarketText
                .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        DimenUtil.INSTANCE.getPixelSize(R.dimen.font_24));
        totalMarketText.setTextColor(firstTextColor);

        totalCapitalValue.setTextColor(secondTextColor);
        collateralRatioValue.setTextColor(secondTextColor);
        totalLiabilityValue.setTextColor(secondTextColor);
        totalMarketValue.setTextColor(secondTextColor);
        // Profit values are recoloured only while they show the "--" placeholder, so the colour
        // ListUtils.showProfit gave a real figure survives a theme pass.
        if (todayProfitValue.getText().toString().equals("--")) {
            todayProfitValue
                    .setTextColor(secondTextColor);
        }
        if (totalProfitValue.getText().toString().equals("--")) {
            totalProfitValue
                    .setTextColor(secondTextColor);
        }

        ((ImageView) findViewById(R.id.weituo_rzrq_rong_img))
                .setImageResource(ThemeManager
                        .getDrawableRes(getContext(),
                                R.drawable.rzrq_index_logo));
        // Lets the grid apply the same theme to its own children.
        functionLayout.initTheme();

        arrowImage.setImageResource(ThemeUtils.getDrawableRes
                (getContext(), R.drawable.account_icon_arrowdown));

        moreAccountBg.setBackgroundResource(ThemeManager
                .getDrawableRes(getContext(), R.drawable.more_accountbtn));

        moreAccountText.setTextColor(secondTextColor);

        exitBtn.setBackgroundResource(ThemeManager
                .getDrawableRes(getContext(), R.drawable.wt_red_corner_button_background));

        findViewById(R.id.goto_chicang_layout).setBackgroundResource(payItemBg);

        findViewById(R.id.goto_chicang_bar).setBackgroundResource(payItemBg);

        findViewById(R.id.layout_function).setBackgroundColor(ThemeUtils.
                getColor(getContext(), R.color.white_FFFFFF));

        findViewById(R.id.zcfz_img).setBackgroundResource
                (ThemeUtils.getDrawableRes(getContext(), R.drawable.rzrq_zcfz_img));
        findViewById(R.id.img_forward).setBackgroundResource
                (ThemeUtils.getDrawableRes(getContext(), R.drawable.rzrq_forward));

        findViewById(R.id.img_dbp_buy).setBackgroundResource
                (ThemeUtils.getDrawableRes(getContext(), R.drawable.rzrq_dbp_buy));
        findViewById(R.id.img_dbp_sell).setBackgroundResource
                (ThemeUtils.getDrawableRes(getContext(), R.drawable.rzrq_dbp_sell));

        findViewById(R.id.img_rz_buy).setBackgroundResource
                (ThemeUtils.getDrawableRes(getContext(), R.drawable.rzrq_rz_buy));
        findViewById(R.id.img_rq_sell).setBackgroundResource
                (ThemeUtils.getDrawableRes(getContext(), R.drawable.rzrq_rq_sell));

        findViewById(R.id.img_mqhq).setBackgroundResource
                (ThemeUtils.getDrawableRes(getContext(), R.drawable.rzrq_mqhq_img));
        findViewById(R.id.img_mqhk).setBackgroundResource
                (ThemeUtils.getDrawableRes(getContext(), R.drawable.rzrq_mqhk_img));

        findViewById(R.id.img_chedan).setBackgroundResource
                (ThemeUtils.getDrawableRes(getContext(), R.drawable.rzrq_trade_icon_orderdelete));
        findViewById(R.id.img_chaxun).setBackgroundResource
                (ThemeUtils.getDrawableRes(getContext(), R.drawable.rzrq_trade_icon_order));

        findViewById(R.id.divider_chicang)
                .setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.wt_firstpage_line_color));

        findViewById(R.id.divider_function).setBackgroundColor(backgroundColor);

        findViewById(R.id.function_line).setBackgroundColor
                (ThemeUtils.getColor(getContext(), R.color.wt_firstpage_line_color));


        tvDbpSell.setTextColor(functionTxtColor);
        tvDbpBuy.setTextColor(functionTxtColor);
        tvRzBuy.setTextColor(functionTxtColor);
        tvRqSell.setTextColor(functionTxtColor);
        tvMqhq.setTextColor(functionTxtColor);
        tvMqhk.setTextColor(functionTxtColor);
        tvChedan.setTextColor(functionTxtColor);
        tvChaxun.setTextColor(functionTxtColor);
        tvZcfz.setTextColor(functionTxtColor);
    }

    /**
     * 跳转到融资融券功能页面
     *
     * @param pageId         pageId
     * @param buttonId       按钮Id
     * @param multiple       功能序号，没有时为-1
     * @param cbasSubmodelid 埋点id
     */
    private void executeTradeAction(int pageId, int buttonId, int multiple, String cbasSubmodelid) {

        // Statistics are sent only when an id is given, tagged with the button id, for example
        // "mairu" with "2843".
        if (!TextUtils.isEmpty(cbasSubmodelid)) {
            StatisticsUtil.trackWithParam(cbasSubmodelid, new StatParam(String.valueOf(buttonId)), true);
        }

        // Every entry opens a page of type 1 identified by pageId and buttonId.
        final ActionRequest2 action = new ActionRequest2(1, pageId, buttonId);

        // The runtime stock, when one is set, rides along as the default parameter; onBackground
        // clears it so a later visit does not reuse it.
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (null != runtimeDataManager) {
            if (null != runtimeDataManager.getStockInfo()) {
                final EQBasicStockInfo stockInfo = runtimeDataManager.getStockInfo();
                EQParam param = new EQParam(1, stockInfo);
                action.setParam(param);
            }
        }

        // The multiple index is attached only for button ids 2843 and 2844. When no stock
        // parameter exists a blank EQParam(0, "") is created to carry it, for example the rz_buy
        // tile sends 2843 with index 1.
        if (multiple != -1) {
            if (buttonId == 2844 || buttonId == 2843) {
                EQParam runtimeDataManagerParam = action.getParam();
                if (null == runtimeDataManagerParam) {
                    runtimeDataManagerParam = new EQParam(0, "");
                    action.setParam(runtimeDataManagerParam);
                }
                runtimeDataManagerParam.putExtraKeyValue("rzrq_multiple_index", multiple);
            }
        }

        // These three page ids replace the parameter wholesale with type 67 and values 1, 2 or 3,
        // dropping any stock and multiple index set above; the onClick calls here use page 2897,
        // so this branch does not apply to them.
        if (pageId == 2876) {
            EQParam eqParam = new EQParam(67, Integer.valueOf(1));
            action.setParam(eqParam);
        } else if (pageId == 2877) {
            EQParam eqParam = new EQParam(67, Integer.valueOf(2));
            action.setParam(eqParam);
        } else if (pageId == 2841) {
            EQParam eqParam = new EQParam(67, Integer.valueOf(3));
            action.setParam(eqParam);
        }

        MiddlewareProxy.executorAction(action);
    }

    @Override
    public void notifyCapitalDataArrive(final DataStruct dataStruct) {

        if (dataStruct instanceof CtrlStruct) {
            final CtrlStruct capitalDataStruct = (CtrlStruct) dataStruct;

            post(new Runnable() {
                @Override
                public void run() {
                    boolean isConverstionAccount = false;
                    // Values are newline-separated, and only the second line matters. For "x\n1"
                    // the account counts as converted, its apply type is set to 1 and auto-apply
                    // starts; a single-line or null value leaves it false.
                    String text = capitalDataStruct.getValue(36885);
                    if (null != text) {
                        String[] lines = text.split("\n");
                        if (lines.length > 1) {
                            isConverstionAccount = TextUtils.equals(lines[1], "1");
                            if (isConverstionAccount) {
                                AccountInfo rzrqMainAccount = AccountManager4.getAccount(119);
                                SpanUtils.setApplyType(rzrqMainAccount, 1);
                                initAutoApplyStock();
                            }
                        }
                    }

                    // Worked example: a second line of "1" under 36878 gives type 1, and a second
                    // line of "1" under 36879 then makes it 3. With type 0 and "1" it becomes 2,
                    // and any other second line under 36879 keeps the type as is.
                    String str = capitalDataStruct.getValue(36878);

                    int marginFunctionType = getMarginFunctionType(str);

                    int actualPayType = getActualPayType(marginFunctionType, capitalDataStruct.getValue(36879));

                    //是否需要更新功能项
                    if (functionLayout != null && functionLayout
                            .isNeedParseFunction(actualPayType, isConverstionAccount)) {

                        functionLayout.parseFunctionData(isForeground);
                    }
                }
            });
        } else if (dataStruct instanceof ErrorMessage) {
            final ErrorMessage errorMessage = (ErrorMessage) dataStruct;
            final String errorMessageTitle = errorMessage.getTitle();
            final String errorMessageContent = errorMessage.getContent();
            final int errorCode = errorMessage.getErrorCode();
            post(new Runnable() {
                @Override
                public void run() {
                    // Error 3051 triggers the middleware's reconnect path with the message
                    // content; every other code shows title and content in the tips dialog.
                    if (3051 == errorCode) {
                        MiddlewareProxy.rzrqWithMoniTryToReconnect(getContext(),
                                errorMessageContent);
                    } else {
                        showTipsDialog(errorMessageTitle, errorMessageContent);
                    }
                }
            });
        }
    }

    @Override
    public void updateCapitalView(final Map<Integer, String> map) {
        Logger.debug("RZRQIndexPage ", "updateCapitalView:");
        post(new Runnable() {
            public void run() {
                Logger.debug("RZRQIndexPage ", "updateCapitalView:run");
                if (refreshImage != null) {
                    refreshImage.clearAnimation();
                }
                if (map != null) {
                    updateCapitalFields(map);
                    updateTodayProfit(map);
                }
            }
        });
    }

    /**
     * Last non-null value for each capital figure; each survives maps that lack its key, and
     * clearCachedValues resets only the last two.
     */
    private String cachedCollateralRatio;
    private String cachedTotalCapital;
    private String cachedTotalLiability;
    private String cachedMarketValue = null;
    private String cachedTotalProfit = null;

    //担保比例、总资产、总负债、市值、总盈亏
    private void updateCapitalFields(Map<Integer, String> map) {
        if (map != null) {

            String temp = getSecondLine(map.get(36874));
            if (temp != null)
                cachedCollateralRatio = temp;
            temp = getSecondLine(map.get(36876));
            if (temp != null)
                cachedTotalCapital = temp;
            temp = getSecondLine(map.get(36877));
            if (temp != null)
                cachedTotalLiability = temp;
            temp = map.get(pageActionIds[3]);
            if (temp != null)
                cachedMarketValue = temp;
            temp = map.get(pageActionIds[5]);
            if (temp != null)
                cachedTotalProfit = temp;
            if (cachedCollateralRatio == null || cachedTotalCapital == null ||
                    cachedTotalLiability == null || cachedMarketValue == null ||
                    cachedTotalProfit == null)
                return;

            collateralRatioValue.setText(cachedCollateralRatio);
            totalCapitalValue.setText(cachedTotalCapital);
            totalLiabilityValue.setText(cachedTotalLiability);
            totalMarketValue.setText(cachedMarketValue);
            // Total profit goes through ListUtils.showProfit, which receives the view and context,
            // rather than a plain setText like the four fields above.
            ListUtils.showProfit(totalProfitValue, cachedTotalProfit, getContext());
        }
    }

    /**
     * Its only caller has already checked map for null. During trade time with trade state 2 the
     * value is forced to "--"; otherwise the key 1000000 is shown, and its absence shows the
     * empty-profit text in the dark colour.
     */
    private void updateTodayProfit(Map<Integer, String> map) {
        //当日盈亏
        ClockManager clockManager = ClockManager.getInstance();
        if (clockManager.isTradeTime(true) && clockManager.getTradeState(true) == 2) {
            todayProfitValue.setText("--");
            todayProfitValue.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        } else {
            String result = map.get(1000000);
            if (result != null) {
                showTodayProfit(result);
            } else {
                todayProfitValue.setText(ListUtils.getEmptyProfitText());
                todayProfitValue.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
            }
        }
    }

    /**
     * A null or non-numeric value is ignored and the previous text stays; a numeric one is written
     * through a further post.
     */
    private void showTodayProfit(final String todayProfit) {
        if (todayProfit != null && StringUtils2.isNumber(todayProfit)) {
            post(new Runnable() {
                @Override
                public void run() {
                    ListUtils.showProfit(todayProfitValue, todayProfit, getContext());
                }
            });
        }
    }

    /**
     * Stock-list hooks required by an implemented interface; this page keeps no stock list, so
     * they do nothing, report no need to update, and requestHangqing returns true.
     */
    @Override
    public void updateStockListView(List<StockListModel> stocklistmodel) {
    }

    @Override
    public boolean requestHangqing(String paraAddFix) {
        return true;
    }

    @Override
    public boolean isNeedUpdateStockListView() {
        return false;
    }

    @Override
    public boolean needRefreshStockListBeforeRequestHQ() {
        return false;
    }

    /**
     * Starts from the type given and upgrades it only when the second line of checkedStringId is
     * "1": type 1 becomes 3, and any other type becomes 2.
     */
    private int getActualPayType(int lastActionId, String checkedStringId) {
        int actualPayType = lastActionId;
        //获取是否为融资融券账号划分
        if (null != checkedStringId) {
            String[] lines = checkedStringId.split("\n");
            if (lines.length > 1) {
                boolean isConverstionAccount = TextUtils.equals(lines[1], "1");
                if (isConverstionAccount) {
                    if (lastActionId == 1) {
                        actualPayType = 3;
                    } else {
                        actualPayType = 2;
                    }
                }
            }
        }
        return actualPayType;
    }

    /**
     * Returns 1 only when the text has at least two lines and the second is exactly "1"; null,
     * single-line text or any other second line gives 0.
     */
    private int getMarginFunctionType(String checkedStringId) {
        int isConverstionAccount = 0;
        if (null != checkedStringId) {
            String[] lines = checkedStringId.split("\n");
            if (lines.length > 1) {
                isConverstionAccount = TextUtils.equals(lines[1], "1") ? 1 : 0;
            }
        }
        return isConverstionAccount;
    }

    /**
     * For "a\nb\nc" this returns "b"; null or text without a newline returns null, which callers
     * treat as no update.
     */
    private String getSecondLine(String checkedStringId) {
        if (null != checkedStringId) {
            String[] lines = checkedStringId.split("\n");
            if (lines.length > 1) {
                return lines[1];
            }
        }
        return null;
    }

    /**
     * If DialogFactory2 returns null nothing is shown and tipsDialog stays null.
     */
    public void showTipsDialog(String title, String message) {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        tipsDialog = DialogFactory2.createOkDialog(getContext(),
                title, message,
                getResources().getString(R.string.button_ok));
        if (tipsDialog != null) {
            tipsDialog.findViewById(R.id.ok_btn)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                        }
                    });
            tipsDialog.show();
        }
    }

    /**
     * Creates the DRYK manager and routes both its DRYK and capital callbacks to this page;
     * requests before this point are dropped.
     */
    @Override
    public void onPageFinishInflate() {
        dryKManager = new DrykManagerImpl();
        dryKManager.setDrykListener(this);
        dryKManager.setCapitalUpdateListener(this);
    }

    /**
     * Returns 0 without reading para.
     */
    public int OnNotifyProcess(String para) {
        return 0;
    }

    @Override
    public void onBackground() {
        isForeground = false;
        hideRefreshButton();
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (null != runtimeDataManager) {
            runtimeDataManager.setStockInfo((EQBasicStockInfo) null);
        }
        dataPoller.stop();
        AutoApplyStockManager.getInstance().removeListener(this);
        EventCenter.getInstance().clear();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        if (yunyingNotice != null) {
            yunyingNotice.onBackground();
        }

        if (yunyingText != null) {
            yunyingText.onBackground();
        }
        if (functionLayout != null) {
            functionLayout.onBackground();
        }
        ProtocolManager.getInstance().clear();
    }

    /**
     * 获取当前账户，与融资融券账户不一致时同步工作账户
     */
    private void updateCurrentAccount() {
        currentAccount = AccountManager4.getAccount(68);
        AccountInfo rzrqAccount = AccountManager4.getAccount(119);
        // When both accounts exist and the one for 68 differs from the RZRQ one for 119 in
        // account, type or department, the working account is synced; a null on either side skips
        // the check.
        if (currentAccount != null && rzrqAccount != null) {
            if (!currentAccount.isSameAccount(rzrqAccount.getAccount(), rzrqAccount.getAccountType(),
                    rzrqAccount.getDepartmentId())) {
                currentAccount.syncWorkingAccount();
            }
        }
    }

    /**
     * With a valid field 4 in the account data and a cached password, DRYK is asked to wait for
     * local data and nothing else happens. Otherwise a null account goes to the login page unless
     * an auto-login is pending, a login time of 0 starts a login, and any other account asks DRYK
     * without waiting.
     */
    private void requestCapitalData() {
        boolean requestCapital = true;
        if (currentAccount != null) {
            AccountData rawData = (AccountData) currentAccount.getAccountData();
            if (rawData != null) {
                AbsWTDataItem sid = rawData.getField(4);
                if (rawData.isValid(sid) && currentAccount.hasCachedPassword()) {
                    requestDRYK(true);
                    requestCapital = false;
                }
            }
        }

        if (requestCapital) {
            if (currentAccount == null) {
                if (!loginPending) {
                    gotoLoginPage();
                }
            } else if (currentAccount.getLoginTime() == 0L) {
                TradeRequestHelper.login(true, false, loginCallback, 1, true);
            } else {
                requestDRYK(false);
            }
        }
    }

    /**
     * Page 2602 is opened with the action flag set.
     */
    private void gotoLoginPage() {
        ActionRequest action = new ActionRequest(0, 2602);
        action.setFlag(true);
        MiddlewareProxy.executorAction(action);
    }

    @Override
    public void onForeground() {
        isForeground = true;
        ListUtils.setPageType(5);
        updateCurrentAccount();
        initTheme();
        requestAssetData();
        dataPoller.start();
        if (currentAccount != null) {
            AccountListManager.getInstance().cacheAccount(currentAccount);
        } else {
            AccountInfo temp = AccountListManager.getInstance().getLastAccount();
            if (AccountBindingHelper.canAutoLogin(temp)) {
                if (temp.getLoginTime() == 0L) {
                    loginPending = true;
                    AccountBindingHelper.autoLogin(temp, accountCallback);
                }
            }
        }
        boolean isRzrqAccount = TradeUtil.isRzrqAccount(currentAccount);
        // The jump check passes 32 for an RZRQ account and 2 for any other, including a null
        // account.
        if (!PageJumper.getInstance().handleJump(0,
                isRzrqAccount ? 32 : 2
                , this)) {
            updateAccountInfo();
            updateAccountButtons();
            checkFirstLoginGuide(currentAccount);
            showRefreshButton();
            requestCapitalData();

            // The first-use preference defaults to true and is written false on the first
            // foreground that gets this far.
            if (SharedPrefsHelper.getBoolean(getContext(),
                    "sp_jaoyi_rzrq_buyandsell",
                    "first_use_buyandsell",
                    true)) {
                SharedPrefsHelper.putBoolean(getContext(),
                        "sp_jaoyi_rzrq_buyandsell",
                        "first_use_buyandsell",
                        false);
            }
            if (functionLayout != null) {
                functionLayout.onForeground(currentAccount);
            }
            if (yunyingNotice != null) {
                yunyingNotice.setPageStatus(true);
                yunyingNotice.onForeground();
            }

            if (yunyingText != null) {
                yunyingText.setPageStatus(true);
                yunyingText.onForeground();
            }
            // Apply type 1 starts the auto-apply request; any other value sets the trade status to
            // "0".
            if (SpanUtils.getApplyType() == 1) {
                initAutoApplyStock();
            } else {
                TradeStatusManager.getInstance().setStatus("0");
            }
            BSPointDataManager.getInstance().clear();
        }
    }

    /**
     * The button is built once and only shown again afterwards; the icon is reloaded each time so
     * it follows the current theme.
     */
    private void showRefreshButton() {
        if (refreshLayout == null) {
            createRefreshButton();
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        int refreshResId = ThemeManager.getDrawableRes(getContext(), R.drawable.hk_refresh_img);
        refreshImage.setImageResource(refreshResId);
    }

    /**
     * The layout is its own click target, which onClick recognises by identity because it has no
     * id.
     */
    private void createRefreshButton() {
        refreshLayout = new RelativeLayout(getContext());
        refreshImage = new ImageView(getContext());
        refreshLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.title_bar_search));
        refreshLayout.setOnClickListener(this);
        addRefreshButton();
    }

    /**
     * Before the page is attached it retries every 200 ms. Once attached, the button is added only
     * when the grandparent is a RelativeLayout: a title-bar-high square on the right, above the
     * page's parent. Any other grandparent leaves it unattached with no further retry.
     */
    private void addRefreshButton() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            // 尚未挂到父布局上，稍后重试
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    addRefreshButton();
                }
            }, 200L);
        } else {
            ViewGroup parentOfParent = (ViewGroup) parent.getParent();
            if (parentOfParent != null && parentOfParent instanceof RelativeLayout) {
                RelativeLayout container = (RelativeLayout) parentOfParent;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.titlebar_height),
                        getResources().getDimensionPixelSize(R.dimen.titlebar_height));
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ABOVE, parent.getId());
                container.addView(refreshLayout, lp);
                int refreshSize = getResources()
                        .getDimensionPixelSize(R.dimen.stock_add_warning_condition_edit_height);
                int padding = getResources().getDimensionPixelSize(R.dimen.titlebar_height);
                // The icon is refreshSize wide and title-bar high, centred vertically in the
                // square.
                RelativeLayout.LayoutParams paramsImage = new RelativeLayout.LayoutParams(
                        refreshSize, padding);
                paramsImage.addRule(RelativeLayout.CENTER_VERTICAL);
                refreshLayout.addView(refreshImage, paramsImage);
            }
        }
    }

    /**
     * Stops any running spin, then asks canRequest about lastRequestTime. Only an allowed request
     * goes out, waiting for local data, with a callback that spins the icon when the network is
     * up; its server time then becomes the new lastRequestTime.
     */
    private void refreshDryk() {
        refreshImage.clearAnimation();
        boolean result = AccountManager.getInstance().canRequest(lastRequestTime);
        if (result) {
            requestDRYKData(true, new DrykManager.DrykCallback() {
                @Override
                public void onRequestStart() {
                    if (NetworkUtils.isNetworkAvailable()) {
                        refreshImage.startAnimation(refreshAnimation);
                    }
                }
            });
            lastRequestTime = ClockManager.getInstance().getServerTime();
        }
    }

    private void hideRefreshButton() {
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Blanks all six figures to "--" in the dark colour, which also lets initTheme recolour
     * today's and total profit.
     */
    private void resetCapitalViews() {
        todayProfitValue.setText("--");
        todayProfitValue
                .setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        collateralRatioValue.setText("--");
        collateralRatioValue
                .setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        totalCapitalValue.setText("--");
        totalCapitalValue
                .setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        totalLiabilityValue.setText("--");
        totalLiabilityValue
                .setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        totalMarketValue.setText("--");
        totalMarketValue
                .setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        totalProfitValue.setText("--");
        totalProfitValue
                .setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
    }

    /**
     * Does nothing without a current account; assetListener then rebuilds the grid when the
     * account's request answers.
     */
    private void requestAssetData() {
        if (currentAccount != null) {
            ActionDispatcher.getInstance().addCallback(currentAccount, assetListener);
            ActionDispatcher.getInstance().request(currentAccount);
        }
    }

    @Override
    public void onRemove() {
        if (dryKManager != null) {
            dryKManager.reset(true);
            dryKManager.release();
            dryKManager.setDrykListener(null);
            dryKManager = null;
        }
        if (yunyingText != null) {
            yunyingText.onRemove();
        }
        if (yunyingNotice != null) {
            yunyingNotice.onRemove();
        }
        if (refreshLayout != null) {
            ViewGroup parent = (ViewGroup) refreshLayout.getParent();
            if (parent != null) {
                parent.removeView(refreshLayout);
                refreshLayout = null;
                refreshImage = null;
            }
        }
        if (functionLayout != null) {
            functionLayout.onRemove();
        }
        // 清理数据
        PageDataManager.getInstance().clear();
        // 置空
        WeituoLoginNotifier.clear();
        //注销监听
        ComponentRegistry.unregister(this);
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
    public void parseRuntimeParam(EQParam param) {
        if (param != null && param.getValueType() == 57
                && param.getValue() instanceof Boolean) {
            needLoginGuide = (Boolean) param.getValue();
        }

    }

    @Override
    public void onClick(View v) {
        if (v == refreshLayout) {
            //请求dryk刷新
            refreshDryk();
        } else {
            int id = v.getId();
            switch (id) {
                case R.id.profit_help_btn:
                    StatisticsUtil.trackClickEvent(1, "dryk", null, true);
                    showErrorDialog(
                            getResources()
                                    .getString(R.string.weituo_firstpage_yingkui_tip_title),
                            getResources().getString(R.string.weituo_firstpage_yingkui_tips));
                    break;
                case R.id.account_layout:
                    StatisticsUtil.trackClick(1, "qiehuan", null);
                    openAccountSelector(null);
                    break;
                case R.id.more_account_bg:
                    openMoreAccounts();
                    break;
                case R.id.exit_btn:
                    exitAccount();
                    break;
                case R.id.zichan_info_bar:
                    executeTradeAction(2897, 2831, -1, "status");
                    break;
                case R.id.goto_chicang_bar:
                    executeTradeAction(2897, 2831, -1, "chicang");
                    break;
                case R.id.help_btn:
                    openCollateralHelp();
                    break;
                case R.id.layout_dbp_buy:
                    executeTradeAction(2897, 2843, -1, "mairu");
                    break;
                case R.id.layout_dbp_sell:
                    executeTradeAction(2897, 2844, -1, "maichu");
                    break;
                case R.id.layout_rz_buy:
                    executeTradeAction(2897, 2843, 1, "mairu");
                    break;
                case R.id.layout_rq_sell:
                    executeTradeAction(2897, 2844, 1, "maichu");
                    break;
                case R.id.layout_mqhq:
                    executeTradeAction(2897, 2843, 2, "mairu");
                    break;
                case R.id.layout_mqhk:
                    executeTradeAction(2897, 2844, 2, "maichu");
                    break;
                case R.id.layout_chedan:
                    executeTradeAction(2897, 2845, -1, "chedan");
                    break;
                case R.id.layout_chaxun:
                    executeTradeAction(2897, 2846, -1, "chaxun");
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * A given account is preselected in the parameters, while null keeps the defaults. Login
     * success and choosing an already logged-in account both reload the page on the UI thread;
     * adding an account does nothing here.
     */
    private void openAccountSelector(AccountInfo info) {
        CbasParams params = CbasParams.LoginParamBuilder.build(getContext());
        if (info != null) {
            params.account = info;
        }
        CbasTracker.getInstance().setParams(params);
        CbasTracker.getInstance().setLoginListener(new CbasTracker.LoginListener() {

            @Override
            public void onLoginSuccess(DataStruct dataStruct, boolean paraIsNeedSave, ResponseData responseData) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        reloadAccountData();
                    }
                });
            }

            @Override
            public void onSelectedLoginedAccount() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        reloadAccountData();
                    }
                });
            }

            @Override
            public void onAddAccount(boolean isNeedLogin) {

            }
        });
    }

    /**
     * Opens page 2012 with an integer parameter of -1.
     */
    private void openMoreAccounts() {
        ActionRequest moreAccounts = new ActionRequest(0, 2012);
        moreAccounts.setParam(new EQParam(0, Integer.valueOf(-1)));
        MiddlewareProxy.executorAction(moreAccounts);
    }

    /**
     * The help text is the collateral description resource formatted with the broker id of account
     * 119, or an empty string when there is none, shown in a common browser page (2833) with its
     * own title.
     */
    private void openCollateralHelp() {
        AccountInfo sl = AccountManager4.getAccount(119);
        String collateralName = sl != null ? sl.getQsId() : "";

        String implement = String.format(ResourceManager.getInstance().getString(R.string.rzrq_collateral_des), collateralName);

        ActionRequest action = new ActionRequest(1, 2833);
        EQParam eqp = new EQParam(19, CommonBrowserLayout.createCommonBrowserEnity(getResources().getString(R.string.rzrq_dbp_des_page_title), implement));
        action.setParam(eqp);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * An account that is not RZRQ gets either the tappable account header with arrow (all accounts
     * held) or the separate more-accounts button, plus the exit button. An RZRQ account gets
     * neither switch control and no exit button.
     */
    private void updateAccountButtons() {
        boolean isAccountHoldAll = AccountListManager.getInstance().isAccountHoldAll();
        AccountInfo sl = AccountManager4.getAccount(119);
        if (!TradeUtil.isRzrqAccount(sl)) {
            if (isAccountHoldAll) {
                //不需显示多账号按钮
                moreAccountBg.setOnClickListener(null);
                accountLayout.setOnClickListener(this);
                imgClickZone.setVisibility(View.VISIBLE);
                moreAccountClickZone.setVisibility(View.GONE);
            } else {
                //需显示多账号按钮
                accountLayout.setOnClickListener(null);
                moreAccountBg.setOnClickListener(this);
                imgClickZone.setVisibility(View.GONE);
                moreAccountClickZone.setVisibility(View.VISIBLE);
                moreAccountClickZone.setOnClickListener(this);
            }
            exitBtn.setVisibility(View.VISIBLE);
        } else {
            moreAccountBg.setOnClickListener(null);
            moreAccountClickZone.setVisibility(View.GONE);

            imgClickZone.setVisibility(View.GONE);
            accountLayout.setOnClickListener(null);

            exitBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Opens page 2635 with no parameter.
     */
    protected void gotoNotLoggedInPage() {
        MiddlewareProxy.executorAction(new ActionRequest(0, 2635));
    }

    /**
     * Records the click, then hands the exit to ListUtils.exitTrade with true.
     */
    private void exitAccount() {
        StatisticsUtil.trackClick(1, "exit", null);
        ListUtils.exitTrade(true);
    }

    /**
     * 小弹窗，提示重试与密码修改
     */
    private void showLoginFailDialog(final AccountInfo account, String implement) {
        String title = getResources().getString(R.string.logind_fail);
        String okSting = getResources().getString(R.string.btn_retry_str);
        String middleString = getResources().getString(R.string.logind_jiaoyimima);
        String cancelString = getResources().getString(R.string.button_cancel);
        final Dialog dialog = DialogFactory2.createDialog(
                DialogFactory2.createThreeButtonView(getContext(), title, implement,
                        cancelString, middleString, okSting));

        // Each button is wired only if the dialog view contains it; every one dismisses the dialog
        // before acting.
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_btn);
        if (cancel != null) {
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    dialog.dismiss();
                    TradeRequestHelper.cancelLogin();
                }
            });
        }
        TextView reset = (TextView) dialog.findViewById(R.id.middle_btn);
        if (reset != null) {
            reset.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    dialog.dismiss();
                    retryLogin(account);
                }
            });
        }
        TextView confirm = (TextView) dialog.findViewById(R.id.ok_btn);
        if (confirm != null) {
            confirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    dialog.dismiss();
                    // Retries through AccountManager3 with loginCallback, so a new failure can
                    // reopen this dialog.
                    AccountManager3.getInstance().retryLogin(account, loginCallback, 1, 2, 2);
                }
            });
        }
        // Neither an outside touch nor the back key closes it, so one of the three buttons must be
        // chosen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Does not log in directly: it opens the account selector with this account preselected.
     */
    private void retryLogin(AccountInfo account) {
        openAccountSelector(account);
    }

    @Override
    public TitleStruct getTitleStruct() {
        if (AccountManager4.shouldShowTitle()) {
            return TitleBarManager.getInstance().createTitleStruct(0, 1);
        }
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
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
    public void onBitmapDownloadComplete(final Bitmap bitmap) {
        post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    Bitmap drawableBitmap = ThemeManager
                            .getTransformedBitmap(bitmap);
                    qsLogo.setImageBitmap(drawableBitmap);
                }
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    @Override
    public void notifyTodayApplyStockInfoUpdate() {
        Logger2.debug("NewStockApply", "RZRQIndexPage notifyTodayApplyStockInfoUpdate");
        refreshFunctionData();
    }

    @Override
    public JumpId createJumpIdBySpecialFrameId(JumpId jumpId, final JumpParam param) {
        JumpId result = null;
        if (jumpId != null) {
            JumpId mainId = jumpId.copy();
            int specialJumpId = mainId.targetFrameId;
            if (specialJumpId == -1) {
                specialJumpId = mainId.frameId;
            }
            switch (specialJumpId) {
                case 2882:
                    if (SpanUtils.getApplyType() == 1) {
                        mainId.frameId = 2884;
                        mainId.targetFrameId = 2882;
                    } else if (SpanUtils.getApplyType() == 0) {
                        mainId.frameId = 2897;
                        mainId.targetFrameId = 2682;
                    } else if (SpanUtils.getApplyType() == -1) {
                        JumpDispatcher.getInstance().dispatch(this, param);
                        break;
                    }
                    result = mainId;
                    break;
                case 2883:
                    if (SpanUtils.getApplyType() == 1) {
                        mainId.frameId = 2884;
                        mainId.targetFrameId = 2883;
                    } else if (SpanUtils.getApplyType() == 0) {
                        mainId = null;
                    } else if (SpanUtils.getApplyType() == -1) {
                        JumpDispatcher.getInstance().dispatch(this, param);
                        break;
                    }
                    result = mainId;
                    break;
                default:
                    result = mainId;
                    break;
            }
        }
        return result;
    }

    @Override
    public void onRZRQSupportApplyReceived(JumpParam param) {
        if (param != null) {
            RuntimeDataManager runtimeManager = MiddlewareProxy.getmRuntimeDataManager();
            if (runtimeManager != null) {
                runtimeManager.setJumpParam(param);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    PageJumper.getInstance().handleJump(0, 2, RZRQIndexPage.this);
                }
            });
        }
    }

    /**
     * createTipDialog may return null, in which case nothing is shown; a failing show is logged
     * instead of thrown.
     */
    private void showErrorDialog(String title, String message) {
        Dialog errorDialog = DialogFactory2.createTipDialog(getContext(),
                title, message, null, null,
                getResources().getString(R.string.button_ok));
        if (errorDialog != null) {
            errorDialog.findViewById(R.id.ok_btn)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            errorDialog.dismiss();
                        }
                    });
            try {
                errorDialog.show();
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }
        }
    }

    /**
     * Always asks for the account returned by AccountManager4.getAccount(116), whatever
     * currentAccount is.
     */
    private void requestDRYKData(boolean needWaitForLocal, DrykManager.DrykCallback callback) {
        if (dryKManager != null) {
            Logger.debug("RZRQIndexPage ", "requestDRYKData:" + needWaitForLocal);
            dryKManager.requestDryk(needWaitForLocal, AccountManager4.getAccount(116), callback);
        } else {
            Logger.debug("RZRQIndexPage ", "requestDRYKData:manager is null");
        }
    }

    /**
     * Convenience form without a start callback, so no spinner runs.
     */
    private void requestDRYK(boolean needWaitForLocal) {
        requestDRYKData(needWaitForLocal, null);
    }

    @Override
    public void onNetworkConnected(NetworkInfo networkInfo) {
        if (networkInfo != null) {
            if (AccountManager4.isRzrqLoggedIn()) {
                AccountInfo rzrqAccount = AccountManager4.getAccount(119);
                if (currentAccount != null && rzrqAccount != null &&
                        !currentAccount.isSameAccount(rzrqAccount.getAccount(), rzrqAccount.getAccountType(),
                                rzrqAccount.getDepartmentId())) {
                    TradeRequestHelper.relogin(false, true);
                }
            } else {
                gotoNotLoggedInPage();
            }
        }
    }

    @Override
    public void onNetWorkDisConnedted(String s) {

    }
}
