/*
 * A tab item whose look never changes with selection: both background methods reapply the same
 * white background, dark title text and red left line. The title and left line are found by id
 * after inflation and themed right away. Red tips and new-tip dots are ignored, and the name is
 * read from and written to the title view.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

public class SingleTabItem extends BaseTabItem {

    private TextView titleView;
    private View leftLine;

    public SingleTabItem(Context context) {
        super(context);
    }

    public SingleTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.tv_tab_text);
        leftLine = findViewById(R.id.view_left);
        // initTheme dereferences both views looked up above, so it must run after them.
        initTheme();
    }

    public void initTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        titleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        leftLine.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
    }

    @Override
    public void setDefaultBg() {
        initTheme();
    }

    @Override
    public void setSelectedBg() {
        initTheme();
    }

    @Override
    public void showRedTip(boolean show) {
    }

    @Override
    public void setTabName(String text) {
        // Unlike SelectBgTabItem, a null name is passed straight to setText instead of being
        // ignored.
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    @Override
    public String getTabName() {
        if (titleView == null) {
            return null;
        }
        return titleView.getText().toString();
    }

    @Override
    public void showNewTip(boolean showRedDot) {
    }

    @Override
    public TextView getTextView() {
        return titleView;
    }
}
