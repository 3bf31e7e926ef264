/*
 * Holds a single title view, sets its text once after inflation, and applies the themed background
 * and title theme both then and on every initTheme call.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.component.fenshitab.view.PanKouTitle;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ThemeHost;

public class GGQiQuanPanKouPage extends LinearLayout implements ThemeHost {

    private PanKouTitle pankouTitle;

    public GGQiQuanPanKouPage(Context context) {
        super(context);
    }

    public GGQiQuanPanKouPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GGQiQuanPanKouPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        pankouTitle = (PanKouTitle) findViewById(R.id.fenshi_pankou_gg_title1);
        // The title must be found before setupTitle and initTheme run, since both use it.
        setupTitle();

        initTheme();
    }

    private void setupTitle() {
        pankouTitle.setTitle(getResources().getString(R.string.fenshi_pankou_title_pankou));
    }

    @Override
    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        pankouTitle.initTheme();
    }
}
