/*
 * Shows one index quote row in the self-stock tab, plus clickable entries for zijin, xinwen,
 * gonggao and zichan with their red-dot hints. request() subscribes for the price rows of the
 * current stock (or the first listed stock) and starts a GuzhiFilter that re-subscribes on each
 * refresh. receive() turns the table into a TableData off the UI thread, then posts buildQuoteData
 * and setData so the views change on the UI thread. stockCode is written by buildRequestText and
 * read by the posted task, so a request must come before its data can match. onBackground and
 * onRemove unsubscribe, and onBackground also drops the filter so the next request() builds a new
 * one.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.FunctionSwitch;
import unnamed.StockNameFormatter;
import unnamed.GuzhiFilter;
import unnamed.QuoteDataIds;
import unnamed.StockCheckInfo;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.BasePage;
import unnamed.CSDCUtils;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.InstanceIdUtil;
import unnamed.PageEventHandlerManager;
import unnamed.DataStruct;
import unnamed.RequestBuilder2;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.WearConnection;

public class SelfStockTab extends RelativeLayout implements View.OnClickListener, PageLifecycle, DataReceiver {

    public interface DpkjOpenListener {
        void openDpkj();
    }

    private GuzhiFilter guzhiFilter = null;
    private ImageView blueTipView;
    private TextView indexNameTv;
    private TextView indexValueTv;
    private TextView indexZhangDieTv;
    private TextView indexZhangFuTv;
    private ImageView arrowView;

    private Paint paint;
    private int contentWidth;
    private int zhishuMarginLeft;
    private int zhishuTextSize;

    /**
     * Not read anywhere in this class.
     */
    public final static int WINDOW_HEIGHT_DIVISOR = 8;
    public final static String REQUEST_TEXT = "stocklist=%s\r\nmarketlist=%s\r\nrowcount=%s\r\nnewrealtime=1";
    public final static int DATAIDS_DP_PRICE[] = QuoteDataIds.INDEX_PRICE_IDS;
    /**
     * Position inside DATAIDS_DP_PRICE of the id whose column holds stock codes; buildQuoteData
     * finds the row by this column and setData passes it to the name formatter.
     */
    public final static int DATAIDS_CODE_INDEX = 4;
    /**
     * Position inside DATAIDS_DP_PRICE of the id whose column holds the display name.
     */
    public final static int DATAIDS_CODE_NAME_INDEX = 5;
    private String stockCode;
    /**
     * The four clickable entries: initViews sets listeners on them, refreshTheme casts each to
     * ThemeDrawableTextView, and onClick switches on their ids.
     */
    private final static int entryIds[] = { R.id.zijin, R.id.xinwen, R.id.gonggao_textview, R.id.zichan };
    private ImageView announcementDot;
    private ImageView assetDot;

    private View marketInfoView;

    public SelfStockTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Counts every inflate in preferences under the guzhi guide key, starting from 0, and
        // nothing here reads it back.
        int tipCount = SharedPrefsHelper.getInt("sp_name_guzhi_yd_guide", "sp_key_guzhi_yd_guide", 0);
        SharedPrefsHelper.putInt("sp_name_guzhi_yd_guide", "sp_key_guzhi_yd_guide", tipCount + 1);
        // initViews must come first because it calls setTip on blueTipView; initDimens creates the
        // Paint that adjustTextSize needs later.
        initViews();
        initDimens();
    }

    /**
     * Holds one column per data id: a String array of values and a parallel int array of colors,
     * with row i matching across all columns.
     */
    public static class TableData {
        private Map<Integer, String[]> stringArrays;
        private Map<Integer, int[]> intArrays;

        public TableData() {
            stringArrays = new HashMap<Integer, String[]>();
            intArrays = new HashMap<Integer, int[]>();
        }

        public void putStrings(int index, String[] value) {
            stringArrays.put(index, value);
        }

        /**
         * 根据dataId获取字符串数组
         */
        public String[] getStrings(int index) {
            return stringArrays.get(index);
        }

        public void putInts(int index, int[] value) {
            intArrays.put(index, value);
        }

        /**
         * 根据dataId获取整型数组
         */
        public int[] getInts(int index) {
            return intArrays.get(index);
        }

        /**
         * Counts only the string columns, and toTableData and buildQuoteData compare it against
         * the number of requested ids.
         */
        public int size() {
            return stringArrays.size();
        }
    }

    /**
     * Returns null when code is empty, the code is not in the code column, or not every id is
     * present. Example: the code column is {"A","B"} and code is "B", so index is 1, and each id's
     * value and color at row 1 are copied. A column whose arrays differ in length or are shorter
     * than index+1 is skipped, which leaves the result smaller than DATAIDS_DP_PRICE and makes
     * setData ignore it.
     */
    private StockCheckInfo buildQuoteData(TableData data, String code) {
        if (data == null || TextUtils.isEmpty(code)) {
            return null;
        }
        int count = data.size();
        int length = DATAIDS_DP_PRICE.length;
        int index = indexOf(data.getStrings(DATAIDS_DP_PRICE[DATAIDS_CODE_INDEX]), code);
        if (index < 0 || count != length) {
            return null;
        }
        int id;
        StockCheckInfo quoteData = new StockCheckInfo();
        for (int i = 0; i < length; i++) {
            id = DATAIDS_DP_PRICE[i];
            String[] values = data.getStrings(id);
            int[] colors = data.getInts(id);
            if (values == null || colors == null || values.length != colors.length || values.length <= index) {
                continue;
            }
            quoteData.setColor(id, colors[index]);
            quoteData.setValue(id, values[index]);
        }
        return quoteData;
    }

    /**
     * Linear scan that returns the first matching position, or -1 for a null or empty array or an
     * empty code.
     */
    private int indexOf(String[] codes, String code) {
        if (codes == null || codes.length <= 0 || TextUtils.isEmpty(code)) {
            return -1;
        }
        int i = 0, length = codes.length;
        for (; i < length; i++) {
            if (code.equals(codes[i])) {
                return i;
            }
        }
        return -1;
    }

    private void initViews() {
        indexNameTv = (TextView) findViewById(R.id.zhishu_name);
        // The name and change views start in the light color, and setData switches the name to the
        // dark color once a quote arrives.
        indexNameTv.setTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
        indexValueTv = (TextView) findViewById(R.id.zhishu_value);
        indexZhangDieTv = (TextView) findViewById(R.id.zhishu_zhangdie);
        indexZhangDieTv.setTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
        indexZhangFuTv = (TextView) findViewById(R.id.zhishu_zhangfu);
        indexZhangFuTv.setTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
        blueTipView = (ImageView) findViewById(R.id.selfstock_blue_tip);
        blueTipView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.more_point));
        arrowView = (ImageView) findViewById(R.id.selfstock_arrow);
        arrowView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.selfstock_arrow));
        // Shows the blue tip unless it has already been dismissed twice.
        setTip(false);
        for (int i = 0, len = entryIds.length; i < len; i++) {
            findViewById(entryIds[i]).setOnClickListener(this);
        }
        announcementDot = (ImageView) findViewById(R.id.gonggaoyellowpoint);
        assetDot = (ImageView) findViewById(R.id.zichanyellowpoint);
        marketInfoView = findViewById(R.id.marketInfo);
        if (marketInfoView != null) {
            // Clicking the market info sends a stats event tagged with the current stockCode
            // (which may be null before any request), asks the listener to open dpkj, and counts
            // one dismissal of the blue tip.
            marketInfoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.sendClick("zhishulist." + stockCode, true);
                    if (dpkjListener != null) {
                        dpkjListener.openDpkj();
                    }
                    setTip(true);
                }
            });
        }
    }

    /**
     * The zichan layout is shown or hidden on each foreground from the function switch.
     */
    private void updateAssetLayout() {
        if (FunctionSwitch.getInstance().isAssetEntryHidden()) {
            findViewById(R.id.zichan_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.zichan_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The counter in preferences grows only when hide is true, and once it reaches 2 the tip stays
     * gone. Example: 0 shows the tip, the first click stores 1 and hides it, the next
     * setTip(false) shows it again, the second click stores 2, and from then on it never shows.
     */
    private void setTip(boolean hide) {
        if (blueTipView != null) {
            int tipCount = SharedPrefsHelper.getInt("_sp_selfstock_xw_tip", "sp_key_show_selfguzhi_entry_guide", 0);
            if (tipCount >= 2) {
                blueTipView.setVisibility(View.GONE);
            } else if (!hide) {
                blueTipView.setVisibility(View.VISIBLE);
            } else {
                tipCount++;
                SharedPrefsHelper.putInt("_sp_selfstock_xw_tip", "sp_key_show_selfguzhi_entry_guide", tipCount);
                blueTipView.setVisibility(View.GONE);
            }
        }
    }

    private DpkjOpenListener dpkjListener = null;

    public void setOnDpkjOpenOrCloseListener(DpkjOpenListener dpkjListener) {
        this.dpkjListener = dpkjListener;
    }

    /**
     * Runs only when the context is the Hexin activity and it is not in the background. It cycles
     * the current page through background and foreground so that page sends its requests again.
     */
    public void reSendPageRequest() {
        Context cx = getContext();
        if (cx instanceof Hexin && !((Hexin) cx).isInBackground()) {
            BasePage page = MiddlewareProxy.getCurrentPage();
            if (page != null) {
                page.onPageBackground();
                page.onPageForeground();
            }
        }
    }

    private void refreshTheme() {
        for (int i = 0, len = entryIds.length; i < len; i++) {
            ((ThemeDrawableTextView) findViewById(entryIds[i])).themeUpdate();
        }
        if (marketInfoView != null) {
            int padding = getResources().getDimensionPixelSize(R.dimen.dragablelist_fix_cell_padding_left);
            marketInfoView.setPadding(padding, 0, 0, 0);
        }

        // This method only makes the announcement dot visible; clearUpdateFrame hides it when the
        // gonggao entry is clicked.
        if (isFrameIdCollected(2212)) {
            announcementDot.setVisibility(View.VISIBLE);
            announcementDot.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.more_point));
        }

        if (CSDCUtils.hasNewAssetNotice()) {
            assetDot.setVisibility(View.VISIBLE);
            assetDot.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.more_point));
        } else {
            assetDot.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The collected ids are stored as one string with '#' after each id, for example "2212#2603#",
     * which contains "2212#".
     */
    private boolean isFrameIdCollected(int updateFrameId) {
        String frameIds = SharedPrefsHelper.getString(getContext(), "_sp_update_frame_data",
                "sp_key_frameid_collection");
        return (frameIds != null && frameIds.contains("" + updateFrameId + "#"));
    }

    private void clearUpdateFrame(int updateFrameId, View updateNotice) {
        removeUpdateFrameId(getContext(), updateFrameId);
        if (updateNotice != null) {
            if (updateNotice.getVisibility() == View.VISIBLE) {
                updateNotice.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Removes every occurrence of the id plus '#' and writes the string back, even when nothing
     * changed. A missing preference is left untouched.
     */
    public void removeUpdateFrameId(Context ctx, int updateFrameId) {

        String frameIds = SharedPrefsHelper.getString(ctx, "_sp_update_frame_data", "sp_key_frameid_collection");
        if (frameIds != null) {
            frameIds = frameIds.replace(updateFrameId + "#", "");
            SharedPrefsHelper.putString(ctx, "_sp_update_frame_data", "sp_key_frameid_collection", frameIds);
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Makes the market info clickable again while the page is hidden.
        if (marketInfoView != null) {
            marketInfoView.setClickable(true);
        }
        destoryGuzhiFilter();
        MiddlewareProxy.unSubscribe(InstanceIdUtil.getInstanceId(this));
    }

    @Override
    public void onForeground() {
        refreshTheme();
        updateAssetLayout();
    }

    @Override
    public void onRemove() {
        // Clearing the code makes any data task still posted find no matching row, so setData does
        // nothing.
        stockCode = null;
        MiddlewareProxy.unSubscribe(InstanceIdUtil.getInstanceId(this));
        if (dpkjListener != null) {
            dpkjListener = null;
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.xinwen:
            int function_xw = 1;
            String id_xw = String.valueOf(2211);
            StatisticsUtil.sendClick("xinwen", new StatParam(id_xw), true);
            // The xinwen and zijin entries use ActionRequest2 with a third argument; gonggao and
            // zichan use ActionRequest with two.
            MiddlewareProxy.executorAction(new ActionRequest2(function_xw, 2211, 0));
            break;
        case R.id.gonggao_textview:
            int id = 2212;
            String id_gg = String.valueOf(id);
            StatisticsUtil.sendClick("gonggao", new StatParam(id_gg), true);
            // Clicking gonggao removes id 2212 from the collected set and hides its dot before the
            // action runs.
            clearUpdateFrame(id, announcementDot);
            MiddlewareProxy.executorAction(new ActionRequest(1, 2212));
            break;
        case R.id.zichan:
            MiddlewareProxy.executorAction(new ActionRequest(1, 2603));
            break;
        case R.id.zijin:
            int function_zj = 1;
            int frameid_zj = 2357;
            String id_zj = String.valueOf(frameid_zj);
            StatisticsUtil.sendClick("kanzijin", new StatParam(id_zj), true);
            MiddlewareProxy.executorAction(new ActionRequest2(function_zj, 2309, frameid_zj));
            break;
        default:
            break;
        }

    }

    private void setData(StockCheckInfo quoteData) {
        // Needs a value and color for every id; a partial quote from buildQuoteData is dropped
        // here, so the views keep their old text.
        if (quoteData == null || quoteData.size() != DATAIDS_DP_PRICE.length) {
            return;
        }
        String indexName = quoteData.getValue(DATAIDS_DP_PRICE[DATAIDS_CODE_NAME_INDEX]);
        indexName = StockNameFormatter.format(quoteData.getValue(DATAIDS_DP_PRICE[DATAIDS_CODE_INDEX]), indexName);
        // Positions 0, 1 and 2 of DATAIDS_DP_PRICE feed the value, zhangdie and zhangfu views, and
        // each color goes through HexinUtils.getTransformedColor.
        String indexValue = quoteData.getValue(DATAIDS_DP_PRICE[0]);
        int indexValueColor = quoteData.getColor(DATAIDS_DP_PRICE[0]);
        String indexZhangDie = quoteData.getValue(DATAIDS_DP_PRICE[1]);
        int indexZhangDieColor = quoteData.getColor(DATAIDS_DP_PRICE[1]);
        String indexZhangFu = quoteData.getValue(DATAIDS_DP_PRICE[2]);
        int indexZhangFuColor = quoteData.getColor(DATAIDS_DP_PRICE[2]);

        indexNameTv.setText(indexName);
        indexNameTv.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        indexValueTv.setText(indexValue);
        indexValueTv.setTextColor(HexinUtils.getTransformedColor(indexValueColor, getContext()));

        // Runs after the name is set because it resizes the name view's width and the value's text
        // size from the measured strings.
        adjustTextSize(indexName, indexValue);

        indexZhangDieTv.setText(indexZhangDie);
        indexZhangDieTv.setTextColor(HexinUtils.getTransformedColor(indexZhangDieColor, getContext()));
        indexZhangFuTv.setText(indexZhangFu);
        indexZhangFuTv.setTextColor(HexinUtils.getTransformedColor(indexZhangFuColor, getContext()));
    }

    public void destoryGuzhiFilter() {
        if (guzhiFilter != null) {
            guzhiFilter.destroy();
            guzhiFilter = null;
        }
    }

    private void initDimens() {
        int leftMargin = getResources().getDimensionPixelOffset(R.dimen.dragablelist_fix_cell_padding_left);
        // Usable width is the tab width minus the same left padding that refreshTheme applies to
        // the market info view.
        contentWidth = getResources().getDimensionPixelOffset(R.dimen.selfstock_tab_width) - leftMargin;
        zhishuMarginLeft = getResources().getDimensionPixelOffset(R.dimen.zixuan_selfstocktab_zhishu_marginleft);
        zhishuTextSize = getResources().getDimensionPixelSize(R.dimen.zixuan_selfstocktab_zhishu_textsize);
        paint = new Paint();
    }

    /**
     * The name may take at most half of contentWidth minus zhishuMarginLeft. The value gets what
     * is left after the name, the margin and the arrow, and shrinks one pixel at a time until it
     * fits. Example: contentWidth 300 and margin 20 cap the name at 140, so a 160-wide name
     * becomes 140; with a 20-wide arrow, 120 remains, and a value measuring 130 is shrunk until it
     * measures 120 or less.
     */
    private void adjustTextSize(String indexName, String indexValue) {
        int textSize = zhishuTextSize;
        paint.setTextSize(textSize);
        int indexNameWidth = (int) paint.measureText(indexName);
        int indexValueWidth = (int) paint.measureText(indexValue);
        if (indexNameWidth > (contentWidth - zhishuMarginLeft) / 2) {
            indexNameWidth = (contentWidth - zhishuMarginLeft) / 2;
        }
        ViewGroup.LayoutParams lp = indexNameTv.getLayoutParams();
        lp.width = indexNameWidth;
        indexNameTv.setLayoutParams(lp);
        // arrowView.getWidth() is the laid-out width, so it is 0 before the first layout pass.
        int remainWidth = contentWidth - indexNameWidth - zhishuMarginLeft - arrowView.getWidth();
        if (remainWidth < indexValueWidth) {
            // shrink the value text until it fits into the remaining width
            while (remainWidth < indexValueWidth) {
                textSize--;
                paint.setTextSize(textSize);
                indexValueWidth = (int) paint.measureText(indexValue);
            }
        }
        indexValueTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Keeps only ids whose string and int rows both have exactly getRowCount() entries. It returns
     * null unless every requested id was kept, so a single bad column discards the whole table.
     */
    private TableData toTableData(DataStruct data, int[] dataIds) {
        boolean isArrived = data instanceof StuffTableStruct;
        if (!isArrived) {
            return null;
        }
        StuffTableStruct table = (StuffTableStruct) data;
        int resLength = dataIds.length, resLen = table.getRowCount();
        TableData result = new TableData();
        for (int i = 0, len = resLength; i < len; i++) {
            String[] values = table.getStringRow(dataIds[i]);
            int[] colors = table.getIntRow(dataIds[i]);
            if (values != null && values.length == resLen && colors != null && colors.length == resLen) {
                result.putStrings(dataIds[i], values);
                result.putInts(dataIds[i], colors);
            }
        }
        return result.size() == resLength ? result : null;
    }

    @Override
    public void receive(DataStruct data) {
        if (data instanceof StuffTableStruct) {
            // Conversion runs on the calling thread, and only the lookup and view updates are
            // posted to the UI thread.
            final TableData tableData = toTableData(data, DATAIDS_DP_PRICE);
            if (tableData != null && tableData.size() > 0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // stockCode is read when the task runs, not when the data arrived.
                        StockCheckInfo quoteData = buildQuoteData(tableData, stockCode);
                        setData(quoteData);
                    }
                });
            }
        }
    }

    @Override
    public void request() {
        // Subscribes this instance for the DATAIDS_DP_PRICE columns of the stock chosen by
        // buildRequestText.
        MiddlewareProxy.addSubscribeRequestToBuff(2201, 1206, InstanceIdUtil.getInstanceId(this), buildRequestText(),
                DATAIDS_DP_PRICE, null, 1);
        // The filter and its listener are created once and reused until destoryGuzhiFilter clears
        // them; start() runs on every request.
        if (guzhiFilter == null) {
            guzhiFilter = new GuzhiFilter();
            guzhiFilter.setOnRefreshListener(new GuzhiFilter.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    MiddlewareProxy.addSubscribeRequestToBuff(2201, 1206, InstanceIdUtil.getInstanceId(SelfStockTab.this),
                            buildRequestText(), DATAIDS_DP_PRICE, null, 1);
                    // Each refresh re-subscribes with a freshly built request text, so a change of
                    // current stock is picked up, and then sends the buffered request.
                    RequestBuilder2.getInstance().setForceRefresh(false).send();
                }
            });
        }
        guzhiFilter.start();
    }

    /**
     * Uses the current stock, or else the first stock in the list, and records its code in
     * stockCode as a side effect. Example: code "X" and market "Y" give
     * "stocklist=X\r\nmarketlist=Y\r\nrowcount=1\r\nnewrealtime=1". Without a code and market it
     * returns an empty string and leaves stockCode unchanged.
     */
    private String buildRequestText() {
        EQBasicStockInfo info;
        PageEventHandlerManager pageEventHandlerManager = PageEventHandlerManager.getInstance();
        info = pageEventHandlerManager.getCurrentStock();
        if (info == null) {
            ArrayList<EQBasicStockInfo> list = pageEventHandlerManager.getStockList();
            if (list != null && list.size() > 0) {
                info = list.get(0);
            }
        }
        String requestText;
        if (info != null && !TextUtils.isEmpty(info.mStockCode) && !TextUtils.isEmpty(info.mMarket)) {
            stockCode = info.mStockCode;
            requestText = String.format(SelfStockTab.REQUEST_TEXT, info.mStockCode, info.mMarket, String.valueOf(1));
        } else {
            requestText = "";
        }
        return requestText;
    }

    /**
     * 得到DataRequest的instances
     */
    public static int[] getRealtimeInstances() {
        // With a connection manager, sets 9999 as the index instance id and returns all its
        // realtime instances, throwing if that is null; without one it returns just {9999}.
        int[] instances = null;
        WearConnection connectionManager = MiddlewareProxy.getWearConnectionManager();
        if (connectionManager != null) {
            connectionManager.setIndexInstanceId(9999);
            instances = connectionManager.getAllRealtimeInstances();
            if (instances == null) {
                throw new IllegalArgumentException(
                        "call WConnectionManager setIndexInstanceId before call getAllRealtimeInstances");
            }
        } else {
            instances = new int[] { 9999 };
        }
        return instances;
    }
}
