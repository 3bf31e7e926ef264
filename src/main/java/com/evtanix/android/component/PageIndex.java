/*
 * Draws a horizontal row of equal dots with one highlighted dot, used as a page indicator. Sizes
 * and colours come from resources, can be overridden by XML attributes or setters, and drive both
 * measuring and drawing. With one dot or fewer, nothing is drawn and the content size is padding
 * only.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import unnamed.ResourceIds;

/**
 * 页码类
 */
public class PageIndex extends View {
    private int unselectedColor;
    private int selectedColor;
    /**
     * Diameter of each dot; pointRadius is always kept at half of it.
     */
    private float pointWidth;
    private float pointRadius;
    /**
     * Gap between the edges of neighbouring dots.
     */
    private float space;
    private int pointCount;
    private int currentIndex;
    private Paint paint = new Paint();

    public PageIndex(Context context) {
        super(context);
        initAttributes(null);
    }

    public PageIndex(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public PageIndex(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        paint.setAntiAlias(true);
        unselectedColor = getResources().getColor(R.color.page_index_default_unselected_color);
        selectedColor = getResources().getColor(R.color.page_index_default_selected_color);
        pointWidth = getResources().getDimensionPixelOffset(R.dimen.first_page_jgg_circle_size);
        space = getResources().getDimensionPixelOffset(R.dimen.on_sw360dp_default_value_8dp);
        pointCount = 1;
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.PageIndex);
            // 属性下标：0 点数，1 间距，2 点宽，3 选中色，4 未选中色
            unselectedColor = ta.getColor(4, unselectedColor);
            selectedColor = ta.getColor(3, selectedColor);
            pointWidth = ta.getDimension(2, pointWidth);
            space = ta.getDimension(1, space);
            // The attribute value is floored at 1, so XML can never set zero or a negative count;
            // setPointCount has no such floor.
            pointCount = Math.max(pointCount,
                    ta.getInt(0, pointCount));
            ta.recycle();
        }
        // The radius is derived only after the width has its final value, whether from the
        // attribute or the resource.
        pointRadius = pointWidth / 2f;
        currentIndex = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pointCount <= 1) {
            return;
        }
        // When currentIndex is 0 the first loop pass sets the colour itself; otherwise the paint
        // must start unselected for the dots before the highlighted one.
        if (currentIndex != 0) {
            paint.setColor(unselectedColor);
        }
        float pointCenterX = pointRadius;
        float pointCenterY = pointRadius;
        // Dot centres start at the radius and step by space + pointWidth. For example, width 10
        // and space 8 give centres at 5, 23 and 41. If currentIndex is outside 0..pointCount-1,
        // every dot is drawn unselected.
        for (int i = 0; i < pointCount; i++) {
            if (i == currentIndex) {
                paint.setColor(selectedColor);
                canvas.drawCircle(pointCenterX, pointCenterY, pointRadius, paint);
                paint.setColor(unselectedColor);
            } else {
                canvas.drawCircle(pointCenterX, pointCenterY, pointRadius, paint);
            }
            pointCenterX += space + pointWidth;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int paddingStart = getPaddingLeft() + getPaddingRight();
        int paddingHight = getPaddingTop() + getPaddingBottom();
        int measureWidth;
        int measureHight;
        if (widthMode == MeasureSpec.EXACTLY) {
            measureWidth = widthSize;
        } else {
            if (pointCount > 1) {
                // Content width is n diameters plus n-1 gaps plus padding. For example, 3 dots of
                // width 10 with space 8 give 30 + 16 = 46 px before padding.
                measureWidth = (int) (paddingStart
                        + (pointWidth * pointCount + space * (pointCount - 1)));
            } else {
                measureWidth = paddingStart;
            }
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            measureHight = heightSize;
        } else {
            if (pointCount > 1) {
                // Content height is one dot diameter plus vertical padding.
                measureHight = (int) (paddingHight + pointWidth);
            } else {
                measureHight = paddingHight;
            }
        }
        setMeasuredDimension(measureWidth, measureHight);
    }

    public void setCurrentIndex(int currentIndex) {
        // No range check is made; only a redraw is needed because the size does not depend on the
        // index.
        this.currentIndex = currentIndex;
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getPointCount() {
        return pointCount;
    }

    public void setPointCount(int pointCount) {
        // Requests a new layout because the measured width depends on the count.
        this.pointCount = pointCount;
        requestLayout();
    }

    public int getUnselectedColor() {
        return unselectedColor;
    }

    public void setUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        invalidate();
    }

    public float getPointWidth() {
        return pointWidth;
    }

    public void setPointWidth(float pointWidth) {
        this.pointWidth = pointWidth;
        // Keeps the radius in sync and re-measures, since both the width and height depend on the
        // diameter.
        this.pointRadius = pointWidth / 2f;
        requestLayout();
    }

    public float getPointRadius() {
        return pointRadius;
    }

    public float getSpace() {
        return space;
    }

    public void setSpace(float space) {
        this.space = space;
        requestLayout();
    }
}
