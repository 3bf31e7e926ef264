/*
 * Draws a circular avatar and, when the base class reports a circle with a visible border and its
 * showRank flag is set, paints a filled band across the bottom with an italic rank label over it.
 * onFinishInflate loads the label color and size, onDraw takes the rounded bitmap from the base
 * class cache or rebuilds it, and drawRankText places the label using the bitmap's shorter side.
 * The arc and the text share the base class paint, which drawRankText resets.
 */
package com.evtanix.android.weituo.moni;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.RoundImageView;

// 带排名角标的圆形头像
public class RankRoundImageView extends RoundImageView {
    /**
     * Views built in code keep these defaults (-1 is opaque white as a color int), because only
     * onFinishInflate replaces textColor and textSize.
     */
    private int textColor = -1;
    private String rankText = "1";
    private int textSize; // 字体大小px
    public RankRoundImageView(Context context) {
        super(context);
    }
    public RankRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textColor = getResources().getColor(R.color.moni_hhb_rank_textcolor);
        textSize = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_11);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = mCachedBitmap == null ? null : mCachedBitmap.get();
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = getRoundedBitmap();
        }
        if (bitmap != null && isCircle() && borderWidth > 0 && showBorder) {
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                if (showRank) {
                    // The box side is the bitmap's shorter edge, so a 120x100 bitmap gives a
                    // 100x100 box at the top-left. Angles run clockwise from 3 o'clock, so 30 to
                    // 150 degrees spans the bottom, and with useCenter false the fill is the
                    // segment between the arc and its chord.
                    RectF circleRect = new RectF(0, 0, Math.min(bitmapWidth, bitmapHeight), Math.min(bitmapWidth, bitmapHeight));
                    paint.setAlpha(0xFF);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawArc(circleRect, 30,120, false, paint); // 底部画弧形
                    drawRankText(canvas, Math.min(bitmapWidth, bitmapHeight));
                }

        }

    }

    private void drawRankText(Canvas canvas, int r) {
        // Clears the arc's fill style and full alpha from the shared paint so the text settings
        // below start from defaults.
        paint.reset(); // 取消其他样式
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(textSize); // 字体大小
        Typeface plain = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
		paint.setTypeface(plain);
        paint.setTextSkewX(-0.20f); // 斜体
        float textWidth = paint.measureText(rankText);
        float textHeight = getFontHeight();
        // r*1/2*1/2 is integer math evaluated left to right, giving r/4 rounded down. With r=100,
        // ascent 30 and borderWidth 4: 25-30 = -5, halved is -2.5, so the baseline is 100+2.5-4 =
        // 98.5. The x position (r - textWidth)/2 centers the text across the box.
        float textY = r - ( r *1/2 * 1/2 - textHeight )/ 2 - borderWidth;
        canvas.drawText(rankText, (r - textWidth) / 2, textY, paint);
    }

    private float getFontHeight() {
		// FontMetrics ascent is negative (above the baseline), so its absolute value is the height
		// above the baseline.
		return Math.abs(paint.getFontMetrics().ascent);
    }


}
