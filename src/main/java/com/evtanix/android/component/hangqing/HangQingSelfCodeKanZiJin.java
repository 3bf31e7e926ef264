/*
 * Shows a watch-list fund-flow table whose sort state is kept under the static key sortCtrlId
 * (4095) rather than under its own control id. getBaseDataCollect reads the current page id into
 * ctrlId, picks the statistics page type, and seeds a default sort on column 34370 when none is
 * stored. A default request goes out only while the current page still equals ctrlId; it first
 * overwrites the stored sort with the reset record, then subscribes with columnIds. request() is
 * skipped for temporary users.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BottomBarHost;
import unnamed.DataReceiver;
import unnamed.SortStateData;
import unnamed.StatisticsUtil;
import unnamed.UiManager;

public class HangQingSelfCodeKanZiJin extends ColumnDragableTable implements
        DataReceiver, BottomBarHost {

    /**
     * 表头指标
     */
    protected static final int[] columnIds = {
            55, 34370, 10, 34313, 34391,
            34388, 34389, 34371, 34372, 34376, 34377,
            34311, 34304, 34305, 34306, 34307, 34393, 4, 34338};
    /**
     * 标题栏key
     */
    protected String[] tableNames = null;
    /**
     * Static, so every instance reads and writes the same stored sort record.
     */
    private static int sortCtrlId = 4095;

    /**
     * Seeded when no sort is stored: order 0 on column 34370, market 9.
     */
    private static String defaultSortData = "sortorder=0\n"
            + "sortid=34370\n"
            + "marketId=9";

    /**
     * Written before every on-page default request, so each such request starts with sort id -1.
     */
    private static String resetSortData = "sortorder=0\n"
            + "sortid=-1\n"
            + "marketId=9";

    /*
    	控件ID
    */
    private int ctrlId = 2357;
    private int frameId = 1278;
    /**
     * 1 for page 2357, 3 for page 2358; any other page keeps the last value.
     */
    private int pageType = 1;

    public HangQingSelfCodeKanZiJin(Context context) {
        super(context);
    }

    public HangQingSelfCodeKanZiJin(Context context, AttributeSet attrs) {
        super(context, attrs);
        tableNames = context.getResources().getStringArray(
                R.array.gegu_dde_landscape_tablenames);
        // Adds 34393 to the base class's data ids; the same id also appears in columnIds.
        mDataIds.add(34393);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    private void ensureDefaultSortData() {
        SortStateData sortStateData = getSortStateData(sortCtrlId);
        if(sortStateData == null){
            SortStateData initSortData = new SortStateData(0, 34370, null, defaultSortData,
                    9);
            addFrameSortData(sortCtrlId, initSortData);
        }
    }

    @Override
    public int getColumnFixWidth() {
        return (int) getContext().getResources().getDimension(R.dimen.dp_100);
    }

    private void updateCtrlIdFromUi() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        // Without a UI manager or current page, ctrlId and pageType keep their previous values.
        if (uiManager == null || uiManager.getCurrentPage() == null) {
            return;
        }
        // ctrlId follows the page showing when getBaseDataCollect runs, and requestIfOnPage later
        // compares the current page against this value.
        ctrlId = uiManager.getCurrentPage().getPageId();
        if (ctrlId == 2357) {
            pageType = 1;
        } else if (ctrlId == 2358) {
            pageType = 3;
        }
    }

    @Override
    public String getExtrRequestStr(boolean boolean1) {
        return null;
    }

    @Override
    public void request() {
        // 当用户为临时用户时，不请求数据
        if (!MiddlewareProxy.isUserInfoTemp()) {
            super.request();
        }
    }

    @Override
    public void defaultRequest() {
        // Calls requestIfOnPage directly rather than going through request().
        setListViewXRestore();
        requestIfOnPage();
    }

    private void requestIfOnPage() {
        if(MiddlewareProxy.getCurrentPageId() == ctrlId){//只在当前页面才请求
            // 请求前重置为默认排序
            addFrameSortData(sortCtrlId, new SortStateData(0, -1, null, resetSortData,
                    9));
            // The request text is built after the reset record is stored, so it carries sort id
            // -1.
            String requestText = getRequestText(false);
            MiddlewareProxy.subscribeRequest(ctrlId, frameId, getInstanceId(), requestText, true, false, columnIds, null, 1);
        }
    }

    /**
     * Click label is sortName.desc or sortName.asc plus the rank, with no special case for the
     * default header. Sort order 0 on row position 2 gives name.desc.3.
     */
    @Override
    public void prepareGotoAction(int actionId,
                                     EQBasicStockInfo basicstockinfo, int position) {
        //自选股点击量统计
        StatisticsUtil.reportPageClick(header.getSortByName() + "."
                        + (header.getSortOrder() == 0 ? "desc" : "asc") + "." + (position + 1),
                actionId, null, true, basicstockinfo.mStockCode);
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        setNeedHeaderrestoreButton(true);
        updateCtrlIdFromUi();
        ensureDefaultSortData();
        // The first argument is sortCtrlId and the third is the literal 2357, whichever page was
        // just read into ctrlId.
        return new BaseDataCollect(sortCtrlId, frameId, 2357, pageType, columnIds, tableNames,
                defaultSortData);
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public String onComponentCreateCbasId(String cbasId) {
        // Returns the same id whatever cbasId is passed in.
        return "list_kanzijin_zixuan";
    }
}
