/*
 * Hosts a landscape pop-up made of a tab bar above a frame that shows one tab's content at a time,
 * for the three tabs indexed by the LandPopTabbar constants. Tab views are inflated on first
 * request, cached in tabViews, and their components are gathered per tab into tabComponents
 * through the event dispatcher. When the tab bar reports a change, updateView sends code 1 to the
 * old tab's components, swaps the content, passes the stock as a parameter and sends codes 2 and 6
 * to the new tab. Public lifecycle methods forward codes to the current tab or to every tab with
 * collected components, and the stock's market decides which tab is hidden.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.fenshitab.component.PanKouHangQingComponent;
import com.evtanix.android.component.fenshitab.component.PanKouIndustryComponent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.FrameIdAware;
import unnamed.TabComponentEventDispatcher;
import unnamed.ComponentEventDispatcher;
import unnamed.ParamComponent;
import unnamed.PageLifecycle;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.DisplayConfig;

public class LandPopTabContainer extends LinearLayout implements LandPopTabbar.TabChangedListener {
    /**
     * Market codes checked by isStockSbMarket; a stock whose parsed market matches one of these
     * hides the tab at index 2.
     */
    public static final int[] STOCK_SB_MARKET_ID = new int[]{144, 145, 146, 150};
    public static final String CBAS_DATA = "data";
    public static final String CBAS_BANKUAI = "bankuai";
    public static final String CBAS_ZIJIN = "zijin";
    /**
     * Delivers lifecycle codes to lists of components and, in the create methods, receives each
     * newly built tab view together with tabComponents.
     */
    protected ComponentEventDispatcher eventDispatcher = new TabComponentEventDispatcher();

    private LandPopTabbar tabbar;
    private FrameLayout container;
    private EQBasicStockInfo stockInfo = null;
    /**
     * Cache of inflated tab content keyed by tab index; an entry is written once, when a create
     * method returns a non-null view, and is reused on every later switch to that tab.
     */
    private SparseArray<ViewGroup> tabViews = new SparseArray<>();
    /**
     * Components per tab index, read by every dispatch method; dispatchParam and dispatchEvent
     * skip a tab whose entry is missing or empty.
     */
    protected SparseArray<List<PageLifecycle>> tabComponents = new SparseArray<>();

    /**
     * Prepended to the statistics keys built in onTabChanged; empty until setProfix is called.
     */
    private String prefix = "";

    public LandPopTabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LandPopTabContainer(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout into this view, colours the top line, wires this container as the tab
     * bar's listener and shows tab 0; in ps style the line's left margin is also cleared.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fenshi_land_pop_window_view, this);
        int bgcolor;
        View view = findViewById(R.id.fenshi_pop_land_total_line);
        if(DisplayConfig.isPsStyle){
            bgcolor = ThemeManager.getColor(getContext(),R.color.fenshi_pop_top_line);
            view.setBackgroundColor(bgcolor);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
            layoutParams.leftMargin = 0;
        }else{
            bgcolor = ThemeManager.getColor(getContext(),R.color.fenshi_pop_top_line);
            view.setBackgroundColor(bgcolor);
        }
        container = (FrameLayout) findViewById(R.id.fenshi_lan_pop_container);
        tabbar = (LandPopTabbar) findViewById(R.id.tabbar);
        // Must be set before any click so that tab changes reach onTabChanged.
        tabbar.setmOnTabChangedListener(this);
        // Adds tab 0's content, which also fills tabViews and tabComponents for index 0 before any
        // stock is set.
        setDefaultView();
    }

    public void setDefaultView() {
        View view = getTabContentView(0);
        if (view != null) {
            container.addView(view);
        }
    }

    /**
     * Overridden so that the view is removed from the content frame rather than from this layout.
     */
    @Override
    public void removeView(View view) {
        container.removeView(view);
    }

    /**
     * Called after the tab bar has already moved its indices, so lastIndex is the tab being left
     * and curIndex the tab being shown. A null view leaves the frame and every component
     * untouched. Order matters: the old tab gets code 1 before its view is removed, and the new
     * tab receives the stock parameter before codes 2 and 6, after which requestFlush is called
     * with false.
     */
    public void updateView(View view) {
        if (view != null) {
            int curIndex, lastIndex;
            curIndex = tabbar.getmCurIndex();
            lastIndex = tabbar.getmLastIndex();
            List<PageLifecycle> list;
            list = tabComponents.get(lastIndex);
            eventDispatcher.dispatchEvent(1, list);

            container.removeAllViews();
            container.addView(view);

            dispatchParam(new EQParam(0,stockInfo));
            list = tabComponents.get(curIndex);
            eventDispatcher.dispatchEvent(2, list);
            eventDispatcher.dispatchEvent(6, list);
            MiddlewareProxy.requestFlush(false);
        }
    }

    /**
     * info must not be null. Stores the stock, passes it to tab 0 if that view exists, and picks a
     * tab to hide: markets 18 or 34 hide index 1, any code in STOCK_SB_MARKET_ID hides index 2,
     * and anything else, including a market that fails to parse and is only logged, passes -1 so
     * all tabs are shown. For example, market "145" parses to 145, matches the array and hides
     * index 2.
     */
    public void setmStockInfo(EQBasicStockInfo info) {
        this.stockInfo = info;
        int invisibleIndex = -1;
        if (isIndexMarket(info.mMarket)) {
            invisibleIndex = 1;
        } else if (isStockSbMarket(info.mMarket)) {
            invisibleIndex = 2;
        } else{
            invisibleIndex = -1;
        }

        applyStockInfo(info);
        tabbar.setIndexInvisible(invisibleIndex);
    }

    /**
     * Only tab 0's cached view receives the stock, and only when it is a PanKouHangQingComponent;
     * other tabs get the stock through dispatchParam when they are shown.
     */
    private void applyStockInfo(EQBasicStockInfo info) {
        if (tabViews != null && tabViews.get(0) != null) {
            ViewGroup viewGroup = tabViews.get(0);
            if (viewGroup instanceof PanKouHangQingComponent) {
                PanKouHangQingComponent phq = (PanKouHangQingComponent) viewGroup;
                phq.setmStockInfo(info);
            }
        }
    }

    /**
     * 判断是否是指数市场
     */
    private boolean isIndexMarket(String mMarket) {
        // A market that does not parse as an int is logged and counted as not an index market.
        int market;
        boolean isIndex = false;
        try {
            market = Integer.parseInt(mMarket);
            if (market == 18 || market == 34) {
                isIndex = true;
            }
        } catch (NumberFormatException e) {
            Logger2.logException(e);
        }
        return isIndex;
    }

    /**
     * 判断市场是否属于 STOCK_SB_MARKET_ID
     */
    private boolean isStockSbMarket(String mMarket) {
        // Linear scan of STOCK_SB_MARKET_ID that stops at the first match; a parse failure is
        // logged and the result is false.
        int market;
        boolean isSb = false;
        try {
            market = Integer.parseInt(mMarket);
            int len = STOCK_SB_MARKET_ID.length;
            for (int marektIndex = 0; marektIndex < len; marektIndex++) {
                if (STOCK_SB_MARKET_ID[marektIndex] == market) {
                    isSb = true;
                    break;
                }
            }
        } catch (NumberFormatException e) {
            Logger2.logException(e);
        }
        return isSb;
    }

    /**
     * Listener callback from LandPopTabbar, run after the bar has updated its indices; equal
     * indices do nothing. Otherwise the content is swapped and a statistics key is reported: with
     * prefix "p" and curIndex 1 the key is "p_head.bankuai", while an index outside the three
     * cases reports an empty key.
     */
    @Override
    public void onTabChanged(int lastIndex, int curIndex) {
        if (lastIndex != curIndex) {
            String cbas = "";
            View view = getTabContentView(curIndex);
            updateView(view);
            switch (curIndex) {
                case LandPopTabbar.TAB_INDEX_HANGQING:
                    cbas = prefix + "_head" + ".data";
                    break;
                case LandPopTabbar.TAB_INDEX_BANKUAI:
                    cbas = prefix + "_head" + ".bankuai";
                    break;
                case LandPopTabbar.TAB_INDEX_ZIJIN:
                    cbas = prefix + "_head" + ".zijin";
                    break;
                default:
                    break;
            }
            StatisticsUtil.reportCbas(1, cbas, stockInfo, false);
        }
    }

    /**
     * 处理EQParam
     */
    public void dispatchParam(EQParam eqParam) {
        // Targets the tab the bar currently marks as selected, so it must run after the bar has
        // moved its index; a null param or a tab without components is ignored.
        int currentTabIndex = tabbar.getmCurIndex();
        List<PageLifecycle> currentComponents = tabComponents.get(currentTabIndex);
        if (currentComponents != null && currentComponents.size() != 0 && eqParam != null) {
            int len = currentComponents.size();
            for (int index = 0; index < len; index++) {
                currentComponents.get(index).parseRuntimeParam(eqParam);
            }
        }
    }

    /**
     * Returns the cached view for tabIndex or builds it, using the landscape builder in ps style.
     * An index other than the three tabs yields null and nothing is cached, so callers must accept
     * null.
     */
    public View getTabContentView(int tabIndex) {
        ViewGroup content = tabViews.get(tabIndex);
        if (content == null) {
            if(DisplayConfig.isPsStyle){
                content = createLandscapeTabView(tabIndex);
            }else{
                content = createTabView(tabIndex);
            }
        }
        return content;
    }

    /**
     * 创建导航view
     */
    @Nullable
    private ViewGroup createTabView(int tabIndex) {
        // Inflates the content for one tab without attaching it; the container adds it later. For
        // the bankuai tab, the default TextView is handed to the industry component through
        // setTvDefault when both views are found.
        ViewGroup viewGroup = null;
        switch (tabIndex) {
            case LandPopTabbar.TAB_INDEX_HANGQING://行情
                viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fenshi_land_pop_hushen, null);
                break;
            case LandPopTabbar.TAB_INDEX_BANKUAI://板块
                viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fenshi_land_pop_hushen_bankuai, null);
                TextView tv = (TextView) viewGroup.findViewById(R.id.tv_bankuai_default);
                if(DisplayConfig.isPsStyle){
                    int bankuaiTextSize = getResources().getDimensionPixelOffset(R.dimen.view_ps_pop_value_textsize);
                    tv.setTextSize(bankuaiTextSize);
                }
                final PanKouIndustryComponent content = (PanKouIndustryComponent) viewGroup.findViewById(R.id.fenshi_pankou_gg_suoshubankuai);
                if (tv != null && content != null) {
                    content.setTvDefault(tv);
                }
                if(DisplayConfig.isPsStyle){
                    /* 所属版块布局 版块居中 */
                    final ScrollView scrollView = (ScrollView) viewGroup.findViewById(R.id.fenshi_hushen_pop_scroll_view_bankuai);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    ((FrameLayout.LayoutParams) content.getLayoutParams()).height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                break;
            case LandPopTabbar.TAB_INDEX_ZIJIN://资金
                viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fenshi_land_pop_hushen_fundflow, null);
                break;
        }
        if (viewGroup != null) {
            // Components are gathered only when the view is first built, because later requests
            // return the cached view from tabViews.
            eventDispatcher.collectComponents(viewGroup, tabIndex, tabComponents);
            tabViews.put(tabIndex, viewGroup);
        }
        return viewGroup;
    }

    /**
     * 创建导航view 横屏模式
     */
    @Nullable
    private ViewGroup createLandscapeTabView(int tabIndex) {
        // Same structure as createTabView, but the bankuai tab sets its text size in pixels and
        // fills its scroll view with padding on the left, top and right, and the fund-flow tab
        // uses a separate layout.
        ViewGroup viewGroup = null;
        switch (tabIndex) {
            case LandPopTabbar.TAB_INDEX_HANGQING://行情
                viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fenshi_land_pop_hushen, null);
                break;
            case LandPopTabbar.TAB_INDEX_BANKUAI://板块
                viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fenshi_land_pop_hushen_bankuai, null);
                TextView tv = (TextView) viewGroup.findViewById(R.id.tv_bankuai_default);
                if(DisplayConfig.isPsStyle){
                    float textSize = getResources().getDimensionPixelOffset(R.dimen.view_ps_pop_value_textsize);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                final PanKouIndustryComponent content = (PanKouIndustryComponent) viewGroup.findViewById(R.id.fenshi_pankou_gg_suoshubankuai);
                if (tv != null && content != null) {
                    content.setTvDefault(tv);
                }
                if(DisplayConfig.isPsStyle){
                    /* 所属版块布局 铺满并设置内边距 */
                    final ScrollView scrollView = (ScrollView) viewGroup.findViewById(R.id.fenshi_hushen_pop_scroll_view_bankuai);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    int landPotrait = getResources().getDimensionPixelSize(R.dimen.view_ps_fenshi_pop_land_paddingleft);
                    // Bottom padding is left at zero so the content runs to the lower edge.
                    scrollView.setPadding(landPotrait, landPotrait, landPotrait, 0);
                    FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) content.getLayoutParams();
                    contentParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                break;
            case LandPopTabbar.TAB_INDEX_ZIJIN://资金
                viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fenshi_ps_pop_hushen_fundflow, null);
                break;
        }
        if (viewGroup != null) {
            eventDispatcher.collectComponents(viewGroup, tabIndex, tabComponents);
            tabViews.put(tabIndex, viewGroup);
        }
        return viewGroup;
    }

    /**
     * Sends code 1, the same code updateView gives a tab being left, to the current tab only.
     */
    public void onBackground() {
        dispatchEvent(1);
    }

    /**
     * Sends code 2 to the current tab only, as updateView does for a newly shown tab.
     */
    public void onForeground() {
        dispatchEvent(2);
    }

    /**
     * Sends code 6 to the current tab, the code updateView sends after code 2.
     */
    public void request() {
        dispatchEvent(6);
    }

    public void setProfix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Unlike the three methods above, code 3 goes to every tab that has an entry in tabComponents.
     */
    public void onRemove() {
        dispatchEventAllComponent(3);
    }

    /**
     * Calls onRequestRemove on each ParamComponent, tab by tab in key order; the loop stops at the
     * first tab whose list is null or empty, so tabs after it are not visited.
     */
    public void onRequestRemove() {
        int componentSize = tabComponents.size();
        List<PageLifecycle> components = null;

        for (int i = 0; i < componentSize; i++) {
            int tabid = tabComponents.keyAt(i);
            components = tabComponents.get(tabid);
            if (components == null || components.size() == 0) {
                break;
            }
            for (PageLifecycle component : components) {
                if (component instanceof ParamComponent) {
                    ParamComponent paramComponent = (ParamComponent) component;
                    paramComponent.onRequestRemove();
                }
            }
        }
    }

    public void dispatchEvent(int viewlifeCycle) {
        dispatchEvent(viewlifeCycle, tabbar.getmCurIndex());
    }

    /**
     * Null or empty lists are skipped here before they reach the dispatcher.
     */
    public void dispatchEvent(int viewlifeCycle, int tabid) {
        List<PageLifecycle> components = tabComponents.get(tabid);
        if (components == null || components.size() == 0) {
            return;
        }
        eventDispatcher.dispatchEvent(viewlifeCycle, components);
    }

    /**
     * Visits tabs in SparseArray key order, which for indices 0 to 2 is ascending.
     */
    public void dispatchEventAllComponent(int viewlifeCycle) {
        int componentSize = tabComponents.size();
        for (int i = 0; i < componentSize; i++) {
            int tabid = tabComponents.keyAt(i);
            dispatchEvent(viewlifeCycle, tabid);
        }
    }

    /**
     * 通知组件当前股票的framid
     */
    public void setmCurLandFrameid(int curFrameid) {
        // Passes the frame id to each FrameIdAware component; like onRequestRemove, the scan ends
        // at the first tab with a null or empty list.
        if (tabComponents == null || tabComponents.size() == 0) {
            return;
        }
        int componentSize = tabComponents.size();
        List<PageLifecycle> components = null;

        for (int i = 0; i < componentSize; i++) {
            int tabid = tabComponents.keyAt(i);
            components = tabComponents.get(tabid);
            if (components == null || components.size() == 0) {
                break;
            }
            for (PageLifecycle component : components) {
                if (component instanceof FrameIdAware) {
                    FrameIdAware market = (FrameIdAware) component;
                    market.updateCurFrameid(curFrameid);
                }
            }
        }
    }
}
