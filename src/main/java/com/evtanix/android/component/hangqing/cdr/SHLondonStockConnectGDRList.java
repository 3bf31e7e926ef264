/*
 * Drives a column-draggable quote table with eleven column ids, the header names from
 * R.array.marker_order_gdr_table_names, frame 6641 and market id 66 in its request text.
 * onFinishInflate loads the names and styles the header before getBaseDataCollect uses them;
 * unlike the matching CDR list, it marks no column as unsortable. Each data collect finds the page
 * type, then seeds a default sort of order 0 on id 4 only when frame 6641 has none. Refresh
 * requests always restate that default sort. Row clicks send statistics keys under "list_hltgdr"
 * built from the header's current sort name and order.
 */
package com.evtanix.android.component.hangqing.cdr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.ViewSearch;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.SortStateData;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;

/**
 * 沪伦通GDR列表视图
 */
public class SHLondonStockConnectGDRList extends ColumnDragableTable implements ComponentContainerListener {

    /**
     * Column ids in display order; the header names loaded in onFinishInflate are expected to
     * follow the same order and count.
     */
    private static final int[] columnIds = new int[]{
            55,
            10,
            34818,
            34821,
            19,
            13,
            34312,
            34311,
            48,
            4,
            34338,
    };

    /**
     * Filled in onFinishInflate; until then getBaseDataCollect would pass null as the header
     * names.
     */
    private String[] rankCategoryShow = null;

    public SHLondonStockConnectGDRList(Context context) {
        super(context);
    }

    public SHLondonStockConnectGDRList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        rankCategoryShow = getContext().getResources().getStringArray(R.array.marker_order_gdr_table_names);
        header.setFixColumnVisisble(true);
        header.setQihuoTitleStyle(R.color.weituo_noticeyunying_fontcolor,R.drawable.cbond_ascending_sort,R.drawable.cbond_descending_sort);
        header.setCustomCBASPrifix(getHLTCbasPrefix());
    }

    @Override
    public void initTheme() {
        // Skips all restyling while the current theme matches themeId, which is updated before the
        // colours are applied.
        if (themeId != ThemeUtils.getCurrentTheme()) {
            themeId = ThemeUtils.getCurrentTheme();
            setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF_android));
            if (null != mListView) {
                mListView.setSelector(ThemeUtils.getDrawableRes(getContext(), R.drawable.bg_common_list_item));
            }
            if (null != header) {
                header.initTheme();
                header.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF_android));
            }
        }
    }

    private void initSortDataItem() {
        SortStateData sortStateData = getSortStateData(6641);
        // The default sort text is "sortorder=0\nsortid=4", identical to the sort part of a
        // refresh request.
        String initSortData = String.format("sortorder=%s\nsortid=%s", 0, 4);
        // Adds the default only for an empty frame 6641, so a sort the user picked survives later
        // data collects.
        if (sortStateData == null) {
            addFrameSortData(6641, new SortStateData(0, 4, null, initSortData));
        }
    }

    @Override
    public String getExtrRequestStr(boolean isRefresh) {
        // Refresh gives "sortorder=0\nsortid=4\nmarketid=66"; any other call gives just
        // "marketid=66", so the market id is the only part sent every time.
        return isRefresh ? String.format("sortorder=%s\nsortid=%s", 0, 4) + "\nmarketid=" + HLT_GDR_MARKET_ID : "marketid=" + HLT_GDR_MARKET_ID;
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        int pageType = getPageType();
        // Runs before BaseDataCollect is built, so frame 6641 always has a sort state by the time
        // data is requested.
        initSortDataItem();
        return new BaseDataCollect(
                6641,
                4047,
                2459,
                pageType, columnIds, rankCategoryShow, "");
    }

    private int getPageType() {
        // Returns 3 only when a UiManager is present and the current page id is 2460, and returns
        // 1 in every other case.
        int pageType = 1;
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (null != uiManager) {
            int currentPageId = uiManager.getCurrentPage().getPageId();
            switch (currentPageId) {
                case 2460:
                    pageType = 3;
                    break;
            }
        }
        return pageType;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        TextView middleView = new TextView(getContext());
        middleView.setGravity(Gravity.CENTER);
        middleView.setText(R.string.shanghai_london_stock_connect);
        // getDimensionPixelSize already returns pixels, so the px unit keeps the size from being
        // scaled a second time.
        middleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_34));
        middleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.switch_circle));
        titleStruct.setMiddleView(middleView);
        ViewSearch searchView = (ViewSearch) LayoutInflater.from(getContext()).inflate(R.layout.view_title_search, null, false);
        searchView.setHideVoiceAssistant(View.GONE);
        searchView.setCbasobjPrefix(getHLTCbasPrefix());
        titleStruct.setRightView(searchView);
        titleStruct.setShowRightView(true);
        return titleStruct;
    }

    @Override
    public void prepareGotoAction(int type, EQBasicStockInfo eqBasicStockInfo, int row) {
        String cbasePrefix = getHLTCbasPrefix();
        // Joins prefix, sort name, suffix and 1-based row with dots; for example, a non-"moren"
        // sort name with sort order 1 at row 0 ends in ".asc.1".
        String cbasObject = cbasePrefix + "." + header.getSortByName() + "." + getSortSuffix(TextUtils.equals(header.getSortByName(), "moren")) + "." + (row + 1);
        StatisticsUtil.sendCbasEvent(cbasObject, type, null, false, eqBasicStockInfo.mStockCode);
    }

    private String getSortSuffix(boolean isReverse) {
        String suffix = null;
        // "paixu" when the flag is true, otherwise "desc" for sort order 0 and "asc" for any other
        // order.
        if (isReverse) {
            suffix = "paixu";
        } else {
            suffix = header.getSortOrder() == 0 ? "desc" : "asc";
        }
        return suffix;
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

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    /**
     * One prefix shared by the header, the title search view and the row click events.
     */
    private static String getHLTCbasPrefix() {
        return "list_hltgdr";
    }

    /**
     * Market id that getExtrRequestStr appends to both the refresh and the non-refresh request
     * text.
     */
    public static final int HLT_GDR_MARKET_ID = 66;
}
