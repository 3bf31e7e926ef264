/*
 * Linear layout that paints one divider child with the theme's list-divider color when inflation
 * finishes. A theme switch only shows on the divider when a caller invokes changeBackground.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class ViewSettingLine extends LinearLayout{

    private View settingLine;

    public ViewSettingLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain this child, or the color call on the next line throws.
        settingLine = findViewById(R.id.setting_line_xi);
        settingLine.setBackgroundColor(ThemeManager.getColor(getContext(),R.color.list_divide_color));
    }

    /**
     * Looks the color up again, so a theme change made since inflation takes effect.
     */
    public void changeBackground() {
        settingLine.setBackgroundColor(ThemeManager.getColor(getContext(),R.color.list_divide_color));
    }

}
