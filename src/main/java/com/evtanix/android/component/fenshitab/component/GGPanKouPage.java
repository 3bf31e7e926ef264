/*
 * Builds an info page from a table view, a titled section, an industry section and a teaching
 * entrance. After inflation it looks up its children, fills the titles and teach links, and
 * applies theme colors; initTheme applies them again to every child.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.component.fenshitab.view.FenshiTeachEntrance;
import com.evtanix.android.component.fenshitab.view.HangQingInfoTableView;
import com.evtanix.android.component.fenshitab.view.PanKouTitle;
import com.evtanix.plat.monitrade.R;

import unnamed.ThemeHost;
import unnamed.ThemeUtils;

public class GGPanKouPage extends LinearLayout implements ThemeHost {

    private HangQingInfoTableView infoTable;

    private PanKouTitle pankouTitle;
    private PanKouIndustryComponent industryComponent;
    private PanKouTitle industryTitle;
    private FenshiTeachEntrance teachEntrance;

    public GGPanKouPage(Context context) {
        super(context);
    }

    public GGPanKouPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        pankouTitle = findViewById(R.id.fenshi_pankou_gg_title2);
        industryTitle = findViewById(R.id.fenshi_pankou_gg_title3);

        infoTable = (HangQingInfoTableView) findViewById(R.id.fenshi_hangqing_detail_layout);

        industryComponent = findViewById(R.id.fenshi_pankou_gg_suoshubankuai);

        teachEntrance = findViewById(R.id.fenshi_teach_entrance_layout);
        // Must run after the lookups above, because it uses the title and entrance fields;
        // initTheme follows for the same reason.
        setupTitles();

        initTheme();
    }

    private void setupTitles() {
        pankouTitle.setTitle(getResources().getString(R.string.fenshi_pankou_title_pankou));
        industryTitle.setTitle(getResources().getString(R.string.fenshi_pankou_title_suoshubankuai));

        // The teaching entrance for index 0 is shown only when shouldShowIndexTeachEntrance(0)
        // allows it, and is removed from layout otherwise.
        if (FenshiTeachEntrance.shouldShowIndexTeachEntrance(0)) {//显示引导页
            teachEntrance.setVisibility(VISIBLE);
            teachEntrance.setFenshiTeachIndex(0);
        } else {
            teachEntrance.setVisibility(GONE);
        }
        // Each title gets its own teach URL resource, statistics key and id string.
        pankouTitle.setTeachImgShowAndEvents(getContext().getString(R.string.fenshi_pankou_pankou_teach_url),
                "fenshi_pankou.pk.des", false, "605873673");
        industryTitle.setTeachImgShowAndEvents(getContext().getString(R.string.fenshi_pankou_suoshubankuai_teach_url),
                "fenshi_pankou.ssbk.des", false, "605873715");
    }

    /**
     * Each child applies its own theme; the table is only invalidated, so it redraws with the
     * current colors.
     */
    @Override
    public void initTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        pankouTitle.initTheme();
        industryTitle.initTheme();
        infoTable.invalidate();
        industryComponent.initTheme();
        teachEntrance.initTheme();
    }


}
