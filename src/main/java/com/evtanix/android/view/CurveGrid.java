/*
 * Draws a rectangular grid of horizontal and vertical lines inside the view's padding, with an
 * optional horizontal reference line at mid-height. Settings come from XML attributes in
 * initAttributes. onDraw sets the paint color, then drawGrid picks drawSolidGrid or drawDottedGrid
 * by gridType. Both methods share one Paint and the same line placement: outer lines move inward
 * by lineInset, interior lines snap to whole pixels plus lineInset, and one row index and one
 * column index can be skipped.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.monitrade.R;

import unnamed.ResourceIds;

/**
 * 曲线图上用于绘制坐标方格的View,支持方格 的虚线或者实线
 */
public class CurveGrid extends View {
	/** 绘图工具 */
	protected Paint paint;
	/** 方格行数 */
	private int rows;
	/** 方格列数 */
	private int columns;
	/** 类型（实线，点线） */
	private int gridType;
	/** 两段点线之间的距离 */
	private int dashSpacing;
	/** 单个点线的长度 */
	private int dashLength;
	/** 线条位置的偏移量 */
	private float lineInset;
	/** 是否显示参考线 */
	private boolean referenceLine;
	/** 参考线宽 */
	private float referenceLineWidth;
	/** 网格线颜色 */
	private int lineColor;
	
    /** gone 一列或某一行*/
    private int hiddenColumn;
    /**
     * hiddenColumn and hiddenRow each name one line index (0 through columns or rows) that is left
     * undrawn; the default -1 matches no index, so every line is drawn.
     */
    private int hiddenRow;
	
	/** 实线 */
	public static final int GRID_SOLID = 0;
	/** 点线 */
	public static final int GRID_DOTTED = 1;
	/** 竖线实线,横线虚线 */
	public static final int GRID_SOLID_DOTTED_H = 2;
	/** 竖线虚线,横线实线 */
	public static final int GRID_SOLID_DOTTED_V = 3;
	
	public CurveGrid(Context context) {
		this(context,null);
	}
	
	public CurveGrid(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	public CurveGrid(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
		
		initAttributes(context,attrs);
	}
	
	/**
	 * Sets up the shared stroke Paint, then reads settings only when both context and attrs exist.
	 * Without attrs, rows and columns stay 0 and columns has no setter, so a view built in code
	 * draws nothing.
	 */
	private final void initAttributes(Context context,AttributeSet attrs){
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(0.8f);
		if(context != null && attrs != null){
			TypedArray typed = context.obtainStyledAttributes(attrs,ResourceIds.ColumnDragableTableStyleable.AndroidCurveGrid);
			rows = typed.getInteger(9,0);
			columns = typed.getInteger(0,0);
			gridType = typed.getInt(3,GRID_SOLID);
			dashSpacing = typed.getInteger(1,2);
			dashLength = typed.getInteger(10,2);
			lineInset = typed.getDimension(6,0.5f);
			referenceLine = typed.getBoolean(7,false);
			referenceLineWidth = typed.getFloat(8,1.0f);
			lineColor = typed.getColor(2, this.getResources().getColor(R.color.red));
			hiddenColumn = typed.getInteger(5, -1);
			hiddenRow = typed.getInteger(4, -1);
			// recycle hands the TypedArray back, so it must come after the last read.
			typed.recycle();
		}else{
			// Without attributes only the inset, type and hidden indices get defaults; dash sizes
			// and the reference line width stay 0.
			lineInset = 0.5f;
			gridType = GRID_SOLID;
			hiddenColumn = -1;
			hiddenRow = -1;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		
		drawGrid(canvas);
	}
	
	private void drawGrid(Canvas canvas){
		paint.setColor(lineColor);
		// A gridType other than the four constants draws nothing. setGridType does not invalidate,
		// so a new type appears at the next redraw.
		switch(gridType){
		case GRID_SOLID:
			drawSolidGrid(canvas);
			break;
		case GRID_DOTTED:
		case GRID_SOLID_DOTTED_H:
		case GRID_SOLID_DOTTED_V:
			drawDottedGrid(canvas);
			break;
		default:
			break;
		}
	}
	
	private void drawSolidGrid(Canvas canvas) {
		// With no rows or no columns there are no cells to divide the area into, so nothing is
		// drawn.
		if(rows <= 0 || columns <= 0){
			return;
		}
		final float left = getPaddingLeft();
		final float top = getPaddingTop();
		final float right = getMeasuredWidth() - getPaddingRight();
		final float bottom = getMeasuredHeight() - getPaddingBottom();
		float lineStartX = left;
		float lineStartY = top;
		float lineStopX;
		float lineStopY;
		float rowDistance = (bottom - top) / rows;
		float columnDistance = (right - left) / columns;

		for (int i = 0; i <= rows; i++) {
		    if (i == hiddenRow) {
		        continue;
		    }
			final float rowY = i * rowDistance + top;
			// The first line is pushed in and the last pulled back by lineInset so the outer
			// strokes stay inside the bounds. Interior lines truncate to a whole pixel before
			// lineInset is added.
			if (i == 0) {
				lineStopY = rowY + lineInset;
			} else if (i == rows) {
				lineStopY = bottom - lineInset;
			} else {
				lineStopY = (int) rowY + lineInset;
			}
			canvas.drawLine(lineStartX, lineStopY, right, lineStopY, paint);
		}
		// 最后一列竖线向下多延伸lineInset
		lineStopY = bottom;
		// lineStopY changes only in the i == columns branch, so earlier vertical lines end at
		// bottom; if that last column is hidden, no line gets the extension.
		for (int i = 0; i <= columns; i++) {
            if (i == hiddenColumn) {
                continue;
            }
			final float columnX = i * columnDistance + left;
			if (i == 0) {
				lineStopX = columnX + lineInset;
			} else if (i == columns) {
				lineStopX = right - lineInset;
				lineStopY = bottom + lineInset;
			} else {
				lineStopX = (int) columnX + lineInset;
			}
			canvas.drawLine(lineStopX, lineStartY, lineStopX, lineStopY, paint);
		}
		

		// Draws at the vertical midpoint with referenceLineWidth, then restores the shared stroke
		// width so later draws are unaffected.
		if (referenceLine) {
			float w = paint.getStrokeWidth();
			paint.setStrokeWidth(referenceLineWidth);
			canvas.drawLine(left, top + (bottom - top) / 2, right, top + (bottom - top) / 2, paint);
			paint.setStrokeWidth(w);
		}
	}
	/**
	 * 画虚线
	 * 
	 * @param canvas
	 */
	private void drawDottedGrid(Canvas canvas){
		if(rows <= 0 || columns <= 0){
			return;
		}
		final float left = getPaddingLeft();
		final float top = getPaddingTop();
		final float right = getMeasuredWidth() - getPaddingRight();
		final float bottom = getMeasuredHeight() - getPaddingBottom();
		float lineStartX = left;
		float lineStartY = top;
		float lineStopX;
		float lineStopY;
		float rowDistance = (bottom - top) / rows;
		float columnDistance = (right - left) / columns;
		// Only GRID_DOTTED starts interior lines dashed; for the two mixed types the flag starts
		// false and is toggled in one direction only.
		boolean dotted = gridType == GRID_DOTTED;
		float currentPoint = lineStartX;
		// Each dash covers dashLength and is followed by dashSpacing, so excursion is one period
		// of the pattern.
		int excursion = dashSpacing + dashLength;
		
		// Example: width 101 with spacing 2 and length 2 gives excursion 4 and 25 full dashes
		// ending 100 px from left; the remaining 1 px gets a dash clipped at right.
		int countH = ((int)(right-left)) / excursion;
		// 横线
		for(int i = 0; i <= rows;i++){
		    if (i == hiddenRow) {
                continue;
            }
			final float rowY = i * rowDistance + top;
			if (i == 0) {
				lineStopY = rowY + lineInset;
			} else if (i == rows) {
				lineStopY = bottom - lineInset;
			} else {
				lineStopY = (int) rowY + lineInset;
			}
			// The first and last lines are always solid, whatever the type.
			if(i == 0 || i == rows || !dotted){
				canvas.drawLine(left, lineStopY, right, lineStopY, paint);
			}else{
				currentPoint = lineStartX;
				for (int j = 0; j < countH; j++) {
					canvas.drawLine(currentPoint, lineStopY, currentPoint + dashLength, lineStopY, paint);
					currentPoint += excursion;
				}
				if (currentPoint < right) {
					canvas.drawLine(currentPoint, lineStopY, Math.min(currentPoint+dashLength, right), lineStopY, paint);
				}
			}
			// Under GRID_SOLID_DOTTED_H the flag flips after each drawn row, so interior rows
			// alternate starting with a dashed row 1. A hidden row exits before the flip and does
			// not shift the alternation.
			if(gridType == GRID_SOLID_DOTTED_H){
				dotted = !dotted;
			}
		}
		// Resetting the flag keeps the row alternation out of the columns, so under
		// GRID_SOLID_DOTTED_H every vertical line is solid.
		dotted = gridType == GRID_DOTTED;
		int countV = ((int)(bottom-top)) / excursion;
		// 最后一列竖线向下多延伸lineInset
		lineStopY = bottom;
		// 竖线
		for(int i = 0; i <= columns;i++){
		    if (i == hiddenColumn) {
                continue;
            }
			final float columnX = i * columnDistance + left;
			if (i == 0) {
				lineStopX = columnX + lineInset;
			} else if (i == columns) {
				lineStopX = right - lineInset;
				lineStopY = bottom + lineInset;
			} else {
				lineStopX = (int) columnX + lineInset;
			}
			if(i==0 || i == columns || !dotted){
				canvas.drawLine(lineStopX, lineStartY, lineStopX, lineStopY, paint);
			}else{
				currentPoint = lineStartY;
				for(int j = 0;j < countV;j++){
					canvas.drawLine(lineStopX, currentPoint, lineStopX, currentPoint + dashLength, paint);
					currentPoint+=excursion;
				}
				if(currentPoint < bottom){
					canvas.drawLine(lineStopX, currentPoint, lineStopX, Math.min(currentPoint+dashLength, bottom), paint);
				}
			}
			// Under GRID_SOLID_DOTTED_V the columns alternate the same way, starting with a dashed
			// column 1.
			if(gridType == GRID_SOLID_DOTTED_V){
				dotted = !dotted;
			}
		}

		if (referenceLine) {
			float w = paint.getStrokeWidth();
			paint.setStrokeWidth(referenceLineWidth);
			canvas.drawLine(left, top + (bottom - top) / 2, right, top + (bottom - top) / 2, paint);
			paint.setStrokeWidth(w);
		}
	}
	/**
	 * 设置类型--实线或者点线
	 * @param gridType
	 */
	public void setGridType(int gridType){
		this.gridType = gridType;
	}
	/**
	 * 是否绘制参考线
	 * @param referenceLine 为true时绘制
	 */
	public void setReferenceLine(boolean referenceLine){
	    this.referenceLine = referenceLine;
	}
	/**
	 * 设置行数并重绘
	 * @param rows
	 */
	public void setRow(int rows){
	    // Unlike setGridType and setReferenceLine, this setter invalidates, so the new row count
	    // shows at once.
	    this.rows = rows;
	    this.invalidate();
	}
	
	public String getReqStr(){
		return "";
	}
}
