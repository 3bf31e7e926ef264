/*
 * Builds the simulated-trading account hub inside a LinearLayout. It shows a grid of entries, such
 * as A-share, Hong Kong, US, margin, gold, futures, index futures, options and outside fund, and a
 * slide list of joined games. onFinishInflate wires the views, fills GameListAdapter once from
 * BindManager sorted by start date, and registers with MoniAccountManager. Each onForeground
 * reloads history games, whose callback starts the YybRequest load, whose callback only redraws
 * the list. Exiting a game goes through a confirm dialog and an ExitMatchRequest that removes the
 * row on success. parseRuntimeParam, onForeground and onBackground share the waitingOpenAccount
 * and isForeground flags.
 */
package com.evtanix.android.weituo.moni;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TextViewWithMask;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ListUtils;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.UiManager;
import unnamed.ChedanListAdapter;
import unnamed.HXSlideOnItemClickListener;
import android.view.View.OnClickListener;
import unnamed.DialogFactory;
import unnamed.BrokerInfoManager;
import unnamed.BindListener;
import unnamed.BindManager;
import unnamed.GameDataLoader;
import unnamed.YybInfoManager;
import unnamed.YybInfo;
import unnamed.YybRequest;
import unnamed.MoniAccountManager;
import unnamed.GameEnteredEvent;
import unnamed.GameStartEvent;
import unnamed.TradeTabManager;
import unnamed.GoldAccountLogin;
import unnamed.MoniLoginHelper;
import unnamed.GoldLoginManager;
import unnamed.GoldVerifier;
import unnamed.MeritDialogFactory;
import unnamed.OptionTradeManager;
import unnamed.AccountInfo;
import unnamed.AccountListManager;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.RequestQueue;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.UserManager;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.EventCenter;
import unnamed.CommonDialog;
import unnamed.NetworkUtils2;
import unnamed.XmlResult;
import unnamed.StringUtils2;
import unnamed.ResourceManager;
import unnamed.XmlParser;

/**
 * 模拟账户入口
 */
public class WeituoMoniAccountPage extends LinearLayout implements OnClickListener, PageLifecycle, HXSlideOnItemClickListener, GameDataLoader.GameDataListener, YybRequest.YybRequestListener, MoniAccountManager.MoniAccountListener {
    /**
     * Returns 0 without reading the string.
     */
    public int OnNotifyProcess(String str) {
        return 0;
    }

    /**
     * Left empty; all view setup happens in onFinishInflate.
     */
    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Preference keys for the one-time new badges. initViews reads a missing key as true, so a
     * fresh install shows all four badges. onClick writes false the first time the matching entry
     * is tapped.
     */
    private static final String SP_KEY_MONI_FUTURE_EDITION_BOOLEAN = "sp_key_moni_future_new_tag";
    private static final String SP_KEY_MONI_FUTURE_GUZHI_EDITION_BOOLEAN = "sp_key_moni_guzhi_new_tag";
    private static final String SP_KEY_MONI_OPTION_EDITION_BOOLEAN = "sp_key_moni_option_new_tag";
    private static final String SP_KEY_MONI_OUTSIDE_FUND_EDITION_BOOLEAN = "sp_key_moni_outside_fund_new_tag";
    /**
     * Preference file names. The future, index-future and outside-fund keys all live in the future
     * file, and only the option key lives in the option file.
     */
    private static final String SP_NAME_MONI_FUTURE_EDITION_FLAG = "sp_name_moni_future_flag";
    private static final String SP_NAME_MONI_OPTION_EDITION_FLAG = "sp_name_moni_option_flag";

    /**
     * Badge on the futures entry; onClick checks its visibility to decide whether the preference
     * still needs clearing.
     */
    private ImageView futureNewTag;

    private ImageView optionNewTag;

    private ImageView guzhiNewTag;

    private ImageView outsideFundNewTag;

    private LinearLayout goldLayout;

    /**
     * 未参加比赛时的提示
     */
    private LinearLayout noGameLayout;

    /**
     * 正在参加的比赛
     */
    private LinearLayout joinGameLayout;

    /**
     * 比赛列表
     */
    private HXMoniSlideListView gameListView;

    /**
     * Created in onFinishInflate with this page as listener and loaded on every onForeground; its
     * receiveAllGame callback starts allGameLoader.
     */
    private GameDataLoader historyGameLoader = null;

    /**
     * Holds the joined games drawn by gameListView; filled once in onFinishInflate and shrunk only
     * through removeGame.
     */
    private GameListAdapter adapter;

    /**
     * Loaded only from receiveAllGame; its completion arrives in receive(), which redraws the
     * list.
     */
    private YybRequest allGameLoader = null;

    /**
     * Cleared in onBackground and set again at the end of onForeground. The gold verification
     * callbacks check it, so results that arrive while the page is hidden neither open trading nor
     * show the open-account dialog.
     */
    private boolean isForeground = true;

    /**
     * Set by parseRuntimeParam for the start_open_account value. onForeground reads it to start a
     * login helper, and onBackground resets it.
     */
    private boolean waitingOpenAccount;

    /**
     * A single reference is kept; showOpenAccountDialog dismisses any showing instance before
     * replacing it, and onBackground dismisses it too.
     */
    private CommonDialog openAccountDialog;

    /**
     * Latest login helper started from the dialog or from onForeground, kept so onBackground can
     * stop it.
     */
    private MoniLoginHelper moniLoginHelper;

    public WeituoMoniAccountPage(Context context) {
        super(context);
    }

    public WeituoMoniAccountPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WeituoMoniAccountPage(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // initViews must run first: it assigns gameListView, noGameLayout and joinGameLayout,
        // which the lines below use.
        initViews();

        // Both loaders take this page as listener, so their results return through receiveAllGame
        // and receive.
        historyGameLoader = new GameDataLoader(this);
        allGameLoader = new YybRequest(this);
        adapter = new GameListAdapter();
        gameListView.setAdapter(adapter);
        gameListView.setOnHXSlideOnItemClickListener(this);

        // A null or empty list shows the no-game hint and leaves the joined list hidden. Otherwise
        // the list object BindManager returned is sorted in place before the adapter copies its
        // elements.
        List<BindListener> list = BindManager.getInstance().getGames();
        if (list == null || list.size() == 0) {
            noGameLayout.setVisibility(View.VISIBLE);
            joinGameLayout.setVisibility(View.GONE);
        }
        else {
            noGameLayout.setVisibility(View.GONE);
            // Ascending start date, so the earliest-started game becomes the first row.
            Collections.sort(list, new Comparator<BindListener>() {

                @Override
                public int compare(BindListener lhs, BindListener rhs) {
                    return compareByStartTime(lhs, rhs);
                }

                public int compareByStartTime(BindListener lhs, BindListener rhs) {
                    long lTime = DateUtils.parseDate(lhs.startDate, "yyyyMMdd");
                    long rTime = DateUtils.parseDate(rhs.startDate, "yyyyMMdd");
                    // The dates are parsed with the "yyyyMMdd" pattern and compared to give the
                    // order. A negative result puts lhs first.
                    return Long.compare(lTime, rTime);
                }

            });
            // The adapter holds its own list; the view only shows it after notifyAllDataChanged.
            adapter.addGames(list);
            gameListView.notifyAllDataChanged();
            joinGameLayout.setVisibility(View.VISIBLE);
        }

        // The manager is released again in onRemove.
        MoniAccountManager.getInstance().addListener(this);
    }

    /**
     * Finds each entry, gives it a themed background, icon and text color, and makes this page its
     * click listener. The four badges read their preference here, so their visibility is fixed at
     * inflation except when onClick hides them. It must run after inflation because every lookup
     * uses findViewById.
     */
    private void initViews() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.photo_edit_save_bg));

        // 更换账户的文字颜色
        int textColor = ThemeManager.getColor(getContext(), R.color.moni_first_change_account);

        // A股模拟入口
        ViewGroup multi_game_entry = (ViewGroup) findViewById(R.id.layout_moni_change_account_default);
        multi_game_entry.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_moni_account_item_seletor));
        multi_game_entry.setOnClickListener(this);
        ImageView iv_default = (ImageView) findViewById(R.id.iv_moni_change_account_default_tip);
        iv_default.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_account_change_tag_points));
        ImageView points = (ImageView) findViewById(R.id.iv_moni_change_account_default);
        points.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_account_change_moni_default));
        TextView tvPoint = (TextView) findViewById(R.id.tv_moni_change_account_points);
        tvPoint.setTextColor(textColor);

        // 港股交易
        // 判断是不是标准版新增交易系统入口
        LinearLayout hk_game_entry = (LinearLayout) findViewById(R.id.layout_moni_change_account_hk);
        // Hong Kong and US entries show only when MiddlewareProxy.isSupportGMTrade() is true;
        // hideAccountEntries at the end may still hide them.
        hk_game_entry.setVisibility(MiddlewareProxy.isSupportGMTrade() ? View.VISIBLE : View.GONE);
        hk_game_entry.setOnClickListener(this);
        hk_game_entry.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_moni_account_item_seletor));
        ImageView iv_hk = (ImageView) findViewById(R.id.iv_moni_change_account_hk);
        iv_hk.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_change_hk));
        TextView tv_hk = (TextView) findViewById(R.id.tv_moni_change_account_hk);
        tv_hk.setTextColor(textColor);

        // 美股交易
        // 判断是不是标准版新增交易系统入口
        LinearLayout us_game_entry = (LinearLayout) findViewById(R.id.layout_moni_change_account_us);
        us_game_entry.setVisibility(MiddlewareProxy.isSupportGMTrade() ? View.VISIBLE : View.GONE);
        us_game_entry.setOnClickListener(this);
        us_game_entry.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_moni_account_item_seletor));
        ImageView iv_us = (ImageView) findViewById(R.id.iv_moni_change_account_us);
        iv_us.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_change_us));
        TextView tvUs = (TextView) findViewById(R.id.tv_moni_change_account_us);
        tvUs.setTextColor(textColor);

        // 两融交易
        LinearLayout currency_game_entry = (LinearLayout) findViewById(R.id.layout_moni_change_account_rzrq);
        currency_game_entry.setOnClickListener(this);
        currency_game_entry.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_moni_account_item_seletor));
        ImageView ivCurrency = (ImageView) findViewById(R.id.iv_moni_change_account_rzrq);
        ivCurrency.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_change_rong));
        TextView tvCurrency = (TextView) findViewById(R.id.tv_moni_change_account_rzrq);
        tvCurrency.setTextColor(textColor);

        // 黄金交易
        goldLayout = (LinearLayout) findViewById(R.id.layout_moni_change_account_gold);
        goldLayout.setOnClickListener(this);
        goldLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_moni_account_item_seletor));
        ImageView ivGold = (ImageView) findViewById(R.id.iv_moni_change_account_gold);
        ivGold.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_change_gold));
        TextView tvGold = (TextView) findViewById(R.id.tv_moni_change_account_gold);
        tvGold.setTextColor(textColor);

        // 期货入口
        this.futureNewTag = (ImageView) findViewById(R.id.moni_futures_future_new_tag);

        if (SharedPrefsHelper.getBoolean(SP_NAME_MONI_FUTURE_EDITION_FLAG, SP_KEY_MONI_FUTURE_EDITION_BOOLEAN, true)) {
            futureNewTag.setVisibility(View.VISIBLE);
        }
        else {
            futureNewTag.setVisibility(View.GONE);
        }

        View futuresViewGroup = findViewById(R.id.layout_moni_change_account_future);
        futuresViewGroup.setOnClickListener(this);
        futuresViewGroup.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.weituo_moni_account_item_seletor));

        ImageView ivFutures = (ImageView) findViewById(R.id.iv_moni_change_account_future);
        ivFutures.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_change_future));
        TextView tvFutures = (TextView) findViewById(R.id.tv_moni_change_account_future);
        tvFutures.setTextColor(textColor);

        // 股指期货
        View guzhiView = findViewById(R.id.layout_moni_change_account_futures_guzhi);
        guzhiView.setOnClickListener(this);
        guzhiView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_moni_account_item_seletor));
        ImageView ivGzVg = (ImageView) findViewById(R.id.iv_moni_change_account_futures_guzhi);
        ivGzVg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_home_stock));
        TextView tvGuzhiVg = (TextView) findViewById(R.id.tv_moni_change_account_futures_guzhi);
        tvGuzhiVg.setTextColor(textColor);

        this.guzhiNewTag = (ImageView) findViewById(R.id.moni_futures_guzhi_new_tag);
        if (SharedPrefsHelper.getBoolean(SP_NAME_MONI_FUTURE_EDITION_FLAG, SP_KEY_MONI_FUTURE_GUZHI_EDITION_BOOLEAN, true)) {
            guzhiNewTag.setVisibility(View.VISIBLE);
        }
        else {
            guzhiNewTag.setVisibility(View.GONE);
        }

        // 期权交易
        View optionView = findViewById(R.id.layout_moni_change_account_option);
        MiddlewareProxy.getmRuntimeDataManager();
        // The option entry is forced visible here; only simple mode hides it again.
        optionView.setVisibility(View.VISIBLE);
        optionView.setOnClickListener(this);
        optionView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_moni_account_item_seletor));

        ImageView optionIc = (ImageView) findViewById(R.id.iv_moni_change_account_option);
        optionIc.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_home_options));
        TextView tvOption = (TextView) findViewById(R.id.tv_moni_change_account_option);
        tvOption.setTextColor(textColor);

        this.optionNewTag = (ImageView) findViewById(R.id.moni_option_new_tag);
        if (SharedPrefsHelper.getBoolean(SP_NAME_MONI_OPTION_EDITION_FLAG, SP_KEY_MONI_OPTION_EDITION_BOOLEAN, true)) {
            optionNewTag.setVisibility(View.VISIBLE);
        }
        else {
            optionNewTag.setVisibility(View.GONE);
        }

        View fundView = findViewById(R.id.layout_moni_change_account_outside_fund);
        fundView.setOnClickListener(this);
        fundView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_moni_account_item_seletor));
        ImageView fundICon = (ImageView) findViewById(R.id.iv_moni_change_account_outside_fund);
        fundICon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_home_fund));
        TextView tvFund = (TextView) findViewById(R.id.tv_moni_outside_fund);
        tvFund.setTextColor(textColor);

        this.outsideFundNewTag = (ImageView) findViewById(R.id.moni_outside_fund_new_tag);
        if (SharedPrefsHelper.getBoolean(SP_NAME_MONI_FUTURE_EDITION_FLAG, SP_KEY_MONI_OUTSIDE_FUND_EDITION_BOOLEAN, true)) {
            outsideFundNewTag.setVisibility(View.VISIBLE);
        }
        else {
            outsideFundNewTag.setVisibility(View.GONE);
        }

        findViewById(R.id.v_split_content).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        findViewById(R.id.v_split_moni_type).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hhb_game_footer_divider));

        // 初始化没有加入比赛的提示
        noGameLayout = (LinearLayout) findViewById(R.id.layout_no_join_game);
        ImageView iv = (ImageView) findViewById(R.id.iv_no_join_game);
        iv.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.game_empty));
        TextView tv = (TextView) findViewById(R.id.tv_no_join_game);
        tv.setTextColor(ThemeManager.getColor(getContext(), R.color.moni_change_account_tip_no_game));
        TextViewWithMask btnEnterGame = (TextViewWithMask) findViewById(R.id.tv_join_game_now);
        btnEnterGame.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.shape_photo_edit_close_press));
        btnEnterGame.setTextColor(getResources().getColor(R.color.white));
        // Both no-game buttons go through onClick: join-now opens the match page, and my-game
        // opens history action 2947.
        btnEnterGame.setOnClickListener(this);
        TextView btnMyGame = (TextView) findViewById(R.id.tv_moni_change_account_my_game);
        btnMyGame.setTextColor(ThemeManager.getColor(getContext(), R.color.moni_change_my_history_game));
        btnMyGame.setOnClickListener(this);

        // 初始化参加比赛列表
        joinGameLayout = (LinearLayout) findViewById(R.id.layout_join_game);
        TextView tvJoinGame = (TextView) findViewById(R.id.tv_game_record);
        tvJoinGame.setTextColor(textColor);
        findViewById(R.id.v_split).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color_new));
        // gameListView has to be found here, before onFinishInflate sets its adapter.
        gameListView = (HXMoniSlideListView) findViewById(R.id.match_list);
        // 判断是不是标准版精简入口
        hideAccountEntries();
    }

    /**
     * In simple mode every entry except the A-share default one is hidden, along with the variety
     * line row and the type divider. Outside simple mode nothing changes.
     */
    private void hideAccountEntries() {
        if (ListUtils.isSimpleModeEnabled()) {
            findViewById(R.id.layout_moni_change_account_hk).setVisibility(View.GONE);
            findViewById(R.id.layout_moni_change_account_us).setVisibility(View.GONE);

            // 融资融券
            findViewById(R.id.layout_moni_change_account_rzrq).setVisibility(View.GONE);

            // 黄金
            findViewById(R.id.layout_moni_change_account_gold).setVisibility(View.GONE);

            findViewById(R.id.ll_moni_variety_line_1).setVisibility(View.GONE);

            // 期货、期权、场外基金
            findViewById(R.id.layout_moni_change_account_future).setVisibility(View.GONE);
            findViewById(R.id.layout_moni_change_account_futures_guzhi).setVisibility(View.GONE);
            findViewById(R.id.layout_moni_change_account_option).setVisibility(View.GONE);
            findViewById(R.id.layout_moni_change_account_outside_fund).setVisibility(View.GONE);

            findViewById(R.id.v_split_moni_type).setVisibility(View.GONE);
        }
    }

    /**
     * Recolors the title bar's middle text and swaps its left image. Each lookup is null-checked,
     * so a missing UiManager, title bar or child view just skips that part. With isAccentColor
     * true the color comes straight from resources, and with false it comes through ThemeManager.
     * onForeground passes true with the raw back image, and onBackground passes false with the
     * themed one.
     */
    private void updateTitleBar(int imageRes, boolean isAccentColor) {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            TitleBar titleBar = uiManager.getTitleBar();
            if (titleBar != null) {
                TextView titleText = (TextView) titleBar.getmMiddleContainer().findViewById(R.id.title_bar_middle);
                if (titleText != null) {
                    if (isAccentColor) {
                        titleText.setTextColor(getResources().getColor(R.color.switch_circle));
                    }
                    else {
                        titleText.setTextColor(ThemeManager.getColor(getContext(), R.color.switch_circle));
                    }
                }
                ImageView leftImg = (ImageView) titleBar.getmLeftContainer().findViewById(R.id.title_bar_img);
                if (leftImg != null) {
                    leftImg.setImageResource(imageRes);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view id; ids without a case fall to default and do nothing.
        switch (view.getId()) {
            case R.id.layout_moni_change_account_default:
                StatisticsUtil.logClick("agu", new StatParam(String.valueOf(2697)));
                Action2 action = new ActionRequest(1, 2697);
                EQGotoParam gotoParam = new EQGotoParam(0, "205252");// 模拟统一入口标记
                action.addParam(gotoParam);
                MiddlewareProxy.executorAction(action);
                break;
            case R.id.layout_moni_change_account_hk:
                StatisticsUtil.logClick("ganggu", new StatParam(String.valueOf(2616)));
                MoniAccountManager.getInstance().openHkAccount();
                break;
            case R.id.layout_moni_change_account_us:
                StatisticsUtil.logClick("meigu", new StatParam(String.valueOf(2616)));
                MoniAccountManager.getInstance().openUsAccount();
                // The US entry also refreshes BrokerInfoManager right after requesting the
                // account.
                BrokerInfoManager.getInstance().refresh();
                break;
            case R.id.layout_moni_change_account_rzrq:
                StatisticsUtil.logClick("rzrq", new StatParam(String.valueOf(2832)));

                String userId = UserManager.instance.getUserId();
                AccountInfo accountInfo = AccountListManager.getInstance().getCurrentAccount();
                // For example, no current account or a balance of 0 calls openCredit for the user.
                // A balance of 1500 instead refreshes the account and runs action 2832.
                if (accountInfo == null || accountInfo.getAvailableBalance() <= 0) {// 余额小于等于零
                    MoniAccountManager.getInstance().openCredit(userId);
                }
                else {
                    accountInfo.refresh();
                    MiddlewareProxy.executorAction(new ActionRequest(0, 2832));
                }
                break;

            case R.id.layout_moni_change_account_gold:
                // Disabled until verification answers, so repeated taps cannot start parallel
                // verifications. Success and failure re-enable it after 1000 ms, and cancellation
                // re-enables it at once.
                goldLayout.setClickable(false);
                GoldVerifier.verify(MiddlewareProxy.getUserId(), new GoldVerifier.GoldVerifyListener() {

                    @Override
                    public void onSuccess(String userId) {
                        // 延迟一段时间再恢复点击
                        UiThreadHelper.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                goldLayout.setClickable(true);
                            }
                        }, 1000L);

                        StatisticsUtil.logClick("hj", new StatParam(String.valueOf(11604)));

                        // 判断是否拥有黄金账户
                        if (isForeground) {
                            GoldAccountLogin goldAccountLogin = GoldLoginManager.getInstance().getCurrentGoldAccount();
                            if (goldAccountLogin != null) {
                                goldAccountLogin.onLogin();
                                moniGoldLoginSuccessed();
                            }
                            else {
                                MoniAccountManager.getInstance().login(userId);
                            }
                        }
                    }

                    @Override
                    public void onFailed() {

                        // 延迟一段时间再恢复点击
                        UiThreadHelper.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                goldLayout.setClickable(true);
                            }
                        }, 1000L);

                        // 展示开通模拟黄金提示框
                        StatisticsUtil.logCustom(1, "hj.mnhjkh", null);
                        // Only when the page is in the foreground; the dialog is shown through
                        // UiThreadHelper.post rather than inline in the callback.
                        if (isForeground) {
                            UiThreadHelper.post(new Runnable() {
                                @Override
                                public void run() {
                                    showOpenAccountDialog();
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancelled() {
                        goldLayout.setClickable(true);
                    }
                });
                break;
            case R.id.layout_moni_change_account_future:
                StatisticsUtil.logClick("qh", true);
                // The write happens only while the badge is visible, so later clicks skip the
                // preference call; trade tab 10002 opens either way.
                if (futureNewTag.getVisibility() == View.VISIBLE) {
                    // new tag 点击一次之后下一次都不再显示
                    SharedPrefsHelper.putBoolean(SP_NAME_MONI_FUTURE_EDITION_FLAG, SP_KEY_MONI_FUTURE_EDITION_BOOLEAN, false);
                    futureNewTag.setVisibility(View.GONE);
                }
                TradeTabManager.getInstance().openTab("10002");
                break;
            case R.id.layout_moni_change_account_futures_guzhi:
                StatisticsUtil.logClick("gzqh", true);
                // Same one-time badge rule as futures, stored in the future file; then trade tab
                // 10001 opens.
                if (guzhiNewTag.getVisibility() == View.VISIBLE) {
                    // new tag 点击一次之后下一次都不再显示
                    SharedPrefsHelper.putBoolean(SP_NAME_MONI_FUTURE_EDITION_FLAG, SP_KEY_MONI_FUTURE_GUZHI_EDITION_BOOLEAN, false);
                    guzhiNewTag.setVisibility(View.GONE);
                }
                TradeTabManager.getInstance().openTab("10001");
                break;
            case R.id.layout_moni_change_account_option:
                // Here the badge is cleared before the statistic is logged; both happen before
                // OptionTradeManager opens option trading.
                if (optionNewTag.getVisibility() == View.VISIBLE) {
                    // new tag 点击一次之后下一次都不再显示
                    SharedPrefsHelper.putBoolean(SP_NAME_MONI_OPTION_EDITION_FLAG, SP_KEY_MONI_OPTION_EDITION_BOOLEAN, false);
                    optionNewTag.setVisibility(View.GONE);
                }
                StatisticsUtil.logClick("qq", true);
                OptionTradeManager.getInstance().openOptionTrade();
                break;
            case R.id.layout_moni_change_account_outside_fund:
                StatisticsUtil.logClick("cwjj", true);
                // The outside-fund key is cleared in the future preference file, not a file of its
                // own.
                if (outsideFundNewTag.getVisibility() == View.VISIBLE) {
                    // new tag 点击一次之后下一次都不再显示
                    SharedPrefsHelper.putBoolean(SP_NAME_MONI_FUTURE_EDITION_FLAG, SP_KEY_MONI_OUTSIDE_FUND_EDITION_BOOLEAN, false);
                    outsideFundNewTag.setVisibility(View.GONE);
                }
                if (MiddlewareProxy.isUserInfoTemp()) { // 临时用户先跳转登录
                    MiddlewareProxy.gotoLoginActivity();
                }
                else {
                    MiddlewareProxy.executorAction(new ActionRequest(1, 11912));
                }
                break;

            case R.id.tv_moni_change_account_my_game:
                StatisticsUtil.logClick("his", new StatParam(String.valueOf(2947)));
                Action2 gotoHistoryAction = new ActionRequest(1, 2947);
                MiddlewareProxy.executorAction(gotoHistoryAction);
                break;
            case R.id.tv_join_game_now: {
                // Opens the match page with the URL from the moni_more_match_url string resource.
                StatisticsUtil.logClick("join", new StatParam(String.valueOf(2804), null, "seat_null"));
                openMatchPage(ResourceManager.getInstance().getString(R.string.moni_more_match_url));
                break;
            }
            default:
                break;
        }
    }

    /**
     * 展示免费开通框
     */
    private void showOpenAccountDialog() {
        // Logs the show statistic and then builds a fresh dialog each time instead of reusing the
        // old one.
        StatisticsUtil.logCustom(1, "mnhjkh.show", null);
        if (openAccountDialog != null && openAccountDialog.isShowing()) {
            openAccountDialog.dismiss();
        }

        openAccountDialog = MeritDialogFactory.getInstance().createMeritDialog(getContext(),
            getResources().getString(R.string.button_haode), getResources().getString(R.string.moni_gold_merit_okbtn));
        // Title and top divider are hidden, leaving the message and the two buttons.
        openAccountDialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        openAccountDialog.findViewById(R.id.top_line).setVisibility(View.GONE);

        Button okBtn = (Button) openAccountDialog.findViewById(R.id.ok_btn);
        okBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.hexin_common_red));
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check makes a tap on a dialog that is no longer showing do
                // nothing. Only this ok path starts a login helper and logs the open statistic.
                if (openAccountDialog != null && openAccountDialog.isShowing()) {
                    openAccountDialog.dismiss();

                    // 打开模拟登录框
                    moniLoginHelper = new MoniLoginHelper();
                    moniLoginHelper.start();

                    // 统计开通
                    StatisticsUtil.logCustom(1, "mnhjkh.kaitong", null);
                }
            }
        });

        Button canceBtnl = (Button) openAccountDialog.findViewById(R.id.cancel_btn);
        canceBtnl.setTextColor(ThemeManager.getColor(getContext(), R.color.common_text));
        canceBtnl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always logs the close statistic, even when the dialog was no longer
                // showing.
                if (openAccountDialog != null && openAccountDialog.isShowing()) {
                    openAccountDialog.dismiss();
                }

                // 关闭统计
                StatisticsUtil.logCustom(1, "mnhjkh.close", null);
            }
        });

        openAccountDialog.show();
    }

    /**
     * Wraps the URL in a common browser entity with an empty title, then sends it as a type-19
     * goto parameter of page action 2804.
     */
    private void openMatchPage(String url) {
        ActionRequest action = new ActionRequest(1, 2804);// 比赛页
        EQGotoParam param = new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity("", url));
        action.addParam(param);
        MiddlewareProxy.executorAction(action);
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {
        // Releases the shared account manager that this page registered with in onFinishInflate.
        MoniAccountManager.getInstance().release();
    }

    @Override
    public void onBackground() {
        // Restores the themed back image and title color, drops any pending open-account request
        // and marks the page hidden. It then closes the dialog and stops the login helper, so
        // later gold callbacks see isForeground false.
        updateTitleBar(ThemeManager.getDrawableRes(getContext(), R.drawable.titlebar_back_normal_img), false);
        waitingOpenAccount = false;
        isForeground = false;

        if (openAccountDialog != null && openAccountDialog.isShowing()) {
            openAccountDialog.dismiss();
        }

        if (moniLoginHelper != null) {
            moniLoginHelper.stop();
        }
    }

    @Override
    public void onForeground() {
        updateTitleBar(R.drawable.titlebar_back_normal_img, true);
        // Each return to the foreground reloads history games, which chains to allGameLoader
        // through receiveAllGame.
        historyGameLoader.load();

        // parseRuntimeParam must set the flag before this call for the helper to start.
        // isForeground is only set afterwards.
        if (waitingOpenAccount) {
            moniLoginHelper = new MoniLoginHelper();
            moniLoginHelper.start();
        }

        isForeground = true;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only value type 18 with the String value start_open_account sets the flag. Null or any
        // other parameter leaves it unchanged, and nothing here clears it.
        if (param != null && param.getValueType() == 18
            && param.getValue() instanceof String && TextUtils.equals((String) param.getValue(), "start_open_account")) {
            waitingOpenAccount = true;
        }
    }

    @Override
    public void onItemClick(int position) {
        // getGame returns null past the end, which the instanceof check rejects. The statistic
        // name is "now." plus the game type, e.g. "now.1".
        Object obj = adapter.getGame(position);
        if (obj instanceof BindListener) {
            StatisticsUtil.logClick("now." + ((BindListener) obj).gameType, new StatParam(String.valueOf(2697)));
            enterGame((BindListener) obj);
        }
    }

    /**
     * 根据比赛进入比赛
     */
    private void enterGame(final BindListener game) {
        // A null game is ignored; otherwise the manager enters the game and reports back through
        // the callback built below.
        if (game != null) {
            MoniAccountManager.MoniAccountCallback callback = createGameCallback(game);
            MoniAccountManager.getInstance().enterGame(game, callback);
        }
    }

    private MoniAccountManager.MoniAccountCallback createGameCallback(final BindListener game) {
        return new MoniAccountManager.MoniAccountCallback() {

            @Override
            public void onStateChanged(String playerId, String gameId) {

            }

            @Override
            public void onResult(int resultCode, XmlResult result) {
                // Only result code 5 acts. It posts to this view's queue page action 2697 carrying
                // the game type, followed by a GameStartEvent with the same type; other codes are
                // ignored.
                switch (resultCode) {
                    case 5:
                        final Action2 action = new ActionRequest(1, 2697);
                        EQGotoParam param = new EQGotoParam(0, game.gameType);// 登录模拟交易
                        action.addParam(param);
                        post(new Runnable() {

                            @Override
                            public void run() {
                                MiddlewareProxy.executorAction(action);
                                GameStartEvent event = new GameStartEvent();
                                event.setGameType(game.gameType);
                                EventCenter.bus.post(event);
                            }

                        });
                        break;
                }
            }

        };
    }

    // 所有比赛的回调
    @Override
    public void receiveAllGame(boolean result, List<BindListener> list) {
        // Both arguments are ignored: the history result only starts the YybRequest load, and the
        // adapter is not refilled from it.
        allGameLoader.load();
    }

    @Override
    public void receive() {
        // Posted so the redraw runs on the view's thread. Rebound rows read the newest ratio from
        // YybInfoManager.
        post(new Runnable() {
            @Override
            public void run() {
                gameListView.notifyAllDataChanged();
            }
        });
    }

    /**
     * Backs gameListView with its own ArrayList. After addGames or removeGameById, callers must
     * call gameListView.notifyAllDataChanged, as onFinishInflate and removeGame do.
     */
    class GameListAdapter implements ChedanListAdapter {
        private List<BindListener> games = new ArrayList<BindListener>();

        private GameListAdapter() {
        }

        @Override
        public int getCount() {
            return games.size();
        }

        public void addGames(List<BindListener> lst) {
            games.addAll(lst);
        }

        public Object getGame(int position) {
            // Only the upper bound is checked: a position equal to or beyond the size yields null.
            return position >= games.size() ? null : games.get(position);
        }

        public boolean removeGameById(String gameKey) {
            boolean result = false;
            // Null, empty or whitespace-only keys match nothing and return false. Otherwise the
            // first game whose gameKey equals the argument is removed and the loop stops, so
            // duplicate keys lose one row per call.
            if (TextUtils.isEmpty(gameKey) || TextUtils.isEmpty(gameKey.trim())) {
                return result;
            }
            for (int i = 0; i < games.size(); i++) {
                BindListener gInfo = games.get(i);
                if (TextUtils.equals(gInfo.gameKey, gameKey)) {
                    games.remove(gInfo);
                    result = true;
                    break;
                }
            }
            return result;
        }

        @Override
        public View getView(int position, View convertView) {
            // 1.判断convertview
            GameViewHolder holder;
            // Holder reuse: a new row is inflated and its children cached in its tag, while a
            // recycled row takes the cached holder; bindView then fills either.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_moni_current_game, null);
                holder = new GameViewHolder();
                holder.rankIcon = (ImageView) convertView.findViewById(R.id.iv_rank_icon);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_game_title);
                holder.endTimeText = (TextView) convertView.findViewById(R.id.tv_game_end_time);
                holder.profitText = (DigitalTextView) convertView.findViewById(R.id.dtv_yingkui);
                holder.splitView = convertView.findViewById(R.id.v_split);
                holder.deleteText = (TextView) convertView.findViewById(R.id.txt_delete);
                convertView.setTag(holder);

            }
            else {
                holder = (GameViewHolder) convertView.getTag();
            }

            // 2.设置数据
            bindView(holder, position, convertView);
            return convertView;
        }

        /**
         * 绑定数据
         */
        private void bindView(GameViewHolder holder, int position, View convertView) {
            // Positions at or past the size leave the row's views untouched.
            if (position < games.size()) {
                final BindListener game = games.get(position);
                // Type "1" gets a fixed end text and the moni title resource. Other types except
                // "27515" show startDate formatted as yyyy.MM.dd, and type "27515" gets no
                // end-time text set here.
                if (TextUtils.equals(game.gameType, "1")) {
                    // 模拟系统结束时间显示-->2022.12.31
                    String time = "2022.12.31";
                    String strDate = getResources().getString(R.string.moni_history_game_end, time);
                    holder.endTimeText.setText(strDate);
                }
                else if (!TextUtils.equals(game.gameType, "27515")) {// 其他比赛展示结束时间
                    String endTime = DateUtils.formatDate(game.startDate, "yyyy.MM.dd");
                    String strDate = String.format(getResources().getString(R.string.moni_history_game_end), endTime);
                    holder.endTimeText.setText(strDate);
                }

                if (TextUtils.equals("1", game.gameType)) {
                    holder.titleText.setText(R.string.weituo_login_moni_title_text);
                }
                else {
                    holder.titleText.setText(game.title);
                }

                // The row's backview acts as the exit control. Product code "300033" only shows a
                // toast that exit is unsupported; any other code opens the exit confirm with the
                // game's gameKey.
                LinearLayout linearlayout = (LinearLayout) convertView.findViewById(R.id.backview);
                linearlayout.setClickable(true);
                linearlayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.logClick("now." + game.gameType + ".exit", new StatParam(String
                            .valueOf(2697)));
                        if (TextUtils.equals("300033", game.productCode)) {
                            String message = getContext().getString(R.string.moni_hhb_no_support_exit);
                            ToastUtil2.makeToast(getContext(), message, 0).show();
                        }
                        else {
                            showExitConfirm(game.gameKey);
                        }
                    }
                });

                String deleteText = getResources().getString(R.string.match_exit_text);
                holder.deleteText.setText(deleteText);

                // 优先使用最新的收益率
                YybInfoManager infoManager = YybInfoManager.getInstance();
                String profitRatio = game.rate;
                YybInfo info = infoManager.getInfo(game.gameType);
                if (info != null) {
                    profitRatio = info.ratio;
                }

                // A numeric ratio is a fraction scaled by 100. For example, "-0.0125" becomes
                // -1.25, is colored new_blue, is formatted by NetworkUtils2.formatRate and gets a
                // "%" suffix. Positive values are red and gain a leading "+" when the raw string
                // lacks one; exactly 0 uses the neutral color.
                if (StringUtils2.isNumeric(profitRatio)) {
                    Double value = Double.parseDouble(profitRatio) * 100;

                    if (value > 0) {
                        holder.profitText.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_dryk_red_color));
                        if (!profitRatio.startsWith("+")) {
                            profitRatio = "+" + NetworkUtils2.formatRate(value);
                        }
                    }
                    else if (value == 0) {
                        holder.profitText.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
                        profitRatio = NetworkUtils2.formatRate(value);
                    }
                    else {
                        holder.profitText.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
                        profitRatio = NetworkUtils2.formatRate(value);
                    }
                    profitRatio = profitRatio + "%";
                    holder.profitText.setText(profitRatio);
                }
                else {
                    // Non-numeric ratios show "--" in the neutral color.
                    holder.profitText.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
                    holder.profitText.setText("--");
                }
            }

        }
    }

    /**
     * Child views of one row, stored in the row's tag by getView and reused on recycle.
     */
    static class GameViewHolder {
        TextView titleText;
        ImageView rankIcon;
        DigitalTextView profitText;
        TextView endTimeText;
        View splitView;
        TextView deleteText;
    }

    /**
     * Shows the dialog first and then replaces the listeners of the ok and cancel buttons found
     * inside it. Confirming sends an ExitMatchRequest for the given key and closes the dialog
     * without waiting for the reply.
     */
    protected void showExitConfirm(final String param) {
        final Context mContext = getContext();
        String message = mContext.getString(R.string.dialog_exit_match);
        String title = mContext.getString(R.string.dialog_title_tishi);
        String ok = mContext.getString(R.string.moni_sure);
        String cancel = mContext.getString(R.string.moni_cancle);
        final Dialog dialog = DialogFactory.createConfirmDialog(mContext, title, message, cancel, ok);
        dialog.show();
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ExitMatchRequest(param).request();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reached from ExitMatchRequest through post. It removes the row with this key and redraws,
     * and an unknown key just redraws.
     */
    private void removeGame(String gameId) {
        adapter.removeGameById(gameId);
        gameListView.notifyAllDataChanged();
    }

    /**
     * One instance per confirmed exit. request registers it with RequestQueue and sends the body,
     * and receive parses the XML reply.
     */
    public class ExitMatchRequest implements DataReceiver {
        public String gameId;

        public ExitMatchRequest(String gameId) {
            this.gameId = gameId;
        }

        @Override
        public void receive(DataStruct ds) {
            // Data that is not a BinaryResponse skips parsing but still reaches the unregister
            // call.
            if (ds instanceof BinaryResponse) {
                BinaryResponse response = (BinaryResponse) ds;
                if (response.getBytes() == null) {// 数据有误
                    return;
                }
                XmlResult xmlResult = new XmlResult();
                InputStream is = new ByteArrayInputStream(response.getBytes());
                XmlParser.parse(is, xmlResult);
                // g is null when BindManager no longer knows the key, so the event then carries a
                // null type; the row removal is posted to the view's queue.
                if ("0".equals(xmlResult.code)) {// 退赛成功
                    BindListener g = BindManager.getInstance().findGame(gameId);
                    EventCenter.bus.post(new GameEnteredEvent(g != null ? g.gameType : null));
                    post(new Runnable() {
                        @Override
                        public void run() {
                            removeGame(gameId);
                        }
                    });
                }
                else {// 退赛失败
                    // A failure with an empty message shows no toast.
                    if (!TextUtils.isEmpty(xmlResult.message)) {
                        ToastUtil2.makeToast(getContext(), xmlResult.message, 2000, 1).show();
                    }
                }
            }
            RequestQueue.unregister(this);
        }

        @Override
        public void request() {
            // Arguments are evaluated left to right, so the body is built before sendExitRequest
            // registers this object. A full queue passes -1 as the id.
            String requestBody = buildRequestBody();
            MiddlewareProxy.request(2110, 1101, sendExitRequest(), requestBody);
        }

        /**
         * With gameId "k1" the body is "host=trade", CRLF, then
         * "url=verify?reqtype=hzpt_bisai_ts&p_type=1&p_usrid=k1"; the key is appended unchanged.
         */
        private String buildRequestBody() {
            StringBuffer sb = new StringBuffer();
            sb.append("host=trade\r\n");
            sb.append("url=");
            sb.append("verify?reqtype=hzpt_bisai_ts");
            sb.append("&p_type=1");
            sb.append("&p_usrid=");
            sb.append(gameId);
            return sb.toString();
        }

        /**
         * Returns the queue id, or -1 when RequestQueue.send throws QueueFullException, which is
         * only logged.
         */
        public int sendExitRequest() {
            int id = -1;
            try {
                id = RequestQueue.send(this);
            }
            catch (QueueFullException e) {
                Logger2.logError(e);
            }
            return id;
        }
    }

    @Override
    public void moniGoldLoginSuccessed() {
        // 进入黄金交易
        final Action2 action = new ActionRequest(1, 11604);
        MiddlewareProxy.executorAction(action);
    }

}
