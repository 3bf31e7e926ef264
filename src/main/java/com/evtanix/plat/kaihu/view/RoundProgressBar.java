/*
 * Draws a circular progress indicator: a full ring in one colour, then an arc or a filled wedge
 * for the share of progress out of max in another. Colours, ring width, max and style come from
 * XML attributes with defaults, and setProgress stores the value and schedules a redraw.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.monitrade.R;

public class RoundProgressBar extends View {

    private Paint paint = new Paint();

    /**
     * 圆环的颜色
     */
    private int roundColor;

    /**
     * 圆环进度的颜色
     */
    private int roundProgressColor;

    /**
     * 中间字的颜色
     */
    private int textColor;

    /**
     * 中间字的大小
     */

    private float textSize;

    /**
     * 圆环的宽度
     */
    private float roundWidth;

    /**
     * 最大进度
     */
    private int max;

    /**
     * 当前进度
     */
    private int progress;
    /**
     * 是否显示中间的进度
     */
    private boolean textIsDisplayable;

    /**
     * 进度的风格，实心或者空心
     */
    private int style;

    /**
     * Delegates to the attribute constructor with null attrs, so every default from that
     * constructor applies.
     */
    public RoundProgressBar(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        /**
         * 画最外层的大圆环
         */
        int centre = getWidth() / 2; //获取圆心的x坐标
        // Both circle coordinates use half the width, so the ring is sized by width alone, and the
        // radius is inset by half the stroke so the stroke stays inside the view. Example: width
        // 100 and ring width 5 give centre 50 and radius 47.
        int radius = (int) (centre - roundWidth / 2); //圆环的半径
        paint.setColor(roundColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setAntiAlias(true);  //消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); //画出圆环


        /**
         * 画进度百分比
         */
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setColor(roundProgressColor);  //设置进度的颜色
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);  //用于定义的圆弧的形状和大小的界限

        // The sweep uses integer math and needs a non-zero max: progress 25 of 100 sweeps
        // 360*25/100 = 90 degrees clockwise from three o'clock. Style 0 strokes an arc, style 1
        // fills a wedge through the centre and skips zero progress, and any other value draws no
        // progress.
        switch (style) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(oval, 0, 360 * progress / max, false, paint);  //根据进度画圆弧
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if(progress !=0)
                    canvas.drawArc(oval, 0, 360 * progress / max, true, paint);  //根据进度画圆弧
                break;
        }

    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Without attributes the defaults are a red ring, green progress, max 100, style 0 and a
        // ring width of 5 pixels.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);

        //获取自定义属性和默认值
        roundColor = mTypedArray.getColor(
                R.styleable.RoundProgressBar_kaihu_roundColor, 0xFFFF0000);
        roundProgressColor = mTypedArray.getColor(
                R.styleable.RoundProgressBar_kaihu_roundProgressColor,
                0xFF00FF00);
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_kaihu_textColor,
                0xFF00FF00);
        textSize = mTypedArray.getDimension(
                R.styleable.RoundProgressBar_kaihu_textSize, 15);
        roundWidth = mTypedArray.getDimension(
                R.styleable.RoundProgressBar_kaihu_roundWidth, 5);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_kaihu_max, 100);
        textIsDisplayable = mTypedArray.getBoolean(
                R.styleable.RoundProgressBar_kaihu_textIsDisplayable, true);
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_kaihu_style, 0);
        mTypedArray.recycle();
    }

    /**
     * 设置进度，可在非UI线程调用
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

}
