/*
 * Groups a moving buy/sell panel, a three-column title row and a trade-detail list into one
 * container. The child references are looked up once inflation finishes, and small-font sizing is
 * applied at that point. Theme colors and the parent's border are applied each time the view is
 * attached to a window. Visibility changes are passed down to the three parts, and callers reach
 * the list through getCurrentCJMXView.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.DisplayConfig;

public class QhFenshiYDMMCJMXView extends LinearLayout {

    private TextView timeView, priceView, volumeView; // 头部分时间、成交价、成交量控件
    private StockCJMX cjmxView;// 成交明细控件
    private QhStockYDMM yidangView;// 移动买卖控件
    private LinearLayout titleLayout; // 整个头部分layout

    public QhFenshiYDMMCJMXView(Context context) {
        super(context);
    }

    public QhFenshiYDMMCJMXView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QhFenshiYDMMCJMXView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        yidangView = ((QhStockYDMM) findViewById(R.id.page_qh_price_yidang_view));
        titleLayout = (LinearLayout) findViewById(R.id.qh_cjmx_list_title);
        // The header text views are searched inside titleLayout. That id must exist in the layout,
        // or these lookups throw NullPointerException.
        timeView = (TextView) titleLayout
                .findViewById(R.id.qh_cjmx_time);
        priceView = (TextView) titleLayout
                .findViewById(R.id.qh_cjmx_price);
        volumeView = (TextView) titleLayout
                .findViewById(R.id.qh_cjmx_shou);
        cjmxView = (StockCJMX) findViewById(R.id.qh_cjmx_list_view);
        // Text size is set once here. Theme colors wait for onAttachedToWindow, when getParent can
        // be inspected.
        applyTextSize();
    }

    /**
     * 应用主题
     */
    private void applyTheme() {
        this.titleLayout.setBackgroundColor(getThemeColor(R.color.gray_EBEBEB));
        int color = getThemeColor(R.color.gray_666666);
        timeView.setTextColor(color);
        priceView.setTextColor(color);
        volumeView.setTextColor(color);
        // 边框
        ViewParent parent = this.getParent();
        // The border drawable is set on the parent only when the parent is a FenshiPriceGGRight;
        // any other parent gets no border.
        if (parent instanceof FenshiPriceGGRight) {
            FenshiPriceGGRight price = ((FenshiPriceGGRight) parent);
            int id = ThemeManager.getDrawableRes(this.getContext(),
                    R.drawable.fenshi_qh_price_right_view_border);
            Drawable d = getResources().getDrawable(id);
            price.setForeground(d);
        }
    }

    /**
     * 根据不同标展示不同的字体标准
     */
    private void applyTextSize() {
        // Without the small-font flag, the header keeps the text sizes from its layout.
        if (DisplayConfig.useSmallFont) {
            int textSize = getResources().getDimensionPixelOffset(
                    R.dimen.view_ps_ten);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            volumeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyTheme();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // These fields are null until onFinishInflate runs, hence the checks. After that, each
        // child follows this view's visibility.
        if (yidangView != null) {
            yidangView.setVisibility(visibility);
        }
        if (titleLayout != null) {
            titleLayout.setVisibility(visibility);
        }
        if (cjmxView != null) {
            cjmxView.setVisibility(visibility);
        }
    }
    
    /**
     * @return 当前的成交明细控件
     */
    public StockCJMX getCurrentCJMXView() {
        // Returns null when the list is missing or not VISIBLE, and INVISIBLE counts as not
        // visible, so callers must handle null.
        return cjmxView != null && cjmxView.getVisibility() == View.VISIBLE ? cjmxView
                : null;
    }

    private int getThemeColor(int color) {
        return ThemeManager.getColor(getContext(), color);
    }
}
