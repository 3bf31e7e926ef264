package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text with a small red dot that marks something new: at its top right corner, or at the middle
 * of its right side when drawMid is set. The dot shows only while its visibility is View.VISIBLE.
 */
public class RedTipTextView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int redTipVisibility = View.GONE;
    private boolean drawMid;

    public RedTipTextView(Context context) {
        this(context, null);
    }

    public RedTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xE9, 0x30, 0x30));
    }

    public void setRedTipVisibility(int visibility) {
        if (redTipVisibility != visibility) {
            redTipVisibility = visibility;
            invalidate();
        }
    }

    public void setDrawMid(boolean drawMid) {
        this.drawMid = drawMid;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (redTipVisibility != View.VISIBLE) return;
        float r = 3 * getResources().getDisplayMetrics().density;
        float cx = getWidth() - r;
        float cy = drawMid ? getHeight() / 2f : r;
        canvas.drawCircle(cx, cy, r, paint);
    }
}
