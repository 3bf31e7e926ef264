/*
 * Lockable button that keeps its text and compound drawables centered as a group by turning the
 * free space into padding on every layout. Whenever the lock state changes, it tints its drawables
 * with the text colors. The offsets computed in onLayout are stored so setBackgroundResource can
 * restore them after a background resets the padding.
 */
package com.evtanix.plat.kaihu.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import unnamed.DrawableUtils;

public class CenterLockableButton extends LockableButton {

    private int offsetX;
    private int offsetY;

    public CenterLockableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyLockState(boolean locked) {
        // Only an actual change of state retints, so repeated calls with the same value do no
        // work. Drawables are tinted after super.applyLockState runs, so they take on whatever
        // text colors it leaves.
        if (this.locked != locked) {
            super.applyLockState(locked);
            Drawable[] drawables = getCompoundDrawables();
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    drawables[i] = DrawableUtils.tint(drawables[i], getTextColors());
                }
            }
            // getCompoundDrawables returns the slots in the order left, top, right, bottom, so the
            // tinted copies are set back in that order at their intrinsic sizes.
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left1 = drawables[0];
        Drawable top1 = drawables[1];
        Drawable right1 = drawables[2];
        Drawable bottom1 = drawables[3];

        String text = getText().toString();
        // Measures the text as a single line. Line count is only taken into account for the
        // vertical offset.
        float width = getPaint().measureText(text, 0, text.length());

        double height = getLineHeight() * getLineCount();
        int iconWidth = 0;
        int iconHeight = 0;
        // iconWidth sums the widths of the side icons, and iconHeight sums one drawable padding
        // for each side icon present.
        if (left1 != null) {
            iconWidth += left1.getIntrinsicWidth();
            iconHeight += getCompoundDrawablePadding();
        }
        if (right1 != null) {
            iconWidth += right1.getIntrinsicWidth();
            iconHeight += getCompoundDrawablePadding();
        }
        // Half the leftover width goes to each side. For example, a 300 px button with 100 px of
        // text, one 40 px left icon and 10 px padding gets (300 - 150) / 2 = 75 px. Content wider
        // than the button gives a negative offset.
        offsetX = (int) (getWidth() - (iconWidth + width + iconHeight)) / 2;

        iconWidth = 0;
        iconHeight = 0;
        if (top1 != null) {
            iconWidth += top1.getIntrinsicHeight();
            iconHeight += getCompoundDrawablePadding();
        }
        if (bottom1 != null) {
            iconWidth += bottom1.getIntrinsicHeight();
            iconHeight += getCompoundDrawablePadding();
        }
        // Same centering done vertically: line height times line count, plus the top and bottom
        // icon heights and one padding for each of those icons.
        offsetY = (int) (getHeight() - (float) (iconWidth + height + iconHeight)) / 2;

        setPadding(offsetX, offsetY, offsetX, offsetY);
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // A background drawable can bring its own padding, so the stored offsets are applied again
        // to keep the content centered.
        setPadding(offsetX, offsetY, offsetX, offsetY);
    }
}
