/*
 * A bottom tab item that inflates its layout into itself and shows a name, a selection indicator
 * and an arrow logo. The arrow's direction reflects whether the item's sub-items are open. init
 * looks up the three child views, sets the logo's height, then calls updateTextColors, which
 * applies theme colours and calls updateArrowIcon to load both arrow drawables. Subclasses
 * override updateArrowIcon to change which arrow means open. Because that call happens during
 * construction, arrowDrawableIds are filled before setSubItemOpenStatus can be used.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.DimenUtil;
import unnamed.ThemeUtils;

/**
 * 新横版的底部TAB 的 item
 *
 */
public class UnitiveCurveBottomBarItemView extends RelativeLayout {

    protected ImageView logoView;

    protected TextView nameView;

    protected TextView indicatorView;

    /**
     * Index 0 is shown when sub-items are open and index 1 when they are closed; both are 0 until
     * updateArrowIcon runs.
     */
    protected int[] arrowDrawableIds = { 0, 0 };

    protected boolean subItemOpen = false;

    public UnitiveCurveBottomBarItemView(Context context) {
        super(context);
        init();
    }

    public UnitiveCurveBottomBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UnitiveCurveBottomBarItemView(Context context, AttributeSet attrs, int flag) {
        super(context, attrs, flag);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.land_bottombar_item, this);
        logoView = (ImageView) findViewById(R.id.iv_logo);
		ViewGroup.LayoutParams params = logoView.getLayoutParams();
		// The height is written into the existing layout params object in place.
		int logoSize = DimenUtil.instance.getDimen(R.dimen.land_curve_bottombar_item_logo_size);
		params.height = logoSize;
        nameView = (TextView) findViewById(R.id.tv_name);
        indicatorView = (TextView) findViewById(R.id.tv_indicator);
        // Must run after the lookups above, because it touches nameView, indicatorView and
        // logoView.
        updateTextColors();
    }

    protected void updateTextColors() {
        int tabTextcolor = ThemeUtils.getColor(getContext(), R.color.land_curve_tab_text_color);
        int highLightColor = ThemeUtils.getColor(getContext(), R.color.land_curve_hightlight_text_color);
        nameView.setTextColor(tabTextcolor);
        indicatorView.setTextColor(highLightColor);
        updateArrowIcon();
    }

    protected void updateArrowIcon() {
        arrowDrawableIds[0] = ThemeUtils.getDrawableRes(getContext(), R.drawable.land_curve_page_arrow_down);
        arrowDrawableIds[1] = ThemeUtils.getDrawableRes(getContext(), R.drawable.land_curve_page_arrow_up);
        if (subItemOpen) {
            logoView.setImageResource(arrowDrawableIds[0]);
        } else {
            logoView.setImageResource(arrowDrawableIds[1]);
        }
    }

    /**
     * 是否显示已點開了
     *
     * @param open_status
     */
    public void setSubItemOpenStatus(boolean open_status) {
        subItemOpen = open_status;
        // Uses the cached ids, so a theme change shows only after updateArrowIcon runs again.
        if (subItemOpen) {
            logoView.setImageResource(arrowDrawableIds[0]);
        } else {
            logoView.setImageResource(arrowDrawableIds[1]);
        }
    }

    public void setItemName(String name) {
        nameView.setText(name);
    }

    public void setIvLogoVisiable(int visi) {
        logoView.setVisibility(visi);
    }

    public void setItemSelectStatus(boolean isSelected) {
        if (isSelected) {
            // Unselected items use INVISIBLE rather than GONE, so the indicator keeps its space
            // and the layout does not shift.
            indicatorView.setVisibility(View.VISIBLE);
            nameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.land_curve_hightlight_text_color));
        } else {
            indicatorView.setVisibility(View.INVISIBLE);
            nameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        }
    }

}
