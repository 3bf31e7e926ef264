/*
 * A tab browser layout that, while in the foreground, shows a search button on the enclosing
 * FenshiFrameLayout and handles that button's clicks. The frame is located once through the root
 * view's fenshiScroll view and its parent, then cached. onBackground hides the button and removes
 * the click listener.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.fenshitab.FenshiOutScrollView;
import com.evtanix.plat.monitrade.R;

public class GonggaoTabCommonBrowserLayout extends BaseTabCommonBrowserLayout {

    private FenshiFrameLayout fenshiFrameLayout;

    public GonggaoTabCommonBrowserLayout(Context context) {
        super(context);
    }

    public GonggaoTabCommonBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // The lookup repeats on each foreground until a FenshiOutScrollView whose parent is a
        // FenshiFrameLayout is found.
        if (fenshiFrameLayout == null) {
            View fsv = getRootView().findViewById(R.id.fenshiScroll);
            if (fsv instanceof FenshiOutScrollView) {
                FenshiOutScrollView scrollView = (FenshiOutScrollView) fsv;
                if (scrollView.getParent() instanceof FenshiFrameLayout) {
                    fenshiFrameLayout = (FenshiFrameLayout) scrollView.getParent();
                }
            }
        }
        if (fenshiFrameLayout != null) {
            fenshiFrameLayout.initCustomButton(true, R.drawable.fenshi_tab_search);
            fenshiFrameLayout.showCustomButton(true);
            fenshiFrameLayout.setCustomBtnClickListener(this);
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (fenshiFrameLayout != null) {
            fenshiFrameLayout.showCustomButton(false);
            fenshiFrameLayout.setCustomBtnClickListener(null);
        }
    }

    @Override
    public String buildClickCBAS() {
        // Click statistics id for this tab, "fenshi_gonggao.float".
        return "fenshi_gonggao" + ".float";
    }

}
