/*
 * Shows an option holdings tab: a three-column grid of nine asset summary cells above an
 * OptionMoniChiCang positions view. Each onForeground, whether from the lifecycle or the title bar
 * refresh button, reapplies the theme and requests two things: StockListLoader fills stockList and
 * AssetDataLoader fills chiCangData. When the asset data arrives, the positions view is brought to
 * the foreground and the grid is refreshed. When the positions view reports its summed floating
 * profit and hands, the tab recomputes margin from its model and stockList, updates chiCangData
 * and refreshes the grid again. The grid reads the static summaryRows table, which refreshSummary
 * overwrites in place.
 */
package com.evtanix.android.weituo.moni.option;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.android.weituo.moni.option.model.ChiCangListModel;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.AssetData;
import unnamed.AssetDataLoader;
import unnamed.ChiCangSummary;
import unnamed.ComponentContainerListener;
import unnamed.PageLifecycle;
import unnamed.RefreshClickHandler;
import unnamed.StatisticsUtil;
import unnamed.StockListLoader;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ViewClickBinder;

public class OptionChiCangTab extends LinearLayout implements
        PageLifecycle, ComponentContainerListener {

    private OptionChiCangTabAdapter summaryAdapter;
    /**
     * This table is static, so every instance shares it. Column 0 holds the label and column 1 the
     * display value, and a refresh in one tab changes what any other tab's adapter shows on its
     * next bind.
     */
    private static String[][] summaryRows;
    private RecyclerView recyclerView;

    static {
        // The nine rows fill the three-column grid as three full lines. These placeholder values
        // show until the first asset load.
        summaryRows = new String[9][2];
        summaryRows[0][0]= "总权益";
        summaryRows[1][0]= "浮动盈亏";
        summaryRows[2][0]= "风险度";
        summaryRows[3][0]= "持仓市值";
        summaryRows[4][0]= "现金资产";
        summaryRows[5][0]= "占用保证金";
        summaryRows[6][0]= "可用资金";
        summaryRows[7][0]= "实时保证金";
        summaryRows[8][0]= "实时风险度";
        summaryRows[0][1]= "0.00";
        summaryRows[1][1]= "0.00";
        summaryRows[2][1]= "0.00";
        summaryRows[3][1]= "0.00";
        summaryRows[4][1]= "0.00";
        summaryRows[5][1]= "0.00";
        summaryRows[6][1]= "0.00";
        summaryRows[7][1]= "0.00";
        summaryRows[8][1]= "0.00%";
    }

    private OptionMoniChiCang chiCangView;
    private List<EQBasicStockInfo> stockList;
    private AssetDataLoader summaryRequest;
    private StockListLoader stockRequest;

    private RefreshClickHandler refreshHandler;
    /**
     * Starts true so refresh can be clicked before any load has run. requestChiCang clears it and
     * the asset callback sets it back.
     */
    protected boolean dataReady = true;
    private AssetData chiCangData;

    public OptionChiCangTab(Context context) {
        super(context);
    }

    public OptionChiCangTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionChiCangTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views are wired only after inflation, when the children exist. applyTheme and the
        // sum listener depend on recyclerView and chiCangView being set here.
        initViews();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.rv_zc_detail);
        // A span count of 3 lays the nine summaryRows cells out as a 3x3 grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);
        recyclerView.setLayoutManager(gridLayoutManager);
        summaryAdapter = new OptionChiCangTabAdapter();
        recyclerView.setAdapter(summaryAdapter);

        chiCangView = findViewById(R.id.option_moni_chicang);
        chiCangView.setOnSumFdykListener(new ChiCangSummary.OnSumFdykListener() {
            @Override
            public void onSumFdyk(String summs, String sumHand) {
                // Margin is derived from the positions view's current model and the last loaded
                // stockList, which is still null if no stock list has arrived yet.
                String margin = ChiCangListModel.sumMargin(chiCangView.getChiCangListModel(),stockList);
                // Sums reported before the first asset load are dropped, because there is no
                // AssetData to merge them into.
                if (chiCangData != null) {
                    chiCangData.update(summs,sumHand,margin);
                    refreshSummary();
                }
            }
        });
    }

    public int OnNotifyProcess(String notifycontent) {
        return 0;
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onBackground() {
        if (stockRequest != null) {
            stockRequest.cancel();
        }
    }

    @Override
    public void onForeground() {
        // Each time the tab becomes visible or refresh is clicked, the theme is reapplied and both
        // data sets are requested again.
        applyTheme();
        requestStockList();
        requestChiCang();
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
    public void parseRuntimeParam(EQParam tmpparam) {

    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // The button is square: its width and height both use titlebar_left_height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.titlebar_left_height),
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View refreshImgView = TitleBarViewFactory.createTitleBarView(getContext(),R.drawable.hk_refresh_img,layoutParams);
        // If the factory returns null, the title struct is returned with no right view.
        if (null != refreshImgView) {
            refreshImgView.setTag("hexintj_shuaxin");
            ViewClickBinder.bind(refreshImgView, getCommonRefreshClickHandler());
            titleStruct.setRightView(refreshImgView);
        }
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    private void requestStockList() {
        // The loader and its callback are created once and then reused. Later calls only issue
        // another request, and each result replaces stockList.
        if (stockRequest == null) {
            stockRequest = new StockListLoader();
            stockRequest.setCallback(new StockListLoader.StockListCallback() {
                @Override
                public void onStockListLoaded(List<EQBasicStockInfo> infos) {
                    stockList = infos;
                }
            });
        }
        stockRequest.request();
    }

    private void requestChiCang() {
        // This is cleared before the request, so while the load is pending, the refresh handler's
        // canClick falls back to the base rule.
        dataReady = false;
        if (summaryRequest == null) {
            summaryRequest = new AssetDataLoader();
            summaryRequest.setCallback(new AssetDataLoader.Callback() {
                @Override
                public void onAssetDataLoaded(AssetData data) {
                    dataReady = true;
                    // chiCangData is assigned before chiCangView.onForeground, so a sum reported
                    // synchronously during that call passes the listener's null check.
                    chiCangData = data;
                    chiCangView.onForeground();
                    refreshSummary();
                }
            });
        }
        summaryRequest.request();
    }

    private void refreshSummary() {
        // Does nothing until both the adapter exists and asset data has loaded. It then writes all
        // nine values and redraws the whole grid.
        if (summaryAdapter !=null && chiCangData!=null) {
            summaryRows[0][1]= chiCangData.totalEquity;
            summaryRows[1][1]= chiCangData.floatingProfit;
            summaryRows[2][1]= chiCangData.riskDegree;
            summaryRows[3][1]= chiCangData.positionValue;
            summaryRows[4][1]= chiCangData.cashAsset;
            summaryRows[5][1]= chiCangData.occupiedMargin;
            summaryRows[6][1]= chiCangData.availableFunds;
            summaryRows[7][1]= chiCangData.realtimeMargin;
            summaryRows[8][1]= chiCangData.realtimeRiskDegree;
            summaryAdapter.notifyDataSetChanged();
        }
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.bottom_divide_bg));
        this.findViewById(R.id.line0).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_chicang_line_color));
        chiCangView.initTheme();

        recyclerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_view_container_bg_color));
    }

    class OptionChiCangTabAdapter extends RecyclerView.Adapter<OptionChiCangTabAdapter.OptionChiCangTabItemHolder>{
        @NonNull
        @Override
        public OptionChiCangTabItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull OptionChiCangTabItemHolder holder, int position) {
            bindHolder(holder,position);
        }

        @Override
        public int getItemCount() {
            // This is always nine, the fixed length of summaryRows.
            return summaryRows.length;
        }

        @NonNull
        public OptionChiCangTabItemHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_option_chicang_tab_zc_item,parent,false);
            return new OptionChiCangTabItemHolder(view);
        }

        public void bindHolder(@NonNull OptionChiCangTabItemHolder holder, int position) {
            final String key = summaryRows[position][0];
            final String value = summaryRows[position][1];
            String displayValue = "0.00";
            // Example: null, "" or "--" display as "0.00", while any other string, such as
            // "1234.5", goes through FuturesUtil.formatTwoDecimals.
            if (!TextUtils.isEmpty(value) && !"--".equals(value)) {
                displayValue = FuturesUtil.formatTwoDecimals(value);
            }
            holder.titleText.setText(key);
            holder.valueText.setText(displayValue);

            // -1 means no color has been chosen. Only the 浮动盈亏 row with a non-"0.00" value and
            // loaded data gets a sign-based color; every other case falls back to text_dark_color.
            int valueColor = -1;
            if (!"0.00".equals(displayValue) && chiCangData != null) {
                if ("浮动盈亏".equals(key)) {
                    valueColor = getValueColorRes(displayValue);
                }
            }
            if (valueColor == -1) {
                valueColor = R.color.text_dark_color;
            }

            holder.titleText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
            holder.valueText.setTextColor(ThemeManager.getColor(getContext(), valueColor));

        }

        private int getValueColorRes(String value) {
            // Returns -1 for an empty value or one that parses to zero. If Float.valueOf throws on
            // a non-numeric string, the exception is swallowed and the sign check decides.
            // Examples: "-35.20" gives new_blue, "35.20" gives red_E93030, and "-0" gives -1.
            try {
                if (TextUtils.isEmpty(value) || Float.valueOf(value).floatValue()==0) {
                    return -1;
                }
            } catch (Exception ignored) {
            }
            return value.startsWith("-") ? R.color.new_blue : R.color.red_E93030;
        }

        class OptionChiCangTabItemHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            TextView valueText;

            public OptionChiCangTabItemHolder(@NonNull View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.tv_title);
                valueText = itemView.findViewById(R.id.tv_value);

            }
        }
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

    private RefreshClickHandler getCommonRefreshClickHandler() {
        // The handler is created once; the same instance is bound to every refresh view that
        // getTitleStruct builds.
        if (refreshHandler == null) {
            View.OnClickListener doWork = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsUtil.recordEvent("refresh", true);
                    // A click records a refresh event and then reruns the whole foreground
                    // sequence: theme, stock list and asset data.
                    onForeground();
                }
            };
            refreshHandler = new RefreshClickHandler(doWork) {
                @Override
                public boolean canClick() {
                    // Clicks are allowed whenever the last asset load has completed; while one is
                    // pending, the base RefreshClickHandler rule decides.
                    return dataReady || super.canClick();
                }
            };
        }
        return refreshHandler;
    }



}
