/*
 * The right-hand panel of the time-share view, which picks which control to show for the current
 * stock's market: the buy/sell GG button, the yidang button or the cjmx view. It also drives a
 * fold button that hides the panel for futures and futures-option markets. The stock comes in
 * through RuntimeParamView, a child implementing the page lifecycle. Its parseRuntimeParam stores
 * the stock, then selects the buttons, binds the fold button and refreshes the panel's visibility,
 * in that order. The fold state is kept in shared preferences, so it carries over to the next
 * stock, and a listener is told on each user toggle.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import unnamed.MarketUtils;
import unnamed.PageLifecycle;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;

/**
 * 
 * GG 买卖盘button
 */
public class FenshiPriceGGRight extends FrameLayout {

    private View yidangButton;

    private View cjmxView;// 成交明细
    private View ggPriceButton; // 分时gg买卖盘

    /**
     * Null until a param whose value is an EQBasicStockInfo arrives; a param with any other value
     * keeps the previous stock.
     */
    private EQBasicStockInfo stockInfo = null;
    /**
     * Looked up in the parent layout, not in this view; it stays null when the parent is not a
     * RelativeLayout or has no view with that id.
     */
    private ImageView expandFoldImage;

    private VisibilityListener visibilityListener;

    public FenshiPriceGGRight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FenshiPriceGGRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiPriceGGRight(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        yidangButton = findViewById(R.id.page_gg_price_button_yidang);

        cjmxView = findViewById(R.id.page_qh_gg_price_yidang_cjmx);
        ggPriceButton = findViewById(R.id.page_gg_price_button);

        // This child carries the PageLifecycle callbacks, and its parseRuntimeParam is what feeds
        // stockInfo into this panel.
        addView(new RuntimeParamView(getContext()));
    }

    private void updateButtonVisibility() {

        // Defaults come first: the buy/sell button shows, the others hide and the panel is
        // visible. The market checks below then override them in sequence, so a later match wins;
        // for a yidang market the yidang button shows and the buy/sell button hides.
        if (cjmxView != null) {
            cjmxView.setVisibility(GONE);
        }
        yidangButton.setVisibility(GONE);
        ggPriceButton.setVisibility(View.VISIBLE); // 买卖盘
        setMingxiVisible(true);
        setVisibility(View.VISIBLE);

        if (stockInfo != null && stockInfo.mMarket != null) {
            boolean isSpecialL = MarketUtils.isFuturesMarket(stockInfo.mMarket);
            boolean isSuspen = MarketUtils.isSuspendedMarket(stockInfo.mMarket);
            boolean isSpecialM = MarketUtils.isFuturesOptionMarket(stockInfo.mMarket);
            boolean isFlagE = MarketUtils.isYidangMarket(stockInfo.mMarket);
            if (isSpecialM || isSpecialL) { // 成交明细
                ggPriceButton.setVisibility(View.GONE);
                setMingxiVisible(false);
                if (cjmxView != null) {
                    cjmxView.setVisibility(View.VISIBLE);
                }
            }
            // A suspended market hides the whole panel, though refreshVisibility, which runs
            // afterwards, also sets the panel's visibility.
            if (isSuspen) {
                ggPriceButton.setVisibility(View.GONE);
                setMingxiVisible(false);
                setVisibility(View.GONE);
            }
            if (isFlagE) {
                yidangButton.setVisibility(View.VISIBLE);
                ggPriceButton.setVisibility(View.GONE);
                setMingxiVisible(false);
            }
        }
    }
    /**
     * Applies only when the button is a GGBasePageButton; any other view is left unchanged.
     */
    private void setMingxiVisible(boolean visible) {
        if (ggPriceButton instanceof GGBasePageButton) {
            ((GGBasePageButton)ggPriceButton).setMingxiVisible(visible);
        }
    }

    class RuntimeParamView extends View implements PageLifecycle {

        public RuntimeParamView(Context context) {
            super(context);
        }

        public void parseRuntimeParam(EQParam param) {
            if (param != null) {
                Object mParam = param.getValue();
                if (mParam instanceof EQBasicStockInfo) {
                    stockInfo = (EQBasicStockInfo) mParam;
                }
            }
            // The order matters: binding sets expandFoldImage, which refreshVisibility needs, and
            // refreshVisibility may override the panel visibility just chosen. It also runs when
            // param is null, using the previous stock.
            updateButtonVisibility();
            bindExpandFoldButton();
            refreshVisibility();
        }

        public void onRemove() {

        }

        public void onBackground() {

        }

        public void onForeground() {

        }

        public void onPageFinishInflate() {

        }

        public void lock() {

        }

        public void unlock() {

        }

        public void onActivity() {

        }
    }

    /**
     * 绑定分时折叠按钮的点击事件
     */
    private void bindExpandFoldButton() {
        if (getParent() instanceof RelativeLayout) {
            expandFoldImage = (ImageView) ((RelativeLayout) getParent()).findViewById(R.id.fenshi_expand_fold);
            if (expandFoldImage != null) {
                expandFoldImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleExpandFold();
                    }
                });
            }
        }
    }

    /**
     * 收起展开分时图表
     */
    private void toggleExpandFold() {
        // The new state is derived from the current visibility and saved under the same keys that
        // refreshVisibility reads.
        boolean show = false;
        if (getVisibility() == View.VISIBLE) {
            StatisticsUtil.sendClickEvent("maimai.close", true);// 收起
            // Stops any animation on the panel before it is hidden.
            clearAnimation();
            setVisibility(GONE);
            show = false;
        } else {
            StatisticsUtil.sendClickEvent("maimai.open", true);// 展开
            setVisibility(View.VISIBLE);
            show = true;
        }
        if (visibilityListener != null) {
            visibilityListener.onFenShiPriceVisibilityChange();
        }
        setExpandFoldBtnImg(show);
        SharedPrefsHelper.saveBoolean("sp_name_qh_fenshi_graph_fold","sp_key_qh_fenshi_graph_fold", show);
    }

    private boolean isSpecialMarket(String mStockMarket) {
        boolean isSpecialL = MarketUtils.isFuturesMarket(mStockMarket);
        boolean isSpecialM = MarketUtils.isFuturesOptionMarket(mStockMarket);
        // True for futures or futures-option markets, the only ones that show the fold button.
        return isSpecialL || isSpecialM ? true : false;
    }
    
    private boolean isSuspendedMarket(String mStockMarket) {
        boolean isSuspended = MarketUtils.isSuspendedMarket(mStockMarket);
        return isSuspended ? true : false;
    }

    /**
     * 设置分时折叠按钮图标
     * 
     * @param show
     */
    private void setExpandFoldBtnImg(boolean show) {
        // Assumes expandFoldImage is non-null; its callers reach this only after the image was
        // found, through its click listener or past the null check in refreshVisibility.
        if (show) {
            expandFoldImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_graph_expand));
        } else {
            expandFoldImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_graph_fold));
        }
    }

    /**
     * 按需刷新分时折叠按钮（是否显示）和分时图表（收起展开）
     */
    private void refreshVisibility() {
        // Without the image or a stock there is nothing to decide, so the panel keeps whatever
        // updateButtonVisibility set.
        if (expandFoldImage == null || stockInfo == null) {
            return;
        }
        if (isSpecialMarket(stockInfo.mMarket)) {
            expandFoldImage.setVisibility(View.VISIBLE);
            // Defaults to true, so the panel shows expanded until the user folds it once.
            boolean show = SharedPrefsHelper.getBoolean("sp_name_qh_fenshi_graph_fold", "sp_key_qh_fenshi_graph_fold", true);
            if (show) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
            setExpandFoldBtnImg(show);
        } else {
            expandFoldImage.setVisibility(View.GONE);
            // Other markets ignore the saved fold state and show the panel unless the market is
            // suspended.
            if(isSuspendedMarket(stockInfo.mMarket)){
                setVisibility(View.GONE);
            }else{
                setVisibility(View.VISIBLE);
            }
        }
    }
    
    public interface VisibilityListener {
        public void onFenShiPriceVisibilityChange();
    }
    
    /**
     * Holds a single listener: a new one replaces the old, and null stops notifications.
     */
    public void setFenShiPriceOpenListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }
}
