/*
 * Abstract base for a page that lists stock entries under a header row, folds the list to four
 * rows behind an expand toggle, and shows an editable daily time. Subclasses supply initViews,
 * loadData, onApplyTimeChanged and submitApply. loadData runs each time the page returns to the
 * foreground and can pass results to setData, and a confirmed time edit reaches
 * onApplyTimeChanged, which can store it through saveApplyTime. setData copies the entries into
 * stockList, and refreshList hands either a four-item slice or stockList itself to StockAdapter,
 * which adds a title row ahead of them. Child views are bound in onFinishInflate, so theming, data
 * and clicks all need inflation to have finished.
 */
package com.evtanix.android.weituo.apply.autoApply;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.common.BaseRelativeComponent;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import unnamed.AutoApplyManager;
import unnamed.AutoApplyUtil;
import unnamed.ApplyStockInfo;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.DialogFactory2;
import unnamed.CommonDialog;

public abstract class AutoApplyStockBasePage extends BaseRelativeComponent implements View.OnClickListener {

    protected TextView settingTipView;
    protected TextView validationExpirationView;
    protected TextView describeView;
    private TextView emptyTextView;
    private ThemeDrawableTextView openButton;
    private TextView applyNumView;
    private TextView applyNumDescriptionView;
    private TextView applyTimeView;
    private TextView applyTimeInfoView;
    private TextView applyTimeModifyButton;
    protected TextView bottomButton;

    private View divideLine;
    private View bottomLine;
    protected View emptySpaceView;

    private LinearLayout containerLayout;
    private LinearLayout scrollLinearLayout;
    /**
     * 申购列表
     */
    private RecyclerView stockRecyclerView;
    private StockAdapter stockAdapter;
    protected String defaultText = "";
    /**
     * 申购列表是否展开
     */
    private boolean expanded = false;

    /**
     * The page starts at 9:30 until saveApplyTime overwrites these two fields.
     * refreshApplyTimeText reads both, and the edit dialog opens with them.
     */
    protected int applyHour = 9;
    protected int applyMinute = 30;

    /**
     * setData clears and refills this list instead of replacing the reference. When the list is
     * expanded, or has four or fewer entries, the adapter shows this same list object.
     */
    protected final List<ApplyStockInfo> stockList = new ArrayList<>();

    public AutoApplyStockBasePage(Context context) {
        super(context);
        // initViews runs from each constructor, before onFinishInflate has bound any child view,
        // so the fields filled by bindViews are still null during that call.
        initViews();
    }

    public AutoApplyStockBasePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AutoApplyStockBasePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only once inflation has finished, so the lookups and listener wiring
        // happen here and not in the constructors. initTheme and setData dereference these fields,
        // so they depend on this having run first.
        bindViews();
    }

    /**
     * 构造时调用的初始化
     */
    protected abstract void initViews();

    private void bindViews() {
        containerLayout = findViewById(androidx.navigation.ui.R.id.container);
        scrollLinearLayout = findViewById(R.id.scroll_linear_layout);
        settingTipView = findViewById(R.id.setting_tip_tv);
        validationExpirationView = findViewById(R.id.validation_expiration_tv);
        describeView = findViewById(R.id.describe_tv);
        stockRecyclerView = findViewById(R.id.rv_stock_list);
        emptyTextView = findViewById(R.id.empty_tv);
        openButton = findViewById(R.id.open_btn);
        applyNumView = findViewById(R.id.apply_num_tv);
        applyNumDescriptionView = findViewById(R.id.apply_num_description_tv);
        applyTimeView = findViewById(R.id.apply_time_tv);
        applyTimeInfoView = findViewById(R.id.apply_time_info_tv);
        applyTimeModifyButton = findViewById(R.id.apply_time_modify_btn);
        divideLine = findViewById(R.id.divide_line);
        bottomLine = findViewById(R.id.bottom_line);
        bottomButton = findViewById(R.id.bottom_btn);
        emptySpaceView = findViewById(R.id.empty_space);

        // All four clickable views share this page as their listener, and onClick tells them apart
        // by id.
        openButton.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
        applyNumDescriptionView.setOnClickListener(this);
        applyTimeModifyButton.setOnClickListener(this);

        stockAdapter = new StockAdapter();
        stockRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list's own scroll gestures are not passed up to a
        // nested-scrolling parent.
        stockRecyclerView.setNestedScrollingEnabled(false);
        stockRecyclerView.setAdapter(stockAdapter);
    }


    @Override
    public void onForeground() {
        super.onForeground();
        // Data is reloaded on every return to the foreground, not only once. setData therefore
        // replaces the previous list each time instead of appending to it.
        loadData();
    }

    /**
     * 页面回到前台时调用
     */
    protected abstract void loadData();

    protected void saveApplyTime(final int hour, final int minute) {
        // The body updates views, so it is passed as a Runnable to UiThreadHelper.runOnUiThread.
        // The hour and minute are final so that the Runnable can capture them.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both values are stored in the "sp_weituo" preferences under keys built by
                // AutoApplyUtil.getSpKey. The fields are set before refreshApplyTimeText because
                // that method reads them, so reversing the order would show the old time.
                SharedPrefsHelper.putInt("sp_weituo", AutoApplyUtil.getSpKey("sp_key_apply_order_select_hour"), hour);
                SharedPrefsHelper.putInt("sp_weituo", AutoApplyUtil.getSpKey("sp_key_apply_order_select_minute"), minute);
                applyHour = hour;
                applyMinute = minute;
                refreshApplyTimeText();
            }
        });
    }

    private void refreshApplyTimeText() {
        // The label is built from the two fields, each passed through AutoApplyUtil.formatTimeUnit
        // and placed by position in the pattern, hour first and minute second.
        String applyTime = String.format("申购当日 %1$s:%2$s", AutoApplyUtil.formatTimeUnit(applyHour), AutoApplyUtil.formatTimeUnit(applyMinute));
        applyTimeInfoView.setText(applyTime);
    }

    @Override
    public void initTheme() {
        super.initTheme();

        // Colors are looked up through ThemeUtils on every call, so calling initTheme again
        // recolors each view with the current theme.
        scrollLinearLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        settingTipView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        validationExpirationView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        describeView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        emptyTextView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        openButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.blue_4691EE));
        applyNumView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        applyNumDescriptionView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        applyTimeView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        applyTimeInfoView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        applyTimeModifyButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.blue_4691EE));
        divideLine.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        bottomLine.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_66666666));
        emptySpaceView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
    }

    protected void setData(final List<ApplyStockInfo> infos) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is cleared before the size check, so an input for which
                // ListUtils.getSize reports zero leaves stockList empty and the empty text
                // showing.
                stockList.clear();
                if (ListUtils.getSize(infos) > 0) {
                    stockList.addAll(infos);
                    // For example, with seven entries while collapsed, showStockList shows the
                    // list and the toggle, and refreshList shows the title plus the first four
                    // entries.
                    showStockList();
                    refreshList();
                } else {
                    showEmptyView();
                }
                // Whether data arrives filled or empty, containerLayout becomes visible only here.
                updateEmptyState();
                containerLayout.setVisibility(VISIBLE);
            }
        });
    }

    private void showStockList() {
        emptyTextView.setVisibility(GONE);
        stockRecyclerView.setVisibility(VISIBLE);
        updateExpandButton();
    }

    private void updateExpandButton() {
        // The toggle appears only when there are more than four entries, the same cutoff
        // refreshList uses. When expanded it shows the collapse text and up arrow, and otherwise
        // the expand text and down arrow.
        if (ListUtils.getSize(stockList) > 4) {
            openButton.setVisibility(VISIBLE);
            if (expanded) {
                openButton.setText(getResources().getText(R.string.formstock_expand_collopse));
                openButton.setDrawable(2, R.drawable.arrow_up_blue);
            } else {
                openButton.setText(getResources().getText(R.string.formstock_expand_more));
                openButton.setDrawable(2, R.drawable.arrow_down_blue);
            }
        } else {
            openButton.setVisibility(GONE);
        }
    }

    private void showEmptyView() {
        emptyTextView.setVisibility(VISIBLE);
        stockRecyclerView.setVisibility(GONE);
        openButton.setVisibility(GONE);
    }

    private void refreshList() {
        // When collapsed with more than four entries, the adapter gets a new list holding indexes
        // 0 to 3; otherwise it gets stockList itself. For example, six entries give four data rows
        // when collapsed and six when expanded, and notifyDataSetChanged then rebinds every row.
        if (!expanded && ListUtils.getSize(stockList) > 4) {
            List<ApplyStockInfo> sublist = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                sublist.add(stockList.get(i));
            }
            stockAdapter.setItems(sublist);

        } else {
            stockAdapter.setItems(stockList);
        }
        stockAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // An id not listed here falls through and does nothing.
        int id = v.getId();
        switch (id) {
            case R.id.open_btn:
                toggleExpand();
                break;
            case R.id.bottom_btn:
                submitApply();
                break;
            case R.id.apply_num_description_tv:
                showApplyNumDescription();
                break;
            case R.id.apply_time_modify_btn:
                openTimeModifyDialog();
                break;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        AutoApplyStockInfoItem infoItem;

        ItemViewHolder(View itemView) {
            super(itemView);
            // The cast assumes the root of the inflated item layout is an AutoApplyStockInfoItem;
            // any other root type throws ClassCastException here.
            infoItem = (AutoApplyStockInfoItem) itemView;
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        AutoApplyStockInfoTitleItem titleItem;

        TitleViewHolder(View itemView) {
            super(itemView);
            // The cast assumes the root of the inflated title layout is an
            // AutoApplyStockInfoTitleItem.
            titleItem = (AutoApplyStockInfoTitleItem) itemView;
        }
    }


    /**
     * Puts a header row at adapter position 0 and the data rows after it. It keeps only a
     * reference to the list it is given, so it reads stockList directly whenever refreshList
     * passes that list.
     */
    class StockAdapter extends RecyclerView.Adapter {

        private List<ApplyStockInfo> items;

        void setItems(List<ApplyStockInfo> newItems) {
            items = newItems;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // getItemViewType returns only 0 or 1, so one of these two cases always sets holder.
            switch (viewType) {
                case 0:
                    View titleView = LayoutInflater.from(getContext()).inflate(R.layout.view_auto_apply_new_stock_title_item, parent, false);
                    holder = new TitleViewHolder(titleView);
                    break;
                case 1:
                    View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_auto_apply_new_stock_item, parent, false);
                    holder = new ItemViewHolder(itemView);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder == null) {
                return;
            }
            if (holder instanceof TitleViewHolder) {
                bindTitle((TitleViewHolder) holder);
            } else if (holder instanceof ItemViewHolder) {
                // The adapter position is shifted down by one to skip the header before the item
                // list is indexed.
                bindItem((ItemViewHolder) holder, getDataPosition(position));
            }
        }

        private void bindItem(ItemViewHolder holder, int position) {
            ApplyStockInfo stock = getItem(position);
            if (stock != null) {
                holder.infoItem.setData(stock);
            }
            // Rows alternate by data index: index 0 is white, index 1 light gray, index 2 white
            // again.
            if (position % 2 == 0) {
                holder.infoItem.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
            } else {
                holder.infoItem.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
            }
            // Only the last data row gets its bottom line shown. With four items, for example,
            // that is index 3, which equals 4 - 1.
            if (position == ListUtils.getSize(items) - 1) {
                holder.infoItem.showBottomLine();
            }
        }

        private void bindTitle(TitleViewHolder holder) {
            holder.titleItem.applyColors();
        }

        ApplyStockInfo getItem(int position) {
            int count = ListUtils.getSize(items);
            // Returns null for an index at or past the item count, or for any index when the list
            // is empty. bindItem then skips setData but still colors the row.
            if (count > 0 && count > position) {
                return items.get(position);
            } else {
                return null;
            }
        }

        int getDataPosition(int position) {
            // getItemCount is either 0 or at least 2, so whenever rows exist the header offset
            // applies. For example, adapter position 3 maps to data index 2.
            int count = getItemCount();
            return count > 1 ? position - 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            int count = ListUtils.getSize(items);
            // The header is counted only when there is data, so an empty list shows no lone title
            // row. Four items, for example, give five rows.
            return count > 0 ? count + 1 : 0;
        }
    }

    private void updateEmptyState() {
        // Chooses between the list and the empty text by stockList's size. setData calls it after
        // showStockList or showEmptyView.
        if (ListUtils.getSize(stockList) > 0) {
            emptyTextView.setVisibility(GONE);
            stockRecyclerView.setVisibility(VISIBLE);
        } else {
            emptyTextView.setVisibility(VISIBLE);
            stockRecyclerView.setVisibility(GONE);
        }
    }

    private void openTimeModifyDialog() {
        StatisticsUtil.sendClickEvent("change", true);
        // The dialog opens with the current hour and minute as formatted strings, and each path
        // sends a click event with its own name. Cancel dismisses the dialog through
        // AutoApplyManager. Confirm passes the chosen strings to onApplyTimeChanged, and this
        // callback does not dismiss the dialog itself.
        AutoApplyManager.getInstance().showTimeModifyDialog(
                AutoApplyUtil.formatTimeUnit(applyHour),
                AutoApplyUtil.formatTimeUnit(applyMinute),
                new TimeModifyView.TimeModifyCallback() {
                    @Override
                    public void onCancel() {
                        StatisticsUtil.sendClickEvent("change.cancel", true);
                        AutoApplyManager.getInstance().dismissTimeModifyDialog();
                    }

                    @Override
                    public void onConfirm(String hour, String minute) {
                        StatisticsUtil.sendClickEvent("change.ok", true);
                        onApplyTimeChanged(hour, minute);
                    }
                });
    }

    /**
     * 申购时间改变
     *
     * @param hour
     * @param minute
     */
    protected abstract void onApplyTimeChanged(String hour, String minute);

    private void toggleExpand() {
        // The flag flips before refreshList and updateExpandButton run, because both read it to
        // pick the row count and the toggle's label.
        expanded = !expanded;
        refreshList();
        updateExpandButton();

    }

    protected void showToast(String message) {
        // A null or empty message is replaced by the network error string, so a toast always has
        // text.
        if (TextUtils.isEmpty(message)) {
            message = getResources().getString(R.string.network_error_toast);
        }
        AutoApplyUtil.showToast(getContext(), message);
    }

    /**
     * 底部按钮点击
     */
    protected abstract void submitApply();

    private void showApplyNumDescription() {
        // The dialog is final so that the OK listener can dismiss it. That listener is attached to
        // the ok_btn view inside the dialog's content view.
        final CommonDialog dialog = DialogFactory2.createPromptDialog(getContext(),
                getResources().getString(R.string.apply_num_description_content),
                getResources().getString(R.string.ok), -1);
        dialog.getContentView().findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
