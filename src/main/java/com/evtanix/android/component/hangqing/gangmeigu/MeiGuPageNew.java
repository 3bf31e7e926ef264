/*
 * Builds the US market quote page: a bar of three index cells, the hangye and gainian blocks and
 * an ETF block above a five-tab ranking list. The provider methods return parallel arrays indexed
 * by tab position, so every per-tab array, the more-page ones included, must keep one entry per
 * tab in the same order. request fans out refresh calls to the index bar and each block. Table
 * replies arrive in receive, are parsed into dataModel and bound to the index cells on the UI
 * thread. Tapping an index cell saves a title-label list built from dataModel, then opens a page
 * for that stock.
 */
package com.evtanix.android.component.hangqing.gangmeigu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.android.component.hangqing.HangQingGuZhiItemView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestConfig;
import unnamed.NasdaqQuestionnaireHelper;
import unnamed.TitleStructFactory;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.BottomBarHost;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.TitleLabelList;
import unnamed.UiThreadHelper;
import unnamed.RequestHelper;
import unnamed.DataStruct;
import unnamed.RequestBuilder2;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.StringList;
import unnamed.StringUtils2;

public class MeiGuPageNew extends AbsGangMeiGuPage implements View.OnClickListener, ComponentContainerListener, BottomBarHost {

    /**
     * Five tabs; tab i uses row i of headerNames, columnIds, unSortableIds, requestTexts and
     * cbasPres, and entry i of defaultSortIds and pageIds.
     */
    private static final String[] tabNames = {"24H最热", "中概股", "热点美股", "盘前榜单", "热点ETF"};

    private static final String[][] headerNames = {
            {"最新", "涨幅", "关注度", "涨速"},
            {"最新", "涨幅", "涨跌", "涨速"},
            {"最新", "涨幅", "涨跌", "涨速"},
            {"盘前现价", "盘前涨幅", "盘前涨跌"},
            {"最新", "涨幅", "涨跌", "涨速"}};

    /**
     * Each row holds four more ids than that tab's header names: 8 ids for 4 headers, and 7 ids
     * for the 3 headers of the fourth tab.
     */
    private static final int[][] columnIds = {
            {10, 34818, 34822, 48, 55, 4, 34338, 34393},
            {10, 34818, 34387, 48, 55, 4, 34338, 34393},
            {10, 34818, 34387, 48, 55, 4, 34338, 34393},
            {254, 36065, 36066, 55, 4, 34338, 34393},
            {10, 34818, 34387, 48, 55, 4, 34338, 34393}};

    /**
     * Only the first tab lists columns that cannot be sorted; the other tabs leave every column
     * sortable.
     */
    private static final int[][] unSortableIds = {{10, 34818, 34822, 48,}, {}, {}, {}, {}};

    private static final int[] defaultSortIds = {34822, 34818, 34818, 36065, 34818,};

    /**
     * Format templates filled by getRequestText with the sort order first and the sort id second;
     * each asks for ten rows starting at row 0.
     */
    private static final String[] requestTexts = {
            "rowcount=10\r\nstartrow=0\r\nmarketkey=USA\r\nsortorder=%d\r\nsortid=%d",
            "rowcount=10\r\nstartrow=0\r\nmarketid=35\r\nsortorder=%d\r\nsortid=%d",
            "rowcount=10\r\nstartrow=0\r\nmarketid=33\r\nsortorder=%d\r\nsortid=%d",
            "rowcount=10\r\nstartrow=0\r\nmarketid=60\r\nsortorder=%d\r\nsortid=%d",
            "rowcount=10\r\nstartrow=0\r\nmarketid=36\r\nsortorder=%d\r\nsortid=%d"};

    private static final int[] pageIds = {4026, 21208, 21208, 21208, 21208};

    private static final String[] cbasPres = {"us24hremen", "zhonggaigu", "redianmeigu", "uspanqianbang", "redianetf"};

    /**
     * 更多按钮处的页面ID
     */
    public static final int[] MORE_PAGE_FRAMES = {2298, 2277, 2277, 2277, 2277};
    /**
     * 更多按钮处的页面参数
     */
    public static final Object[] MORE_PAGE_PARAMES = {"USA", 35, 33, 60, 36};
    /**
     * 指数依次是：道指 纳指 标普500
     */
    protected HangQingGuZhiItemView[] zhiShuItems = new HangQingGuZhiItemView[3];
    private View divideBottomView;
    private View divideTopView;
    private HQDataModel dataModel;

    /**
     * Codes of the three index rows that updateTitleLabels keeps.
     */
    private List<String> indexCodes = new ArrayList<>();

    private MeiGuETFBanKuaiLayout etfBankuaiLayout;

    private MeiGuTipView tipView;

    public MeiGuPageNew(Context context) {
        super(context);
        updateHorizontalScroll();
    }

    public MeiGuPageNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        updateHorizontalScroll();
    }

    /**
     * Every constructor fills indexCodes, so updateTitleLabels can collect the index rows.
     */
    public MeiGuPageNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateHorizontalScroll();
    }

    /**
     * Appends the three index codes that updateTitleLabels filters on; each constructor calls it
     * once, so a new instance holds each code once.
     */
    private void updateHorizontalScroll() {
        indexCodes.add("DJI");
        indexCodes.add("IXIC");
        indexCodes.add("SPX");
    }

    @Override
    public void initTopContentView() {
        // The index bar is added first and the blocks after it, so they stack in that order in
        // topContent.
        addZhiShuBar();
        addBanKuaiLayouts();
        hangyeLayout.setGoToFrameParames(2280, 4099);
        gainianLayout.setGoToFrameParames(2280, 5022);

    }

    @Override
    protected void initList() {
        super.initList();
        // Points the more button at tab 0's target; changeTabBar moves it whenever the tab
        // changes.
        presenter.setMorePage(MORE_PAGE_FRAMES[0], MORE_PAGE_PARAMES[0]);
    }


    @Override
    public int[] providePageIds() {
        return pageIds;
    }

    @Override
    public String[] provideTabNames() {
        return tabNames;
    }

    @Override
    public int provideFrameId() {
        return 2371;
    }

    @Override
    public int[][] provideIDS() {
        return columnIds;
    }

    @Override
    public String[][] provideHeaderNames() {
        return headerNames;
    }

    public String[] provideRequestText() {
        return requestTexts;
    }

    @Override
    public int[] defaultSortIDS() {
        return defaultSortIds;
    }

    @Override
    public int[][] unSortAbleIDS() {
        return unSortableIds;
    }

    @Override
    public boolean getTabDefaultSortOrder(int tabID) {
        return true;
    }

    @Override
    public String[] provideTabCBASPres() {
        return cbasPres;
    }

    @Override
    public String getRequestText(int tabID) {
        int sortID = headerBar.getCurrentSortId();
        boolean sortOrder = headerBar.getCurrentSortOrder();
        // Maps the header's sort flag to the request's order value: true gives 0, false gives 1.
        // For tab 1 sorted by 34818 with the flag true, the text ends "marketid=35",
        // "sortorder=0", "sortid=34818".
        int order = sortOrder ? 0 : 1;
        return String.format(provideRequestText()[tabID], order, sortID);
    }

    @Override
    public String getRequestText(int moduleId, int sortOrder, int sortId) {
        return null;
    }

    @Override
    public void addZhiShuBar() {
        // The bar is inflated without a parent and attached to topContent at the end; all three
        // cells share this page as click listener, so onClick handles them.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.page_hangqing_us_guzhi_layout, null);
        zhiShuItems[0] = (HangQingGuZhiItemView) layout.findViewById(R.id.column01);
        zhiShuItems[0].setOnClickListener(this);

        zhiShuItems[1] = (HangQingGuZhiItemView) layout.findViewById(R.id.column02);
        zhiShuItems[1].setOnClickListener(this);

        zhiShuItems[2] = (HangQingGuZhiItemView) layout.findViewById(R.id.column03);
        zhiShuItems[2].setOnClickListener(this);

        divideBottomView = layout.findViewById(R.id.divide_bottom);
        divideBottomView.setVisibility(View.VISIBLE);

        divideTopView = layout.findViewById(R.id.divide_top);
        divideTopView.setVisibility(View.VISIBLE);

        tipView = layout.findViewById(R.id.tip_view);
        tipView.initView();

        topContent.addView(layout);
    }


    @Override
    public void changeTabBar(int oldPos, int newPos) {
        super.changeTabBar(oldPos, newPos);
        // newPos indexes the five-entry more-page arrays, which follow the tab order.
        presenter.setMorePage(MORE_PAGE_FRAMES[newPos], MORE_PAGE_PARAMES[newPos]);
    }

    @Override
    protected void addBanKuaiLayouts() {
        super.addBanKuaiLayouts();
        // Added after the blocks from the base class, so the ETF block sits below them in
        // topContent.
        etfBankuaiLayout = (MeiGuETFBanKuaiLayout) LayoutInflater.from(getContext()).inflate(R.layout.gangmeigu_etf_bankuai_layout, null);
        etfBankuaiLayout.setCbasPreStr("etf");
        topContent.addView(etfBankuaiLayout);

    }

    @Override
    public void onClick(View v) {
        // Only index cells react; other views are ignored, as are cells that have no stock info
        // yet.
        if (v instanceof HangQingGuZhiItemView) {
            EQBasicStockInfo info = ((HangQingGuZhiItemView) v).getStockInfo();
            if (info != null) {
                ActionRequest gotoAction = ActionFactory.createAction(2376, info.mMarket);
                StatisticsUtil.a("zhishu." + info.mStockCode, 2376, null, true, info.mStockCode);
                //添加二层页面标题
                updateTitleLabels(dataModel, findRowIndex(info.mStockCode));
                EQGotoParam param = new EQGotoParam(1, info);
                param.setUsedForAll();
                gotoAction.setParam(param);
                // Executed only after the title-label list has been saved for this tap.
                MiddlewareProxy.executorAction(gotoAction);
            }
        }
    }

    @Override
    public boolean needRequestWhenScroll() {
        return false;
    }

    @Override
    public String providePageCBASPre() {
        return "meigu";
    }

    private void updateTitleLabels(HQDataModel dataModel, int rowIndex) {
        // With no model or no rows, null is saved so no earlier list stays in place.
        if (dataModel != null && dataModel.rows > 0) {
            TitleLabelList styleData = new TitleLabelList();

            StringList markeyList = new StringList();
            StringList codeList = new StringList();
            StringList zfList = new StringList();
            for (int i = 0; i < dataModel.rows; i++) {
                String code = dataModel.getValueById(i, 4);
                // Keeps only DJI, IXIC and SPX rows: column 55 fills the names, column 4 the codes
                // and column 34338 the markets.
                if (code != null && indexCodes.contains(code)) {
                    markeyList.append(dataModel.getValueById(i, 55));
                    codeList.append(code);
                    zfList.append(dataModel.getValueById(i, 34338));
                }
                // The settings and the save run once per row, so the save on the last row carries
                // every matching row.
                styleData.setCurrentIndex(rowIndex);
                styleData.setNames(markeyList);
                styleData.setCodes(codeList);
                styleData.setMarkets(zfList);
                styleData.setSimpleNavigation(false);
                MiddlewareProxy.saveTitleLabelListStruct(styleData);
            }
        } else {
            MiddlewareProxy.saveTitleLabelListStruct(null);
        }
    }

    private int findRowIndex(String code) {

        // Returns the last row whose column 4 equals code, or 0 when code is empty, the model is
        // null or nothing matches. With SPX in row 2 it returns 2, and an unknown code gives 0
        // just like a match in row 0.
        int rowIndex = 0;

        if (!TextUtils.isEmpty(code)) {
            if (dataModel != null) {
                int rows = dataModel.rows;
                for (int i = 0; i < rows; i++) {
                    if (code.equals(dataModel.getValueById(i, 4))) {
                        rowIndex = i;
                    }
                }
            }
        }
        return rowIndex;
    }


    @Override
    public void receive(DataStruct data) {
        if (data instanceof StuffTableStruct) {
            // Any table reply replaces dataModel; binding is posted so the views are updated on
            // the UI thread, whichever thread delivered the reply.
            dataModel = HQDataModel.parseStuffTableStruct((StuffTableStruct) data, RequestConfig.dataIds);
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bindViews();
                }
            });
        }
    }

    @Override
    public void request() {
        // A GONE page sends nothing; otherwise the list, the index bar, both blocks and the ETF
        // block are each asked to refresh.
        if (this.getVisibility() != View.GONE) {
            super.request();
            sendZhiShuBarRequest();
            // Both blocks ask for three rows sorted by 34313 with order 0.
            hangyeLayout.sendRequest(2371, 1352, RequestConfig.DEFAULT_MODE, "rowcount=3\r\nstartrow=0\r\nsortorder=0\r\nsortid=34313");
            gainianLayout.sendRequest(2371, 4100, RequestConfig.DEFAULT_MODE, "rowcount=3\r\nstartrow=0\r\nsortorder=0\r\nsortid=34313");
            etfBankuaiLayout.sendRequest(false);
        }
    }


    public void request(boolean loadTitle) {
        request();
        if (loadTitle) {
            // The extra builder send runs only when loadTitle is true, after the normal refresh.
            RequestBuilder2.builder().send();
        }
    }

    public void sendZhiShuBarRequest() {
        //请求指数栏数据
        String requestText = "classifyId=1\r\nrowcount=8\r\nstartrow=0";
        // Eight rows are asked for though only three cells exist; bindViews skips rows with other
        // codes.
        RequestBuilder2.builder().sendRequest(2371, 1206, RequestHelper.getInstanceId(this), requestText);
    }

    protected void bindViews() {
        if (dataModel != null) {
            int rows = dataModel.rows;
            String price, zhangfu, code, marketId, opmarketzf, prePrice;
            int textColor;
            // Rows are matched by code, not by position, so their order in the reply does not
            // matter; a code missing from the reply leaves that cell unchanged.
            for (int i = 0; i < rows; i++) {
                price = dataModel.getValueById(i, 55);
                code = dataModel.getValueById(i, 4);
                marketId = dataModel.getValueById(i, 34338);
                zhangfu = dataModel.getValueById(i, 10);
                opmarketzf = dataModel.getValueById(i, 34821);
                opmarketzf = StringUtils2.formatValue(opmarketzf, new StringBuffer());
                prePrice = dataModel.getValueById(i, 34818);
                prePrice = StringUtils2.formatValue(prePrice, new StringBuffer());

                // This local textColor, taken from column 10's colour, colours the change, while
                // the field this.textColor is passed for the price.
                textColor = HexinUtils.getTransformedColor(dataModel.getColorById(i, 10), getContext());
                if ("DJI".equals(code)) {
                    zhiShuItems[0].updateView(price, this.textColor, code, zhangfu, textColor, opmarketzf, prePrice);
                    zhiShuItems[0].setMarketId(marketId);
                } else if ("IXIC".equals(code)) {
                    zhiShuItems[1].updateView(price, this.textColor, code, zhangfu, textColor, opmarketzf, prePrice);
                    zhiShuItems[1].setMarketId(marketId);
                } else if ("SPX".equals(code)) {
                    zhiShuItems[2].updateView(price, this.textColor, code, zhangfu, textColor, opmarketzf, prePrice);
                    zhiShuItems[2].setMarketId(marketId);
                }
            }
        }
    }

    @Override
    public void initTheme() {
        super.initTheme();
        // Needs addZhiShuBar and addBanKuaiLayouts to have run first, since the cells, dividers,
        // ETF block and tip view are used here without null checks.
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));

        zhiShuItems[0].initTheme();
        zhiShuItems[1].initTheme();
        zhiShuItems[2].initTheme();
        divideBottomView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.first_page_background_color));
        divideTopView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.first_page_background_color));
        etfBankuaiLayout.initTheme();
        tipView.initThemeAndStatus();

    }

    @Override
    public TitleStruct getTitleStruct() {
        return TitleStructFactory.create(getContext());
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem arg0) {
        return false;
    }

    @Override
    public void onComponentContainerRemove() {
        // tipView is null until addZhiShuBar runs, so it is checked before its observer is
        // removed.
        if (tipView != null) {
            tipView.removeObserver();
        }
    }

    @Override
    public void onComponentContainerForeground() {
        // Each return to the foreground reapplies the theme colours and then asks the helper to
        // show its questionnaire.
        initTheme();
        NasdaqQuestionnaireHelper.showQuestionnaire();
    }


    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public String onComponentCreateCbasId(String s) {
        return "hangqing_meigu";
    }


}
