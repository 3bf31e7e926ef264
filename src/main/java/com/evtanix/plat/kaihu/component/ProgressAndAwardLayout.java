/*
 * A card with progress and award entries; the progress entry opens the history record screen and
 * logs a stat event. init inflates the layout and sends clicks on both entries to onClick.
 */
package com.evtanix.plat.kaihu.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.kaihu.activity.HistoryRecordActi;

import unnamed.ActivityUtils;
import com.evtanix.plat.monitrade.R;
import unnamed.StatUtil;

public class ProgressAndAwardLayout extends BaseComp implements View.OnClickListener {
    public ProgressAndAwardLayout(Context context) {
        super(context);
    }

    public void init() {
        View.inflate(getContext(), R.layout.kaihu_sdk_recommend, this);
        findViewById(R.id.sdk_progress_layout).setOnClickListener(this);
        findViewById(R.id.sdk_award_layout).setOnClickListener(this);
        underView = findViewById(R.id.sdk_comp_recommend_under_view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sdk_progress_layout) {
            // ActivityUtils starts the record screen with this view's context, and the stat event
            // is logged after it.
            ActivityUtils.startActivity(this.getContext(), HistoryRecordActi.class);
            StatUtil.onEventProgress(this.getContext(), "");
        }
    }

    public ProgressAndAwardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
