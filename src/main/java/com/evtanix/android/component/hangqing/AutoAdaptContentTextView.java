/*
 * Text view that shrinks its font until the text fits on one line within its width, and grows back
 * up to a remembered default size once the text fits again. The fitting runs before every draw.
 * defaultTextSize is taken from the paint at construction and replaced whenever setTextSize is
 * called from outside. The fitting itself goes through super.setTextSize, so the reduced sizes it
 * sets never become the default.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import unnamed.Logger2;

/**
 * 可以控制字体大小的textview
 * Description: 1.调用setTextSize后会重置默认大小，再次调用宽度适应
 * 2.超出文字不做省略号处理
 *
 */
public class AutoAdaptContentTextView extends DigitalTextView {

    /**
     * Upper bound in pixels that the fitting grows back to.
     */
    private float defaultTextSize;
    private Paint measurePaint;

    private float currentTextSize;

    public AutoAdaptContentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultTextSize();
    }

    public AutoAdaptContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultTextSize();
    }

    public AutoAdaptContentTextView(Context context) {
        super(context);
        initDefaultTextSize();
    }

    private void initDefaultTextSize() {
        TextPaint textPaint = getPaint();
        defaultTextSize = textPaint.getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        defaultTextSize = getPaint().getTextSize();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
        // The check only logs; the layout params are applied unchanged.
        if (layoutParams != null && layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            Logger2.e("AutoAdaptContentTextView", "AutoAdaptContentTextView need set width is LayoutParams.MATCH_PARENT or set the exact Width");
        }
    }

    /**
     * The available width is the view width minus both paddings, the compound drawable padding,
     * and the minimum widths of the left and right drawables. For example, width 300, paddings 10
     * and 10, drawable padding 8 and a 24px left drawable give 248.
     */
    private void adjustTextSize(String content, int viewWidth) {
        if (viewWidth <= 0) {
            return;
        }
        if (content == null) {
            return;
        }
        measurePaint = new Paint();
        measurePaint.set(this.getPaint());
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawableL = drawables[0];
        Drawable drawableR = drawables[2];
        int wordWidth;
        int drawLeftOffset = drawableL != null ? drawableL.getMinimumWidth() : 0;
        int drawRightOffset = drawableR != null ? drawableR.getMinimumWidth() : 0;
        wordWidth = viewWidth - getPaddingLeft() - getPaddingRight() - getCompoundDrawablePadding() - drawLeftOffset - drawRightOffset;
        if (wordWidth <= 0) {
            return;
        }
        int textWidth = (int) measurePaint.measureText(content);

        currentTextSize = getTextSize();
        // When the text fits at a size below the default, the size first jumps back to the
        // default. The loop below then shrinks it again if it no longer fits.
        if (textWidth < wordWidth && currentTextSize < defaultTextSize) {
            // 如果字体小，设置字体大小 为原大小
            measurePaint.setTextSize(defaultTextSize);
            textWidth = (int) measurePaint.measureText(content);
            currentTextSize = defaultTextSize;
        }

        // Shrinks 1px per step, remeasuring each time, until the truncated text width is no larger
        // than wordWidth. For example, text measuring 260 at 40px against 248 steps down to 39, 38
        // and so on.
        while (textWidth > wordWidth) {
            currentTextSize = currentTextSize - 1;
            measurePaint.setTextSize(currentTextSize);
            textWidth = (int) measurePaint.measureText(content);
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String contentText = getText().toString();
        int contentViewWidth = getWidth();
        adjustTextSize(contentText, contentViewWidth);
        super.onDraw(canvas);
    }

    /**
     * 返回默认的字体大小
     */
    public float getDefaultTextSize() {
        return defaultTextSize;
    }
}
