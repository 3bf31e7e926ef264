/*
 * Feeds a column-draggable quote table its column ids, the header names from
 * R.array.marker_order_cdr_table_names, frame 6638 and a request parameter carrying market id 56.
 * onFinishInflate loads the names, styles the header and marks two columns as unsortable; it must
 * run before getBaseDataCollect reads those names. getBaseDataCollect looks up the page type and
 * then seeds the default sort (order 0 on id 4) only when none is stored. A refresh request always
 * carries that same default sort text. Row clicks report statistics under "list_hltcdr" along with
 * the header's current sort.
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
 * 沪伦通CDR列表视图
 */
public class SHLondonStockConnectCDRList extends ColumnDragableTable implements ComponentContainerListener {

    /**
     * Thirteen column ids in display order, matched one-to-one with the header names; the last two
     * before 4 are the columns listed in disableSortIds.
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
            36063,
            36064,
            4,
            34338,
    };

    /**
     * Both ids also appear in columnIds; onFinishInflate passes them to setDisableSortIds.
     */
    private static final int[] disableSortIds = new int[]{
            36063,
            36064,
    };

    /**
     * Null until onFinishInflate fills it; getBaseDataCollect passes it on as the header names.
     */
    private String[] rankCategoryShow = null;

    public SHLondonStockConnectCDRList(Context context) {
        super(context);
    }

    public SHLondonStockConnectCDRList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        rankCategoryShow = getContext().getResources().getStringArray(R.array.marker_order_cdr_table_names);
        header.setFixColumnVisisble(true);
        header.setQihuoTitleStyle(R.color.weituo_noticeyunying_fontcolor,R.drawable.cbond_ascending_sort,R.drawable.cbond_descending_sort);
        header.setCustomCBASPrifix(getHLTCbasPrefix());
        setDisableSortIds(disableSortIds);
    }

    @Override
    public void initTheme() {
        // Work happens only when the theme has changed since the last call, and themeId is stored
        // at once so repeated calls are no-ops.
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
        SortStateData sortStateData = getSortStateData(6638);
        // Produces "sortorder=0\nsortid=4", the same text that starts the refresh request in
        // getExtrRequestStr.
        String initSortData = String.format("sortorder=%s\nsortid=%s", 0, 4);
        // A sort already stored for frame 6638 is left untouched, so calling this on every data
        // collect does not overwrite the user's choice.
        if (sortStateData == null) {
            addFrameSortData(6638, new SortStateData(0, 4, null, initSortData));
        }
    }

    @Override
    public String getExtrRequestStr(boolean isRefresh) {
        // On refresh this sends "sortorder=0\nsortid=4\nmarketid=56", and otherwise only
        // "marketid=56", so a refresh asks for the default sort whatever sort state is stored.
        return isRefresh ? String.format("sortorder=%s\nsortid=%s", 0, 4) + "\nmarketid=" + HLT_CDR_MARKET_ID : "marketid=" + HLT_CDR_MARKET_ID;
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        int pageType = getPageType();
        // Called after the page type lookup and before the collect is built, so the frame has a
        // sort state when the request goes out.
        initSortDataItem();
        return new BaseDataCollect(
                6638,
                4047,
                2456,
                pageType, columnIds, rankCategoryShow, "");
    }

    private int getPageType() {
        // Stays 1 unless a UiManager exists and the current page id is 2457, in which case it
        // becomes 3.
        int pageType = 1;
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (null != uiManager) {
            int currentPageId = uiManager.getCurrentPage().getPageId();
            switch (currentPageId) {
                case 2457:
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
        // The pixel dimension is applied in px units so it is not scaled again as sp.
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
        // Statistics key prefix.sortName.suffix.(row + 1); for example, sort name "moren" at row 2
        // gives "list_hltcdr.moren.paixu.3".
        String cbasObject = cbasePrefix + "." + header.getSortByName() + "." + getSortSuffix(TextUtils.equals(header.getSortByName(), "moren")) + "." + (row + 1);
        StatisticsUtil.sendCbasEvent(cbasObject, type, null, false, eqBasicStockInfo.mStockCode);
    }

    private String getSortSuffix(boolean isReverse) {
        String suffix = null;
        // A true flag gives "paixu"; otherwise sort order 0 gives "desc" and any other value gives
        // "asc".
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

    private static String getHLTCbasPrefix() {
        return "list_hltcdr";
    }

    /**
     * Market id that getExtrRequestStr appends in both of its branches.
     */
    public static final int HLT_CDR_MARKET_ID = 56;
}
