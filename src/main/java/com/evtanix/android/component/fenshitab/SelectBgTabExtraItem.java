/*
 * A SelectBgTabItem that also carries a tip image, found by id after inflation. Both background
 * states reload the themed tip drawable and then apply the parent's styling, so the image follows
 * theme changes. Both methods dereference tipImage, so they must not run before onFinishInflate.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

/**
 * 该需求是，需要在tab后面有个小tip。
 */
public class SelectBgTabExtraItem extends SelectBgTabItem {
    private ImageView tipImage;

    public SelectBgTabExtraItem(Context context) {
        super(context);
    }

    public SelectBgTabExtraItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipImage = (ImageView) findViewById(R.id.view_tips_info);
    }

    @Override
    public void setDefaultBg() {
        int id = ThemeUtils.getDrawableRes(getContext(), R.drawable.etf_info_tip);
        tipImage.setImageResource(id);
        super.setDefaultBg();
    }

    @Override
    public void setSelectedBg() {
        int id = ThemeUtils.getDrawableRes(getContext(), R.drawable.etf_info_tip);
        tipImage.setImageResource(id);
        super.setSelectedBg();
    }
}
