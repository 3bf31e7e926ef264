/*
 * Shows the convertible bond quote list as a column-draggable table, giving the base table its
 * column ids, header names, frame and page ids, and title bar. onFinishInflate has to run before
 * getBaseDataCollect, because it loads the header names and sets up the header that
 * prepareGotoAction later reads for the sort name and order. getBaseDataCollect first seeds a
 * default sort for frame 6618 only when none is stored, then chooses a page type from the current
 * page. The header, the title search view and row click events all share the statistics prefix
 * from getCbondCbasObj.
 */
package com.evtanix.android.component.hangqing.cbond;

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
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.SortStateData;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.StatisticsUtil;

public class ConvertibleBondsList extends ColumnDragableTable implements ComponentContainerListener {
    /**
     * Column ids in display order, handed to BaseDataCollect together with columnNames, so the
     * header string array is expected to match this order and length.
     */
    private final int[] columnIds = new int[]{
            55,
            10,
            34818,
            34513,
            34514,
            13,
            34512,
            34507,
            34509,
            1322,
            34500,
            4,
            34338
    };
    /**
     * Stays null until onFinishInflate loads R.array.cbond_table_header.
     */
    private String[] columnNames = null;

    public ConvertibleBondsList(Context context) {
        super(context);
    }

    public ConvertibleBondsList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        columnNames = getContext().getResources().getStringArray(R.array.cbond_table_header);
        header.setFixColumnVisisble(false);
        header.setQihuoTitleStyle(R.color.weituo_noticeyunying_fontcolor, R.drawable.cbond_ascending_sort, R.drawable.cbond_descending_sort);
        header.setCustomCBASPrifix(getCbondCbasObj());
    }

    @Override
    public void initTheme() {
        // Colours are reapplied only when the current theme differs from the last one applied;
        // themeId is updated first, so repeated calls with an unchanged theme do nothing.
        if (themeId != ThemeManager.getCurrentTheme()) {
            themeId = ThemeManager.getCurrentTheme();
            setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF_android));
            if (null != mListView) {
                mListView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.bg_common_list_item));
            }
            if (null != header) {
                header.initTheme();
                header.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF_android));
            }
        }
    }

    @Override
    public String getExtrRequestStr(boolean isRefresh) {
        // Returns null for both a refresh and a first load, so this list adds no extra request
        // text.
        return null;
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        // Runs before the collect is built, so a sort state for frame 6618 already exists when the
        // request is made.
        initSortDataItem();
        int pageType = getPageType();
        return new BaseDataCollect(6618, 4032, 2269, pageType, columnIds, columnNames, "");
    }

    public void initSortDataItem() {
        String initSortData = String.format("sortorder=0\nsortid=%s", 34818);
        // Seeds the default only when nothing is stored, so a sort the user already chose for this
        // frame is kept rather than reset on every call.
        if (null == getSortStateData(6618)) {
            addFrameSortData(6618, new SortStateData(0, 34818, null, initSortData, 0));
        }
    }

    private int getPageType() {
        // Defaults to 1 and becomes 3 only when the current page id is 2270; it stays 1 when no
        // UiManager is available.
        int pageType = 1;
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (null != uiManager) {
            int currentPageId = uiManager.getCurrentPage().getPageId();
            switch (currentPageId) {
                case 2270:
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
        middleView.setText(R.string.qita_btn_string_convertible_bond);
        // COMPLEX_UNIT_PX takes the value from getDimensionPixelSize as pixels, so the size is not
        // scaled a second time.
        middleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_17));
        middleView.setTextColor(ThemeManager.getColor(getContext(), R.color.titlebar_title_color));
        titleStruct.setMiddleView(middleView);
        ViewSearch searchView = (ViewSearch) LayoutInflater.from(getContext()).inflate(R.layout.view_title_search, null, false);
        searchView.setHideVoiceAssistant(View.GONE);
        searchView.setCbasobjPrefix(getCbondCbasObj());
        titleStruct.setRightView(searchView);
        titleStruct.setShowRightView(true);
        return titleStruct;
    }

    @Override
    public void prepareGotoAction(int type, EQBasicStockInfo eqBasicStockInfo, int row) {
        String cbasePrefix = getCbondCbasObj();
        // Builds prefix.sortName.suffix.rowNumber with a 1-based row; for example, sort name
        // "moren" at row 0 gives "list_kezhuanzhai.moren.paixu.1", while another name with sort
        // order 0 at row 4 ends in ".desc.5".
        String cbasObject = cbasePrefix + "." + header.getSortByName() + "." + getSortSuffix(TextUtils.equals(header.getSortByName(), "moren")) + "." + (row + 1);
        StatisticsUtil.sendCbasEvent(cbasObject, type, null, false, eqBasicStockInfo.mStockCode);
    }

    /**
     * Returns "paixu" when the flag is true; otherwise sort order 0 maps to "desc" and any other
     * order maps to "asc".
     */
    private String getSortSuffix(boolean isReverse) {
        String suffix = null;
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

    /**
     * The three container lifecycle callbacks are empty, so foreground, background and removal
     * trigger no work in this list.
     */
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
     * A single prefix shared by the header, the search view and the row click events, which keeps
     * their statistics names together.
     */
    private static String getCbondCbasObj() {
        return "list_kezhuanzhai";
    }
}
