/*
 * Builds the dxjl page as a vertical stack: a 230dp view-pager layer, a themed divider, a tab bar,
 * and an inflated list container holding a capsule selector, a buy area and a DXJLMainList. Only
 * the attribute constructor builds these children, and onFinishInflate then looks up the
 * container's views, so the other constructors leave the view references null. Tab clicks and
 * capsule changes recompute which parts are visible, send statistics and forward the choice to the
 * list. Stock changes reported by the list flow into the pager layer. onForeground and
 * onBackground attach and detach the tab listener and pass the lifecycle call on to both children.
 */
package com.evtanix.android.component.dxjl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtanix.android.component.fenshitab.component.DxjlCapsuleSelector;
import com.evtanix.android.component.fenshitab.component.FenshiDXJLComponent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.TitleBarViewFactory;
import unnamed.DxjlItem;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;
import unnamed.DxjlSettings;
import unnamed.ResourceManager;

public class DXJLMain extends LinearLayout implements DXJLMainList.StockChangeListener, DXJLTab.OnTabClickListener,PageLifecycle,ComponentContainerListener {

    /**
     * updateTabVisibility and shouldShowBuy compare tab.selectedTab with the raw values 0, 1 and 3
     * rather than with these constants.
     */
    public static final int INDEX_BAR_ALL = 0;//全部
    public static final int INDEX_BAR_SELFCODE = 1;//自选股
    public static final int INDEX_BAR_BANKUAI = 2;//板块
    public static final int INDEX_BAR_KECHUANGBAN = 3;//科创板

    /**
     * Stays null until parseRuntimeParam gets a stock with a non-empty code or the list reports a
     * change; the settings click passes it to statistics even when it is null.
     */
    EQBasicStockInfo stockInfo;//股票信息


    View divider;//分割线
    DXJLViewPagerLayer viewPagerLayer;//viewPage
    DXJLTab tab;//顶部tab
    private DxjlCapsuleSelector capsuleSelector;//胶囊选择器
    private TextView dbwtTipsText;//底部文本提示框
    private View selectorDivider;//选择器分割线
    private TextView buyText;//买入文本
    private TextView buyButton;//跳转买入按钮
    private RelativeLayout buyContainer;//买入区域容器
    private View buyDivider;//买入分割线

    DXJLMainList mainList;//数据列表布局
    private RelativeLayout container;//数据列表外层容器

    public DXJLMain(Context paramContext, AttributeSet paramAttributeSet,
                    int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    public DXJLMain(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        setOrientation(VERTICAL);

        //viewPage标签
        viewPagerLayer = new DXJLViewPagerLayer(paramContext);
        // FrameLayout params are given to this LinearLayout; the width and 230dp height are still
        // applied.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, HexinApplication.getInstance().getResources()
                .getDimensionPixelOffset(R.dimen.dp_230));
        addView(viewPagerLayer, lp);

        //分割线
        divider = new View(getContext());
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,
                HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_10));
        divider.setBackgroundColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.systemsetting_background));
        addView(divider, lp2);

        //tab标签
        tab = new DXJLTab(getContext());
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_39));
        addView(tab, lp3);

        //listview外层容器
        container = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.page_dxjl_list_container, null);
        // Added last, so the list area sits below the pager, divider and tab bar.
        addView(container, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }


    public DXJLMain(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // Starts on the first tab (index 0) whenever the view is inflated.
        tab.setSelect(0);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Clearing the listener keeps tab clicks from reaching this page while it is in the
        // background; onForeground attaches it again.
        tab.setOnTabClickListener(null);
        viewPagerLayer.onBackground();
        mainList.onBackground();
        MiddlewareProxy.requestFlush(false);
    }

    @Override
    public void onForeground() {
        tab.setOnTabClickListener(this);
        viewPagerLayer.onForeground();
        mainList.onForeground();
        MiddlewareProxy.requestFlush(false);
        applyTheme();
        // Visibility is recomputed on each return because the buy-hidden setting may have changed
        // while the page was away.
        updateTabVisibility();
    }

    void applyTheme() {
        divider.setBackgroundColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.systemsetting_background));
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.systemsetting_background));
        tab.initTheme();
        applyBuyAreaTheme();
    }

    @Override
    public void onRemove() {
        // The listener is detached before removal so the list no longer calls onChange on this
        // page.
        mainList.setOnStockChangeListener(null);
        mainList.onRemove();
        viewPagerLayer.onRemove();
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
        if (param != null) {
            // Value type 1 carries the tab index in extra "TAB", a DxjlItem in extra "Model", and
            // the stock as its value.
            if (param.getValueType() == 1) {
                // The extra goes through String.valueOf, so it may be an Integer or a String; a
                // missing extra becomes the text "null" and parseInt then throws
                // NumberFormatException.
                String tabIndex = String.valueOf(param.getExtraValue("TAB"));
                DxjlItem anoItem = (DxjlItem) param.getExtraValue("Model");

                mainList.selectedItem = anoItem;

                tab.setSelect(Integer.parseInt(tabIndex));
                mainList.setCurrentBarType(Integer.parseInt(tabIndex));

                EQBasicStockInfo info = (EQBasicStockInfo) param.getValue();
                // A stock with an empty code is ignored, and the current stock and pager stay as
                // they were.
                if (info != null && !TextUtils.isEmpty(info.mStockCode)) {
                    stockInfo = info;
                    viewPagerLayer.setStockInfo(stockInfo);
                }
            } else if (param.getValueType() == 22) {
                // Value type 22 holds only an Integer tab index; any other value, and any other
                // value type, is ignored.
                if (param.getValue() instanceof Integer) {
                    int tabIndex = (Integer) param.getValue();
                    tab.setSelect(tabIndex);
                    mainList.setCurrentBarType(tabIndex);
                }
            }
        }
    }


    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        title.setMiddleView(TitleBarViewFactory.createTitleView(getContext(), getResources().getString(R.string.fenshi_pankou_dxjl)));

        // The settings icon is 24dp square with a 16dp right margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_24), getResources()
                .getDimensionPixelSize(R.dimen.dp_24));
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);

        ImageView rightImg2 = new ImageView(getContext());
        rightImg2.setLayoutParams(params);
        rightImg2.setId(R.id.title_bar_img);
        rightImg2.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.setting_dxjl_main));

        title.setRightView(rightImg2);

        rightImg2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click statistic is skipped for temporary users, but the settings page opens
                // in every case.
                if (!MiddlewareProxy.isUserInfoTemp()) {
                    StatisticsUtil.sendClickStatWithStock(1,
                            "set", true, null,
                            stockInfo,
                            new StatParam(String.valueOf(2942)));
                }
                FenshiDXJLComponent.gotoDxjlSettingPage();
            }
        });
        return title;
    }


    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }


    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }


    @Override
    public void onChange(EQBasicStockInfo ainfo) {
        stockInfo = ainfo;
        // The pager gets the new stock and then onForeground so it reloads for that stock,
        // followed by a flush request.
        viewPagerLayer.setStockInfo(ainfo);
        viewPagerLayer.onForeground();
        MiddlewareProxy.requestFlush(false);
    }

    private void initViews() {
        capsuleSelector = container.findViewById(R.id.dxjl_selector);
        // Selector changes go through onSelectorChanged so visibility, statistics, the tab's
        // capsule string and the list all update together.
        capsuleSelector.setSelectChangedListener(new DxjlCapsuleSelector.SelectChangedListener() {
            @Override
            public void onSelectChanged(int firstPos, int secondPos) {
                DXJLMain.this.onSelectorChanged(firstPos, secondPos);
            }
        });
        dbwtTipsText = container.findViewById(R.id.dxjl_dbwt_tips);
        selectorDivider = container.findViewById(R.id.selector_divider);
        buyText = container.findViewById(R.id.dxjl_buy_text);
        buyButton = container.findViewById(R.id.dxjl_buy_btn);
        buyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBuyPage();
            }
        });
        buyContainer = container.findViewById(R.id.dxjl_buy_container);
        buyDivider = container.findViewById(R.id.dxjl_buy_divider);
        mainList = (DXJLMainList) container.findViewById(R.id.dxjl_view);
        // initView runs before the listener is set, so stock changes only reach onChange once the
        // list is initialised.
        mainList.initView();
        mainList.setOnStockChangeListener(this);
    }

    @Override
    public void onTabClick(int index) {
        // Visibility is read from tab.selectedTab, so it relies on the tab already holding the new
        // index when it calls back, before the click is passed to the list.
        updateTabVisibility();
        mainList.onTabClick(index);
    }

    private void onSelectorChanged(int firstIndex, int secondIndex) {
        // The buy area depends on the capsule index, so it is refreshed before the statistic is
        // sent and before the list reloads.
        updateBuyVisibility();
        reportSelection(firstIndex, secondIndex);
        tab.setCapsuleCbasStr(mainList.getCapsuleCbasStr(secondIndex));
        mainList.onCapsuleSelectChanged(firstIndex, secondIndex);
    }

    private void reportSelection(int firstIndex, int secondIndex) {
        StringBuilder builder = new StringBuilder();
        String tabName = DXJLTab.getTabName(tab.selectedTab);
        // The statistic key is the tab name, or "all" when that name is empty, followed by the
        // capsule strings for both positions; an empty tab name with capsule strings A and B gives
        // "allAB".
        builder.append(TextUtils.isEmpty(tabName) ? "all" : tabName)
                .append(mainList.getCapsuleCbasStr(firstIndex))
                .append(mainList.getCapsuleCbasStr(secondIndex));

        StatisticsUtil.sendPageStat(1, builder.toString(), null);
    }


    private void updateTabVisibility() {
        int index;
        // A negative selectedTab, meaning no selection yet, counts as tab 0.
        if (tab.selectedTab < 0) {
            index = 0;
        } else {
            index = tab.selectedTab;
        }
        // 全部、自选股、科创板tab显示胶囊选择器
        boolean visible = index == 0 || index == 1 || index == 3;
        capsuleSelector.setVisibility(visible ? VISIBLE : GONE);
        selectorDivider.setVisibility(visible ? VISIBLE : GONE);
        // Hiding the selector can also hide the buy area, since shouldShowBuy checks the same tab
        // rule.
        updateBuyVisibility();
    }

    private void applyBuyAreaTheme() {
        int lineColor = ThemeManager.getColor(getContext(), R.color.gray_F5F5F5);
        int titleBg = ThemeManager.getColor(getContext(), R.color.item_background);
        container.setBackgroundColor(titleBg);
        capsuleSelector.changeTheme();
        dbwtTipsText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        dbwtTipsText.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.systemsetting_background));
        selectorDivider.setBackgroundColor(lineColor);
        buyDivider.setBackgroundColor(lineColor);
        buyText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        buyButton.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        // The drawable resource is looked up for the current theme first, then loaded, so the
        // button border follows theme changes.
        int res = ThemeManager.getDrawableRes(getContext(), R.drawable.border_red_2width_4corner);
        Drawable drawable = ContextCompat.getDrawable(getContext(), res);
        buyButton.setBackground(drawable);
    }

    private void updateBuyVisibility() {
        // The tips text shares the buy container's visibility, and the user setting can hide both
        // even when the tab and capsule allow them.
        boolean visible = shouldShowBuy() && !DxjlSettings.isBuyHidden();
        buyContainer.setVisibility(visible ? VISIBLE : GONE);
        dbwtTipsText.setVisibility(visible ? VISIBLE : GONE);
    }

    private boolean shouldShowBuy() {
        int index;
        if (tab.selectedTab < 0) {
            index = 0;
        } else {
            index = tab.selectedTab;
        }

        // Both conditions must hold; for example, tab 3 with capsule index 1 shows the buy area,
        // while tab 3 with capsule 0, or tab 2 with any capsule, does not.
        return (index == 0 || index == 1 || index == 3)
                && capsuleSelector.getCurrentIndex() == 1;
    }

    private void gotoBuyPage() {
        StringBuilder builder = new StringBuilder();
        String tabName = DXJLTab.getTabName(tab.selectedTab);
        // For example, an empty tab name with capsule string X gives the click key "allX.buy".
        builder.append(TextUtils.isEmpty(tabName) ? "all" : tabName)
                .append(mainList.getCapsuleCbasStr(capsuleSelector.getCurrentIndex()))
                .append(".").append("buy");

        StatParam paramEntity = new StatParam(String.valueOf(2804), null, "buy_all_207_dbwt");
        StatisticsUtil.sendClickStat(1, builder.toString(), true, null, paramEntity);

        String moduleName = getResources().getString(R.string.dxjl_level2_title);
        // The page id passed here is 2804, the same value sent in the click statistic above.
        UrlUtils.openWebPage(ResourceManager.getInstance().getString(R.string.dxjl_dbwt_buy_url), moduleName, 2804);
    }
}
