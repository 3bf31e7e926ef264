/*
 * Holds the stock-alert screen and wires one shared StockListTagBinder into the intraday curve
 * component, the record title bar and the record list, and links the list to the entry view. When
 * the container comes to the foreground, it pushes the statistics prefix to its children, restarts
 * the binder, registers for tab scrolling and shows or hides the entry. Going to the background
 * stops requests and unregisters scrolling, and removal detaches the theme listener. The binder
 * must exist before onFinishInflate runs initViews.
 */
package com.evtanix.android.component.yidong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.evtanix.android.component.fenshitab.TabContentView;
import com.evtanix.android.component.firstpage.feedflow.pmzj.PmzjView;
import com.evtanix.android.component.yidong.dpbidyd.DpBidYDSzEnter;
import com.evtanix.android.component.yidong.view.yidongrecord.YdRecordListView;
import com.evtanix.android.component.yidong.view.yidongrecord.YdRecordTitleBar;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.RuntimeDataManager;
import unnamed.StatisticsUtil;
import unnamed.StockListTagBinder;
import unnamed.ThemeChangeListener;
import unnamed.TitleStruct;

public class YidongContainerLayout extends LinearLayout
        implements ComponentContainerListener, ThemeChangeListener {
    
    /**
     * Only the two-argument constructor, which XML inflation uses, creates this; initViews and the
     * lifecycle callbacks use it without a null check.
     */
    private StockListTagBinder dataManager;
    private YidongFenshiComponent fenshiComponent;
    private YdRecordTitleBar titleBar;
    private YdRecordListView recordListView;
    /**
     * Prefix for statistics tags, taken from the setter or forced to "fenshi_" by applyCbasPrefix.
     */
    private String preCbas;
    private DpBidYDSzEnter szEnter;

    public String getmPreCbas() {
        return preCbas;
    }

    public void setmPreCbas(String preCbas) {
        this.preCbas = preCbas;
    }

    public YidongContainerLayout(Context context) {
        super(context);
    }

    public YidongContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDataManager();
    }

    public YidongContainerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    private void initDataManager() {
        dataManager = new StockListTagBinder();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        initViews();
        
        // Paired with removeThemeChangeListener in onComponentContainerRemove.
        ThemeManager.addThemeChangeListener(this);
    }

    private void initViews() {
        // Each lookup and cast requires the inflated layout to contain these ids with these view
        // types.
        fenshiComponent = (YidongFenshiComponent)findViewById(R.id.yidong_curve_layout);
        fenshiComponent.initYidongManager(dataManager);
        
        titleBar = (YdRecordTitleBar)findViewById(R.id.yidong_record_titlebar);
        titleBar.setmYidongDataManager(dataManager);
        
        recordListView = (YdRecordListView)findViewById(R.id.yidong_record_listview);
        recordListView.setmYidongDataManager(dataManager);
        
        szEnter = (DpBidYDSzEnter) findViewById(R.id.dby_sz_enter);
        szEnter.initTheme();
        recordListView.setDpBidYdEnter(szEnter);
    }
    
    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // Sets the prefix on the children before any of them resume, so their statistics use the
        // current value.
        applyCbasPrefix();
        dataManager.setStopped(false);
        // Registers only when the direct parent is a TabContentView; otherwise the binder gets no
        // scroll events.
        if (getTabContentView() != null) {
            getTabContentView().registerTabViewScrollChangeListener(dataManager);
        }
        RuntimeDataManager mRuntimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        // The entry is hidden only when runtime data exists and reports the feature as disabled;
        // with no runtime data it stays visible.
        if (mRuntimeDataManager != null && !mRuntimeDataManager.isDpBidYdEnabled()) {
            szEnter.setVisibility(GONE);
        } else {
            szEnter.setVisibility(VISIBLE);
        }
    }

    // Outside the feed-flow card, statistics use the fenshi prefix
    private void applyCbasPrefix() {
        // Inside a PmzjView card, the grandparent check keeps whatever prefix the setter stored,
        // which may be null.
        ViewParent parent = getParent();
        if (parent != null && parent.getParent() instanceof PmzjView) {
        } else {
            preCbas = "fenshi_";
        }
        fenshiComponent.setmPreCbas(preCbas);
        titleBar.setPreCbas(preCbas);
        recordListView.setPreCbas(preCbas);
    }

    @Override
    public void onComponentContainerBackground() {
        // Requests stop before the binder is told about the background, and scrolling is then
        // unregistered, mirroring foreground.
        dataManager.stopRequest();
        dataManager.onBackground();
        if (getTabContentView() != null) {
            getTabContentView().unRegisterTabViewScrollChangeListener(dataManager);
        }
    }

    @Override
    public void onComponentContainerRemove() {
        ThemeManager.removeThemeChangeListener(this);
        dataManager.onRemove();
        titleBar.onRemove();
    }
    
    /**
     * Only the direct parent is checked; a TabContentView higher up is not found.
     */
    private TabContentView getTabContentView() {
        TabContentView tab = null;
        ViewParent parent = getParent();
        if (parent != null && parent instanceof TabContentView) {
            tab = (TabContentView)parent;
        }
        return tab;
    }

    @Override
    public void notifyThemeChanged() {
        if (this.titleBar != null){
            this.titleBar.initTheme();
        }
    }
    
    /**
     * Sends nothing while the prefix is null, for example inside a card before setmPreCbas has
     * been called.
     */
    public void sendBottomCbas() {
        if (preCbas != null) {
            StatisticsUtil.sendCbas(2, preCbas + "yidong.bottom", null,false);
        }
    }
    public void setFrameId(int frameId) {
        dataManager.setFrameId(frameId);
    }
}
