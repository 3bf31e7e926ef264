/*
 * Renders a vertical list of stock-movement record groups, and lets a group with more than three
 * items be expanded or collapsed. Data arrives through the listener callbacks from the binder
 * passed to setmYidongDataManager. onRealDataReceive carries expand states over from the previous
 * list and stores the records. updateRecordsLayout then reuses pooled item views and expand views,
 * placing them as interleaved children and trimming any extra children. The selected curve tag,
 * held in curSelectedId, decides how the time tag is drawn on the first item of each group.
 * Lifecycle callbacks reset the selection, clear records and detach from the binder.
 */
package com.evtanix.android.component.yidong.view.yidongrecord;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.component.yidong.dpbidyd.DpBidYDSzEnter;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageLifecycle;
import unnamed.Logger2;
import unnamed.RecordData;
import unnamed.RecordData.RecordItem;
import unnamed.RecordDataListener;
import unnamed.StateChangeListener;
import unnamed.StockDataListener;
import unnamed.StockListTagBinder;
import unnamed.ThemeChangeListener;
import unnamed.TradeDate;
import unnamed.ViewLifecycleListener;

public class YdRecordListView extends LinearLayout implements RecordDataListener,StockDataListener,StateChangeListener, ViewLifecycleListener, PageLifecycle, ThemeChangeListener {

    public static final String TAG = "YdRecordListView";

    /**
     * Time tag states passed to each item view: invisible for every non-first item of a group,
     * never drawn when the item's tag flag is "0", and drawn unselected or selected depending on
     * whether its tag id equals curSelectedId.
     */
    public static final int TIME_TAG_STATUS_INVISIABLE = 0;

    public static final int TIME_TAG_STATUS_NERVER_ONDRAW = 1;

    public static final int TIME_TAG_STATUS_ONDRAW_UNSELECTED = 2;

    public static final int TIME_TAG_STATUS_ONDRAW_SELECTED = 3;

    /**
     * Current groups; the list passed to setmRecords is held as is, and clearRecords empties that
     * same list.
     */
    private List<RecordData> records;

    /**
     * Pool of item views indexed by overall item position across all groups; views are created on
     * demand and never dropped, only detached from the layout.
     */
    private List<YdRecordItemView> itemViews;

    /**
     * Pool of expand/collapse row views, grown on demand like itemViews.
     */
    private List<YdRecordExpendItemView> expendItemViews;

    /**
     * Flat list of every stock info referenced by the records' items, rebuilt on each non-empty
     * data set and patched in place by onZDFDataRecived.
     */
    private List<YidongStockInfo> stockInfos;

    /**
     * Tag id of the selected curve tag; when null, the next layout pass adopts the first taggable
     * group's id.
     */
    private String curSelectedId;

    /**
     * 当前选中的日期
     */
    private TradeDate currentDate;

    /**
     * Binder that feeds this view; it is also handed to every item view as their state-change
     * listener.
     */
    private StockListTagBinder yidongDataManager;

    /**
     * Statistics prefix, copied into item views only when they are created.
     */
    private String preCbas = "";

    private DpBidYDSzEnter dpBidYdEnter;

    public String getPreCbas() {
        return preCbas;
    }

    public void setPreCbas(String preCbas) {
        this.preCbas = preCbas;
    }

    public void setDpBidYdEnter(DpBidYDSzEnter dpBidYdEnter) {
        this.dpBidYdEnter = dpBidYdEnter;
    }

    public YdRecordListView(Context context) {
        super(context);
        init();
    }

    public YdRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YdRecordListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Empty or null input is ignored, so the previous records and views stay on screen;
     * onRealDataReceive handles the empty case itself.
     */
    private void setmRecords(List<RecordData> records) {
        if (records == null || records.size() == 0) {
            return;
        }
        this.records = records;
        rebuildStockInfos();
        updateRecordsLayout();
    }

    private void init() {
        clearViews();
    }

    /**
     * Besides removing every child, hides the divider line in the linked enter view;
     * updateRecordsLayout shows it again once any group has items.
     */
    private void clearViews() {
        removeAllViews();
        if (dpBidYdEnter != null) {
            dpBidYdEnter.showOrHideLine(false);
        }
    }

    /**
     * Returns null for an out-of-range index or when there are no records.
     */
    private RecordData getRecord(int groupIndex) {
        return (records == null || records.size() == 0 || groupIndex >= records.size()) ? null : records.get(groupIndex);
    }

    /**
     * 更新itemview的数量和位置
     */
    public void updateRecordsLayout() {
        if (records == null || records.size() == 0) {
            return;
        }
        // The child position of each view is itemIndex + expandIndex, because item rows and expand
        // rows are interleaved in one LinearLayout.
        int itemIndex = 0, expandIndex = 0;// RecordItemView的下标
        for (int i = 0; i < records.size(); i++) {
            RecordData data = getRecord(i);
            if (data != null) {
                ArrayList<RecordItem> items = data.getItems();
                if (items != null && items.size() > 0) {
                    for (int j = 0; j < items.size(); j++) {
                        RecordItem item = items.get(j);
                        // update data
                        YdRecordItemView itemView = getRecordItemView(itemIndex);
                        if (itemView != null) {
                            itemView.setmModel(item);
                            int visibilityStatus = computeTimeTagStatus(item, j);
                            applyTimeTagStatus(visibilityStatus, itemView);
                            // A view is re-added only when it is not already at its expected
                            // position, so a stable layout does no remove/add work.
                            if (indexOfChild(itemView) != (itemIndex + expandIndex)) {
                                removeView(itemView);// 可能刚刚在expandItemView前面
                                itemView.initTheme();
                                addView(itemView, itemIndex + expandIndex);
                            }
                            itemView.setmIndex(itemIndex);
                            itemIndex++;
                        }
                        // Once the expand row is placed, the break stops the group: a collapsed
                        // group shows only its first three items.
                        if (shouldShowExpand(items.size(), j, data.isExpanded())) {
                            // The expand view is fetched from its pool using the running item
                            // count, not the expand count.
                            YdRecordExpendItemView expview = getExpendItemView(itemIndex);
                            if (expview != null) {
                                expview.setText(data.isExpanded() ? "收起全部" : "展开全部");
                                expview.setOnClickListener(new ExpandClickListener(data));
                                if (indexOfChild(expview) != (itemIndex + expandIndex)) {
                                    removeView(expview);// 可能刚刚在expandItemView前面
                                    expview.initTheme();
                                    addView(expview, itemIndex + expandIndex);
                                }
                                expandIndex++;
                            }
                            // 到了“展开全部”停止
                            break;
                        }
                    }
                    if (dpBidYdEnter != null) {
                        dpBidYdEnter.showOrHideLine(true);
                    }
                }
            }
        }
        // Runs after all item views are bound, so item 0 gets the simplified first-item display.
        updateFirstItemDisplay();
        // Children at or past the number of positions used belong to rows left over from a longer
        // earlier list, so they are removed. When nothing was placed (needRemove == 0), no
        // children are removed.
        int needRemove = itemIndex + expandIndex;// 计算出已经使用到这个位置
        if (needRemove < getChildCount() && needRemove > 0) {
            removeViews(needRemove, getChildCount() - needRemove);
        }
    }

    /**
     * 第一个记录进行样式简化展示
     */
    private void updateFirstItemDisplay() {
        if (itemViews == null || itemViews.size() == 0) {
            return;
        }
        YdRecordItemView firstView = itemViews.get(0);
        firstView.initFirstItemDisplay();
    }

    /**
     * An expand row appears only for groups with more than three items. Collapsed, it follows
     * index 2; expanded, it follows the last item. For five items: collapsed shows 0,1,2 then
     * "展开全部"; expanded shows 0..4 then "收起全部". A group of exactly three never gets one.
     */
    private boolean shouldShowExpand(int size, int index, boolean expanded) {
        return size > 3 && ((expanded && index == (size - 1)) || (!expanded && index == 2));
    }

    private void applyTimeTagStatus(int timeTagStatus, YdRecordItemView itemView) {
        if (itemView != null) {
            itemView.setTimeTagStatus(timeTagStatus);
        }
    }

    /**
     * Only the first item of a group (index 0) can show a time tag. When curSelectedId is null,
     * that item's tag id becomes the selection and the item keeps the default SELECTED state.
     * Later groups then compare against it: for example, with curSelectedId "a", a first item with
     * tag "b" gets UNSELECTED.
     */
    private int computeTimeTagStatus(RecordItem item, int index) {
        int curTagStatus = TIME_TAG_STATUS_ONDRAW_SELECTED;
        if (index > 0) {
            curTagStatus = TIME_TAG_STATUS_INVISIABLE;
        } else {
            if (TextUtils.equals(item.getTagFlag(), "0")) {// never ondraw
                curTagStatus = TIME_TAG_STATUS_NERVER_ONDRAW;
            } else {
                if (curSelectedId == null) {
                    curSelectedId = item.getTagId();
                } else {
                    if (TextUtils.equals(curSelectedId, item.getTagId())) {
                        curTagStatus = TIME_TAG_STATUS_ONDRAW_SELECTED;
                    } else {
                        curTagStatus = TIME_TAG_STATUS_ONDRAW_UNSELECTED;
                    }
                }
            }
        }
        return curTagStatus;
    }

    /**
     * Returns the pooled view at index, or creates and appends one wired to the current binder and
     * statistics prefix. Callers ask for indexes in increasing order from zero, so appending fills
     * the next slot.
     */
    public YdRecordItemView getRecordItemView(int index) {
        if (itemViews == null) {
            itemViews = new ArrayList<>();
        }
        YdRecordItemView itemView;
        if (itemViews.size() <= index) {
            itemView = new YdRecordItemView(getContext());
            itemView.setmIStateChangeListener(yidongDataManager);
            itemView.setPreCbas(preCbas);
            itemViews.add(itemView);
        } else {
            itemView = itemViews.get(index);
        }
        return itemView;
    }

    private YdRecordExpendItemView getExpendItemView(int index) {
        if (expendItemViews == null) {
            expendItemViews = new ArrayList<>();
        }
        YdRecordExpendItemView expendItemView;
        if (expendItemViews.size() <= index) {
            expendItemView = new YdRecordExpendItemView(getContext());
            expendItemViews.add(expendItemView);
        } else {
            expendItemView = expendItemViews.get(index);
        }
        return expendItemView;
    }

    /**
     * An empty or null delivery clears the held records and all children. Otherwise the expand
     * states are carried over before the new list replaces the old one.
     */
    @Override
    public void onRealDataReceive(List<RecordData> datas) {
        if (datas == null || datas.size() == 0) {
            if(records!=null && records.size()>0){
                records.clear();
            }
            clearViews();
        } else{
            datas = applySelectionState(datas);
            setmRecords(datas);
        }
    }

    /**
     * Converts a seconds string to milliseconds, for example "60" to 60000. A non-numeric tag is
     * logged and yields -1, which callers treat as unknown.
     */
    private long parseTimeTag(String timeTag) {
        long result = -1;
        try {
            result = Long.parseLong(timeTag) * 1000;
        } catch (NumberFormatException e) {
            Logger2.log(TAG, "Wrong timeTag~!");
        }
        return result;
    }

    /**
     * Copies the expanded flag from old groups to new groups with an equal time string. This
     * happens only when the first new group's time falls on the same day as currentDate, so
     * expanded groups stay open across refreshes of the same day. With no previous records or no
     * current date, the new list is returned untouched.
     */
    private List<RecordData> applySelectionState(List<RecordData> newRecords) {
        if (records == null || records.size() == 0 || newRecords == null || newRecords.size() == 0 || currentDate == null) {
            return newRecords;
        }
        long newTime = parseTimeTag(newRecords.get(0).getTime());
        if (newTime != -1) {
            TradeDate receivedDate = new TradeDate(newTime);
            if (currentDate.isSameDay(receivedDate)) {
                // 是当前分时的数据，设置展开收起状态保留
                for (RecordData oldRecord : records) {
                    for (RecordData newRecord : newRecords) {
                        if (TextUtils.equals(oldRecord.getTime(), newRecord.getTime())) {
                            // 设置展开收起状态
                            newRecord.setExpanded(oldRecord.isExpanded());
                        }
                    }
                }
            }
        }
        return newRecords;
    }

    @Override
    public void onHistoryDataReceive(List<RecordData> datas) {
        // 历史数据和实时数据处理在同一块
        onRealDataReceive(datas);
    }

    /**
     * Relayouts only when the id actually changes, which refreshes every group's time tag state.
     */
    public void setmCurSelectedId(String curSelectedId) {
        if (!TextUtils.equals(curSelectedId, this.curSelectedId)) {
            this.curSelectedId = curSelectedId;
            updateRecordsLayout();
        }
    }

    /**
     * Toggles its group's expanded flag and rebuilds the whole layout. The listener holds the
     * RecordData object itself, so it acts on the group it was bound to.
     */
    class ExpandClickListener implements OnClickListener {

        private RecordData record;

        ExpandClickListener(RecordData record) {
            this.record = record;
        }

        @Override
        public void onClick(View v) {
            if (record != null) {
                record.setExpanded(!record.isExpanded());
                updateRecordsLayout();
            }
        }
    }

    @Override
    public void onCurveTagChange(String tagId, boolean selected) {
        setmCurSelectedId(tagId);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    /**
     * Clearing the selection makes the next layout pass pick the first taggable group again.
     */
    @Override
    public void onBackground() {
        curSelectedId = null;
    }

    /**
     * Clearing records here makes the next data delivery start without expand states to carry
     * over.
     */
    @Override
    public void onForeground() {
        // 每次前台都清理数据
        clearRecords();
        ThemeManager.addThemeChangeListener(this);
    }

    /**
     * Stops the binder's requests, releases it, and unregisters from theme changes; item views
     * also lose their state-change listener.
     */
    @Override
    public void onRemove() {
        detachManager();
        ThemeManager.removeThemeChangeListener(this);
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
    public void parseRuntimeParam(EQParam param) {
    }

    private void clearRecords() {
        if (records != null) {
            records.clear();
        }
    }

    /**
     * A new date drops the old records and selection, and stores the date used by
     * applySelectionState.
     */
    @Override
    public void onDateChange(TradeDate date) {
        // 切换日期将曲线标签重置
        clearRecords();
        this.curSelectedId = null;
        this.currentDate = date;
    }

    @Override
    public void onTagChange(String id) {
        setmCurSelectedId(id);
    }

    /**
     * Matches each known stock info against the incoming ones and copies the movement text and
     * color onto the first match. Stock infos are collected by reference in rebuildStockInfos, so
     * the objects the record items hold are updated. No relayout or redraw is requested here.
     */
    @Override
    public void onZDFDataRecived(List<YidongStockInfo> actions) {
        if (actions == null || actions.size() == 0) {
            return;
        }
        if (stockInfos != null) {
            for (YidongStockInfo item : stockInfos) {
                for (YidongStockInfo action : actions) {
                    if (item.isSameStockInfo(action)) {
                        item.moveDesc = action.moveDesc;
                        item.moveStatus = action.moveStatus;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Collects stock infos from every item of every group into one flat list, skipping items
     * without any.
     */
    private void rebuildStockInfos() {
        if (records == null || records.size() == 0) {
            return;
        }
        if (stockInfos == null) {
            stockInfos = new ArrayList<>();
        } else {
            stockInfos.clear();
        }
        for (RecordData record : records) {
            if (record.getItems() != null) {
                for (RecordItem item : record.getItems()) {
                    if (item.getStockInfos() != null) {
                        stockInfos.addAll(item.getStockInfos());
                    }
                }
            }
        }
    }

    /**
     * Re-themes the linked enter view, then every pooled item and expand view.
     */
    @Override
    public void notifyThemeChanged() {
        if(dpBidYdEnter!=null) {
            dpBidYdEnter.initTheme();
        }
        initTheme();
    }

    /**
     * Registers this view for record, stock, state and lifecycle callbacks, and re-points item
     * views that already exist at the new binder. A null manager is ignored.
     */
    public void setmYidongDataManager(StockListTagBinder manager) {
        if (manager != null) {
            this.yidongDataManager = manager;
            this.yidongDataManager.addRecordDataListener((RecordDataListener) this);
            this.yidongDataManager.addStockDataListener((StockDataListener) this);
            this.yidongDataManager.addStateChangeListener((StateChangeListener) this);
            this.yidongDataManager.addViewLifecycleListener((ViewLifecycleListener) this);
            setIStateChangeListenerToItem(manager);
        }
    }

    private void setIStateChangeListenerToItem(StateChangeListener listener) {
        if (listener != null && itemViews != null && itemViews.size() > 0) {
            for (YdRecordItemView itemView : itemViews) {
                itemView.setmIStateChangeListener(listener);
            }
        }
    }

    /**
     * Unregisters only the stock-data and state-change listeners before releasing the binder, then
     * clears the item views' listeners.
     */
    private void detachManager() {
        if (yidongDataManager != null) {
            yidongDataManager.stopRequest();
            yidongDataManager.removeStockDataListener((StockDataListener) this);
            yidongDataManager.removeStateChangeListener((StateChangeListener) this);
            yidongDataManager.release();
        }
        clearItemListeners();
    }

    private void clearItemListeners() {
        if (itemViews != null && itemViews.size() > 0) {
            for (YdRecordItemView itemView : itemViews) {
                itemView.setmIStateChangeListener(null);
            }
        }
    }

    /**
     * Themes pooled views, including ones not currently attached.
     */
    public void initTheme() {
        if (itemViews != null && itemViews.size() > 0) {
            for (YdRecordItemView itemView : itemViews) {
                itemView.initTheme();
            }
        }
        if (expendItemViews != null && expendItemViews.size() > 0) {
            for (YdRecordExpendItemView expendItem : expendItemViews) {
                expendItem.initTheme();
            }
        }
    }
}
