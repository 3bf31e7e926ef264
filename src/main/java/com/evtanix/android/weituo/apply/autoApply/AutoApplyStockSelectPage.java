/*
 * Lets the user choose new stocks for automatic apply and pass them on to the apply page.
 * `request` queries apply orders, stores them in `AutoApplyManager` and rebuilds `stockItems`,
 * with already-applied stocks first and selectable ones after. The list is rebuilt even when the
 * query fails. The adapter shows a title row followed by one row per stock. Row toggles and the
 * select-all icon both change the `ApplyStockInfo` selected flags in place. `hasSelectable`,
 * `allSelected` and the commit button's count are recomputed from those flags.
 */
package com.evtanix.android.weituo.apply.autoApply;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.common.BaseRelativeComponent;
import com.evtanix.android.weituo.conditionorder.data.Condition;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApplyOrderQuery;
import unnamed.ApplyStockInfo;
import unnamed.AutoApplyManager;
import unnamed.AutoApplyUtil;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StockSelectListener;
import unnamed.ThemeUtils;
import unnamed.UiThreadHelper;

/**
 * auto apply stock select page
 */
public class AutoApplyStockSelectPage extends BaseRelativeComponent implements View.OnClickListener, DataReceiver, StockSelectListener {

    private static final String TAG = "AutoApplyStockSelectPage";
    private TextView selectTipTv;
    private RecyclerView stockList;
    private StockListAdapter stockAdapter;
    /**
     * The adapter holds this same list by reference, so clearing and refilling it changes the
     * adapter's data. `notifyAdapter` is still needed to redraw the rows.
     */
    private final List<ApplyStockInfo> stockItems = new ArrayList<>();
    private ImageView allSelectImg;
    private TextView allSelectTv;
    private TextView commitBtn;
    private View emptySpace;
    private EmptyView emptyView;
    /**
     * True when the last rebuild found at least one selectable stock. While it is false, the
     * select-all icon is shown disabled and its clicks are ignored.
     */
    private boolean hasSelectable = false;
    /**
     * Starts true, and `syncAllSelected` corrects it after each rebuild that leaves the list
     * non-empty.
     */
    private boolean allSelected = true;
    private View allSelectLine;
    private RelativeLayout allSelectLayout;

    public AutoApplyStockSelectPage(Context context) {
        super(context);
    }

    public AutoApplyStockSelectPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoApplyStockSelectPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        selectTipTv = (TextView) findViewById(R.id.select_tip);
        stockList = (RecyclerView) findViewById(R.id.rv_stock_list);
        allSelectLayout = (RelativeLayout) findViewById(R.id.all_select_layout);
        allSelectImg = (ImageView) findViewById(R.id.all_select_img);
        allSelectTv = (TextView) findViewById(R.id.all_select_tv);
        commitBtn = (TextView) findViewById(R.id.commit_btn);
        allSelectLine = findViewById(R.id.all_select_line);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptySpace = findViewById(R.id.empty_space);

        allSelectImg.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        // The adapter is attached before any data arrives. With no items, it reports a single
        // title row.
        stockAdapter = new StockListAdapter();
        stockList.setLayoutManager(new LinearLayoutManager(getContext()));
        stockList.setNestedScrollingEnabled(false);
        stockList.setAdapter(stockAdapter);
    }

    @Override
    public void onForeground() {
        initTheme();
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void request() {
        queryStockOrders();
    }

    private void queryStockOrders() {
        Logger2.d(TAG, "queryStockApplyOrder");
        // Both outcomes end in `refreshList`, so after a failure the page still shows whatever
        // stocks the manager already holds.
        new ApplyOrderQuery().query(false, new ApplyOrderQuery.Callback() {
            @Override
            public void onSuccess(List<Condition> dataList) {
                Logger2.d(TAG, "queryStockApplyOrder success");
                //普通数据保存dataList
                AutoApplyManager.getInstance().setConditions(dataList);
                //刷新列表
                refreshList();
            }

            @Override
            public void onFail(String message) {
                Logger2.d(TAG, "queryStockApplyOrder fail");
                showErrorToast(message);
                refreshList();
            }
        });
    }

    private void showErrorToast(String message) {
        // An empty server message falls back to the generic network-error text.
        String msg = TextUtils.isEmpty(message) ? getResources().getString(R.string.network_error_toast) : message;
        AutoApplyUtil.showToast(getContext(), msg);
    }

    /**
     * This may be called from a query callback thread. The list is rebuilt and all view
     * updates are made on the UI thread.
     */
    private void refreshList() {
        // The lists are filtered on the calling thread, and `hasSelectable` is written before the
        // UI update is posted. Stocks that appear in neither filtered list are left out of the
        // page.
        List<ApplyStockInfo> allInfos = AutoApplyManager.getInstance().getStockInfos();
        final List<ApplyStockInfo> selectedInfos = AutoApplyManager.getInstance().filterAppliedStocks(allInfos);
        final List<ApplyStockInfo> unselectedInfos = AutoApplyManager.getInstance().filterSelectableStocks(allInfos);
        hasSelectable = ListUtils.size(unselectedInfos) != 0;
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stockItems.clear();
                stockItems.addAll(selectedInfos);
                stockItems.addAll(unselectedInfos);
                // `syncAllSelected` runs before `refreshBottom`, so the select-all icon and the
                // commit count reflect the new list. `refreshAllSelectState` runs last, so its
                // disabled icon wins when nothing is selectable.
                syncAllSelected();
                refreshBottom();
                // With no stocks, the list and spacer are hidden and the empty view is shown. The
                // adapter is not notified in this case.
                if (ListUtils.size(stockItems) == 0) {
                    stockList.setVisibility(GONE);
                    emptySpace.setVisibility(GONE);
                    emptyView.setVisibility(VISIBLE);
                } else {
                    emptyView.setVisibility(GONE);
                    emptySpace.setVisibility(VISIBLE);
                    stockList.setVisibility(VISIBLE);
                    notifyAdapter();
                }
            }
        });
    }

    /**
     * The bottom bar becomes visible on every rebuild, including when the list is empty.
     */
    private void refreshBottom() {
        showBottomLayout();
        refreshCommitButton();
        refreshAllSelectState();
    }

    private void showBottomLayout() {
        findViewById(R.id.bottom_layout).setVisibility(VISIBLE);
        findViewById(R.id.all_select_line).setVisibility(VISIBLE);
    }

    private void notifyAdapter() {
        stockAdapter.setItems(stockItems);
        stockAdapter.notifyDataSetChanged();
    }

    @Override
    public void initTheme() {
        super.initTheme();
        stockList.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        selectTipTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        selectTipTv.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        allSelectLine.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_BF666666));
        allSelectLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        emptySpace.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        emptyView.initTheme();
    }

    private void refreshAllSelectState() {
        if (hasSelectable) {
            refreshAllSelectIcon();
            allSelectTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        } else {
            allSelectImg.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.select_unuse_img));
            allSelectTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_CCCCCC));
        }
    }

    /**
     * Picks the checked or unchecked icon from `allSelected` alone. `refreshAllSelectState`
     * decides when the disabled icon is shown instead.
     */
    private void refreshAllSelectIcon() {
        if (allSelected) {
            allSelectImg.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.select_img));
        } else {
            allSelectImg.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.unselect_img));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_select_img:
                onAllSelectClick();
                break;
            case R.id.commit_btn:
                commitSelected();
                break;
        }
    }

    /**
     * Counts only stocks that are selected and not yet applied. With zero, the button uses the
     * dimmed red style and the plain "order" text. Otherwise the count goes into the label, so
     * three chosen stocks read "预约（已选中 3 支新股）".
     */
    private void refreshCommitButton() {
        int count = ListUtils.size(getSelectStockInfo());
        String displayString;
        if (count <= 0) {
            displayString = getResources().getString(R.string.order);
            commitBtn.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.red_B3E93030));
            commitBtn.setTextColor(getResources().getColor(R.color.white_B3FFFFFF));
        } else {
            displayString = String.format("预约（已选中 %1$s 支新股）", count);
            commitBtn.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
            commitBtn.setTextColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFE));
        }
        commitBtn.setText(displayString);
    }

    /**
     * Does nothing when no stock is selected. Otherwise it records the jump and opens the apply
     * page with just the chosen stocks.
     */
    private void commitSelected() {
        List<ApplyStockInfo> selectStocks = getSelectStockInfo();
        if (ListUtils.size(selectStocks) > 0) {
            StatisticsUtil.trackPageJump(1, "yuyue", true, null, null, new StatParam(String.valueOf(3046)));
            AutoApplyUtil.gotoApplyPage(selectStocks);
        }
    }

    /**
     * Already-applied stocks are excluded even when their flag is set, which matters because
     * select-all flags every item.
     */
    private List<ApplyStockInfo> getSelectStockInfo() {
        List<ApplyStockInfo> selectStocks = new ArrayList<>();
        for (ApplyStockInfo info : stockItems) {
            if (!info.isApplied() && info.isSelected()) {
                selectStocks.add(info);
            }
        }
        return selectStocks;
    }

    /**
     * Flips `allSelected`, pushes it to every item and recounts for the commit button. The label
     * colour is left alone because `hasSelectable` has not changed.
     */
    private void onAllSelectClick() {
        Logger2.d(TAG, "handleAllSelectClickEvent");
        if (hasSelectable) {
            allSelected = !allSelected;
            selectAllItems();
            refreshCommitButton();
        }
    }

    /**
     * Sets the flag on every item, applied ones included. Applied rows ignore the flag and keep
     * their label, and the full redraw updates every visible icon.
     */
    private void selectAllItems() {
        refreshAllSelectIcon();
        for (ApplyStockInfo info : stockItems) {
            info.setSelected(allSelected);
        }
        notifyAdapter();
    }

    /**
     * By the time this is called, the row has already flipped the stock's flag, so the page only
     * recomputes the select-all icon and the commit count.
     */
    @Override
    public void onSelectChange(ApplyStockInfo data) {
        Logger2.d(TAG, "onSelectChange");
        syncAllSelected();
        refreshCommitButton();
    }

    /**
     * True when every stock that is not applied is selected, which also holds when all stocks are
     * applied. For example, [applied, selected, unselected] gives false. An empty list leaves
     * `allSelected` unchanged, and the icon is redrawn only when the value actually changes.
     */
    private void syncAllSelected() {
        if (ListUtils.size(stockItems) > 0) {
            boolean isAll = true;
            for (ApplyStockInfo data : stockItems) {
                if (!data.isApplied() && !data.isSelected()) {
                    isAll = false;
                    break;
                }
            }
            if (isAll != allSelected) {
                allSelected = isAll;
                refreshAllSelectIcon();
            }
        }
    }

    @Override
    public void receive(DataStruct dis) {

    }

    /**
     * Position 0 is the title row, and position n shows stock n-1. For example, three stocks give
     * four rows, and position 2 shows the stock at index 1.
     */
    class StockListAdapter extends RecyclerView.Adapter {
        private List<ApplyStockInfo> items;

        private StockListAdapter() {
        }

        void setItems(List<ApplyStockInfo> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null only for view types other than 1 and 2, which `getItemViewType` never
            // returns.
            RecyclerView.ViewHolder holder = null;
            View child;
            switch (viewType) {
                case 1:
                    child = LayoutInflater.from(getContext()).inflate(R.layout.view_auto_apply_select_title_item, parent, false);
                    holder = new TitleViewHolder(child);
                    break;
                case 2:
                    child = LayoutInflater.from(getContext()).inflate(R.layout.view_auto_apply_select_item, parent, false);
                    holder = new StockItemViewHolder(child);
                    break;
                default:
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null) {
                if (holder instanceof TitleViewHolder) {
                    bindTitle((TitleViewHolder) holder);
                } else if (holder instanceof StockItemViewHolder) {
                    int index = toStockIndex(position);
                    bindItem((StockItemViewHolder) holder, index);
                }
            }
        }

        private void bindItem(StockItemViewHolder holder, int index) {
            ApplyStockInfo data = getStockAt(index);
            if (data != null) {
                // The page is set as the row's listener so that row toggles reach
                // `onSelectChange`.
                holder.itemView.setOnStockItemClickListener(AutoApplyStockSelectPage.this);
                holder.itemView.setData(data);
            }
        }

        private void bindTitle(TitleViewHolder holder) {
            holder.titleItem.setGrayTextColor();
        }

        // 1: title row at the top, 2: stock rows
        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 1 : 2;
        }

        @Override
        public int getItemCount() {
            // The extra row is the title, so a null or empty list still gives a count of 1.
            return ListUtils.size(items) + 1;
        }

        int toStockIndex(int position) {
            // Shifts past the title row. With only the title present, it maps to 0.
            return getItemCount() > 1 ? position - 1 : 0;
        }

        /**
         * Returns null when the list is empty or the index is not below its size, and `bindItem`
         * then skips the row.
         */
        ApplyStockInfo getStockAt(int position) {
            ApplyStockInfo data;
            int size = ListUtils.size(items);
            if (size > 0 && size > position) {
                data = items.get(position);
            } else {
                data = null;
            }
            return data;
        }
    }

    class StockItemViewHolder extends RecyclerView.ViewHolder {

        AutoApplyStockSelectItem itemView;

        StockItemViewHolder(View itemView) {
            super(itemView);
            // This cast relies on the stock-row layout having an `AutoApplyStockSelectItem` as its
            // root view.
            this.itemView = (AutoApplyStockSelectItem) itemView;
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        AutoApplyStockSelectTitleItem titleItem;

        TitleViewHolder(View itemView) {
            super(itemView);
            // This cast relies on the title-row layout having an `AutoApplyStockSelectTitleItem`
            // as its root view.
            this.titleItem = (AutoApplyStockSelectTitleItem) itemView;
        }
    }
}
