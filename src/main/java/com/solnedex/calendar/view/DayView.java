/*
 * Abstract base for a view that stamps one Day at a time onto a shared canvas instead of living as
 * a child per cell. It inflates its layout into itself and measures at natural size. drawDay then
 * lays it out again for the given day, shifts the canvas to that day's grid cell, draws, and
 * restores the canvas. Subclasses provide copy().
 */
package com.solnedex.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.CalendarUtils;
import unnamed.DayDrawer;

/**
 * 跟显示日期有关的View
 */
public abstract class DayView extends RelativeLayout implements DayDrawer {

	public Day day;

	public int layoutResource;

	public Context context;

	public DayView(Context context, int layoutResource) {
		super(context);
		setupLayoutResource(layoutResource);
		this.context = context;
		this.layoutResource = layoutResource;
	}

    private void setupLayoutResource(int layoutResource) {
        View view = LayoutInflater.from(getContext()).inflate(layoutResource,
                this);
        // UNSPECIFIED specs let the inflated content take its natural size.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

	public final int computeOffsetX(Canvas canvas, Day day) {
		// The canvas is split into 7 columns. Example: a 700 px canvas and a 60 px view give width
		// 100 and padding 20, so column 3 starts at x=320.
		int width = canvas.getWidth() / 7;
		int padding = (width - getMeasuredWidth()) / 2;
		return width * day.getColumn() + padding;
	}

	@Override
	public void drawDay(Canvas canvas, Day day) {
		this.day = day;
		// This must run before computeOffsetX, which reads the measured width.
		refreshContent();
		// Save and restoreToCount undo the translation so the next day starts from the original
		// origin.
		int saved = canvas.save();
		// Rows are spaced by this view's measured height multiplied by the row index.
		canvas.translate(computeOffsetX(canvas, day), getMeasuredHeight()
				* day.getRow());
		draw(canvas);
		canvas.restoreToCount(saved);
	}

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // CalendarUtils.release runs every time this view is detached.
        CalendarUtils.release();
    }

    public void refreshContent() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

	public abstract DayDrawer copy();
}
