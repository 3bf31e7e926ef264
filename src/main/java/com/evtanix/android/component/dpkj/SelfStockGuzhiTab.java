/*
 * Shows the stocks held by GuzhiStockManager as a selectable list with live quote values, and
 * keeps the chosen row in sync with that manager. request subscribes for quotes on every listed
 * code and market. receive parses the reply into a SelfStockTab.TableData, copies each stock's row
 * into a StockCheckInfo and posts the list to uiHandler, which hands it to GuzhiAdapter on the
 * main thread. The adapter highlights selectedIndex, reports the selection once through
 * checkListener while checkPending is set, and on a click moves the selection and writes it back
 * to the manager. onPageFinishInflate must run before any data arrives, because it creates
 * listView and adapter.
 */
package com.evtanix.android.component.dpkj;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.SelfStockTab;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuzhiCheckListener;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.StockCheckInfo;
import unnamed.DataStruct;
import unnamed.RequestBuilder2;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.StockNameUtil;
import unnamed.StockNameFormatter;
import unnamed.QuoteDataIds;
import unnamed.InstanceIdManager;
import unnamed.GuzhiStockManager;

public class SelfStockGuzhiTab extends LinearLayout implements PageLifecycle, DataReceiver, ThemeChangeListener {

    class GuzhiViewHolder {
        DigitalTextView nameView;
        TextView changeView;
    }

    /**
     * getView reads positions 4 and 5 of this array for the two name parts given to
     * StockNameFormatter, and position 2 for the text and color shown in guzhi_zdf.
     */
    public static final int[] DATAIDS_DP_PRICE = QuoteDataIds.DP_PRICE;//数据ID

    private ListView listView = null;
    private GuzhiAdapter adapter = null;
    private int selectedIndex = 0;//选中的个股的位置
    /**
     * Holds the stock that was last written to GuzhiStockManager as selected, or read from it;
     * setItems and the click handler both update it.
     */
    private EQBasicStockInfo selectedStock = null;
    /**
     * Set from outside and cleared in onRemove; while it is null, selection changes are only
     * shown, not reported.
     */
    private GuzhiCheckListener checkListener = null;
    /**
     * 是否要通知选中消息
     */
    private boolean checkPending = true;
    /**
     * 是否要滚动到选中
     */
    private boolean scrollPending = true;

    public SelfStockGuzhiTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SelfStockGuzhiTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfStockGuzhiTab(Context context) {
        super(context);
    }

    private void initListView() {
        // The layout must contain lv_guzhilist, so this runs only after inflation, from
        // onPageFinishInflate.
        listView = (ListView) findViewById(R.id.lv_guzhilist);
        listView.setVerticalFadingEdgeEnabled(true);
        listView.setFadingEdgeLength(100);
        adapter = new GuzhiAdapter();
        listView.setAdapter(adapter);
    }

    private void initDivider() {
        listView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.dp_6));
        // A color resource is used as the divider drawable. Both divider calls are repeated on
        // theme change so the divider follows the current theme.
        listView.setDivider(getResources().getDrawable(R.color.hq_global_bg));
    }

    @Override
    public void receive(DataStruct stuffTable) {
        Logger2.debug("SelfStockGuzhiTab", "receive == " + stuffTable);
        // Returns null unless every requested column came back complete, so partial replies are
        // dropped here without touching the list.
        SelfStockTab.TableData dataHolder = parseStuffTable(stuffTable, SelfStockTab.DATAIDS_DP_PRICE);
        if (dataHolder != null && dataHolder.size() > 0) {
            setDataHolderToAdatper(dataHolder);
        }
    }


    @Override
    public void request() {
        // Subscribes under this view's instance id, which onBackground later uses to unsubscribe.
        // When the manager holds no stocks, buildStockCodeRequest returns an empty string.
        MiddlewareProxy.addSubscribeRequestToBuff(2201, 1206, InstanceIdManager.getInstanceId(this), buildStockCodeRequest(),
                DATAIDS_DP_PRICE, null, 1);
        // Forces the buffered subscription to go out now rather than wait for a later send.
        RequestBuilder2.getInstance().setForceRequest(true).send();
    }

    @Override
    public void onPageFinishInflate() {
        initListView();
        initDivider();
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Clears scrollPending so that a reply still in flight cannot scroll the list while the
        // page is hidden; onForeground sets it again.
        scrollPending = false;
        MiddlewareProxy.unSubscribe(InstanceIdManager.getInstanceId(this));
    }

    @Override
    public void onForeground() {
        // Coming back to the foreground re-arms both the one-time listener notification and the
        // scroll to the selection, then rereads the selection from GuzhiStockManager.
        checkPending = true;
        scrollPending = true;
        updateSelectedIndex();
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void onRemove() {
        // Removes every pending list update from uiHandler so that no adapter change runs after
        // the view is removed.
        InstanceIdManager.removeInstance(this);
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (checkListener != null) {
            checkListener = null;
        }
        ThemeManager.removeThemeChangeListener(this);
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
    public void parseRuntimeParam(EQParam arg0) {

    }

    public void setGuzhiCheckListener(GuzhiCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * 更新selectedIndex
     */
    private void updateSelectedIndex() {
        selectedIndex = 0;
        // Rebuilds selectedIndex from the manager's selected stock by matching both code and
        // market, because the same code may appear in more than one market.
        selectedStock = GuzhiStockManager.getInstance().getSelectedStock();
        if (selectedStock != null) {
            ArrayList<EQBasicStockInfo> stocks = GuzhiStockManager.getInstance().getStockList();
            if (stocks == null || stocks.size() <= 0) {
                selectedIndex = 0;
            }
            String stockCode = selectedStock.mStockCode;
            String marketId = selectedStock.mMarket;
            // The loop is skipped when the list is null. Without a code and market match, the
            // index stays 0.
            for (int i = 0; stocks != null && i < stocks.size(); i++) {
                EQBasicStockInfo info = stocks.get(i);
                if (TextUtils.equals(stockCode, info.mStockCode) && TextUtils.equals(marketId, info.mMarket)) {
                    selectedIndex = i;
                    break;
                }
            }
            // The position is one-based. With the selected stock at list index 2 and code X, the
            // recorded key is "zixuan_zhishulist_3.X"; when no row matches, the key uses 1.
            String stat = String.format("zixuan_zhishulist_%s.%s", selectedIndex + 1, stockCode);
            StatisticsUtil.record(stat, false);
        } else {
            selectedIndex = 0;
        }
    }

    private String buildStockCodeRequest() {
        // 拼接股票代码和市场
        String stocks = "";
        ArrayList<EQBasicStockInfo> list = GuzhiStockManager.getInstance().getStockList();
        if (list != null && list.size() > 0) {
            int size = list.size();
            StringBuilder stockcodes = new StringBuilder();
            StringBuilder marketids = new StringBuilder();
            for (int i = 0; i < size; i++) {
                EQBasicStockInfo info = list.get(i);
                // Each entry is followed by a pipe, the last one too. For codes A, B in markets 1,
                // 2 the result is "stocklist=A|B|", "marketlist=1|2|" and "rowcount=2", joined by
                // CRLF, then "newrealtime=1".
                stockcodes.append(info.mStockCode).append("|");
                marketids.append(info.mMarket).append("|");
            }
            if (stockcodes.length() > 0 && marketids.length() > 0) {
                String code1 = stockcodes.toString();
                String market1 = marketids.toString();
                stocks = String.format("stocklist=%s\r\nmarketlist=%s\r\nrowcount=%s\r\nnewrealtime=1", code1, market1, String.valueOf(size));
            }
        }
        return stocks;
    }

    private void setDataHolderToAdatper(SelfStockTab.TableData dataHolder) {
        if (dataHolder != null && dataHolder.size() > 0) {
            // A fresh item list is built from the manager on every reply, so rows follow the
            // manager's current list and not the reply's row order.
            List<StockCheckInfo> items = buildStockItems();
            if (items != null) {
                for (StockCheckInfo item : items) {
                    fillItemQuote(dataHolder, item);
                }
                if (uiHandler != null) {
                    // Message 1 is the only case uiHandler handles. The list is an ArrayList,
                    // which the handler's type check needs before it will accept it.
                    uiHandler.sendMessage(uiHandler.obtainMessage(1, items));
                }
            }
        }
    }

    private void fillItemQuote(SelfStockTab.TableData data, StockCheckInfo item) {
        if (data != null && item != null && item.stockCode != null && !TextUtils.isEmpty(item.stockCode.mStockCode)) {
            String stockcode = item.stockCode.mStockCode;
            int tablesize = data.size();
            int datasize = SelfStockTab.DATAIDS_DP_PRICE.length;
            // Finds the reply row for this stock by matching its code in the string column stored
            // under id 4; an item whose code is absent keeps no values or colors.
            int index = indexOfCode(data.getStrings(4), stockcode);
            // Rows are copied only when the table holds exactly one column per entry of
            // SelfStockTab.DATAIDS_DP_PRICE.
            if (index >= 0 && tablesize == datasize) {
                for (int dataid = 0; dataid < datasize; dataid++) {
                    int sdid = SelfStockTab.DATAIDS_DP_PRICE[dataid];
                    String[] data_s1 = data.getStrings(sdid);
                    int[] data_i1 = data.getInts(sdid);
                    // The string and int columns must be the same length and reach the found row.
                    // Otherwise that single id is left unset on the item and the other ids are
                    // still copied.
                    if (data_s1 != null && data_i1 != null && data_s1.length == data_i1.length) {
                        if (data_s1.length > index) {
                            item.putColor(sdid, data_i1[index]);
                            item.putValue(sdid, data_s1[index]);
                        }
                    }
                }
            }
        }
    }

    private int indexOfCode(String[] codes1, String code) {
        // Returns the first exact match, or -1 for a null or empty array or an empty code.
        int index = -1;
        if (codes1 != null && codes1.length > 0 && !TextUtils.isEmpty(code)) {
            for (int i = 0, lenght = codes1.length; i < lenght; i++) {
                if (code.equals(codes1[i])) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 构建数据源模型
     */
    private List<StockCheckInfo> buildStockItems() {
        ArrayList<EQBasicStockInfo> list = GuzhiStockManager.getInstance().getStockList();
        ArrayList<StockCheckInfo> items = null;
        if (list != null && list.size() > 0) {
            items = new ArrayList<StockCheckInfo>(list.size());
            for (EQBasicStockInfo info : list) {
                // Null entries are skipped, so item positions can shift against the manager list's
                // positions when that list contains nulls.
                if (info != null) {
                    StockCheckInfo item = new StockCheckInfo();
                    item.stockCode = info;
                    items.add(item);
                }
            }
        }
        // Returns null for a null or empty manager list, and then setDataHolderToAdatper posts
        // nothing.
        return items;
    }

    private SelfStockTab.TableData parseStuffTable(DataStruct data, int[] dataIds) {
        SelfStockTab.TableData dataHolder = null;
        // Any other DataStruct type gives null.
        if (data instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) data;
            int len = dataIds.length;
            int rowCount = table.getRowCount();
            dataHolder = new SelfStockTab.TableData();
            String[] codes = null;
            for (int i = 0; i < len; i++) {
                int dataId = dataIds[i];
                String strarray[] = (String[]) table.getStringRow(dataId);
                // The column at position 4 of dataIds is kept so that the column at position 5 can
                // be passed through StockNameUtil.mergeNames together with it.
                if (i == 4) {
                    codes = strarray;
                } else if (i == 5) {
                    strarray = StockNameUtil.mergeNames(codes, strarray);
                }
                int intarray[] = table.getIntRow(dataId);
                // A column whose string or int row is missing, or whose length differs from the
                // table's row count, is skipped here and then makes the size check below fail.
                if (strarray == null || strarray.length != rowCount || intarray == null || intarray.length != rowCount) {
                    continue;
                }
                dataHolder.putStrings(dataId, strarray);
                dataHolder.putInts(dataId, intarray);
            }
            // All or nothing: if any requested column was skipped, the whole result is discarded.
            if (dataHolder.size() != len) {
                dataHolder = null;
            }
        }
        return dataHolder;
    }

    /**
     * 高亮某一行
     */
    private void highlightRow(int toSelectedIndex) {
        // Indexes at or beyond the adapter count are ignored, and no row is changed.
        if (listView == null || adapter == null || toSelectedIndex >= listView.getAdapter().getCount()) {
            return;
        }
        //获得一些控件维护的视图
        for (int index = 0; index < adapter.getCount(); index++) {
            // Every row is restyled, not only the old and new selection, so exactly one row ends
            // up with the selected look.
            View view = getItemViewAt(index);
            if (view == null) {
                continue;
            }
            // Rows without a guzhi_content container are left unchanged.
            LinearLayout highLight = (LinearLayout) view.findViewById(R.id.guzhi_content);
            if (highLight == null) {
                continue;
            }
            if (index == toSelectedIndex) { //选中的个股
                highLight.setBackgroundResource(ThemeManager.getDrawableRes(
                        getContext(), R.drawable.dykj_guzhi_selected));
            } else {
                highLight.setBackgroundResource(ThemeManager.getDrawableRes(
                        getContext(), R.drawable.dykj_guzhi_unselected));
            }
            //更新文字颜色
            TextView stockNameTextView = (TextView) highLight.findViewById(R.id.guzhi_name);
            TextView stockQuoteTextView = (TextView) highLight.findViewById(R.id.guzhi_zdf);
            if (stockNameTextView != null && stockQuoteTextView != null) {
                if (index == toSelectedIndex) { //选中的个股
                    stockNameTextView.setTextColor(getResources().getColor(R.color.white));
                    stockQuoteTextView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    // Unselected rows get back the themed name color and the quote color stored on
                    // their item, undoing the white used for the selected row.
                    stockNameTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
                    //涨跌颜色
                    if (adapter.getItem(index) instanceof StockCheckInfo) {
                        StockCheckInfo item = (StockCheckInfo)adapter.getItem(index);
                        stockQuoteTextView.setTextColor(HexinUtils.getTransformedColor(
                                item.getColor(DATAIDS_DP_PRICE[2]),
                                getContext()));
                    }
                }
            }
        }
    }

    /**
     * 获得某一行的视图
     */
    private View getItemViewAt(int toFindIndex) {
        View view = null;
        if (listView != null) {
            // Worked case: first visible position 3 with 5 children gives the visible range 3 to
            // 7, so row 5 is child 2.
            int start = listView.getFirstVisiblePosition();
            int end = start + listView.getChildCount() - 1;
            if (toFindIndex >= start && toFindIndex <= end) {
                view = listView.getChildAt(toFindIndex - start);
            } else if (listView.getAdapter() != null) {
                // A row outside the visible range gets a newly bound, unattached view. Styling it
                // does not change the screen, and binding it runs the full getView logic,
                // including the one-time listener notice when that row is selected and
                // checkPending is set.
                view = listView.getAdapter().getView(toFindIndex, null, listView);
            }
        }
        return view;
    }

    @Override
    public void notifyThemeChanged() {
        // Only the divider is reapplied here; rows take the new theme colors the next time getView
        // binds them.
        initDivider();
    }

    public class GuzhiAdapter extends BaseAdapter {
        List<StockCheckInfo> items = new ArrayList<StockCheckInfo>();

        public void setItems(List<StockCheckInfo> items) {
            this.items = items;
            notifyDataSetChanged();
            // Only the first update after onForeground scrolls and fixes the selection. Clearing
            // scrollPending below stops later quote refreshes from jumping the list back.
            if (scrollPending && listView != null) {
                //如果刚才有点击，就把那个item选中；若咩有，则选中默认第一个item
                listView.setSelection(selectedIndex);
                ArrayList<EQBasicStockInfo> list = GuzhiStockManager.getInstance().getStockList();
                // When selectedIndex is past the end of the manager list, selectedStock keeps its
                // earlier value, which may be null, and that value is written back to the manager.
                if (selectedIndex < list.size()) {
                    selectedStock = list.get(selectedIndex);
                }
                GuzhiStockManager.getInstance().setSelectedStock(selectedStock);

                scrollPending = false;
            }
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int id) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A holder is allocated on every call, but for a recycled view it is replaced by the
            // one stored in the tag.
            GuzhiViewHolder holder = new GuzhiViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).
                        inflate(R.layout.view_guzhi_select_item, parent, false);

                holder.nameView = (DigitalTextView) convertView.findViewById(R.id.guzhi_name);
                holder.changeView = (TextView) convertView.findViewById(R.id.guzhi_zdf);

                convertView.setTag(holder);
            } else {
                holder = (GuzhiViewHolder) convertView.getTag();
            }
            // The item and position are captured by the click listener below; a new listener is
            // set on every bind, so a recycled view always acts on its current row.
            final StockCheckInfo item = items.get(position);
            { //数据填充
                String name1 = item.getValue(SelfStockGuzhiTab.DATAIDS_DP_PRICE[4]);
                String name2 = item.getValue(SelfStockGuzhiTab.DATAIDS_DP_PRICE[5]);
                holder.nameView.setText(StockNameFormatter.format(name1, name2));
                holder.nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

                // The default size is applied only when the name fits. A long name keeps whatever
                // size the view already has, from the layout or an earlier bind.
                if (!isTextTooLong(StockNameFormatter.format(name1, name2))) {
                    //默认字号
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelOffset(R.dimen.dp_14));
                }

                // The quote text comes from DATAIDS_DP_PRICE[2], and its color from the color
                // stored with it, passed through HexinUtils.getTransformedColor.
                holder.changeView.setText(item.getValue(SelfStockGuzhiTab.DATAIDS_DP_PRICE[2]));
                holder.changeView.setTextColor(HexinUtils.getTransformedColor(
                        item.getColor(SelfStockGuzhiTab.DATAIDS_DP_PRICE[2]), SelfStockGuzhiTab.this.getContext()));

                // The selected row gets the selected background and white text; every other row
                // gets the unselected background.
                LinearLayout highLight = (LinearLayout) convertView.findViewById(R.id.guzhi_content);
                if (selectedIndex == position) {//只有一个item会走这个判断
                    highLight.setBackgroundResource(ThemeManager.getDrawableRes(
                            SelfStockGuzhiTab.this.getContext(), R.drawable.dykj_guzhi_selected));
                    holder.nameView.setTextColor(getResources().getColor(R.color.white));
                    holder.changeView.setTextColor(getResources().getColor(R.color.white));

                    //通知一次当前选中的指数
                    if (checkListener != null && checkPending) {
                        // Reports the selected item with a one-based position, then clears
                        // checkPending, so each list refresh notifies once, when the selected row
                        // is first bound.
                        checkListener.onZhiShuCheck(item, selectedIndex + 1);
                        checkPending = false;
                    }
                } else {
                    highLight.setBackgroundResource(ThemeManager.getDrawableRes(
                            SelfStockGuzhiTab.this.getContext(), R.drawable.dykj_guzhi_unselected));
                }
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击的不是当前选中的item时才处理
                    if (selectedIndex != position && position < items.size()) {
                        // A click on the row that is already selected, or on a position no longer
                        // in items, does nothing.
                        if (checkListener != null) {
                            checkListener.onZhiShuCheck(item, position + 1);
                        }
                        //高亮
                        highlightRow(position);

                        // The rows are restyled before selectedIndex changes, so a later bind of
                        // either row shows the new state as well.
                        selectedIndex = position;
                        selectedStock = item.stockCode;
                        GuzhiStockManager.getInstance().setSelectedStock(selectedStock);
                        String stat = null;
                        String stockcode = (selectedStock != null) ? selectedStock.mStockCode : "";
                        // Uses the same one-based position: a click on the third row with code X
                        // records "zixuan_zhishu.3.X", and an empty code is used when
                        // selectedStock is null.
                        stat = String.format("zixuan_zhishu.%s.%s", position + 1, stockcode);
                        StatisticsUtil.record(stat, false);
                    }
                }
            });
            return convertView;
        }
    }

    ;

    /**
     * Bound to the main looper so that adapter updates and list scrolling run on the UI thread,
     * whatever thread receive is called on.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case 0x01:
                        if (adapter != null && msg.obj instanceof ArrayList<?>) {
                            // Every delivered list sets checkPending again, so the listener hears
                            // about the current selection after each data refresh.
                            checkPending = true;
                            adapter.setItems((ArrayList<StockCheckInfo>) msg.obj);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Returns true when the name, measured at the default dp_14 size, is at least dp_40 wide; null
     * or empty text returns false.
     */
    private boolean isTextTooLong(String itemName) {
        boolean longflag = false;
        //默认字号
        int normalSize = getResources().getDimensionPixelOffset(R.dimen.dp_14);
        if (!TextUtils.isEmpty(itemName)) {
            //计算长度
            Paint paint = new Paint();
            // A new Paint with default settings is used, so the measured width can differ from
            // what the DigitalTextView actually draws.
            paint.setTextSize(normalSize);
            int defaultWidth = getResources().getDimensionPixelOffset(R.dimen.dp_40);
            if (defaultWidth <= (int) paint.measureText(itemName.toString())) {
                //文字过长
                longflag = true;
            }
        }
        return longflag;
    }
}
