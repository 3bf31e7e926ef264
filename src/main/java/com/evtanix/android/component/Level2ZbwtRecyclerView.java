/*
 * Shows a Level2 order-by-order feed as a scrolling list that fills from both ends.
 * ZbwtNetworkClient pushes live rows through onRealDataReceive, which prepends them. It also sends
 * history pages through onHistoryDataReceive, which appends them when they continue past the
 * current tail. DataAdapter keeps the rows and their colors in two parallel lists and tracks the
 * tail row's time and sequence keys, which loadMoreIfAtEnd sends back when the user scrolls to the
 * bottom. Callers inflate the view, call initList with TYPE_ALL, TYPE_BUY or TYPE_SELL, then start
 * and stop the client with initNetWorkClient and removeNetWorkClient; lockList freezes the rows
 * while live data keeps arriving.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ZbwtNetworkClient;
import unnamed.FlashOrderManager;
import unnamed.UiThreadHelper;
import unnamed.StringUtils2;
import unnamed.ScreenUtils;

/**
 * description:Level2逐笔委托滚动列表
 */
public class Level2ZbwtRecyclerView extends RecyclerView implements ZbwtNetworkClient.DataListener {

    /**
     * 条目点击后高亮显示的时长
     */
    public static final int ITEM_CLICK_TIME = 200;

    public static final int TYPE_ALL = 0;

    public static final int TYPE_BUY = 1;

    public static final int TYPE_SELL = 2;

    private LinearLayoutManager layoutManager;

    private DataAdapter adapter;

    /**
     * When true, live rows are reported with a range insertion instead of a full refresh, and
     * unlocking scrolls back to the top.
     */
    private boolean locked = false;

    /**
     * Size of the last history page received; a value below 40 stops further load-more requests.
     * It is reset to 40 whenever the list is cleared or the client restarts.
     */
    private int pageSize = 40;

    /**
     * One of TYPE_ALL, TYPE_BUY or TYPE_SELL; it chooses the row layout and the request type
     * string given to the network client.
     */
    private int reqType;

    private String lastTime = "";

    private String lastSeqNo = "";

    private ZbwtNetworkClient networkClient;

    /**
     * 价格显示大字号的阈值
     */
    private int priceWidthThreshold;

    /**
     * 大字号
     */
    private int largeFontSize;

    /**
     * 小字号
     */
    private int smallFontSize;

    public Level2ZbwtRecyclerView(Context context) {
        super(context);
    }

    public Level2ZbwtRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2ZbwtRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Load-more is triggered only when scrolling settles to idle, so a fling past the bottom
        // sends one request rather than one per scroll step.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == SCROLL_STATE_IDLE) {
                    loadMoreIfAtEnd();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The adapter and layout manager are created here, so initList must run after inflation or
        // it would install null.
        adapter = new DataAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(false);

        // Font sizes are read before computePriceWidth because it divides by largeFontSize; a zero
        // size would make that division throw.
        largeFontSize = getResources().getDimensionPixelSize(R.dimen.font_30);
        smallFontSize = getResources().getDimensionPixelSize(R.dimen.font_22);
        computePriceWidth();
    }

    private void loadMoreIfAtEnd() {
        if (layoutManager != null && adapter != null) {
            // The bottom counts as reached only when the last item is fully visible, and a short
            // previous page (pageSize below 40) means there is no more history to request.
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // 判断是否滚动到底部，且上一页数据是满页
            if (lastVisibleItemPosition == layoutManager.getItemCount() - 1
                    && pageSize >= 40 && null != networkClient) {
                //加载更多
                lastTime = adapter.getLastTime();
                // The tail row's time and sequence keys are sent as the point to page from; while
                // the list is empty both are "0".
                lastSeqNo = adapter.getLastSeqNo();
                networkClient.requestHistory(lastTime, lastSeqNo);
            }
        }
    }

    private String getReqTypeStr() {
        // Any type other than TYPE_ALL and TYPE_BUY maps to "sell".
        return reqType == TYPE_ALL ? "all" : reqType == TYPE_BUY ? "buy" : "sell";
    }

    @Override
    public void onRealDataReceive(List<SparseArray<String>> datas, List<Integer> colors) {
        // Empty pushes and pushes without colors are ignored, since binding reads one color per
        // row from the adapter.
        int itemSize = datas.size();
        if (adapter != null && itemSize >= 1 && !colors.isEmpty()) {
            adapter.prependData(datas, colors);
            // While locked only the inserted range at position 0 is notified; while live the whole
            // list is redrawn.
            if (locked) {
                adapter.notifyItemRangeInserted(0, itemSize);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onHistoryDataReceive(List<SparseArray<String>> datas, List<Integer> colors) {
        if (adapter != null) {
            // pageSize takes the size even of an empty page, so a response with 0 rows ends
            // load-more.
            pageSize = datas.size();
            if (!colors.isEmpty() && !datas.isEmpty()) {
                //判断返回的数据是否接在当前列表最后一条之后
                SparseArray<String> lastItem = datas.get(0);
                // The first row of the page is checked against the current tail; the page is
                // appended only when isNewerThanLast accepts that row, otherwise it is discarded
                // whole.
                if (lastItem != null && isNewerThanLast(lastItem.get(56), lastItem.get(1))) {
                    adapter.appendData(datas, colors);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Returns true when the list is empty (both tail keys "0"). It returns false when either time
     * fails StringUtils2.isDigits. Otherwise it returns true when the tail time is greater than
     * the row's time, or equal to it with a different sequence key. Example: tail time 93005
     * against row time 93002 gives true; equal times with sequence 17 on both sides gives false.
     */
    private boolean isNewerThanLast(String lastDataTime, String lastDataSeq) {
        boolean newData;
        String zeroString = "0";
        String lastTime = adapter.getLastTime();
        String lastSeqNo = adapter.getLastSeqNo();
        if (zeroString.equals(lastTime) && zeroString.equals(lastSeqNo)) {
            newData = true;
        } else if (!StringUtils2.isDigits(lastTime) || !StringUtils2.isDigits(lastDataTime)) {
            newData = false;
        } else {
            long l = Long.valueOf(lastTime);
            long ld = Long.valueOf(lastDataTime);
            if (l > ld || (l == ld && !lastSeqNo.equals(lastDataSeq))) {
                newData = true;
            } else {
                newData = false;
            }
        }
        return newData;
    }

    /**
     * Unlocking from a locked state jumps to position 0 so the newest rows, added while the list
     * was held still, come into view.
     */
    public void lockList(boolean lock) {
        if (locked && !lock) {
            scrollToPosition(0);
        }
        locked = lock;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Must follow onFinishInflate, which creates the layout manager and adapter attached here; the
     * type is set first because onCreateViewHolder reads it.
     */
    public void initList(int type) {
        reqType = type;
        setLayoutManager(layoutManager);
        setAdapter(adapter);
    }

    /**
     * Resets pageSize so load-more is allowed again; clearData resets the tail keys to "0" so the
     * next history page is accepted without comparison.
     */
    public void clearList() {
        pageSize = 40;
        adapter.clearData();
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化网络请求客户端并开始请求
     * @param stockInfo
     */
    public void initNetWorkClient(EQBasicStockInfo stockInfo) {
        pageSize = 40;
        // An existing client is reused, so the stock and type string given when it was created
        // stay in effect until removeNetWorkClient discards it.
        if (null == networkClient) {
            networkClient = new ZbwtNetworkClient(stockInfo, getReqTypeStr());
        }
        networkClient.setDataListener(this);
        networkClient.start();
    }

    /**
     * 停止并移除网络请求客户端
     */
    public void removeNetWorkClient() {
        if (null != networkClient) {
            // The listener is detached and the reference dropped, so the stopped client no longer
            // holds this view, and the next initNetWorkClient builds a fresh client.
            networkClient.stop();
            networkClient.setDataListener(null);
            networkClient = null;
        }
    }

    private int getThemeColor(int colorId) {
        return ThemeManager.getColor(getContext(), colorId);
    }

    /**
     * 根据屏幕宽度计算价格列宽度，得出大字号下可显示的最大字符数，过宽尝试用小字号显示
     */
    private void computePriceWidth() {
        // Fallback price column width, a third of dp_148, used when the screen width is not
        // positive.
        int pricePx = getResources().getDimensionPixelSize(R.dimen.dp_148) / 3;
        int orderViewWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());

        if (ScreenUtils.getScreenWidth(HexinApplication.getInstance()) > 0) {
            // With a known screen width, the price column gets a third of half the screen width
            // minus dp_32.
            pricePx = (orderViewWidth / 2 - getResources().getDimensionPixelSize(R.dimen.dp_32)) / 3;
        }
        // The threshold is how many characters fit if each takes about half the large font size.
        // Example: pricePx 148 and largeFontSize 45 give 148 * 2 / 45 = 6 with integer division,
        // so a 6-character price uses the large font and a 7-character one the small font.
        priceWidthThreshold = pricePx * 2 / largeFontSize;
    }

    /**
     * 买入或卖出列表的条目
     */
    class DoubleItemViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;

        DigitalTextView priceView;

        TextView volumeView;

        public DoubleItemViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.zbwt_double_item_time);
            priceView = itemView.findViewById(R.id.zbwt_double_item_price);
            volumeView = itemView.findViewById(R.id.zbwt_double_item_shou);
        }

        /**
         * Key 0 fills the time, key 13 the volume and key 10 the price; a null price counts as
         * length 0 and so gets the large font.
         */
        public void bind(SparseArray<String> data, int color) {
            if (null != data) {
                timeView.setText(data.get(0));
                volumeView.setText(data.get(13));
                String text = data.get(10);
                if (priceWidthThreshold >= (text == null ? 0 : text.length())) {
                    priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeFontSize);
                } else {
                    priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallFontSize);
                }
                priceView.setText(text);
                timeView.setTextColor(getThemeColor(R.color.gray_666666));
                volumeView.setTextColor(getThemeColor(R.color.gray_323232));
                priceView.setTextColor(HexinUtils.getTransformedQHColor(getContext(), color));
            }
        }
    }

    /**
     * 全部列表的条目，带买卖方向
     */
    class SingleItemViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;

        TextView buySellView;

        TextView volumeView;

        DigitalTextView priceView;

        public SingleItemViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.zbwt_single_item_time);
            buySellView = itemView.findViewById(R.id.zbwt_single_item_buysell);
            volumeView = itemView.findViewById(R.id.zbwt_single_item_shou);
            priceView = itemView.findViewById(R.id.zbwt_single_item_price);
        }
        /**
         * Key 12 equal to "1" marks a buy shown in red; any other value is shown as a sell in
         * green.
         */
        public void bind(SparseArray<String> data, int color) {
            if (null != data) {
                timeView.setText(data.get(0));
                volumeView.setText(data.get(13));
                priceView.setText(data.get(10));
                if (data.get(12).equals("1")) {
                    buySellView.setText("买");
                    buySellView.setTextColor(getThemeColor(R.color.red_E93030));
                } else {
                    buySellView.setText("卖");
                    buySellView.setTextColor(getThemeColor(R.color.green_009900));
                }

                timeView.setTextColor(getThemeColor(R.color.gray_666666));
                volumeView.setTextColor(getThemeColor(R.color.gray_323232));
                priceView.setTextColor(HexinUtils.getTransformedQHColor(getContext(), color));
            }
        }
    }

    /**
     * 数据适配器
     */
    class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Parallel lists: index i of items and itemTypes describe the same row, so every insertion
         * adds to both at the same end. Both stay null until the first insertion or clear.
         */
        List<SparseArray<String>> items;
        List<Integer> itemTypes;

        /**
         * Keys 56 and 1 of the last row, used as its time and sequence; "0" for both marks an
         * empty list.
         */
        private String lastTimeKey = "0";

        private String lastSeqKey = "0";

        private DataAdapter() {
        }

        /**
         * 每次前插数据时调用
         * @param data
         */
        public void prependData(List<SparseArray<String>> data, List<Integer> types) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(0, data);

            if (itemTypes == null) {
                itemTypes = new ArrayList<>();
            }
            itemTypes.addAll(0, types);
            // Tail keys are recomputed after a prepend too, because prepending into an empty list
            // sets the tail.
            updateLastKeys();
        }

        /**
         * 每次后插入数据时调用
         */
        public void appendData(List<SparseArray<String>> data, List<Integer> types) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(data);

            if (itemTypes == null) {
                itemTypes = new ArrayList<>();
            }
            itemTypes.addAll(types);
            updateLastKeys();
        }

        /**
         * 清空数据源时调用
         */
        public void clearData() {
            items = new ArrayList<>();
            itemTypes = new ArrayList<>();
            updateLastKeys();
        }

        /**
         * 根据列表最后一条数据更新当前时间和编号
         */
        private void updateLastKeys() {
            // An empty or never-filled list falls back to "0" for both keys, which isNewerThanLast
            // treats as empty.
            if (items != null && !items.isEmpty()) {
                SparseArray<String> lastItem = items.get(items.size() - 1);
                lastTimeKey = lastItem.get(56);
                lastSeqKey = lastItem.get(1);
            } else {
                lastTimeKey = "0";
                lastSeqKey = "0";
            }
        }

        /**
         * 获取到列表当前最后一条的时间
         */
        public String getLastTime() {
            return lastTimeKey;
        }

        /**
         * 获取到列表当前最后一条编号
         */
        public String getLastSeqNo() {
            return lastSeqKey;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            // viewType is ignored; reqType alone picks the layout with a buy/sell column for
            // TYPE_ALL, or the buy-or-sell layout otherwise.
            int layoutId = reqType == TYPE_ALL ? R.layout.view_level2_zbwt_single_list_item : R.layout.view_level2_zbwt_double_list_item;
            View view = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
            viewHolder = reqType == TYPE_ALL ? new SingleItemViewHolder(view) : new DoubleItemViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Guards binding before any data exists.
            if (items == null || items.isEmpty()) {
                return;
            }
            if (holder instanceof SingleItemViewHolder) {
                ((SingleItemViewHolder) holder).bind(items.get(position), itemTypes.get(position));
            }
            if (holder instanceof DoubleItemViewHolder) {
                ((DoubleItemViewHolder) holder).bind(items.get(position), itemTypes.get(position));
            }

            SparseArray<String> item = items.get(position);
            View itemView = holder.itemView;
            // A new listener is set on every bind, so it captures the row now at this position.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks act only while FlashOrderManager is active and the price at key 10
                    // passes StringUtils2.isNumber. The row then shows the click color for
                    // ITEM_CLICK_TIME milliseconds and the price goes to the flash order manager.
                    if (item != null && FlashOrderManager.getInstance().isActive()) {
                        String price = item.get(10);
                        if (StringUtils2.isNumber(price)) {
                            itemView.setBackgroundColor(getThemeColor(R.color.item_click));
                            FlashOrderManager.getInstance().setPrice(price);
                            UiThreadHelper.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    itemView.setBackgroundColor(Color.TRANSPARENT);
                                }
                            }, ITEM_CLICK_TIME);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            int size = 0;
            if (items != null) {
                size = items.size();
            }
            return size;
        }
    }
}
