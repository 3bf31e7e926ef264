/*
 * Base for compact feed tables with a visible fixed first column, a non-sortable header and 16dp
 * side margins, whose other columns are widened to fill the screen when they fit. Subclasses
 * supply frame id, page id, headers, sort values and request text, and ctrlId goes to the base
 * table through getBaseDataCollect. request buffers the query through MiddlewareProxy, and
 * onBackground removes it and unregisters the client. After data arrives, a change in row count is
 * reported as a new pixel height to the height listener.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ColumnConfigManager;
import unnamed.DataStruct;
import unnamed.DimenUtil;
import unnamed.HeightChangeListener;
import unnamed.RequestClientManager;
import unnamed.ScreenUtils;

public abstract class HsColumnTable extends ColumnDragableTable {

    /**
     * Stays -1 until setCtrlId is called. Subclasses switch on it to choose their headers and sort
     * values.
     */
    protected int ctrlId = -1;

    /**
     * Rows asked for by subclass request text.
     */
    protected int rowCount = 10;

    /**
     * Last row count reported to the height listener. getRealHeight also multiplies by it.
     */
    protected int dataRowCount = 0;

    private HeightChangeListener heightChangeListener;

    public HsColumnTable(Context context) {
        super(context);
    }

    public HsColumnTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCtrlId(int ctrlId) {
        this.ctrlId = ctrlId;
    }

    public void setmOnHeightChangeListener(HeightChangeListener onHeightChangeListener) {
        heightChangeListener = onHeightChangeListener;
    }


    /**
     * Title height plus one item height per data row, so with 0 rows only the title height
     * remains.
     */
    public int getRealHeight(){
        return getResources().getDimensionPixelSize(R.dimen.zixuan_tabletitle_height) + getResources().getDimensionPixelSize(R.dimen.column_dragable_item_height) * dataRowCount;
    }

    /**
     * Subtracts the fixed column. A null array gives 0 and an empty array gives -1, and
     * resetColumnWidth2 does nothing for either.
     */
    private int getColumnNumberWithoutFixColumn() {
        return getTableHeaderNames() != null ? getTableHeaderNames().length - 1 : 0;
    }

    private void releaseRequest() {
        MiddlewareProxy.removeRequestStruct(getFrameId(), getPageId(), this);
        RequestClientManager.unregister(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        header.setFixColumnVisisble(true);
        header.setSortable(false);
        header.setRightArrowVisiable(false);

        int sidePadding = getResources().getDimensionPixelSize(R.dimen.dp_16);

        header.setTopDividerMargin(sidePadding, 0, sidePadding, 0);
        header.setBottomDividerMargin(sidePadding, 0, sidePadding, 0);
        header.setRebuildItemMarginRight(sidePadding);
        customDividerMargin = sidePadding;

        markSuspended = false;

    }

    @Override
    public void resetColumnWidth2() {
        mColumnWidth = DimenUtil.INSTANCE.getDimen(R.dimen.dragablelist_cell_width);
        mColumnFixWidth = DimenUtil.INSTANCE.getDimen(R.dimen.default_320dp_of_130);
        int screenwidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
        mColumnCount = getColumnNumberWithoutFixColumn();
        if (mColumnCount >= 1) {
            if (screenwidth > 0 && screenwidth > (mColumnFixWidth + mColumnWidth * mColumnCount)) {
                if ((screenwidth - mColumnFixWidth) % mColumnCount == 0) {
                    mColumnWidth = ((screenwidth - mColumnFixWidth) / mColumnCount);
                } else {
                    mColumnWidth = ((screenwidth - mColumnFixWidth) / mColumnCount) + 1;
                }
            } else {
                super.resetColumnWidth2();
            }
            ColumnConfigManager.notifyColumnWidthChanged();
        }
    }

    @Override
    public void initTheme() {
        // 页面背景色
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF_android));

        // listView
        if (mListView != null) {
            mListView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.bg_common_list_item));
        }

        // header
        header.initTheme();
        header.setBackgroundColorResId(R.color.white_FFFFFF_android);
        header.seTopDividerColor(R.color.gray_EEEEEE);
        header.setBottomDividerColor(R.color.gray_EEEEEE);
    }

    @Override
    public void onForeground() {
        // Widths are set before the base foreground work runs.
        resetColumnWidth2();
        super.onForeground();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        releaseRequest();
    }

    @Override
    public void request() {
        MiddlewareProxy.addRequestToBuffer(getFrameId(), getPageId(), getInstanceId(), getHsRequestText());
    }

    protected abstract int getFrameId();

    protected abstract int getPageId();

    protected abstract String[] getTableHeaderNames();

    protected abstract int[] getTableTableHeaderIds();

    protected abstract int getSortId();

    protected abstract int getSortOrder();

    protected abstract String getHsRequestText();

    @Override
    public void doAfterReceiveData(DataStruct dataStruct) {
        // Notifies only when a listener and a model exist and the row count has changed, so
        // repeated data with the same row count gives no callback. The height uses the same
        // formula as getRealHeight.
        if(heightChangeListener != null && getModel() != null){
            if(dataRowCount != getModel().getRowCount()){
                dataRowCount = getModel().getRowCount();
                int realHeight = getResources().getDimensionPixelSize(R.dimen.zixuan_tabletitle_height) + getResources().getDimensionPixelSize(R.dimen.column_dragable_item_height) * dataRowCount;
                heightChangeListener.onHeightChanged(realHeight);
            }

        }
    }

    @Override
    public String getExtrRequestStr(boolean b) {
        return null;
    }

    @Override
    public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        return new ColumnDragableTable.BaseDataCollect(ctrlId, getFrameId(), getPageId(), 1, getTableTableHeaderIds(), getTableHeaderNames());
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public boolean isDataStartReset() {
        return true;
    }
}
