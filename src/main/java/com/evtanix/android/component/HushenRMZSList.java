/*
 * Configures a draggable-column stock table for one fixed list: a frame and page id pair, a fixed
 * column id set, and column names from resources. Before each data-collect build it disables
 * sorting on one column and registers a default descending sort on column 34313 if the frame has
 * none. It also builds a title bar with centred text and a search view, and reports statistics for
 * row taps and for reaching the end of the list, the latter once per foreground visit.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.SortStateData;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.StatisticsUtil;
import unnamed.DimenUtil;

public class HushenRMZSList extends ColumnDragableTable implements ComponentContainerListener {
    /**
     * Filled in onFinishInflate; a getBaseDataCollect call before that passes null names.
     */
    private String[] tableNames = null;

    /**
     * Keeps the list-end event to one report per foreground visit; onComponentContainerForeground
     * resets it.
     */
    private boolean reported = false;

    /**
     * Its header cannot be sorted; the same id appears third in columnIds.
     */
    private final int[] disableSortIds = new int[] { 35284 };

    private final int[] columnIds = new int[] { 55, 34313, 35284, 34325, 38, 39, 34376, 34377, 3252, 10, 34386, 19, 13, 4, 34338 };

    public HushenRMZSList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HushenRMZSList(Context context) {
        super(context);
    }

    @Override
    public String getExtrRequestStr(boolean forSort) {
        return "adddata=1";
    }

    /**
     * Builds the sort request text, for example "sortorder=0\nsortid=34313" (descending). An entry
     * that already exists for frame 4046 is left as it is.
     */
    public void initSortDataItem() {
        // sortorder 0：降序,1：升序
        String content = String.format("sortorder=%d" + "\nsortid=%s", 0, 34313);
        SortStateData sortData = ColumnDragableTable.getSortStateData(4046);
        if (sortData == null) {
            ColumnDragableTable.addFrameSortData(4046, new SortStateData(0, 34313, null, content));
        }
    }

    /**
     * The header may not exist yet, so disabling sort is skipped in that case, while the default
     * sort entry is still registered before the collect object is built.
     */
    @Override
    public BaseDataCollect getBaseDataCollect() {
        if (header != null) {
            header.setDisableSortIds(disableSortIds);
        }
        initSortDataItem();
        return new BaseDataCollect(4046, 4046, 2450, getPageType(), columnIds, tableNames, "adddata=1");
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tableNames = getContext().getResources().getStringArray(R.array.hushen_rmzs_list_tablenames);
        // Every column gets a width of dp_150.
        customColumnWidth(DimenUtil.INSTANCE.dimenOf(R.dimen.dp_150));

    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct mTitleStruct = new TitleStruct();
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.hq_hushen_rmzs_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_34));
        title.setTextColor(ThemeManager.getColor(getContext(), R.color.switch_circle));
        mTitleStruct.setTitleView(title);
        
        ViewSearch actionView = (ViewSearch) LayoutInflater.from(getContext()).inflate(R.layout.view_title_search, null,
                false);
        actionView.setHideVoiceAssistant(View.GONE);
        actionView.setCbasobjPrefix(getRMZSCbasObj());

        mTitleStruct.setRightView(actionView);
        mTitleStruct.setTitleBarVisible(true);
        return mTitleStruct;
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
        reported = false;

    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    /**
     * Returns 1 by default and 3 when the current page id is 2451; with no UI manager it stays 1.
     */
    private int getPageType() {
        int pageType = 1;

        final UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            switch (uiManager.getCurrentPage().getPageId()) {
            case 2451:
                pageType = 3;
                break;
            default:
                break;
            }
        }

        return pageType;
    }

    /**
     * Logs the bottom event only on the first time the end is reached after coming to the
     * foreground.
     */
    @Override
    protected void onListEndReached() {
        if (!reported) {
            StatisticsUtil.logEvent(2, "bottom", null);
            reported = true;
        }

    }

    private static String getRMZSCbasObj() {
        return "list_remenzhishu";
    }

    /**
     * Builds the click key as sort name, order and sort type plus one: a header sort order of 0
     * and currSortType 0 give "<name>.desc.1", and any other order gives "asc".
     */
    @Override
    protected void prepareGotoAction(int rowNo, EQBasicStockInfo stockInfo, int currSortType) {
        StatisticsUtil.logStockClick(header.getSortByName() + "." + (header.getSortOrder() == 0 ? "desc" : "asc") + "."
                + (currSortType + 1), rowNo, null, true, stockInfo.mStockCode);
    }
}
