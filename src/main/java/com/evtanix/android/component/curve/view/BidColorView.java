/*
 * Draws one fixed text label, centred horizontally, in a view whose height fits exactly one line
 * of that text. onFinishInflate builds the paint and caches the ascent and both paddings, and
 * onMeasure and onDraw read those cached values, so the view must be inflated from XML before it
 * is measured or drawn.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

public class BidColorView extends View{
    
    /**
     * Stays null until onFinishInflate runs, and onDraw uses it without a check.
     */
    private Paint paint = null;

    private float topPadding,bottomPadding;
    
    private int ascent = 0;
    
    public BidColorView(Context context) {
        super(context);
    }

    public BidColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BidColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    

    protected void onFinishInflate() {
        super.onFinishInflate();
        Resources resources = getResources();
        topPadding = resources.getDimensionPixelSize(R.dimen.dp_6);
        bottomPadding = resources.getDimensionPixelSize(R.dimen.dp_4);
        paint  = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(HexinApplication.getInstance().getTypeface());
        paint.setTextSize(resources.getDimensionPixelSize(R.dimen.dp_12));
        // Paint.ascent() is negative because it lies above the baseline, so abs turns it into a
        // positive pixel distance, truncated to int.
        ascent = (int)Math.abs(paint.ascent());
    }
    
    
    protected void onDraw(Canvas canvas) {
        int centerX = this.getMeasuredWidth() / 2;
        // The text size is set again on every draw, with the same dp_12 value used when the ascent
        // was cached.
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_12));
        // The baseline sits one ascent below topPadding, so the tops of the glyphs line up with
        // the top padding.
        float baseline = ascent + topPadding;
        paint.setColor(ThemeUtils.getColor(HexinApplication.getInstance(), R.color.gray_323232));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("集合竞价", centerX, baseline, paint);
    }
    
    
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is topPadding + ascent + bottomPadding, for example 6 + 11 + 4 = 21 px, while
        // the width measured by super is kept.
        int padding = (int) (topPadding + ascent+ bottomPadding);
        setMeasuredDimension(getMeasuredWidth(), padding);
    }


}
