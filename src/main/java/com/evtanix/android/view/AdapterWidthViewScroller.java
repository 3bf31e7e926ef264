/*
 * A ViewScroller that uses its own measured width as the window width once it has one. It draws
 * the page indicator shifted to match that width. onMeasure records the width, getWindowWidth
 * returns it, and drawPageIndicator uses the difference from the parent's window width to place
 * the indicator.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ResourceIds;
import unnamed.Logger2;

/**
 *     该类为了自适应布局而创建,宽度取自身测量的宽度
 */
public class AdapterWidthViewScroller extends ViewScroller{

	private int measuredWidth;
	/**
	 * Read from styleable index 0 with a default of 1. A value of 1 shifts the indicator left; any
	 * other value shifts it right.
	 */
	private int alignDirection = 1;

	public AdapterWidthViewScroller(Context context) {
		super(context);
	}

	public AdapterWidthViewScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				ResourceIds.ColumnDragableTableStyleable.ViewScroller, 0, 0);
		alignDirection = a.getInt(0, 1);
		a.recycle();
	}

	public AdapterWidthViewScroller(Context context, AttributeSet attrs,
									int style) {
		super(context, attrs, style);
		TypedArray a = context.obtainStyledAttributes(attrs,
				ResourceIds.ColumnDragableTableStyleable.ViewScroller, style, 0);
		alignDirection = a.getInt(0, 1);
		a.recycle();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only a positive width is kept, so a zero-width measure pass does not erase the last good
		// value.
		if(getMeasuredWidth() > 0){
			measuredWidth = getMeasuredWidth();
		}
		Logger2.d("AutoAdppterWidthViewScroller","onMeasure:"+measuredWidth+" getWindowWidth():"+getWindowWidth());
	}

	@Override
	protected int getWindowWidth() {
		// Until the first positive measure, the parent's window width is used.
		if(measuredWidth <= 0){
			return super.getWindowWidth();
		}
		return measuredWidth;
	}
	
	@Override
	protected void drawPageIndicator(Canvas canvas) {
        if (!drawPageIndex) {
            return;
        }
        
        int count = getChildCount();
        // No indicator is drawn for one page or none.
        if (count<=1) {
            return;
        }
        // Created once, so its colors are read from the theme only at creation.
        if (pageIndicator==null) {
            pageIndicator = new PageIndex(getContext());
            pageIndicator.setPosition(1);
            pageIndicator.setType(2);
            pageIndicator.setCurrentColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
            pageIndicator.setDefaultColor(ThemeManager.getColor(getContext(), R.color.gray_CCCCCC));
        }
        pageIndicator.setCount(count);
        pageIndicator.setCurrentIndex(mapScreenIndex(currentScreen));
        // This calls the parent's width, not the override, so it can be compared with the canvas
        // width and with measuredWidth.
        int width = super.getWindowWidth();
        int offeset = 0;
        if(canvas.getWidth() == width){//绘制自身的布局
        	// Example: width 1080 and measuredWidth 720 give alignViewWidth 360. With
        	// alignDirection 1 the offset is -360, which moves the indicator 180 left.
        	int alignViewWidth = width - measuredWidth;
        	offeset = alignDirection == 1? -alignViewWidth : alignViewWidth;
        	Logger2.d("AutoAdppterWidthViewScroller","alignViewWidth:"+alignViewWidth+"offeset:"+offeset);
        }

        // Adding getScrollX keeps the indicator on the page currently in view.
        int x = offeset / 2 + getScrollX() + getResources().getDimensionPixelOffset(R.dimen.dp_26);
        // Places the indicator near the bottom edge: 99.5% of the height minus dp_8.
        int y = (int)(getHeight() * 0.995) - getResources().getDimensionPixelSize(R.dimen.dp_8);
        Logger2.d("AutoAdppterWidthViewScroller","getScrollX():"+getScrollX()+" x:"+x+"y:"+y);
        canvas.translate(x, y);
        Logger2.d("AutoAdppterWidthViewScroller","canvas width::"+canvas.getWidth()+" height::"+canvas.getHeight());
        pageIndicator.draw(canvas);
        // Undoes the translation so later drawing on this canvas is not shifted.
        canvas.translate(-x, -y);
	}
	
}
