/*
 * Text view whose measured width is always at least wide enough for its whole text on one line.
 * onMeasure takes the larger of the current inner width and the text's measured width, adds the
 * padding back, and passes the result to TextView as an EXACTLY width.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AutoAdaptWidthTextView extends DigitalTextView{

    public AutoAdaptWidthTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoAdaptWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoAdaptWidthTextView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint paint = this.getPaint();
        String str = getText().toString();
        int textWidth = (int) paint.measureText(str);
        // getWidth() is the last laid-out width, which is 0 before the first layout; in that case
        // the text width alone decides.
        int tvWidth = getWidth();
        int paddingLeftWidth = getPaddingLeft();
        int paddingRightWidth = getPaddingRight();
        // Because the current inner width is a lower bound, the view never measures narrower than
        // before. For example, inner width 200 with text 250 and 10px paddings requests 270.
        int wordWidth = Math.max(tvWidth - paddingLeftWidth - paddingRightWidth, textWidth);
        // The computed pixel width plus padding is resolved against the parent's width constraint.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(View.resolveSize(wordWidth + paddingLeftWidth + paddingRightWidth,
                widthMeasureSpec), View.MeasureSpec.EXACTLY), heightMeasureSpec);

    }
}
