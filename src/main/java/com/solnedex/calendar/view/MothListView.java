/*
 * Shows a vertically scrolling list of month calendars ending at endCalendarDate, one CalendarView
 * per row. The nested adapter derives the row count from the start and end dates and binds each
 * row to the end month shifted back by its distance from the last row. Every CalendarView it
 * creates is kept in calendarViews, so a selection change in any row fans out through the listener
 * to cancelOtherSelectState and invalidateCurrentCalendar, which visit every tracked view. Fields
 * are only set in onFinishInflate, so setCalendarState and refresh need the view inflated first.
 */
package com.solnedex.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnedex.calendar.component.CalendarAttr;
import com.solnedex.calendar.model.CalendarDate;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdapterSelectListener;
import unnamed.CalendarState;
import com.evtanix.plat.monitrade.R;
import unnamed.Logger;

/**
 * <b>列表滚动多个月</b>
 */
public class MothListView extends FrameLayout {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public MonthAdapter adapter;

    public static final String logTag = MothListView.class.getSimpleName();

    /**
     * Last result of calculateMonthCount, rewritten on every getItemCount call; it is zero when
     * either date is unset.
     */
    public int monthCount;
    public List<CalendarView> calendarViews;
    public CalendarState calendarState;
    public int weekIndex = 0;
    public CalendarDate startCalendarDate;
    public CalendarDate endCalendarDate;

    public MothListView(Context context) {
        super(context);
    }

    public MothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MothListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        inflate(getContext(), R.layout.view_base_recycler_view, this);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        calendarViews = new ArrayList<>();

        // Stacking from the end opens the list at its last row, the end month, with earlier months
        // above it.
        layoutManager.setStackFromEnd(true);
        adapter = new MonthAdapter();

        // Default end month until setEndCalendarDate supplies one.
        endCalendarDate = new CalendarDate();

        recyclerView.setAdapter(adapter);
    }

    //取消其他的选中状态
    public void cancelOtherSelectState() {
        // Visits every tracked view, including the one whose listener called in.
        for (int i = 0; i < calendarViews.size(); i++) {
            CalendarView calendarView = calendarViews.get(i);
            calendarView.cancelSelectState();
        }
    }

    //刷新全部内容
    public void invalidateCurrentCalendar() {
        for (int i = 0; i < calendarViews.size(); i++) {
            CalendarView calendarView = calendarViews.get(i);
            calendarView.update();
            // After update, week-type views are also moved back to the shared weekIndex.
            if (calendarView.getCalendarType() == CalendarAttr.CalendarType.WEEK) {
                calendarView.updateWeek(weekIndex);
            }
        }
    }

    //刷新月份视图
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void setCalendarState(CalendarState calendarState) {
        this.calendarState = calendarState;
        for (int i = 0; i < calendarViews.size(); i++) {
            calendarViews.get(i).setCalendarState(calendarState);
        }
    }

    /**
     * MonthAdapter.getItemCount
     * 1. 如果传入了开始和结束日期，则月份数量是确定的
     * 2. 否则默认是50年月份数量，再由表格往前/后生成相邻日期的月份，因为取值是倒着的，需要反计算，无数据的日期为默认值：new CalendarDate()
     * @see CalendarDate
     */
    public void setEndCalendarDate(CalendarDate endCalendarDate) {
        // A null end keeps the current one; neither setter refreshes the adapter, so call refresh
        // afterwards.
        if (endCalendarDate == null) {
            return;
        }
        this.endCalendarDate = endCalendarDate;
    }

    public void setStartCalendarDate(CalendarDate startCalendarDate) {
        this.startCalendarDate = startCalendarDate;
    }

    public class MonthAdapter extends RecyclerView.Adapter<MonthViewHolder> {

        @Override
        public int getItemCount() {
            monthCount = calculateMonthCount();
            Logger.log(logTag, "相差月份数量：" + monthCount);
            // Without a start date the count is zero, and the list falls back to 600 rows, fifty
            // years of months.
            return monthCount != 0 ? monthCount : 600;
        }

        @Override
        public void onBindViewHolder(MonthViewHolder holder, int position) {
            // The offset position + 1 - count maps the last row to the end month and earlier rows
            // to earlier months: with 3 rows, positions 0, 1 and 2 get offsets -2, -1 and 0. This
            // calls getItemCount again, so the count is recomputed on each bind.
            holder.bind(position, endCalendarDate.modifyMonth(position + 1 - getItemCount()));
        }

        @Override
        public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_stock_pool_date_item, parent, false);
            MonthViewHolder holder = new MonthViewHolder(view);
            // Each holder's CalendarView is tracked once and given the current state, so later
            // setCalendarState calls and selection broadcasts reach it.
            if (!calendarViews.contains(holder.calendarView)) {
                if (calendarState != null) {
                    holder.calendarView.setCalendarState(calendarState);
                }
                calendarViews.add(holder.calendarView);
            }
            return holder;
        }
    }

    public final int calculateMonthCount() {
        // Counts months inclusively from start to end: start year 2022 month 11 and end year 2024
        // month 2 give (2024-2022-1)*12 + (12-11) + 2 + 1 = 16, while months 3 to 5 of one year
        // give 5-3+1 = 3.
        if (endCalendarDate != null && startCalendarDate != null) {
            int year1 = endCalendarDate.getYear();
            int year2 = startCalendarDate.getYear();
            int month1 = endCalendarDate.getMonth();
            int month2 = startCalendarDate.getMonth();
            if (year1 == year2) {
                return month1 - month2 + 1;
            } else {
                return (year1 - year2 - 1) * 12 + (12 - month2) + month1 + 1;
            }
        }
        return 0;
    }

    public class MonthViewHolder extends RecyclerView.ViewHolder {

        public CalendarView calendarView;
        public TextView dateText;
        public CalendarDate date;
        public int position;

        public MonthViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.dateView);
            calendarView = itemView.findViewById(R.id.calendarView);
            calendarView.setOnAdapterSelectListener(new AdapterSelectListener() {
                @Override
                public void updateSelectState() {
                    invalidateCurrentCalendar();
                }

                @Override
                public void cancelSelectState() {
                    cancelOtherSelectState();
                }
            });
        }

        public final String formatDate(CalendarDate date) {
            StringBuffer sb = new StringBuffer();
            // Builds the row title as year, 年, month, 月, using the month number exactly as
            // CalendarDate returns it.
            return sb.append(date.getYear()).append("年").append(date.getMonth()).append("月").toString();
        }

        public void bind(int position, CalendarDate date) {
            this.position = position;
            this.date = date;
            calendarView.showDate(date);
            dateText.setText(formatDate(date));
        }
    }
}
