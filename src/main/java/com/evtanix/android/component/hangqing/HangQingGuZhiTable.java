/*
 * Lists index quotes for one of two market types, 4057 or 4058, each mapped to a classifyId of 0
 * or 1 and a title. The type comes from a runtime parameter or, while classifyId is still unset,
 * from the application's main page. getBaseDataCollect first reads the current page id to pick the
 * layout and sort mode. request then subscribes with the resulting data collect, and onRemove
 * drops that subscription.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.service.CBASConstants;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.PageState;
import unnamed.KcbManager;
import unnamed.UiManager;
import unnamed.BottomBarHost;
import unnamed.StatisticsUtil;

/**
 * 沪深指数 / 其他股指 列表组件
 */
public class HangQingGuZhiTable extends ColumnDragableTable implements BottomBarHost {

    // 沪深指数数据请求
    private final int[] columnIndexes = { 55, 10, 34818, 34821, 34311, 34819, 19, 13,
            4, 34338 };

    private String[] tableNames = null;
    private int marketType = 4057;
    private int classifyId = -1;
    private int uiLayout = 2202;

    private int sortMode = 1;
    private int pageType = 1265;
    private String title = "沪深指数";

    public HangQingGuZhiTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        tableNames = context.getResources().getStringArray(R.array.guzhi_landscape_tablenames);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

        // Other market types leave classifyId and title unchanged; initLandScapeAttr repeats the
        // same 4057/4058 mapping, and the two must agree.
        super.parseRuntimeParam(param);
        if (param == null)
            return;
        if (param.getValueType() == 40) {
            marketType = (Integer) param.getValue();
            if (marketType == 4057) {
                // 沪深指数
                classifyId = 0;
                title = "沪深指数";
            } else if (marketType == 4058) {
                // 其他指数
                classifyId = 1;
                title = "其他股指";
            }
        }
    }

    /**
     * 根据当前页面初始化请求的分类Id及标题
     *
     */
    @Override
    public void initLandScapeAttr() {

        // marketType is overwritten with the main page's id even when that id matches neither
        // index type, in which case classifyId and title keep their earlier values.
        HexinApplication application = (HexinApplication) getContext().getApplicationContext();
        if (application != null) {
            PageState pageState = application.getMainPage();
            if (pageState != null) {
                marketType = pageState.pageId;
                if (marketType == 4057) {
                    // 沪深指数
                    classifyId = 0;
                    title = "沪深指数";
                } else if (marketType == 4058) {
                    // 其他指数
                    classifyId = 1;
                    title = "其他股指";
                }
            }
        }
    }

    @Override
    public void prepareGotoAction(int visitMode, EQBasicStockInfo stockInfo, int rowInList) {

        StatisticsUtil.reportClick("moren.paixu." + (rowInList + 1), visitMode, null, true,
                stockInfo.mStockCode);
    }

    public String getTitle() {
        return title;
    }

    private void loadUiConfig() {
        setHeaderSortAble(false);
        UiManager uiManager = MiddlewareProxy.getUiManager();

        // Without a UI manager or a current page, the previous layout and sort mode stay; layout
        // 2202 gives sort mode 1 and any other page id gives 3.
        if (uiManager != null && uiManager.getCurrentPage() != null) {
            uiLayout = uiManager.getCurrentPage().getPageId();
            if (uiLayout == 2202) {
                sortMode = 1;
            } else {
                sortMode = 3;
            }
        }
    }

    @Override
    public String getExtrRequestStr(boolean isSort) {
        StringBuffer sb = new StringBuffer();
        // The lines are newline-separated, e.g. "classifyId=0\nnewrealtime=1\nkcbreq=1" when
        // KcbManager holds info; classifyId is -1 if no type was resolved.
        sb.append("classifyId=").append(classifyId).append("\nnewrealtime=1");
        if (KcbManager.getInstance().getKcbInfo() != null) {
            sb.append('\n').append("kcbreq=1");
        }
        return sb.toString();
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {

        // Runs first so uiLayout and sortMode reflect the page that is current when the collect is
        // built.
        loadUiConfig();

        BaseDataCollect base = new BaseDataCollect(marketType, pageType, uiLayout, sortMode,
                columnIndexes, tableNames);

        return base;
    }


    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public String onComponentCreateCbasId(String arg0) {
        // Resolves classifyId lazily when no parameter has set it; any value other than 0,
        // including a -1 left unresolved, selects categoryTabs[2].
        if (classifyId < 0) {
            initLandScapeAttr();
        }

        return "list_" + (classifyId == 0 ? CBASConstants.categoryTabs[0] : CBASConstants.categoryTabs[2]);
    }

    @Override
    public void request() {
        // mDataCollect must be set before this runs; the instance id is the same key that onRemove
        // passes to unSubscribe.
        MiddlewareProxy.addSubscribeRequestToBuff(mDataCollect.requestFunctionId, mDataCollect.sessionId, getInstanceId(),
                getRequestText(false), mDataCollect.dataIds, null, 1);
    }

    @Override
    public void onRemove() {
        MiddlewareProxy.unSubscribe(getInstanceId());
    }
}
