/*
 * A relative layout with four separate border views, looked up by id after inflation and coloured
 * together by setBgStyle. In landscape, when the land_curve_wdmx_margin_bottom dimension is zero,
 * the bottom border is made invisible, so it keeps its space but draws nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

/**
 * 带边线的布局
 *
 */
public class BorderContainer extends RelativeLayout {

    private View leftBorder;

    private View rightBorder;

    private View bottomBorder;

    private View topBorder;

    public BorderContainer(Context context) {
        super(context);
    }

    public BorderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain all four border ids, because setBgStyle and the landscape check
        // use these views directly.
        leftBorder = findViewById(R.id.left_border);
        rightBorder = findViewById(R.id.right_border);
        bottomBorder = findViewById(R.id.bottom_border);
        topBorder = findViewById(R.id.top_border);

        //横屏且底部无margin时，不显示底边线
        if (HexinUtils.isLandscape()) {
            int landCurveBottomMargin = getResources().getDimensionPixelSize(R.dimen.land_curve_wdmx_margin_bottom);
            if (landCurveBottomMargin == 0) {
                bottomBorder.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * 设置边线颜色
     */
    public void setBgStyle() {
        // One theme colour for all four sides, read again on each call.
        int color = ThemeManager.getColor(getContext(), R.color.gray_EEEEEE);
        leftBorder.setBackgroundColor(color);
        rightBorder.setBackgroundColor(color);
        bottomBorder.setBackgroundColor(color);
        topBorder.setBackgroundColor(color);
    }

}
