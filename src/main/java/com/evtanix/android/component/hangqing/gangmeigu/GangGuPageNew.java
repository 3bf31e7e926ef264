/*
 * Supplies the base page with per-tab tables (titles, header names, column ids, default sort ids,
 * request templates, page ids, unsortable ids and statistics prefixes), all read by the same tab
 * index 0 to 3. It also builds a top area with two index cells, an hsgt cell and two sector
 * layouts. request() sends the list requests through the base class, plus one request for the
 * index bar and one for each sector layout. receive() turns each StuffTableStruct reply into an
 * HQDataModel and posts bindHQData to fill the index cells. initTopContentView must run before
 * initTheme, because initTheme reads the views it creates.
 */
package com.evtanix.android.component.hangqing.gangmeigu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.hangqing.GangGuTipView;
import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.android.component.hangqing.HangQingGuZhiItemView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.BottomBarHost;
import unnamed.BrowserEntity;
import unnamed.ComponentContainerListener;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.DataStruct;
import unnamed.HsgtNewTipState;
import unnamed.InstanceIdHelper;
import unnamed.RequestBuilder2;
import unnamed.RequestConfig;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;
import unnamed.TitleStruct;
import unnamed.TitleStructFactory;
import unnamed.UiThreadHelper;

/**
 * 港股新版界面
 */
public class GangGuPageNew extends AbsGangMeiGuPage implements View.OnClickListener, ComponentContainerListener, BottomBarHost {

    /**
     * Every array from here down to cbasPres has four entries and is read by the same tab index,
     * so adding or reordering a tab means changing all of them together.
     */
    private static final String[] tabNames = new String[] {"24H最热", "AH股", "港股主板", "港股创业板"};

    /**
     * These are read from the application's resources when the class is first loaded, so the
     * application instance must exist by then. Tabs 2 and 3 share one header array, as they share
     * column ids and page id.
     */
    private static final String[][] headerNames = new String[][] {
            HexinApplication.getInstance().getResources().getStringArray(R.array.HK_24Hot),
            HexinApplication.getInstance().getResources().getStringArray(R.array.HK_AH),
            HexinApplication.getInstance().getResources().getStringArray(R.array.HK_MAIN),
            HexinApplication.getInstance().getResources().getStringArray(R.array.HK_MAIN)
    };

    /**
     * Column ids for each tab, handed to the base page through provideIDS; tabs 2 and 3 use
     * identical lists.
     */
    private static final int[][] columnIds = new int[][] {
            new int[] { 10, 34818, 34822, 55, 4, 34338, 34393},
            new int[] { 10, 34313, 2597, 35352, 35351, 35350, 35354, 55, 4, 35353, 34393 },
            new int[] { 10, 34818, 34387, 48, 34312, 34311, 13, 19, 34304, 34305, 34307, 55, 4, 34338, 34393 },
            new int[] { 10, 34818, 34387, 48, 34312, 34311, 13, 19, 34304, 34305, 34307, 55, 4, 34338, 34393 }
    };

    /**
     * The sort id each tab starts with; each value also appears in that tab's column list.
     */
    private static final int[] defaultSortIds = new int[] { 34822, 2597, 34818, 34818 };

    /**
     * getRequestText fills these in the order startrow, rowcount, sortorder, sortid. Tabs differ
     * only in the market line, which is what separates tabs 2 and 3.
     */
    private static final String[] requestTemplates = new String[] {
            "startrow=%d\r\nrowcount=%d\r\nmarketkey=HK\r\nsortorder=%d\r\nsortid=%d",
            "startrow=%d\r\nrowcount=%d\r\nmarketid=0\r\nsortorder=%d\r\nsortid=%d",
            "startrow=%d\r\nrowcount=%d\r\nmarketid=24\r\nsortorder=%d\r\nsortid=%d",
            "startrow=%d\r\nrowcount=%d\r\nmarketid=27\r\nsortorder=%d\r\nsortid=%d"
    };

    private static final int[] pageIds = new int[] { 4026, 21266, 21208, 21208 };

    /**
     * Columns of each tab that must not be sorted; the empty arrays for tabs 2 and 3 leave every
     * column sortable.
     */
    private static final int[][] unSortableIds = new int[][] {
            { 10, 34818, 34822 },
            { 10, 34313, 35350, 35351, 35352, 35354 },
            {},
            {}
    };

    private static final String[] cbasPres = new String[] { "hk24remen", "ahgu", "gangguzhu", "gangguchuang"};

    /** 指数栏 */
    protected HangQingGuZhiItemView[] itemViews = new HangQingGuZhiItemView[2];
    /**
     * These views stay null until addZhiShuBar runs, and initTheme dereferences all of them.
     */
    private LinearLayout zhiShuBar;
    private RelativeLayout hsgtLayout;
    private GangGuTipView tipView;
    private View dividerBottom;
    private View dividerTop;

    public GangGuPageNew(Context context) {
        super(context);
    }

    public GangGuPageNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GangGuPageNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The index bar is built first, then the sector layouts; the two layouts get their goto frame
     * parameters only after addBanKuaiLayouts has run.
     */
    @Override
    public void initTopContentView() {
        addZhiShuBar();
        addBanKuaiLayouts();
        hangyeLayout.setGoToFrameParames(2280, 4098);
        gainianLayout.setGoToFrameParames(2280, 5023);
    }

    @Override
    public void addZhiShuBar() {
        // The bar is inflated with a null parent, so it gets its layout params when topContent
        // adds it at the end of this method.
        zhiShuBar = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.page_hangqing_hushen_guzhi_layout, null);
        itemViews[0] = (HangQingGuZhiItemView) zhiShuBar.findViewById(R.id.column01);
        itemViews[0].setOnClickListener(this);

        itemViews[1] = (HangQingGuZhiItemView) zhiShuBar.findViewById(R.id.column02);
        itemViews[1].setOnClickListener(this);

        hsgtLayout = (RelativeLayout) zhiShuBar.findViewById(R.id.column03);
        hsgtLayout.setOnClickListener(this);
        TextView nameView = (TextView) hsgtLayout.findViewById(R.id.guzhi_name02);
        nameView.setText(R.string.hsgt_name);

        // bindViews reads hsgtLayout, so it can only run after that cell has been found above.
        bindViews();

        tipView = (GangGuTipView) zhiShuBar.findViewById(R.id.tip_view);

        dividerBottom = zhiShuBar.findViewById(R.id.divide_bottom);
        dividerBottom.setVisibility(VISIBLE);

        dividerTop = zhiShuBar.findViewById(R.id.divide_top);
        dividerTop.setVisibility(VISIBLE);

        topContent.addView(zhiShuBar);
    }

    private void bindViews() {

        // Hides the new mark once the tip is recorded as read and shows it otherwise. It is called
        // again after an hsgt click so the mark disappears at once.
        if (hsgtLayout != null) {
            boolean showMark = HsgtNewTipState.INSTANCE.isTipRead();
            int newVisible = showMark ? View.GONE : VISIBLE;
            hsgtLayout.findViewById(R.id.ah_new).setVisibility(newVisible);
        }
    }

    @Override
    protected void addBanKuaiLayouts() {
        super.addBanKuaiLayouts();
        gainianLayout.setHideDivideWhenClose(false);
    }

    /**
     * Reads zhiShuBar, tipView, both item views and both dividers, so it may only run after
     * addZhiShuBar. It runs again each time the container comes to the foreground.
     */
    @Override
    public void initTheme() {
        super.initTheme();

        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        tipView.initTipViewThemeAndStatus();
        TextView textView = (TextView) zhiShuBar.findViewById(R.id.guzhi_name02);
        textView.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        itemViews[0].initTheme();
        itemViews[1].initTheme();

        dividerBottom.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.first_page_background_color));
        dividerTop.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.first_page_background_color));

        zhiShuBar.findViewById(R.id.ah_imgview_arrow).setBackgroundResource(ThemeUtils.getDrawableId(getContext(), R.drawable.hangqing_label_grey_close));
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
        return requestTemplates;
    }

    @Override
    public int[] defaultSortIDS() {
        return defaultSortIds;
    }

    @Override
    public int[][] unSortAbleIDS() {
        return unSortableIds;
    }

    /**
     * True for every tab except index 1, the AH tab; getRequestText turns true into sortorder 0
     * and false into 1.
     */
    @Override
    public boolean getTabDefaultSortOrder(int index) {
        return index != 1;
    }

    @Override
    public String[] provideTabCBASPres() {
        return cbasPres;
    }

    /**
     * The base class switches tabs first. Then the adapter's single view type is set, and it
     * applies to every row: moving from tab 0 to tab 1 makes all rows use type 1.
     */
    @Override
    public void changeTabBar(int oldIndex, int newIndex) {
        super.changeTabBar(oldIndex, newIndex);
        // AH股 tab uses the AH item layout (1), the others the common layout (0)
        if (newIndex == 1) {
            adapter.setViewType(1);
        } else {
            adapter.setViewType(0);
        }
    }

    /**
     * The one-argument form yields null; requests are built by the paged overload below.
     */
    @Override
    public String getRequestText(int index) {
        return null;
    }

    @Override
    public String getRequestText(int index, int startRow, int rowCount) {
        // Sort state is read from the header bar at call time. Example: tab 2, startRow 0,
        // rowCount 20, order flag true and sort id 34818 give startrow=0, rowcount=20,
        // marketid=24, sortorder=0, sortid=34818, joined by CRLF.
        int sortId = headerBar.getCurrentSortId();
        int sortOrder = headerBar.getCurrentSortOrder() ? 0 : 1;
        return String.format(provideRequestText()[index], startRow, rowCount, sortOrder, sortId);
    }

    /**
     * An index cell logs a statistics event when it has stock info and then opens a stock page.
     * The hsgt cell logs its own event, opens a browser page and marks its tip read.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof HangQingGuZhiItemView) {

            HangQingGuZhiItemView view = (HangQingGuZhiItemView) v;
            EQBasicStockInfo stockInfo = view.getStockInfo();
            if (stockInfo != null) {
                // 统计信息
                StatisticsUtil.logEvent("zhishu." + stockInfo.mStockCode, 2340, null, true, stockInfo.mStockCode);
            }

            // 跳转
            ActionRequest request = new ActionRequest(1, 2340);
            // Clears any title label list saved earlier, such as the one GangMeiGuAdapter saves on
            // a row click, before the jump.
            MiddlewareProxy.saveTitleLabelListStruct(null);
            EQGotoParam gotoParam = new EQGotoParam(1, stockInfo);
            gotoParam.setUsedForAll();
            request.setParam(gotoParam);
            MiddlewareProxy.executorAction(request);
        } else if (hsgtLayout == v) {
            StatParam param = new StatParam(String.valueOf(2804));
            param.setCategory("free_hsgts");
            StatisticsUtil.logEvent("hsgtong", param, true);

            String url = getResources().getString(R.string.hsgt_fund_main_url);
            Action2 action2 = new ActionRequest(0, 2804);
            // The hsgt URL resource is formatted with "hk" and "rise" and opened as a browser
            // entity with an empty title.
            BrowserEntity browserEntity = CommonBrowserLayout.createCommonBrowserEnity("", String.format(url, "hk", "rise"), "no");
            browserEntity.showTitle = true;
            action2.setParam(new EQGotoParam(19, browserEntity));
            MiddlewareProxy.executorAction(action2);

            // Recording the tip as read and rebinding hides the new mark without waiting for
            // another refresh.
            HsgtNewTipState.INSTANCE.setTipRead(true);
            bindViews();
        }
    }

    /**
     * Only StuffTableStruct replies are handled; any other struct is ignored. Parsing happens on
     * the calling thread, and only the view update is posted through UiThreadHelper.
     */
    @Override
    public void receive(final DataStruct struct) {
        if (struct instanceof StuffTableStruct) {

            final HQDataModel model = HQDataModel.parseStuffTableStruct((StuffTableStruct) struct, RequestConfig.HQ_MODE);
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    bindHQData(model);
                }
            });

        }
    }

    @Override
    public void request() {
        // A hidden page sends nothing, including the index bar and sector requests.
        if (getVisibility() == GONE) {
            return;
        }

        super.request();

        sendZhiShuBarRequest();
        // Each sector layout asks for three rows from row 0, sorted by id 34313, under frame 2371,
        // the same id that provideFrameId returns.
        hangyeLayout.sendRequest(2371, 1355, RequestConfig.DEFAULT_MODE, "rowcount=3\r\nstartrow=0\r\nsortorder=0\r\nsortid=34313");
        gainianLayout.sendRequest(2371, 4101, RequestConfig.DEFAULT_MODE, "rowcount=3\r\nstartrow=0\r\nsortorder=0\r\nsortid=34313");
    }

    /**
     * Sends the normal requests first and, only when forceRefresh is true, then calls refresh on
     * RequestBuilder2.
     */
    public void request(boolean forceRefresh) {
        request();
        if (forceRefresh) {
            RequestBuilder2.getInstance().refresh();
        }
    }

    @Override
    public boolean needRequestWhenScroll() {
        return true;
    }

    @Override
    public String providePageCBASPre() {
        return "ganggu";
    }

    /**
     * 获取指数数据
     */
    public void sendZhiShuBarRequest() {
        // The page's instance id is passed with an empty request text, tying the request to this
        // page.
        RequestBuilder2.getDefault().send(
                2371, 21201,
                InstanceIdHelper.getInstanceId(this), "");
    }

    protected void bindHQData(HQDataModel model) {
        if (model != null) {
            // Fills only as many cells as both the model and itemViews (two) allow. With five rows
            // the first two cells are filled; with one row only itemViews[0] changes and the
            // second keeps its old content.
            int index, min = Math.min(model.rows, itemViews.length);
            for (index = 0; index < min; index++) {
                String nameValue = model.getValueById(index, 55);
                String codeValue = model.getValueById(index, 4);
                String marketId = model.getValueById(index, 34338);
                String price = model.getValueById(index, 10);

                StringBuffer sf = new StringBuffer();
                // A fresh StringBuffer is passed to each formatValue call, so the two formatted
                // values do not share buffer content.
                String riseValue = StringUtils2.formatValue(model.getValueById(index, 34821), sf);

                sf = new StringBuffer();
                String riseAndFallPercentValue = StringUtils2.formatValue(model.getValueById(index, 34818), sf);

                int priceColorId = model.getColorById(index, 10);
                // This local textColor is the price color converted for the context; the name is
                // passed this.textColor, the field that the local shadows.
                int textColor = HexinUtils.getTransformedColor(priceColorId, getContext());

                HangQingGuZhiItemView view = itemViews[index];
                if (view != null) {
                    view.updateView(nameValue, this.textColor, codeValue, price, textColor, riseValue, riseAndFallPercentValue);
                    view.setMarketId(marketId);
                }
            }

        }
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
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        initTheme();
    }


    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    /**
     * The same id is returned whatever pageName is passed.
     */
    @Override
    public String onComponentCreateCbasId(String pageName) {
        return "hangqing_ganggu";
    }

}
