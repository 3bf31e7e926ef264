/*
 * Entry grid for the fold-screen first page that lays its entries out in a 10-column grid and
 * paints its container with a rounded shadow drawable, plus two plain background strips in theme
 * colors.
 */
package com.evtanix.android.foldscreen.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.evtanix.android.component.firstpage.entry.views.EntryGridLayout;
import com.evtanix.plat.monitrade.R;

import unnamed.RoundShadowDrawable;
import unnamed.ThemeUtils;

public class FoldEntryGridLayout extends EntryGridLayout {
    private View bottomBg;
    private View middleBg;
    private RoundShadowDrawable containerBackground;

    public FoldEntryGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoldEntryGridLayout(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        // Looked up before the base runs, so both views are already set if the base's
        // onFinishInflate leads to updateBackground, which uses them.
        bottomBg = findViewById(R.id.entry_grid_bottom_bg);
        middleBg = findViewById(R.id.entry_grid_middle_bg);
        super.onFinishInflate();
    }

    @Override
    public void updateBackground() {
        // The drawable is created and attached once; later calls only recolor it with the current
        // theme.
        if (containerBackground == null) {
            View container = findViewById(R.id.app_rc_container);
            containerBackground = new RoundShadowDrawable(container, getResources().getDimensionPixelOffset(R.dimen.dp_3));
            container.setBackground(containerBackground);
        }
        containerBackground.setColors(
                ThemeUtils.getColor(getContext(), R.color.shadow),
                ThemeUtils.getColor(getContext(), R.color.first_page_foreground_color)
        );
        middleBg.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.first_page_foreground_color));
        bottomBg.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.first_page_background_color));
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        // A new manager with 10 spans is created on every call.
        return new GridLayoutManager(getContext(), 10);
    }

    @Override
    public void notifyThemeChanged() {
        super.notifyThemeChanged();
    }
}
