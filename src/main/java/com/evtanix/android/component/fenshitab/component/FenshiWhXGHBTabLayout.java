/*
 * Shows a paged list of table rows in a RecyclerView and switches between that list, an empty-data
 * view and a no-network view. onForeground sizes the list, applies theme colors, finds the
 * enclosing scroll view and creates a fallback runnable that shows the empty view. request sends
 * the query and schedules that fallback for 3 seconds later, and receive cancels it. A table reply
 * is copied into a row-by-column string grid, then posted to the UI thread, where the list is
 * shown and the adapter updated. Reaching the last fully visible row while idle grows pageSize by
 * 20 and requests again, and tapping a row opens a detail page for it.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionFactory;
import unnamed.ComponentCallback;
import unnamed.DataStruct;
import unnamed.DimenUtil;
import unnamed.NetworkUtils2;
import unnamed.ParamComponent;
import unnamed.PageLifecycle;
import unnamed.RequestIds;
import unnamed.ScreenUtils;
import unnamed.StatisticsUtil;
import unnamed.UiThreadHelper;

public class FenshiWhXGHBTabLayout extends LinearLayout implements ComponentCallback, ParamComponent, PageLifecycle {
    /**
     * Column ids read from each reply, in the order they fill a row: indexes 0 to 3 go to the
     * name, code, price and change views, and index 4 is passed with 0 and 1 to build the stock
     * info on click. Index 2 also supplies the per-row colors.
     */
    private static final int[] columnIds = new int[]{55, 4, 10, 34313, 34338};
    private LinearLayout titleLayout;
    private View titleDivider;

    private RecyclerView recyclerView;
    private WaihuiAdapter adapter;
    private FenshiOutScrollView outScrollView;

    /**
     * Theme colors filled by applyTheme; bindRow uses index 0 for the name text and index 1 for
     * the code text. It stays null until the first onForeground, and bindRow then falls back to a
     * default color for every view.
     */
    private int[] colors = null;
    /**
     * Row count of the last table received, set even when the reply is then dropped; the scroll
     * listener compares it with pageSize to decide whether to load more.
     */
    private int rowCount = 0;
    /**
     * Rows requested, always starting at row 0; it only grows, by 20 per load-more, so each
     * request fetches the whole list from the top again.
     */
    private int pageSize = 40;

    private EQBasicStockInfo stockInfo = null;

    /**
     * Shows the empty view if no reply cancels it within 3 seconds of request. It is recreated on
     * each onForeground and set to null when there is no network, so request then schedules
     * nothing.
     */
    private Runnable noDataRunnable;

    private DividerItemDecoration divider;

    private ImageView exceptionImage;
    private TextView exceptionMessage;

    private int bigTextSize;
    private int smallTextSize;
    private int maxNameWidth;

    /**
     * Static, so it is shared by all instances: the list height never drops below the largest
     * height adjustHeight has produced so far.
     */
    private static int lastHeight = 0;

    /**
     * -1 means no frame id was supplied, so getFrameid falls back to the current page id.
     */
    private int curFrameid = -1;

    public FenshiWhXGHBTabLayout(Context context) {
        super(context);
    }

    public FenshiWhXGHBTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiWhXGHBTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void receive(DataStruct data) {
        // Any reply, even one that is not a table, cancels the pending empty-view fallback.
        UiThreadHelper.removeCallbacks(noDataRunnable);
        if (data instanceof StuffTableStruct) {
            handleStockData((StuffTableStruct) data);
        } else {
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    showNoData();
                }
            });
        }
    }

    @Override
    public void request() {
        // Always asks from row 0 with the current pageSize; buildRequestParams returns an empty
        // string when the stock info is missing or invalid.
        String params = buildRequestParams(0, pageSize);
        MiddlewareProxy.justAddRequestToBufferForRealdata(getFrameid(), 4018,
                RequestIds.requestIdOf(this), params);
        // Null after onForeground found no network; the no-network view then stays instead of
        // being replaced by the empty view.
        if (noDataRunnable != null) {
            UiThreadHelper.postDelayed(noDataRunnable, 3000);//延时3秒显示空页面
        }
    }

    private int getFrameid() {
        return curFrameid != -1 ? curFrameid : MiddlewareProxy.getCurrentPageId();
    }

    @Override
    public void onRequestRemove() {
        // Uses the same frame id lookup and type as request so the same registered entry is
        // removed, then frees the request id.
        MiddlewareProxy.removeRequestStruct(getFrameid(), 4018, this);
        RequestIds.releaseRequestId(RequestIds.requestIdOf(this));

    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String value) {
        return 0;
    }

    /**
     * Title views become INVISIBLE, so they keep their space, while the list is GONE. Runs on the
     * UI thread, either via the post in receive or via the delayed fallback.
     */
    private void showNoData() {
        titleLayout.setVisibility(INVISIBLE);
        titleDivider.setVisibility(INVISIBLE);
        recyclerView.setVisibility(GONE);

        exceptionImage.setVisibility(VISIBLE);
        exceptionMessage.setVisibility(VISIBLE);

        exceptionImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
        exceptionMessage.setTextColor(getThemeColor(R.color.gray_666666));
        exceptionMessage.setText(R.string.fenshi_qh_list_no_data);
    }

    /**
     * Same layout switch as showNoData with the network-error image and text; onForeground calls
     * it directly when offline.
     */
    private void showNoNetwork() {
        titleLayout.setVisibility(INVISIBLE);
        titleDivider.setVisibility(INVISIBLE);
        recyclerView.setVisibility(GONE);

        exceptionImage.setVisibility(VISIBLE);
        exceptionMessage.setVisibility(VISIBLE);

        exceptionImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.error_net));
        exceptionMessage.setTextColor(getThemeColor(R.color.gray_666666));
        exceptionMessage.setText(R.string.fenshi_qh_list_no_network);
    }

    /**
     * Only views that are not already visible are changed; the exception image and text are hidden
     * every time.
     */
    private void showContent() {
        if (titleLayout.getVisibility() != VISIBLE) {
            titleLayout.setVisibility(VISIBLE);
        }
        if (titleDivider.getVisibility() != VISIBLE) {
            titleDivider.setVisibility(VISIBLE);
        }

        if (recyclerView.getVisibility() != VISIBLE) {
            recyclerView.setVisibility(VISIBLE);
        }

        exceptionImage.setVisibility(GONE);
        exceptionMessage.setVisibility(GONE);
    }

    /**
     * Fills values[row][column] in columnIds order; for example, 3 rows give a 3 x 5 grid. A
     * missing column or any empty cell drops the whole reply without touching the UI. A reply with
     * zero rows also changes nothing on screen, and since receive already cancelled the fallback,
     * the current view stays.
     */
    private void handleStockData(StuffTableStruct stuffTableStruct) {
        rowCount = stuffTableStruct.getRow();
        if (rowCount > 0) {
            final String[][] values = new String[rowCount][columnIds.length];
            for (int i = 0; i < columnIds.length; i++) {
                String[] data = stuffTableStruct.getData(columnIds[i]);
                if (data == null) {
                    return;
                }
                for (int j = 0; j < rowCount; j++) {
                    if (TextUtils.isEmpty(data[j])) {
                        return;
                    }
                    values[j][i] = data[j];
                }
            }

            // Per-row colors of the third requested column; bindRow converts each one for the
            // price and change views of that row.
            final int[] ints = stuffTableStruct.getDataColor(columnIds[2]);
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    // The adapter is null only before onFinishInflate.
                    if (adapter != null) {
                        showContent();//获取数据成功，才显示
                        adapter.updateData(values, ints);
                    }
                }
            });
        }
    }

    /**
     * Each key is preceded by CRLF; for start 0 and count 40 the result is
     * "\r\nstartrow=0\r\nrowcount=40\r\nmarketcode=<market>\r\nstockcode=<code>".
     */
    private String buildRequestParams(int start, int count) {
        if (stockInfo == null || !stockInfo.isMarketIdValiable() ||
                TextUtils.isEmpty(stockInfo.mStockCode)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("\r\nstartrow=").append(start);
        sb.append("\r\nrowcount=").append(count);
        sb.append("\r\nmarketcode=").append(stockInfo.mMarket);
        sb.append("\r\nstockcode=").append(stockInfo.mStockCode);
        return sb.toString();
    }

    @Override
    public void parseRuntimeParam(EQParam paramEnties) {
        // Only EQBasicStockInfo values are kept; any other value leaves the previous stock in
        // place.
        Object value = paramEnties.getValue();
        if (value instanceof EQBasicStockInfo) {
            stockInfo = (EQBasicStockInfo) value;
        }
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

    private int getThemeColor(int colorId) {
        return ThemeManager.getColor(getContext(), colorId);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        recyclerView = (RecyclerView) findViewById(R.id.tab_inner_list_xghb);
        adapter = new WaihuiAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setAutoMeasureEnabled(false);
        recyclerView.setLayoutManager(manager);

        setupScrollListener();
        // applyTheme sets this divider's drawable again, so the list divider follows theme
        // changes.
        divider = new DividerItemDecoration(getContext(), manager.getOrientation());
        divider.setDrawable(getResources().getDrawable(
                ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_qh_tab_list_divider)));
        recyclerView.addItemDecoration(divider);

        titleDivider = findViewById(R.id.tab_inner_title_divide);
        titleLayout = (LinearLayout) findViewById(R.id.tab_inner_xghb_title_layout);

        exceptionImage = (ImageView) findViewById(R.id.exception_img);
        exceptionMessage = (TextView) findViewById(R.id.exception_msg);

        // bindRow shrinks a name to smallTextSize when its length times bigTextSize reaches
        // maxNameWidth.
        bigTextSize = getResources().getDimensionPixelSize(R.dimen.font_34);
        smallTextSize = getResources().getDimensionPixelSize(R.dimen.font_24);
        maxNameWidth = getResources().getDimensionPixelSize(R.dimen.dp_108);
    }

    /**
     * Load-more: when scrolling stops with the last item fully visible and the last reply filled
     * the page, 20 more rows are requested and flushed at once. For example, pageSize 40 with
     * rowCount 40 passes (40 <= 40) and asks for 60 rows; rowCount 35 means the list is complete
     * and nothing is sent.
     */
    private void setupScrollListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                // The cast relies on the LinearLayoutManager set in onFinishInflate.
                LinearLayoutManager llm = (LinearLayoutManager) lm;
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && llm.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1) {
                    if (pageSize <= rowCount) {
                        pageSize += 20;
                        request();
                        MiddlewareProxy.requestFlush(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onForeground() {
        // adjustHeight and applyTheme run on every foreground, so height and theme colors are
        // refreshed each time the tab is shown.
        adjustHeight();
        applyTheme();

        // Looks up the scroll view from the root view because it is not a child of this layout.
        View scrollView = getRootView().findViewById(R.id.fenshiScroll);
        if (scrollView instanceof FenshiOutScrollView) {
            outScrollView = (FenshiOutScrollView) scrollView;
        }
        // The top button stays hidden while this tab is in the foreground; onBackground shows it
        // again.
        setTopButtonVisible(false);

        noDataRunnable = new Runnable() {
            @Override
            public void run() {
                showNoData();
            }
        };

        //检查网络
        if (!NetworkUtils2.isNetworkConnected(HexinApplication.getInstance())) {
            // Dropping the runnable keeps a later request from replacing the no-network view with
            // the empty view.
            noDataRunnable = null;
            showNoNetwork();
        }
    }

    @Override
    public void onBackground() {
        setTopButtonVisible(true);
        // Cancels the fallback so it cannot fire after the tab has gone to the background.
        UiThreadHelper.removeCallbacks(noDataRunnable);
    }

    /**
     * Acts only when the scroll view's direct parent is a FenshiFrameLayout; otherwise it does
     * nothing.
     */
    private void setTopButtonVisible(boolean visible) {
        if (outScrollView != null && outScrollView.getParent() instanceof FenshiFrameLayout) {
            ((FenshiFrameLayout) outScrollView.getParent()).showTopButton(visible);
        }
    }

    private void applyTheme() {
        TextView xghbTitle = (TextView) titleLayout.findViewById(R.id.tab_inner_title_xghb);
        TextView zxTitle = (TextView) titleLayout.findViewById(R.id.tab_inner_title_zx);
        TextView zdfTitle = (TextView) titleLayout.findViewById(R.id.tab_inner_title_zdf);

        int titleColor = getThemeColor(R.color.gray_999999);
        xghbTitle.setTextColor(titleColor);
        zxTitle.setTextColor(titleColor);
        zdfTitle.setTextColor(titleColor);

        int divideColor = getThemeColor(R.color.weituo_noticeyunying_floatdiv);
        titleDivider.setBackgroundColor(divideColor);
        divider.setDrawable(getResources().getDrawable(
                ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_qh_tab_list_divider)));

        // A new array each time, so a theme switch is picked up by rows bound after the next
        // onForeground.
        colors = new int[4];
        colors[0] = getThemeColor(R.color.gray_323232);
        colors[1] = getThemeColor(R.color.gray_999999);
        colors[2] = getThemeColor(R.color.red_E93030);
        colors[3] = getThemeColor(R.color.green_009900);
    }

    /**
     * Takes the view's minimum height, or, when none is set, computes one from the screen and
     * writes it into this view's layout params. The list then gets that height minus dp_36, but
     * never less than lastHeight; for example, 1500 px minus 108 px gives 1392, and a lastHeight
     * of 1400 raises it to 1400.
     */
    private void adjustHeight() {
        int height;
        // getMinimumHeight exists only from API 16, so older devices use
        // getSuggestedMinimumHeight.
        if (Build.VERSION.SDK_INT >= 16) {
            height = getMinimumHeight();
        } else {
            height = getSuggestedMinimumHeight();
        }
        if (height <= 0) {
            height = getCalculateHeight();//如果未获取到就手动计算
            getLayoutParams().height = height;
        }

        height = Math.max(height - getResources().getDimensionPixelSize(R.dimen.dp_36), lastHeight);
        lastHeight = height;
        recyclerView.getLayoutParams().height = height;
        recyclerView.setLayoutParams(recyclerView.getLayoutParams());

        getLayoutParams().width = LayoutParams.MATCH_PARENT;
        setLayoutParams(getLayoutParams());
    }

    /**
     * Logs a statistics event keyed by the 1-based position (position 0 gives "huobi.1"), then
     * runs an async, silent action with a loading indicator for page 2205 in the item's market,
     * carrying the item as its goto parameter.
     */
    private void openStockDetail(EQBasicStockInfo item, int position) {
        StatisticsUtil.logEvent("huobi." + (position + 1), ActionFactory.getKey(2205, item.mMarket), item, true,
                item.mStockCode);
        ActionFactory pageAction = new ActionFactory(
                1, 2205, (byte) 1, item.mMarket);
        pageAction.setAsync(true);
        pageAction.setShowLoading(true);
        pageAction.setSilent(true);
        pageAction.setGotoParam(new EQGotoParam(1, item));
        MiddlewareProxy.executorAction(pageAction);
    }

    @Override
    public void updateCurFrameid(int frameid) {
        this.curFrameid = frameid;
    }

    /**
     * Screen height minus the title bar, the tab bar plus 2 px, and the bottom bar, all read from
     * dimension resources.
     */
    private int getCalculateHeight() {
        int titleBarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.titlebar_height);
        int bottomHeight = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.stock_bottom_height);
        int tabBarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.fenshi_tabbar_height) + 2;
        return ScreenUtils.getScreenHeight(MiddlewareProxy.getCurrentActivity(), false) - titleBarHeight
                - tabBarHeight - bottomHeight;
    }

    /**
     * Holds the row grid and its own per-row color array; inside it, an unqualified colors refers
     * to that array, not to the outer theme colors.
     */
    class WaihuiAdapter extends RecyclerView.Adapter {
        private String[][] rows;
        private int[] colors;

        private WaihuiAdapter() {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((WaihuiViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        /**
         * Null arguments become empty arrays, so a null values argument shows zero rows;
         * notifyDataSetChanged then rebinds every row.
         */
        public void updateData(String[][] values, int[] ints) {
            rows = new String[0][];
            colors = new int[0];
            if (values != null) {
                rows = values;
            }
            if (ints != null) {
                colors = ints;
            }
            notifyDataSetChanged();
        }

        public WaihuiViewHolder createItemView(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View itemView = inflater.inflate(R.layout.fenshi_tab_xghb_waihui_listitem, parent, false);
            return new WaihuiViewHolder(itemView);
        }

        /**
         * The click listener reads rows when the click happens, so it uses whatever data sits at
         * that position then. It builds the stock info from row columns 0, 1 and 4.
         */
        public void bindItem(WaihuiViewHolder holder, final int position) {
            if (rows != null) {
                holder.bindRow(position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] row = rows[position];
                        EQBasicStockInfo info = new EQBasicStockInfo(row[0], row[1], row[4]);
                        openStockDetail(info, position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return rows == null ? 0 : rows.length;
        }

        class WaihuiViewHolder extends RecyclerView.ViewHolder {
            DigitalTextView nameView;
            DigitalTextView codeView;
            DigitalTextView priceView;
            DigitalTextView changeView;

            public WaihuiViewHolder(View itemView) {
                super(itemView);
                nameView = (DigitalTextView) itemView.findViewById(R.id.xghb_stock_name);
                codeView = (DigitalTextView) itemView.findViewById(R.id.xghb_stock_code);
                priceView = (DigitalTextView) itemView.findViewById(R.id.xghb_stock_zx);
                changeView = (DigitalTextView) itemView.findViewById(R.id.xghb_stock_zdf);
            }

            /**
             * A non-empty name whose length times bigTextSize reaches maxNameWidth gets
             * smallTextSize; for example, 8 characters at 40 px against 300 px gives 320 >= 300.
             * An empty name gets bigTextSize.
             */
            public void bindRow(int position) {
                String[] strings = rows[position];
                int defaultcolor = getThemeColor(R.color.gray_323232);
                if (!TextUtils.isEmpty(strings[0])) {
                    if (strings[0].length() * bigTextSize >= maxNameWidth) {
                        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
                    }
                } else {
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
                }
                nameView.setText(strings[0]);
                codeView.setText(strings[1]);
                priceView.setText(strings[2]);
                changeView.setText(strings[3]);
                // Without theme colors, every view uses the default gray. Otherwise name and code
                // take theme colors 0 and 1, while price and change share this row's converted
                // color, or the default gray when the row has no color entry.
                if (FenshiWhXGHBTabLayout.this.colors == null) {
                    nameView.setTextColor(defaultcolor);
                    codeView.setTextColor(defaultcolor);
                    priceView.setTextColor(defaultcolor);
                    changeView.setTextColor(defaultcolor);
                } else {
                    int color = defaultcolor;
                    if (position < colors.length) {
                        color = HexinUtils.getTransformedQHColor(getContext(), WaihuiAdapter.this.colors[position]);
                    }
                    nameView.setTextColor(FenshiWhXGHBTabLayout.this.colors[0]);
                    codeView.setTextColor(FenshiWhXGHBTabLayout.this.colors[1]);
                    priceView.setTextColor(color);
                    changeView.setTextColor(color);
                }
            }
        }
    }
}
