/*
 * Configures a draggable table by choosing a data page type, request id, sort mode and default
 * sort column, then hands them to the base table through getBaseDataCollect. The page type can
 * come from runtime parameters, from the app's main page or from the current UI page. It also keys
 * the stored sort state, so each path writes pageType before any sort state is read or added.
 * getBaseDataCollect runs loadPageConfig and then initSortDataItem, in that order, so the default
 * sort is registered under the page type just chosen.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.hangqing.hushen.HotBlockPresenter;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.PageState;
import unnamed.SortStateData;
import unnamed.StatisticsUtil;
import unnamed.UiManager;

public class HangQingBankuaiTable extends ColumnDragableTable {

    /**
     * Column field ids passed to the base table; sorting on 35284 is turned off through
     * disableSortIds.
     */
    private final int[] columnIds = {55, 34313, 35284, 34325, 38, 39, 34376, 34377, 3252, 10, 34386, 19, 13, 4, 34338};
    private final int[] disableSortIds = new int[]{35284};

    private int pageType;

    private int sortMode;
    private String[] tableNames = null;
    /**
     * Request text for a sort, always with order 0, where the field id fills %s; sortParam starts
     * as this raw template and initSortDataItem replaces it before getBaseDataCollect uses it.
     */
    private static String sortRequestFormat = ("sortorder=0\nsortid=%s");
    // 默认添加的请求参数
    private String sortParam = sortRequestFormat;
    private int requestId;
    private int uiPageId;

    public HangQingBankuaiTable(Context context) {
        super(context);
    }

    public HangQingBankuaiTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor loads the column titles; a table built with the one-argument
        // constructor passes null tableNames.
        tableNames = context.getResources().getStringArray(R.array.bankuai_landscape_tablenames);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Page type 5008 defaults to sorting by 34325, every other type by 34313; e.g. 5008 sets
     * sortParam to sortorder=0\nsortid=34325. sortParam is updated even when a sort state is
     * already stored.
     */
    public void initSortDataItem() {
        int sortId;
        if (pageType == 5008) {
            sortId = 34325;
            String sortRequestStr = getMappedSortId(sortId);
            addSortState(sortId, 0, sortRequestStr);
            sortParam = sortRequestStr;
        } else {
            sortId = 34313;
            String sortRequestStr = getMappedSortId(sortId);
            addSortState(sortId, 0, sortRequestStr);
            sortParam = sortRequestStr;
        }
    }

    /**
     * Adds a state only when none is stored for pageType, so one already set, e.g. by
     * updateSortState, is kept.
     */
    private void addSortState(int sortId, int sortorder, String sortRequestStr) {
        SortStateData tempSortStateData = getSortStateData(pageType);
        if (tempSortStateData == null) {
            SortStateData sortStateData = new SortStateData(sortorder, sortId, null, sortRequestStr);
            addFrameSortData(pageType, sortStateData);
        }
    }

    @Override
    public int getColumnFixWidth() {
        return (int) getContext().getResources().getDimension(R.dimen.dp_106);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only value type 40 is read: an Integer gives the page type plus a mapped default sort,
        // and a CrtlAndSortData gives both page type and sort id directly.
        if (param.getValueType() == 40) {
            Object value = param.getValue();
            int tempsortId = -1; // 默认排序
            if (value instanceof Integer) {
                pageType = ((Integer) param.getValue()).intValue();
                switch (pageType) {
                    case 4081:
                    case 4082:
                    case 5026:
                        tempsortId = 34313;
                        break;
                    case 5008:
                        tempsortId = 34325;
                        break;
                    default:
                        break;
                }
                // Page types other than 4081, 4082, 5026 and 5008 change pageType but leave the
                // stored sort state alone.
                if (tempsortId != -1) {
                    updateSortState(tempsortId, 0);
                }

            } else if (value instanceof HotBlockPresenter.CrtlAndSortData) {
                HotBlockPresenter.CrtlAndSortData crtlAndSortData = (HotBlockPresenter.CrtlAndSortData) value;
                pageType = crtlAndSortData.getCrtlId();
                updateSortState(crtlAndSortData.getSortId(), 0);
            }

        }
    }

    /**
     * Unlike addSortState, this overwrites any existing state for pageType, always with order 0.
     */
    private void updateSortState(int sortId, int sortorder) {
        SortStateData tempSortStateData = getSortStateData(pageType);
        String sortRequestStr = getMappedSortId(sortId);
        if (tempSortStateData == null) {
            SortStateData sortStateData = new SortStateData(sortorder, sortId, null, sortRequestStr);
            addFrameSortData(pageType, sortStateData);
        } else {
            tempSortStateData.update(sortorder, sortId, "", sortRequestStr);
        }
    }

    private String getMappedSortId(int sortId) {
        return String.format(sortRequestFormat, sortId);
    }

    @Override
    public void initLandScapeAttr() {
        // Maps the main page id to a request id for 4081, 4082, 5008 and 5026; any other id still
        // becomes pageType but keeps the previous requestId.
        HexinApplication app = (HexinApplication) getContext().getApplicationContext();
        if (app != null) {
            PageState page = app.getMainPage();
            if (page != null) {
                pageType = page.pageId;
                if (pageType == 4081) {
                    requestId = 1283;
                } else if (pageType == 4082) {
                    requestId = 1299;
                } else if (pageType == 5008) {
                    requestId = 1358;
                } else if (pageType == 5026) {
                    requestId = 1338;
                }
            }
        }
    }

    private void loadPageConfig() {
        // Maps the current UI page id to page type, request id and sort mode; e.g. 2259 and 2260
        // both give 5026 with request 1338 and differ only in sort mode, 2 against 3. An unlisted
        // id keeps the old three values but still becomes uiPageId, and without a UI manager or
        // current page nothing changes.
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null && uiManager.getCurrentPage() != null) {
            int tempUiPageId = uiManager.getCurrentPage().getPageId();
            switch (tempUiPageId) {

                case 2241:
                    pageType = 5008;
                    requestId = 1358;
                    sortMode = 3;
                    break;

                case 2259:
                    pageType = 5026;
                    requestId = 1338;
                    sortMode = 2;
                    break;

                case 2260:
                    pageType = 5026;
                    requestId = 1338;
                    sortMode = 3;
                    break;

                case 2331:
                    pageType = 4081;
                    requestId = 1283;
                    sortMode = 3;
                    break;

                case 2332:
                    pageType = 4082;
                    requestId = 1299;
                    sortMode = 3;
                    break;

                case 2366:
                    pageType = 4081;
                    requestId = 1283;
                    sortMode = 2;
                    break;

                case 2367:
                    pageType = 4082;
                    requestId = 1299;
                    sortMode = 2;
                    break;

                case 2368:
                    pageType = 5008;
                    requestId = 1358;
                    sortMode = 2;
                    break;
                default:
                    break;
            }

            uiPageId = tempUiPageId;

        }
    }


    @Override
    public void prepareGotoAction(int tabIndex, EQBasicStockInfo stockInfo, int row) {
        // The click label joins the header's sort name, desc for order 0 or asc otherwise, and the
        // 1-based row; e.g. row 2 under order 0 gives name.desc.3.
        StatisticsUtil.reportClick(header.getSortByName() + "." + (header.getSortOrder() == 0 ? "desc" : "asc") + "." + (row + 1),
                tabIndex, null, true, stockInfo.mStockCode);
    }

    @Override
    public String getExtrRequestStr(boolean isReq) {
        // Every request asks for extra data, whatever isReq is.
        return "\nadddata=1";
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        loadPageConfig();
        initSortDataItem();
        setDisableSortIds(disableSortIds);
        return new BaseDataCollect(pageType, requestId, uiPageId, sortMode, columnIds, tableNames, sortParam);
    }


    @Override
    public View getFooterView() {
        return null;
    }
}
