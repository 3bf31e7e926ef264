/*
 * Hosts the stock-group editing screen. It reports a page view each time its container comes to
 * the foreground, and it supplies a title bar whose right button logs a click and runs an action.
 * Page statistics flow through StatisticsUtil: a parameter staged for the next page is taken over
 * as the current one and then cleared.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.FrameIdProvider;
import unnamed.TitleBarViewFactory;
import unnamed.StockGroup;
import unnamed.StockGroupManager;
import unnamed.UserBehaviorRecorder;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

/**
 * 自选股编辑界面
 */
public class EditStock extends FrameLayout implements FrameIdProvider, ComponentContainerListener {

    public EditStock(Context context) {
        super(context);
    }

    public EditStock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditStock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getCurFrameid() {
        return 2555;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        updatePageInfo();
    }

    private void updatePageInfo() {
        // Reuses a parameter staged by the previous page, or a fresh one, so a source set there is
        // kept.
        StatParam statParam = StatisticsUtil.getNextPageParam();
        if (statParam == null) {
            statParam = new StatParam();
        }

        statParam.setPageId(MiddlewareProxy.getCurrentPageId() + "");
        if (statParam.getSourceObj() == null) {
            // Falls back to the edit source object only when no source was staged.
            statParam.setSourceObj(UserBehaviorRecorder.objPrefix + "fzzx_edit");
        }
        StatisticsUtil.setCurrentPageParam(statParam);
        // Clearing the staged parameter stops a later page from reusing it.
        StatisticsUtil.setNextPageParam((StatParam) null);
        StockGroup group = StockGroupManager.getInstance().getCurrentGroup();
        // A group with statistics id "abc" gives "zixuan_fzabc_edit"; with no current group, "zx"
        // takes the id's place.
        String curStockGrpPageObj = "zixuan_fz" + (group == null ? "zx" : group.getCbasId()) + "_edit";
        StatisticsUtil.reportPageShow(curStockGrpPageObj, (EQBasicStockInfo) null, false);
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        View titleView = TitleBarViewFactory.createTitleView(getContext(),
                        getContext().getString(R.string.stock_setting_title));
        title.setMiddleView(titleView);
        title.setRightView(TitleBarViewFactory.createTextButton(getContext(), MiddlewareProxy.getUiManager().getActivity(),
                        getContext().getString(R.string.stock_setting_title_right_view_text), new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The click is reported only when getPageObj returns a name; the
                                // action runs either way.
                                String cur_page = getPageObj();
                                if (!TextUtils.isEmpty(cur_page)) {
                                    StringBuilder builder = new StringBuilder(cur_page); // 当前控件所在页面obj
                                    // Produces for example "zixuan_fzzx_edit.tianjia" for the self
                                    // group.
                                    builder.append(".").append("tianjia"); // 点击obj后缀
                                    StatParam param = new StatParam(String.valueOf(2289));
                                    StatisticsUtil.reportClickEvent(1, builder.toString(), param, false);
                                }
                                ActionRequest action = new ActionRequest(1, 2289);
                                MiddlewareProxy.executorAction(action);
                            }
                        }));
        return title;
    }

    private String getPageObj() {
        String pageObj = null;
        StockGroup group = StockGroupManager.getInstance().getCurrentGroup();
        if (group != null) {
            // Unlike updatePageInfo, this uses the numeric group id, with "zx" for the self group.
            // It returns null when there is no current group.
            pageObj = "zixuan_fz" + (group.isSelfGroup() ? "zx" : String.valueOf(group.getGroupId())) + "_edit";
        }
        return pageObj;
    }


    @Override
    public boolean getBottomVisiable() {
        return false;
    }

}
