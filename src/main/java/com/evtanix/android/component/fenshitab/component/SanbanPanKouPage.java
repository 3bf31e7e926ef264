/*
 * Ticker-detail page that, once inflated, looks up two titles, a detail table and an industry
 * component by id, sets the two title strings, and applies the theme. initTheme paints the
 * background and asks each title and the industry component to re-theme, while the table is only
 * invalidated so it redraws.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.component.fenshitab.view.HangQingInfoTableView;
import com.evtanix.android.component.fenshitab.view.PanKouTitle;
import com.evtanix.plat.monitrade.R;

import unnamed.ThemeHost;
import unnamed.ThemeUtils;

public class SanbanPanKouPage extends LinearLayout implements ThemeHost {

    private HangQingInfoTableView detailTable;
    private PanKouIndustryComponent industryComponent;
    private PanKouTitle pankouTitle;
    private PanKouTitle industryTitle;

    public SanbanPanKouPage(Context context) {
        super(context);
    }

    public SanbanPanKouPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pankouTitle = (PanKouTitle) findViewById(R.id.fenshi_pankou_gg_title2);
        industryTitle = (PanKouTitle) findViewById(R.id.fenshi_pankou_gg_title3);
        detailTable = (HangQingInfoTableView) findViewById(R.id.fenshi_hangqing_detail_layout);
        industryComponent = (PanKouIndustryComponent) findViewById(R.id.fenshi_pankou_gg_suoshubankuai);
        // The lookups must come first, because setTitles and initTheme dereference these fields.
        setTitles();
        initTheme();
    }

    private void setTitles() {
        pankouTitle.setTitle(getResources().getString(R.string.fenshi_pankou_title_pankou));
        industryTitle.setTitle(getResources().getString(R.string.fenshi_pankou_title_suoshubankuai));
    }

    /**
     * Depends on onFinishInflate having assigned all four fields; before that, these calls would
     * hit null references.
     */
    @Override
    public void initTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        pankouTitle.initTheme();
        industryTitle.initTheme();
        detailTable.invalidate();
        industryComponent.initTheme();
    }
}
