/*
 * A compound RelativeLayout with two tabs that share one area. Tab 1 is the order book: StockWDMM
 * shows five levels, or StockSDMM shows ten levels when canShowDepthLevel allows it. Tab 2 is the
 * trade detail list, StockCJMX. The field selectedTab drives the indicators, tab colors, content
 * visibility and statistics. depthMode records whether ten-level mode was chosen. Tapping the view
 * or the ten-level view cycles the tabs, and tapping a detail row returns to tab 1. initViews must
 * run from onFinishInflate before any other method, since every other method uses the children it
 * looks up. A one-time guide popup can also be registered and is placed to the left of the
 * order-book tab.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.bubblelayout.ArrowDirection;

import unnamed.ActionRequest;
import unnamed.DisplayConfig;
import unnamed.GuideDescriptor;
import unnamed.GuideFlagManager;
import unnamed.GuideManager;
import unnamed.GuideProvider;
import unnamed.JetonColors;
import unnamed.NetworkUtils2;
import unnamed.PankouRequestManager;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.UserManager;

public class GGBasePageButton extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Tab state: 1 is the order book and 2 is the trade detail list. getIndicatorView returns null
     * for any other value, and the methods that color that indicator would then fail.
     */
    private int selectedTab = 1;
    private StockWDMM wdmmView;
    private StockSDMM sdmmView;
    private StockCJMX cjmxView;
    private Level2Grade500Entry grade500Entry;
    private Level2TradeDetailEntry tradeDetailEntry;

    /**
     * Guide popups built in createGuideView: modes 0 and 1 share wdPopup, mode 2 uses mxPopup.
     * dismissPop closes both.
     */
    private PopupWindow wdPopup, mxPopup;

    private View mingxiLayout;
    private View sdmmLayout;
    private TextView wudangTab, mingxiTab;
    private ScrollView scrollView;

    /**
     * Holds a View visibility constant copied from sdmmView, where VISIBLE means ten-level mode.
     * Its default of 0 equals View.VISIBLE, so ten-level mode is assumed until
     * checkPermissionAndSetStyle runs.
     */
    private int depthMode;

    private View leftBorder, bottomBorder, rightBorder, headContentBorder;

    public GGBasePageButton(Context context) {
        super(context);
    }

    public GGBasePageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GGBasePageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks up every child by id and wires click, long-click and item-click callbacks to this
     * view. The whole view and sdmmView share one click handler so that a tap on either switches
     * tabs. Each later method assumes these lookups found their views.
     */
    private void initViews() {
        setOnClickListener(this);
        leftBorder = findViewById(R.id.left_border);
        bottomBorder = findViewById(R.id.bottom_border);
        rightBorder = findViewById(R.id.right_border);
        headContentBorder = findViewById(R.id.head_content_border);
        if (HexinUtils.isLandscape()) {
            int bottomPixelSize = getResources().getDimensionPixelSize(R.dimen.land_curve_wdmx_margin_bottom);
            // A landscape bottom margin that resolves to 0 pixels hides the bottom border; it
            // stays INVISIBLE, so its space is kept.
            if (bottomPixelSize == 0) {
                bottomBorder.setVisibility(View.INVISIBLE);
            }
        }
        indicator_wd = findViewById(R.id.indicator_wd);
        indicator_mx = findViewById(R.id.indicator_mx);
        topBorder = findViewById(R.id.top_border);
        divideHead = findViewById(R.id.divide_head);
        wdmmView = (StockWDMM) findViewById(R.id.five_buy_sale_new);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        sdmmLayout = findViewById(R.id.sdmmLayout);
        mingxiLayout = findViewById(R.id.mingxilayout);
        sdmmView = (StockSDMM) findViewById(R.id.sdmm);
        sdmmView.setOnClickListener(this);
        this.setOnLongClickListener(this);
        sdmmView.setOnLongClickListener(this);
        cjmxView = (StockCJMX) findViewById(R.id.cjmx_component);
        cjmxView.setOnItemClickListener(this);
        wudangTab = (TextView) findViewById(R.id.head_wudang);
        mingxiTab = (TextView) findViewById(R.id.head_mingxi);

        // PS mode takes priority over landscape sizing. Text sizes are applied in raw pixels
        // because they come from getDimensionPixelOffset.
        if (DisplayConfig.isPsMode) {
            int height = getResources().getDimensionPixelOffset(R.dimen.view_ps_mode_switch_btn_height);
            NetworkUtils2.setViewSize(wudangTab, height, 1);
            NetworkUtils2.setViewSize(mingxiTab, height, 1);
            int textSize = getResources().getDimensionPixelOffset(R.dimen.view_ps_ten);
            wudangTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mingxiTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else if (HexinUtils.isLandscape()) {
            int height = getResources().getDimensionPixelOffset(R.dimen.land_wdmx_head_height);
            NetworkUtils2.setViewSize(wudangTab, height, 1);
            NetworkUtils2.setViewSize(mingxiTab, height, 1);
            int textSize = getResources().getDimensionPixelOffset(R.dimen.land_stock_wd_mx_tj_textsize);
            wudangTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mingxiTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        grade500Entry = (Level2Grade500Entry) findViewById(R.id.grade500entry_layout);
        grade500Entry.setOnClickListener(this);
        tradeDetailEntry = (Level2TradeDetailEntry) findViewById(R.id.zhubimingxi_layout);
        // In PS mode both level-2 entries stay GONE. checkPermissionAndSetStyle and switchMode
        // repeat this because other steps may show them again.
        if (DisplayConfig.isPsMode) {
            grade500Entry.setVisibility(GONE);
            tradeDetailEntry.setVisibility(GONE);
        }
    }

    /**
     *  根据权限切换五档或十档，并刷新样式
     */
    public void checkPermissionAndSetStyle() {
        // Permission picks ten levels (sdmm plus its layout) or five levels (wdmm). The other view
        // is set INVISIBLE, not GONE, so the layout keeps its space.
        if (canShowDepthLevel()) {
            wdmmView.setVisibility(INVISIBLE);
            sdmmView.setVisibility(VISIBLE);
            sdmmLayout.setVisibility(VISIBLE);
        } else {
            wdmmView.setVisibility(VISIBLE);
            sdmmView.setVisibility(INVISIBLE);
            sdmmLayout.setVisibility(INVISIBLE);
        }
        depthMode = sdmmView.getVisibility();
        if (selectedTab == 2) {
            wdmmView.setVisibility(INVISIBLE);
            sdmmView.setVisibility(INVISIBLE);
            sdmmLayout.setVisibility(INVISIBLE);
        }
        if (depthMode == VISIBLE) {
            wudangTab.setText("十档");
        } else {
            wudangTab.setText("五档");
        }
        if (DisplayConfig.isPsMode) {
            grade500Entry.setVisibility(GONE);
            tradeDetailEntry.setVisibility(GONE);
        }
        setBgStyle();
    }

    /**
     * Portrait mode first gets a white background. In PS mode the last setBackgroundColor replaces
     * it. All five divider views share one color, and the indicator of the selected tab gets the
     * accent color.
     */
    public void setBgStyle() {
        int dividerColor;
        if (!HexinUtils.isLandscape()) {
            setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        }
        if (DisplayConfig.isPsMode) {
            topBorder.setVisibility(View.VISIBLE);
            getIndicatorView(selectedTab).setBackgroundColor(JetonColors.accentColor);
            dividerColor = getResources().getColor(R.color.wd_divider_night);
            wudangTab.setBackgroundColor(getResources().getColor(R.color.ps_element_background));
            mingxiTab.setBackgroundColor(getResources().getColor(R.color.ps_element_wdmx_unselect));
            setBackgroundColor(getResources().getColor(R.color.ps_element_background));
        } else {
            topBorder.setVisibility(View.INVISIBLE);
            getIndicatorView(selectedTab).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
            dividerColor = ThemeManager.getColor(getContext(), R.color.gray_EEEEEE);
        }
        leftBorder.setBackgroundColor(dividerColor);
        bottomBorder.setBackgroundColor(dividerColor);
        rightBorder.setBackgroundColor(dividerColor);
        divideHead.setBackgroundColor(dividerColor);
        headContentBorder.setBackgroundColor(dividerColor);
        updateTabTextColors();
        updateIndicators();
    }

    /**
     * Re-applies this view's colors, then lets each child reapply its own. The children are
     * null-checked so they are only skipped if they are missing.
     */
    public void setTheme() {
        setBgStyle();
        if (cjmxView != null) {
            cjmxView.setTheme();
        }
        if (grade500Entry != null) {
            grade500Entry.setTheme();
        }
        if (tradeDetailEntry != null) {
            tradeDetailEntry.setTheme();
        }
    }

    /**
     * Shows only the indicator that belongs to selectedTab and hides the other. If the tab is
     * unknown, getIndicatorView returns null and both indicators are left as they are.
     */
    private void updateIndicators() {
        View mShowView = getIndicatorView(selectedTab);
        if (mShowView != null) {
            if (mShowView == indicator_mx) {
                indicator_mx.setVisibility(View.VISIBLE);
            } else {
                indicator_mx.setVisibility(View.INVISIBLE);
            }
            if (mShowView == indicator_wd) {
                indicator_wd.setVisibility(View.VISIBLE);
            } else {
                indicator_wd.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // setBgStyle uses the borders and tabs found by initViews, so it must run after it.
        initViews();
        setBgStyle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view-price flag of 1 forces the order-book tab. The flag is reset to -1 so this
        // happens only once.
        if (HexinApplication.getInstance().getViewPriceFlag() == 1) {
            HexinApplication.getInstance().setViewPriceFlag(-1);
            this.selectedTab = 1;
            selectTab(selectedTab);
        }
        // The 200 ms delay gives layout time to measure both heights. The offset centers the
        // ten-level view in the scroll view; for example, sdmm 800 px and scroll view 400 px give
        // 200.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                if (scrollView != null && sdmmView.getVisibility() == VISIBLE) {
                    int offset = (sdmmView.getHeight() - scrollView.getHeight()) / 2;
                    scrollView.smoothScrollTo(0, offset);
                }
            }
        }, 200);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        sendStatistic(selectedTab);
        this.selectedTab = 1;
        selectTab(selectedTab);
    }

    @Override
    public void onClick(View v) {
        // The 500-level entry first requests order-book data for its stock and logs the click.
        // Portrait mode then navigates through a middleware action to page 2346; landscape mode
        // asks the entry itself to open the same page.
        if (v == grade500Entry) {
            PankouRequestManager.getInstance().request(grade500Entry.stockInfo, false);
            StatisticsUtil.reportClick(1, "wubaidang", grade500Entry.stockInfo);
            if (!HexinUtils.isLandscape()) {
                ActionRequest actionRequest = new ActionRequest(1, 2346, false);
                EQGotoParam gotoParam = new EQGotoParam(1, grade500Entry.stockInfo);
                actionRequest.setParam(gotoParam);
                MiddlewareProxy.executorAction(actionRequest);
            } else {
                grade500Entry.gotoGrade500OrDetailsFromLandScape(2346);
            }
        } else {
            // Reports the statistic and guide for the tab being switched to, then cycles the tabs:
            // 1 becomes 2, and 2 or anything else becomes 1.
            if (v == this || v == sdmmView) {
                sendStatistic(selectedTab);
                reportCurrentTab();
                if (selectedTab < 2) {
                    selectedTab++;
                } else {
                    selectedTab = 1;
                }
                //选中tab
                selectTab(selectedTab);
            }
        }
    }

    /**
     * 上报当前tab引导
     */
    private void reportCurrentTab() {
        // Called before selectedTab changes, so each key names the destination tab: leaving tab 1
        // reports the detail guide, and leaving tab 2 reports the order-book guide.
        if (selectedTab == 1) {
            GuideManager.getInstance().reportGuide("fenshi_mx");
        } else if (selectedTab == 2) {
            GuideManager.getInstance().reportGuide("fenshi_wd");
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press on the whole view goes to the five-level view when it exists. Any other
        // source, or a missing wdmmView, falls to sdmmView. The result tells the framework whether
        // the press was consumed.
        if (v == this && wdmmView != null) {
            return wdmmView.handleLongClickEvent();
        } else if (sdmmView != null) {
            return sdmmView.handleLongClickEvent();
        }
        return false;
    }


    private void selectTab(int selectedTab) {
        //隐藏所有选取标识
        hideIndicators();
        //显示给定tab的选取标识
        getIndicatorView(selectedTab).setVisibility(VISIBLE);
        // In PS mode the selected tab gets the element background and the other tab gets the
        // unselected color. Outside PS mode only the indicator color changes.
        if (DisplayConfig.isPsMode) {
            getIndicatorView(this.selectedTab).setBackgroundColor(JetonColors.accentColor);
            if (selectedTab == 1) {
                wudangTab.setBackgroundColor(getResources().getColor(R.color.ps_element_background));
                mingxiTab.setBackgroundColor(getResources().getColor(R.color.ps_element_wdmx_unselect));
            } else if (selectedTab == 2) {
                wudangTab.setBackgroundColor(getResources().getColor(R.color.ps_element_wdmx_unselect));
                mingxiTab.setBackgroundColor(getResources().getColor(R.color.ps_element_background));
            }
        } else {
            getIndicatorView(selectedTab).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        }
        //显示给定tab的内容
        switchMode(selectedTab);
    }

    /**
     * Updates the tab colors, cancels pending data requests, hides all content, then shows only
     * the content for mode. requestOnClickToVisible asks that view to start its own data. An
     * unknown mode leaves everything hidden.
     */
    private void switchMode(int mode) {
        updateTabTextColors();
        //清除请求
        clearRequests();

        setViewVisible(INVISIBLE);
        switch (mode) {
            case 1:
                // 切换到委买委卖
                if (depthMode == VISIBLE) {
                    wudangTab.setText("十档");
                    sdmmLayout.setVisibility(VISIBLE);
                    sdmmView.setVisibility(VISIBLE);
                    sdmmView.requestOnClickToVisible();
                } else {
                    wudangTab.setText("五档");
                  wdmmView.setVisibility(VISIBLE);
                    wdmmView.requestOnClickToVisible();
                }
                break;
            case 2:
                // 切换到分时成交明细
                mingxiLayout.setVisibility(VISIBLE);
                cjmxView.setVisibility(VISIBLE);
                cjmxView.requestOnClickToVisible();
                break;
        }
        if (DisplayConfig.isPsMode) {
            grade500Entry.setVisibility(GONE);
            tradeDetailEntry.setVisibility(GONE);
        }
    }

    /**
     * Drops the request registrations of all three data views and of the order-book request
     * manager, so a hidden tab stops receiving updates.
     */
    private void clearRequests() {
        wdmmView.removeRequestStruct();
        sdmmView.removeRequestStruct();
        cjmxView.removeRequestStruct();
        PankouRequestManager.getInstance().removeAllRequests();
    }    private void setViewVisible(int visible) {

        // Applies one visibility to every content view of both tabs. switchMode calls it with
        // INVISIBLE before showing the chosen tab.
        wdmmView.setVisibility(visible);
        sdmmLayout.setVisibility(visible);
        sdmmView.setVisibility(visible);
        mingxiLayout.setVisibility(visible);
        cjmxView.setVisibility(visible);
    }    @Override
    public void setVisibility(int visibility) {

        super.setVisibility(visibility);

        if (cjmxView != null) {
            // The detail list follows the container, except that it is kept INVISIBLE while the
            // container is visible but tab 2 is not selected.
            cjmxView.setVisibility(visibility == VISIBLE && selectedTab != 2 ? INVISIBLE : visibility);
        }
        if (visibility != VISIBLE) {
            wdmmView.setVisibility(visibility);
            sdmmView.setVisibility(visibility);
            sdmmLayout.setVisibility(visibility);
        } else if (selectedTab == 2) {
            wdmmView.setVisibility(INVISIBLE);
            sdmmView.setVisibility(INVISIBLE);
            sdmmLayout.setVisibility(INVISIBLE);
        } else {
            if (canShowDepthLevel()) {
                wdmmView.setVisibility(INVISIBLE);
                sdmmView.setVisibility(VISIBLE);
                sdmmLayout.setVisibility(VISIBLE);
            } else {
                wdmmView.setVisibility(VISIBLE);
                sdmmView.setVisibility(INVISIBLE);
                sdmmLayout.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * The label and stock info come from the tab being switched to. Tab 1 gives "mingxi" with the
     * detail view's stock. Tab 2 gives "shidang" with the sdmm stock when depthMode is VISIBLE,
     * otherwise "wudang" with the wdmm stock. Any other tab reports "wudang" with null stock info.
     */
    private void sendStatistic(int tab) {
        String s = "wudang";
        EQBasicStockInfo stockInfo = null;
        switch (tab) {
            case 1:
                s = "mingxi";
                stockInfo = cjmxView.getStockInfo();
                break;
            case 2:
                s = "wudang";
                if (depthMode == VISIBLE) {
                    s = "shidang";
                    stockInfo = sdmmView.stockInfo;
                } else {
                    stockInfo = wdmmView.stockInfo;
                }
                break;
            default:
                break;
        }
        StatisticsUtil.reportClick(1, s, stockInfo);
    }

    private View indicator_mx;
    private View indicator_wd;
    private View topBorder;
    private View divideHead;

    private void hideIndicators() {
        indicator_mx.setVisibility(View.INVISIBLE);
        indicator_wd.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps tab 1 to the order-book indicator and tab 2 to the detail indicator. Any other value
     * gives null.
     */
    private View getIndicatorView(int tab) {
        View view;
        switch (tab) {
            case 1:
                view = indicator_wd;
                break;
            case 2:
                view = indicator_mx;
                break;
            default:
                view = null;
                break;
        }
        return view;
    }

    /**
     * Shows the detail list only when tab 2 is selected and the caller asks for it. Otherwise it
     * is hidden whatever the argument.
     */
    public void setMingxiVisible(boolean visible) {
        if (selectedTab == 2 && visible) {
            cjmxView.setVisibility(View.VISIBLE);
        } else {
            cjmxView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The selected tab's text is red and the other is gray. An unknown tab leaves both colors
     * unchanged.
     */
    private void updateTabTextColors() {
        if (selectedTab == 1) {
            wudangTab.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
            mingxiTab.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        } else if (selectedTab == 2) {
            wudangTab.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
            mingxiTab.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
        }
    }

    /**
     * 当前是否是委买委卖
     */
    public boolean isWDMM() {
        return selectedTab == 1;
    }

    /**
     * 是否能显示几档行情
     */
    private boolean canShowDepthLevel() {
        // Ten-level data needs a logged-in, non-anonymous user who also has permission 12.
        return UserManager.instance.isLoggedIn() && !UserManager.instance.isAnonymousUser()
                && HexinUtils.hasPermission(12);
    }

    /**
     * 是否显示引导
     */
    public void registerGuide() {
        // Guides are registered only while this view is visible. Mode 1 is ten levels, mode 0 is
        // five levels, and mode 2 is the detail list.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // 发送五档或者十档
        final int mode = canShowDepthLevel() ? 1 : 0;
        showGuideIfNeeded(mode);
        // 分时成交明细
        showGuideIfNeeded(2);
    }

    private void showGuideIfNeeded(final int mode) {
        // Both keys are compile-time literals and so the same interned instance, which makes the
        // identity checks below match. Mode 2 and mode 0 therefore always return. Only mode 1
        // reaches registration, and only while the "fenshi_wd" flag is still false.
        final String key = (mode == 0 || mode == 1) ? "fenshi_wd" : "fenshi_mx";
        boolean b = GuideFlagManager.getBoolean(key, false);
        //key为分时明细、当前为五档或者已显示过，则略过
        if (key == "fenshi_mx" || (key == "fenshi_wd" && mode == 0) || b) {
            return;
        }
        // The provider builds its descriptor through createGuideView when the guide manager asks
        // for it. It then shows the popup, passing itself as the listener.
        GuideProvider provider = new GuideProvider() {
            @Override
            public GuideDescriptor createDescriptor() {
                return createGuideView(key, mode);
            }

            @Override
            public void showGuide(GuideManager.GuideCallback callback) {
                showGuidePopup(this, getDescriptor(), callback);
            }
        };
        GuideManager.getInstance().registerGuide(provider);
    }

    @Nullable
    private GuideDescriptor createGuideView(String key, int mode) {
        GuideDescriptor descriptor = null;
        String m = "";
        if (mode == 0) {
            m = "wudang";
        } else if (mode == 1) {
            m = "shidang";
        } else if (mode == 2) {
            m = "mingxi";
        }
        String guideTag = "fenshi_yindao." + m;
        final long duration = 0L;
        switch (mode) {
            case 0:
                descriptor = GuideDescriptor.createWithMode(getContext(), key, guideTag, mode, wdmmView.getStockInfo());
                wdPopup = GuideFlagManager.createGuidePopup(getContext(), descriptor, duration, R.dimen.dp_220);
                descriptor.setPopupWindow(wdPopup);
                break;
            case 1:
                descriptor = GuideDescriptor.createWithMode(getContext(), key, guideTag, mode, sdmmView.getStockInfo());
                wdPopup = GuideFlagManager.createGuidePopup(getContext(), descriptor, duration, R.dimen.dp_220);
                descriptor.setPopupWindow(wdPopup);

                break;
            case 2:
                descriptor = GuideDescriptor.create(getContext(), key, guideTag, cjmxView.getStockInfo());
                mxPopup = GuideFlagManager.createGuidePopup(getContext(), descriptor, duration,
                        R.dimen.dp_220);
                descriptor.setPopupWindow(mxPopup);
                break;

            default:
                break;
        }
        return descriptor;
    }

    private void showGuidePopup(GuideManager.Listener listener, GuideDescriptor descriptor,
                                GuideManager.GuideCallback callback) {
        PopupWindow popupWindow = descriptor.getPopupWindow();
        // The popup is shown only when it exists, is not already showing, and the order-book tab's
        // top on screen is at or below the guide start y.
        if (popupWindow != null && !popupWindow.isShowing()) {
            //fenshi的整个界面是否可见
            int guideStartY = GuideFlagManager.getGuideStartY();
            int[] location = new int[2];
            wudangTab.getLocationOnScreen(location);
            int y = location[1];
            if (y >= guideStartY) {
                int[] size = NetworkUtils2.measureView(popupWindow.getContentView());
                int h = size[1] / 2;
                int[] wudangSize = NetworkUtils2.measureView(wudangTab);
                // The x position puts the popup's right edge at the tab's left edge, which matches
                // the RIGHT arrow. The y position is tab top minus half the popup height plus tab
                // height. Example: tab at 600, popup 200 high, tab 40 high gives 540, with h =
                // 100.
                int location1 = location[0] - popupWindow.getWidth();
                int location2 = y - size[1] / 2 + wudangSize[1];
                GuideFlagManager.showGuidePopup(popupWindow, this, callback, listener, h, ArrowDirection.RIGHT, location1,
                        location2, 0);

            }
        }
    }

    /**
     * Closes both guide popups. Either field may still be null if createGuideView never built that
     * popup.
     */
    public void dismissPop() {
        GuideFlagManager.dismissPopup(wdPopup);
        GuideFlagManager.dismissPopup(mxPopup);
    }




}
