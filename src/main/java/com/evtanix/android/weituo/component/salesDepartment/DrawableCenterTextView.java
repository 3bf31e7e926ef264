/*
 * Draws a compound drawable on the left or right side together with the text as one block centered
 * horizontally, by shifting the canvas before the normal draw. Vertical centering is fixed in the
 * constructor. Horizontal centering is computed in onDraw from the text width, the drawable
 * padding and the drawable width.
 */
package com.evtanix.android.weituo.component.salesDepartment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;

import com.evtanix.android.view.ShapeTextView;

public class DrawableCenterTextView extends ShapeTextView {
    public DrawableCenterTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 获取相应位置的drawable(0,1,2,3代表左上右下)
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawableLeft = drawables[0];
        Drawable drawableRight = drawables[2];
        // Only the left and right drawables count, and the left one wins when both are set.
        // Example: text 60 wide, padding 10 and a left drawable 30 wide give width 100, so in a
        // 200-wide view the canvas moves right by 50.
        if (drawableLeft != null || drawableRight != null) {
            //获取text的宽度
            float textWidth = getPaint().measureText(getText().toString());
            //设置组成drawable和text的宽度，并设置空白
            float width = textWidth + getCompoundDrawablePadding();
            if (drawableLeft != null) {
                width += drawableLeft.getIntrinsicWidth();
            } else {
                width += drawableRight.getIntrinsicWidth();
                // Right padding of the spare space keeps the text off the right drawable.
                // Example: width 200, content 120 gives padding 80.
                setPadding(0, 0, (int) (getWidth() - width), 0);
            }
            // 在绘制的时候移动画布位置(此时功能类似Gravity的center)
            canvas.translate((getWidth() - width) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
