/*
 * Shows sector capital-flow data as a column-draggable table for the concept (4055), industry
 * (4056) and region (5025) frames. Each data request reads the current page id to choose frame,
 * sort-state id and mode, then seeds or replaces the frame sort state. It returns these together
 * with the column ids and names. Sorting defaults to column 34385. A runtime parameter of type 40
 * names another column, which is applied once on the next request before the flag is cleared.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.PageState;
import unnamed.SortStateData;
import unnamed.UiManager;
import unnamed.BottomBarHost;
import unnamed.StatisticsUtil;

/**
 * 板块-看资金
 */
public class HangQingBanKuaiKanZiJin extends ColumnDragableTable implements BottomBarHost {
    /**
     * 列集合
     */
    private final int[] columnIds = new int[]
            {
                    55, 34385, 34313, 34391, 34388, 34389, 34325, 34386, 34376, 34377, 3252, 13, 19, 4, 34338
            };
    /**
     * 排序字段id 默认使用34385
     */
    private int defaultSortId = 34385;
    /**
     * 是否需要按传入的排序字段重新排序
     */
    private boolean sortChanged = false;
    private String[] columnNames = null;

    /**
     * frameId, sortStateId and landscapeMode come from initLandScapeAttr or updateFromUiManager
     * and stay 0 until one of them meets a known frame or page.
     */
    private int frameId;
    private int sortStateId;
    /**
     * Holds the raw page id of the current page, set on every request that finds one.
     */
    private int listMode;// 请求服务器时需要的参数：页面id
    private int landscapeMode;// 请求服务器时需要的参数：页面模式

    public HangQingBanKuaiKanZiJin(Context context) {
        super(context);
    }

    public HangQingBanKuaiKanZiJin(Context context, AttributeSet attrs) {
        super(context, attrs);
        columnNames = context.getResources().getStringArray(R.array.bankuai_dde_landscape_tablenames);
    }

    /**
     * 左侧固定列的宽度
     */
    @Override
    public int getColumnFixWidth() {
        // The dp_106 dimension converted to pixels and truncated to int.
        return (int) getContext().getResources().getDimension(R.dimen.dp_106);
    }

    /**
     * 初始化板块看资金的排序框架数据
     */
    private void initSortData() {
        // A pending sort from parseRuntimeParam overwrites any stored state once, with order 0 on
        // the chosen column; id 34313, for example, gives sortorder=0 then sortid=34313. Without
        // one, the 34385 default is written only when nothing is stored, so an earlier choice is
        // kept.
        if (sortChanged) {
            sortChanged = false;
            SortStateData sortStateData = new SortStateData(0, defaultSortId, null, String.format("sortorder=0\nsortid=%1$s", defaultSortId));
            addFrameSortData(frameId, sortStateData);
        } else if (getSortStateData(frameId) == null) {
            SortStateData sortStateData = new SortStateData(0, 34385, null, "sortorder=0" + "\n" + "sortid=34385");
            addFrameSortData(frameId, sortStateData);
        }
    }

    @Override
    public void initLandScapeAttr() {
        HexinApplication application = (HexinApplication) getContext().getApplicationContext();
        if (application != null) {
            PageState pageState = application.getMainPage();
            if (pageState != null) {
                frameId = pageState.frameId;

                // Maps the main page frame to its sort-state id, always with mode 3; other frames
                // keep the previous values.
                if (frameId == 4055) {//概念
                    sortStateId = 1296;
                    landscapeMode = 3;
                } else if (frameId == 4056) {//行业
                    sortStateId = 1279;
                    landscapeMode = 3;
                } else if (frameId == 5025) {//地域
                    sortStateId = 1363;
                    landscapeMode = 3;
                }
            }
        }
    }

    private void updateFromUiManager() {
        final UiManager um = MiddlewareProxy.getUiManager();
        if (um != null && um.getCurrentPage() != null) {
            int pageId = um.getCurrentPage().getPageId();
            // Each sector page id sets frame and sort-state id, with mode 2 or 3 depending on the
            // page; unknown pages leave these fields untouched.
            switch (pageId) {
                case 2257:
                    frameId = 5025;
                    sortStateId = 1363;
                    landscapeMode = 2;
                    break;
                case 2262:
                    frameId = 5025;
                    sortStateId = 1363;
                    landscapeMode = 3;
                    break;
                case 2245:
                    frameId = 4055;
                    sortStateId = 1296;
                    landscapeMode = 2;
                    break;
                case 2249:
                    frameId = 4055;
                    sortStateId = 1296;
                    landscapeMode = 3;
                    break;
                case 2244:
                    frameId = 4056;
                    sortStateId = 1279;
                    landscapeMode = 3;
                    break;
                case 2247:
                    frameId = 4056;
                    sortStateId = 1279;
                    landscapeMode = 2;
                    break;
                default:
                    break;
            }
            listMode = pageId;
        }
    }

    /**
     * 根据frameId获取统计用的名称
     *
     * @param sortType frameId，不大于0时取当前页面的frameId
     * @return
     */
    private String getMappedSortId(int sortType) {
        String sortId = "";
        // A non-positive argument refreshes from the current page and uses its frameId. Unknown
        // frames give an empty string, so onComponentCreateCbasId then returns just list_; 4056,
        // for example, maps to kanzijin_hangye.
        if (sortType <= 0) {
            updateFromUiManager();
            sortType = frameId;
        }
        switch (sortType) {
            case 4055: {//概念
                sortId = "kanzijin_gainian";
                break;
            }
            case 4056: {//行业
                sortId = "kanzijin_hangye";
                break;
            }
            case 5025: {//地域
                sortId = "kanzijin_diyu";
                break;
            }
            default:
                break;
        }
        return sortId;
    }

    @Override
    public void prepareGotoAction(int stockId, EQBasicStockInfo info, int position) {
        // Sort order 0 gives desc and any other value asc; rank is position + 1, so the top row
        // under a descending sort yields name.desc.1.
        String order = "asc";
        if (header.getSortOrder() == 0) {
            order = "desc";
        }
        String param = header.getSortByName() + "." + order + "." + (position + 1);
        StatisticsUtil.sendJumpEvent(param, stockId, null, true, info.mStockCode);
    }

    @Override
    public String getExtrRequestStr(boolean bNeedCurrentData) {
        return null;
    }

    /**
     * 板块的基本数据请求:frameId tableId 等
     */
    @Override
    public BaseDataCollect getBaseDataCollect() {
        // updateFromUiManager must run first because initSortData writes under frameId. The second
        // argument is sortStateId, and the final sort string is always the 34385 default, even
        // after a type 40 parameter.
        updateFromUiManager();
        initSortData();//初始化排序字段
        return new BaseDataCollect(frameId, sortStateId, listMode, landscapeMode, columnIds, columnNames, "sortorder=0" + "\n" + "sortid=34385");
    }

    /**
     * 不显示footer
     */
    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public String onComponentCreateCbasId(String str) {
        return "list_" + getMappedSortId(frameId);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        super.parseRuntimeParam(param);

        int type = param.getValueType();
        if (type == 40) {
            // The value must be an Integer; the new id takes effect at the next
            // getBaseDataCollect.
            defaultSortId = (Integer) param.getValue();
            sortChanged = true;
        }
    }
}
