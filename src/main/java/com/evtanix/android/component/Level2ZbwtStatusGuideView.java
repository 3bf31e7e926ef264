/*
 * Lays out the pause-refresh guide overlay shown in a popup: a top spacer pushes the tip down to
 * the panel's position, and the tip text is colored from the theme on attach.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * description:Level2逐笔委托暂停刷新引导视图
 */
public class Level2ZbwtStatusGuideView extends LinearLayout {

    private TextView tipsView;

    private View topView;

    public Level2ZbwtStatusGuideView(Context context) {
        super(context);
    }

    public Level2ZbwtStatusGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2ZbwtStatusGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipsView = findViewById(R.id.zbwt_guide_tips);
        topView = findViewById(R.id.zbwt_guide_top_view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int textColor = ThemeManager.getColor(getContext(), R.color.white_FFFFFE);
        tipsView.setTextColor(textColor);
    }

    /**
     * Needs onFinishInflate to have found topView; passing the changed params back through
     * setLayoutParams requests a new layout, which changing the height field alone does not.
     */
    public void initViews(int height) {
        topView.getLayoutParams().height = height;
        topView.setLayoutParams(topView.getLayoutParams());
    }
}
