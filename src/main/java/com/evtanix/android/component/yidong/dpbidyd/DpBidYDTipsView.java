/*
 * Static tips panel made of three title and body pairs. Once inflation finishes, the three titles
 * are drawn in synthetic bold through their Paint. initTheme then gives all six text views one
 * shared theme colour.
 */
package com.evtanix.android.component.yidong.dpbidyd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

/**
 * 大盘竞价 温馨提示 控件
 */
public class DpBidYDTipsView extends LinearLayout {
    private TextView briefTitleView;
    private TextView briefView;
    private TextView timeTitleView;
    private TextView timeView;
    private TextView techTitleView;
    private TextView techView;

    public DpBidYDTipsView(Context context) {
        super(context);
    }

    public DpBidYDTipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DpBidYDTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        briefTitleView = findViewById(R.id.dby_tips_brief_title);
        // Fake bold is set on the Paint, so the bold look comes from stroking the text rather than
        // from a bold typeface.
        briefTitleView.getPaint().setFakeBoldText(true);
        briefView = findViewById(R.id.dby_tips_brief);

        timeTitleView = findViewById(R.id.dby_tips_time_title);
        timeTitleView.getPaint().setFakeBoldText(true);
        timeView = findViewById(R.id.dby_tips_time);

        techTitleView = findViewById(R.id.dby_tips_tech_title);
        techTitleView.getPaint().setFakeBoldText(true);
        techView = findViewById(R.id.dby_tips_tech);
    }

    public void initTheme() {
        // The colour is resolved once and applied to titles and bodies alike, so the panel has a
        // single text colour in every theme.
        int textColor = ThemeUtils.getColor(getContext(), R.color.gray_323232);
        briefTitleView.setTextColor(textColor);
        briefView.setTextColor(textColor);
        timeTitleView.setTextColor(textColor);
        timeView.setTextColor(textColor);
        techTitleView.setTextColor(textColor);
        techView.setTextColor(textColor);
    }

}
