/*
 * Navigation bar for the market page. It marks tab 0 and tab 3 as having news until each marker
 * has been hidden once, and stores each hidden flag in shared preferences, read back at inflate.
 * It also switches a ZiXunToolBar to the market theme, paints the scroller white, and hides or
 * shows a parent HorizontalScrollView together with itself.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.NavBarTabListener;
import unnamed.SharedPrefsUtil;

public class HangQingPageQueueNavBar extends ZiXunPageQueueNavBar    implements NavBarTabListener{

    /**
     * Preference file and key that record that tab 0's red dot has been hidden.
     */
    private static final String SHARED_KEY_HANGQING_HIDE_REDDOT_NAVIBAR = "hangqing_hide_reddot_navibar";

    private static final String SHARED_NAME_HANGQING= "_sp_hexin_hangqing";
    private boolean hideRedDot = false;
    private boolean hideNewsTab = false;
    public HangQingPageQueueNavBar(Context context) {
        super(context);
    }

    public HangQingPageQueueNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both flags are read once at inflate and default to false, so both markers show until
        // they are hidden.
        hideRedDot = SharedPrefsUtil.getBoolean(getContext(), SHARED_NAME_HANGQING, SHARED_KEY_HANGQING_HIDE_REDDOT_NAVIBAR , false);

        hideNewsTab = SharedPrefsUtil.getBoolean(getContext(), "_sp_hsgt_gmg_hangqing_name", "_sp_hsgt_gmg_hangqing_key" , false);
        //ZiXunToolBar should adapt theme of HangQing
        if (toolBar instanceof ZiXunToolBar) {
            ((ZiXunToolBar) toolBar).setIsHangqing(true);
        }
    }

    @Override
    protected void refreshTheme() {
        toolBar.changeTheme();
        if (viewScroller != null) {
            viewScroller.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        }
    }

    @Override
    public void onVisibleChange(boolean visible) {
        // Visibility is applied to the parent too when it is a HorizontalScrollView, so no empty
        // scroller is left showing.
        if (!visible) {
            setVisibility(GONE);
            if (getParent() instanceof HorizontalScrollView) {
                ((HorizontalScrollView) getParent()).setVisibility(GONE);
            }
        } else {
            setVisibility(VISIBLE);
            if (getParent() instanceof HorizontalScrollView) {
                ((HorizontalScrollView) getParent()).setVisibility(VISIBLE);
            }
        }
    }


    @Override
    public boolean isTabExistsNews(int index) {
        boolean result = false;
        // Tab 0 reports news while its dot is not hidden, and tab 3 while its news tab is not
        // hidden; every other index reports none.
        if (!hideRedDot && index == 0) {
            result = true;
        }
        if (!hideNewsTab && index == 3 ) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean needClearTabNews() {
        // Always true.
        return true;
    }


    @Override
    public void onHideRedPoint(int index) {
        super.onHideRedPoint(index);
        // The flag is saved to preferences and then set in memory, so isTabExistsNews stops
        // reporting the tab immediately and after a restart.
        if (index == 0) {
            SharedPrefsUtil.putBoolean(getContext(), SHARED_NAME_HANGQING, SHARED_KEY_HANGQING_HIDE_REDDOT_NAVIBAR, true);
            hideRedDot = true;
        }
        if (index == 3) {
            SharedPrefsUtil.putBoolean(getContext(), "_sp_hsgt_gmg_hangqing_name", "_sp_hsgt_gmg_hangqing_key", true);
            hideNewsTab = true;
        }
    }
}
