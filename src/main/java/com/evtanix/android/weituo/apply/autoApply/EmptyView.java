/*
 * An empty-state panel made of an icon and a message. The child views are bound after inflation,
 * setShowText replaces the message and initTheme applies the themed background, image and text
 * color. Both public methods use those bound fields, so they need an instance inflated from a
 * layout that contains both ids.
 */
package com.evtanix.android.weituo.apply.autoApply;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

/**
 * 自动申购
 * 空页面
 */
public class EmptyView extends LinearLayout {
    private ImageView iconView;
    private TextView emptyText;

    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_empty);
        emptyText = (TextView) findViewById(R.id.tv_empty);
    }

    public void setShowText(String msg) {
        emptyText.setText(msg);
    }

    public void initTheme() {
        // Resources are resolved through ThemeUtils, so calling initTheme again after a theme
        // change refreshes the look.
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        iconView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.empty_img));
        emptyText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
    }
}
