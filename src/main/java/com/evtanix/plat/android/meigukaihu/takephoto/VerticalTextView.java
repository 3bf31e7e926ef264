/*
 * TextView turned on its side: it lays out text with width and height swapped and rotates the
 * canvas when drawing. Bottom vertical gravity selects counterclockwise rotation and switches
 * gravity to top; any other gravity rotates clockwise.
 */
package com.evtanix.plat.android.meigukaihu.takephoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class VerticalTextView extends TextView {
    final boolean rotateClockwise;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int gravity = getGravity();

        if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            // 下方向
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            rotateClockwise = false;
        }
        else {
            // 默认向上的方向
            rotateClockwise = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as if the text ran horizontally in the swapped space, then swaps the result
        // back for the parent.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Keeps the internal frame unrotated. For example, a 40x300 slot from the parent becomes a
        // 300x40 frame, which draw turns back into the slot.
        return super.setFrame(l, t, l + (b - t), t + (r - l));
    }

    @Override
    public void draw(Canvas canvas) {
        if (rotateClockwise) {
            canvas.translate(getHeight(), 0);
            canvas.rotate(90);
        }
        else {
            canvas.translate(0, getWidth());
            canvas.rotate(-90);
        }

        // REPLACE resets the clip to the view's bounds in the rotated coordinates.
        canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);
        super.draw(canvas);
    }
}
