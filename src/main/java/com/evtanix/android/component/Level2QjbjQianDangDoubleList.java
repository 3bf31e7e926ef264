/*
 * Shows the full level-2 order book as two side-by-side lists, sell levels on the left and buy
 * levels on the right, and keeps the linked queue views and cumulative totals matched to the
 * selected level. request() asks the middleware for rows from 0 up to a count based on the visible
 * and selected positions. receive() parses the returned table into per-level prices, volumes and
 * display rows, then posts them to the UI thread. Updates are dropped while either list scrolls,
 * and once both go idle a new request is sent if the needed row count has drifted.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import unnamed.ColorUtil;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.PankouRow;
import unnamed.InstanceIdUtil;
import unnamed.UiThreadHelper;

public class Level2QjbjQianDangDoubleList extends LinearLayout implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PageLifecycle, DataReceiver {
    /**
     * Table column ids read from each reply, in the order updateQueues indexes as columns 0 to 3.
     */
    private static final int[] extraIds = new int[]{34400, 34401, 34402, 34403};
    private ListView leftListView;
    private QianDangAdapter leftAdapter;
    private ListView rightListView;
    private QianDangAdapter rightAdapter;
    private EQBasicStockInfo stockInfo;
    private BuyAndSellQueueModelView leftQueueModel;
    private BuyAndSellQueueModelView rightQueueModel;
    private TextView amountText;
    private TextView handCountText;
    /**
     * Per-level prices and volumes from the latest applied update, with level 1 at index 0; unset
     * until the first update is applied, and read by the selection and total methods.
     */
    private float[] sellPrices;
    private int[] sellVolumes;
    private float[] buyPrices;
    private int[] buyVolumes;
    /**
     * Last scroll state of each list; 0 is the idle state, and updates are applied only while both
     * lists are idle.
     */
    private int leftScrollState = 0;
    private int rightScrollState = 0;
    /**
     * Row count of the latest applied update; decides when a refresh is needed and which rows show
     * real data.
     */
    private int totalRowCount = 0;
    /**
     * Selected level per side. A selected price of 0 means no price is remembered, so
     * adjustSelection takes the price at the index instead.
     */
    private int rightSelectedIndex = 0;
    private int leftSelectedIndex = 0;
    private float rightSelectedPrice = 0.0f;
    private float leftSelectedPrice = 0.0f;

    public Level2QjbjQianDangDoubleList(Context context) {
        super(context);
    }

    public Level2QjbjQianDangDoubleList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2QjbjQianDangDoubleList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Both lists share this view as scroll and click listener, and the callbacks tell them apart
     * by view id.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.leftListView = (ListView) findViewById(R.id.left_500grade_list);
        this.leftListView.setOnScrollListener(this);
        this.leftAdapter = new QianDangAdapter();
        this.leftListView.setAdapter(this.leftAdapter);
        this.leftListView.setOnItemClickListener(this);
        this.rightListView = (ListView) findViewById(R.id.right_500grade_list);
        this.rightListView.setOnScrollListener(this);
        this.rightAdapter = new QianDangAdapter();
        this.rightListView.setAdapter(this.rightAdapter);
        this.rightListView.setOnItemClickListener(this);
    }

    public EQBasicStockInfo getStockInfo() {
        return this.stockInfo;
    }

    /**
     * Both queue views must be set before any click or data update, since those paths call them
     * without a null check.
     */
    public void setMmdlUpdateListener(BuyAndSellQueueModelView left, BuyAndSellQueueModelView right) {
        this.leftQueueModel = left;
        this.rightQueueModel = right;
    }

    /**
     * amount receives the cumulative sell-side value, count the cumulative buy-side volume.
     */
    public void setSweepOffUpdateListener(TextView amount, TextView count) {
        this.amountText = amount;
        this.handCountText = count;
    }

    public void onPageFinishInflate() {
    }

    public void onForeground() {
    }

    /**
     * Undoes request(): drops the registered real-time request and releases the instance id that
     * request() obtained for this view.
     */
    public void onBackground() {
        MiddlewareProxy.removeRequestStruct(2237, 1293, this);
        InstanceIdUtil.release(this);
    }

    /**
     * Only a stock info value is kept; any other param leaves the current stock unchanged.
     */
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null) {
            Object obj = eqParam.getValue();
            if (obj instanceof EQBasicStockInfo) {
                this.stockInfo = (EQBasicStockInfo) obj;
            }
        }
    }

    public void onRemove() {
    }

    public void onActivity() {
    }

    public void lock() {
    }

    public void unlock() {
    }

    /**
     * Any reply other than a table clears both lists and resets the queue views.
     */
    public void receive(DataStruct data) {
        if (data instanceof StuffTableStruct) {
            handleStuffTable(data);
        } else {
            clearAllGrades();
        }
    }

    public int OnNotifyProcess(String errorText) {
        return 0;
    }

    /**
     * Does nothing until a stock with a code is set; otherwise buffers a real-time request and
     * flushes it at once.
     */
    public void request() {
        if (this.stockInfo != null && this.stockInfo.mStockCode != null) {
            MiddlewareProxy.justAddRequestToBufferForRealdata(2237, 1293, InstanceIdUtil.getInstanceId(this), getRequestText());
            MiddlewareProxy.requestFlush(true);
        }
    }

    /**
     * Reads the price from the clicked row's view, so it matches what is displayed. A numeric
     * price goes to that side's queue view under a key such as 卖1 for position 0 and becomes the
     * remembered price. "--" clears that level in the queue view and leaves the price at 0. The
     * cumulative total is then recomputed up to the clicked level.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TextView priceText = (TextView) view.findViewById(R.id.dang_price);
        String price = "--";
        if (priceText != null) {
            price = priceText.getText().toString();
        }
        if (adapterView.getId() == R.id.left_500grade_list) {
            this.leftSelectedIndex = position;
            this.leftSelectedPrice = 0.0f;
            this.leftAdapter.notifyDataSetChanged();
            if (!(TextUtils.isEmpty(price) || "--".equals(price))) {
                this.leftQueueModel.doPriceRequest(price, buildLevelKey("卖", position));
                this.leftSelectedPrice = Float.parseFloat(price);
            }
            if ("--".equals(price)) {
                this.leftQueueModel.clearAndUpdateGrade(buildLevelKey("卖", position));
            }
            updateSellTotalText(position);
        } else if (adapterView.getId() == R.id.right_500grade_list) {
            this.rightSelectedIndex = position;
            this.rightAdapter.notifyDataSetChanged();
            this.rightSelectedPrice = 0.0f;
            if (!(TextUtils.isEmpty(price) || "--".equals(price))) {
                this.rightQueueModel.doPriceRequest(price, buildLevelKey("买", position));
                this.rightSelectedPrice = Float.parseFloat(price);
            }
            if ("--".equals(price)) {
                this.rightQueueModel.clearAndUpdateGrade(buildLevelKey("买", position));
            }
            updateBuyTotalText(position);
        }
    }

    /**
     * Label plus the 1-based level, e.g. ("买", 4) gives 买5.
     */
    private String buildLevelKey(String action, int position) {
        return action + (position + 1);
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Refreshes only when both lists are idle and the needed row count differs from the last
     * received count by more than 4. Example: totalRowCount 28 and last visible row 30 give a
     * needed count of 38, a gap of 10, so a new request goes out.
     */
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (absListView.getId() == R.id.left_500grade_list) {
            this.leftScrollState = scrollState;
        } else if (absListView.getId() == R.id.right_500grade_list) {
            this.rightScrollState = scrollState;
        }
        if (this.leftScrollState == 0 && this.rightScrollState == 0 && Math.abs(getMaxRequestRowCount() - this.totalRowCount) > 4) {
            requestRefresh();
        }
    }

    private int getThemeColor(int res) {
        return ThemeManager.getColor(getContext(), res);
    }

    /**
     * startrow is always 0, so each reply covers the list from the first level; the body is
     * stockcode, an optional marketcode, startrow and rowcount, one per line.
     */
    private String getRequestText() {
        int rowCount = getMaxRequestRowCount();
        StringBuffer sb = new StringBuffer();
        sb.append("stockcode=").append(this.stockInfo.mStockCode).append("\n");
        if (this.stockInfo.isMarketIdValiable()) {
            sb.append("marketcode=").append(this.stockInfo.mMarket).append("\n");
        }
        sb.append("startrow=").append(0).append("\n");
        sb.append("rowcount=").append(rowCount);
        return sb.toString();
    }

    /**
     * Largest of 20, both lists' last visible positions and both selected indexes, plus 8 rows
     * ahead. Example: last visible 15 and selections 3 and 0 give a maximum of 20, so 28 rows are
     * requested.
     */
    private int getMaxRequestRowCount() {
        return Math.max(20, Math.max(Math.max(Math.max(this.leftListView.getLastVisiblePosition(), this.rightListView.getLastVisiblePosition()), this.rightSelectedIndex), this.leftSelectedIndex)) + 8;
    }

    /**
     * The row count comes from the table. The valid level count and the start offset come from two
     * header fields, each read only when its value masked with 28672 equals 8192, otherwise 0. Any
     * exception while reading them logs and drops this reply.
     */
    private void handleStuffTable(DataStruct data) {
        StuffTableStruct stuffTable = (StuffTableStruct) data;
        int validIndex = stuffTable.getRowCount();
        int fieldCount = extraIds.length;
        if (validIndex > 0) {
            String[][] defaultText = (String[][]) Array.newInstance(String.class, new int[]{validIndex, fieldCount});
            int[][] texColorIds = (int[][]) Array.newInstance(Integer.TYPE, new int[]{validIndex, fieldCount});
            int validIndexTemp;
            int startIndex;
            try {
                int sourceid = stuffTable.getIntValue(34056) & 28672;
                if (sourceid == 8192) {
                    Object validCountObject = stuffTable.getObjectValue(34056);
                    validIndexTemp = validCountObject != null ? ((Integer) validCountObject).intValue() : 0;
                    // at most 500 price levels are shown
                    if (validIndexTemp > 500) {
                        validIndexTemp = 500;
                    }
                } else {
                    validIndexTemp = 0;
                }
                sourceid = stuffTable.getIntValue(34055) & 28672;
                if (sourceid == 8192) {
                    Object startIndexObject = stuffTable.getObjectValue(34055);
                    startIndex = startIndexObject != null ? ((Integer) startIndexObject).intValue() : 0;
                } else {
                    startIndex = 0;
                }
            } catch (Exception e) {
                Logger2.logError(e);
                return;
            }
            // Cells stay null when a column's text or color row is missing, and updateQueues then
            // reads them as empty, that is 0. Each row array is read for validIndex entries.
            for (int col = 0; col < fieldCount && col < extraIds.length; col++) {
                int id = extraIds[col];
                String[] textData = stuffTable.getStringRow(id);
                int[] textColor = stuffTable.getIntRow(id);
                if (!(textData == null || textColor == null)) {
                    for (int row = 0; row < validIndex; row++) {
                        defaultText[row][col] = textData[row] == null ? "" : textData[row];
                        texColorIds[row][col] = textColor[row];
                    }
                }
            }
            updateQueues(defaultText, texColorIds, startIndex, validIndexTemp, validIndex);
        } else {
            clearAllGrades();
        }
    }

    /**
     * Needs both counts positive, else nothing happens and the previous data stays. The arrays are
     * sized by validCount, but only the first min(totalCount, validCount) levels are filled; later
     * levels stay 0, which findPriceIndex and the total methods treat as empty.
     */
    private void updateQueues(String[][] strings, int[][] textColor, int startIndex, int validCount, int totalCount) {
        if (strings != null && textColor != null && totalCount > 0 && validCount > 0) {
            List<PankouRow> sellPankouRows = new ArrayList<>();
            List<PankouRow> buyPankouRows = new ArrayList<>();
            float[] localSellPrices = new float[validCount];
            int[] localSellVolumes = new int[validCount];
            float[] localBuyPrices = new float[validCount];
            int[] localBuyVolumes = new int[validCount];
            int validIndex = Math.min(totalCount, validCount);
            for (int index = 0; index < validIndex; index++) {
                // Columns 0 and 1 hold buy price and volume, columns 2 and 3 hold sell price and
                // volume; "--" or an empty cell becomes 0, any other text must parse as a number or
                // this throws.
                String[] strBuyBollow = new String[]{strings[index][0], strings[index][1]};
                if ("--".equals(strings[index][0]) || TextUtils.isEmpty(strings[index][0])) {
                    localBuyPrices[index] = 0.0f;
                } else {
                    localBuyPrices[index] = Float.valueOf(strings[index][0]).floatValue();
                }
                if ("--".equals(strings[index][1]) || TextUtils.isEmpty(strings[index][1])) {
                    localBuyVolumes[index] = 0;
                } else {
                    localBuyVolumes[index] = Integer.parseInt(strings[index][1]);
                }
                int[] buyColor = new int[]{textColor[index][0], textColor[index][1]};
                buyPankouRows.add(new PankouRow(strBuyBollow, buyColor));
                String[] strSellConllow = new String[]{strings[index][2], strings[index][3]};
                if ("--".equals(strings[index][2]) || TextUtils.isEmpty(strings[index][2])) {
                    localSellPrices[index] = 0.0f;
                } else {
                    localSellPrices[index] = Float.valueOf(strings[index][2]).floatValue();
                }
                if ("--".equals(strings[index][3]) || TextUtils.isEmpty(strings[index][3])) {
                    localSellVolumes[index] = 0;
                } else {
                    localSellVolumes[index] = Integer.parseInt(strings[index][3]);
                }
                int[] sellColor = new int[]{textColor[index][2], textColor[index][3]};
                sellPankouRows.add(new PankouRow(strSellConllow, sellColor));
            }
            Level2Grade500.GradeData gradeData = new Level2Grade500.GradeData();
            gradeData.buyRows = buyPankouRows;
            gradeData.sellRows = sellPankouRows;
            gradeData.offset = startIndex;
            gradeData.rowCount = totalCount;
            gradeData.maxCount = validCount;
            // The new arrays replace the fields only on the UI thread and only if neither list is
            // scrolling. An update dropped this way is not retried; the next reply brings fresh
            // data.
            final float[] fArr = localSellPrices;
            final int[] iArr = localSellVolumes;
            final float[] fArr2 = localBuyPrices;
            final int[] iArr2 = localBuyVolumes;
            final Level2Grade500.GradeData gradeData2 = gradeData;
            UiThreadHelper.postInUiThread(new Runnable() {
                public void run() {
                    if (Level2QjbjQianDangDoubleList.this.leftScrollState != 0 || Level2QjbjQianDangDoubleList.this.rightScrollState != 0) {
                        return;
                    }
                    Level2QjbjQianDangDoubleList.this.sellPrices = fArr;
                    Level2QjbjQianDangDoubleList.this.sellVolumes = iArr;
                    Level2QjbjQianDangDoubleList.this.buyPrices = fArr2;
                    Level2QjbjQianDangDoubleList.this.buyVolumes = iArr2;
                    Level2QjbjQianDangDoubleList.this.applyGradeData(gradeData2);
                }
            });
        }
    }

    /**
     * adjustSelection must run on the new arrays before the totals are recomputed. The adapters
     * get copies of the row lists, so clearItems clears only the adapter's copy. Afterwards each
     * queue view is re-requested for the remembered price, or cleared at the selected level.
     */
    private void applyGradeData(Level2Grade500.GradeData data) {
        if (this.leftScrollState == 0 && this.rightScrollState == 0) {
            this.totalRowCount = data.rowCount;
            adjustSelection();
            updateSellTotalText(this.leftSelectedIndex);
            updateBuyTotalText(this.rightSelectedIndex);
            boolean z = data.sellRows != null && data.sellRows.size() > 0;
            if (z) {
                List<PankouRow> pankouList = new ArrayList<>();
                pankouList.addAll(data.sellRows);
                this.leftAdapter.setData(pankouList, "卖", false, data.maxCount);
                this.leftAdapter.notifyDataSetChanged();
            }
            z = data.buyRows != null && data.buyRows.size() > 0;
            if (z) {
                List<PankouRow> pankouList = new ArrayList<>();
                pankouList.addAll(data.buyRows);
                this.rightAdapter.setData(pankouList, "买", true, data.maxCount);
                this.rightAdapter.notifyDataSetChanged();
            }
            // The price goes back as float text, e.g. 10.5f becomes "10.5".
            if (this.leftSelectedPrice != 0.0f) {
                this.leftQueueModel.doPriceRequest("" + this.leftSelectedPrice, buildLevelKey("卖", this.leftSelectedIndex));
            } else {
                this.leftQueueModel.clearAndUpdateGrade(buildLevelKey("卖", this.leftSelectedIndex));
            }
            if (this.rightSelectedPrice != 0.0f) {
                this.rightQueueModel.doPriceRequest("" + this.rightSelectedPrice, buildLevelKey("买", this.rightSelectedIndex));
            } else {
                this.rightQueueModel.clearAndUpdateGrade(buildLevelKey("买", this.rightSelectedIndex));
            }
        }
    }

    /**
     * First clamps each index into the new arrays, which validCount > 0 keeps non-empty. It then
     * follows the remembered price: if found, the index moves to it; otherwise the price at the
     * index becomes the remembered one. Example: 10.5 is selected at index 2, and the new sell
     * prices put 10.5 at index 3, so the selection moves to 3.
     */
    private void adjustSelection() {
        if (this.leftSelectedIndex >= this.sellPrices.length) {
            this.leftSelectedIndex = this.sellPrices.length - 1;
        }
        if (this.rightSelectedIndex >= this.buyPrices.length) {
            this.rightSelectedIndex = this.buyPrices.length - 1;
        }
        int tempLeftSelectedIndex = findPriceIndex(this.sellPrices, this.leftSelectedPrice);
        int tempRightSelectedIndex = findPriceIndex(this.buyPrices, this.rightSelectedPrice);
        if (tempLeftSelectedIndex != -1) {
            this.leftSelectedIndex = tempLeftSelectedIndex;
        } else {
            this.leftSelectedPrice = this.sellPrices[this.leftSelectedIndex];
        }
        if (tempRightSelectedIndex != -1) {
            this.rightSelectedIndex = tempRightSelectedIndex;
            return;
        }
        this.rightSelectedPrice = this.buyPrices[this.rightSelectedIndex];
    }

    /**
     * Returns -1 for a zero selected price. The scan stops at the first zero price, since the
     * levels after it are unfilled. Matches use exact float equality.
     */
    private int findPriceIndex(float[] prices, float selectedPrice) {
        if (selectedPrice == 0.0f) {
            return -1;
        }
        for (int i = 0; i < prices.length; i++) {
            if (prices[i] == 0.0f) {
                return -1;
            }
            if (selectedPrice == prices[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * request() already flushes, so this flushes a second time.
     */
    private void requestRefresh() {
        request();
        MiddlewareProxy.requestFlush(true);
    }

    /**
     * Sums buy volume from level 1 through position; a zero price or volume at that level shows
     * 0手. From 10000 up the sum is shown in 万手 with one decimal, e.g. 12345 becomes 1.2万手.
     */
    private void updateBuyTotalText(int position) {
        if (this.buyPrices[position] == 0.0f || this.buyVolumes[position] == 0) {
            this.handCountText.setText("0手");
            return;
        }
        int sumVolumes = 0;
        for (int i = 0; i <= position; i++) {
            sumVolumes += this.buyVolumes[i];
        }
        String info;
        if (sumVolumes >= 10000.0f) {
            info = String.format("%.1f", new Object[]{Float.valueOf(((float) sumVolumes) / 10000.0f)}) + "万手";
        } else {
            info = sumVolumes + "手";
        }
        this.handCountText.setText(info);
    }

    /**
     * Sums price times volume from level 1 through position, then multiplies by 100. Example: one
     * level at 10.0 with 50 gives 50000, shown as 5.0万. From 10000 up the unit is 万 and from
     * 100000000 up it is 亿, each with one decimal.
     */
    private void updateSellTotalText(int position) {
        String info;
        float result = 0.0f;
        if (this.sellPrices[position] == 0.0f || this.sellVolumes[position] == 0) {
            this.amountText.setText("0.0元");
            return;
        }
        for (int i = 0; i <= position; i++) {
            result += this.sellPrices[i] * ((float) this.sellVolumes[i]);
        }
        float sumPrices = result * 100.0f;
        if (sumPrices >= 10000.0f) {
            info = String.format("%.1f", new Object[]{Float.valueOf(sumPrices / 10000.0f)}) + "万";
            if (sumPrices / 10000.0f >= 10000.0f) {
                info = String.format("%.1f", new Object[]{Float.valueOf((sumPrices / 10000.0f) / 10000.0f)}) + "亿";
            }
        } else {
            info = String.format("%.1f", new Object[]{Float.valueOf(sumPrices)}) + "元";
        }
        this.amountText.setText(info);
    }

    /**
     * Posted to the UI thread like data updates, but unlike them it is not skipped while a list
     * scrolls; both queue views reset to level 1.
     */
    private void clearAllGrades() {
        UiThreadHelper.postInUiThread(new Runnable() {
            public void run() {
                Level2QjbjQianDangDoubleList.this.leftAdapter.clearItems();
                Level2QjbjQianDangDoubleList.this.rightAdapter.clearItems();
                Level2QjbjQianDangDoubleList.this.leftQueueModel.clearAndUpdateGrade("卖1");
                Level2QjbjQianDangDoubleList.this.rightQueueModel.clearAndUpdateGrade("买1");
            }
        });
    }

    /**
     * One class serves both sides. setData picks the side, label and mark drawable, and
     * highlighting reads the outer class's selected indexes.
     */
    public class QianDangAdapter extends BaseAdapter {
        private int itemCount;
        private boolean isBuySide;
        private String label;
        private int markDrawableRes;
        private List<PankouRow> items;

        class ViewHolder {
            ImageView markImage;
            RelativeLayout itemContainer;
            TextView priceText;
            TextView textView;
            TextView countText;
        }

        /**
         * itemCount is the valid level count, so the list shows that many rows even when fewer of
         * them carry data.
         */
        public void setData(List<PankouRow> items, String label, boolean isBuySide, int itemCount) {
            this.items = items;
            this.label = label;
            this.isBuySide = isBuySide;
            this.itemCount = itemCount;
            if (isBuySide) {
                this.markDrawableRes = ThemeManager.getDrawableRes(Level2QjbjQianDangDoubleList.this.getContext(), R.drawable.qjbj_page_mark_buy);
            } else {
                this.markDrawableRes = ThemeManager.getDrawableRes(Level2QjbjQianDangDoubleList.this.getContext(), ColorUtil.isColorBlindMode() ? R.drawable.qjbj_page_mark_sell_cb : R.drawable.qjbj_page_mark_sell);
            }
        }

        /**
         * Empties the row list but keeps itemCount, so every row then renders as "--".
         */
        public void clearItems() {
            if (this.items != null) {
                this.items.clear();
                notifyDataSetChanged();
            }
        }

        /**
         * Once data is set the row count is itemCount, not the list size; rows past the list show
         * "--" in getView.
         */
        public int getCount() {
            return this.items == null ? 0 : this.itemCount;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View cachedView, ViewGroup parent) {
            ViewHolder holder;
            if (cachedView == null) {
                holder = new ViewHolder();
                cachedView = LayoutInflater.from(Level2QjbjQianDangDoubleList.this.getContext()).inflate(R.layout.component_stock_qiandang_adapter_view, null);
                holder.markImage = (ImageView) cachedView.findViewById(R.id.sell_or_buy_mark);
                holder.textView = (TextView) cachedView.findViewById(R.id.dang_text);
                holder.priceText = (TextView) cachedView.findViewById(R.id.dang_price);
                holder.countText = (TextView) cachedView.findViewById(R.id.dang_count);
                holder.itemContainer = (RelativeLayout) cachedView.findViewById(R.id.item_content_container);
                cachedView.setTag(holder);
            } else {
                holder = (ViewHolder) cachedView.getTag();
            }
            holder.markImage.setImageResource(this.markDrawableRes);
            // The sell adapter highlights leftSelectedIndex and the buy adapter
            // rightSelectedIndex; visibility 0 is VISIBLE and 4 is INVISIBLE.
            if (position == Level2QjbjQianDangDoubleList.this.leftSelectedIndex && !this.isBuySide) {
                holder.itemContainer.setBackgroundColor(ThemeManager.getColor(Level2QjbjQianDangDoubleList.this.getContext(), R.color.qjbj_page_listitem_selected_bg));
                holder.markImage.setVisibility(0);
            } else if (position != Level2QjbjQianDangDoubleList.this.rightSelectedIndex || !this.isBuySide) {
                holder.itemContainer.setBackgroundColor(0);
                holder.markImage.setVisibility(4);
            } else {
                holder.itemContainer.setBackgroundColor(ThemeManager.getColor(Level2QjbjQianDangDoubleList.this.getContext(), R.color.qjbj_page_listitem_selected_bg));
                holder.markImage.setVisibility(0);
            }
            int normalTxtColor = Level2QjbjQianDangDoubleList.this.getThemeColor(R.color.mmdl_view_text_color_normal);
            holder.textView.setText(this.label + (position + 1));
            holder.textView.setTextColor(normalTxtColor);
            // Rows past the last received row count, or past the list, show placeholders.
            if (position >= Level2QjbjQianDangDoubleList.this.totalRowCount || position >= this.items.size()) {
                holder.priceText.setText("--");
                holder.countText.setText("--");
                holder.priceText.setTextColor(normalTxtColor);
                holder.countText.setTextColor(normalTxtColor);
            } else {
                PankouRow row = this.items.get(position);
                if (row != null) {
                    String priceText = row.getPrice();
                    String countText = row.getVolume();
                    int colorId = HexinUtils.getTransformedColor(row.getColorCode(), Level2QjbjQianDangDoubleList.this.getContext());
                    // Text is replaced only when both price and volume are non-empty; otherwise a
                    // recycled row keeps its previous values.
                    if (!(TextUtils.isEmpty(priceText) || TextUtils.isEmpty(countText))) {
                        holder.priceText.setText(priceText);
                        holder.countText.setText(countText);
                        holder.priceText.setTextColor(colorId);
                        holder.countText.setTextColor(normalTxtColor);
                    }
                }
                // A raw price of "--" forces the normal color on the count.
                if ("--".equals(row.getRawPrice())) {
                    holder.countText.setTextColor(normalTxtColor);
                }
            }
            return cachedView;
        }
    }
}
