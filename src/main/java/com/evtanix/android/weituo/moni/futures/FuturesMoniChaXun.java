/*
 * Query menu page for simulated futures trading with four ListMenuItem rows: dailyTradeItem,
 * dailyEntrustItem, historyTradeItem and historyEntrustItem. After inflation each row gets a label
 * and a frame id. A tap logs a statistics event under the name getFrameName maps that id to, then
 * opens the frame through MiddlewareProxy; the history-entrust id 99999 instead shows a
 * not-supported message. As a component container it supplies the title bar, keeps the bottom bar
 * visible, restyles its rows each time it comes to the foreground, and swaps its statistics id in
 * the stock module.
 */
package com.evtanix.android.weituo.moni.futures;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ListMenuItem;
import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.BottomBarHost;
import unnamed.ComponentContainerListener;
import unnamed.OptionMessager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

public class FuturesMoniChaXun extends LinearLayout implements View.OnClickListener, ComponentContainerListener, BottomBarHost {

    /**
     * Protected, so subclasses can reach the rows that initMenuItems binds; each row holds the
     * frame id that onClick reads back with getFrameId.
     */
    protected ListMenuItem dailyTradeItem;
    protected ListMenuItem historyEntrustItem;
    protected ListMenuItem dailyEntrustItem;
    protected ListMenuItem historyTradeItem;

    public FuturesMoniChaXun(Context context) {
        super(context);
    }

    public FuturesMoniChaXun(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FuturesMoniChaXun(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initMenuItems();
    }

    /**
     * Each setValue pairs a label resource with a frame id; these ids must match the cases in
     * getFrameName and the 99999 check in onClick, otherwise a tap logs a null name or opens a
     * frame that should not open.
     */
    protected void initMenuItems() {
        dailyTradeItem = findViewById(R.id.moni_drcj);
        dailyTradeItem.setOnClickListener(this);
        dailyTradeItem.setValue(R.string.wt_menu_curday_cj, 12008);

        dailyEntrustItem = findViewById(R.id.moni_drwt);
        dailyEntrustItem.setOnClickListener(this);
        dailyEntrustItem.setValue(R.string.wt_menu_curday_weituo, 12011);
        // Only the two entrust rows hide their split child.
        dailyEntrustItem.findViewById(R.id.split).setVisibility(View.GONE);

        historyTradeItem = findViewById(R.id.moni_lscj);
        historyTradeItem.setOnClickListener(this);
        historyTradeItem.setValue(R.string.wt_menu_history, 12036);

        historyEntrustItem = findViewById(R.id.moni_lswt);
        historyEntrustItem.setOnClickListener(this);
        historyEntrustItem.setValue(R.string.wt_menu_history_wt, 99999);
        historyEntrustItem.findViewById(R.id.split).setVisibility(View.GONE);
    }

    /**
     * 按当前主题刷新各菜单项及分割线
     */
    private void refreshItems() {
        dailyTradeItem.initDisplayAndBg();
        historyTradeItem.initDisplayAndBg();
        historyEntrustItem.initDisplayAndBg();
        dailyEntrustItem.initDisplayAndBg();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_global_bg_color));
        findViewById(R.id.chaxun_divider_1).setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.divider_color));
        findViewById(R.id.chaxun_divider_2).setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.divider_color));
        findViewById(R.id.line0).setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.weituo_chicang_line_color));
    }

    @Override
    public void onClick(View v) {
        // Only ListMenuItem views are handled; the frame id stored by setValue decides both the
        // statistics name and the destination.
        if (v instanceof ListMenuItem) {
            ListMenuItem item = (ListMenuItem) v;
            final int frameId = item.getFrameId();
            String frameName = getFrameName(frameId);
            StatisticsUtil.log(frameName, new StatParam(String.valueOf(frameId)), true);
            // 99999 belongs to the history-entrust row, which has no frame to open; its tap still
            // logs "lswt" before the message appears.
            if (frameId == 99999) {
                OptionMessager.messager.showMessage("暂不支持历史委托");
            } else {
                // For example a tap on dailyTradeItem sends ActionRequest(0, 12008).
                MiddlewareProxy.executorAction(new ActionRequest(0, frameId));
            }
        }
    }

    /**
     * 通过页面id，找到对应的统计接口参数
     */
    protected String getFrameName(int id) {
        String frameName = null;
        switch (id) {
            case 12008:
                frameName = "drcj";
                break;
            case 12011:
                frameName = "drwt";
                break;
            case 12036:
                frameName = "lscj";
                break;
            case 99999:
                frameName = "lswt";
                break;
            // Ids not listed fall through and null is returned.
            default:
                break;
        }
        return frameName;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // The title text comes from FuturesUtil.getModuleTitle, so it follows the current module.
        titleStruct.setTitleView(TitleBarViewFactory.create(getContext(), FuturesUtil.getModuleTitle()));
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        // true keeps the host's bottom bar shown for this page.
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // false reports that no menu item was handled here.
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // refreshItems has no other caller, so the rows are first themed on the first foreground
        // and restyled on every return, which picks up a theme changed while the page was hidden.
        refreshItems();
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public String onComponentCreateCbasId(String cbasid) {
        // In the stock module a fixed statistics id replaces the proposed one; otherwise the id
        // passes through unchanged.
        if (FuturesUtil.isStockModule()) {
            return "monijiaoyi_gzqh_chaxun";
        }
        return cbasid;
    }

}
