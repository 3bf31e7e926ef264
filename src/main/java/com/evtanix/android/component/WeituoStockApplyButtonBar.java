/*
 * Extends the price button bar with a badge, added at layout time for action 1 when
 * AutoApplyStockManager reports a pending notice. Selecting flag 2664 or 2883 while the badge
 * exists clears the notice and hides the badge; every selection still goes on to the parent's
 * handling.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.AutoApplyStockManager;
import unnamed.ScreenUtils;

public class WeituoStockApplyButtonBar extends GGPriceButtonBar {
    private TextView zhongqianView;
    /**
     * Set once the badge is added and never reset here, so each later selection of those flags
     * clears the notice again.
     */
    private boolean hasZhongqian = false;
    
    public WeituoStockApplyButtonBar(Context context) {
        super(context);
    }

    public WeituoStockApplyButtonBar(Context context, AttributeSet a) {
        super(context, a);
    }

    @Override
    public void onButtonLayoutCreated(RelativeLayout parent, int action, int rows, int cols) {
        if (action == 1 && AutoApplyStockManager.getInstance().hasZhongqianNotice(false)) {
            hasZhongqian = true;
            zhongqianView = new TextView(getContext());
            zhongqianView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.apply_zhongqian_bg));
            zhongqianView.setText(R.string.weituo_apply_has_zhongqian);
            zhongqianView.setTextColor(getResources().getColor(R.color.white));
            zhongqianView.setGravity(Gravity.CENTER_HORIZONTAL);
            zhongqianView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.weituo_font_size_smallest_ex1));
            zhongqianView.setTag("0000001");
            int width = getContext().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_36);
            int height = getContext().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_14);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The right margin is a tenth of the screen width: 108 px on a 1080 px screen.
            lp.rightMargin = ScreenUtils.getScreenWidth(HexinApplication.getInstance()) / 10;
            lp.topMargin = 2;
            parent.addView(zhongqianView, lp);
        }
    }
    
    @Override
    public boolean isSelectionHandled(int action, int flag) {
        if ((flag == 2664 || flag == 2883) && hasZhongqian) {
            AutoApplyStockManager.getInstance().setZhongqianNotice(false);
            if (zhongqianView != null) {
                zhongqianView.setVisibility(View.INVISIBLE);
            }
        }
        return super.isSelectionHandled(action, flag);
    }
}
