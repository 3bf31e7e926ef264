/*
 * Hosts the trade detail screen: a custom title bar, a left paged list component, a right
 * per-trade detail component, a refresh button and an optional first-use tip. onFinishInflate
 * binds the views and links the left component to the right one, so row clicks on the left drive
 * requests on the right. Foreground, background and remove calls and runtime parameters are
 * forwarded to the title bar, left component and right component in that order. The refresh button
 * reloads the left list from page 1.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.PageLifecycle;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.TipGuide;
import unnamed.TitleStruct;

public class Level2TradeDetailPage extends RelativeLayout implements PageLifecycle, ComponentContainerListener, View.OnClickListener{

    private EQBasicStockInfo stockInfo;
    private Level2TradeDetailTitlebar titleBar;
    private Level2TradeDetailComponent leftComponent;
    private Level2TradeZhuBiDetailComponent rightComponent;
    private View centerDivider;
    /**
     * Created only when shouldShowTip allows it, so each use checks for null.
     */
    private TipGuide guide;

    private ImageView refreshButton;

    public Level2TradeDetailPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Level2TradeDetailPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The title bar is inflated without a parent and handed out through getTitleStruct.
        inflateTitleBar();
    }

    public Level2TradeDetailPage(Context context) {
        super(context);
        inflateTitleBar();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        if (shouldShowTip()) {
            guide = new TipGuide(this);
        }
    }

    private boolean shouldShowTip() {
        // The tip shows while the stored value, read with default argument 0, is at most 1.
        int value = SharedPrefsHelper.getInt("_sp_selfcode_tip", "leve2_zhubimingxi_tip ", 0);
        return value  <= 1;
    }

    private void bindViews() {
        centerDivider = findViewById(R.id.center_divider);
        leftComponent = (Level2TradeDetailComponent)findViewById(R.id.left_layout);
        rightComponent = (Level2TradeZhuBiDetailComponent)findViewById(R.id.right_layout);
        // The left component skips detail requests while its linked component is null, so this
        // link is what makes row clicks reach the right side.
        leftComponent.setLevel2TradeZhuBiDetailComponent(rightComponent);
        refreshButton = (ImageView)findViewById(R.id.refresh_btn);
        refreshButton.setOnClickListener(this);
    }

    private void inflateTitleBar() {
        titleBar = (Level2TradeDetailTitlebar)LayoutInflater.from(getContext())
                .inflate(R.layout.view_fenshi_tradedetail_titlebar, null);
    }

    private void applyTheme() {
        // Theme colors are re-read on every container foreground, so a theme change applies when
        // the page returns.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        centerDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        refreshButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.lgt_bottom_refresh));
    }

    @Override
    public TitleStruct getTitleStruct() {
        final TitleStruct ts = new TitleStruct();
        ts.setTitleView(titleBar);
        return ts;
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
        applyTheme();
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String theCommand) {
        return 0;
    }

    @Override
    public void onBackground() {
        titleBar.onBackground();
        leftComponent.onBackground();
        rightComponent.onBackground();
        if (guide != null) {
            guide.dismiss();
        }
    }

    @Override
    public void onForeground() {
        titleBar.onForeground();
        leftComponent.onForeground();
        rightComponent.onForeground();
        if (guide != null) {
            guide.show();
        }
    }

    @Override
    public void onRemove() {
        titleBar.onRemove();
        leftComponent.onRemove();
        rightComponent.onRemove();
        if (guide != null) {
            guide.release();
        }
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
        // Only value type 1 is cast to stock info, and a null value leaves the previous stock in
        // place. The param is passed on to all three children either way.
        if (eqParam != null && eqParam.getValueType() == 1) {
            EQBasicStockInfo eqBasicStockInfo = (EQBasicStockInfo) eqParam.getValue();
            if (null != eqBasicStockInfo) {
                stockInfo = eqBasicStockInfo;
            }
        }
        titleBar.parseRuntimeParam(eqParam);
        leftComponent.parseRuntimeParam(eqParam);
        rightComponent.parseRuntimeParam(eqParam);
    }

    @Override
    public void onClick(View v) {
        if (null != leftComponent) {
            // Reloads the left list from its first page and records the refresh click with the
            // current stock.
            leftComponent.refreshData();
            StatisticsUtil.recordClick(1, "refresh", this.stockInfo);
        }
    }
}
