/*
 * A date-picking panel that inflates its layout and wires a close control and a submit control. It
 * passes the calendar state and the start and end bounds on to the embedded MothListView. show()
 * builds one dialog around this view on the first call and shows that same dialog on later calls.
 * Submit cancels the dialog and then reports the state's selected date to the listener, while
 * close only cancels. setStartCalendarDate and setEndCalendarDate dereference calendarView, so
 * initViews must have set it first.
 */
package com.solnedex.calendar.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.calendar.model.CalendarDate;
import com.evtanix.android.widget.ParameterLayoutView;

import unnamed.CalendarState;
import unnamed.DialogFactory;
import com.evtanix.plat.monitrade.R;
import unnamed.ViewIds15;

public class CalendarDateSelectView extends ParameterLayoutView implements View.OnClickListener {
    public Dialog dialog;
    public ImageView closeButton;
    public TextView submitButton;
    public MothListView calendarView;
    public CalendarState calendarState;

    public CalendarDateSelectView(Context context) {
        super(context);
    }

    public CalendarDateSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarDateSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CalendarState getCalendarState() {
        return calendarState;
    }

    @Override
    public void initViews() {
        // layoutId is inherited; -1 means no layout was supplied, so the stock-pool date layout is
        // used instead.
        if (layoutId == -1) {
            layoutId = R.layout.view_stock_pool_date;
        }
        // Inflating into this view makes the findViewById lookups below search the freshly
        // inflated children.
        FrameLayout.inflate(getContext(), layoutId, this);
        closeButton = (ImageView) findViewById(ViewIds15.closeButton);
        submitButton = (TextView) findViewById(ViewIds15.submit);
        calendarView = (MothListView) findViewById(ViewIds15.calendarView);
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close only cancels the dialog and never notifies the listener.
        if (id == ViewIds15.closeButton) {
            if (null != dialog) {
                dialog.cancel();
            }
        } else if (id == ViewIds15.submit) {
            // The dialog is cancelled before the listener is notified; a null dialog, listener or
            // state just skips its own step.
            if (null != dialog) {
                dialog.cancel();
            }
            if (null != dateSelectedListener && null != calendarState) {
                dateSelectedListener.onDateSelected(calendarState.getSelectedDate());
            }
        }
    }

    public void setCalendarState(CalendarState calendarState) {
        this.calendarState = calendarState;
        // Before initViews, calendarView is null and only the field is stored here.
        if (null != calendarView) {
            calendarView.setCalendarState(calendarState);
        }
    }

    public void setEndCalendarDate(CalendarDate date) {
        // The list is refreshed after each bound change so it redraws with the new limit.
        calendarView.setEndCalendarDate(date);
        calendarView.refresh();
    }

    public OnDateSelectedListener dateSelectedListener;

    public void setOnCalendarDateSelectedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    public void setStartCalendarDate(CalendarDate date) {
        calendarView.setStartCalendarDate(date);
        calendarView.refresh();
    }

    public void show() {
        // The dialog is created once and cached, so repeated show() calls reuse the same instance.
        if (null == dialog) {
            dialog = DialogFactory.createDialog(getContext(), this);
        }
        dialog.show();
    }

    public interface OnDateSelectedListener {
        public void onDateSelected(CalendarDate date);
    }


}
