/*
 * Exchange-rate quote page with three header cards above a tabbed, draggable table. When the
 * container comes to the foreground, a StuffRequester subscribes for header data, and the table
 * gets the current tab's request id and default sort text. The first three rows of each reply are
 * copied into string and int grids and posted to the UI thread, where bindHeadItems fills the
 * cards and keeps the strings for click navigation. A bottom-bar tab change logs a statistic and
 * reloads the table with that tab's code. Going to the background removes the bar listener and
 * unsubscribes the requester.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ViewSearch;
import com.evtanix.android.component.hangqing.qihuo.AboveBottomBarDragableTable;
import com.evtanix.android.component.hangqing.qihuo.QiHuoBottomBar;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.BottomBarItem;
import unnamed.BottomBarListener;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.PageConfig;
import unnamed.RequestConfig;
import unnamed.RequestTagHelper;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.TitleStruct;
import unnamed.UiThreadHelper;

public class WaiHuiFirstPage extends RelativeLayout implements BottomBarListener, ComponentContainerListener {

    /**
     * A field's position in this array is the column index used by bindHeadItems and
     * onHeadItemClick, so reordering it changes which value lands in which card field.
     */
    private static final int[] fieldIds = {55, 34338, 4, 10, 34818, 34821}; //34818:涨跌幅,34821:涨跌
    private TitleStruct titleStruct;
    private ViewSearch searchView;

    private LinearLayout headItemContainer;  // 顶部卡片容器
    private LinearLayout.LayoutParams headItemParams;

    private QiHuoBottomBar bottomBar;
    private AboveBottomBarDragableTable dragTable;

    /**
     * Null until the first header reply, and onHeadItemClick ignores taps until then. Rows are
     * cards; columns follow fieldIds.
     */
    private String[][] headItemData = null;
    private HeadItemHolder[] headItemHolders = new HeadItemHolder[3];

    private StuffRequester dataRequester;

    /**
     * onBottomBarChanged stores its code argument here and uses it as an index into the tab
     * arrays, so the code must be 0 to 2.
     */
    private int currentTabIndex = 0;

    /**
     * The three tab arrays are parallel: index i gives the label, the code used in the table
     * request id, and the statistics suffix.
     */
    private static final String[] tabLabels = {"基本汇率", "交叉汇率", "人民币中间价"};
    private static final String[] tabCodes = {"48", "47", "49"};
    private static final String[] tabCbasSuffixes = {".jiben", ".jiaocha", ".rmb"};

    public WaiHuiFirstPage(Context context) {
        super(context);
    }

    public WaiHuiFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaiHuiFirstPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    class HeadItemHolder {
        View spaceSplitView;
        View itemView;
        TextView nameView;
        DigitalTextView priceView;
        DigitalTextView riseView;
        DigitalTextView percentView;

        /**
         * The listener captures index, so each card opens its own row of headItemData.
         */
        public void bind(View view, int index) {
            spaceSplitView = view.findViewById(R.id.space_split);
            spaceSplitView.setVisibility(View.VISIBLE);
            nameView = (TextView) view.findViewById(R.id.guzhi_name);
            priceView = (DigitalTextView) view.findViewById(R.id.guzhi_price);
            riseView = (DigitalTextView) view.findViewById(R.id.riseprice);
            percentView = (DigitalTextView) view.findViewById(R.id.risepercent);
            itemView = view;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHeadItemClick(index);
                }
            });
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headItemContainer = findViewById(R.id.head_stock_items);
        // Zero width with weight 1 makes the three cards share the row equally.
        headItemParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        headItemParams.weight = 1;

        bottomBar = (QiHuoBottomBar)findViewById(R.id.bottombar);
        dragTable = (AboveBottomBarDragableTable)findViewById(R.id.gwqh_drag_table);
        dragTable.setConfigParam(0);
        // headItemContainer and bottomBar must be found before these calls use them.
        initBottomBar();
        initHeadItems();
    }

    private void initBottomBar(){
        ArrayList<BottomBarItem> bottombarDatas = new ArrayList<>();
        BottomBarItem bottomBarItem;
        for (int i=0; i<tabLabels.length; i++) {
            bottomBarItem = new BottomBarItem(tabCodes[i], tabLabels[i]);
            bottombarDatas.add(bottomBarItem);
        }
        bottomBar.setmDatas(bottombarDatas, currentTabIndex);
    }

    private void initHeadItems() {
        // Always builds exactly three cards, matching the three rows that handleData copies.
        for (int i=0; i<3; i++) {
            headItemHolders[i] = new HeadItemHolder();
            View container = LayoutInflater.from(getContext()).inflate(R.layout.table_item_view, null);
            container.setContentDescription("headitem" + i);
            headItemContainer.addView(container, headItemParams);
            headItemHolders[i].bind(container, i);
        }
    }

    @Override
    public void onBottomBarChanged(int pos, int code) {
        // For example, code 1 logs and sets the prefix "list_waihui.jiaocha" and reloads the table
        // with PageConfig.cbasPrefixes[0] + "47".
        currentTabIndex = code;
        StatisticsUtil.logEvent(1, getPageCbasPrefix() + tabCbasSuffixes[code], null, false);
        dragTable.setCbasPrefix(getPageCbasPrefix() + tabCbasSuffixes[code]);
        dragTable.refreshTabel(buildTabRequestId(code));
    }

    public void onHeadItemClick(int position) {
        // Taps are ignored before data arrives or beyond the stored rows. Each row supplies the
        // name, market and stock code. The market picks the action through ActionFactory, and the
        // click label is "zhishu." plus the 1-based position, e.g. "zhishu.2" for the middle card.
        if (headItemData == null || position >= headItemData.length) {
            return;
        }
        MiddlewareProxy.saveTitleLabelListStruct(null);
        ActionRequest request = ActionFactory.createRequest(2205, headItemData[position][1]);

        StatisticsUtil.logClick("zhishu." + (position + 1), request.getId(), null, true, headItemData[position][2]);
        EQBasicStockInfo info = new EQBasicStockInfo(headItemData[position][0], headItemData[position][2], headItemData[position][1]);
        EQGotoParam equityParam = new EQGotoParam(1, info);
        request.setGotoParam(equityParam);
        MiddlewareProxy.executorAction(request);
    }

    private String getPageCbasPrefix() {
        return "list_waihui";
    }

    /**
     * For example, tab 2 gives PageConfig.cbasPrefixes[0] + "49".
     */
    private String buildTabRequestId(int tabIndex) {
        String fixedTag = tabCodes[tabIndex];
        return PageConfig.cbasPrefixes[0] + fixedTag;
    }

    private String getDefaultReqText() {
        return "sortid=5\nsortorder=0\n";
    }

    /**
     * 绑定顶部卡片数据
     * @param colValues 二维数组，每行一个卡片，
     列为：名称、marketid、stockid、最新价、涨跌幅、涨跌
     * @param colColors 二维颜色数组
     */
    private void bindHeadItems(String[][] colValues, int[][] colColors) {
        // Expects at least three rows of six columns in both arrays, as handleData builds them.
        // The value rows are kept for onHeadItemClick.
        if (headItemHolders == null || headItemHolders.length < 3) {
            return;
        }
        headItemData = colValues;
        for (int i=0; i<headItemHolders.length; i++) {
            headItemHolders[i].nameView.setText(colValues[i][0]);
            headItemHolders[i].priceView.setText(colValues[i][3]);
            headItemHolders[i].riseView.setText(formatChangeText(colColors[i][5], colValues[i][5]));
            headItemHolders[i].percentView.setText(formatChangeText(colColors[i][4], colValues[i][4]));
            headItemHolders[i].nameView.setTextColor(toDisplayColor(colColors[i][0]));
            headItemHolders[i].priceView.setTextColor(toDisplayColor(colColors[i][3]));
            headItemHolders[i].riseView.setTextColor(toDisplayColor(colColors[i][5]));
            headItemHolders[i].percentView.setTextColor(toDisplayColor(colColors[i][4]));
        }
    }

    /**
     * 涨跌幅、涨跌为红色且以数字开头时，补上+号。
     */
    private String formatChangeText(int color, String value) {
        // For example, "1.25" with Color.RED becomes "+1.25", while "-0.30", or "1.25" in another
        // color, stays as is.
        if (!TextUtils.isEmpty(value) && !value.startsWith("+") && color == Color.RED && StringUtils2.isNumeric(value.charAt(0)+"")) { //如果大于等于0
            value = "+" + value;
        }
        return value;
    }

    /**
     * 根据主题返回适合的颜色
     */
    private int toDisplayColor(int color) {
        return HexinUtils.getTransformedColor(color, getContext());
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Built once and reused, so later calls return the same search view.
        if (titleStruct == null) {
            titleStruct = new TitleStruct();
            searchView = (ViewSearch) LayoutInflater.from(getContext()).inflate(R.layout.view_title_search, null, false);
            searchView.setCbasobjPrefix(getPageCbasPrefix());
            titleStruct.setCustomView(searchView);
        }
        return titleStruct;
    }

    @Override
    public void onComponentContainerForeground() {
        // Does nothing if the views were not inflated. A new StuffRequester is made on each call,
        // and the bar listener is attached again because onComponentContainerBackground removes
        // it.
        if (bottomBar == null || dragTable == null) {
            return;
        }
        dataRequester = new StuffRequester();
        dataRequester.request();
        bottomBar.initTheme();
        bottomBar.setmOnBottomBarChangeListener(this);
        dragTable.setCbasPrefix(getPageCbasPrefix() + tabCbasSuffixes[currentTabIndex]);
        dragTable.initExtrReqStr(buildTabRequestId(currentTabIndex), getDefaultReqText());
        applyHeadItemTheme();
    }

    private void applyHeadItemTheme() {
        if (headItemHolders == null || headItemHolders.length < 1) {
            return;
        }
        for (int i=0; i<headItemHolders.length; i++) {
            if (headItemHolders[i].itemView != null) {
                headItemHolders[i].itemView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_gride_item));
            }
            if (headItemHolders[i].spaceSplitView != null) {
                headItemHolders[i].spaceSplitView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
            }
        }
    }

    @Override
    public void onComponentContainerBackground() {
        if (bottomBar != null) {
            bottomBar.setmOnBottomBarChangeListener(null);
        }
        if (null != dataRequester) {
            // Removes the buffered request and releases the tag taken in request().
            dataRequester.unsubscribe();
            headItemContainer = null;
        }
    }

    @Override
    public void onComponentContainerRemove() {
        if (bottomBar != null) {
            bottomBar.clear();
        }
    }

    /**
     * Fetches the header-card data apart from the table. request and unsubscribe use the same code
     * 2275 and the same request id, and unsubscribe releases the tag that request took.
     */
    class StuffRequester implements DataReceiver {

        @Override
        public void receive(DataStruct data) {
            if (data instanceof StuffTableStruct) {
                handleData((StuffTableStruct) data);
            }
        }

        @Override
        public void request() {
            MiddlewareProxy.addRequestToBuffer(2275, RequestConfig.requestIds[0][2], RequestTagHelper.getTag(this), RequestConfig.requestParams[0][2]);
        }

        public void unsubscribe() {
            MiddlewareProxy.removeRequestStruct(2275, RequestConfig.requestIds[0][2], this);
            RequestTagHelper.release(this);
        }

        private void handleData(StuffTableStruct data) {
            // 按顺序对字段进行赋值，头部只需要前三行数据
            if (data.getRowCount() >= 3) {
                final int[][] intData = new int[3][fieldIds.length];
                final String[][] strData = new String[3][fieldIds.length];
                for (int i=0; i<fieldIds.length; i++) {
                    String[] tempStrings = data.getStringRow(fieldIds[i]);
                    int[] tempInts = data.getIntRow(fieldIds[i]);
                    // If any field lacks three string and three int values, the whole reply is
                    // dropped, so the cards are never partly filled.
                    if (tempStrings == null || tempInts == null || tempStrings.length < 3 || tempInts.length < 3) {
                        return;
                    }
                    for (int j=0; j<3; j++) {
                        // Transposes field rows into card rows: strData[j][i] is card j's value
                        // for fieldIds[i].
                        strData[j][i] = tempStrings[j];
                        intData[j][i] = tempInts[j];
                    }
                }
                // The views are touched only inside the posted task.
                UiThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        bindHeadItems(strData, intData);
                    }
                });
            }
        }
    }

}
