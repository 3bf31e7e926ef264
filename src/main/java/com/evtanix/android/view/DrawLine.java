/*
 * Draws a horizontal line from the left edge out to lineLength pixels, at half the view's height,
 * in a color picked by index from a fixed palette.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ResourceIds;

/**
 * 绘制一条指定颜色的水平线
 */
public class DrawLine extends View {
	
	private int lineLength = 200;
	private int colorIndex = 0;
	private int [] colors = {0xffffffff, 0xffffff00, 0xffff00ff, 0xff00c600,0xff00c6c6, 0xffd7ff79};
    
	public DrawLine(Context context) {
		super(context);
	}
		
	public DrawLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * Reads lineLength from attributes only when called; no constructor calls it, so otherwise the
	 * length stays 200.
	 */
	public void init(Context context,AttributeSet attrs){
		if(context != null && attrs != null){
			TypedArray typed = context.obtainStyledAttributes(attrs,ResourceIds.ColumnDragableTableStyleable.DrawLine);

			lineLength = typed.getInt(1, 200);
		}
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only style and color are set, so the line keeps the Paint's default stroke width.
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(colors[colorIndex]);
		canvas.drawLine(0, this.getHeight()/2, lineLength, this.getHeight()/2, paint);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
		
	public void setIndex(int index){
		// An out-of-range index is ignored and the previous color kept. No invalidate is called,
		// so a change appears at the next draw.
		if(index >= 0 && index < colors.length){
			colorIndex = index;
		}
	}
}
