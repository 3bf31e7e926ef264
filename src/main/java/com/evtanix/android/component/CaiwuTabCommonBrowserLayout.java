/*
 * A browser tab layout that, while in the foreground, shows a custom button with the
 * fenshi_tab_search drawable on the enclosing FenshiFrameLayout and registers itself as the
 * button's click listener. In the background it hides the button and clears the listener.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.fenshitab.FenshiOutScrollView;
import com.evtanix.plat.monitrade.R;

public class CaiwuTabCommonBrowserLayout extends BaseTabCommonBrowserLayout {

    public CaiwuTabCommonBrowserLayout(Context context) {
        super(context);
    }

    public CaiwuTabCommonBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Found once through the root view and cached. It stays null until the lookup succeeds, so
     * initFrame retries on each foreground.
     */
    private FenshiFrameLayout fenshiFrame;

    @Override
    public void onForeground() {
        super.onForeground();
        initFrame();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (fenshiFrame != null) {
            fenshiFrame.showCustomButton(false);
            fenshiFrame.setCustomBtnClickListener(null);
        }
    }

    /**
     * The frame is taken as the parent of the view with id fenshiScroll, and only when that view
     * is a FenshiOutScrollView whose parent is a FenshiFrameLayout.
     */
    private void initFrame() {
        if (fenshiFrame == null) {
            View view = getRootView().findViewById(R.id.fenshiScroll);
            if (view instanceof FenshiOutScrollView) {
                FenshiOutScrollView fenshiScrollView = (FenshiOutScrollView) view;
                if (fenshiScrollView.getParent() instanceof FenshiFrameLayout) {
                    fenshiFrame = (FenshiFrameLayout) fenshiScrollView.getParent();
                }
            }
        }
        if (fenshiFrame != null) {
            fenshiFrame.initCustomButton(true, R.drawable.fenshi_tab_search);
            fenshiFrame.showCustomButton(true);
            fenshiFrame.setCustomBtnClickListener(this);
        }
    }

    @Override
    public String buildClickCBAS() {
        return "fenshi_caiwu.float";
    }
}
