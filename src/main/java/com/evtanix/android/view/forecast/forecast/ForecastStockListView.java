/*
 * Shows forecast stocks from a ForecastReplyModel as a ListView under a row of titles, with an
 * empty-state panel and a fixed footer. Each row is a StockItem that wraps a stock model, an
 * expanded flag and the last quote received. The adapter draws the rows, and for the expanded one
 * it shows the row's own ForecastStockPage, configured from this view's settings. Tapping a row
 * toggles it and collapses the row expanded before it, then cycles a separate ForecastStockPage
 * whose data receiver stores the quote on the item and redraws the list. onBackground,
 * onForeground and onRemove pause pages, restore the scroll position and release the pages tracked
 * by the adapter.
 */
package com.evtanix.android.view.forecast.forecast;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.DrawableFactory;
import unnamed.JetonDataPacket;
import unnamed.KlineCurveUnit;
import unnamed.RoundCornerDrawable;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.ToastHelper;

/**
 * @Desc 股票列表页面
 */
public class ForecastStockListView extends RelativeLayout {
    // 标题
    private TextView titleFirst;
    private TextView titleZhangfu;
    private TextView titleSimilarity;
    private TextView titlePeriod;
    // 暂无数据文字
    private TextView noDataText;
    // 列表控件
    private ListView stockListView;
    // 数据无页面，当接口无数据或者报错
    private RelativeLayout noDataContainer;
    /**
     * Built by setReplyModel. Null means there is no data, and in that case the adapter reports 0
     * rows.
     */
    private List<StockItem> stockItems;
    /**
     * Created when the field is initialized, so onFinishInflate can attach it right away.
     */
    private StockAdapter adapter = new StockAdapter();

    // 涨幅最大/最小的股票代码
    private String maxProfitStockCode;
    private String minProfitStockCode;

    /**
     * Inflated with no parent and used only by showDetailPage, which configures it for the tapped
     * stock and receives that stock's quote through it.
     */
    private ForecastStockPage stockPage;

    // 合并选区合并的K线条数
    private int selectCount;
    // 选区后的预测条数
    private int nextCount;

    // K线预测天数
    private int predictDay;
    // 接口请求K线条数
    private int requestKlineCount = 0;
    // 页面退后台时记录的首个可见位置，回到前台时滚动到该位置
    private int scrollPosition = -1;

    /**
     * quote starts null and is filled by the receiver set in showDetailPage. Until then, an
     * expanded row starts its page with initWhenNoData instead of setDataBean.
     */
    class StockItem {
        boolean expanded;
        DataParse.ForecastStockModel stock;
        JetonDataPacket quote;

        StockItem(boolean expanded, DataParse.ForecastStockModel stock) {
            this.expanded = expanded;
            this.stock = stock;
        }
    }

    public ForecastStockListView(Context context) {
        super(context);
    }

    public ForecastStockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForecastStockListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));

        LinearLayout listTitle = (LinearLayout) findViewById(R.id.list_title);
        titleFirst = findTextViewById(R.id.title_first);
        titleZhangfu = findTextViewById(R.id.title_zhangfu);
        titleSimilarity = findTextViewById(R.id.title_similarity);
        titlePeriod = findTextViewById(R.id.title_period);
        updateTitleColor();

        stockListView = (ListView) findViewById(R.id.prediction_stock_list);
        stockListView.setAdapter(adapter);

        listTitle.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        stockListView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        stockListView.setFooterDividersEnabled(false);

        noDataContainer = (RelativeLayout) findViewById(R.id.no_data_contain);
        ImageView noDataImg = (ImageView) findViewById(R.id.no_data_img);
        noDataText = findTextViewById(R.id.no_data_tv);
        noDataContainer.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.prediction_background));
        noDataImg.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.hfk_nodata));

        // The null root gives a page with no parent. The root of the forecast_stock_page layout
        // must be a ForecastStockPage, or the cast fails.
        stockPage = (ForecastStockPage) LayoutInflater.from(getContext()).inflate(R.layout.forecast_stock_page, null);
        View divider = findViewById(R.id.stock_list_divider);
        divider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.divider_color));

        // Adds a non-data footer at the end of the list, shown after the last stock row.
        addFollowFooter();
    }

    private void updateTitleColor() {
        int titleColor = ThemeUtils.getColor(getContext(), R.color.gray_999999);
        titleFirst.setTextColor(titleColor);
        titleZhangfu.setTextColor(titleColor);
        titleSimilarity.setTextColor(titleColor);
        titlePeriod.setTextColor(titleColor);
    }

    private void addFollowFooter() {
        TextView resultView = new TextView(getContext());
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        resultView.setPadding(0, padding, 0, padding);
        resultView.setGravity(Gravity.CENTER);
        int textSize = getResources().getDimensionPixelSize(R.dimen.dp_12);
        resultView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        resultView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        resultView.setText(R.string.follow_bottom_message);
        resultView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.prediction_gray_background));
        stockListView.addFooterView(resultView, null, true);
    }

    /**
     * 设置预测天数
     * 
     * @param predictDay
     */
    public void setPredictDay(int predictDay) {
        this.predictDay = predictDay;
        // Before inflation stockPage is null, so only the field is stored; rows still read the
        // field later in getView.
        if (stockPage != null) {
            stockPage.setPredictDay(predictDay);
        }
    }

    /**
     * 设置请求K线的条数
     * 
     * @param requestKlineCount
     */
    public void setRequestKlineCount(int requestKlineCount) {
        this.requestKlineCount = requestKlineCount;
        if (stockPage != null) {
            stockPage.setRequestKlineCount(requestKlineCount);
        }
    }

    /**
     * selectCount and nextCount are read when rows are drawn and rows are tapped, so rows already
     * on screen keep the old values until the next notifyDataSetChanged.
     */
    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public int getNextCount() {
        return nextCount;
    }

    public void setNextCount(int nextCount) {
        this.nextCount = nextCount;
    }

    private TextView findTextViewById(int id) {
        return (TextView) findViewById(id);
    }

    public void setReplyModel(DataParse.ForecastReplyModel replyModel) {
        // A null reply or missing data clears both badge codes and the rows. Data with no stocks
        // keeps the codes but clears the rows. Both cases end in the empty view.
        if (replyModel != null && replyModel.getData() != null) {
            maxProfitStockCode = replyModel.getData().getMaxProfitStockCode();
            minProfitStockCode = replyModel.getData().getMinProfitStockCode();
            List<DataParse.ForecastStockModel> stockList = replyModel.getData().getStockList();
            if (stockList != null && stockList.size() > 0) {
                // A fresh list is built, so every row starts collapsed and earlier quotes and
                // expanded states are dropped.
                stockItems = new ArrayList<>();
                for (int i = 0; i < stockList.size(); i++) {
                    stockItems.add(new StockItem(false, stockList.get(i)));
                }

                stockListView.setVisibility(VISIBLE);
                if (noDataContainer != null && noDataContainer.getVisibility() == VISIBLE) {
                    noDataContainer.setVisibility(GONE);
                }

                // Returns early so the empty view below is shown only when there is no usable
                // stock list.
                adapter.notifyDataSetChanged();
                return;
            } else {
                stockItems = null;
            }
        } else {
            maxProfitStockCode = null;
            minProfitStockCode = null;
            stockItems = null;
        }

        showEmptyView();
    }

    /**
     * 提示前台展示页面
     */
    public void onForeground() {
        // Restores the first visible row saved by onBackground, then redraws so that expanded rows
        // register and configure their pages again.
        if (scrollPosition >= 0) {
            stockListView.setSelection(scrollPosition);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 提示停止刷新页面
     */
    public void onBackground() {
        // Pauses the inline pages of expanded rows, then the separate detail page, then saves the
        // scroll position for onForeground.
        adapter.pauseAllPages();
        stockPage.onBackGround();
        scrollPosition = stockListView.getFirstVisiblePosition();
    }

    /**
     * 提示前台删除页面，释放内存
     */
    public void onRemove() {
        // releaseAllPages calls onRemove only on pages that report they are in the foreground, but
        // it empties the tracking set in every case.
        stockPage.onRemove();
        adapter.releaseAllPages();
    }

    // 展示无数据空白页
    private void showEmptyView() {
        // Used for a null reply, missing data, or a null or empty stock list.
        stockListView.setVisibility(GONE);
        noDataContainer.setVisibility(VISIBLE);
        noDataText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
    }

    class ViewHolder {
        LinearLayout container;
        TextView nameView;
        TextView codeView;
        TextView descView;
        TextView changeView;
        TextView similarView;
        TextView startDateView;
        TextView endDateView;
        ForecastStockPage pageView;
        View dividerView;
    }

    class StockAdapter extends BaseAdapter {
        /**
         * Pages of rows drawn as expanded. Because row views are reused, one page object can move
         * between rows; it is added on an expanded draw and removed on a collapsed one.
         */
        private Set<ForecastStockPage> openPages = new HashSet<>();
        /**
         * Position of the row most recently expanded by a tap. It starts at 0, which is harmless
         * because all rows start collapsed.
         */
        private int expandedIndex = 0;

        @Override
        public Object getItem(int i) {
            return getStockItem(i);
        }

        @Override
        public int getCount() {
            return stockItems != null ? stockItems.size() : 0;
        }

        public StockItem getStockItem(int index) {
            return stockItems != null ? stockItems.get(index) : null;
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so row identity is tracked only by position.
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (view == null) {
                // Inflated with no parent only when no reused view is passed in; reused views get
                // their holder back from the tag.
                view = LayoutInflater.from(getContext()).inflate(R.layout.prediction_stock_item_up, null);
                holder = new ViewHolder();
                holder.container = (LinearLayout) view.findViewById(R.id.stock_list_item_uplayout);
                holder.nameView = (TextView) view.findViewById(R.id.stockname);
                holder.codeView = (TextView) view.findViewById(R.id.stockcode);
                holder.descView = (TextView) view.findViewById(R.id.stock_desc);
                holder.changeView = (TextView) view.findViewById(R.id.zhangfu);
                holder.similarView = (TextView) view.findViewById(R.id.similar);
                holder.startDateView = (TextView) view.findViewById(R.id.start_date);
                holder.endDateView = (TextView) view.findViewById(R.id.end_date);
                holder.pageView = (ForecastStockPage) view.findViewById(R.id.stock_page);
                holder.dividerView = view.findViewById(R.id.divider);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.dividerView.setBackgroundColor(
                    ThemeManager.getColor(getContext(), R.color.divider_color));
            // The divider is hidden on the last stock row, which sits directly above the footer.
            if (i == getCount() - 1) {
                holder.dividerView.setVisibility(GONE);
            } else {
                holder.dividerView.setVisibility(VISIBLE);
            }

            final StockItem item = getStockItem(i);
            if (item != null && item.stock != null) {
                // 预测涨幅最大/最小
                if (TextUtils.equals(item.stock.getStockCode(), maxProfitStockCode)) {
                    int maxColor = ThemeManager.getColor(getContext(), R.color.prediction_select_desc);
                    int radius = getResources().getDimensionPixelOffset(R.dimen.dp_2);
                    RoundCornerDrawable bgDrawable = DrawableFactory.createRoundDrawable(Color.TRANSPARENT, radius,
                            maxColor, 1);
                    holder.descView.setVisibility(VISIBLE);
                    holder.descView.setBackgroundDrawable(bgDrawable);
                    holder.descView.setTextColor(maxColor);
                    holder.descView.setText(R.string.prediction_max);
                } else {
                    if (TextUtils.equals(item.stock.getStockCode(), minProfitStockCode)) {
                        int minColor = ThemeUtils.getColor(getContext(), R.color.prediction_select_desc);
                        int radius = getResources().getDimensionPixelOffset(R.dimen.dp_2);
                        RoundCornerDrawable bgDrawable = DrawableFactory.createRoundDrawable(Color.TRANSPARENT, radius,
                                minColor, 1);
                        holder.descView.setVisibility(VISIBLE);
                        holder.descView.setBackgroundDrawable(bgDrawable);
                        holder.descView.setTextColor(minColor);
                        holder.descView.setText(R.string.prediction_min);
                    } else {
                        holder.descView.setVisibility(GONE);
                    }
                }

                int codeColor = ThemeUtils.getColor(getContext(), R.color.hangqing_table_stockcode_color);
                int textColor = ThemeUtils.getColor(getContext(), R.color.text_dark_color);

                holder.nameView.setText(item.stock.getStockName());
                holder.nameView.setTextColor(textColor);
                holder.codeView.setText(item.stock.getStockCode());
                holder.codeView.setTextColor(codeColor);
                // The gain is formatted first, and its color is then chosen from the formatted
                // text.
                String change = ToastHelper.formatGain(item.stock.getIntervalGain());
                holder.changeView.setText(change);
                holder.changeView.setTextColor(ToastHelper.getGainColor(getContext(), change));
                holder.similarView.setText(ToastHelper.formatSimilarity(item.stock.getSimilarityDegree()));
                holder.similarView.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
                holder.startDateView.setText(ToastHelper.formatDate(item.stock.getSimilarStartTime()));
                holder.startDateView.setTextColor(textColor);
                holder.endDateView.setText(ToastHelper.formatDate(item.stock.getSimilarEndTime()));
                holder.endDateView.setTextColor(textColor);

                // 页面展开的时候
                if (item.expanded) {
                    // A page is tracked only while its row is drawn expanded, which is what
                    // pauseAllPages and releaseAllPages go through.
                    openPages.add(holder.pageView);
                    holder.pageView.setVisibility(VISIBLE);
                    holder.pageView.setSelectCount(selectCount);
                    holder.pageView.setNextCount(nextCount);
                    holder.pageView.setStockModel(item.stock);
                    holder.pageView.setPredictDay(predictDay);
                    holder.pageView.setRequestKlineCount(requestKlineCount);
                    // The page width is the list width minus a dp_16 margin on each side; e.g.
                    // 1080px with dp_16 = 48px gives 984px.
                    holder.pageView.setPageWidth(ForecastStockListView.this.getMeasuredWidth() -
                            getResources().getDimensionPixelOffset(R.dimen.dp_16) * 2);
                    // Until the detail page's receiver stores a quote, the inline page starts
                    // empty.
                    if (item.quote == null) {
                        holder.pageView.initWhenNoData();
                    } else {
                        holder.pageView.setDataBean(item.quote);
                    }
                } else {
                    // 页面折叠起来的时候
                    holder.pageView.onBackGround();
                    openPages.remove(holder.pageView);
                    holder.pageView.setVisibility(GONE);
                }

                // 列表点击事件
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EQBasicStockInfo stockInfo = new EQBasicStockInfo(item.stock.getStockName(),
                                item.stock.getStockCode(), item.stock.getMarketId());
                        StatParam param = StatisticsUtil.getStatParam();
                        if (param != null) {
                            param.setTarget("stock_" + item.stock.getStockCode());
                        }
                        if (item.expanded) {
                            // Event labels use the 1-based position; e.g. the top row sends
                            // "fold.1" or "unfold.1".
                            StatisticsUtil.sendClickEvent(1, "fold." + (i + 1), stockInfo, true);
                            holder.pageView.onBackGround();
                            holder.pageView.setVisibility(GONE);
                            item.expanded = false;
                        } else {
                            StatisticsUtil.sendClickEvent(1, "unfold." + (i + 1), stockInfo, true);
                            item.expanded = true;
                            // Remove previous.
                            if (expandedIndex != i) {
                                if (expandedIndex < stockItems.size()) {
                                    stockItems.get(expandedIndex).expanded = false;
                                }
                                expandedIndex = i;
                            }
                            // Sets up the separate detail page for this stock; its receiver later
                            // supplies the quote that the inline page shows.
                            showDetailPage(item);
                        }
                        // Redraws every row so the changed flags show up as pages shown or hidden.
                        notifyDataSetChanged();
                    }
                });
            }
            return view;
        }

        /**
         * 后台所有打开的页面
         */
        public void pauseAllPages() {
            // Pauses the pages but keeps them tracked; onForeground redraws the rows, which
            // re-adds the expanded ones.
            for (ForecastStockPage page : openPages) {
                page.onBackGround();
            }
        }

        /**
         * 删除掉所有的页面
         */
        public void releaseAllPages() {
            for (ForecastStockPage page : openPages) {
                if (page.isOnForeground()) {
                    page.onRemove();
                }
            }
            openPages.clear();
        }

        /**
         * Only selectCount, nextCount, width and stock are set here; predictDay and
         * requestKlineCount reach this page earlier through the outer setters.
         */
        private void showDetailPage(final StockItem item) {
            if (item != null) {
                stockPage.setSelectCount(selectCount);
                stockPage.setNextCount(nextCount);
                stockPage.setPageWidth(ForecastStockListView.this.getMeasuredWidth() -
                        getResources().getDimensionPixelOffset(R.dimen.dp_16) * 2);
                // 股票页面信息
                stockPage.setStockModel(item.stock);
                stockPage.setSelectDataReceive(new KlineCurveUnit.KlineUnitDataReceiver() {
                    @Override
                    public void onDataReceive(JetonDataPacket dataBean) {
                        // Packets without stock info cannot be matched to a row, so they are
                        // ignored.
                        if (dataBean == null || dataBean.getStockInfo() == null) {
                            return;
                        }
                        // The receiver is replaced on each tap, and the code check drops packets
                        // whose stock does not match this item.
                        if (item.stock != null
                                && TextUtils.equals(item.stock.getStockCode(), dataBean.getStockInfo().mStockCode)) {
                            item.quote = dataBean;
                            // Redraws so the expanded row passes the new quote to its inline page
                            // through setDataBean.
                            notifyDataSetChanged();
                        }
                    }
                });

                // Going to the background and then the foreground restarts the page with the stock
                // model just set.
                stockPage.onBackGround();
                stockPage.onForeground();
            }
        }
    }
}
