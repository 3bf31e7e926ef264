/*
 * Toggles a bordered panel between two tabs: WUDANG shows wdmmComponent, and MINGXI shows
 * cjmxComponent inside cjmxContainer, each with its own header text and indicator bar. Clicking
 * the panel cycles currentTab, and tapping a row in the StockCJMX list returns to WUDANG. Both
 * paths go through showTab, which lights the indicator and then calls switchTab to drop both
 * components' pending requests, hide them, send a click statistic and show the chosen one.
 * setBgStyle repaints borders, header colors and indicators from currentTab, using either PS-mode
 * colors or theme colors. User name or sid changes re-run initViews on the view's thread.
 */
package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.StockCJMX;
import com.evtanix.android.component.StockWDMM;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.DisplayConfig;
import unnamed.JetonColors;
import unnamed.NetworkUtils2;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.UserChangeListener;
import unnamed.UserInfoManager;

public class QiQuanBasePageButton extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener, UserChangeListener {

    private View leftBorder;
    private View rightBorder;
    private View topBorder;
    private View bottomBorder;
    private View wdIndicator;
    private View mxIndicator;
    private TextView wudangView;
    private TextView mingxiView;
    private StockWDMM wdmmComponent;
    private LinearLayout cjmxContainer;
    private StockCJMX cjmxComponent;
    private static final int WUDANG = 1;
    private static final int MINGXI = 2;
    /**
     * Tab on screen: WUDANG (1) or MINGXI (2). getIndicatorView returns null for any other value,
     * and showTab and setBgStyle use that result without a check, so keep it in 1..2.
     */
    private int currentTab = 1;
    private View divideHead;
    /**
     * Looks up the same id as topBorder, so both fields refer to one view.
     */
    private View topBorderView;
    
    public QiQuanBasePageButton(Context context) {
        super(context);
    }
    
    public QiQuanBasePageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Every view field starts null, so this must run before setBgStyle or any tab switch. It runs
     * again through refreshTask, which looks the views up and sets the listeners once more.
     */
    private void initViews() {
        setOnClickListener(this);
        leftBorder = findViewById(R.id.left_border);
        bottomBorder = findViewById(R.id.bottom_border);
        rightBorder = findViewById(R.id.right_border);
        topBorder = findViewById(R.id.top_border);
        // In landscape, the bottom border is hidden only when the layout gives no bottom margin;
        // otherwise it stays visible.
        if (HexinUtils.isLandscape()
                && getResources().getDimensionPixelSize(R.dimen.land_curve_wdmx_margin_bottom) == 0) {
            bottomBorder.setVisibility(View.INVISIBLE);
        }
        wdIndicator = findViewById(R.id.indicator_wd);
        mxIndicator = findViewById(R.id.indicator_mx);
        divideHead = findViewById(R.id.divide_head);
        topBorderView = findViewById(R.id.top_border);

        wdmmComponent = (StockWDMM) findViewById(R.id.five_buy_sale_new);
        cjmxContainer = (LinearLayout) findViewById(R.id.cjmx_container);
        cjmxComponent = (StockCJMX) findViewById(R.id.cjmx_component);

        cjmxComponent.setOnItemClickListener(this);

        wudangView = (TextView) findViewById(R.id.head_wudang);
        mingxiView = (TextView) findViewById(R.id.head_mingxi);
        // PS mode always overrides header height and text size. Outside PS mode only landscape
        // overrides them, and portrait keeps the layout's values.
        if (DisplayConfig.isPsMode) {
            int height = getResources().getDimensionPixelOffset(R.dimen.view_ps_mode_switch_btn_height);
            NetworkUtils2.setViewSize(wudangView, height, 1);
            NetworkUtils2.setViewSize(mingxiView, height, 1);
            int textSize = getResources().getDimensionPixelOffset(R.dimen.view_ps_ten);
            wudangView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mingxiView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            if (HexinUtils.isLandscape()) {
                int height = getResources().getDimensionPixelOffset(R.dimen.land_wdmx_head_height);
                NetworkUtils2.setViewSize(wudangView, height, 1);
                NetworkUtils2.setViewSize(mingxiView, height, 1);
                int textSize = getResources().getDimensionPixelOffset(R.dimen.land_stock_wd_mx_tj_textsize);
                wudangView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                mingxiView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }
    
    /**
     * Shows wdmmComponent and resets the wudang header text, then repaints. It neither changes
     * currentTab nor hides cjmxContainer.
     */
    public void checkPermissionAndSetStyle() {
        
        wdmmComponent.setVisibility(View.VISIBLE);
        
        wudangView.setText("五档");
        
        setBgStyle();
    }
    
    /**
     * One divider color is picked per mode and applied to all five border and divider views. In PS
     * mode the header backgrounds are fixed colors whatever the current tab is, and the head
     * divider is hidden.
     */
    public void setBgStyle() {
        int color;
        if (DisplayConfig.isPsMode) {
            topBorderView.setVisibility(View.VISIBLE);
            View indicatorView = getIndicatorView(currentTab);
            indicatorView.setBackgroundColor(JetonColors.psIndicatorColor);
            color = getResources().getColor(R.color.wd_divider_night);
            wudangView.setBackgroundColor(getResources().getColor(R.color.ps_element_background));
            mingxiView.setBackgroundColor(getResources().getColor(R.color.ps_element_wdmx_unselect));
            this.setBackgroundColor(getResources().getColor(R.color.ps_element_background));
            divideHead.setVisibility(View.INVISIBLE);
        } else {
            topBorderView.setVisibility(View.VISIBLE);
            View indicatorView = getIndicatorView(currentTab);
            indicatorView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
            color = ThemeManager.getColor(getContext(), R.color.gray_EEEEEE);
        }
        leftBorder.setBackgroundColor(color);
        bottomBorder.setBackgroundColor(color);
        rightBorder.setBackgroundColor(color);
        divideHead.setBackgroundColor(color);
        topBorder.setBackgroundColor(color);
        
        // Runs last so that text colors and the visible indicator follow currentTab after the
        // backgrounds are set.
        updateTabColors();
        updateIndicators();
    }
    
    /**
     * Repaints this panel, then lets both child components reapply their own theme.
     */
    public void setTheme() {
        setBgStyle();
        if (wdmmComponent != null) {
            wdmmComponent.setTheme();
        }
        if (cjmxComponent != null) {
            cjmxComponent.setTheme();
        }
    }
    
    /**
     * Makes only the indicator of currentTab visible. An out-of-range tab gives a null indicator
     * and leaves both as they are.
     */
    private void updateIndicators() {
        View activeIndicator = getIndicatorView(currentTab);
        if (activeIndicator != null) {
            if (activeIndicator == mxIndicator) {
                mxIndicator.setVisibility(View.VISIBLE);
            } else {
                mxIndicator.setVisibility(View.INVISIBLE);
            }
            if (activeIndicator == wdIndicator) {
                wdIndicator.setVisibility(View.VISIBLE);
            } else {
                wdIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    /**
     * Registers for user changes, finds the views, then paints; setBgStyle depends on the fields
     * that initViews fills.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        UserInfoManager.INSTANCE.addUserChangeListener(this);
        initViews();
        setBgStyle();
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An application-level tab index of 1 forces the WUDANG tab. It is reset to -1 first so
        // the request is consumed once. The panel is repainted on every attach.
        int curTabIndex = HexinApplication.getInstance().getTabIndex();
        if (curTabIndex == 1) {
            HexinApplication.getInstance().setTabIndex(-1);
            currentTab = WUDANG;
            showTab(currentTab);
        }
        setBgStyle();
    }
    
    /**
     * The selected color comes from ThemeUtils and the unselected one from ThemeManager. A tab
     * other than 1 or 2 leaves both text colors unchanged.
     */
    private void updateTabColors() {
        int unselectedColor = ThemeManager.getColor(getContext(), R.color.gray_666666);
        int selectedColor = ThemeUtils.getColor(getContext(), R.color.red_E93030);
        if (currentTab == WUDANG) {
            wudangView.setTextColor(selectedColor);
            mingxiView.setTextColor(unselectedColor);
        } else if (currentTab == MINGXI) {
            mingxiView.setTextColor(selectedColor);
            wudangView.setTextColor(unselectedColor);
        }
    }
    
    /**
     * Callers set currentTab before calling, so the header colors match the new tab. Both
     * components lose their pending requests and are hidden before the chosen one is shown and
     * asked to request its data, so the hidden one stops updating. An unknown index leaves both
     * hidden.
     */
    private void switchTab(int tabIndex) {
        updateTabColors();
        clearRequests();
        // This hides cjmxContainer but not cjmxComponent itself, which is why the MINGXI case sets
        // both visible.
        setViewVisible(View.GONE);
        sendTabStatistics(tabIndex);
        switch (tabIndex) {
            case WUDANG:
                wudangView.setText("五档");
                wdmmComponent.setVisibility(View.VISIBLE);
                wdmmComponent.requestOnClickToVisible();
                break;
            case MINGXI:
                cjmxContainer.setVisibility(View.VISIBLE);
                cjmxComponent.setVisibility(View.VISIBLE);
                cjmxComponent.requestOnClickToVisible();
                break;
            default:
                break;
        }
    }
    
    /**
     * The label defaults to "wudang" and the stock info to null, so an unknown tab still sends a
     * statistic with those values.
     */
    private void sendTabStatistics(int tabIndex) {
        String statParam = "wudang";
        EQBasicStockInfo stockInfo = null;
        switch (tabIndex) {
            case WUDANG:
                statParam = "wudang";
                stockInfo = wdmmComponent.getStockInfo();
                break;
            case MINGXI:
                statParam = "mingxi";
                stockInfo = cjmxComponent.getStockInfo();
                break;
            default:
                break;
        }
        StatisticsUtil.sendClickStat(1, statParam, stockInfo);
    }
    
    private void clearRequests() {
        wdmmComponent.removeRequestStruct();
        cjmxComponent.removeRequestStruct();
    }
    
    private void setViewVisible(int visibility) {
        wdmmComponent.setVisibility(visibility);
        cjmxContainer.setVisibility(visibility);
    }
    
    /**
     * Any row tap in the StockCJMX list switches back to WUDANG; position and id are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        currentTab = WUDANG;
        showTab(currentTab);
    }
    
    @Override
    public void onClick(View view) {
        int newTab;
        // Only clicks on the panel itself count, because the listener is set on this view.
        // Example: currentTab 1 becomes 2; 2 meets the >= MINGXI test and wraps to 1.
        if (view == this) {
            if (currentTab >= MINGXI) {
                newTab = WUDANG;
            } else {
                newTab = currentTab + 1;
            }
            currentTab = newTab;
            showTab(currentTab);
        }
    }
    
    /**
     * Both indicators are hidden first, so only the chosen one remains. The chosen indicator is
     * colored from the theme before the content switches.
     */
    private void showTab(int tabIndex) {
        hideIndicators();
        View indicatorView = getIndicatorView(tabIndex);
        indicatorView.setVisibility(View.VISIBLE);
        indicatorView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        switchTab(tabIndex);
    }
    
    private void hideIndicators() {
        mxIndicator.setVisibility(View.INVISIBLE);
        wdIndicator.setVisibility(View.INVISIBLE);
    }
    
    private View getIndicatorView(int tabIndex) {
        View indicatorView = null;
        switch (tabIndex) {
            case WUDANG:
                indicatorView = wdIndicator;
                break;
            case MINGXI:
                indicatorView = mxIndicator;
                break;
            default:
                break;
        }
        return indicatorView;
    }
    
    /**
     * Posted so that initViews runs on the view's own thread rather than the caller's.
     */
    @Override
    public void onNameChanged(String oldName, String newName) {
        post(refreshTask);
    }
    
    
    @Override
    public void onSidChanged(String oldSid, String newSid) {
        post(refreshTask);
    }
    
    /**
     * Only looks up views, resets listeners and reapplies header sizes; colors are not repainted
     * here.
     */
    private Runnable refreshTask = new Runnable() {
        
        @Override
        public void run() {
            initViews();
        }
    };

    /**
     * Removes the listener that onFinishInflate registered.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        UserInfoManager.INSTANCE.removeUserChangeListener(this);
    }


}
