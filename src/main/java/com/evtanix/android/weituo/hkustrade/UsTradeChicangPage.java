/*
 * Builds the US-stock holdings screen from a personal capital panel and a holdings stock list.
 * After inflation it finds both child views, gives the list the page's scroll view, resets the
 * runtime holdings flag and applies theme colors. Each time the page comes to the foreground it
 * relabels and shows or hides buttons on the shared price button bar and starts listening for
 * theme changes. On removal it stops listening and clears the shared page data. The title bar's
 * refresh area makes both panels request fresh data and hands each of them the refresh icon.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.evtanix.android.component.UsGGPriceButtonBar;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.NetworkUtils;
import unnamed.TitleStruct;
import unnamed.BottomBarHost;
import unnamed.TradeWidgetManager;
import unnamed.AccountTypeUtil;
import unnamed.A50CodeList;
import unnamed.TitleStructBuilder;
import unnamed.PageDataManager;
import unnamed.RuntimeDataManager;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsUtil;

/**
 * 美股持仓主界面
 *
 */
public class UsTradeChicangPage extends WeiTuoActionbarFrame implements BottomBarHost, ThemeChangeListener {
    private HkUsTradeChicangPersonalCapital personalCapital;//个人资金 持仓 涨跌
    private UsTradeChicangStockList stockList;//持仓列表

    public UsTradeChicangPage(Context context) {
        super(context);
    }

    public UsTradeChicangPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the layout is inflated, because the child views looked up by id only exist
        // from this point.
        ensureSupportedAccount();
    }

    /**
     * 初始化视图并应用主题
     */
    private void ensureSupportedAccount() {
        personalCapital = (HkUsTradeChicangPersonalCapital) findViewById(R.id.chicang_personal_capital);
        stockList = (UsTradeChicangStockList) findViewById(R.id.chicang_stock_list);
        final ScrollView mScrollView = (ScrollView) findViewById(R.id.ustrade_scroll);
        // The scroll view is optional in the layout, so it is passed to the stock list only when
        // it is found.
        if (mScrollView != null) {
            stockList.setmScrollView(mScrollView);
        }
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setChicangFlag(false);
        }
        // Gives the initial colors; notifyThemeChanged calls the same method again on later theme
        // switches.
        applyTheme();
    }

    /**
     * 改撤单
     */
    private void updateButtonBar() {
        // For each button, sets the cancel label from the broker id and then decides visibility.
        // For example, with 4 buttons, id "90005" and shouldShowLastButton true, buttons 0 to 2
        // are hidden and button 3 is shown. With any other id, all four are hidden.
        UsGGPriceButtonBar bar = TradeWidgetManager.getInstance().getPriceButtonBar();
        if (bar != null) {
            int childCount = bar.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // The swap goes in both directions, so the label follows the current broker id
                // whichever text the bar last held.
                if (A50CodeList.supportsModifyOrder(getCurrentQsId())) {
                    if (TextUtils.equals("撤单", bar.getButtonText(i))) {
                        bar.setButtonText(i, "改撤单");
                    }
                } else {
                    if (TextUtils.equals("改撤单", bar.getButtonText(i))) {
                        bar.setButtonText(i, "撤单");
                    }
                }
                if ("90005".equals(getCurrentQsId())) {
                    if (TradeWidgetManager.getInstance().shouldShowLastButton() && i == childCount - 1) {
                        bar.show(i);
                    } else {
                        bar.hide(i);
                    }
                } else {
                    bar.hide(i);
                }
            }
        }
    }

    /**
     * 应用主题
     */
    private void applyTheme() {
        // Needs both child views from ensureSupportedAccount, so it must not run before those
        // lookups.
        personalCapital.initTheme();
        stockList.initTheme();
        setBackgroundColor(ThemeManager.getColor(getContext(),R.color.global_bg));
    }

    @Override
    public void onComponentContainerForeground() {
        super.onComponentContainerForeground();
        updateButtonBar();
        // Registered on foreground and unregistered in onComponentContainerRemove, which keeps
        // each add paired with a remove.
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void onComponentContainerRemove() {
        ThemeManager.removeThemeChangeListener(this);
        PageDataManager.getInstance().clear();
    }

    @Override
    public void notifyThemeChanged() {
        //应用主题
        applyTheme();
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStructBuilder titleStructBuilder = new TitleStructBuilder();
        TitleStruct titleStruct = titleStructBuilder.build(getContext());
        // The refresh area and icon are looked up by fixed ids inside the title's right view.
        final RelativeLayout refreshArea = ((RelativeLayout) titleStruct.getRightView().findViewById(3000));
        // The listener reads refreshIcon and refreshAnimation when clicked, so assigning them
        // below, after registration, still sets them before any click.
        refreshArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsUtil.record(new Object[]{String.format("shuaxin.%s", AccountTypeUtil.getAccountTypeTag())});
                // 重新设置刷新按钮的动画
                refreshIcon.clearAnimation();
                // The spin starts only when the network is available, but both panels still
                // request data either way.
                if (NetworkUtils.isNetworkAvailable()) {
                    refreshIcon.startAnimation(refreshAnimation);
                }
                if (personalCapital != null) {
                    personalCapital.setRefreshBtn(refreshIcon);
                    personalCapital.requestCurrentPageData();
                }
                if (stockList != null) {
                    stockList.setRefreshBtn(refreshIcon);
                    stockList.requestByRefresh();
                }
            }
        });
        refreshIcon = (ImageView) titleStruct.getRightView().findViewById(3001);
        refreshAnimation = titleStructBuilder.createRefreshAnimation();
        return titleStruct;
    }

    @Override
    public String onComponentCreateCbasId(String cbasId) {
        // In simulated trading the given id is replaced with a fixed one; otherwise it is returned
        // unchanged.
        if (AccountTypeUtil.isSimulatedTrade()) {
            return "monijiaoyi_gmgu_chicang";
        }
        return cbasId;
    }
}
