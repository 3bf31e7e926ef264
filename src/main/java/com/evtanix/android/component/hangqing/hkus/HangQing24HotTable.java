/*
 * Builds a sortable table of the 24-hour hottest stocks for either the HK or the USA market.
 * parseRuntimeParam reads the goto parameter, picks the frame id, title and HK flag from the
 * market, and then stores the sort state under that frame id. getBaseDataCollect makes sure a sort
 * state exists, then builds the request descriptor from the fixed column id list and the column
 * titles in resources. The title bar shows a refresh button only for HK when
 * HexinUtils.hasPermission(22) is false.
 */
package com.evtanix.android.component.hangqing.hkus;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.app.event.param.EQHangqingGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ComponentContainerListener;
import unnamed.BottomBarHost;
import unnamed.SortStateData;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.StatisticsUtil;

/**
 *
 * 港美股24最热
 */

public class HangQing24HotTable extends ColumnDragableTable implements
        ComponentContainerListener, BottomBarHost {

    /**
     * Stays null unless a goto parameter carries "HK" or "USA".
     */
    private String title;
    /** 市场，HK*/
    private String market;

    /**
     * Defaults that apply when no goto parameter arrives. sortType is replaced on every applied
     * parameter, but sortId is replaced only when the parameter's id is nonzero.
     */
    private int sortType = 0;
    private int sortId = 34822;

    /**
     * Key for the stored sort state and the frame passed in the request descriptor; the default
     * matches the HK branch.
     */
    private int frameId = 4079;

    private boolean isHk = false;
    private Context context;
    /** 港美股24h最热列表id*/
    public static final int[] HKUS_24HOT_IDS = {
            55, 10, 34822, 34818, 34387, 36065, 36066, 34312, 48, 13, 19, 34304,
            34305, 34307, 4, 34338
    };

    public HangQing24HotTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * 解析跳转传递的参数
     * 这里传递排序方式
     * @param param
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only a value type of 48 carried by an EQHangqingGotoParam is applied; any other
        // parameter leaves the earlier state untouched.
        if (param != null && param.getValueType() == 48 &&
                param instanceof EQHangqingGotoParam) {
            EQHangqingGotoParam gotoParam = (EQHangqingGotoParam) param;
            applyGotoParam(gotoParam);
            // Must follow applyGotoParam, because saveSortData stores the state under the frameId
            // that applyGotoParam just chose.
            saveSortData(sortId, sortType);
        }
    }


    /**
     * 应用跳转传递的参数
     * @param gotoParam
     */
    private void applyGotoParam(EQHangqingGotoParam gotoParam) {
        if (gotoParam != null) {
            Object value = gotoParam.getValue();
            // A value that is not a String leaves the previous market in place.
            if (value instanceof String) {
                market = (String) value;
            }
            int sortOrder = gotoParam.getSortType();
            int sortId = gotoParam.getSortId();

            this.sortType = sortOrder;

            if (sortId != 0) {
                this.sortId = sortId;
            }
            // Any other market string leaves frameId, title and isHk as they were.
            if (TextUtils.equals(market, "HK")) {
                frameId = 4079;
                title = "港股—24h最热";
                isHk = true;
            } else if (TextUtils.equals(market, "USA")) {
                frameId = 4080;
                title = "美股—24h最热";
                isHk = false;
            }
        }
    }

    private void saveSortData(int sortId, int sortType) {
        SortStateData sortStateData = getSortStateData(frameId);
        // Example: sortType 1 with sortId 34822 gives "sortorder=1\nsortid=34822".
        String initsortstr = String.format("sortorder=%d\nsortid=%d",
                sortType, sortId, market);
        // Creates the entry on first use, otherwise updates it in place. The update passes ""
        // where the constructor passes null.
        if (sortStateData == null) {
            sortStateData = new SortStateData(sortType, sortId, null, initsortstr);
            addFrameSortData(frameId, sortStateData);
        } else {
            sortStateData.update(sortType, sortId, "", initsortstr);
        }
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        // Only adds a default when none is stored, so it never overwrites a sort saved by
        // parseRuntimeParam.
        ensureSortData(sortId, sortType);
        String[] columns = context.getResources().getStringArray(R.array.US_24HOT);
        return new BaseDataCollect(frameId, 4026, 2298, 1, HKUS_24HOT_IDS, columns);
    }


    private void ensureSortData(int sortId, int sortType) {
        SortStateData sortStateData = getSortStateData(frameId);
        if (sortStateData == null) {
            String initsortstr = String
                    .format("sortorder=%d\nsortid=%d",
                            sortType, sortId);
            SortStateData defaultSortData = new SortStateData(sortType, sortId, null, initsortstr);
            addFrameSortData(frameId, defaultSortData);
        }
    }


    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        ts.setTitle(TitleBarViewFactory.createTitleView(getContext(), title));
        View.OnClickListener refreshReqeust = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a click on the title bar's first right button triggers the reload.
                if (v.getId() == R.id.title_bar_right1) {
                    StatisticsUtil.logEvent("refresh", true);
                    request();
                    MiddlewareProxy.requestFlush(false);
                }
            }
        };
        ts.setRightView(isHk && !HexinUtils.hasPermission(22) ?
                TitleBarViewFactory.createRefreshTitleView(getContext(), R.drawable.hk_refresh_img, refreshReqeust)
                : TitleBarViewFactory.createDefaultTitleView(getContext()));
        return ts;
    }

    @Override
    public String buildRequestStrDefault(boolean isBegin, boolean isHidden) {
        String reqText = buildRequestStr(isBegin, isHidden, 8, 50, -1);
        return reqText;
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

    @Override
    public void onForeground() {
        // 重新设置表头中所有列的宽度
        super.reobtainColumnWidth();
        super.onForeground();
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public View getFooterView() {
        return null;
    }


    /**
     * 生成cbas上报id
     */
    @Override
    public String onComponentCreateCbasId(String cbasid) {

        // Prefixes "list_" to the market tag. With a market other than HK or USA, the tag is null
        // and string concatenation yields "list_null".
        return "list_" + getCbasInfo();
    }


    private String getCbasInfo() {
        String cbasInfo = null;
        if (TextUtils.equals(market, "HK")) {
            cbasInfo = "hk24hremen";
        } else if (TextUtils.equals(market, "USA")) {
            cbasInfo = "us24hremen";
        }
        return cbasInfo;
    }


    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void prepareGotoAction(int rowID, EQBasicStockInfo info, int headerAreaStartId) {
        if (super.header != null && info != null) {
            StringBuilder sb = new StringBuilder();
            // Example: sort column name X with headerAreaStartId 0 gives "X.desc.1". The order
            // segment is always the literal "desc".
            sb.append(super.header.getSortByName()).append(".")
                    .append("desc").append(".")
                    .append(headerAreaStartId + 1);
            StatisticsUtil.logEventWithValue(sb.toString(),
                    rowID, null, true, info.mStockCode);
        }
    }

    @Override
    public String getExtrRequestStr(boolean isSortState) {
        String extrPramVal = "marketkey=USA";
        return extrPramVal;
    }
}
