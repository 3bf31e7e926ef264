/*
 * Configures a contribution table for one of two modes, 0 for board rows and 1 for individual
 * stock rows, then reloads its data and sends statistics events for header clicks and for reaching
 * the bottom. After inflation it finds the table child and posts a task that climbs the parent
 * chain to the nearest FenshiFrameLayout, registering itself with that frame's contribution proxy.
 * setContributionTableLable sets ids, row cap, page id, sort column and order before requesting
 * data, while setContributionTableSort changes only the sort. The bottom-event flag is shared
 * state that is cleared when the mode changes.
 */
package com.evtanix.android.component.fenshitab.component.contribution;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.service.CBASConstants;
import com.evtanix.plat.monitrade.R;

import unnamed.StatisticsUtil;
import unnamed.TableHelper;

/**
 * 分时贡献组件
 */
public class FenshiContributionTableLayout extends LinearLayout {

    /**
     * True once the bottom event has been sent for the current mode, so the event goes out at most
     * once until the mode changes.
     */
    private boolean bottomCbasSent = false;
    private ContributionTable contributionTable;

    /**
     * Starts at -1 so the first call with 0 or 1 counts as a mode change.
     */
    private int currentLable =-1;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contributionTable = (ContributionTable) findViewById(R.id.fenshi_tab_contribution_table);
        // During inflation this view's parent link may not be set yet, so the parent walk is
        // posted to run on a later pass of the main thread.
        post(new Runnable() {
            @Override
            public void run() {
                setFenshiContributionTable(FenshiContributionTableLayout.this);
            }
        });
    }

    /**
     * Recurses upward through getParent until a FenshiFrameLayout is found; if the chain reaches
     * null, no registration happens.
     */
    private void setFenshiContributionTable (ViewGroup viewGroup) {
        if (viewGroup != null) {
            if (viewGroup instanceof FenshiFrameLayout) {
                ((FenshiFrameLayout) viewGroup).getContributionProxy().setTableLayout(this);
            } else {
                setFenshiContributionTable((ViewGroup) viewGroup.getParent());
            }
        }
    }

    public FenshiContributionTableLayout(Context context) {
        super(context);
    }

    public FenshiContributionTableLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiContributionTableLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * lable 0 picks board settings and 1 picks stock settings; any other value leaves the settings
     * unchanged but still reloads. sortIndex indexes the seven-entry id array, and isAsc maps true
     * to order 0 and false to 1. For example, lable 1, sortIndex 2 and isAsc false set sort id
     * GEGU_IDS[2] = 34830 with order 1.
     */
    public void setContributionTableLable(int lable, int sortIndex, boolean isAsc) {
        if (lable == 0) {//类型的选择 ：0：板块  1：个股
            contributionTable.setIds(FenshiContributionTitleContainer.BANKUAI_IDS);
            contributionTable.setMaxRows(FenshiContributionTitleContainer.MAX_ROWS_BANKUAI);
            contributionTable.setPageId(4102);
            contributionTable.setShowStockType(false);
            contributionTable.setSortId(FenshiContributionTitleContainer.BANKUAI_IDS[sortIndex]);
            contributionTable.setSortOrder(isAsc ? 0 : 1);
        } else if (lable == 1) {//个股
            contributionTable.setIds(FenshiContributionTitleContainer.GEGU_IDS);
            contributionTable.setMaxRows(FenshiContributionTitleContainer.MAX_ROWS_GEGU);
            contributionTable.setPageId(4009);
            contributionTable.setShowStockType(true);
            contributionTable.setSortId(FenshiContributionTitleContainer.GEGU_IDS[sortIndex]);
            contributionTable.setSortOrder(isAsc ? 0 : 1);
        }
        if (currentLable != lable) {
            bottomCbasSent = false;
            currentLable = lable;
        }
        // Old rows are cleared before the request so the previous mode's data is not shown while
        // new data loads.
        TableHelper.prepareTable(contributionTable);
        //标的变化，先清data
        contributionTable.clearData();
        contributionTable.requestData(true);
    }

    /**
     * Keeps the current ids and page and changes only the order and sort column before reloading;
     * the table resolves the index itself.
     */
    public void setContributionTableSort(int sortIndex, boolean isAsc) {
        contributionTable.setSortOrder(isAsc ? 0 : 1);
        contributionTable.setSortIdByIndex(sortIndex);
        contributionTable.requestData(true);
    }

    public int getCurrentLable() {
        // Falls back to 0 when the table child was not found.
        return contributionTable != null ? contributionTable.getCurrentLable() : 0;
    }

    /**
     * 贡献度表头点击cbas接口埋点
     */
    public void sendContributionCbas(int currentLable, int tip, boolean sortDes, int onLineActionId) {
        // Mode 0 and tip 1 give fenshi_gongxian_ plus bkGroupKeys[0], a dot, sortLabels[0][1], a
        // dot, then desc or asc. Indices outside those arrays throw.
        String cbasCode = "fenshi_gongxian_" + CBASConstants.bkGroupKeys[currentLable] + "." + CBASConstants.sortLabels[currentLable][tip] + ".";
        StatisticsUtil.sendCbas(onLineActionId, cbasCode + (sortDes ? "desc" : "asc"), null, false);
    }

    public void sendContributionTableBottomCBAS() {
        if (contributionTable != null && !bottomCbasSent) {
            StatisticsUtil.sendCbas(2, "fenshi_gongxian_" + CBASConstants.bkGroupKeys[contributionTable.getCurrentLable()] + ".bottom", null, false);
            bottomCbasSent = true;
        }
    }
}
