/*
 * Bold, vertically centered section title that can show a small red bar on the left and any
 * drawable on the right. showLeftRect and setRightDrawable only record the choice, and initTheme
 * applies it and sets the text color.
 */
package com.evtanix.android.component.yidong.dpbidyd;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

public class DpBidAreaTitle extends TextView {

    private boolean leftRectVisible = false;
    private ShapeDrawable leftRect;
    private Drawable rightDrawable;

    public DpBidAreaTitle(Context context) {
        super(context);
    }

    public DpBidAreaTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DpBidAreaTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setGravity(Gravity.CENTER_VERTICAL);

        // leftRect is built only here, so a view created in code without inflation has none.
        leftRect = new ShapeDrawable(new RectShape());
        leftRect.setIntrinsicHeight(getResources().getDimensionPixelSize(R.dimen.dp_14));
        leftRect.setIntrinsicWidth(getResources().getDimensionPixelSize(R.dimen.dp_2));

        TextPaint tp = getPaint();
        if (tp != null) {
            tp.setFakeBoldText(true);
        }

        setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp_8));
    }


    public void showLeftRect(boolean show) {
        leftRectVisible = show;
    }

    public void setRightDrawable(Drawable drawable) {
        rightDrawable = drawable;
    }

    public void initTheme() {
        // When neither option is set, the compound drawables are left as they were rather than
        // cleared; the text color is reset on every call.
        if (leftRectVisible || rightDrawable != null) {
            leftRect.getPaint().setColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
            setCompoundDrawablesWithIntrinsicBounds(leftRectVisible ? leftRect : null, null, rightDrawable, null);
        }
        setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
    }
}
