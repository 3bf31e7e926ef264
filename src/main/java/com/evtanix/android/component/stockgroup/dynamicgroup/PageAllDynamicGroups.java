/*
 * Shows the user's dynamic stock groups as a list: tapping a row opens that group, and edit mode
 * lets the user drag rows into a new order and delete checked rows. The list shows editGroups, a
 * working copy of the groups in dataGroups. Drags and deletes change only that copy and set flags.
 * When edit mode is left, saveChanges submits the copy and the removed groups, then on the UI
 * thread either copies the result into dataGroups or restores the copy from it. Checked rows are
 * tracked by the DragSortListView's multiple-choice positions, and the select-all box, delete
 * label and bottom bar are recomputed from them. Container callbacks register and remove a
 * group-change listener and re-theme the views.
 */
package com.evtanix.android.component.stockgroup.dynamicgroup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.TitleBarViewFactory;
import unnamed.StockGroup;
import unnamed.GroupRenameCallback;
import unnamed.DynamicGroupChangeListener;
import unnamed.DynamicGroupManager;
import unnamed.DynamicGroupSyncHelper;
import unnamed.ThemeResourceHelper;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.UiThreadHelper;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.DragSortFloatController;

/**
 * Acts both as the page (title, lifecycle) and as a listener for its component container, which
 * decides when the group-change listener is attached.
 */
public class PageAllDynamicGroups extends ConstraintLayout
    implements PageLifecycle, ComponentContainerListener {

    private static final String TAG = PageAllDynamicGroups.class.getSimpleName();
    /**
     * Flipped only by applyEditMode(false); it also decides whether rows can be dragged and
     * whether row taps check items or open groups.
     */
    private boolean editMode = false; //编辑模式：对应整体页面的状态
    /**
     * Reflects the last select-all or deselect-all call or syncSelectAll result, not a live count;
     * toggleSelectAll branches on it.
     */
    private boolean allSelected = false; //全选：对应底部的选择全部的按钮
    /**
     * Written only by setEmptyState; while true the title button's tap does not toggle edit mode.
     */
    private boolean isEmpty = true; //分组列表是否为空
    /**
     * Set from the checked count in deleteSelected; together with orderChanged it decides whether
     * applyEditMode submits anything.
     */
    private boolean hasDeleted = false; //是否有删除
    /**
     * Set by moveGroup on every accepted drop.
     */
    private boolean orderChanged = false; //分组排序是否改变

    //ui controls
    // 空态
    private ImageView noGroupIcon;
    private LinearLayout noGroupArea;
    private TextView noGroupText;
    private TextView header;
    private DragSortListView listView;

    //底部编辑
    private FrameLayout bottomBar;
    private View bottomDivider;
    private ConstraintLayout bottomEditArea;
    private LinearLayout selectAllArea;
    private RelativeLayout bottomAddArea;
    private TextView bottomAddText;
    private ImageView bottomForwardIcon;
    
    //底部删除选项区
    private CheckBox selectAllCheckBox;
    private TextView selectAllText;
    private TextView deleteText;

    //adapter
    private DynamicGroupsAdapter adapter;

    //listener
    private DynamicGroupChangeListener groupChangeListener;

    //data
    private List<StockGroup> dataGroups; //全局持有的分组信息
    /**
     * The adapter's groups field points at this same list object, so changing it changes the rows
     * once notifyDataSetChanged runs.
     */
    private List<StockGroup> editGroups; //当前编辑的持有的分组信息
    /**
     * Stays null until the first delete; it is rebuilt by each delete and reset to an empty list
     * after every submit result.
     */
    private List<StockGroup> deletedGroups; //待删除的分组信息

    public PageAllDynamicGroups(Context context) {
        super(context);
    }

    public PageAllDynamicGroups(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageAllDynamicGroups(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageFinishInflate() {
        noGroupArea = findViewById(R.id.ll_all_dg_no_group_area);
        noGroupIcon = findViewById(R.id.iv_all_dg_no_group);
        noGroupText = findViewById(R.id.tv_all_dg_no_group);

        header = findViewById(R.id.tv_all_dg_header);
        bottomDivider = findViewById(R.id.v_all_dg_bottom_divider);
        bottomBar = findViewById(R.id.cl_all_dg_bottom_bar);
        bottomAddArea = findViewById(R.id.rl_all_dg_bottom_add_area);
        bottomAddText = findViewById(R.id.tv_all_dg_bottom_add);
        bottomForwardIcon = findViewById(R.id.iv_all_dg_bottom_forward);

        bottomEditArea = findViewById(R.id.cl_all_dg_bottom_edit_area);
        selectAllArea = findViewById(R.id.ll_all_dg_select_all_area);
        selectAllCheckBox = findViewById(R.id.cb_all_dg_select_all);
        selectAllText = findViewById(R.id.tv_all_dg_select_all);
        deleteText = findViewById(R.id.tv_all_dg_delete);
        listView = findViewById(R.id.lv_all_dg_list);
        
        // The list object returned here is kept and later cleared and refilled in place by
        // saveChanges and read by the row-click and sync callbacks.
        dataGroups = DynamicGroupManager.getInstance().getGroups();
        //添加一份当前分组的副本做编辑
        editGroups = new ArrayList<>();
        // Edits go to this copy so dataGroups keeps the last saved state and can be used to roll
        // back a failed submit.
        editGroups.addAll(dataGroups);
        // The adapter constructor calls setData, which touches listView, header and noGroupArea
        // through setEmptyState and updateGroupCount, so the view lookups above and the editGroups
        // assignment must come first.
        adapter = new DynamicGroupsAdapter(editGroups, listView);
        DragFloatViewManager floatManager = new DragFloatViewManager(listView);
        // Multiple-choice mode makes getCheckedItemPositions keep a per-row checked state that the
        // select-all, delete and reorder logic all read.
        listView.setChoiceMode(DragSortListView.CHOICE_MODE_MULTIPLE);
        listView.setFloatViewManager(floatManager);

        listView.setAdapter(adapter);
        // Initial label uses a checked count of 0, so the delete button starts disabled and grey.
        updateDeleteButton();
        bindClicks();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 查看模式 vs 编辑模式
                if (editMode) {
                    //edit mode
                    syncSelectAll();
                    updateDeleteButton();
                } else {
                    //display mode
                    if (dataGroups != null) {
                        // 进入条件选股结果页
                        String locateText = "fzdianji." + String.valueOf(position);
                        // Indexes dataGroups, the saved list, rather than the adapter's edit copy.
                        ThemeResourceHelper.recordGroupClick(dataGroups.get(position), locateText,
                                "free_iwencai_result_xuangu");
                        ThemeResourceHelper.openGroup(dataGroups.get(position));
                    }
                }
            }
        });
        updateTitleButton();
        updateBottomBar();
    }

    private void bindClicks() {
        //bind click listener for action
        View.OnClickListener l = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_all_dg_select_all_area:
                        //全选
                        toggleSelectAll();
                        break;
                    case R.id.rl_all_dg_bottom_add_area:
                        //添加分组
                        addGroup();
                        break;
                    case R.id.tv_all_dg_delete:
                        //删除
                        if (NetworkUtils2.isNetworkAvailable(HexinApplication.getInstance())) {
                            deleteSelected();
                        } else {
                            ThemeResourceHelper.showNetworkError();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        selectAllArea.setOnClickListener(l);
        bottomAddArea.setOnClickListener(l);
        deleteText.setOnClickListener(l);
    }

    private void addGroup() {
        // A temporary user is sent to login instead of to the add-group screen.
        if (MiddlewareProxy.isUserInfoTemp()) {
            MiddlewareProxy.gotoLoginActivity();
        } else {
            ThemeResourceHelper.sendStatWithTarget(null, "add", "free_iwencai_index", false);
            ThemeResourceHelper.gotoAddGroup();
        }
    }

    /**
     * Does no work and reports 0 for every message.
     */
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
        // reset=true submits pending reorder or delete changes if the page is in edit mode, but
        // does not flip the mode or touch the bar, checks or title.
        applyEditMode(true);
        DynamicGroupManager.getInstance().removeListener(groupChangeListener);
    }

    @Override
    public void onForeground() {
        // Reloads from the manager on each foreground; setData copies the groups into editGroups
        // because the manager's list is a different object.
        if (adapter != null) {
            adapter.setData(DynamicGroupManager.getInstance().getGroups());
        }
        // Colours and icons are looked up again each time so the current theme applies after the
        // page returns.
        setBackgroundColor(ThemeResourceHelper.getThemeColor(R.color.all_dg_background));
        noGroupIcon.setImageResource(ThemeResourceHelper.getThemeDrawableRes(R.drawable.image_group));
        noGroupText.setTextColor(ThemeResourceHelper.getThemeColor(R.color.gray_323232));
        header.setTextColor(ThemeResourceHelper.getThemeColor(R.color.gray_999999));
        bottomDivider.setBackgroundColor(ThemeResourceHelper.getThemeColor(R.color.hangqing_tableitem_divider));
        bottomBar.setBackgroundColor(ThemeResourceHelper.getThemeColor(R.color.white_FFFFFF_DG));
        selectAllText.setTextColor(ThemeResourceHelper.getThemeColor(R.color.gray_323232));
        deleteText.setTextColor(ThemeResourceHelper.getThemeColor(R.color.red_E93030));
        bottomAddText.setTextColor(ThemeResourceHelper.getThemeColor(R.color.red_E93030));
        bottomForwardIcon.setImageResource(ThemeResourceHelper.getThemeDrawableRes(R.drawable.forward3));
        setDividerStyle(listView, R.drawable.selfcode_dg_divider);
    }

    /**
     * Chooses by the allSelected flag, so one tap fully selects or fully clears regardless of how
     * many rows were checked by hand.
     */
    private void toggleSelectAll() {
        ThemeResourceHelper.sendStat(1, "zixuan_fzqs_list.edit.quanxuan", false);
        if (allSelected) {
            deselectAllItems();
        } else {
            selectAllItems();
        }
    }

    private void deleteSelected() {
        // Keys of this array are row positions; entries can be false, so only true ones are
        // collected.
        SparseBooleanArray checkedItems = listView.getCheckedItemPositions();
        ArrayList<Integer> selectedItems = new ArrayList<>();
        int checkedNum = 0;
        if (checkedItems != null) {
            checkedNum = checkedItems.size();
            for (int i = 0; i < checkedNum; ++i) {
                int key = checkedItems.keyAt(i);
                boolean isChecked = checkedItems.get(key);
                if (isChecked) {
                    Logger2.debug(TAG, " index: " + i + ", key: " + key);
                    selectedItems.add(key);
                }
            }
        }

        // Records whether this delete removed anything, which decides whether leaving edit mode
        // submits.
        if (selectedItems.size() > 0) {
            hasDeleted = true;
        } else {
            hasDeleted = false;
        }

        ThemeResourceHelper.sendStat(1, "zixuan_fzqs_list.edit.del.sum" + String.valueOf(selectedItems.size()), false);

        //删除当前的Group, 最后再统一删除掉副本里面的项
        deletedGroups = new ArrayList<>();
        // Walks from the end so removing index j never shifts a smaller index still to be checked;
        // with 5 rows and {1,3} checked, 3 is removed first and 1 still points at the right group.
        for (int j = editGroups.size() - 1; j >= 0 ; j--) {
            if (selectedItems.contains(j)) {
                deletedGroups.add(editGroups.get(j));
                editGroups.remove(j);
            }
        }

        // Checks are cleared before the mode switch so no stale positions refer to rows that have
        // just shifted.
        listView.clearChoices();
        deselectAllItems();
        // Leaving edit mode goes through applyEditMode, which submits the removal and any reorder
        // because hasDeleted was just set.
        toggleEditMode();
    }

    private void moveCheckedState(int from, int to) {
        // Keeps checkmarks attached to the groups they belong to after a drag, instead of to the
        // row positions.
        SparseBooleanArray checkedItems = listView.getCheckedItemPositions();
        int len = adapter.getCount();
        if (checkedItems != null && checkedItems.size() > 0) { //has checked selections
            List<Boolean> checkedStar = new ArrayList<>();
            // Absent keys read as false, so this builds a full list with one boolean per row.
            for (int i = 0; i < len; i++) {
                checkedStar.add(i, checkedItems.get(i));
            }
            // Same remove-then-insert move as moveGroup; for checks [T,F,F] moving 0 to 2 gives
            // [F,F,T].
            checkedStar.add(to, checkedStar.remove(from));
            // Writes every position back, including false ones, into the same array the list view
            // returned.
            for (int i = 0; i < len; i++) {
                checkedItems.put(i, checkedStar.get(i));
            }
        }
    }

    private void moveGroup(int oriPosition, int targetPosition) {
        orderChanged = true;
        // The removal happens first, so targetPosition is an index into the shortened list,
        // matching the drop callback's final position.
        editGroups.add(targetPosition, editGroups.remove(oriPosition));
        // Must follow the group move and precede the redraw so checkmarks stay with their groups.
        moveCheckedState(oriPosition, targetPosition);
        adapter.notifyDataSetChanged();
    }

    private void toggleEditMode() {
        applyEditMode(false);
    }

    /**
     * With reset false it submits pending changes only when leaving edit mode, then flips the
     * mode. With reset true it submits while in edit mode and leaves the page state as it is.
     */
    private void applyEditMode(boolean reset) {
        if (editMode && (orderChanged || hasDeleted)) {
            saveChanges();
        }

        if (!reset) {
            //切换编辑模式会引入排序或者删除，若有改动则应用
            this.editMode = !editMode;
            // Dragging is possible only while editing, so display mode taps open groups instead.
            listView.setDragEnabled(editMode);
            updateTitleButton();
            updateBottomBar();
            // Every mode switch starts with nothing checked and refreshes the delete label.
            deselectAllItems();
            adapter.notifyDataSetChanged();
        }
    }

    private void saveChanges() {
        //提交更改
        DynamicGroupSyncHelper.submitChanges(editGroups,
                deletedGroups, new GroupRenameCallback() {
                    @Override
                    public void onResult(final boolean success) {
                        // The submit result may arrive off the main thread, so the list and
                        // adapter are updated inside a runnable posted to this view.
                        PageAllDynamicGroups.this.post(new Runnable() {
                            @Override
                            public void run() {
                                // The removed groups are dropped whether the submit succeeded or
                                // failed.
                                deletedGroups = new ArrayList<>();
                                if (success) {
                                    // On success the saved list takes on the edited order and
                                    // contents.
                                    dataGroups.clear();
                                    dataGroups.addAll(editGroups);
                                } else {
                                    //失败时恢复为原分组
                                    editGroups.clear();
                                    editGroups.addAll(dataGroups);
                                    ThemeResourceHelper.showToast(R.string.dg_update_failed);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
    }

    private void updateTitleButton() {
        // Reads the text view by the same id getTitleStruct gives its right button; any missing
        // level is skipped and the label is left unchanged.
        TitleBar titleBar = MiddlewareProxy.getUiManager().getTitleBar();
        if (titleBar != null) {
            View rightContainer = titleBar.getmRightContainer();
            if (rightContainer != null) {
                TextView rightView = rightContainer.findViewById(R.id.titlebar_leftview_text);
                if (rightView != null) {
                    if (editMode) {
                        rightView.setText(R.string.dg_all_dg_done);
                    } else {
                        rightView.setText(R.string.dg_all_dg_edit);
                    }
                }
            }
        }
    }

    private void updateBottomBar() {
        if (editMode) {
            bottomEditArea.setVisibility(VISIBLE);
            bottomAddArea.setVisibility(GONE);
        } else {
            bottomEditArea.setVisibility(GONE);
            bottomAddArea.setVisibility(VISIBLE);
        }
    }

    /**
     * Compares the live checked count with the row count; for example 3 checked of 3 rows turns
     * select-all on, and 2 of 3 turns it off.
     */
    private void syncSelectAll() {
        int checkNum = getSelectedCount();
        if (checkNum == adapter.getData().size()) { //checked item number is full
            allSelected = true;
            selectAllCheckBox.setChecked(true);
        } else if (checkNum < adapter.getData().size()) {
            allSelected = false;
            selectAllCheckBox.setChecked(false);
        } else {
            // More checked entries than rows is only logged and changes nothing.
            Logger2.error(TAG, "Should not reach here");
        }
    }

    /**
     * Enabled only when at least one row is checked; the label is formatted with the count,
     * including 0.
     */
    private void updateDeleteButton() {
        int checkedNum = getSelectedCount();
        if (checkedNum > 0) {
            deleteText.setEnabled(true);
            deleteText.setTextColor(ThemeResourceHelper.getThemeColor(R.color.red_E93030));
        } else {
            deleteText.setTextColor(ThemeResourceHelper.getThemeColor(R.color.gray_CCCCCC));
            deleteText.setEnabled(false);
        }
        String template = getResources().getString(R.string.selfcode_delete_disable);
        String title = String.format(template, checkedNum);
        deleteText.setText(title);
    }

    private void updateGroupCount() {
        // The null guard covers the first call, which comes from the adapter's own constructor
        // before the adapter field is assigned.
        List<StockGroup> data = adapter == null ? null : adapter.getData();
        int cnt = data == null ? 0 : data.size();
        String template = getResources().getString(R.string.dg_all_dg_num_of_groups);
        String title = String.format(template, cnt);
        header.setText(title);
    }

    /**
     * Counts only true entries, because the array keeps false entries, such as those written by
     * moveCheckedState, and size() alone would overcount.
     */
    private int getSelectedCount() {
        SparseBooleanArray checkedItems = listView.getCheckedItemPositions();
        int checkedNum = 0;
        if (checkedItems != null) {
            int size = checkedItems.size();
            for (int i = 0; i < size; ++i) {
                if (checkedItems.get(checkedItems.keyAt(i))) {
                    checkedNum++;
                }
            }
        }
        return checkedNum;
    }

    private void selectAllItems() {
        // Checks go through the list view so getCheckedItemPositions stays the single record of
        // selection.
        for (int i = 0; i < adapter.getCount(); i++) {
            listView.setItemChecked(i, true);
        }
        allSelected = true;
        selectAllCheckBox.setChecked(true);
        updateDeleteButton();
    }

    private void deselectAllItems() {
        for (int i = 0; i < adapter.getCount(); i++) {
            listView.setItemChecked(i, false);
        }
        allSelected = false;
        selectAllCheckBox.setChecked(false);
        updateDeleteButton();
    }

    private void setDividerStyle(ListView view, int dividerId) {
        // The themed variant of the divider is resolved first. setDivider replaces the height with
        // the drawable's own, so the 1-pixel height is set after it.
        view.setDivider(getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), dividerId)));
        view.setDividerHeight(1);
    }

    @Override
    public void onRemove() {
        DynamicGroupManager.getInstance().removeListener(groupChangeListener);
    }

    @Override
    public void parseRuntimeParam(EQParam arg0) {
    }

    @Override
    public TitleStruct getTitleStruct() {
        // The right text button starts with the edit label; updateTitleButton later switches it
        // between edit and done.
        TitleStruct titleStruct = new TitleStruct();
        View leftView = TitleBarViewFactory.createTitleView(getContext(),
                getContext().getString(R.string.dg_all_dg_all_dynamic_groups));
        View rightView = TitleBarViewFactory.createTextButton(getContext(), MiddlewareProxy.getUiManager().getTitleBar(),
                getContext().getString(R.string.dg_all_dg_edit), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stat id depends on the mode before the toggle: ".ok" is appended
                        // when the tap finishes editing.
                        String subId = editMode ? "zixuan_fzqs_list.edit" + ".ok" : "zixuan_fzqs_list.edit";
                        ThemeResourceHelper.sendStat(1, subId, false);
                        // An empty list cannot enter edit mode from the title button.
                        if (!isEmpty) {
                            toggleEditMode();
                        }
                    }
                });
        //标题栏左右View内的文字显示为白色
        if (leftView instanceof TextView) {
            if (rightView.findViewById(R.id.titlebar_leftview_text) instanceof TextView) {
                ((TextView) leftView).setTextColor(getResources().getColor(R.color.white));
                TextView rightText = rightView.findViewById(R.id.titlebar_leftview_text);
                rightText.setTextColor(getResources().getColor(R.color.white));
            }
        }
        titleStruct.setLeftView(leftView);
        titleStruct.setRightView(rightView);
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem arg0) {
        return false;
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onComponentContainerForeground() {
        // The listener is created once and reused so the same instance can be removed on
        // background or removal.
        if (groupChangeListener == null) {
            groupChangeListener = new DynamicGroupChangeListener() {
                @Override
                public void onDownloadSyncComplete() {
                    // Sync completion may be reported off the main thread, so the adapter is
                    // updated through the UI-thread helper.
                    UiThreadHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                // Reloads from dataGroups, which setData copies into editGroups,
                                // discarding unsaved edits.
                                adapter.setData(dataGroups);
                            }
                        }
                    });
                }
            };
        }
        DynamicGroupManager.getInstance().addListener(groupChangeListener);
    }

    @Override
    public void onComponentContainerBackground() {
        DynamicGroupManager.getInstance().removeListener(groupChangeListener);
    }

    @Override
    public void onComponentContainerRemove() {
        DynamicGroupManager.getInstance().removeListener(groupChangeListener);
    }


    /**
     * Serves editGroups to the list and receives drop and remove events from the DragSortListView.
     */
    class DynamicGroupsAdapter extends BaseAdapter implements DragSortListView.DragDropListener {

        private List<StockGroup> groups; //指向正在编辑的分组副本

        DynamicGroupsAdapter(List<StockGroup> groups, DragSortListView listView) {

            setData(groups);

            // A long press in display mode enters edit mode and consumes the press. In edit mode
            // it returns false and leaves the press to the drag list.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                               long id) {
                    boolean handled = false;
                    if (!editMode) {
                        ThemeResourceHelper.sendStat(2, "zixuan_fzqs_list.edit", false);
                        toggleEditMode();
                        handled = true;
                    }
                    return handled;
                }
            });
        }

        void setData(List<StockGroup> groups) {
            // Copies only when given another list; passing editGroups itself would otherwise clear
            // the source before copying, leaving it empty.
            if (editGroups != groups) {
                editGroups.clear();
                editGroups.addAll(groups);
            }

            // After this the adapter always reads the shared editGroups list.
            this.groups = editGroups;

            if (this.groups.size() == 0) {
                setEmptyState(true);
            } else {
                setEmptyState(false);
            }
            notifyDataSetChanged();
        }

        List<StockGroup> getData() {
            return this.groups;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            updateGroupCount();
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return getGroup(position);
        }

        /**
         * Returns null for an empty list instead of indexing it.
         */
        public StockGroup getGroup(int position) {
            if (groups != null && groups.size() != 0) {
                return groups.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change when rows are moved.
            return position;
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(final int position, View convertView, ViewGroup parent) {
            AllDynamicGroupsItemView itemView;
            // A recycled view is reused only if it is a group item view; otherwise a fresh row is
            // inflated.
            if (convertView != null && convertView instanceof AllDynamicGroupsItemView) {
                itemView = (AllDynamicGroupsItemView) convertView;
            } else {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                itemView = (AllDynamicGroupsItemView) inflater
                        .inflate(R.layout.dg_all_dynamic_groups_item, parent, false);
            }

            final AllDynamicGroupsItemView itemHolder = itemView;
            StockGroup group = getGroup(position);
            itemView.setGroupInfo(group);

            CheckBox checkBox = itemView.findViewById(R.id.cb_all_dg_select_all);
            // A new listener is set on every bind so it captures this row's current position; it
            // mirrors the row box into the list view's checked state.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listView.setItemChecked(position, isChecked);
                    syncSelectAll();
                    updateDeleteButton();
                }
            });
            // Posted so it reads editMode when the runnable runs, showing the row's edit or
            // display look for the mode at that moment.
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    if (editMode) {
                        itemHolder.edit();
                    } else {
                        itemHolder.display();
                    }
                }
            });
            // Tags the row with its position as a string.
            itemView.setTag("" + position);
            return itemView;
        }

        @Override
        public void drag(int oriPosition, int target) {
        }

        @Override
        public void drop(int oriPosition, int targetPosition) {
            // Without a network connection the drop is refused, and the data order stays
            // unchanged.
            if (!NetworkUtils2.isNetworkAvailable(HexinApplication.getInstance())) {
                ThemeResourceHelper.showNetworkError();
            } else {
                Logger2.debug(TAG, "drop from " + oriPosition + " to " + targetPosition);
                ThemeResourceHelper.sendStat(1, "zixuan_fzqs_list.edit.paixu", false);
                moveGroup(oriPosition, targetPosition);
            }
        }

        @Override
        public void remove(int delPosition) {
            // Removes directly from the shared edit list and refreshes the rows and header.
            if (groups != null) {
                groups.remove(delPosition);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Drag controller for the list; it disables drag removal and leaves the float view hooks
     * empty.
     */
    class DragFloatViewManager extends DragSortFloatController {

        DragSortListView listView;

        DragFloatViewManager(DragSortListView listView) {
            super(listView, R.id.about, 0, 0);
            // Remove is turned off, so drags only reorder rows.
            setRemoveEnabled(false);
            this.listView = listView;
        }

        @Override
        public void onDragViewMoved(View view, Point initialXY, Point touchXY) {

        }

        @Override
        public void onDragViewDestroyed(View view) {

        }
    }

    /**
     * Shows either the empty placeholder or the header and list, and records the state that gates
     * edit mode.
     */
    private void setEmptyState(boolean empty) {
        if (empty) {
            noGroupArea.setVisibility(VISIBLE);
            header.setVisibility(GONE);
            listView.setVisibility(GONE);
        } else {
            noGroupArea.setVisibility(GONE);
            header.setVisibility(VISIBLE);
            listView.setVisibility(VISIBLE);
        }
        isEmpty = empty;
    }

}
