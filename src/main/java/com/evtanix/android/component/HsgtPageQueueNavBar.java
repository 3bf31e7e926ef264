/*
 * Extends the news navigation bar for one market view by adding a red news point on tab index 2
 * until the user dismisses it, and a tip strip that is visible only in the HK stock context. The
 * dismissal is saved to shared preferences and cached in a field, so it persists across sessions.
 * Visibility changes are applied to the bar and also to a HorizontalScrollView parent, and theme
 * refreshes recolour the tip.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.TabNewsListener;
import unnamed.SharedPrefsHelper;
import unnamed.StockTypeUtil;

public class HsgtPageQueueNavBar extends ZiXunPageQueueNavBar implements TabNewsListener {

    private TextView tipView;

    private LinearLayout tipLayout;

    public HsgtPageQueueNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HsgtPageQueueNavBar(Context context) {
        super(context);
    }

    /**
     * Read from preferences in onFinishInflate; it becomes true once tab 2's point is hidden.
     */
    private boolean tipDismissed = false;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both lookups expect the inflated layout to contain the tip views; onForeground and
        // refreshTheme use them without a null check.
        tipDismissed = SharedPrefsHelper.getBoolean(getContext(), "_sp_hsgt_gmg_sgt_name",
                "_sp_hsgt_gmg_sgt_key", false);
        tipView = (TextView) findViewById(R.id.ggt_tip);
        tipLayout = (LinearLayout) findViewById(R.id.ggt_tip_layout);

    }

    /**
     * A HorizontalScrollView parent is hidden or shown together with the bar.
     */
    @Override
    public void onVisibleChange(boolean visible) {
        if (visible == false) {
            setVisibility(View.GONE);
            if (getParent() instanceof HorizontalScrollView) {
                ((HorizontalScrollView) getParent()).setVisibility(GONE);
            }

        } else {
            setVisibility(View.VISIBLE);

            if (getParent() instanceof HorizontalScrollView) {
                ((HorizontalScrollView) getParent()).setVisibility(VISIBLE);
            }

        }

    }

    /**
     * Only tab 2 reports news, and only until the dismissal flag is set.
     */
    @Override
    public boolean isTabExistsNews(int pageIndex) {
        if (tipDismissed) {
            return false;
        } else {
            return pageIndex == 2;

        }
    }

    @Override
    public boolean needClearTabNews() {
        return true;
    }

    /**
     * Hiding tab 2's point saves the flag and updates the cached copy, so isTabExistsNews returns
     * false at once without reading preferences again.
     */
    @Override
    public void onHideRedPoint(int index) {
        super.onHideRedPoint(index);
        if (index == 2) {
            SharedPrefsHelper.putBoolean(getContext(), "_sp_hsgt_gmg_sgt_name", "_sp_hsgt_gmg_sgt_key", true);
            tipDismissed = true;
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if(StockTypeUtil.isHkStock()){
            tipLayout.setVisibility(VISIBLE);
        }else{
            tipLayout.setVisibility(GONE);
        }

    }

    @Override
    protected void refreshTheme() {
        super.refreshTheme();
        tipLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hsgt_tip_bg_color));
        tipView.setTextColor(ThemeManager.getColor(getContext(), R.color.hsgt_tip_font_color));
    }

}
