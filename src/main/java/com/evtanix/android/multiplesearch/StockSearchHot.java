/*
 * Shows up to four hot-searched stocks in a two-column grid, each with a rank badge, a name and a
 * reason, and opens the quote page on tap. show first uses the list held in memory or read from a
 * cache file, then asks the main-thread handler for a network fetch. The fetch is debounced by
 * 100ms and runs on ThreadPool; the response is parsed on that worker, and the grid update is
 * posted back to the main thread. Each result replaces the in-memory list and rewrites the cache
 * file. The spacer bar's visibility follows the bound StockSearchHistory.
 */
package com.evtanix.android.multiplesearch;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.AppContextHolder;
import unnamed.FundPageHelper;
import unnamed.HotStockItem;
import unnamed.HttpClient2;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.OnJumpPageListener;
import unnamed.SearchConfig;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.ThreadPool;

/**
 * 股票搜索中热搜列表
 */

public class StockSearchHot extends LinearLayout {
    private TextView titleText;
    private GridRecyclerView itemGrid;
    private View spaceBar;
    private StockSearchHistory historyView;
    private OnJumpPageListener jumpListener;

    /**
     * Badge colors by rank: the first three positions use the first three entries, and every later
     * position uses the last.
     */
    private static final int[] HOT_COLORS = {R.color.red_E93030, R.color.orange_FF801A, R.color.yellow_FEA31E, R.color.gray_CCCCCC};
    /**
     * Holds eight values, an x and a y radius for each of the four corners, as RoundRectShape
     * expects; null inset and inner radii give a solid filled shape.
     */
    private static final float[] CORNER_RADII = {4.0f, 4.0f, 4.0f, 4.0f, 4.0f, 4.0f, 4.0f, 4.0f};
    /**
     * Becomes true only on the main thread after a response parses to a non-empty list; until
     * then, show and refreshView keep scheduling requests.
     */
    private boolean loaded = false; //标记是否已网络获取到热搜数据

    //为添加圆角而来
    private RoundRectShape cornerShape = new RoundRectShape(CORNER_RADII, null, null);

    /**
     * Holds at most four items and is filled from the cache file while it is empty.
     */
    private List<HotStockItem> cacheList = new ArrayList<>();

    /**
     * Message 0 starts a fetch: the URL comes from resources, and the request and parseHotResult
     * both run on a ThreadPool worker, so every view change must be posted back to this handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0) {
                final String url = HexinApplication.getInstance().getResources().getString(R.string.hot_stock_search_url);
                Logger2.info("MTS_StockHot", "req_send url: " + url);
                ThreadPool.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        String result = HttpClient2.newRequest().url(url).withContext(AppContextHolder.getContext()).executeForString();
                        parseHotResult(result);
                    }
                });
            }
        }

    };

    public StockSearchHot(Context context) {
        super(context);
    }

    public StockSearchHot(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockSearchHot(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpaceBarVisibility(int v) {
        if(spaceBar != null) {
            spaceBar.setVisibility(v);
        }
    }

    public void bindHistoryView(StockSearchHistory history) {
        historyView = history;
    }
    /**
     * Cached items appear at once when present. A fetch is scheduled while no network result has
     * arrived or the cache is empty. With no cache and no result, the view keeps whatever
     * visibility it had.
     */
    public void show() {
        if(historyView != null) {
            setSpaceBarVisibility(historyView.getVisibility());
        }
        List<HotStockItem> hots = getCacheStr();
        if(hots != null && !hots.isEmpty()) {
            itemGrid.setDataList(hots);
            setVisibility(VISIBLE);
        }

        if(!loaded || hots == null || hots.isEmpty()) {//当缓存为空时，从网络尝试重新拉取数据
            scheduleRequest();
        }
    }

    public void onThemeChange() {
        updateColors();
        itemGrid.refreshView();
    }

    /**
     * Unlike show, this leaves the grid alone; it only retries the fetch while none has succeeded
     * and syncs the spacer.
     */
    public void refreshView() {
        //当首次未拉取到热搜关键词时，尝试再从网络拉取一次
        if(!loaded) {
            scheduleRequest();
        }

        if(historyView != null) {
            setSpaceBarVisibility(historyView.getVisibility());
        }
    }

    public void setOnJumpPageListener(OnJumpPageListener l) {
        jumpListener = l;
    }

    /**
     * 缓存热搜列表，并将原始结果写入本地文件
     */
    private void cacheHotList(String resultStr, final List<HotStockItem> list){
        // Runs on the background thread; cacheList is replaced on the main thread, where
        // getCacheStr reads it, and the list already handed to the grid is left untouched.
        handler.post(new Runnable() {
            @Override
            public void run() {
                cacheList = new ArrayList<>(list);
            }
        });
        // The full response string is written rather than the trimmed list, so getCacheStr trims
        // to four again when it reads.
        SearchConfig.writeCacheFile("multiple_search_hot_stock.txt", resultStr);
    }

    //获得本地缓存的热搜列表
    private List<HotStockItem> getCacheStr() {
        if(cacheList.isEmpty()) {
            String json = SearchConfig.readCacheFile("multiple_search_hot_stock.txt");
            if(TextUtils.isEmpty(json)) {
                return null;
            }
            List<HotStockItem> ret = JsonUtils.parseList(json, HotStockItem.class);
            if(ret == null || ret.isEmpty()) {
                return null;
            }
            if(ret.size() <= 4) {
                cacheList.addAll(ret);
            } else {
                cacheList.addAll(ret.subList(0, 4));
            }
        }

        return cacheList;
    }

    /**
     * Dropping the pending message makes calls inside the window collapse: show followed by
     * refreshView 50ms later sends one request, 100ms after the later call.
     */
    private void scheduleRequest() {
        //100ms dulation-window to avoid repeatly network requests..
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Runs on the worker thread. An empty response or an empty parse returns without setting
     * loaded, so the next show or refreshView retries.
     */
    private void parseHotResult(String result){
        if(TextUtils.isEmpty(result)) {
            Logger2.info("MTS_StockHot", "result string is empty");
            return;
        }

        final List<HotStockItem> list = JsonUtils.parseList(result, HotStockItem.class);
        if(list == null || list.isEmpty()) {
            Logger2.info("MTS_StockHot", "gson result is empty");
            return;
        }

        Logger2.info("MTS_StockHot", "gson result: " + result);
        Logger2.info("MTS_StockHot", "gson result size: " + list.size());


        final List<HotStockItem> hots = new ArrayList<>();
        //仅取4个，显示成2行
        if(list.size() <= 4) {
            hots.addAll(list);
        } else {
            hots.addAll(list.subList(0, 4));
        }
        //UI 更新放到主线程的 handler 中处理
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                itemGrid.setDataList(hots);
                setVisibility(VISIBLE);
            }
        });

        //更新本地缓存的热搜词
        cacheHotList(result, hots);
    }

    private void updateColors() {
        titleText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        spaceBar.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        spaceBar = findViewById(R.id.stock_search_hot_space);

        titleText = (TextView) findViewById(R.id.stock_search_hot_text);

        itemGrid = (GridRecyclerView) findViewById(R.id.stock_search_hot_items);

        // Two columns with 8dp padding around each cell; colors are set once here and again on
        // each theme change.
        int space = getResources().getDimensionPixelSize(R.dimen.dp_8);
        Rect rect = new Rect(space, space, space, space);
        itemGrid.setSpanCount(2)
                .setItemSpace(rect)
                .setCustomAdapter(new SimpleRecyclerAdapter(R.layout.multiple_search_stock_hot_item) {
                    @Override
                    public SimpleRecyclerHolder createHolder(View itemView) {
                        return newHolder(itemView);
                    }

                    public HotHolder newHolder(View itemView) {
                        return new HotHolder(itemView);
                    }
                });

        //update text colors
        updateColors();

    }

    class HotHolder extends SimpleRecyclerHolder<HotStockItem> {
        private TextView numText;
        private TextView nameText;
        private TextView reasonText;

        private View itemView;

        HotHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            numText = (TextView) this.itemView.findViewById(R.id.hot_num);
            nameText = (TextView) this.itemView.findViewById(R.id.hot_stock_name);
            reasonText = (TextView) this.itemView.findViewById(R.id.hot_reason);
        }

        @Override
        public void bind(HotStockItem t, int position) {
            if (t != null) {

                // A new drawable on every bind lets each badge keep its own fill color while all
                // badges share one corner shape; for example, position 1 gets the second color and
                // shows 2, and position 3 gets the last color.
                ShapeDrawable cornerBg = new ShapeDrawable(cornerShape);
                cornerBg.getPaint().setStyle(Paint.Style.FILL);

                if(position < HOT_COLORS.length -1) {
                    cornerBg.getPaint().setColor(ThemeUtils.getColor(getContext(), HOT_COLORS[position]));
                } else {
                    cornerBg.getPaint().setColor(ThemeUtils.getColor(getContext(), HOT_COLORS[HOT_COLORS.length - 1]));
                }

                final int finalPosition = position + 1;
                numText.setText(String.valueOf(finalPosition));
                numText.setBackground(cornerBg);

                nameText.setText(t.stockName);
                nameText.setTextColor(ThemeUtils.getColor(StockSearchHot.this.getContext(), R.color.gray_323232));
                reasonText.setText(t.reason);
                reasonText.setTextColor(ThemeUtils.getColor(StockSearchHot.this.getContext(), R.color.gray_999999));
                final EQBasicStockInfo stock = new EQBasicStockInfo(t.stockName, t.stockCode, t.market);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stock is recorded in the search log before the page opens, and the
                        // 1-based rank is passed for statistics.
                        MiddlewareProxy.recordSearchLog(stock);
                        openStock(stock, finalPosition);
                    }
                });
            }
        }
    }

    /**
     * Follows the same flow as the history view: it returns on an empty code or market, sends
     * funds to the fund page by showcode, and swaps the page id for one specific code and market
     * pair. The listener is told before the action runs.
     */
    private void openStock(EQBasicStockInfo info, int position) {
        if (TextUtils.isEmpty(info.mStockCode) || TextUtils.isEmpty(info.mMarket)) {
            // 查询跳转代码为空时禁止跳转
            return ;
        }

        if (info.isCWFund()) {
            logStockClick(position, true, 2205, info.mStockCode);
            FundPageHelper.gotoFundPage(info.getMoreParamValue("showcode", ""));
            return;
        }
        ActionRequest action = ActionFactory.createStockAction(2205, info.mMarket);

        if (TextUtils.equals(info.mStockCode, "899001") && TextUtils.equals(info.mMarket, String.valueOf(120))) {
            action = ActionFactory.createStockAction(2225, info.mMarket);
        }
        if(jumpListener != null) {
            jumpListener.onJumpPage(info);
        }
        logStockClick(position, false,2205, info.mStockCode);
        EQGotoParam gotoParam = new EQGotoParam(1, new EQBasicStockInfo(info.mStockName, info.mStockCode, info.mMarket));
        gotoParam.setUsedForAll();
        action.setGotoParam(gotoParam);

        MiddlewareProxy.executorAction(action);
    }

    /**
     * The stat id is the hot prefix plus the rank, for example "<prefix>.hot.1" for the top cell.
     * The stat object is always "stock_" plus the code; funds add ".fund" with a plain event,
     * while others send a jump event with the page id and code.
     */
    private void logStockClick(int position, boolean isFund, int hangqingId, String stockCode) {
        String cbas = getCabsPrefix() + position;
        StatisticsUtil.setStatObject("stock_" + stockCode);
        if(isFund) {
            //基金使用特殊的cab
            cbas += ".fund";
            StatisticsUtil.sendCbas(cbas, true);
        } else {
            StatisticsUtil.sendJumpCbas(cbas, hangqingId, null, true, stockCode);
        }


    }

    /**
     * Built from the first entry of SearchConfig.CBAS_PREFIXES and shared by all hot-list stat
     * ids.
     */
    private String getCabsPrefix() {
        return SearchConfig.CBAS_PREFIXES[0] + ".hot.";
    }
}
