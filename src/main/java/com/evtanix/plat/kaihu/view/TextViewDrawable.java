/*
 * A TextView that, once measured with more than one line, moves its left and right compound
 * drawables up to sit by the first line instead of the text's vertical middle.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class TextViewDrawable extends TextView {

    private boolean adjustDrawableBounds = true;

    public TextViewDrawable(Context context) {
        super(context);
    }

    public TextViewDrawable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewDrawable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // position is the compound drawable index: 0 for left, 2 for right
    private void setDrawableBounds(Drawable drawable, int distance) {
        int numberOfLines = getLayout().getLineCount();

        // Single-line text and missing drawables keep their current bounds.
        if (drawable != null && numberOfLines > 1) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            int left = 0;
            int right = 0;
            int top = 0;
            int bottom = 0;

            int lineHeight = getLineHeight();

            switch (distance) {
                // Case 0 has no statements and falls into case 2, so both sides get the same
                // bounds.
                case 0:

                case 2:
                    right = width;
                    // Shifts up by half the text height less half a line, e.g. 3 lines of 40 px
                    // give top -60 + 20 = -40.
                    top = -(numberOfLines * lineHeight) / 2 + (lineHeight / 2) ;
                    bottom = top + height;
                    break;
            }
            drawable.setBounds(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs after super.onMeasure so getLayout has a layout to count lines from.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (adjustDrawableBounds) {
            Drawable[] drawables = getCompoundDrawables();
            setDrawableBounds(drawables[0],0);
            setDrawableBounds(drawables[2],2);
        }

    }
}
