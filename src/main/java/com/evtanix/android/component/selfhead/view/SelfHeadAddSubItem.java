/*
 * A variant of the add row that also shows a small grey dot. It looks up the dot view after the
 * base views, and it paints the dot each time setContent runs.
 */
package com.evtanix.android.component.selfhead.view;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

public class SelfHeadAddSubItem extends SelfHeadAddItem{
    private View pointView;

    public SelfHeadAddSubItem(Context context) {
        super(context);
    }

    public SelfHeadAddSubItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfHeadAddSubItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void bindViews() {
        // The base lookup runs first, so the inherited fields are set before the dot view is
        // found.
        super.bindViews();
        pointView = findViewById(R.id.sha_item_point);
    }

    @Override
    public void setContent(String title, String subTitle, boolean isExist, boolean showDivider) {
        super.setContent(title, subTitle, isExist, showDivider);
        // Each call builds a new drawable. Equal 6dp width and height make the oval a circle.
        OvalShape point = new OvalShape();
        ShapeDrawable pointBg = new ShapeDrawable(point);
        pointBg.setIntrinsicHeight(getResources().getDimensionPixelSize(R.dimen.dp_6));
        pointBg.setIntrinsicWidth(getResources().getDimensionPixelSize(R.dimen.dp_6));
        pointBg.getPaint().setColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        pointView.setBackground(pointBg);
    }
}
