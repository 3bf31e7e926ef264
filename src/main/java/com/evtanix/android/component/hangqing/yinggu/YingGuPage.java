/*
 * Shows a quotes page with a bar of three index cards above a four-tab ranked list whose mechanics
 * come from AbsGangMeiGuPage and are set up through the provide* tables here. request sends the
 * index-bar query first and then the list query. receive parses each StuffTableStruct reply into
 * dataModel and posts bindViews, which places each row on a fixed card by its code. Tapping a card
 * saves the index rows as a title-label list and then jumps to a detail action for that index. The
 * per-tab arrays run in parallel and are indexed by tab position, which changeTabBar and
 * getRequestText use as their key.
 */
package com.evtanix.android.component.hangqing.yinggu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.android.component.hangqing.HangQingGuZhiItemView;
import com.evtanix.android.component.hangqing.gangmeigu.AbsGangMeiGuPage;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestConfig;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.TitleLabelList;
import unnamed.UiThreadHelper;
import unnamed.InstanceIdUtil;
import unnamed.DataStruct;
import unnamed.RequestBuilder2;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.StringList;
import unnamed.StringUtils2;

public class YingGuPage extends AbsGangMeiGuPage implements View.OnClickListener {

    /**
     * Equals every entry in pageIds, so all four tabs report the same page id.
     */
    public static final int PAGE_ID = 1282;
    private static final String[] tabNames = { "知名英股", "涨跌榜", "涨速榜", "换手率榜" };

    /**
     * Column titles per tab: row i belongs to tab i, as in every other per-tab table below.
     */
    private static final String[][] headerNames = {
            {"最新", "涨幅", "涨跌"},
            {"最新", "涨幅", "涨跌"},
            {"最新", "涨速", "涨幅"},
            {"最新", "换手", "涨幅"}
    };

    /**
     * Field ids requested per tab. findRowIndex, saveTitleLabels and bindViews read 4, 55 and
     * 34338 as code, name and market, and bindViews also reads 10, 34818 and 34821 for its
     * displayed values.
     */
    private static final int[][] tabIds = {
            {10, 34818, 34821, 55, 4, 34338, 34393},
            {10, 34818, 34821, 55, 4, 34338, 34393},
            {10, 48, 34818, 55, 4, 34338, 34393},
            {10, 34312, 34818, 55, 4, 34338, 34393},
    };

    private static final int[][] unSortableIds = { {}, {}, {}, {} };

    /**
     * Default sort id per tab; each one is among that tab's tabIds, so tab 2, for example, sorts
     * by 48.
     */
    private static final int[] defaultSortIds = { 34818, 34818, 48, 34312 };

    /**
     * Request templates per tab, filled by getRequestText with the sort order first and the sort
     * id second. Tab 0 uses a different market id from tabs 1 to 3, and every template asks for 20
     * rows starting at row 0.
     */
    private static final String[] requestTexts = {
            "rowcount=20\r\nstartrow=0\r\nmarketid=64\r\nsortorder=%d\r\nsortid=%d",
            "rowcount=20\r\nstartrow=0\r\nmarketid=63\r\nsortorder=%d\r\nsortid=%d",
            "rowcount=20\r\nstartrow=0\r\nmarketid=63\r\nsortorder=%d\r\nsortid=%d",
            "rowcount=20\r\nstartrow=0\r\nmarketid=63\r\nsortorder=%d\r\nsortid=%d",
    };

    private static final int[] pageIds = {
            1282, 1282, 1282, 1282
    };

    private static final String[] tabCbasPres = {
            "zhiming", "zhangdiebang", "zhangsubang", "huanshoubang"
    };

    /**
     * Read by index in initList, which uses tab 0, and in changeTabBar, which uses the selected
     * tab, to set the presenter's more page.
     */
    public static final int[] MORE_PAGE_FRAMES = { 2303, 2303, 2303, 2303 };
    public static final int[] MORE_PAGE_PARAMS = { 0, 1, 2, 3 };

    /**
     * Filled from column01 to column03 by addZhiShuBar; bindViews puts FTSE, XIN9 and AW06 into
     * slots 0, 1 and 2.
     */
    protected HangQingGuZhiItemView[] guZhiItemViews = new HangQingGuZhiItemView[3];
    private View divideBottomView;

    /**
     * Latest parsed table reply, replaced on each receive and read by bindViews, onClick and
     * findRowIndex.
     */
    private HQDataModel dataModel;
    /**
     * Codes kept in the title-label list; any row whose code is not here is left out.
     */
    private List<String> hotStockCodes = new ArrayList<>();

    public YingGuPage(Context context) {
        super(context);
        updateHorizontalScroll();
    }

    public YingGuPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        updateHorizontalScroll();
    }

    /**
     * Every constructor fills hotStockCodes, so saveTitleLabels keeps the index rows.
     */
    public YingGuPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateHorizontalScroll();
    }

    @Override
    public void onForeground() {
        super.onForeground();

        // initTheme relies on addZhiShuBar having already set the three cards and
        // divideBottomView.
        initTheme();
    }

    /**
     * Adds the three codes that act as the title-label filter. Calling it again would add
     * duplicates, which contains still tolerates.
     */
    private void updateHorizontalScroll() {
        hotStockCodes.add("FTSE");
        hotStockCodes.add("XIN9");
        hotStockCodes.add("AW06");
    }

    @Override
    public void initTopContentView() {
        addZhiShuBar();
    }

    @Override
    public void initList() {
        super.initList();
        // Caps the list at 20 visible rows, the same count each request template asks for; the
        // more page starts at tab 0's entry.
        adapter.setMaxVisibleRows(20);
        presenter.setMorePage(MORE_PAGE_FRAMES[0], Integer.valueOf(MORE_PAGE_PARAMS[0]));
    }

    @Override
    public String getPageCbas() {
        return "hangqing_";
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
        return 2379;
    }

    @Override
    public int[][] provideIDS() {
        return tabIds;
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
    public boolean getTabDefaultSortOrder(int tabSelectIndex) {
        // Returns true for every tab; getRequestText turns true into sortorder=0.
        return true;
    }

    @Override
    public String[] provideTabCBASPres() {
        return tabCbasPres;
    }

    @Override
    public String getRequestText(int page) {
        // Builds the body from the header's current sort state, not from defaultSortIds. For
        // example, page 2 with sort id 48 and order true gives sortorder=0 and sortid=48 in the
        // market-63 template, while order false gives sortorder=1.
        int sortId = headerBar.getCurrentSortId();
        int sortOrder = headerBar.getCurrentSortOrder() ? 0 : 1;
        return String.format(provideRequestText()[page], sortOrder, sortId);
    }

    @Override
    public String getRequestText(int page, int sortId, int sortOrder) {
        return null;
    }

    @Override
    public void addZhiShuBar() {
        // Inflated with a null parent, so the layout is attached only by the addView call at the
        // end.
        LinearLayout columnLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.page_hangqing_hk_guzhi_layout, null);
        guZhiItemViews[0] = (HangQingGuZhiItemView) columnLayout.findViewById(R.id.column01);
        guZhiItemViews[0].setOnClickListener(this);

        guZhiItemViews[1] = (HangQingGuZhiItemView) columnLayout.findViewById(R.id.column02);
        guZhiItemViews[1].setOnClickListener(this);

        guZhiItemViews[2] = (HangQingGuZhiItemView) columnLayout.findViewById(R.id.column03);
        guZhiItemViews[2].setOnClickListener(this);
        // The bottom divider is kept so initTheme can recolor it; the top divider is hidden.
        divideBottomView = columnLayout.findViewById(R.id.divide_bottom);
        divideBottomView.setVisibility(VISIBLE);
        columnLayout.findViewById(R.id.divide_top).setVisibility(GONE);

        topContent.addView(columnLayout);
    }

    @Override
    public void changeTabBar(int listIndex, int tabIndex) {
        super.changeTabBar(listIndex, tabIndex);
        // Runs after the base switch so the more page follows the new tab; a tabIndex outside 0 to
        // 3 makes the array read throw.
        presenter.setMorePage(MORE_PAGE_FRAMES[tabIndex], Integer.valueOf(MORE_PAGE_PARAMS[tabIndex]));
    }

    @Override
    public void addBanKuaiLayouts() {

    }

    @Override
    public void onClick(View v) {
        // Only the three index cards are registered with this listener, and a card with no stock
        // info yet does nothing.
        if(v instanceof HangQingGuZhiItemView){
            EQBasicStockInfo stockInfo = ((HangQingGuZhiItemView)v).getStockInfo();
            if(stockInfo != null){
                ActionRequest actionRequest = ActionFactory.createAction(2210, stockInfo.mMarket);
                StatisticsUtil.saveJumpCbas("zhishu." + stockInfo.mStockCode, 2210, null, true, stockInfo.mStockCode);
                // Saves the rows before the action runs, so the list is in place when the target
                // opens; the index passed is the tapped code's row in dataModel.
                saveTitleLabels(dataModel, findRowIndex(stockInfo.mStockCode));
                EQGotoParam param = new EQGotoParam(1, stockInfo);
                param.setUsedForAll();
                actionRequest.setParam(param);
                MiddlewareProxy.executorAction(actionRequest);
            }
        }
    }

    @Override
    public boolean needRequestWhenScroll() {
        return false;
    }

    @Override
    public String providePageCBASPre() {
        return "yinggu";
    }

    /**
     * Builds a title-label list from the dataModel rows whose code is in hotStockCodes, with
     * names, codes and markets in row order. A null model or zero rows stores null instead.
     */
    private void saveTitleLabels(HQDataModel model, int index){
        if (model != null && model.rows > 0) {
            TitleLabelList list = new TitleLabelList();
            StringList stockNameList = new StringList();
            StringList stockCodeList = new StringList();
            StringList marketIdList = new StringList();
            for (int i = 0; i < model.rows; i++) {
                String stockCode = model.getValueById(i, 4);
                if (stockCode != null && hotStockCodes.contains(stockCode)) {
                    stockNameList.add(model.getValueById(i, 55));
                    stockCodeList.add(stockCode);
                    marketIdList.add(model.getValueById(i, 34338));
                }
                list.setSelectedIndex(index);
                list.setNameList(stockNameList);
                list.setCodeList(stockCodeList);
                list.setMarketList(marketIdList);
                list.setChanged(false);
                MiddlewareProxy.saveTitleLabelListStruct(list);
            }
        }else{
            MiddlewareProxy.saveTitleLabelListStruct(null);
        }
    }

    /**
     * Returns the last row whose code equals stockCode, or 0 for an empty code, no model or no
     * match. For example, codes FTSE, XIN9, AW06 with stockCode AW06 give 2, and an unknown code
     * gives 0, the same as the first row.
     */
    private int findRowIndex(String stockCode){
        int index = 0;
        if(!TextUtils.isEmpty(stockCode)){
            if(dataModel != null){
                int rows = dataModel.rows;
                for (int i = 0; i < rows; i++) {
                    String codeTmp = dataModel.getValueById(i, 4);
                    if(stockCode.equals(codeTmp)){
                        index = i;
                    }
                }
            }
        }
        return index;
    }

    @Override
    public void receive(DataStruct data) {
        if(data instanceof StuffTableStruct){
           // Replaced before binding is posted, so the runnable reads whatever model is newest
           // when it runs.
           dataModel = HQDataModel.parseStuffTableStruct((StuffTableStruct) data, RequestConfig.PARSE_CONFIG);
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    bindViews();
                }
            });
        }
    }

    @Override
    public void request() {
        // A hidden page sends neither request; otherwise the index bar goes out before the list
        // request.
        if (getVisibility() != View.GONE) {

            sendZhiShuBarRequest();

            super.request();
        }
    }


    public void sendZhiShuBarRequest() {
        // Asks frame 2379, the id provideFrameId also returns, for three rows under classifyId 13,
        // one per card, tagged with this view's instance id.
        RequestBuilder2.getInstance().sendRequest(2379, 1206, InstanceIdUtil.getInstanceId(this), "classifyId=13\r\nstartrow=0\r\nrowcount=3\r\nsortid=None");
    }

    /**
     * 绑定指标视图
     */
    protected void bindViews() {
        // Each row lands on a card by exact code and rows with other codes are skipped; a card
        // whose code is absent keeps its old text.
        if(dataModel != null){
            int rowCount = dataModel.rows;
            for(int i = 0; i < rowCount; i++){
                String stockName = dataModel.getValueById(i, 55);
                String stockCode = dataModel.getValueById(i, 4);
                String marketId = dataModel.getValueById(i, 34338);
                String value = dataModel.getValueById(i, 10);
                // Change and price are formatted from fields 34821 and 34818, and the rate color
                // is field 10's color mapped through HexinUtils for this context.
                String valueChange = StringUtils2.formatValue(dataModel.getValueById(i, 34821), new StringBuffer());
                String price = StringUtils2.formatValue(dataModel.getValueById(i, 34818), new StringBuffer());
                int rateColor = HexinUtils.getTransformedColor(dataModel.getColorById(i, 10), getContext());
                if ("FTSE".equals(stockCode)) {
                    guZhiItemViews[0].updateView(stockName, textColor, stockCode, value, rateColor, valueChange, price);
                    guZhiItemViews[0].setMarketId(marketId);
                } else if ("XIN9".equals(stockCode)) {
                    guZhiItemViews[1].updateView(stockName, textColor, stockCode, value, rateColor, valueChange, price);
                    guZhiItemViews[1].setMarketId(marketId);
                } else if ("AW06".equals(stockCode)) {
                    guZhiItemViews[2].updateView(stockName, textColor, stockCode, value, rateColor, valueChange, price);
                    guZhiItemViews[2].setMarketId(marketId);
                }
            }
        }

    }

    @Override
    public void initTheme() {
        // Calls the base applyTheme, then themes each card and recolors the bottom divider.
        super.applyTheme();
        guZhiItemViews[0].initTheme();
        guZhiItemViews[1].initTheme();
        guZhiItemViews[2].initTheme();
        divideBottomView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.first_page_background_color));
    }

}
