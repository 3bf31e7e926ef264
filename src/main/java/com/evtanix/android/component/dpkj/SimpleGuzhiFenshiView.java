/*
 * Hosts the watchlist's top index section: a value bar, an intraday chart container and a tab.
 * After inflation it looks each one up, overrides their heights from dimension resources and then
 * forwards the page lifecycle to them. onZhiShuCheck pushes the selected index to the value bar
 * and chart, together with a flag marking the first chart update since the page came to the
 * foreground. The listener setters only reach a child if onPageFinishInflate has already found it.
 */
package com.evtanix.android.component.dpkj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.hangqing.selfcode.SelfCodeDpOverLayContainer;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.DialogCloseListener;
import unnamed.DimenUtil;
import unnamed.GuzhiCheckListener;
import unnamed.PageLifecycle;
import unnamed.StockCheckInfo;
import unnamed.ThemeChangeListener;

/**
 * 自选顶部大盘指数
 */
public class SimpleGuzhiFenshiView extends LinearLayout implements PageLifecycle, ThemeChangeListener {
    private SelfStockGuzhiItemValueBar valueBar = null;
    private SelfStockGuzhiTab guzhiTab = null;
    private SelfCodeDpOverLayContainer fenshiContainer = null;

    /**
     * True at construction and after onForeground; cleared by onBackground and by the first
     * onZhiShuCheck that reaches the chart.
     */
    private boolean isShowing = true;

    public SimpleGuzhiFenshiView(Context context) {
        super(context);
    }

    public SimpleGuzhiFenshiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleGuzhiFenshiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every lookup is null-checked, so a layout without one of these children still inflates. The
     * heights are written into the existing LayoutParams, and the tab gets its own
     * onPageFinishInflate before its height is changed.
     */
    @Override
    public void onPageFinishInflate() {
        fenshiContainer = (SelfCodeDpOverLayContainer) findViewById(R.id.guzhi_item_fenshi);
        valueBar = (SelfStockGuzhiItemValueBar) findViewById(R.id.guzhi_item_valuebar);
        if (valueBar != null) {
            valueBar.getLayoutParams().height = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.gridview_itemlabel_height);
        }
        View fenshiLayout = findViewById(R.id.curve_and_list_layout);
        if (fenshiLayout != null) {
            fenshiLayout.getLayoutParams().height = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_208);
        }
        guzhiTab = (SelfStockGuzhiTab) findViewById(R.id.guzhi_tab);
        if (guzhiTab != null) {
            guzhiTab.onPageFinishInflate();
            guzhiTab.getLayoutParams().height = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_186);
        }
        applyTheme();
    }

    private void applyTheme() {
        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {
        isShowing = false;
        if (guzhiTab != null) {
            guzhiTab.onBackground();
        }
    }

    /**
     * The tab is put in the foreground before it is asked to request data, and isShowing is set
     * only after the children have been resumed.
     */
    @Override
    public void onForeground() {
        if (fenshiContainer != null) {
            fenshiContainer.onOpenGuzhiOverlay();
        }

        if (guzhiTab != null) {
            guzhiTab.onForeground();
            guzhiTab.request();
        }

        ThemeManager.addThemeChangeListener(this);
        isShowing = true;
    }

    /**
     * Children release their resources before removeAllViews detaches them.
     */
    @Override
    public void onRemove() {
        if (fenshiContainer != null) {
            fenshiContainer.onRemove();
        }

        if (guzhiTab != null) {
            guzhiTab.onRemove();
        }

        if (valueBar != null) {
            valueBar.destoryRes();
        }

        ThemeManager.removeThemeChangeListener(this);
        this.removeAllViews();
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
    }

    /**
     * The first call after a foreground passes true to the chart, and later calls pass false until
     * the next onForeground. If there is no chart container the flag is left unchanged.
     */
    public void onZhiShuCheck(StockCheckInfo s, int position) {
        //大指数
        if (valueBar != null) {
            valueBar.updateUI(s, position);
        }
        //分时
        if (fenshiContainer != null) {
            fenshiContainer.updateStockInfo(s, position, isShowing);
            isShowing = false;
        }
    }

    /**
     * Called before onPageFinishInflate, the tab is still null and the listener is dropped.
     */
    public void setGuzhiCheckListener(GuzhiCheckListener guzhiCheckListener) {
        if (guzhiTab != null) {
            guzhiTab.setGuzhiCheckListener(guzhiCheckListener);
        }
    }

    /**
     * The same ordering applies: the listener reaches the value bar only if it was already found.
     */
    public void setDialogCloseListener(DialogCloseListener dialogCloseListener) {
        if (valueBar != null) {
            valueBar.setDialogCloseListener(dialogCloseListener);
        }
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }
}
