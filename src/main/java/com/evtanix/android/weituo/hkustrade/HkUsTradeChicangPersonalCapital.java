/*
 * Shows a trading account's capital summary (assets, profit and loss, withdrawable and available
 * cash, risk-control figures) as one or two swipeable pages, and sends taps to help pages, deposit
 * flows and a repayment dialog. setupViews runs from onFinishInflate and onActivity: it reads the
 * market and account type, builds the page views, and registers with InstanceRegistry for the
 * session id that requestCurrentPageData sends. receive hands each table reply to updatePageData,
 * which copies the rows named by the static fieldCodes table and posts fillPageValues and its
 * helpers to write them into the views. pageViews and pageData are kept index-aligned, one slot
 * per page. Before each fill, fieldCodes is rewritten by market and account type, so a slot can
 * name different fields at different times. initTheme reapplies colours; onForeground rebuilds the
 * pages when the account changes; HkdRepayPresenter drives the HKD repayment row through the
 * RepayView callbacks.
 */
package com.evtanix.android.weituo.hkustrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.DialogFactory;
import unnamed.AccountTypeUtil;
import unnamed.A50CodeList;
import unnamed.BrokerInfoManager;
import unnamed.ThirdAccountInfo;
import unnamed.QsConfig;
import unnamed.HkdRepayPresenter;
import unnamed.ThirdAccountParser;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.RuntimeDataManager;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.InstanceRegistry;
import unnamed.DataStruct;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.CommonDialog;
import unnamed.StringUtils2;
import unnamed.ResourceManager;

/**
 * One view acts as pager host, page-change listener, data receiver, broker-config listener and
 * repayment view. The page controller drives it through the PageLifecycle calls, and all of its
 * state lives in the fields below.
 */
public class HkUsTradeChicangPersonalCapital extends RelativeLayout implements View.OnClickListener,
        ViewPager.OnPageChangeListener, PageLifecycle, DataReceiver, BrokerInfoManager.ConfigUpdateListener,
        HkdRepayPresenter.RepayView {

    /**
     * Placeholder for every value cell before data arrives and after an account switch;
     * fillCashLimit also shows it for withdrawable amounts below -1.
     */
    public static final String DEFAULTSTR = "--";

    public static final String HTML = ".html";

    /**
     * Withdrawable value that fillCashLimit replaces with NO_LIMIT_NAME before any numeric check,
     * so "-1" is never turned into DEFAULTSTR.
     */
    public static final String NO_LIMIT_VALUE = "-1";

    public static final String NO_LIMIT_NAME = "无限制";

    private ViewPager pager;

    private ChicangViewAdapter adapter;

    /**
     * One view per page in swipe order. Index 0 is the main page; index 1 exists only for account
     * type 90003. ChicangViewAdapter reads this list directly.
     */
    private List<View> pageViews = new ArrayList<>();

    private LinearLayout tipsLayout;

    /**
     * Last reply stored for each page, index-aligned with pageViews. A null slot means the page
     * has no data yet, which makes onPageSelected request it.
     */
    private List<StuffTableStruct> pageData = new ArrayList<StuffTableStruct>();

    /**
     * Id returned by InstanceRegistry.register and passed with every request in
     * requestCurrentPageData. It keeps its old value (0 on the first run) if registration throws
     * QueueFullException.
     */
    private int sessionId;

    private TextView tipText, todayTipText;

    private TextView tipLinkText;

    private TextView hkdCashLabel;

    private TextView hkdCashValue;

    private ImageView refreshBtn;

    private ImageView hkdCashHelpImage;

    private View repayLayout;

    private View fengkongLayout, rineiFengkongPanel;

    private TextView rineiFengkongValue;

    private TextView canTakeOutTitle;

    private View cashRow;

    /**
     * Page the pager is showing. onPageSelected sets it; updatePageIndicator reads it to pick the
     * selected dot; initViewAfterChangeAccount uses it to choose which pageData slot and which
     * view to reset.
     */
    private int currentPage = 0;

    /**
     * Page id sent with each data request; nothing in this class changes it.
     */
    private int pageId = 3301;

    private LinearLayout tipLayout;

    private HkdRepayPresenter repayManager;

    private CommonDialog confirmDialog;

    /**
     * Market from AccountTypeUtil, -1 until loadAccountInfo runs. The code branches on 3 and 4.
     * Market 3 gets the clickable first-page layout and "US" in requests; market 4 gets currency
     * flags and "HK".
     */
    private int marketType = -1;

    /**
     * Account type code, such as 90003, 90007 or 90008. It decides the page count, which layout is
     * inflated, the labels, and which cells are filled.
     */
    private String accountType;

    private AccountInfo account;

    /**
     * Standard view constructors only call super; the views are looked up later, when
     * onFinishInflate runs setupViews.
     */
    public HkUsTradeChicangPersonalCapital(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HkUsTradeChicangPersonalCapital(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkUsTradeChicangPersonalCapital(Context context) {
        super(context);
    }

    /**
     * Field ids read from each reply. The slot index, not the id, decides where a value goes: 0
     * cumulative value for 90011, 1 profit, 2 total asset or available, 3 worth, 4 withdrawable, 9
     * tip, 11 and 12 risk controls, 13 to 17 first-page cells, 18 to 20 second page. The array is
     * static, so slot rewrites made by one instance are seen by every instance.
     */
    private static final int[] fieldCodes;

    static {
        fieldCodes = new int[]{
                3003,
                2147,//盈亏
                2116,
                2125,
                3009,
                36631,
                36632,
                36633,
                3686,
                2004,
                3726,
                2975,
                2966,
                2115,
                2116,
                2951,
                2979,//可取现金
                2980,//可取融资
                3915,
                3914,
                3909,
        };
    }

    @Override
    protected void onFinishInflate() {
        // setupViews runs before the superclass step, when the inflated children can already be
        // found by id.
        setupViews();
        super.onFinishInflate();
    }

    /**
     * Builds the pages from the current account, wires the pager and click handlers, and registers
     * for replies. Each run appends pages and null data slots to the existing lists.
     */
    private void setupViews() {
        // 获取当前账号
        account = AccountManager4.getAccount(3);
        //获取相应市场，账号类型
        loadAccountInfo();
        //初始化
        createPages();

        // 风控
        fengkongLayout = findViewById(R.id.main_fengkong_layout);
        // Must come after loadAccountInfo and the fengkongLayout lookup, because visibility
        // depends on accountType and the layout must exist.
        updateFengkongVisibility();
        // 提示今日可交易
        todayTipText = (TextView) findViewById(R.id.today_jiaoyi_tip);

        pager = (ViewPager) findViewById(R.id.container);

        tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);

        // 90003 账户有两页，显示指示器
        if (!TextUtils.isEmpty(accountType) && "90003".equals(accountType)) {
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
        tipText = (TextView) findViewById(R.id.weituo_hkustrade_chicang_tip);
        tipLinkText = (TextView) findViewById(R.id.weituo_hkustrade_chicang_tip_link);
        tipLayout = (LinearLayout) findViewById(R.id.weituo_hkustrade_chicang_tip_layout);
        // Opens the help page built from meigu_help_url in the common browser, titled with
        // weituo_firstpage_bz_text, by running an ActionRequest through MiddlewareProxy.
        tipLinkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = A50CodeList.buildHelpUrl(ResourceManager.getInstance().getString(R.string.meigu_help_url));
                String title = getResources().getString(R.string.weituo_firstpage_bz_text);
                Action2 request = new ActionRequest(1, 2804);
                EQGotoParam gotoParamValue = new EQGotoParam(19,
                        CommonBrowserLayout.createCommonBrowserEnity(title, url));
                request.setParam(gotoParamValue);
                MiddlewareProxy.executorAction(request);
            }
        });

        // Adds one null slot per page so pageData stays index-aligned with pageViews.
        // updatePageData and onPageSelected index both lists with the same page number, and
        // List.set or get would throw on a missing slot.
        for (int i = 0; i < pageViews.size(); i++) {
            pageData.add(null);
        }

        // The adapter is set only after pageViews is filled, because getCount reads the list size.
        adapter = new ChicangViewAdapter();
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        pager.setCurrentItem(currentPage);

        // A registration failure is only logged; later requests still go out with whatever
        // sessionId holds.
        try {
            sessionId = InstanceRegistry.register(this);
        } catch (QueueFullException e) {
            Logger2.logException(e);
        }
        // The presenter gets this view as its RepayView, so it can call back showRepayLayout,
        // hideRepayLayout, setHkdCashData and showRepayResult.
        repayManager = new HkdRepayPresenter(this);
        // The intraday value view is found inside fengkongLayout. applyFengkongTheme and
        // fillRowValue dereference it and rineiFengkongPanel later.
        rineiFengkongValue = (TextView) fengkongLayout.findViewById(R.id.rinei_fengkong_value);
        rineiFengkongPanel = findViewById(R.id.rinei_fengkong_panel);
    }

    /**
     * Reloads marketType, accountType and account from their global sources. It must run before
     * createPages and updateFengkongVisibility, which branch on these fields.
     */
    private void loadAccountInfo() {
        marketType = AccountTypeUtil.getMarketType();
        accountType = AccountTypeUtil.getAccountType();
        account = AccountManager4.getAccount(3);
    }

    /**
     * Market 3 gets the clickable first page from createFirstPage. Other markets get the generic
     * item, with cells shown or hidden per market and the profit label set for 90003.
     */
    private void createPages() {//初始化
        LinearLayout item = null;
        if (marketType == 3) {
            item = createFirstPage();
        } else {
            item = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.component_hkustrade_chicang_personal_capital_item, null);
            applyModeVisibility(item);//根据marketType判断更新
            setCumulativeLabel(item);

        }
        pageViews.add(item);

        // 90003 账户添加第二页
        if (!TextUtils.isEmpty(accountType) && "90003".equals(accountType)) {
            item = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.component_hkustrade_chicang_personal_capital_item, null);
            applyModeVisibility(item);//根据marketType判断更新
            setCumulativeLabel(item);
            pageViews.add(item);
        }
        //美港切换成总市值
        View toltalworthView = item.findViewById(R.id.totalworth);
        if (toltalworthView instanceof TextView) {
            if (TextUtils.equals("90008", accountType)) {//90008 单独处理文字
                ((TextView) toltalworthView).setText(R.string.stocks_total_value);
            } else {
                ((TextView) toltalworthView).setText(R.string.total_market_value);
            }
        }


    }

    /**
     * Puts the view back into its no-data state for the new account. For market 3 the first page
     * is rebuilt. The current page's stored reply is dropped, so selecting the page requests it
     * again. Values reset to "--", and the repayment row is hidden until the presenter shows it
     * again.
     */
    public void initViewAfterChangeAccount() {//清楚数据，刷新布局
        //刷新市场参数，账号类型
        loadAccountInfo();
        refreshFirstPage();
        updateFengkongVisibility();
        // 更新信息
        pageData.set(currentPage, null);
        resetCapitalTexts();
        applyFengkongTheme(true);
        // A new adapter makes the pager instantiate its pages again from pageViews, so a first
        // page rebuilt by refreshFirstPage is shown instead of the old view.
        adapter = new ChicangViewAdapter();
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentPage);
        // The theme is applied after the new views are attached, because createFirstPage inflates
        // them without theme colours.
        initTheme();
        // 隐藏还款区域
        hideRepayLayout();
    }

    /**
     * The click listener is set only when the block is shown; a hidden block keeps any listener
     * set earlier.
     */
    private void updateFengkongVisibility() {//控制风控区域显示
        if (A50CodeList.isFengkongSupported(accountType)) {
            fengkongLayout.setVisibility(View.VISIBLE);
            fengkongLayout.setOnClickListener(this);
        } else {
            fengkongLayout.setVisibility(View.GONE);
        }
    }

    private void setCumulativeLabel(LinearLayout item) {//添加累计
        if (!TextUtils.isEmpty(accountType) && TextUtils.equals(accountType, "90003")) {
            TextView losewinLabel = (TextView) item.findViewById(R.id.totallosewin);
            losewinLabel.setText(getContext().getResources().getString(R.string.weituo_firstpage_yingkui_text_leiji));
        }
    }

    /**
     * Inflates the market-3 first page. The 90007 layout is a 3×3 grid with extra clickable cells;
     * other types use the rt layout. All tappable rows go to onClick, and the deposit row is also
     * kept in cashRow for later visibility changes.
     */
    private LinearLayout createFirstPage() {
        boolean isRzrq = TextUtils.equals(accountType, "90007");

        LinearLayout pageFirstTrade = (LinearLayout) LayoutInflater.from(this.getContext())
                .inflate((isRzrq ? R.layout.component_hkustrade_chicang_personal_capital_item_firsttrade
                        : R.layout.component_hkustrade_chicang_personal_capital_item_rt), null);

        pageFirstTrade.findViewById(R.id.firstrow).setOnClickListener(this);
        pageFirstTrade.findViewById(R.id.secondrow1).setOnClickListener(this);
        pageFirstTrade.findViewById(R.id.secondrow2).setOnClickListener(this);
        //查看存入资金
        cashRow = pageFirstTrade.findViewById(R.id.secondrow3);
        cashRow.setOnClickListener(this);

        // For 90008 the deposit row follows the broker deposit config. If no config is cached yet,
        // it stays as inflated until notifyConfigUpdate applies one. Other types always show it,
        // with the deposit label.
        if (isSpecialAccount()) {
            QsConfig qsConfig = BrokerInfoManager.getInstance().getConfig("90008");
            if (qsConfig != null) {
                updateRepayVisibility(qsConfig.depositConfig);
            }
        } else {
            cashRow.setVisibility(View.VISIBLE);
            ((TextView) cashRow.findViewById(R.id.total_cash_title)).setText(R.string.gmg_cunruzijin_txt);
        }

        // Only the 90007 grid has these extra cells; each also opens the holdings explanation.
        if (isRzrq) {
            pageFirstTrade.findViewById(R.id.secondrow3another).setOnClickListener(this);
            pageFirstTrade.findViewById(R.id.thirdrow1).setOnClickListener(this);
            pageFirstTrade.findViewById(R.id.thirdrow2).setOnClickListener(this);
        }
        return pageFirstTrade;
    }

    /**
     * Only index 0 is replaced, and only for market 3. Other markets keep their existing views.
     * After this call, cashRow points at the new first page.
     */
    private void refreshFirstPage() {//重建首页
        if (marketType == 3) {
            LinearLayout firpageUI = createFirstPage();
            pageViews.set(0, firpageUI);
        }
    }

    /**
     * Colours the risk-control block only while it is visible. With showInitContent true (account
     * switch), both values reset to "--" and the intraday panel stops taking clicks, so a warning
     * left from the earlier account is not opened. initTheme passes false to keep the current
     * values.
     */
    private void applyFengkongTheme(boolean showInitContent) {
        if (fengkongLayout.getVisibility() == View.VISIBLE) {
            fengkongLayout
                    .setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_bg_color));
            int titleColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
            int valueColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
            ((TextView) fengkongLayout.findViewById(R.id.rinei_fengkong_name)).setTextColor(titleColor);
            rineiFengkongValue.setTextColor(valueColor);
            if (showInitContent) {
                rineiFengkongValue.setText(DEFAULTSTR);
                rineiFengkongPanel.setClickable(false);
            }
            ((TextView) fengkongLayout.findViewById(R.id.geye_fengkong_name)).setTextColor(titleColor);
            TextView geyeFengkongValue = (TextView) fengkongLayout.findViewById(R.id.geye_fengkong_value);
            geyeFengkongValue.setTextColor(valueColor);
            if (showInitContent) {
                geyeFengkongValue.setText(DEFAULTSTR);
            }
            ((ImageView) fengkongLayout.findViewById(R.id.geye_fengkong_help))
                    .setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.chicang_help_icon));
            int horizontalDividerColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);
            findViewById(R.id.row1_fengkong_vertical_line1).setBackgroundColor(horizontalDividerColor);
            findViewById(R.id.fengkong_horizonal_line1).setBackgroundColor(horizontalDividerColor);
            findViewById(R.id.fengkong_horizonal_line2).setBackgroundColor(horizontalDividerColor);
        }
    }

    /**
     * Resets every value on the current page to "--" in dark text and hides the today tip.
     * fieldCodes is synced to the new market first. Only the page at currentPage is reset.
     */
    private void resetCapitalTexts() { // 跟换账号  总资产总市值等都从新赋值

        updateFieldCodes();
        View view = pageViews.get(currentPage);
        if (view != null) {

            int colorForDataText = ThemeManager.getColor(getContext(), R.color.text_dark_color);
            TextView totalassetValue = (TextView) view.findViewById(R.id.totalasset_value);
            TextView totallosewinValue = (TextView) view.findViewById(R.id.totallosewin_value);
            TextView totalWorthValue = (TextView) view.findViewById(R.id.totalworth_value);
            TextView can_take_out_value = (TextView) view.findViewById(R.id.can_take_out_value);

            TextView avaliableValue = (TextView) view.findViewById(R.id.avaliable_value);

            // 融资融券账户
            if (TextUtils.equals(accountType, "90007")) {
                TextView canTakeOutCash = (TextView) view.findViewById(R.id.can_take_out_cash);
                canTakeOutCash.setText(DEFAULTSTR);
                canTakeOutCash.setTextColor(colorForDataText);

                TextView canTakeOutRongzi = (TextView) view.findViewById(R.id.can_take_out_rongzi);
                canTakeOutRongzi.setText(DEFAULTSTR);
                canTakeOutRongzi.setTextColor(colorForDataText);

                TextView canBuyRongzi = (TextView) view.findViewById(R.id.can_buy_rongzi);
                canBuyRongzi.setText(DEFAULTSTR);
                canBuyRongzi.setTextColor(colorForDataText);
            }

            totalassetValue.setText(DEFAULTSTR);
            totalassetValue.setTextColor(colorForDataText);

            totallosewinValue.setText(DEFAULTSTR);
            totallosewinValue.setTextColor(colorForDataText);

            totalWorthValue.setText(DEFAULTSTR);
            totalWorthValue.setTextColor(colorForDataText);

            totalassetValue.setText(DEFAULTSTR);
            totalassetValue.setTextColor(colorForDataText);

            can_take_out_value.setText(DEFAULTSTR);
            can_take_out_value.setTextColor(colorForDataText);
            if (avaliableValue != null) {
                avaliableValue.setText(DEFAULTSTR);
                avaliableValue.setTextColor(colorForDataText);
            }
            //隐藏今日交易提示
            hideTipText();
        }
    }

    /**
     * Rewrites slots 2 and 4 of the shared table by market. Market 4 reads 2116 and 2114, with
     * slot 4 becoming 3003 for type 90010; market 3 reads 3003 and 3009. Any other market leaves
     * the table unchanged. Example: market 4 with type 90010 ends with slot 2 = 2116 and slot 4 =
     * 3003.
     */
    private void updateFieldCodes() {
        if (marketType == 4) {
            fieldCodes[4] = 2114;
            fieldCodes[2] = 2116;
            if (TextUtils.equals(accountType, "90010")) {
                fieldCodes[4] = 3003;
            }

        } else if (marketType == 3) {
            fieldCodes[4] = 3009;
            fieldCodes[2] = 3003;
        }

    }

    /**
     * 根据marketType判断更新
     */
    private void applyModeVisibility(LinearLayout item) {
        // Market 3 relabels the first cell as usable funds and shows it with its divider. Market 4
        // hides that cell and shows the currency flag row, which applyPageTheme fills per page.
        if (marketType == 3) {
            ((TextView) item.findViewById(R.id.totalasset)).setText(R.string.weituo_firstpage_canuse_text);
            item.findViewById(R.id.totalasset_panel).setVisibility(View.VISIBLE);
            item.findViewById(R.id.row1_vertical_line1).setVisibility(View.VISIBLE);
            item.findViewById(R.id.flag_layout).setVisibility(View.GONE);
        } else if (marketType == 4) {
            item.findViewById(R.id.totalasset_panel).setVisibility(View.GONE);
            item.findViewById(R.id.row1_vertical_line1).setVisibility(View.GONE);
            item.findViewById(R.id.flag_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only colours, backgrounds, the pager height and the currency labels change. Shown values are
     * kept, because applyFengkongTheme gets false.
     */
    public void initTheme() {
        int lightTextColor = ThemeManager.getColor(this.getContext(), R.color.text_light_color);
        int darkTextColor = ThemeManager.getColor(this.getContext(), R.color.text_dark_color);
        int dividerColor = ThemeManager.getColor(this.getContext(), R.color.list_divide_color);
        tipText.setTextColor(ThemeManager.getColor(this.getContext(), R.color.weituo_hkustrade_churujin_texttip));
        tipLinkText.setTextColor(ThemeManager.getColor(this.getContext(), R.color.new_blue));

        // 更新页面
        applyPageTheme(lightTextColor, darkTextColor, dividerColor);

        // 更新指示器
        updatePageIndicator();

        // 更新仓位风控
        applyFengkongTheme(false);

        // 更新港元还款区域
        applyRepayTheme();

    }

    /**
     * Colours each page and sizes the pager. Height is two half-rows, or three for 90007. Add the
     * title height plus 1 for markets other than 3, or just 2 for market 3. Example: half-row 60
     * px, title 40 px, market 4, not 90007 gives 2*60 + 40 + 1 = 161 px. The height is set on each
     * pass of the loop and comes out the same each time.
     */
    private void applyPageTheme(int lightTextColor, int darkTextColor, int dividerColor) {
        LinearLayout mainLayout;
        for (int i = 0; i < pageViews.size(); i++) {
            View itemView = pageViews.get(i);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            float ViewHeight = getResources().getDimension(R.dimen.weituo_chicang_capital_half_view_height);
            float BottomHeight = TextUtils.equals(accountType, "90007") ? 3 * ViewHeight : 2 * ViewHeight;
            int valueHeight = (int) BottomHeight;
            if (marketType != 3) {
                valueHeight += (int) getResources().getDimension(R.dimen.weituo_chicang_capital_title_height) + 1;
                mainLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_chicang_personal_capital_bg));
            } else {
                valueHeight += 2;
                mainLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_bg_color));
                mainLayout.findViewById(R.id.bottom_line).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
            }
            ViewGroup.LayoutParams LayoutParam = pager.getLayoutParams();
            LayoutParam.height = valueHeight;
            pager.setLayoutParams(LayoutParam);

            TextView currencyText = (TextView) itemView.findViewById(R.id.currency_text);
            currencyText.setTextColor(darkTextColor);
            ImageView flagImgView = (ImageView) itemView.findViewById(R.id.flag_image);

            TextView totalassetValue = (TextView) itemView.findViewById(R.id.totalasset_value);
            totalassetValue.setTextColor(darkTextColor);
            TextView totalassetTitle = (TextView) itemView.findViewById(R.id.totalasset);
            totalassetTitle.setTextColor(lightTextColor);
            TextView totallosewinValue = (TextView) itemView.findViewById(R.id.totallosewin_value);
            // The profit colour comes from the page's stored reply, so re-theming keeps the red
            // and blue profit sign.
            colorProfitText(darkTextColor, i, totallosewinValue);
            TextView totallosewinTitle = (TextView) itemView.findViewById(R.id.totallosewin);
            totallosewinTitle.setTextColor(lightTextColor);
            TextView worthValue = (TextView) itemView.findViewById(R.id.totalworth_value);
            worthValue.setTextColor(darkTextColor);
            TextView worthTitle = (TextView) itemView.findViewById(R.id.totalworth);
            worthTitle.setTextColor(lightTextColor);
            TextView can_take_out_value = (TextView) itemView.findViewById(R.id.can_take_out_value);
            can_take_out_value.setTextColor(darkTextColor);

            todayTipText.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hk_level2_background));


            // canTakeOutTitle ends up pointing at the last page's title; updateMoniTitle relabels
            // only that view.
            canTakeOutTitle = (TextView) itemView.findViewById(R.id.can_take_out_title);
            canTakeOutTitle.setTextColor(lightTextColor);

            TextView avaliableValue = (TextView) itemView.findViewById(R.id.avaliable_value);
            if (avaliableValue != null) {
                avaliableValue.setTextColor(darkTextColor);
            }

            TextView avaliableTitle = (TextView) itemView.findViewById(R.id.avaliable_title);
            if (avaliableTitle != null) {
                avaliableTitle.setTextColor(lightTextColor);
            }

            // 融资融券账户平铺的分隔线
            applyFirstTradeTheme(lightTextColor, darkTextColor, dividerColor, itemView);

            itemView.findViewById(R.id.row1_vertical_line1).setBackgroundColor(dividerColor);
            itemView.findViewById(R.id.row1_vertical_line2).setBackgroundColor(dividerColor);
            itemView.findViewById(R.id.row2_vertical_line1).setBackgroundColor(dividerColor);
            itemView.findViewById(R.id.horizonal_line1).setBackgroundColor(dividerColor);


            // Market 4 labels page 0 HK and any other page US, with the matching flag icon.
            if (marketType == 4) {

                currencyText.setText(getContext()
                        .getResources()
                        .getString(
                                (0 == i ? R.string.hkustrade_chicang_type_hk
                                        : R.string.hkustrade_chicang_type_us)));
                flagImgView.setBackgroundResource(0 == i ? R.drawable.jiaoyi_account_icon_hk
                        : R.drawable.jiaoyi_account_icon_usa);

            } else if (marketType == 3) {
                itemView.findViewById(R.id.flag_layout).setVisibility(View.GONE);
                applyRtTheme(itemView);
            }
        }
    }

    /**
     * Sets the profit colour from the page's stored reply: positive is red, zero is dark, negative
     * is blue. Unparseable text counts as 0, so "abc" is dark. With no stored reply, or a blank
     * first value, the colour is left as it is. Only an empty or missing profit row falls back to
     * defaultColor.
     */
    private void colorProfitText(int defaultColor, int i, TextView tv) {
        StuffTableStruct st = pageData.get(i);
        if (st != null) {
            String[] profit = st.getStringRow(fieldCodes[1]);
            if (profit != null && profit.length != 0) {
                String tempProfit = profit[0];// 盈亏
                if (tempProfit != null && !"".equals(tempProfit)) {
                    Double value = 0.0;
                    try {
                        value = Double.parseDouble(tempProfit);
                    } catch (Exception e) {
                        value = 0.0;
                    }
                    if (value > 0) {
                        tv.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));
                    } else if (value == 0) {
                        tv.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
                    } else {
                        tv.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
                    }
                }
            } else {
                tv.setTextColor(defaultColor);
            }
        }
    }

    /**
     * The extra cells and dividers exist only in the 90007 grid layout, so nothing is done for
     * other types.
     */
    private void applyFirstTradeTheme(int lightTextColor, int darkTextColor, int dividerColor, View itemView) {
        // 融资融券账户第一行的颜色
        if (!TextUtils.isEmpty(accountType) && TextUtils.equals(accountType, "90007")) {

            TextView canTakeOutCash = (TextView) itemView.findViewById(R.id.can_take_out_cash);
            if (canTakeOutCash != null) {
                canTakeOutCash.setTextColor(darkTextColor);
            }

            TextView canTakeOutCashTitle = (TextView) itemView.findViewById(R.id.can_take_out_cash_title);
            if (canTakeOutCashTitle != null) {
                canTakeOutCashTitle.setTextColor(lightTextColor);
            }

            TextView canTakeOutRongzi = (TextView) itemView.findViewById(R.id.can_take_out_rongzi);
            if (canTakeOutRongzi != null) {
                canTakeOutRongzi.setTextColor(darkTextColor);
            }

            TextView canTakeOutRongziTitle = (TextView) itemView.findViewById(R.id.can_take_out_rongzi_title);
            if (canTakeOutRongziTitle != null) {
                canTakeOutRongziTitle.setTextColor(lightTextColor);
            }

            TextView canBuyRongzi = (TextView) itemView.findViewById(R.id.can_buy_rongzi);
            if (canBuyRongzi != null) {
                canBuyRongzi.setTextColor(darkTextColor);
            }

            TextView canBuyRongziTitle = (TextView) itemView.findViewById(R.id.can_buy_rongzi_title);
            if (canBuyRongziTitle != null) {
                canBuyRongziTitle.setTextColor(lightTextColor);
            }

            // 融资融券账户的3×3格子平铺的分隔线
            itemView.findViewById(R.id.row2_vertical_line2).setBackgroundColor(dividerColor);
            itemView.findViewById(R.id.row3_vertical_line1).setBackgroundColor(dividerColor);
            itemView.findViewById(R.id.row3_vertical_line2).setBackgroundColor(dividerColor);
            itemView.findViewById(R.id.horizonal_line2).setBackgroundColor(dividerColor);
        }
    }

    /**
     * Styles the market-3 first page: the deposit title becomes white text on a button background,
     * and the help icons are set where the layout has them.
     */
    private void applyRtTheme(View item) {
        item.findViewById(R.id.row2_vertical_line2)
                .setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));

        TextView cashTitleView = (TextView) item.findViewById(R.id.total_cash_title);
        cashTitleView.setTextColor(getResources().getColor(R.color.white));
        cashTitleView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.yyb_map_btn_background));

        int help_icon = ThemeManager.getDrawableRes(getContext(), R.drawable.chicang_help_icon);
        ImageView avaliableHelpImgView = (ImageView) item.findViewById(R.id.avaliable_help);
        if (avaliableHelpImgView != null) {
            avaliableHelpImgView.setImageResource(help_icon);
        }
        ImageView rongziHelpImgView = (ImageView) item.findViewById(R.id.rongzi_help);
        if (rongziHelpImgView != null) {
            rongziHelpImgView.setImageResource(help_icon);
        }
    }

    /**
     * Marks the dot at currentPage as selected. The dots are the existing children of tipsLayout,
     * so their count comes from the layout, not from pageViews.
     */
    private void updatePageIndicator() {
        for (int i = 0, count = tipsLayout.getChildCount(); i < count; i++) {
            View v = tipsLayout.getChildAt(i);
            if (this.currentPage == i) {
                v.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_chicang_round_point_selected));
            } else {
                v.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_chicang_round_point_normal));
            }
        }
    }

    /**
     * Every reply stops the refresh animation. Only table replies are applied, and always to page
     * 0, whatever page is showing.
     */
    @Override
    public void receive(DataStruct dataStruct) {
        stopRefreshAnimation();
        if (dataStruct instanceof StuffTableStruct) {
            updatePageData((StuffTableStruct) dataStruct, 0);
        }
    }

    /**
     * Stores the reply for the page, reads every field named in fieldCodes into row arrays, then
     * posts the view updates to run on the UI thread. Null data or an out-of-range page is
     * ignored. The currentPage parameter shadows the field of the same name.
     */
    private void updatePageData(final StuffTableStruct data, final int currentPage) {
        if (data != null && currentPage >= 0 && currentPage < pageViews.size()) {
            pageData.set(currentPage, data);
            final View pageView = pageViews.get(currentPage);
            if (pageView != null) {
                // The array size is taken before updateFieldCodes; that method changes slot values
                // but never the table length.
                final int targetLength = fieldCodes.length;
                //更新字段编号
                updateFieldCodes();
                String[] securityType = data.getStringRow(3727);
                String[] canHedgeType = data.getStringRow(2943);//判断是否需要获取可对冲,可对冲需要取综合可用

                String asset = null;
                // Field 2947 is parsed by ThirdAccountParser only when it is non-empty text;
                // otherwise the list stays empty.
                if (data.getObjectValue(2947) instanceof String) {
                    asset = (String) data.getObjectValue(2947);
                }
                List<ThirdAccountInfo> infos = new ArrayList<>();
                if (!TextUtils.isEmpty(asset)) {
                    infos = ThirdAccountParser.parse(asset);
                }

                //需要控制可对冲 可取用综合总可用，其余还是用可用
                if (canHedgeType != null && canHedgeType.length > 0 && "可".equals(canHedgeType[0]) && "90009".equals(accountType)) {
                    fieldCodes[14] = 2951;
                } else {
                    fieldCodes[14] = 2116;

                }
                // Rows are copied before posting, so the Runnable uses the values read here even
                // if fieldCodes is rewritten before it runs.
                final String[][] dataArray = new String[targetLength][];
                final int[][] colors = new int[targetLength][];
                for (int i = 0; i < targetLength; i++) {
                    dataArray[i] = data.getStringRow(fieldCodes[i]);
                    colors[i] = data.getIntRow(fieldCodes[i]);
                }
                final List<ThirdAccountInfo> thirdAccounts = infos;
                // Field 2943 is read twice: as a row for the hedge check above, and as one object
                // for the available-funds title. The cast expects a String or null.
                final String warningTip = (String) data.getObjectValue(2943); //可用标题提示信息
                // Every view change for this reply runs inside this posted Runnable, after the
                // page values are filled.
                post(new Runnable() {
                    @Override
                    public void run() {
                        fillPageValues(pageView, dataArray, colors);
                        // Only 90005 accounts feed the repayment presenter, which may then show
                        // the HKD row and set its value.
                        if ("90005".equals(accountType)) {
                            repayManager.updateData(data);
                        }

                        // Third-party accounts are handled only while page 3705 is the
                        // middleware's current page.
                        if (MiddlewareProxy.getCurrentPageId() == 3705) {
                            AccountTypeUtil.handleThirdAccounts(
                                    getContext(),
                                    thirdAccounts);
                        }

                        // 处理特殊证券提示
                        setSecurityDialogContent(securityType);

                        updateAvailableTitle(warningTip);

                    }
                });
            }
        }


    }

    /**
     * Sets the available-funds title on every page from the hint text. 90007 pages are skipped.
     */
    private void updateAvailableTitle(String warningTip) {
        if (pageViews != null && !TextUtils.equals(accountType, "90007")) {
            for (int i = 0; i < pageViews.size(); i++) {
                TextView pageTitleView = (TextView) pageViews.get(i).findViewById(R.id.avaliable_title);
                AccountTypeUtil.setAvailableTitle(warningTip, pageTitleView, getContext(), false, true);
            }
        }
    }

    /**
     * Checks every security-type value: "W" (any case) offers a password change, "Q" the security
     * question. Because showSecurityDialog reuses one dialog, the first such value ever seen
     * decides the message and the target.
     */
    private void setSecurityDialogContent(String[] securityType) {
        //处理可用帐号特殊证券
        if (securityType != null) {
            for (int i = 0; i <= securityType.length - 1; i++) {
                if ("W".equalsIgnoreCase(securityType[i])) {
                    showSecurityDialog(getResources().getString(R.string.wt_us_cht_modify_password), 1);
                } else if ("Q".equalsIgnoreCase(securityType[i])) {
                    showSecurityDialog(getResources().getString(R.string.wt_us_cht_question), 2);
                }
            }
        }
    }

    /**
     * @param action 1:跳转证券改密界面 2：跳转到安全设置界面
     */
    private void showSecurityDialog(String msg, final int action) {
        String btnStr = getResources().getString(R.string.continuetext);

        // The dialog is built once. Later calls only show it again, so its text and action stay
        // those of the first call. It cannot be cancelled, and its button dismisses it before
        // running the chosen action.
        if (confirmDialog == null) {
            confirmDialog = DialogFactory.createOneButtonDialog(getContext(), "", (CharSequence) msg, btnStr);
            confirmDialog.setCancelable(false);
            Button ok_btn = (Button) confirmDialog.findViewById(R.id.ok_btn);
            ok_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    Action2 action2 = null;
                    if (action == 1) {
                        action2 = A50CodeList.getModifyPasswordAction();
                    } else if (action == 2) {
                        action2 = A50CodeList.getSecurityQuestionAction();
                    }
                    MiddlewareProxy.executorAction(action2);
                }
            });

            confirmDialog.show();
        } else {
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        }
    }


    @Override
    public void request() {
        // No request is sent until the stored account has a positive session id. The account is
        // the one captured by setupViews or loadAccountInfo and is not read again here.
        if (account == null || account.getSessionId() <= 0) {
            return;
        } else {
            requestCurrentPageData();
        }
    }

    /**
     * Builds a one-control body with control id 36800, lines separated by CRLF. The value is HK
     * for market 4 and US for market 3; any other market leaves the value empty with no line break
     * after it. Unlike request, this method does not check the account.
     */
    public void requestCurrentPageData() {
        StringBuilder sb = new StringBuilder();
        sb.append("ctrlcount=1\r\n").append("ctrlid_0=36800\r\n").append("ctrlvalue_0=");
        if (marketType == 4) {
            sb.append("HK").append("\r\n");
        } else if (marketType == 3) {
            sb.append("US").append("\r\n");
        }
        MiddlewareProxy.request(pageId, 22001, sessionId, sb.toString());
    }


    /**
     * Walks every slot of the copied rows and sends each non-empty one to the fillers. 90011 fills
     * slot 0; market 3 fills the first-page cells; a second page takes slots 18 to 20; the switch
     * handles the shared cells. A slot whose row is null or empty is skipped, so its view keeps
     * its old text. The colors arrays are checked only for being non-empty.
     */
    private void fillPageValues(View itemView, String[][] dataArray, int[][] colors) {
        TextView totalassetValue = (TextView) itemView.findViewById(R.id.totalasset_value);
        TextView totallosewinValue = (TextView) itemView.findViewById(R.id.totallosewin_value);
        TextView worthValue = (TextView) itemView.findViewById(R.id.totalworth_value);
        TextView can_take_out_value = (TextView) itemView.findViewById(R.id.can_take_out_value);
        TextView avaliableValue = (TextView) itemView.findViewById(R.id.avaliable_value);
        TextView can_take_out_title = (TextView) itemView.findViewById(R.id.can_take_out_title);
        TextView canBuyRongzi = (TextView) itemView.findViewById(R.id.can_buy_rongzi); // 可购买融资

        for (int i = 0, count = dataArray.length; i < count; i++) {
            if (dataArray[i] != null && dataArray[i].length > 0
                    && colors != null && colors.length > 0) {
                // 90011 账户单独填充第一项
                if (TextUtils.equals("90011", accountType)) {
                    fillCumulativeValue(dataArray, totallosewinValue, itemView, i);
                }

                // 填充资金值,总资产(融资融券)，可用余额
                if (marketType == 3) {
                    fillRowValue(dataArray, totalassetValue, can_take_out_value, avaliableValue, itemView, i);
                }

                // Called for every slot when there is a second page; fillSecondPageValue acts only
                // on 18, 19 and 20.
                if (pageViews.size() > 1) {
                    fillSecondPageValue(dataArray, i);
                }

                // Slots run in ascending order, so slot 2 has set the total asset cell before
                // fillRowValue reads it for slot 11.
                switch (i) {
                    case 1:// 盈亏
                        fillProfitValue(dataArray[i][0], totallosewinValue, can_take_out_value, can_take_out_title);
                        break;
                    case 2:// 总资产/总市值
                        fillRedFlagValue(itemView, dataArray, totalassetValue, avaliableValue, i);
                        break;
                    case 3:// 总市值
                        worthValue.setText(dataArray[i][0]);
                        break;
                    case 4:// 可取
                        setCapitalText(dataArray[i][0], can_take_out_value);
                        break;
                    case 9:// 提示内容
                        fillTipText(dataArray, i);
                        break;
                    case 15:
                        fillAvailableValue(dataArray, canBuyRongzi, i);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * For 90011 the withdrawable cell shows profit instead (see fillProfitValue), so slot 4 must
     * not overwrite it.
     */
    private void setCapitalText(String textValue, TextView can_take_out_value) {
        if (!TextUtils.equals("90011", accountType)) {
            can_take_out_value.setText(textValue);
        }
    }

    /**
     * Slot 15 goes to the buy-on-margin cell on the market-3 90007 page. Otherwise it goes to the
     * available cell of the second page, if there is one.
     */
    private void fillAvailableValue(String[][] dataArray, TextView canBuyRongzi, int i) {

        if (marketType == 3 && TextUtils.equals(accountType, "90007")) {
            if (canBuyRongzi != null) {
                canBuyRongzi.setText(dataArray[i][0]); // 可购买融资
            }
        } else {
            if (pageViews.size() > 1) {
                View secondView = pageViews.get(1);
                TextView avaliableValue = (TextView) secondView.findViewById(R.id.avaliable_value);
                if (avaliableValue != null) {
                    avaliableValue.setText(dataArray[i][0]);
                }
            }
        }
    }

    /**
     * The tip shows only when A50CodeList allows it and the value is non-blank, formatted into
     * weituo_hkustrade_chicang_tip_info. INVISIBLE keeps the row's space reserved when there is no
     * tip.
     */
    private void fillTipText(String[][] dataArray, int i) {
        if (A50CodeList.shouldShowChicangTip()) {
            if (!TextUtils.isEmpty(dataArray[i][0])) {
                tipLayout.setVisibility(View.VISIBLE);
                String tipStr = getContext().getString(R.string.weituo_hkustrade_chicang_tip_info, dataArray[i][0]);
                tipText.setText(tipStr);
            } else {
                tipLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            tipLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * For market 3, slot 2 fills the total asset cell and shows the red marker when the number is
     * 0 or less. "0" shows it; "1500" and non-numeric text hide it. Other markets put the value in
     * the available cell instead.
     */
    private void fillRedFlagValue(View itemView, String[][] dataArray, TextView totalassetValue, TextView avaliableValue, int i) {
        if ((marketType == 3)) {
            String assetStr = dataArray[i][0];
            totalassetValue.setText(assetStr);
            ImageView redflag = (ImageView) itemView.findViewById(R.id.red_img);
            if (redflag != null) {
                if (StringUtils2.isNumber(assetStr)) {
                    double total = Double.parseDouble(assetStr);
                    if (total <= 0) {
                        redflag.setVisibility(View.VISIBLE);
                    } else {
                        redflag.setVisibility(View.GONE);
                    }
                } else {
                    redflag.setVisibility(View.GONE);
                }
            }
        } else if (avaliableValue != null) {
            avaliableValue.setText(dataArray[i][0]);
        }
    }

    /**
     * Adds a sign and colour to profit: "35.2" becomes "+35.2" in red, "0" stays dark, "-8" stays
     * blue, and unparseable text counts as 0. For 90011 the value goes to the withdrawable cell,
     * whose title becomes the profit label. A null or blank profit leaves the views untouched.
     */
    private void fillProfitValue(String profit, TextView totallosewinValue, TextView can_take_out_value, TextView can_take_out_title) {


        if (profit != null && !"".equals(profit)) {
            Double value = 0.0;
            try {
                value = Double.parseDouble(profit);
            } catch (Exception e) {
                value = 0.0;
            }
            if (TextUtils.equals("90011", accountType)) {
                can_take_out_title.setText(R.string.weituo_firstpage_yingkui_text);
                totallosewinValue = can_take_out_value;
            }

            if (value > 0) {
                totallosewinValue.setText("+" + profit);
                totallosewinValue.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));
            } else if (value == 0) {
                totallosewinValue.setText(profit);
                totallosewinValue.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
            } else {
                totallosewinValue.setText(profit);
                totallosewinValue.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
            }
        }


    }

    /**
     * Writes slot 18 (worth), slot 20 (withdrawable) and slot 19 (profit, with sign and colour as
     * in fillProfitValue) into page 1. Callers invoke it only when a second page exists.
     */
    private void fillSecondPageValue(String[][] dataArray, int index) {
        if (index == 18) {
            TextView worthValue = (TextView) pageViews.get(1).findViewById(R.id.totalworth_value);
            if (worthValue != null) {
                worthValue.setText(dataArray[index][0]);
            }

        } else if (index == 20) {

            TextView canTakeOutView = (TextView) pageViews.get(1).findViewById(R.id.can_take_out_value);
            if (canTakeOutView != null) {
                canTakeOutView.setText(dataArray[index][0]);
            }
        } else if (index == 19) {

            TextView totallosewinValue = (TextView) pageViews.get(1).findViewById(R.id.totallosewin_value);
            if (totallosewinValue != null) {
                String tempProfit = dataArray[index][0];// 盈亏
                totallosewinValue.setText(tempProfit);
                if (tempProfit != null && !"".equals(tempProfit)) {
                    Double value = 0.0;
                    try {
                        value = Double.parseDouble(tempProfit);
                    } catch (Exception e) {
                        value = 0.0;
                    }
                    if (value > 0) {
                        totallosewinValue.setText("+" + tempProfit);
                        totallosewinValue.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));
                    } else if (value == 0) {
                        totallosewinValue.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
                    } else {
                        totallosewinValue.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
                    }
                }
            } else {
                totallosewinValue.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
            }
        }
    }

    /**
     * Maps market-3 first-page slots to cells: 13 withdrawable, 14 available, 11 intraday risk
     * control, 12 position risk control, and for 90007 also 16 and 17.
     */
    private void fillRowValue(String[][] dataArray,
                              TextView totalassetValue, TextView can_take_out_value,
                              TextView avaliableValue, View itemView, int index) {
        if (index == 13 && can_take_out_value != null) { // 可取金额
            fillCashLimit(dataArray[index][0], can_take_out_value);

        } else if (index == 14) { // 可用余额
            if (avaliableValue != null) {
                avaliableValue.setText(dataArray[index][0]);
            }
        } else if (index == 11 && rineiFengkongValue != null) { // 日内风控
            String rineiValue = dataArray[index][0];
            rineiFengkongValue.setText(rineiValue);
            if ("90005".equals(accountType)) {
                // The 90005 check reads the total asset text already shown. That is this reply's
                // slot 2 when it was present, otherwise the previous value.
                String totalAssetStr = totalassetValue.getText().toString(); // 总资产
                setTigerIntraDayData(totalAssetStr);
            }
        } else if (index == 12) { // 仓位风控
            TextView geyeValue = (TextView) fengkongLayout.findViewById(R.id.geye_fengkong_value);
            if (geyeValue != null) {
                geyeValue.setText(dataArray[index][0]);
            }
        } else if (TextUtils.equals(accountType, "90007")) {
            if (index == 17) {
                TextView canTakeOutRongzi = (TextView) itemView.findViewById(R.id.can_take_out_rongzi);
                if (canTakeOutRongzi != null) {
                    canTakeOutRongzi.setText(dataArray[index][0]);
                }
            } else if (index == 16) {
                TextView canTakeOutCash = (TextView) itemView.findViewById(R.id.can_take_out_cash);
                if (canTakeOutCash != null) {
                    canTakeOutCash.setText(dataArray[index][0]);
                }
            }

        }
    }

    /**
     * "-1" is shown as NO_LIMIT_NAME. A numeric 0 shows the today tip, and any other value hides
     * it. Numbers below -1 become "--". Examples: "0" shows "0" with the tip, "-3" shows "--",
     * "250" shows "250" with the tip hidden.
     */
    private void fillCashLimit(String cashLimit, TextView can_take_out_value) {
        if (TextUtils.equals(NO_LIMIT_VALUE, cashLimit)) {
            cashLimit = NO_LIMIT_NAME;
        }
        if (todayTipText != null) {
            if (StringUtils2.isNumber(cashLimit) && Double.parseDouble(cashLimit) == 0) {
                todayTipText.setVisibility(View.VISIBLE);
            } else {
                hideTipText();
            }
        }
        if (StringUtils2.isNumber(cashLimit) && Double.parseDouble(cashLimit) < -1) {
            cashLimit = DEFAULTSTR;
        }


        can_take_out_value.setText(cashLimit);

    }

    /**
     * For 90011, slot 0 puts the capital label and value in the profit cell in dark text;
     * fillProfitValue moves profit to the withdrawable cell.
     */
    private void fillCumulativeValue(String[][] dataArray, TextView totallosewinValue, View itemView, int i) {

        if (i == 0) {
            String cumulativeValue = dataArray[i][0];
            ((TextView) itemView.findViewById(R.id.totallosewin)).setText(R.string.weituo_firstpage_capital_text);
            totallosewinValue.setText(cumulativeValue);
            totallosewinValue.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        }

    }

    /**
     * Compares ten times the intraday figure with total assets. With total 100000: 12000 gives
     * 120000 ≥ 100000, so dark text and no tap. 8000 gives 80000, so red and tappable; 8000×20 =
     * 160000 is not below the total, so the high-risk message is used. 4000 gives 40000 and 80000,
     * both below the total, so the extra-risk message is used. Non-numeric input changes nothing.
     */
    private void setTigerIntraDayData(String totalAssets) {
        String rineiFengkong = rineiFengkongValue.getText().toString();

        if (StringUtils2.isNumber(totalAssets) && StringUtils2.isNumber(rineiFengkong)) {
            BigDecimal totalAssetsNumber = new BigDecimal(totalAssets);
            BigDecimal rineivalue = new BigDecimal(rineiFengkong);
            BigDecimal tenNumber = new BigDecimal("10");
            BigDecimal twentyNumber = new BigDecimal("20");

            //当前计算的值
            BigDecimal currentValue = rineivalue.multiply(tenNumber);

            if (currentValue.compareTo(totalAssetsNumber) >= 0) {
                rineiFengkongValue.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
                rineiFengkongPanel.setClickable(false);
            } else {
                rineiFengkongValue.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));
                rineiFengkongPanel.setOnClickListener(this);
                boolean isExtraRisky = rineivalue.multiply(twentyNumber).compareTo(totalAssetsNumber) == -1;

                Resources res = getResources();
                String warningMsg = isExtraRisky ? res.getString(R.string.intra_day_extra_risky_warning)
                        : res.getString(R.string.intra_day_high_risky_warning);

                // The message is kept as the view's tag so that onClick on the intraday panel can
                // show it.
                rineiFengkongValue.setTag(warningMsg);
            }
        }
    }


    private void hideTipText() {
        todayTipText.setVisibility(View.GONE);
    }

    /**
     * Serves the prebuilt views in pageViews as pages. The view itself is the key object, so
     * isViewFromObject compares by identity. Positions map straight to list indices.
     */
    public class ChicangViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored view is added, not inflated, so it must have no other parent when the
            // pager asks for it.
            View view = pageViews.get(position);
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = pageViews.get(position);
            ((ViewPager) container).removeView(view);
        }

    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Always returns 0 and does nothing with the message.
     */
    public int OnNotifyProcess(String message) {
        return 0;
    }

    /**
     * Closes the security dialog and stops broker config callbacks; onForeground adds the listener
     * again for 90008.
     */
    @Override
    public void onBackground() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }

        BrokerInfoManager.getInstance().removeListener(this);
    }

    @Override
    public void onForeground() {
        //验证一下账号刷新账号信息
        AccountInfo currentAccount = AccountManager4.getAccount(3);

        // Rebuilds when there is no current or stored account, or when the stored account has an
        // id that differs from the current one. && binds tighter than ||, so a stored account with
        // an empty id counts as unchanged.
        if (currentAccount == null || account == null
                || !TextUtils.isEmpty(account.getAccountId()) && (!TextUtils.equals(account.getAccountId(), currentAccount.getAccountId()))) {
            initViewAfterChangeAccount();
        }


        // Only 90008 listens for broker config changes, matching the deposit row that
        // createFirstPage ties to that config.
        if (isSpecialAccount()) {
            BrokerInfoManager.getInstance().addListener(this);
        }

        updateMoniTitle();
    }

    /**
     * 根据账号名称刷新
     */
    private void updateMoniTitle() {
        // canTakeOutTitle is assigned only in applyPageTheme, so initTheme must have run before
        // this relabel.
        if (TextUtils.equals(accountType, "90010")) {
            canTakeOutTitle.setText(R.string.moni_frist_capital_text);
        }
    }

    @Override
    public void onRemove() {
        // Undoes the registration made in setupViews and releases the repayment presenter.
        InstanceRegistry.unregister(this);

        if (repayManager != null) {
            repayManager.release();
        }
    }

    @Override
    public void onActivity() {
        // Runs the whole setup again, including page creation and registration.
        setupViews();
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // When the parameter carries stock info, the runtime stock info is set to null instead of
        // stored.
        if (param != null && param.getValue() instanceof EQBasicStockInfo) {
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
            if (runtimeDataManager != null) {
                runtimeDataManager.setStockInfo((EQBasicStockInfo) null);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        updatePageIndicator();

        // For 90003 only page 0 requests, because the second page's values come from the page-0
        // reply. Any page requests only while its data slot is null.
        if (TextUtils.isEmpty(accountType) || !("90003".equals(accountType)) || currentPage <= 0) {//90003 账户第二页不请求
            if (pageData.get(currentPage) == null) {
                requestCurrentPageData();
            }
        }
    }

    // 账号信息回调
    @Override
    public void notifyConfigUpdate() {//检测是否显示存入资金
        // Uses the config for accountType while createFirstPage reads the 90008 config. The
        // listener is registered only for 90008, so both read the same entry.
        QsConfig info = BrokerInfoManager.getInstance().getConfig(accountType);
        if (info != null) {
            updateRepayVisibility(info.depositConfig);
        }
    }

    /**
     * Shows the deposit row with the config's title when deposits are enabled, and hides it when
     * the config is null or disabled. cashRow must already have been set by createFirstPage.
     */
    private void updateRepayVisibility(QsConfig.DepositConfig repayData) {
        if (repayData != null && repayData.enabled) {
            cashRow.setVisibility(View.VISIBLE);
            ((TextView) cashRow.findViewById(R.id.total_cash_title)).setText(repayData.title);
        } else {
            cashRow.setVisibility(View.GONE);
        }
    }

    private boolean isSpecialAccount() {
        return TextUtils.equals(accountType, "90008");
    }

    /**
     * 设置刷新按钮
     */
    public void setRefreshBtn(ImageView refreshBtn) {
        this.refreshBtn = refreshBtn;
    }

    private void stopRefreshAnimation() {
        // Posting clears the animation on the UI thread whichever thread delivered the reply. A
        // refresh button that was never set is ignored.
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshBtn != null) {
                    refreshBtn.clearAnimation();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Every first-page cell opens the holdings explanation and sends a
        // click statistic; hkd_cash_value starts the repayment confirmation.
        switch (v.getId()) {
            case R.id.firstrow:
            case R.id.secondrow1:
            case R.id.secondrow2:
            case R.id.secondrow3another:
            case R.id.thirdrow1:
            case R.id.thirdrow2: { //持仓说明
                String stype = AccountTypeUtil.buildStatKey("chicangkeyong", accountType);
                openChicangDeclare();
                StatisticsUtil.sendClick(stype);
                break;
            }

            case R.id.hkd_cash_value:
                // 还款
                showRepayConfirmDialog();
                break;
            case R.id.main_fengkong_layout://仓位风控说明
                String styp = AccountTypeUtil.buildStatKey("fengkong", accountType);
                openFengkongDeclare();
                StatisticsUtil.sendClick(styp);
                break;
            case R.id.rinei_fengkong_panel:
                //获取Value中存储的提示信息
                Object value = rineiFengkongValue.getTag();
                if (value instanceof String) {
                    showWarningDialog((String) value);
                }
                break;
            case R.id.hkd_repayment_layout: //点击港元，请展示对应的HTML说明
                openHkdDescription();
                break;
            case R.id.secondrow3: //存入资金
                openCunruzijinPage();
                break;
            default:
                break;
        }
    }

    /**
     * For 90008, opens the configured deposit URL through HxURLIntent only while the deposit
     * config is enabled, and reports an event with sub-page "mkt_" plus statId. The view's context
     * must be an Activity for the cast. Other types run the deposit action and report a click.
     */
    private void openCunruzijinPage() {
        if (isSpecialAccount()) {
            QsConfig info = BrokerInfoManager.getInstance().getConfig("90008");
            if (info != null && info.depositConfig != null && info.depositConfig.enabled) {
                HxURLIntent intent = new HxURLIntent();
                intent.urlLoading(null, info.depositConfig.url, null, null, (Activity) getContext(), null, false, null);
                String subPageId = "mkt_" + info.depositConfig.statId;
                StatisticsUtil.sendEvent(1, "yunyin",
                        new StatParam(String.valueOf(2804), null, subPageId));
            }
        } else {
            String stype = AccountTypeUtil.buildStatKey("cunruzijin.%s", accountType);
            executeHelpAction();
            StatisticsUtil.sendClick(stype);

        }
    }

    /**
     * 仓位风控说明函数
     */
    private void openFengkongDeclare() {
        // The local variable shadows the accountType field and reads the type again from
        // AccountTypeUtil.
        String accountType = AccountTypeUtil.getAccountType();
        if (!TextUtils.isEmpty(accountType)) {
            // The declaration URL template takes the account type as its only argument.
            String url = String.format(getResources().getString(R.string.wt_mg_fengkong_declare), accountType);

            Action2 request = new ActionRequest(0, 2804);
            EQParam param = new EQGotoParam(19, null);
            param.setValue(CommonBrowserLayout.createCommonBrowserEnity(
                    getResources().getString(R.string.fengkong_declare_title), url, "no"));
            request.setParam(param);
            MiddlewareProxy.executorAction(request);
        }

    }

    /**
     * 90009 and 90008 have fixed pages, and an empty type opens nothing. Any other type is filled
     * into the template.
     */
    private void openChicangDeclare() {
        String accountType = AccountTypeUtil.getAccountType();
        if ("90009".equals(accountType)) {
            openDeclarePage(ResourceManager.getInstance().getString(R.string.wt_ct_chicang_declare));
        } else if (TextUtils.isEmpty(accountType) || "90008".equals(accountType)) {
            if ("90008".equals(accountType)) {
                openDeclarePage(ResourceManager.getInstance().getString(R.string.wt_mn_mg_chicang_declare));
            }
        } else {
            String url = String.format(getResources().getString(R.string.wt_mg_chicang_declare), accountType);
            openDeclarePage(url);
        }
    }

    /**
     * Opens url in the common browser, titled with chicang_declare_title, through the same
     * ActionRequest pattern as the risk-control and HKD pages.
     */
    private void openDeclarePage(String url) {
        Action2 request = new ActionRequest(0, 2804);
        EQParam param = new EQGotoParam(19, null);
        param.setValue(CommonBrowserLayout.createCommonBrowserEnity(
                getResources().getString(R.string.chicang_declare_title), url, "no"));
        request.setParam(param);
        MiddlewareProxy.executorAction(request);
    }


    private void executeHelpAction() {
        // Nothing happens when A50CodeList returns no deposit action.
        Action2 action = A50CodeList.getDepositAction();
        if (action != null) {
            MiddlewareProxy.executorAction(action);
        }
    }

    private void openHkdDescription() {
        //港元说明页面
        String url = ResourceManager.getInstance().getString(R.string.hkd_cash_description);
        Action2 request = new ActionRequest(0, 2804);
        EQParam param = new EQGotoParam(19, null);
        param.setValue(CommonBrowserLayout.
                createCommonBrowserEnity(getResources().getString(R.string.description_page_title), url, "no"));
        request.setParam(param);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Builds the confirmation text from the HKD value on screen: "-1200.50" becomes "1200.5"
     * through abs and stripTrailingZeros. The shown text must parse as a BigDecimal. Confirm calls
     * repayManager.repay and then closes the dialog.
     */
    private void showRepayConfirmDialog() {
        Resources resources = getResources();
        BigDecimal hkdValue = new BigDecimal(hkdCashValue.getText().toString());
        String hkdNumString = hkdValue.abs().stripTrailingZeros().toPlainString();
        String message = String.format(resources.getString(R.string.hkd_repay_confirm_dialog_body),
                hkdNumString);
        final Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(),
                resources.getString(R.string.hkd_repay_confirm_dialog_title),
                message,
                resources.getString(R.string.button_cancel),
                resources.getString(R.string.repay));

        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                repayManager.repay();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showWarningDialog(String message) {
        Resources resources = getResources();
        // One-button dialog titled with the warning string; it shows the intraday risk message.
        final Dialog dialog = DialogFactory.createOneButtonDialog(getContext(),
                resources.getString(R.string.warning),
                (CharSequence) message,
                resources.getString(R.string.button_close));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** 还款区域 */
    @Override
    public void hideRepayLayout() {
        // Nothing to hide before the first showRepayLayout, which creates the layout.
        if (repayLayout != null) {
            repayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRepayLayout() {
        // The stub is inflated on first show only, and the risk-control block is re-anchored below
        // the new repayment layout. Later calls only make the row visible again.
        if (repayLayout == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.hkd_repayment_stub);
            repayLayout = viewStub.inflate();
            hkdCashLabel = (TextView) repayLayout.findViewById(R.id.hkd_cash_label);
            hkdCashValue = (TextView) repayLayout.findViewById(R.id.hkd_cash_value);
            hkdCashHelpImage = (ImageView) repayLayout.findViewById(R.id.hkd_cash_help_image);
            applyRepayTheme();

            RelativeLayout.LayoutParams layoutParams =
                    (LayoutParams) fengkongLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.hkd_repayment_layout);
            fengkongLayout.setLayoutParams(layoutParams);

            repayLayout.setOnClickListener(this);
        } else {
            repayLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 对每个文本进行着色
     */
    private void applyRepayTheme() {
        // The repayment views exist only after the stub is inflated, so colouring is skipped until
        // then. The top line is looked up each time for the same reason.
        if (hkdCashValue != null && hkdCashLabel != null) {
            int textDarkColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
            hkdCashLabel.setTextColor(textDarkColor);
            hkdCashHelpImage.setImageResource(
                    ThemeManager.getDrawableRes(getContext(), R.drawable.chicang_help_icon));
            hkdCashValue.setTextColor(textDarkColor);
            repayLayout.setBackgroundResource(
                    ThemeManager.getDrawableRes(getContext(),
                            R.drawable.weituo_firstpage_menu_bg_color));
        }
        View topline = findViewById(R.id.hkd_repayment_horizonal_topline);
        if (topline != null) {
            int dividerColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);
            topline.setBackgroundColor(dividerColor);
        }
    }

    @Override
    public void setHkdCashData(String value, boolean isHkdCashNonNegative) {
        // hkdCashValue is created in showRepayLayout, so the presenter must call that first. A
        // true flag makes the value tappable to start repayment; false stops it from taking
        // clicks.
        hkdCashValue.setText(value);
        if (isHkdCashNonNegative) {
            hkdCashValue.setOnClickListener(this);
        } else {
            hkdCashValue.setClickable(false);
        }
    }

    @Override
    public void showRepayResult(final String message) {
        // Posting lets the presenter report from any thread. The dialog hides its title, and its
        // only button closes it.
        post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = DialogFactory.createOneButtonDialog( getContext(),
                        "",
                        (CharSequence) message,
                        getResources().getString(R.string.cancel));
                View okBtn = dialog.findViewById(R.id.ok_btn);
                okBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.dialog_title).setVisibility(GONE);
                dialog.show();
            }
        });
    }


}
