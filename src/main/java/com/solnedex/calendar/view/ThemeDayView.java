/*
 * Renders one calendar day cell: the day number, or 今 when the date equals the stored today, with
 * a selected background and a text color chosen from the day's state. Days of the previous or next
 * month are skipped when drawing. copy builds a fresh view from the same layout, so each cell gets
 * its own views.
 */
package com.solnedex.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.calendar.component.HaveState;
import com.solnedex.calendar.component.State;
import com.solnedex.calendar.model.CalendarDate;

import unnamed.DayDrawer;
import com.evtanix.plat.monitrade.R;

/**
 * <b>主题日期视图</b>
 */
public class ThemeDayView extends DayView {
    /**
     * Set once when the view is built and compared with each day's date by equals.
     */
    public final CalendarDate today = new CalendarDate();
    public View selectedBackground;
    public View todayBackground;
    public TextView dateText;
    public ImageView markerView;

    /**
     * ARGB colors for selected text, days without data, and days with data.
     */
    public int selectedTextColor = Color.parseColor("#ffffffff");
    public int emptyTextColor = Color.parseColor("#ffbbbbbb");
    public int haveTextColor = Color.parseColor("#fff44848");

    public ThemeDayView(Context context, int layoutResource) {
        super(context, layoutResource);

        dateText = findViewById(R.id.date);
        markerView = findViewById(R.id.maker);
        selectedBackground = findViewById(R.id.selected_background);
        selectedBackground = findViewById(R.id.selected_background);
        todayBackground = findViewById(R.id.today_background);
    }

    @Override
    public DayDrawer copy() {
        return new ThemeDayView(context, layoutResource);
    }

    @Override
    public void drawDay(Canvas canvas, Day day) {
        // Days from neighbouring months draw nothing, leaving their cells blank.
        if (day.getState() != State.PAST_MONTH && day.getState() != State.NEXT_MONTH) {
            super.drawDay(canvas, day);
        }
    }

    @Override
    public void refreshContent() {

        CalendarDate date = day.getDate();
        State state = day.getState();
        HaveState haveState = day.getHaveState();

        if (date != null) {
            if (date.equals(today)) {
                dateText.setText("今");
            } else {
                dateText.setText(date.day + "");
                todayBackground.setVisibility(GONE);
            }
        }

        // Selection wins over the have/empty coloring; only unselected days use the data-based
        // color.
        if (state == State.SELECT) {
            selectedBackground.setVisibility(VISIBLE);
            dateText.setTextColor(selectedTextColor);
        } else {
            selectedBackground.setVisibility(GONE);
            if (haveState == HaveState.HAVE) {
                //红色
                dateText.setTextColor(haveTextColor);
            } else {
                //灰色
                dateText.setTextColor(emptyTextColor);
            }
        }
        super.refreshContent();
    }

}
