/*
 * Edit screen body where the user reorders and changes column heads in a four-column grid that
 * supports dragging through an ItemTouchHelper. restoreSelfHead resets the heads to
 * SelfStockManager's defaults, and saveSelfHead writes back the adapter's current list. Both go
 * through setHeadToSelfManager, which stores and saves only when the list differs from the stored
 * one, then reports the display list. editHeadRecycleAdapter stays null until onFinishInflate, so
 * both methods check for null first.
 */
package com.evtanix.android.component.selfhead.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.selfhead.view.recycleview.EditHeadRecycleAdapter;
import com.evtanix.android.component.selfhead.view.recycleview.NoScrollGridLayoutManager;
import com.evtanix.android.component.selfhead.view.recycleview.SelfHeadItemTouchHelpCallBack;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SelfStockManager;
import unnamed.SelfHeadItem;
import unnamed.StatisticsUtil;

public class SelfCodeEditHeadActivityView extends RelativeLayout {

    public SelfCodeEditHeadActivityView(Context context) {
        super(context);
    }

    public SelfCodeEditHeadActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfCodeEditHeadActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void restoreSelfHead(){
        // A new list holds the defaults, so later edits through the adapter change this list and
        // not the one returned by getDefaultHeadList.
        List<SelfHeadItem> myHeads = new ArrayList<>();
        myHeads.addAll(SelfStockManager.getInstance().getDefaultHeadList());
        // The defaults are stored before the adapter is updated. The category lists are then
        // reloaded and the whole grid redrawn.
        setHeadToSelfManager(myHeads);
        if (editHeadRecycleAdapter != null) {
            editHeadRecycleAdapter.setMyHeads(myHeads);
            editHeadRecycleAdapter.reloadCategoryLists();
            editHeadRecycleAdapter.notifyDataSetChanged();
        }
    }

    public void saveSelfHead(){
        // Before inflation there is no adapter, so this does nothing.
        if (editHeadRecycleAdapter != null) {
            setHeadToSelfManager(editHeadRecycleAdapter.getMyHeads());
        }
    }

    /**
     * 将用户调整的页签顺序，设置到 SelfStockManager.
     */
    public void setHeadToSelfManager(List<SelfHeadItem> currentOrder) {
        // A null list is ignored: nothing is stored, saved or reported.
        if (currentOrder != null) {
            // The set and save are skipped when the order and states already match, but the report
            // below is still sent.
            if (!isSameHeadList(currentOrder, SelfStockManager.getInstance().getSelfHeadList())) {
                SelfStockManager.getInstance().setSelfHeadList(currentOrder);
                SelfStockManager.getInstance().saveSelfHeadList();
            }
            // Reports the manager's display list, not the currentOrder argument.
            reportHeadList(SelfStockManager.getInstance().getDisplayHeadList());
        }
    }

    /**
     * Compares position by position. Lists of different sizes give false. Ids [1,2] against [2,1]
     * give false at index 0. Equal ids and states give true, and two empty lists also give true.
     */
    private boolean isSameHeadList(List<SelfHeadItem> as, List<SelfHeadItem> bs) {
        boolean isSame = false;
        if (as.size() == bs.size()) {
            for (int i = 0; i < as.size(); i++) {
                SelfHeadItem a = as.get(i);
                SelfHeadItem b = bs.get(i);
                // Only id and state are compared; names and other fields do not affect the result.
                if (a.getId() != b.getId() || a.getState() != b.getState()) {
                    return isSame;
                }
            }
            isSame = true;
        }
        return isSame;
    }

    private void reportHeadList(List<SelfHeadItem> list) {
        // For items named A and B this builds "zixuan_edit_biaotou.A^B^", with a trailing caret.
        // An empty list sends just the prefix and the dot.
        StringBuffer sb = new StringBuffer();
        sb.append("zixuan_edit_biaotou").append('.');
        for (SelfHeadItem item : list) {
            sb.append(item.getName() + "^");
        }
        StatisticsUtil.sendStat(1, sb.toString(), null, false);
    }

    RecyclerView recyclerView;


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        initRecycleView();

    }

    /**
     * Public, and null until onFinishInflate has run initRecycleView.
     */
    public EditHeadRecycleAdapter editHeadRecycleAdapter;

    private void initRecycleView() {
        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(getContext(), 4);
        ItemTouchHelper.Callback callback = new SelfHeadItemTouchHelpCallBack();
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        // The helper is attached to the RecyclerView and also passed to the adapter built below.
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        editHeadRecycleAdapter = new EditHeadRecycleAdapter(SelfStockManager.getInstance().getSelfHeadList(), SelfStockManager.getInstance().getFirstCategoryHeads(), SelfStockManager.getInstance().getSecondCategoryHeads(), SelfStockManager.getInstance().getThirdCategoryHeads(), SelfStockManager.getInstance().getFourthCategoryHeads(), mItemTouchHelper);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                int type = editHeadRecycleAdapter.getItemViewType(i);
                // Full-span types fill all 4 columns; every other type takes 1 column.
                if (isFullSpanType(type)) {
                    return 4;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // As in the header view, the adapter is set on a later main-thread pass, after the layout
        // manager is in place.
        post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setAdapter(editHeadRecycleAdapter);
            }
        });
    }

    /**
     * 是否占满列的类型
     * @param type 类型
     * @return 是否占满列
     */
    private boolean isFullSpanType(int type){
        // Returns true for types 1, 3, 4, 6, 8, 10 and 12, and false for any other value.
        return type == 1
                || type == 1
                || type == 4
                || type == 3
                || type == 6
                || type == 8
                || type == 10
                || type == 12;
    }
}
