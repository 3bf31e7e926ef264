/*
 * Shows ETF sectors as expandable groups in a draggable table with name, latest price and change
 * columns. The sector list comes from StockDataManager. getRequestDateModel turns it into one
 * request slot and group title per sector, and the same list later maps group positions to sector
 * codes for statistics. Tapping a group's right area records a statistic, refreshes that group and
 * sends an action carrying the group index as a parameter of type 65, the type
 * EtfCategoryBankuaiTable.parseRuntimeParam reads as a sector index.
 */
package com.evtanix.android.component.hangqing.hkus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.component.ColumnDragableExpandableListViewTable;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import java.util.List;

import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.BankuaiItem;
import unnamed.ColumnConfigManager;
import unnamed.RequestConfig;
import unnamed.ScreenUtils;
import unnamed.StatisticsUtil;
import unnamed.StockDataManager;

/**
 * etf板块页面
 */
public class EtfBankuaiPage extends ColumnDragableExpandableListViewTable {

    /**
     * The empty first title leaves the name column header blank. The array's length of three
     * drives the width split in resetColumnWidth.
     */
    private static final String[] columnTitles = {
            "", "最新", "涨幅"
    };
    /**
     * 板块数据
     */
    private List<BankuaiItem> bankuaiList;
    /**
     * 板块名称集合
     */
    private String[] groupTitles3;

    public EtfBankuaiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EtfBankuaiPage(Context context) {
        super(context);
    }

    @Override
    public ColumnDragableExpandableListViewTable.RequestDataModel getRequestDateModel() {
        StockDataManager stockDataManager = StockDataManager.getInstance();
        // bankuaiList is refreshed on every call, so the group codes used by statistics follow the
        // latest sector list. Returns null while no list is available.
        bankuaiList = stockDataManager.getBankuaiList();

        if(bankuaiList == null){
            return null;
        }
        else {
            RequestDataModel dataModel;
            int[] filedIds = new int[bankuaiList.size()];
            int[] sortIds = new int[ bankuaiList.size()];
            int[] actionIds = new int[ bankuaiList.size()];
            int[] requestIds = new int[ bankuaiList.size()];
            // groupTitles3 is filled here as a side effect, so getGroupTitleText returns null
            // until this method has built a model.
            groupTitles3 = new String[ bankuaiList.size()];
            String[] requestTexts = new String[ bankuaiList.size()];

            // Sector i gets field id i, sort id -1 and the request text from getRequestStr(i, 3),
            // so every array stays parallel, index for index, with the sector list.
            for(int i = 0; i < bankuaiList.size(); i++){
                 sortIds[i] = -1;
                 filedIds[i] = i;
                 actionIds[i] = 2294;
                 requestIds[i] = 1360;
                 requestTexts[i] = stockDataManager.getRequestStr(i,3);
                 groupTitles3[i] = bankuaiList.get(i).getName();
            }
            dataModel = new RequestDataModel(filedIds, sortIds, requestIds, actionIds,1, RequestConfig.DEFAULT_CONFIG, columnTitles, requestTexts);
            return dataModel;
        }
    }

    @Override
    public void computeColumnWidths() {
        super.computeColumnWidths();
        resetColumnWidth();// 只有最新、涨幅两列，重新设定宽度
    }

    /**
     * 重新设定表头宽度
     */
    public void resetColumnWidth() {
        // Example: a 1080-pixel screen gives column 2, fixed width 540, and each data column (1080
        // - 540) / 2 = 270. The column != 0 check guards the division.
        int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
        int column = columnTitles.length-1;// 除了第一列的其它列个数
        if(column != 0){
            fixColumnWidth = screenWidth/2;
            columnWidth = (screenWidth - fixColumnWidth)/column;
        }

        //由于table使用的静态变量 某些数据不同步需要重新获取
        ColumnConfigManager columnConfigManager = ColumnConfigManager.getCurrent();
        columnConfigManager.setFixColumnWidth(fixColumnWidth);
        columnConfigManager.setColumnWidth(columnWidth);
        // setCurrent receives the updated object, so later readers of the current config get these
        // widths.
        ColumnConfigManager.setCurrent(columnConfigManager);
    }

    @Override
    public String[] getGroupTitleText() {
        return groupTitles3;
    }

    @Override
    public boolean isExpandEnabled() {
        return true;
    }


    @Override
    public boolean isRightMoreVisible() {
        return true;
    }

    @Override
    public void bindGroupRightArea(RelativeLayout relativeLayout, final int groupPosition) {
        super.bindGroupRightArea(relativeLayout,groupPosition);
        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mapFieldId(groupPosition);
            }
        });
    }

    private void mapFieldId(int groupPosition) {
        String pcode = getGroupCode(groupPosition);
        // The statistic is the sector code plus ".0". It is skipped when the position maps to no
        // sector, but the jump still runs.
        if (pcode != null) {
            StatisticsUtil.sendStat(pcode + ".0", 2293, true);
        }

        Action2 jumpreq = new ActionRequest(1, 2293);
        EQGotoParam gotoParam = new EQGotoParam(65, groupPosition);
        jumpreq.setParam(gotoParam);

        getTechTypeForField(groupPosition);
        MiddlewareProxy.executorAction(jumpreq);
    }

    private void getTechTypeForField(int groupPosition) {
        // 收起后重新展开以刷新该组
        listView.collapseGroup(groupPosition);
        listView.expandGroup(groupPosition);
    }

    @Override
    public void onGroupExpandChanged(boolean isExpand, int groupPos) {
        super.onGroupExpandChanged(isExpand,groupPos);
        // Expand changes are logged as the sector code plus ".open" or ".close", only for
        // positions inside the list.
        String pcode = getGroupCode(groupPos);
        if (pcode != null) {
            StatisticsUtil.sendStat(pcode + "." + (isExpand ? "open" : "close"), true);
        }

    }

    @Override
    public void onStockItemSelected(EQBasicStockInfo stockInfo, int groupPosition, int stockIndex, int actiontype, int sortFiled) {
        super.onStockItemSelected(stockInfo, groupPosition,stockIndex,actiontype, sortFiled);
        // Only action type 1 is logged. The row index becomes one-based, so the third row logs
        // "<code>.3".
        if (actiontype == 1) {
            String pcode = getGroupCode(groupPosition);
            if (pcode != null) {
                StatisticsUtil.sendStat(pcode + "." + (stockIndex + 1), sortFiled, stockInfo, true, stockInfo.mStockCode);
            }
        }
    }

    /**
     * Returns null for negative or too-large positions and before any list has loaded, so callers
     * skip statistics in those cases.
     */
    private String getGroupCode(int groupPosition) {
        if (bankuaiList != null && groupPosition >= 0 && groupPosition < bankuaiList.size()) {
            return bankuaiList.get(groupPosition).getCode();
        }
        return null;
    }
}
