/*
 * Shows a menu page with two list rows, the chengjiao row and the weituo row, and turns a tap on
 * either into a navigation action. A tap reads the tapped row's frame id, builds an EQGotoParam
 * carrying "chengjiao" or "weituo", logs a click event with that frame id and hands an
 * ActionRequest to MiddlewareProxy. Rows are bound once in onFinishInflate, and theme colours are
 * reapplied each time the component container comes to the foreground.
 */
package com.evtanix.android.weituo.moni.gold;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ListMenuItem;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

/**
 * 模拟黄金 查询首页
 */
public class MoniGoldChaXunHome extends LinearLayout implements View.OnClickListener, ComponentContainerListener {
    private ListMenuItem weituoItem;
    private ListMenuItem chengjiaoItem;

    public MoniGoldChaXunHome(Context context) {
        super(context);
    }

    public MoniGoldChaXunHome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniGoldChaXunHome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Binds both rows and makes this view their click listener; the rows are only found here, so
     * refreshTheme and onClick depend on inflation having finished.
     */
    private void initViews() {
        chengjiaoItem = (ListMenuItem) findViewById(R.id.moni_gold_history_chengjiao);
        chengjiaoItem.setOnClickListener(this);
        chengjiaoItem.setValue(R.string.moni_gold_history_chengjiao, 11609);

        weituoItem = (ListMenuItem) findViewById(R.id.moni_gold_history_weituo);
        weituoItem.setOnClickListener(this);
        weituoItem.setValue(R.string.moni_gold_history_weituo, 11610);

        // Only the weituo row's split view is hidden; the chengjiao row keeps its separator.
        View weituoSplit = weituoItem.findViewById(R.id.split);
        weituoSplit.setVisibility(GONE);
    }

    /**
     * Reapplies theme colours to both rows, this view's background and the two divider lines, so a
     * theme switch shows up the next time the container comes forward.
     */
    private void refreshTheme() {
        chengjiaoItem.initDisplayAndBg();
        weituoItem.initDisplayAndBg();

        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_global_bg_color));
        this.findViewById(R.id.chaxun_divider).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.divider_color));
        this.findViewById(R.id.line0).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.weituo_chicang_line_color));
    }

    @Override
    public void onClick(View v) {
        if (v instanceof ListMenuItem) {
            ListMenuItem temp = (ListMenuItem) v;
            int frameId = temp.getFrameId();
            // The goto parameter's value stays null unless v is one of the two rows; the request
            // is still sent either way.
            EQGotoParam param = new EQGotoParam(18, null);
            if (v == chengjiaoItem) {
                param.setValue("chengjiao");
                StatisticsUtil.reportClick("lschengjiao",
                                     new StatParam(String.valueOf(frameId)));
            } else if (v == weituoItem) {
                param.setValue("weituo");
                StatisticsUtil.reportClick("lsweituo",
                                     new StatParam(String.valueOf(frameId)));
            }

            // Navigation targets the frame id read from the tapped row, not a fixed screen.
            ActionRequest request = new ActionRequest(0, frameId);
            request.setParam(param);
            MiddlewareProxy.executorAction(request);

        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public void onComponentContainerForeground() {
        refreshTheme();
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem paramMenuItem) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }
}
