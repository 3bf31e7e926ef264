/*
 * Configures a draggable table for data page type 4054. getBaseDataCollect first reads the current
 * UI page to choose the sort mode, then registers the sort state for 4054, and only then builds
 * the collection. A runtime parameter of type 78 can switch the sort field, and that switch
 * applies to the next build only.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BottomBarHost;
import unnamed.DataReceiver;
import unnamed.SortStateData;
import unnamed.StatisticsUtil;
import unnamed.UiManager;

public class HangQingGGKanZiJin extends ColumnDragableTable implements DataReceiver, BottomBarHost {
    protected static final int[] columnIds = {55, 34370, 10, 34313, 34391, 34388, 34389, 34371, 34372, 34376, 34377,
            34311, 34304, 34305, 34306, 34307, 4, 34338, 34393};
    private int uiPageId = 2246;
    private int requestId = 1278;
    private int sortMode = 1;
    protected String[] tableNames = null;
    /**
     * Sort field to apply next; sortChanged tells updateSortData whether to rebuild the state from
     * it.
     */
    private int sortField = 34370;
    private boolean sortChanged = false;

    public HangQingGGKanZiJin(Context context) {
        super(context);
    }

    public HangQingGGKanZiJin(Context context, AttributeSet attrs) {
        super(context, attrs);
        tableNames = context.getResources().getStringArray(R.array.gegu_dde_landscape_tablenames);

    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        super.parseRuntimeParam(param);
        if (param.getValueType() == 78) {
            // The value must be an Integer; any other type throws here.
            sortField = (Integer) param.getValue();
            sortChanged = true;
        }
    }

    @Override
    public int getColumnFixWidth() {
        return (int) getContext().getResources().getDimension(R.dimen.dp_100);
    }

    /**
     * Without a new field, a stored state for 4054 is reused, or else a default on 34370 is built.
     * With a new field, the flag is cleared and a fresh state is built: only 34391 gets its own
     * request text, and every other field gets the 34370 text. Either way the state is registered
     * under 4054.
     */
    private void updateSortData() {
        SortStateData sortStateData;
        if (!sortChanged) {
            sortStateData = getSortStateData(4054);
            if (sortStateData == null) {
                sortStateData = new SortStateData(0, sortField, null, "sortorder=0\nsortid=34370\nmarketId=0", 0);
            }
        } else {
            sortChanged = false;
            if (sortField == 34391) {
                sortStateData = new SortStateData(0, sortField, null, "sortorder=0\nsortid=34391\nmarketId=0", 0);
            } else {
                sortStateData = new SortStateData(0, sortField, null, "sortorder=0\nsortid=34370\nmarketId=0", 0);

            }
        }
        addFrameSortData(4054, sortStateData);
    }

    private void loadUiConfig() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null && uiManager.getCurrentPage() != null) {
            uiPageId = uiManager.getCurrentPage().getPageId();
            // Page 2246 uses sort mode 1 and any other page uses 3; with no current page, uiPageId
            // and sortMode keep their last values.
            if (uiPageId == 2246) {
                sortMode = 1;
            } else {
                sortMode = 3;
            }
        }
    }

    @Override
    public void prepareGotoAction(int tabIndex, EQBasicStockInfo stockInfo, int row) {
        StatisticsUtil.reportClick(header.getSortByName() + "." + (header.getSortOrder() == 0 ? "desc" : "asc") + "." + (row + 1),
                tabIndex, null, true, stockInfo.mStockCode);
    }

    @Override
    public String getExtrRequestStr(boolean b) {
        return null;
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        loadUiConfig();
        updateSortData();
        return new BaseDataCollect(4054, requestId, uiPageId, sortMode, columnIds, tableNames, "sortorder=0\nsortid=34370\nmarketId=0");
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public String onComponentCreateCbasId(String s) {
        // Returns the same id whatever is passed.
        return "list_kanzijin_agu";
    }

}
