/*
 * Places children left to right and wraps to a new row when the next child's width plus margins
 * would exceed the width inside the padding. onMeasure walks the children to total the widest row
 * and the summed row heights. onLayout repeats the same row split from the measured sizes into
 * rows, rowHeights and rowWidths, then positions each row according to gravity. Every child is
 * treated as having MarginLayoutParams, which the three generateLayoutParams overrides supply.
 */
package com.evtanix.android.component.qsrecommend;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.LayoutDirection;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.ResourceIds;

public class FlowLayout extends ViewGroup {
    // 每行子view数组
    protected List<List<View>> rows = new ArrayList<>();
    // 每行高度
    protected List<Integer> rowHeights = new ArrayList<>();
    // 每行占用宽度
    protected List<Integer> rowWidths = new ArrayList<>();
    // 对齐方式 默认是左对齐（-1：左，0：居中，1：右）
    private int gravity = -1;
    /**
     * The row being filled during onLayout; it is cleared at the start of each pass and then
     * replaced by each stored row while placing.
     */
    private List<View> currentRow = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Gravity is read from index 2 of the styleable, defaulting to -1. Under a right-to-left
        // default locale, -1 becomes 1 and every other value becomes -1.
        TypedArray t = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.FlowLayout);
        gravity = t.getInt(2, -1);
        int resolvedLayoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale((Locale.getDefault()));
        if(resolvedLayoutDirection == LayoutDirection.RTL){
            gravity = gravity == -1 ? 1 : -1;
        }
        t.recycle();
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //如果是wrap_content设置为我们计算的值
        //否则：直接设置为父容器计算的值
        int width = 0;
        int height = 0;
        //记录每一行的宽度与高度
        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // A GONE last child still has to close the final row; without this, the last row's
            // width and height would never be added.
            if (child.getVisibility() == GONE) {
                if (i == cCount - 1) {// 如果是最后一个
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            // 获取子view占据的宽度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;//每个控件自己的宽度是自己测量的宽度加上左右两边的边距
            // 获取子view占据的高度
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Example: width 300 with padding 10 on each side leaves 280. Children 100 wide fit
            // twice (line width 200), and the third makes 300 > 280, so it starts a new row.
            if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                // 换行
                width = Math.max(width, lineWidth);// 取最大的
                lineWidth = childWidth; // 重新开启新行，开始记录
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);// 取最大高度
            }
            //如果子view是最后一个，则直接换行
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }

        // An EXACTLY spec takes the parent's size as is; any other mode uses the computed content
        // size plus padding.
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight(),
                heightMode == MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom());
    }

    //计算每个子View的位置
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared so each layout pass builds fresh rows instead of appending to the previous ones.
        rows.clear();
        rowHeights.clear();
        rowWidths.clear();
        currentRow.clear();

        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();
        // 计算有多少行，同时记录每一行的view，以及行高 行宽
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 换行
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin >
                    width - getPaddingLeft() - getPaddingRight()) {
                //记录LineHeight
                rowHeights.add(lineHeight);
                //记录当前行的Views
                rows.add(currentRow);
                //记录当前行的Width
                rowWidths.add(lineWidth);
                //重置我们的行高与行宽
                //重新开启新行，开始记录
                lineWidth = 0;
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                currentRow = new ArrayList<>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            currentRow.add(child);
        }
        //记录最后一行
        rowHeights.add(lineHeight);
        rowWidths.add(lineWidth);
        rows.add(currentRow);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineNum = rows.size();
        for (int i = 0; i < lineNum; i++) {
            //当前行的view
            currentRow = rows.get(i);
            lineHeight = rowHeights.get(i);
            lineWidth = rowWidths.get(i);
            //处理对齐方式（Left,center,Right）
            switch (gravity) {
                case -1:
                    left = getPaddingLeft();
                    break;
                //中间
                case 0:
                    // Example: width 300, row width 200 and left padding 10 give a start of (300 -
                    // 200) / 2 + 10 = 60.
                    left = (width - lineWidth) / 2 + getPaddingLeft();
                    break;
                //右侧
                case 1:
                    left = width - lineWidth - getPaddingRight() - getPaddingLeft();
                    //因为是从右侧开始放置子View，因此这行的View要倒序排放
                    Collections.reverse(currentRow);
                    break;
                default:
                    break;
            }
            //遍历我们当前行的view 设置他们的位置
            for (int j = 0; j < currentRow.size(); j++) {
                View child = currentRow.get(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                int cr = cl + child.getMeasuredWidth();
                int cb = ct + child.getMeasuredHeight();
                //给view设置它的位置
                child.layout(cl, ct, cr, cb);
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;//同行view水平间距设置为0；
            }
            top += lineHeight;//每一行之间的间距设置为0；
        }
    }

    //子view使用MarginLayoutParams
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // All three overrides produce MarginLayoutParams, covering XML-inflated children, addView
        // without params and params from other layouts, so the casts in onMeasure and onLayout
        // hold.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

}
