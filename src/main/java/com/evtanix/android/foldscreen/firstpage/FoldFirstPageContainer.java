/*
 * Fold-screen first page container that hides the shared title bar, pads its content below the
 * status bar, hosts the nav header itself, and forwards its container foreground and background
 * events to ComponentLifecycleHelper.
 */
package com.evtanix.android.foldscreen.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.android.component.firstpage.tab.FirstPageContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentLifecycleHelper;
import unnamed.ScreenUtils;
import unnamed.ThemeUtils;
import unnamed.TitleStruct;

public class FoldFirstPageContainer extends FirstPageContainer {

    public FoldFirstPageContainer(Context context) {
        super(context);
    }

    public FoldFirstPageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 顶部留出状态栏高度
        setPadding(
                0,
                ScreenUtils.getStatusBarHeight(getContext(), MiddlewareProxy.getCurrentActivity()),
                0,
                0
        );
        // The nav header spans the full width at the title bar height.
        addView(
                navHeaderBar,
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.titlebar_height))
        );
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Created once with visibility off, so the standard title is not shown for this page.
        if (titleStruct == null) {
            titleStruct = new TitleStruct();
            titleStruct.setVisible(false);
        }
        return titleStruct;
    }

    @Override
    public void onComponentContainerForeground() {
        super.onComponentContainerForeground();
        // The themed background is resolved again on every return to the foreground, so a theme
        // changed in the meantime takes effect.
        ComponentLifecycleHelper.onForeground();
        setBackgroundResource(
                ThemeUtils.getDrawableRes(getContext(), R.drawable.status_bg)
        );
    }

    @Override
    public void onComponentContainerBackground() {
        super.onComponentContainerBackground();
        ComponentLifecycleHelper.onBackground();
    }
}
