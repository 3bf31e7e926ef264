/*
 * Paints a rounded outline just inside the view's bounds on every draw, then lets TextView draw
 * the text over it.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

/**
 * 自定义带边框TextView，边框颜色与内容文字颜色相同。
 */
public class BorderTextView extends TextView {
    private int strokeWidth;//画笔宽度
    private int cornerRadius;//圆角半径

    public BorderTextView(Context context) {
        super(context);
        initDimens();
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimens();
    }

    /**
     * Both sizes come from the same 1dp dimension, so they scale with screen density.
     */
    private void initDimens() {
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.dp_1);
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.dp_1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth / 2);//设置笔宽
        paint.setAntiAlias(true);//设置是否抗锯齿
        paint.setColor(this.getCurrentTextColor());//设置画笔颜色
        paint.setStyle(Paint.Style.STROKE);//设置画笔模式为空心
        RectF rectF = new RectF();
        // The rectangle is inset by the full stroke width on each side, so the outline stays
        // inside the bounds. For example, a 100 x 40 view with a 3px width gives a box from 3 to
        // 97 across and 3 to 37 down.
        rectF.top = strokeWidth;
        rectF.left = strokeWidth;
        rectF.right = getMeasuredWidth() - strokeWidth;
        rectF.bottom = getMeasuredHeight() - strokeWidth;
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);//绘制空心的圆角矩形
        // The border is painted first, so the text lies on top of it.
        super.onDraw(canvas);
    }
}
