/*
 * Shows a list of stocks whose price shape resembles a chosen section of one stock's kline; the
 * list is fetched over HTTP and each row can expand into a kline chart. parseRuntimeParam stores
 * the stock and the section bounds and clears any old reply. onForeground then shows loading and
 * calls requestData, which fetches and parses on a background executor and posts the result to
 * updateView on the UI thread. On success, updateView attaches a FormstockTopUnit header and
 * setReplyModel rebuilds stockItems for StockListAdapter. Expanding a row makes bindKline drive
 * the one shared pageContain to fetch kline and tech packets, which are cached per item.
 */
package com.evtanix.android.view.formstock.formlist;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.forecast.forecast.LoadAnimation;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ComponentContainerListener;
import unnamed.JetonDataPacket;
import unnamed.KlineResourceManager;
import unnamed.PageLifecycle;
import unnamed.TitleStruct;
import unnamed.ToastHelper;
import unnamed.CurveTypeChecker;
import unnamed.KlineDataClient;
import unnamed.TechDataClient;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.BackgroundExecutor;
import unnamed.Logger2;
import unnamed.ResourceManager;

/**
 * 形态选股列表页面
 */
public class FormStockListPage extends RelativeLayout implements PageLifecycle, ComponentContainerListener {

    private RelativeLayout loadingContain;

    private LoadAnimation loadAnimation;

    private RelativeLayout failedContain;

    private ImageView failedImage;

    private TextView failedText;

    private ListView listView;

    private TextView retryButton;

    /**
     * Last parsed reply; null means there is no data yet, which makes onForeground request again,
     * and parseRuntimeParam resets it.
     */
    private FormStockDataParse.FormStockDataModel dataModel;

    private TextView titleFirst;

    private TextView titleZhangfu;

    private TextView titleSimilarity;

    private TextView titlePeriod;

    private FormstockTopUnit topUnit;

    private EQParam runtimeParam;

    private EQBasicStockInfo stockInfo;

    private double endTime;

    /**
     * Bar count from the runtime param, passed to each expanded row's chart.
     */
    private int klineCount;

    /**
     * Section bounds and bar count from the runtime param go into the list request URL; the times
     * are truncated to long before formatting.
     */
    private double sectionEndTime;

    private double sectionStartTime;

    private int sectionKlineCount;

    private LinearLayout titleLayout;

    private View dividerView;

    /**
     * List position saved in onBackground and restored in onForeground.
     */
    private int firstVisiblePosition;

    private FormStockPageContain pageContain;

    private boolean requesting = false;

    /**
     * Rows for the adapter, rebuilt by setReplyModel; holds a single item with a null stock when
     * there is nothing to show.
     */
    private List<StockItem> stockItems;

    private StockListAdapter adapter = new StockListAdapter();

    /**
     * Set true only when onForeground finds existing data, which stops onDataReady from
     * re-expanding the first row.
     */
    private boolean fromForeground = false;

    public FormStockListPage(Context context) {
        super(context);
    }

    public FormStockListPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FormStockListPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views must be looked up before applyTheme and bindListeners, since both dereference
        // them.
        loadingContain = (RelativeLayout) findViewById(R.id.loading_contain);
        loadAnimation = (LoadAnimation) findViewById(R.id.forecast_loading);
        failedContain = (RelativeLayout) findViewById(R.id.hfk_failed_contain);
        failedImage = (ImageView) findViewById(R.id.hfk_loadingfailed);
        failedText = (TextView) findViewById(R.id.hfk_failed);
        listView = (ListView) findViewById(R.id.list_view);
        retryButton = (TextView) findViewById(R.id.hfk_retry);
        titleFirst = (TextView) findViewById(R.id.title_first);
        titleZhangfu = (TextView) findViewById(R.id.title_zhangfu);
        titleSimilarity = (TextView) findViewById(R.id.title_similarity);
        titlePeriod = (TextView) findViewById(R.id.title_period);
        titleLayout = (LinearLayout) findViewById(R.id.list_title);
        dividerView = findViewById(R.id.stock_list_divider);
        applyTheme();
        bindListeners();
    }

    private void bindListeners() {
        // Retry hides the failure view and shows loading before requesting again, the same path
        // onForeground takes when there is no data.
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendEvent("ldretry", true);
                failedContain.setVisibility(GONE);
                showLoading();
                requestData();
            }
        });
        // Inflated with no parent and not added to any layout here; bindKline uses it only to
        // fetch data. Creating it at inflate time lets onBackground and onRemove call it
        // unconditionally.
        pageContain = (FormStockPageContain) LayoutInflater.from(getContext()).inflate(R.layout.formstock_curve_page_contain, null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if (topUnit != null) {
                    int top = topUnit.getTop();
                    int height = topUnit.getHeight();
                    // Hides the pinned title row while the header still shows more than 36dp of
                    // itself and the first visible position is the header. For example, with a
                    // 300px header, 36dp at 36px and top -250: 300 - 36 - 250 = 14 >= 0, so the
                    // row stays hidden. At top -270 the sum is -6, so the row appears.
                    if (((height - getResources().getDimensionPixelOffset(R.dimen.dp_36)) + top >= 0) && (i <= 0)) {
                        titleLayout.setVisibility(GONE);
                    } else {
                        titleLayout.setVisibility(VISIBLE);
                    }
                }

            }
        });
    }

    private void hideLoading() {
        loadAnimation.hide();
        loadingContain.setVisibility(GONE);
    }

    private void showLoadFailed() {
        // Posted to the UI thread because requestData calls this from the background executor.
        post(new Runnable() {
            @Override
            public void run() {
                loadingContain.setVisibility(GONE);
                loadAnimation.hide();
                failedContain.setVisibility(VISIBLE);
            }
        });
    }

    private void requestData() {
        if (!requesting) {
            if (stockInfo != null) {
                BackgroundExecutor.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the UI thread. It builds the URL from the format string with
                        // market, code, section start and end as whole numbers, the section bar
                        // count and the user id, then blocks on the HTTP call.
                        String url = String.format(ResourceManager.getInstance().getString(R.string.http_formstock_list_outer),
                                stockInfo.mMarket, stockInfo.mStockCode, String.valueOf((long) sectionStartTime),
                                String.valueOf((long) sectionEndTime), sectionKlineCount, MiddlewareProxy.getUserId());
                        String response = HexinUtils.requestJsonString(url);
                        // Loading is hidden in every outcome; the failure or data handling is
                        // posted after this, so it runs afterwards on the UI thread.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // 隐藏loading
                                hideLoading();
                            }
                        });
                        if (TextUtils.isEmpty(response)) {
                            showLoadFailed();
                        } else {
                            // Parsing happens on the background thread, but dataModel is assigned
                            // only inside the posted runnable, so it is written on the UI thread.
                            // A null model from bad JSON makes updateView show the failure view.
                            final FormStockDataParse.FormStockDataModel model = FormStockDataParse.parseData(response);
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    dataModel = model;
                                    updateView();
                                }
                            });
                        }
                    }
                });
            }
            requesting = false;
        }
    }

    private void updateView() {
        // A null reply or any nonzero error code hides the list and shows the retry view.
        if (dataModel == null || dataModel.getErrorCode() != 0) {
            if (dataModel != null && dataModel.getErrorCode() == -4001) { // 错误码-4001时提示错误信息
                ToastHelper.showToast(getContext(), dataModel.getErrorMsg());
            }
            showLoadFailed();
            listView.setVisibility(GONE);
        } else {
            listView.setVisibility(VISIBLE);
            // The header is added before setAdapter, which older ListView versions require for
            // header views.
            ensureTopUnit();
            listView.setAdapter(adapter);
            // The header receives the runtime param and the reply before its onForeground call.
            topUnit.parseRuntimeParam(runtimeParam);
            topUnit.setDataModel(dataModel);
            topUnit.onForeground();
            // Rows are built last, after the header's data-ready listener is in place.
            setReplyModel();
        }
    }

    private void ensureTopUnit() {
        // The header is inflated and added to the list only once, while the data-ready listener is
        // replaced on every call.
        if (topUnit == null) {
            topUnit = (FormstockTopUnit) LayoutInflater.from(getContext()).inflate(R.layout.formstock_top_unit, null, false);
            listView.addHeaderView(topUnit);
        }
        topUnit.setOnTopDataReceived(new FormstockTopUnit.TopDataReceivedListener() {
            @Override
            public void onDataReady() {
                // Only a real first row is auto-expanded, and not after a return from background,
                // so a row the user collapsed stays collapsed. The refresh lets getView start the
                // chart fetch for the expanded row.
                if (stockItems != null && stockItems.size() > 0 && stockItems.get(0).stock != null) {
                    if (!fromForeground) {
                        stockItems.get(0).expanded = true;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void showLoading() {
        loadingContain.setVisibility(VISIBLE);
        loadAnimation.show();
        failedContain.setVisibility(GONE);
        listView.setVisibility(GONE);
    }

    /**
     * Rereads every color from ThemeManager; it runs at inflate and on each onForeground, so a
     * theme change made while the page was hidden is applied.
     */
    private void applyTheme() {
        int textColor = ThemeManager.getColor(getContext(), R.color.gray_999999);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.prediction_background));
        failedImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hfk_loadingfailed));
        retryButton.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        failedText.setTextColor(textColor);
        titleFirst.setTextColor(textColor);
        titleZhangfu.setTextColor(textColor);
        titleSimilarity.setTextColor(textColor);
        titlePeriod.setTextColor(textColor);
        dividerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divider_color));
        titleLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.prediction_background));
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    /**
     * Stops the header, every tracked row chart and the shared fetcher, and saves the scroll
     * position for onForeground.
     */
    @Override
    public void onBackground() {
        if (topUnit != null) topUnit.onBackground();
        requesting = false;
        firstVisiblePosition = listView.getFirstVisiblePosition();
        adapter.pauseKlineViews();
        pageContain.onBackground();
    }

    @Override
    public void onForeground() {
        applyTheme();
        // Reset first and set only on the branch that keeps existing data, so onDataReady can tell
        // a fresh load from a return to the page.
        fromForeground = false;
        // 没有数据的情况下，显示loading，请求数据
        if (dataModel == null) {
            showLoading();
            requestData();
        } else {
            fromForeground = true;
            listView.setSelection(firstVisiblePosition);
        }
        if (topUnit != null) topUnit.onForeground();
    }

    /**
     * Releases the header, the shared fetcher, all tracked row charts and then the kline
     * resources; afterwards the adapter's tracked set is empty.
     */
    @Override
    public void onRemove() {
        if (topUnit != null) topUnit.onRemove();
        pageContain.onRemove();
        adapter.releaseKlineViews();
        KlineResourceManager.release();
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
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        ts.setMiddleView(CurveTypeChecker.createTitleView(getContext(), null, "kxian"));
        return ts;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    /**
     * Clearing dataModel forces the next onForeground to request fresh data. With value type 1,
     * the value must be an EQBasicStockInfo and each named extra must be present as a Double or
     * Integer, because the casts unbox them directly.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        dataModel = null;
        runtimeParam = eqParam;
        if (eqParam != null) {
            if (eqParam.getValueType() == 1) {
                stockInfo = (EQBasicStockInfo) eqParam.getValue();
                endTime = (Double) eqParam.getExtraValue("endtime");
                klineCount = (Integer) eqParam.getExtraValue("klinecount");
                sectionEndTime = (Double) eqParam.getExtraValue("section_endtime");
                sectionStartTime = (Double) eqParam.getExtraValue("section_starttime");
                sectionKlineCount = (Integer) eqParam.getExtraValue("section_klinecount");
            }
        }
    }

    /**
     * Reads the page's stockItems directly; visibleContains tracks the chart containers of
     * expanded rows so lifecycle calls can pause or release them.
     */
    class StockListAdapter extends BaseAdapter {

        private Set<FormStockPageContain> visibleContains = new HashSet<>();

        @Override
        public int getCount() {
            return stockItems != null ? stockItems.size() : 0;
        }

        public StockItem getStockItem(int position) {
            return stockItems != null ? stockItems.get(position) : null;
        }

        @Override
        public Object getItem(int i) {
            return getStockItem(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Parses the text as a float and formats it to two decimals, so "12.3456" becomes "12.35";
         * null, empty or non-numeric text gives "--".
         */
        private String formatPrice(String price) {
            String priceResult = "--";
            if (!TextUtils.isEmpty(price)) {
                try {
                    float f = Float.valueOf(price);
                    DecimalFormat df = new DecimalFormat("#0.00");
                    priceResult = df.format(f); // 保留小数点后两位
                } catch (NumberFormatException e) {
                }
            }
            return priceResult;
        }

        /**
         * Maps "1" to the red rise color and "-1" to the kline down color; "0", null, empty or any
         * other text gives the dark text color.
         */
        private int riseColor(String riseOrFall) {
            int riseColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
            if (!TextUtils.isEmpty(riseOrFall)) {
                switch (riseOrFall) {
                    case "1":
                        riseColor = ThemeManager.getColor(getContext(), R.color.red_E93030);
                        break;
                    case "0":
                        riseColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
                        break;
                    case "-1":
                        riseColor = ThemeManager.getColor(getContext(), R.color.kline_down);
                        break;
                }
            }
            return riseColor;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A single row with no stock is the placeholder added by setReplyModel. Its layout is
            // inflated fresh on every call and never reuses the recycled view.
            if (getCount() == 1 && getStockItem(0).stock == null) { // 无数据置灰显示
                view = LayoutInflater.from(getContext()).inflate(R.layout.formstock_nodata_layout, null);
                TextView noDataTextView = (TextView) view.findViewById(R.id.no_data_tv);
                noDataTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
                ImageView noDataImg = (ImageView) view.findViewById(R.id.no_data_img);
                noDataImg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hfk_nodata));
            } else {
                StockItemHolder holder = null;
                // Recycled views carry their StockItemHolder in the tag, so findViewById runs only
                // when a view is first inflated.
                if (view == null) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.formstock_list_item, null);
                    holder = new StockItemHolder();
                    holder.upLayout = (LinearLayout) view.findViewById(R.id.stock_list_item_uplayout);
                    holder.nameText = (TextView) view.findViewById(R.id.stockname);
                    holder.codeText = (TextView) view.findViewById(R.id.stockcode);
                    holder.riseText = (TextView) view.findViewById(R.id.zhangfu);
                    holder.similarText = (TextView) view.findViewById(R.id.similar);
                    holder.startText = (TextView) view.findViewById(R.id.start_date);
                    holder.endText = (TextView) view.findViewById(R.id.end_date);
                    holder.klineContain = (FormStockPageContain) view.findViewById(R.id.kline_contain);
                    holder.dividerView = view.findViewById(R.id.divider);
                    view.setTag(holder);
                } else {
                    holder = (StockItemHolder) view.getTag();
                }
                holder.dividerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divider_color));
                // The last row hides its divider; the else branch is needed because a recycled
                // view may still have a hidden divider.
                if (i == getCount() - 1) {
                    holder.dividerView.setVisibility(GONE);
                } else {
                    holder.dividerView.setVisibility(VISIBLE);
                }
                // 数据配置
                final StockItem stockItem = getStockItem(i);
                if (stockItem != null && stockItem.stock != null) {
                    int codeColor = ThemeManager.getColor(getContext(), R.color.hangqing_table_stockcode_color);
                    final int textDarkColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
                    holder.nameText.setText(stockItem.stock.getStockName());
                    holder.nameText.setTextColor(textDarkColor);
                    holder.codeText.setText(stockItem.stock.getStockCode());
                    holder.codeText.setTextColor(codeColor);
                    String price = formatPrice(stockItem.stock.getPrice());
                    holder.riseText.setText(price);
                    // 设置涨跌幅颜色
                    holder.riseText.setTextColor(riseColor(stockItem.stock.getRiseOrFall()));

                    String similarity = stockItem.stock.getSimilarDegree();
                    holder.similarText.setText(ToastHelper.formatSimilarity(similarity));
                    holder.similarText.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));

                    holder.startText.setText(ToastHelper.formatDate(stockItem.stock.getSimilarStartTime()));
                    holder.startText.setTextColor(textDarkColor);

                    holder.endText.setText(ToastHelper.formatDate(stockItem.stock.getSimilarEndTime()));
                    holder.endText.setTextColor(textDarkColor);

                    // 展开折叠kxian
                    if (stockItem.expanded) {
                        // Tracking the container lets pauseKlineViews and releaseKlineViews reach
                        // it later.
                        visibleContains.add(holder.klineContain);
                        holder.klineContain.setVisibility(VISIBLE);
                        try {
                            // Both end arguments come from similarEndTime and the start from
                            // similarStartTime, with klineCount from the runtime param.
                            // Non-numeric times throw and are only logged, which leaves the chart
                            // without these params.
                            holder.klineContain.setParams(Double.valueOf(stockItem.stock.getSimilarEndTime()),
                                    klineCount, Double.valueOf(stockItem.stock.getSimilarEndTime()),
                                    Double.valueOf(stockItem.stock.getSimilarStartTime()), -1);
                        } catch (Exception e) {
                            Logger2.printStackTrace(e);
                        }


                        // Cached packets are drawn at once. Otherwise the chart shows its empty
                        // state and bindKline starts a fetch, whose callbacks refresh the list so
                        // this branch is taken again once both packets are stored.
                        if (stockItem.klineData != null && stockItem.techData != null) {
                            holder.klineContain.receiveData(stockItem.klineData, stockItem.techData);
                        } else {
                            holder.klineContain.initWhenNoData();
                            bindKline(stockItem);
                        }
                    } else {
                        // Collapsed rows stop and clear their chart and leave the tracked set;
                        // this also resets a recycled view that was expanded for another item.
                        holder.klineContain.onBackground();
                        holder.klineContain.onRemove();
                        visibleContains.remove(holder.klineContain);
                        holder.klineContain.setVisibility(GONE);
                    }
                    final StockItemHolder finalHolder = holder;
                    bindItemClicks(finalHolder, i, stockItem);
                }
            }
            return view;
        }

        private void bindItemClicks(final StockItemHolder holder, final int i, final StockItem stockItem) {
            // Listeners are rebound on every getView, so they capture the current position and
            // item.
            holder.upLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    EQBasicStockInfo info = null;
                    if (topUnit != null) {
                        info = topUnit.getStockInfo();
                    }
                    StatParam statParam = StatisticsUtil.getCurrentStatParam();
                    if (statParam != null) {
                        statParam.setTargetStock("stock_" + stockItem.stock.getStockCode());
                    }
                    // Collapsing only hides the chart. Expanding collapses every other item, so at
                    // most one row is open, and then starts the data fetch. Statistics labels use
                    // the 1-based position, for example "list.open.3" for i = 2.
                    if (stockItem.expanded) {
                        StatisticsUtil.sendStockEvent(1, "list.close." + (i + 1), info, true);
                        holder.klineContain.onBackground();
                        holder.klineContain.setVisibility(GONE);
                        stockItem.expanded = false;
                    } else {
                        StatisticsUtil.sendStockEvent(1, "list.open." + (i + 1), info, true);
                        stockItem.expanded = true;
                        for (int index = 0; index < stockItems.size(); index++) {
                            if (stockItems.get(index) != null && index != i) {
                                stockItems.get(index).expanded = false;
                            }
                        }
                        bindKline(stockItem);
                    }
                    // The refresh lets getView apply the new expanded flags to every visible row.
                    adapter.notifyDataSetChanged();
                }
            });
            // Tapping the chart opens a page for the row's stock. It builds an ActionRequest with
            // 1 and 2216 that is animated, added to the back stack and login-checked, and hands it
            // to MiddlewareProxy.
            holder.klineContain.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    EQBasicStockInfo info = null;
                    if (topUnit != null) {
                        info = topUnit.getStockInfo();
                    }
                    StatParam statParam = StatisticsUtil.getCurrentStatParam();
                    if (statParam != null) {
                        statParam.setTargetStock("stock_" + stockItem.stock.getStockCode());
                    }
                    StatParam lineStatParam = new StatParam(String.valueOf(2216));
                    lineStatParam.setStockCode(stockItem.stock.getStockCode());
                    StatisticsUtil.sendJumpEvent(1, "list.kxian." + (i + 1), true, null, info, lineStatParam);
                    ActionRequest request = new ActionRequest(1, 2216);
                    request.setAnimate(true);
                    request.setAddToBackStack(true);
                    request.setCheckLogin(true);
                    request.setGotoParam(new EQGotoParam(1, new EQBasicStockInfo(stockItem.stock.getStockName(), stockItem.stock.getStockCode(), stockItem.stock.getMarketId())));
                    MiddlewareProxy.executorAction(request);
                }
            });
        }

        public void pauseKlineViews() {
            for (FormStockPageContain contain : visibleContains) {
                contain.onBackground();
            }
        }

        public void releaseKlineViews() {
            for (FormStockPageContain contain : visibleContains) {
                contain.onRemove();
            }
            visibleContains.clear();
        }

        /**
         * Each call installs new listeners on the shared pageContain. Packets are accepted only
         * when their stock code matches this item, which drops replies for any other stock. The
         * stored packets plus notifyDataSetChanged let getView call receiveData once both kline
         * and tech data are present. Calling onBackground before onForeground restarts the
         * container for the new stock.
         */
        private void bindKline(final StockItem stockItem) {
            if (stockItem != null) {
                pageContain.setKlineDataReceive(new KlineDataClient.KlineDataReceiveListener(){
                    @Override
                    public void onKlineDataReceive(JetonDataPacket packet) {
                        if (packet != null && packet.getStockIdentity() != null) {
                            if (stockItem.stock != null && TextUtils.equals(stockItem.stock.getStockCode(), packet.getStockIdentity().getStockCode())) {
                                stockItem.klineData = packet;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
                pageContain.setTechDataReceive(new TechDataClient.TechDataReceiveListener(){
                    @Override
                    public void onTechDataReceive(JetonDataPacket packet) {
                        if (packet != null && packet.getStockIdentity() != null) {
                            if (stockItem.stock != null && TextUtils.equals(stockItem.stock.getStockCode(), packet.getStockIdentity().getStockCode())) {
                                stockItem.techData = packet;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
                pageContain.setStockInfo(new EQBasicStockInfo(stockItem.stock.getStockName(), stockItem.stock.getStockCode(), stockItem.stock.getMarketId()));
                pageContain.onBackground();
                pageContain.onForeground();
            }
        }
    }

    /**
     * Per-row state that survives view recycling. Packets stay cached after a row collapses, so
     * getView can redraw a reopened row from the cache.
     */
    class StockItem {
        boolean expanded;
        FormStockDataParse.SimilarStock stock;
        JetonDataPacket klineData;
        JetonDataPacket techData;

        public StockItem(boolean expanded, FormStockDataParse.SimilarStock stock) {
            this.expanded = expanded;
            this.stock = stock;
        }
    }

    /**
     * View references stored in each row's tag by getView.
     */
    class StockItemHolder {
        LinearLayout upLayout;
        TextView nameText;
        TextView codeText;
        TextView riseText;
        TextView similarText;
        TextView startText;
        TextView endText;
        FormStockPageContain klineContain;
        View dividerView;
    }

    /**
     * Rebuilds every row as collapsed from the reply's similarStockList. A missing data object, a
     * null list or an empty list gives one placeholder row with a null stock, which getView draws
     * as the no-data view. First-row expansion happens later, in the header's onDataReady.
     */
    public void setReplyModel() {
        stockItems = new ArrayList<>();
        if (dataModel == null
                || dataModel.getData() == null) {
            stockItems.add(new StockItem(false, null));
        } else {
            List<FormStockDataParse.SimilarStock> similarItems = dataModel.getData().getSimilarStockList();
            if (similarItems != null && similarItems.size() > 0) {
                for (int i = 0; i < similarItems.size(); i++) {
                    stockItems.add(new StockItem(false, similarItems.get(i)));
                }
            } else {
                stockItems.add(new StockItem(false, null));
            }
        }
        adapter.notifyDataSetChanged();
        showList();

    }

    private void showList() {
        // Clears any loading or failure view that is still showing, so the list is the only
        // visible state.
        loadingContain.setVisibility(GONE);
        failedContain.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
    }
}
