/*
 * Builds a side panel for a stock page that switches between two views under one pair of tab
 * headers: mode 1 shows sdmmView inside a ScrollView, and mode 2 shows cjmxView inside
 * cjmxContainer. onFinishInflate registers for user changes, binds and styles the views through
 * initViews, and adds a zero-sized PageLifecycleView whose callbacks act on this panel. Clicks
 * cycle the shared mode field and call showPage, which recolours the indicators and hands off to
 * switchPage. switchPage stores the page id, cancels both views' requests, hides everything,
 * reports the event and reveals the chosen view. updateLayoutForStock sets the panel's width and
 * view visibility from the current stockInfo and the user's permission.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ColorUtil;
import unnamed.DisplayConfig;
import unnamed.JetonColors;
import unnamed.MainThreadHelper;
import unnamed.NetworkUtil;
import unnamed.PageLifecycle;
import unnamed.StatisticsLogger;
import unnamed.UserChangeListener;
import unnamed.UserInfo;
import unnamed.UserInfoManager;

/**
 * 个股右侧栏
 * 十档和明细两个tab共用组合布局
 *
 */
public class PriceHGTRight extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemClickListener, UserChangeListener {

    /**
     * Only parseRuntimeParam assigns this, and only from an EQBasicStockInfo value;
     * updateLayoutForStock does nothing while it is still null.
     */
    private EQBasicStockInfo stockInfo;

    /**
     * Added as a 0x0 child in onFinishInflate, so it takes no space; its PageLifecycle methods
     * forward to the outer panel.
     */
    class PageLifecycleView extends View implements PageLifecycle {

        public PageLifecycleView(Context context) {
            super(context);
        }

        @Override
        public void onPageFinishInflate() {
        }

        @Override
        public void onBackground() {
        }

        @Override
        public void onForeground() {
            // 个股上前台context时候根据权限来显示或隐藏右侧栏并可见sdmm or cjmx
            updateLayoutForStock();
        }

        @Override
        public void onRemove() {
            // Undoes the registration made in onFinishInflate, so user-change callbacks stop
            // reaching a removed panel.
            UserInfoManager.INSTANCE.removeUserChangeListener(PriceHGTRight.this);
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
        public void parseRuntimeParam(EQParam param) {
            // A null param, or a value that is not stock info, keeps the previous stockInfo; the
            // styling below runs in every case.
            if (param != null) {
                Object value = param.getValue();
                if (value instanceof EQBasicStockInfo) {
                    stockInfo = (EQBasicStockInfo) value;
                }
            }
            setBgStyle();
        }
    }

    private ScrollView scrollView;
    private StockCJMX cjmxView;
    private LinearLayout cjmxContainer;
    private StockSDMM sdmmView;
    private View wudangIndicator;
    private View mingxiIndicator;
    private TextView wudangTab;
    private TextView mingxiTab;

    private View divideHead;
    private View topBorder;
    private View headContentBorder;
    /**
     * Resolved once, at construction, from the orientation at that moment; updateLayoutForStock
     * replaces it in PS mode and applies it only when the user has permission.
     */
    private int panelWidth = getResources().getDimensionPixelSize(HexinUtils.isLandscape() ? R.dimen.land_stock_wd_mx_tj_width : R.dimen.dp_108);
    /**
     * 1=十档；2=明细
     */
    private int mode = 1;
    private BorderContainer priceButtonContainer = null;

    public PriceHGTRight(Context context) {
        super(context);
    }

    public PriceHGTRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from onFinishInflate and again on every refreshPage, re-looking up views and
     * re-attaching listeners; it must run before setBgStyle, which reads these fields.
     */
    private void initViews() {
        setOnClickListener(this);
        headContentBorder = findViewById(R.id.head_content_border);
        wudangIndicator = findViewById(R.id.indicator_wd);
        mingxiIndicator = findViewById(R.id.indicator_mx);
        divideHead = findViewById(R.id.divide_head);
        topBorder = findViewById(R.id.top_border);

        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        sdmmView = (StockSDMM) findViewById(R.id.sdmm);
        sdmmView.setOnClickListener(this);
        sdmmView.setOnLongClickListener(this);

        cjmxContainer = (LinearLayout) findViewById(R.id.cjmx_container);
        cjmxView = (StockCJMX) findViewById(R.id.cjmx_component);
        cjmxView.setOnItemClickListener(this);

        wudangTab = (TextView) findViewById(R.id.head_wudang);
        mingxiTab = (TextView) findViewById(R.id.head_mingxi);

        // PS mode takes precedence over landscape; in portrait outside PS mode the tab heights and
        // text sizes from the layout are kept.
        if (DisplayConfig.isPsMode) {
            int wudangmingxihegith = getResources().getDimensionPixelOffset(R.dimen.view_ps_mode_switch_btn_height);
            NetworkUtil.resizeView(wudangTab, wudangmingxihegith, LinearLayout.VERTICAL);
            NetworkUtil.resizeView(mingxiTab, wudangmingxihegith, LinearLayout.VERTICAL);
            int wudangmingxifontsize = getResources().getDimensionPixelOffset(R.dimen.view_ps_ten);
            wudangTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, wudangmingxifontsize);
            mingxiTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, wudangmingxifontsize);
        } else if (HexinUtils.isLandscape()) {
            int wudangmingxihegith = getResources().getDimensionPixelOffset(R.dimen.land_wdmx_head_height);
            NetworkUtil.resizeView(wudangTab, wudangmingxihegith, LinearLayout.VERTICAL);
            NetworkUtil.resizeView(mingxiTab, wudangmingxihegith, LinearLayout.VERTICAL);
            int wudangmingxifontsize = getResources().getDimensionPixelOffset(R.dimen.land_stock_wd_mx_tj_textsize);
            wudangTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, wudangmingxifontsize);
            mingxiTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, wudangmingxifontsize);
        }

        priceButtonContainer = (BorderContainer) this.findViewById(R.id.page_gg_price_button_level2);

        setBgStyle();
    }

    /**
     * Relies on mode being 1 or 2, because getIndicator returns null for any other value.
     */
    public void setBgStyle() {
        int white = ThemeManager.getColor(getContext(), R.color.white_FFFFFF);
        int borderColor;

        if (DisplayConfig.isPsMode) {
            getIndicator(mode).setBackgroundColor(JetonColors.highlightColor);
            borderColor = getResources().getColor(R.color.wd_divider_night);
            wudangTab.setBackgroundColor(getResources().getColor(R.color.ps_element_background));
            mingxiTab.setBackgroundColor(getResources().getColor(R.color.ps_element_wdmx_unselect));
            setBackgroundColor(getResources().getColor(R.color.ps_element_background));
            divideHead.setVisibility(View.INVISIBLE);
            topBorder.setVisibility(View.VISIBLE);
        } else {
            getIndicator(mode).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
            borderColor = ThemeManager.getColor(getContext(), R.color.gray_EEEEEE);
            topBorder.setVisibility(View.INVISIBLE);
        }
        // In portrait this overrides the PS background set above with white, so PS styling only
        // keeps its background in landscape; landscape outside PS mode keeps the layout's
        // background.
        if(!HexinUtils.isLandscape()){
            setBackgroundColor(white);
        }
        priceButtonContainer.setBgStyle();

        divideHead.setBackgroundColor(borderColor);
        headContentBorder.setBackgroundColor(borderColor);
        updateTabTextColor();

        // Hiding both indicators first ensures only the current mode's indicator ends up visible.
        hideIndicators();
        getIndicator(mode).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Paired with the removal in PageLifecycleView.onRemove.
        UserInfoManager.INSTANCE.addUserChangeListener(this);

        initViews();

        addView(new PageLifecycleView(getContext()), 0, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without permission, or with a stored page id other than 1 or 2, mode keeps its current
        // value and no page switch happens.
        if (hasPermission()) {
            // 个股上初始化右侧栏根据当前mode(pageid)
            if (HexinApplication.getInstance().getPageId() == 1) {
                mode = 1;
                showPage(mode);
            } else if (HexinApplication.getInstance().getPageId() == 2) {
                mode = 2;
                showPage(mode);
            }
        }

        // 延迟滚动，使十档内容居中显示
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Centres the scroll on sdmmView's middle; for example, content 800 px tall in a
                // 400 px viewport gives y = (800 - 400) / 2 = 200.
                if (scrollView != null && sdmmView.getVisibility() == View.VISIBLE) {
                    int y = (sdmmView.getHeight() - scrollView.getHeight()) / 2;
                    scrollView.smoothScrollTo(0, y);
                }
            }
        }, 200);
    }

    /**
     * Mode 1 highlights the first tab and mode 2 the second; any other mode leaves both colours
     * unchanged.
     */
    private void updateTabTextColor() {
        if (mode == 1) {
            wudangTab.setTextColor(ColorUtil.getThemeColor(getContext(), R.color.red_E93030));
            mingxiTab.setTextColor(ColorUtil.getThemeColor(getContext(), R.color.gray_666666));
        } else if (mode == 2) {
            wudangTab.setTextColor(ColorUtil.getThemeColor(getContext(), R.color.gray_666666));
            mingxiTab.setTextColor(ColorUtil.getThemeColor(getContext(), R.color.red_E93030));
        }
    }

    /**
     * The stored page id lets onAttachedToWindow restore this mode later. Both views drop their
     * requests before everything is hidden, so only the selected view asks for data again through
     * requestOnClickToVisible. An id other than 1 or 2 leaves every view GONE.
     */
    private void switchPage(int selectId) {
        HexinApplication.getInstance().setPageId(selectId);
        updateTabTextColor();
        clearRequests();
        setAllViewVisible(View.GONE);
        reportPage(selectId);

        switch (selectId) {
            case 1:
                scrollView.setVisibility(View.VISIBLE);
                sdmmView.setVisibility(View.VISIBLE);
                sdmmView.requestOnClickToVisible();
                break;
            case 2:
                cjmxContainer.setVisibility(View.VISIBLE);
                cjmxView.setVisibility(View.VISIBLE);
                cjmxView.requestOnClickToVisible();
                break;
        }
    }

    /**
     * The event name defaults to "wudang" with null info for ids other than 1 and 2; the stock
     * info comes from whichever view is being shown.
     */
    private void reportPage(int selectId) {
        String curEvent = "wudang";
        EQBasicStockInfo info = null;
        switch (selectId) {
            case 1:
                curEvent = "shidang";
                info = sdmmView.stockInfo;
                break;
            case 2:
                curEvent = "mingxi";
                info = cjmxView.getStockInfo();
                break;
        }

        StatisticsLogger.recordEvent(1, curEvent, info);
    }

    private void clearRequests() {
        sdmmView.removeRequestStruct();
        cjmxView.removeRequestStruct();
    }

    private void setAllViewVisible(int visibility) {
        scrollView.setVisibility(visibility);
        sdmmView.setVisibility(visibility);
        cjmxContainer.setVisibility(visibility);
        cjmxView.setVisibility(visibility);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Cycles the mode: 1 becomes 2, and 2 (or anything larger) wraps back to 1.
        if (mode >= 2)
            mode = 1;
        else
            mode++;

        showPage(mode);
    }

    @Override
    public void onClick(View v) {
        // Taps on the panel itself or on either content view flip tabs the same way as a list-item
        // click; taps on any other view are ignored.
        if (v == this || v == sdmmView || v == cjmxView) {
            if (mode >= 2)
                mode = 1;
            else
                mode++;

            showPage(mode);
        }
    }
    @Override
    public boolean onLongClick(View v) {
        // Only sdmmView's long press is delegated; returning false for other views leaves the
        // event unconsumed.
        if(v == sdmmView) {
            return sdmmView.handleLongClickEvent();
        }
        return false;
    }

    /**
     * Indicator styling is applied before switchPage, so the header reflects the new tab even if
     * that view's request is slow.
     */
    private void showPage(int selectId) {
        hideIndicators();
        getIndicator(selectId).setVisibility(View.VISIBLE);

        if (DisplayConfig.isPsMode) {
            getIndicator(mode).setBackgroundColor(JetonColors.highlightColor);
            if (selectId == 1) {
                wudangTab.setBackgroundColor(getResources().getColor(R.color.ps_element_background));
                mingxiTab.setBackgroundColor(getResources().getColor(R.color.ps_element_wdmx_unselect));
            } else if (selectId == 2) {
                wudangTab.setBackgroundColor(getResources().getColor(R.color.ps_element_wdmx_unselect));
                mingxiTab.setBackgroundColor(getResources().getColor(R.color.ps_element_background));
            }
        } else {
            getIndicator(selectId).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        }

        switchPage(selectId);
    }

    /**
     * hide all tab indicators
     */
    private void hideIndicators() {
        mingxiIndicator.setVisibility(View.INVISIBLE);
        wudangIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * get the indicator of the given tab, or null for an unknown tab
     */
    private View getIndicator(int id) {
        View indicatorView = null;
        switch (id) {
            case 1:
                indicatorView = wudangIndicator;
                break;
            case 2:
                indicatorView = mingxiIndicator;
                break;
        }

        return indicatorView;
    }

    /**
     * Guests never have permission; other users are checked against a fixed permission code
     * through HexinUtils.
     */
    private boolean hasPermission() {
        return !UserInfo.instance.isGuest() && HexinUtils.isUserHasPermission(UserInfo.instance.getUserId(), 22);
    }

    @Override
    public void onNameChanged(String oldName, String newName) {
        // The refresh is posted through MainThreadHelper.runOnUiThread because it rebinds and
        // restyles views.
        MainThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshPage();
            }
        });
    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {
        MainThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshPage();
            }
        });
    }

    /**
     * initViews rebinds and restyles the panel for the current mode, and updateLayoutForStock then
     * reapplies the permission-based width and visibility.
     */
    private void refreshPage() {
        initViews();
        updateLayoutForStock();
    }

    /**
     * 右侧栏的控制完全依赖个股
     */
    private void updateLayoutForStock() {
        // Before any stock parameter has arrived, width and visibility stay as they were.
        if (stockInfo == null)
            return;
        // 根据权限来判断
        if (hasPermission()) {
            priceButtonContainer.setVisibility(View.VISIBLE);
            if (DisplayConfig.isPsMode) panelWidth = getResources().getDimensionPixelSize(R.dimen.land_stock_wd_mx_tj_width);
            // The panel's width comes from panelWidth when the user has permission and is 0
            // otherwise, which collapses the panel without changing its own visibility.
            this.getLayoutParams().width = panelWidth;
            sdmmView.setVisibility(View.VISIBLE);
            cjmxContainer.setVisibility(View.VISIBLE);
            // The detail list hidden without permission comes back only on its own tab (mode 2).
            if (mode == 2) {
                cjmxView.setVisibility(View.VISIBLE);
            }
        } else {
            // This branch leaves priceButtonContainer and cjmxContainer as they were; the zero
            // width is what hides them.
            this.getLayoutParams().width = 0;
            sdmmView.setVisibility(View.INVISIBLE);
            cjmxView.setVisibility(View.INVISIBLE);
        }
    }
}
