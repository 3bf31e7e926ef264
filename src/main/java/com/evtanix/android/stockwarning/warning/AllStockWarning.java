/*
 * Shows the user's stock price alert rules as a list and lets the user select and delete them in
 * an edit mode. Inflation creates a WarningPresenter and the inner WarningAdapter, and the
 * presenter pushes data back through refreshList or showEmptyPage. The editMode flag is shared by
 * the title-bar edit button, the delete button, the adapter's row binding and the foreground
 * refresh. Row checkboxes write their state into each WarningStockItem, and the number of checked
 * items decides whether delete is enabled. That number is also attached to every delete statistics
 * event.
 */
package com.evtanix.android.stockwarning.warning;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.view.TitleBar;
import com.evtanix.android.weituo.apply.autoApply.EmptyView;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonDivider;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.ActionRequest;
import unnamed.ComponentContainerListener;
import unnamed.DialogFactory;
import unnamed.LoginGuide;
import unnamed.NetworkUtils2;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.WarningContract;
import unnamed.WarningPresenter;
import unnamed.WarningStockItem;

/**
 * Description: 规则列表View
 **/

public class AllStockWarning extends RelativeLayout implements WarningContract.WarningView, ComponentContainerListener {

    /**
     * True while rows show checkboxes; flipped only by toggleEditMode.
     */
    private boolean editMode = false;
    private WarningPresenter presenter;
    private RecyclerView stockList;
    private Button removeButton;
    private WarningAdapter adapter;
    /**
     * Created in getTitleStruct, so it stays null until the title bar asks for its struct; every
     * use null-checks it.
     */
    private View editButton;
    private EmptyView emptyView;

    public AllStockWarning(Context context) {
        super(context);
    }

    public AllStockWarning(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        // The presenter and adapter must exist before initViews, because initViews attaches the
        // adapter to the RecyclerView.
        presenter = new WarningPresenter(this);
        adapter = new WarningAdapter();
        initViews();
    }

    private void initViews() {
        removeButton = (Button) findViewById(R.id.all_elary_remove_btn);
        removeButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.stock_warning_del_btn));
        removeButton.setOnClickListener(v -> {
            // Without a network connection the delete dialog is not shown; a LoginGuide with mode
            // 8 appears instead.
            if (!NetworkUtils2.isAvailable(HexinApplication.getInstance())) {
                LoginGuide guide = new LoginGuide(getContext(), 8);
                guide.show();
            } else {
                showDeleteDialog();
            }
        });
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.initTheme();
        emptyView.setShowText(getResources().getString(R.string.stock_warning_empty_text));
        stockList = (RecyclerView) findViewById(R.id.all_elary_wraning_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        stockList.setLayoutManager(layoutManager);
        CommonDivider divider = new CommonDivider(getResources().getDimensionPixelSize(R.dimen.line_height_1px),
                ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        // Skips the divider after the final row so the list ends without a trailing line.
        divider.setDrawLast(false);
        stockList.addItemDecoration(divider);
        stockList.setAdapter(adapter);
    }

    private void showDeleteDialog() {
        final Dialog dialog = DialogFactory.createDialog(
                getContext(), 2,
                "",
                getResources().getString(R.string.price_warning_delete_dialog),
                getResources().getString(R.string.price_warning_cancel),
                getResources().getString(R.string.price_warning_delete));
        Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        // Both buttons leave edit mode after dismissing, so the dialog always ends edit mode
        // whichever button is chosen.
        cancelBtn.setOnClickListener(v -> {
            sendCbas("quxiao");
            dialog.dismiss();
            toggleEditMode();
        });
        okBtn.setOnClickListener(v -> {
            // The event is sent before deleteSelected so its count reflects the rows that were
            // checked at the moment of confirming.
            sendCbas("confirm");
            presenter.deleteSelected();
            dialog.dismiss();
            toggleEditMode();
        });
        // The "show" event is logged before the dialog becomes visible, carrying the checked count
        // at that time.
        sendCbas("show");
        dialog.show();
    }

    public void sendCbas(String msg) {
        // Builds the event name from the action and the checked count; with 3 rows checked,
        // "confirm" gives "shanchu.confirm.3".
        StatisticsUtil.sendClickEvent(String.format("shanchu.%s.%d", msg, getDeleteStockNum()), true);
    }

    /**
     * Counts rows whose checkbox state is set; gives 0 when the adapter has no list yet.
     */
    public int getDeleteStockNum() {
        int count = 0;
        final List<WarningStockItem> list = adapter.getItems();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }
    
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // A new view is created on each call and replaces the stored editButton, so later enable
        // and disable calls act on the latest one.
        editButton = TitleBarViewFactory.createTextView(
                getContext(), MiddlewareProxy.getUiManager().getActivity(),
                getContext().getString(R.string.price_warning_edit),
                view -> {
                    // The event is chosen before the toggle, so "bianji.quxiao" marks leaving edit
                    // mode and "bianji" marks entering it.
                    StatisticsUtil.sendClickEvent(editMode ? "bianji.quxiao" : "bianji", true);
                    toggleEditMode();
                },
                HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.font_28));
        titleStruct.setRightView(editButton);
        return titleStruct;
    }

    private void toggleEditMode() {
        editMode = !editMode;
        // 更新标题栏
        updateTitleBarText();
        // 更新按钮状态
        updateDeleteButton();
        // Runs after the local views are updated, so the presenter sees the new editMode value.
        presenter.onEditModeChanged();
    }

    private void updateDeleteButton() {
        if (editMode) {
            // On entering edit mode the button starts disabled; changeDeleteBtn enables it once a
            // row is checked.
            removeButton.setEnabled(false);
            removeButton.setVisibility(VISIBLE);
        } else {
            removeButton.setVisibility(GONE);
        }
    }

    private void updateTitleBarText() {
        TitleBar titleBar = MiddlewareProxy.getTitleBar();
        if (titleBar != null) {
            // Finds the label inside the title bar's right container by id; if the title bar, the
            // container or the label is missing, nothing changes.
            View container = titleBar.getmRightContainer();
            if (container != null) {
                TextView tv = container.findViewById(R.id.titlebar_leftview_text);
                if (tv != null) {
                    if (editMode) {
                        tv.setText(R.string.price_warning_cancel);
                    } else {
                        tv.setText(R.string.price_warning_edit);
                    }
                }
            }
        }
    }

    /**
     * Called from every row checkbox change, so delete is enabled exactly when at least one row is
     * checked.
     */
    public void changeDeleteBtn() {
        int count = getDeleteStockNum();
        if (count > 0) {
            removeButton.setEnabled(true);
        } else {
            removeButton.setEnabled(false);
        }
    }

    public class WarningAdapter extends RecyclerView.Adapter {
        /**
         * May be null before the first refreshList; getItemCount treats null as an empty list.
         */
        private List<WarningStockItem> items;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createStockViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindStockViewHolder((StockViewHolder)holder, position);
        }

        @NonNull
        public StockViewHolder createStockViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with no parent, so the row is not attached until the RecyclerView adds it.
            View view = View.inflate(getContext(), R.layout.all_warning_item, null);
            return new StockViewHolder(view);
        }

        public void bindStockViewHolder(@NonNull StockViewHolder holder, final int position) {
            holder.stockName.setText(items.get(position).getStockName());
            holder.stockCode.setText(items.get(position).getStockCode());
            holder.itemView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
            // The listener is replaced before setChecked so that a recycled holder's old listener,
            // bound to its previous position, is not fired with this row's value. setChecked then
            // fires this new listener, which writes the same value back and rechecks the delete
            // button.
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                items.get(position).setChecked(isChecked);
                changeDeleteBtn();
            });

            holder.checkBox.setChecked(items.get(position).isChecked());
            holder.stockName.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
            holder.stockCode.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));

            // Edit mode swaps the trailing arrow image for the checkbox on each row.
            if (editMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.rightSensingImg.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.rightSensingImg.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(v -> {
                if (editMode) {
                    // Tapping the row flips the checkbox, which routes through the change listener
                    // above and updates the item and the delete button.
                    holder.checkBox.setChecked(!items.get(position).isChecked());
                } else {
                    // Outside edit mode a tap logs the row index (position 2 gives "alllist.2")
                    // and opens page 3912 for that stock. The page is forced new and pushed onto
                    // the page stack.
                    StatisticsUtil.sendClickEventToPage(String.format("alllist.%d", position), 3912, true);
                    EQBasicStockInfo info = new EQBasicStockInfo();
                    info.mStockCode = items.get(position).getStockCode();
                    info.mStockName = items.get(position).getStockName();
                    EQParam param = new EQParam(1, info);
                    ActionRequest actionRequest = new ActionRequest(1, 3912);
                    actionRequest.setParam(param);
                    actionRequest.setForceNew(true);
                    actionRequest.setPushToStack(true);
                    MiddlewareProxy.executorAction(actionRequest);
                }
            });
        }

        public List<WarningStockItem> getItems() {
            return items;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Replaces the list reference and redraws every row; the list is stored as given, not
         * copied.
         */
        public void setItems(List<WarningStockItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void refreshList(List<WarningStockItem> items) {
        // Showing data re-enables the edit button that showEmptyPage disabled.
        adapter.setItems(items);
        stockList.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        if (editButton != null) {
            editButton.setEnabled(true);
        }
    }

    @Override
    public void showEmptyPage() {
        // With no rules there is nothing to edit, so the edit button is disabled along with hiding
        // the list.
        disableEditButton();
        stockList.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
    }

    private void disableEditButton() {
        if (editButton != null) {
            editButton.setEnabled(false);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // Data is not reloaded while editing, so checked selections survive the page returning to
        // the foreground.
        if (!editMode) {
            presenter.requestData();
        }
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    /**
     * Holds the row's child views, looked up once per holder, so binding does not search the view
     * tree again.
     */
    public class StockViewHolder extends RecyclerView.ViewHolder {
        public TextView stockName;
        public CheckBox checkBox;
        public TextView stockCode;
        public ImageView rightSensingImg;

        StockViewHolder(@NonNull View itemView) {
            super(itemView);
            stockName = (TextView) itemView.findViewById(R.id.stock_name_tv);
            checkBox = (CheckBox) itemView.findViewById(R.id.all_warning_checkbox);
            stockCode = (TextView) itemView.findViewById(R.id.stock_code_tv);
            rightSensingImg = (ImageView) itemView.findViewById(R.id.right_sensing_img);
        }
    }
}
