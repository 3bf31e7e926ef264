/*
 * Shows a popup panel with a buy view and a sell view, and hands clicks on them to one registered
 * PopupEventListener. onFinishInflate looks up the content layout and both text views, wires the
 * clicks and applies the themed background. It must run before updateView, because updateView
 * works on the content layout found there. updateView then sizes and places that layout from the
 * measurements passed in.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * 分时界面盘口榜盘口面板提示。
 */
public class StockPriceMMPopupView extends RelativeLayout implements View.OnClickListener {
    private TextView buyView, saleView; // “买入”，“卖出”
    private View contentLayout;

    private PopupEventListener eventListener;

    /**
     * “买入”、“卖出”操作事件监听。
     */
    public interface PopupEventListener {
        /**
         * 处理“买入”。
         */
        public void handleBuyEvent();

        /**
         * 处理“卖出”。
         */
        public void handleSellEvent();
    }

    public StockPriceMMPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockPriceMMPopupView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity, so clicks from any other view are ignored. With no
        // listener set, the click is dropped.
        if (view == buyView) {
            if (eventListener != null) {
                eventListener.handleBuyEvent();
            }
        } else if (view == saleView) {
            if (eventListener != null) {
                eventListener.handleSellEvent();
            }
        }
    }

    /**
     * 更新盘口榜面板提示控件。
     */
    public void updateView(int tipbarW, int tableY, int fenshiBottomY,
            int cSectionLeft) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout
                .getLayoutParams();
        // Height keeps a 72:212 ratio to the width. Multiplying before dividing stops the integer
        // division from truncating early: a tipbarW of 424 gives 424*72/212 = 144.
        params.height = tipbarW * 72 / 212;
        params.width = tipbarW;
        params.leftMargin = cSectionLeft;
        // The panel's bottom edge lines up with fenshiBottomY, and the whole panel then moves down
        // by the contentview_fudong_height dimension.
        params.topMargin = fenshiBottomY - params.height
                + getResources().getDimensionPixelSize(R.dimen.contentview_fudong_height);
        contentLayout.setLayoutParams(params);
        // The background is set again on each update, so a theme switch made after inflation shows
        // the matching drawable.
        contentLayout.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.stock_price_mmdl_popupbg));
    }

    /**
     * 添加盘口榜控件点击提交监听。
     */
    public void setStockPriceMMPopupEventListener(PopupEventListener listener) {
        eventListener = listener;
    }

    /**
     * 移除盘口榜控件点击提交监听。
     */
    public void removeStockPriceMMPopupEventListener() {
        eventListener = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentLayout = findViewById(R.id.content_layout);
        buyView = (TextView) findViewById(R.id.buy_view);
        saleView = (TextView) findViewById(R.id.sale_view);
        saleView.setOnClickListener(this);
        buyView.setOnClickListener(this);
        setPopupBackground();
    }

    /**
     * 黑白版换肤后背景区分
     */
    private void setPopupBackground() {
        contentLayout.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.stock_price_mmdl_popupbg));
    }
}
