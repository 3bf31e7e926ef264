/*
 * EditText that shrinks its font until the content fits on one line within its width, refitting
 * before every draw and growing back to the size captured at construction once the content fits.
 * setTextSize is not overridden, so that captured size stays fixed. Only the paddings are
 * subtracted from the view width.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.Logger2;

public class AutoAdapterContentEditText extends AppCompatEditText {
    /**
     * Size captured from the paint at construction; the fitting never grows past it.
     */
    private float defaultTextSize;
    private Paint measurePaint;

    private float currentTextSize;

    public AutoAdapterContentEditText(Context context) {
        super(context);
        initDefaultTextSize();
    }

    public AutoAdapterContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultTextSize();
    }

    public AutoAdapterContentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultTextSize();
    }

    private void initDefaultTextSize() {
        TextPaint textPaint = getPaint();
        defaultTextSize = textPaint.getTextSize();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
        if (layoutParams != null && layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            Logger2.e("AutoAdapterContentEditText", "AutoAdaptContentTextView need set width is LayoutParams.MATCH_PARENT or set the exact Width");
        }
    }

    private void adjustTextSize(String content, int viewWidth) {
        if (viewWidth <= 0) {
            return;
        }
        if (content == null) {
            return;
        }

        measurePaint = new Paint();
        measurePaint.set(this.getPaint());
        // Only the left and right paddings are subtracted here; compound drawables are not.
        int wordWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        int textWidth = (int) measurePaint.measureText(content);

        currentTextSize = getTextSize();
        // When the text fits at a size below the default, the size first jumps back to the default
        // before the shrink loop runs.
        if (textWidth < wordWidth && currentTextSize < defaultTextSize) {
            // 如果字体小，设置字体大小 为原大小
            measurePaint.setTextSize(defaultTextSize);
            textWidth = (int) measurePaint.measureText(content);
            currentTextSize = defaultTextSize;
        }

        // Shrinks 1px per step until the truncated width fits. For example, 40px text measuring
        // 320 in a 300px space steps down until it measures 300 or less.
        while (textWidth > wordWidth) {
            currentTextSize = currentTextSize - 1;
            measurePaint.setTextSize(currentTextSize);
            textWidth = (int) measurePaint.measureText(content);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String contentText = getText().toString();
        int contentViewWidth = getWidth();
        adjustTextSize(contentText, contentViewWidth);
        super.onDraw(canvas);
    }
}
