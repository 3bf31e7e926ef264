/*
 * Shows a draggable-column futures quote table whose market, columns and sub-tab names are set
 * from a runtime parameter. parseRuntimeParam stores the market code and calls getMappedSortId,
 * which fills typeId, columnType, columnIndexes, tabNames and marketGroup. getBaseDataCollect and
 * getExtrRequestStr then read those fields to build the request. The selected sub-tab index and
 * the market group together give the market key, which goes into the request string, the header's
 * statistics prefix and each click report. Until a type-40 parameter arrives, marketGroup is null
 * and the request extra is null.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.FuturesCtrlIdUtil;
import unnamed.MarketGroup;
import unnamed.MarketGroupProvider;
import unnamed.MarketItem;
import unnamed.PageEventListener2;
import unnamed.StatisticsUtil;

/**
 * 国内期货 table 组件
 *
 */
public class HangQingGNQHTable extends ColumnDragableTable implements PageEventListener2{

    /* [begin]以下定义的是期货等的数据列 */

    private MarketGroup marketGroup;	//市场组中可能有多个tab
    /**
     * Index into marketGroup's items; starts at 0 and is changed only by setmCurSubTab, which does
     * no range check, so getMarketKey falls back to an empty key when the index is past the items.
     */
    private int subTabIndex;		  		//市场组中选中的期货子tab
    private int typeId;
    private int[] columnIndexes;

    // 默认功能请求数据
    private final int[] defaultColumns = { 55, 10, 34818, 13, 65, 34355,
            66, 72, 4, 34338
    };
    private String[] tabNames = null;
    /* [end]期货组件的定义列完毕 */

    private int marketCode = 4076;
    private int columnType = 1302;

    public HangQingGNQHTable(Context context) {
        super(context);
    }

    public HangQingGNQHTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any market id except -1 loads the same column set and the same string-array tab names; only
     * typeId and marketGroup depend on the id. For -1 every field keeps its previous value.
     */
    private void getMappedSortId(int marketId) {
        switch (marketId) {
            case -1:
                //do not support
                break;
            default:
                typeId = FuturesCtrlIdUtil.getTypeId(marketId);
                columnType = 4021;
                columnIndexes = defaultColumns;
                tabNames = getContext().getResources().getStringArray(R.array.global_gnqh);
                marketGroup = MarketGroupProvider.getInstance().getGroup(marketId);
                setNeedHeaderrestoreButton(true);
                break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColor(getContext(),R.color.global_bg));
        header.setQihuoTitleStyle(R.color.weituo_noticeyunying_fontcolor, R.drawable.sort_up_qihuo, R.drawable.sort_down_qihuo);
    }

    @Override
    public void onActivity() {
        // Clears the pending request page list and, if the adapter exists, its rows, so the table
        // stays empty until new data is parsed.
        MiddlewareProxy.clearRequestPageList();
        if (mListAdapter != null) {
            mListAdapter.clearData();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param == null)
            return;

        // Only a type-40 parameter carries the market code; the mapping must run before the header
        // prefix is built, because getMarketKey reads the marketGroup it sets.
        if (param.getValueType() == 40) {
            marketCode = (Integer) param.getValue();
            getMappedSortId(marketCode);
            header.setCustomCBASPrifix(FuturesCtrlIdUtil.getCbasPrefix(marketCode)+"."+getMarketKey());
        }
        Object temp =  param.getExtraValue("guoneiqihuo_subtab");
        if (temp != null) {
        }
    }

    @Override
    public String getExtrRequestStr(boolean isSort) {
        if (marketGroup == null) {
            return null;
        }

        // Yields "marketkey=" plus the key, e.g. "marketkey=all-G" when the selected item's key is
        // "all" and the group name is "G".
        StringBuffer requestBuffer = new StringBuffer();
        requestBuffer.append("marketkey=").append(getMarketKey());
        return requestBuffer.toString();
    }

    /**
     * 当前子tab对应的市场key，"all" 时拼接分组名
     */
    private String getMarketKey() {
        // Stays empty when there is no group or the index is past the item list, so prefixes built
        // from it end in "." instead of raising an exception.
        String marketKey = "";
        if (marketGroup != null
                && subTabIndex < marketGroup.getItems().size() ) {
            marketKey = ((MarketItem) marketGroup.getItems().get(subTabIndex)).key;
            if (TextUtils.equals(marketKey, "all")) {
                marketKey += "-" + marketGroup.getGroupName();
            }
        }
        return marketKey;
    }



    @Override
    public BaseDataCollect getBaseDataCollect() {
        BaseDataCollect base = new BaseDataCollect(marketCode, columnType, typeId,1,
                columnIndexes, tabNames, "");
        return base;
    }

    @Override
    public void prepareGotoAction(int visitMode, EQBasicStockInfo stockInfo,
                                  int rowInList) {
        // The default ("moren") sort is reported as "paixu"; otherwise sort order 0 maps to "desc"
        // and any other to "asc". The report path is prefix.marketKey.sortName.sortParam.row with
        // a 1-based row, so row 0 is reported as 1.
        String paixuType = getSortParam(TextUtils.equals(header.getSortByName(),"moren"));
        StatisticsUtil.reportClick(FuturesCtrlIdUtil.getCbasPrefix(marketCode)+"."+getMarketKey() + "."+header.getSortByName()+"."+paixuType + "."+(rowInList+1),
                visitMode, null, false, stockInfo.mStockCode);

    }

    private String getSortParam(boolean isMoren){
       return  isMoren?"paixu":(header.getSortOrder()==0?"desc":"asc");
    }

    @Override
    public View getFooterView() {
        return null;
    }

    public void setmCurSubTab(int index) {
        subTabIndex = index;
        // The header prefix is rebuilt because it embeds the market key, which depends on the new
        // index; marketCode must already be set for the prefix part to match.
        header.setCustomCBASPrifix(FuturesCtrlIdUtil.getCbasPrefix(marketCode)+"."+getMarketKey());
    }

    @Override
    public void initTheme() {

        // Colours are reapplied only when the theme id differs from the one last applied; the list
        // selector and header are updated only if they already exist.
        if (themeId != ThemeManager.getCurrentTheme()) {
            themeId = ThemeManager.getCurrentTheme();
            setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gnqh_allfutures_group_bgcolor));
            if (mListView != null) {
                mListView.setSelector(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.bg_common_list_item));
            }
            if (header != null) {
                header.initTheme();
                header
                        .setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gnqh_allfutures_group_bgcolor));
            }
        }
    }
}
