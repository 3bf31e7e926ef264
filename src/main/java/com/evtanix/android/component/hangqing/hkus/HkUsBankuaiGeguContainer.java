/*
 * Hosts a sortable stock list with a draggable header row; the header and the list inside
 * HkUsBankuaiGeguRefreshView share one TableData under control id 5000. On foreground it builds
 * the model once, with HK or US columns depending on refreshView.isHk, registers a default sort
 * state for 5000 if none exists, and wires the header to the model and the list. Tapping a row
 * prepares the model's stock list and opens the stock page. A name change rebuilds the model, and
 * a sid change recomputes the level-2 permission that decides whether the title bar gets a refresh
 * button.
 */
package com.evtanix.android.component.hangqing.hkus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.SortStateData;
import unnamed.TitleBarViewFactory;
import unnamed.TableData;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.BottomBarHost;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.UserInfoManager;
import unnamed.UserChangeListener;
import unnamed.StatisticsUtil;

public class HkUsBankuaiGeguContainer extends LinearLayout implements
        AdapterView.OnItemClickListener
        , ComponentContainerListener
        , BottomBarHost
        , UserChangeListener {

    public static int SORTID_DESC = 0;

    /**
     * Result of HexinUtils permission 22, read at inflation and again on sid change, and always
     * passed on to refreshView.
     */
    private boolean hasLevel2Permission = false;

    private TableData model;
    private DragableListViewItemExt headerView;
    private ColumnDragableListView dragableListView;
    private HkUsBankuaiGeguRefreshView refreshView;


    public HkUsBankuaiGeguContainer(Context context) {
        super(context);
    }

    public HkUsBankuaiGeguContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list comes from the refresh view and must be a ColumnDragableListView for the click
        // listener set below.
        headerView = (DragableListViewItemExt) findViewById(R.id.dragable_listview_header);
        refreshView = (HkUsBankuaiGeguRefreshView) findViewById(R.id.hkus_bankuai_refresh_container);
        if (refreshView.listView instanceof ColumnDragableListView) {
            dragableListView = (ColumnDragableListView) refreshView.listView;
        }
        dragableListView.setOnItemClickListener(this);

        // Removed again in onComponentContainerRemove.
        UserInfoManager.INSTANCE.addUserChangeListener(this);

        hasLevel2Permission = HexinUtils.hasPermission(22);
        refreshView.setIsHkLevel2(hasLevel2Permission);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct struct = new TitleStruct();
        View actionBar;
        // A manual refresh button is added only for HK without level-2 permission; tapping it
        // calls refreshView.request and logs a click. Otherwise an empty view fills the right
        // slot. This is checked when the title is built, so a later permission change shows only
        // on the next call.
        if (refreshView.isHk() && (!hasLevel2Permission)) {
            actionBar = TitleBarViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img,
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            refreshView.request();
                            StatisticsUtil.sendClickEvent("refresh", true);
                        }
                    });
        } else {
            actionBar = TitleBarViewFactory.createEmptyView(getContext());
        }
        struct.setRightView(actionBar);
        return struct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // The model is built once, and addSortData runs before the header gets the model, so a
        // sort state for 5000 is already registered.
        if (model == null) {
            initModel();
        }
        addSortData();
        if (headerView != null) {
            headerView.initTheme();
            headerView.setFontType(1);
            headerView.setmDragableHeaderViewOnClickLister(refreshView);
            headerView.setModel(model);
            headerView.setValues(model.headerValues, model.getHeaderIds());
            headerView.reSetSelectView();
        }
        if (dragableListView != null) {
            dragableListView.setListHeader(headerView);
        }
    }

    /**
     * Picks HK or US column ids and headings by refreshView.isHk and gives the same instance to
     * refreshView. A name change calls this again and replaces the model.
     */
    private void initModel() {
        int[] ids;
        String[] heads;
        if (refreshView.isHk()) {
            ids = HkUsBankuaiGeguRefreshView.HKIDS;
            heads = HkUsBankuaiGeguRefreshView.HKTABLE_HEADS;
        } else {
            ids = HkUsBankuaiGeguRefreshView.USIDS;
            heads = HkUsBankuaiGeguRefreshView.USTABLE_HEADS;
        }
        model = new TableData(5000, ids, heads);
        refreshView.setModel(model);
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
        // Guarded by headerView, which is set to null here, so a second call does nothing.
        // Removing key 5000 lets the next container start from addSortData's default.
        if (headerView != null) {
            headerView.clearmDragableHeaderViewOnClickListener();
            headerView = null;
            UserInfoManager.INSTANCE.removeUserChangeListener(this);
            ColumnDragableTable.ctrlIdSortItemData.remove(Integer.valueOf(5000));
        }
    }

    private void addSortData() {
        SortStateData sortData = ColumnDragableTable.getSortStateData(5000);
        // A default is created only when none is stored, so a sort the user picked survives
        // background and foreground. Example: if getSortOrder gives 0, the request string is
        // "sortid=34818\nsortorder=0".
        if (sortData == null) {
            sortData = new SortStateData(refreshView.getSortOrder(),
                    34818, null,
                    String.format(
                            "sortid=34818\nsortorder=%s",
                            refreshView.getSortOrder()
                    )
            );
            ColumnDragableTable.addFrameSortData(5000, sortData);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EQBasicStockInfo info = null;
        if (view instanceof DragableListViewItem) {
            DragableListViewItem item = (DragableListViewItem) view;
            info = item.getStockInfo();//获取<-info
        }
        // Rows that are not DragableListViewItem, or that carry no stock info, are ignored.
        if (info != null) {
            MiddlewareProxy.backupTitleLabelListStruct();
            if (refreshView.getModel() != null) {
                // The flag is true for US lists or HK with level-2 permission, and false for HK
                // without it.
                refreshView.getModel().prepareStockList(position, !refreshView.isHk() || refreshView.isHkLevel2());
            }
            ActionRequest actionRequest = ActionFactory.createStockAction(
                    2360, info.mMarket);
            StatisticsUtil.sendListJumpEvent(
                    buildSortKey(position), actionRequest.getGotoFrameId(),
                    null, true, info.mStockCode);
            EQGotoParam param = new EQGotoParam(1, info);
            param.setUsedForAll();
            actionRequest.setParam(param);
            MiddlewareProxy.executorAction(actionRequest);//跳转<-actionRequest
        }
    }

    /**
     * Example: a header sorted by name N with order 1 and position 0 gives "N.asc.1"; any other
     * order gives desc. Returns null once headerView is cleared on removal.
     */
    private String buildSortKey(int position) {
        String key = null;
        if (headerView != null) {
            key = new StringBuilder()
                    .append(headerView.getSortByName()).append(".")
                    .append(headerView.getSortOrder() == 1 ? "asc" : "desc").append(".")
                    .append(position + 1).toString();
        }
        return key;
    }

    @Override
    public void onNameChanged(String oldValue, String newValue) {
        // Posted to the view's queue, so the model rebuild and the scroll to the first row run on
        // the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                initModel();
                refreshView.listView.setSelection(0);
            }
        });
    }

    @Override
    public void onSidChanged(String oldValue, String newValue) {
        // Recomputed from the new sid value and passed to refreshView; the title bar button is not
        // rebuilt here.
        hasLevel2Permission = HexinUtils.isUserHasPermission(newValue, 22);
        refreshView.setIsHkLevel2(hasLevel2Permission);
    }

    /**
     * Ignores id and returns "list_ganggubankuai_more" for HK or "list_meigubankuai_more"
     * otherwise.
     */
    @Override
    public String onComponentCreateCbasId(String id) {
        StringBuilder builder = new StringBuilder();
        builder.append("list_").append(refreshView.isHk() ? "ganggu" : "meigu");
        builder.append("bankuai").append("_").append("more");
        return builder.toString();
    }
}
