/*
 * Text view that fits its text on one line by shrinking the font, keeping the size between the
 * mintextsize and maxtextsize attributes. If no maximum is set, the text size at the first fit
 * becomes the maximum and is kept. Only the constructors that take attrs read the attributes, so a
 * view built from a Context alone starts with min and max at 0.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import unnamed.ResourceIds;

/**
 * 使用布局中textsize作为默认值的textview,支持maxtextsize，和mintextsize属性
 *
 */
public class AutoAdaptContentTextViewWithDefaultSize extends DigitalTextView {

    private final String TAG = "AutoAdaptContentTextViewWithDefaultSize";
    private Paint measurePaint;

    private float currentTextSize;
    /**
     * 字体最小值
     */
    private float minTextSize;
    /**
     * 字体最大值
     */
    private float maxTextSize;


    public AutoAdaptContentTextViewWithDefaultSize(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public AutoAdaptContentTextViewWithDefaultSize(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public AutoAdaptContentTextViewWithDefaultSize(Context context) {
        super(context);
    }

    /**
     * Index 0 of the styleable is read as the maximum and index 1 as the minimum. A missing
     * attribute yields 0.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        measurePaint = new Paint();
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.AutoAdaptContentTextViewWithDefaultSize);
        minTextSize = a.getDimension(1, 0);
        maxTextSize = a.getDimension(0, 0);
        a.recycle();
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
        int wordWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        if (wordWidth <= 0) {
            return;
        }
        int textWidth = (int) measurePaint.measureText(content);

        // The maximum is set lazily on the first fit and then kept, because it is positive from
        // then on. For example, an XML textSize of 30px with no maxtextsize fixes the maximum at
        // 30.
        if (maxTextSize <= 0) {
            maxTextSize = getTextSize();
        }
        currentTextSize = getTextSize();
        // Fitting text grows to maxTextSize, or to the layout size when maxTextSize is unset.
        if (textWidth < wordWidth && currentTextSize < maxTextSize) {
            // 如果字体小，设置字体大小 为原大小
            measurePaint.setTextSize(maxTextSize);
            textWidth = (int) measurePaint.measureText(content);
            currentTextSize = maxTextSize;
        }

        // Shrinks 1px per step, remeasuring each time, until the truncated text width fits
        // wordWidth.
        while (textWidth > wordWidth) {
            currentTextSize = currentTextSize - 1;
            measurePaint.setTextSize(currentTextSize);
            textWidth = (int) measurePaint.measureText(content);
        }
        // The minimum is applied after shrinking, so a fitted size of 12 with a minimum of 14
        // becomes 14 and the text may be wider than the view.
        if (currentTextSize < minTextSize) {
            //设置的字体不能小于最小值
            currentTextSize = minTextSize;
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
