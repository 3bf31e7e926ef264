package com.solnedex.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.plat.monitrade.R;
import com.solnedex.calendar.component.CalendarAttr;
import com.solnedex.calendar.model.CalendarDate;

import unnamed.AdapterSelectListener;
import unnamed.CalendarController;
import unnamed.CalendarState;

/**
 * One month of days (one week in week mode), drawn by a ThemeDayView in seven columns. A tap
 * selects the day under it through the CalendarController and tells the month list, so that only
 * one day stays selected across the months.
 */
public class CalendarView extends View {
    private final CalendarAttr attr = new CalendarAttr();
    private final CalendarController controller;
    private final ThemeDayView dayView;
    private AdapterSelectListener adapterSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new CalendarController(this, attr, context);
        dayView = new ThemeDayView(context, R.layout.calendar_theme_day);
        controller.setDayRenderer(dayView);
    }

    private int rows() {
        // Six rows fit any month split into weeks. A 31-day month that starts on the last weekday
        // spans six weeks.
        return attr.getCalendarType() == CalendarAttr.CalendarType.WEEK ? 1 : 6;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes whatever the parent offers. Height is one day cell's height for each row.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), dayView.getMeasuredHeight() * rows());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until showDate has given a date.
        if (controller.getCurrentDate() != null) {
            controller.drawDays(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only lifting the finger selects. The size checks keep the cell maths below from dividing
        // by zero.
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && dayView.getMeasuredHeight() > 0) {
            // Seven equal columns. With a width of 700 each column is 100 px, so a tap at x = 250
            // lands in column 2.
            int col = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / dayView.getMeasuredHeight());
            if (adapterSelectListener != null) {
                // The month list clears every month's selection first, then this view selects,
                // then the list refreshes. This order leaves a single day selected across all
                // months.
                adapterSelectListener.cancelSelectState();
            }
            controller.selectDay(col, row);
            if (adapterSelectListener != null) {
                adapterSelectListener.updateSelectState();
            }
            invalidate();
        }
        // Returning true for every action, ACTION_DOWN included, keeps the gesture's events coming
        // until ACTION_UP.
        return true;
    }

    /** Shows the month of {@code date}. */
    public void showDate(CalendarDate date) {
        // This does not invalidate, so the caller has to trigger a redraw.
        controller.setCurrentDate(date);
    }

    public void setCalendarState(CalendarState state) {
        controller.setModel(state);
    }

    public void setOnAdapterSelectListener(AdapterSelectListener listener) {
        this.adapterSelectListener = listener;
    }

    /** Rebuilds the days of the shown month from the state. */
    public void update() {
        if (controller.getCurrentDate() != null) {
            controller.refresh();
        }
    }

    /** In week mode shows the week of the shown date in row {@code row}. */
    public void updateWeek(int row) {
        controller.fillWeekRow(row);
        invalidate();
    }

    public void cancelSelectState() {
        controller.clearSelection();
        invalidate();
    }

    public CalendarAttr.CalendarType getCalendarType() {
        return attr.getCalendarType();
    }
}
