package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The day cells of the yidong calendar grid (YdCalendar): padding cells are blank, a day with
 * records is drawn in the has-data colour, others in the no-data colour, and the picked day on the
 * selected-tag background.
 */
public class CalendarAdapter extends BaseAdapter {
    private final Context context;
    private List<TradeDate> days;
    private TradeDate selected;

    public CalendarAdapter(Context context, List<TradeDate> days) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getView never meet null.
        this.days = days != null ? days : new ArrayList<>();
    }

    /**
     * A month grid (CalenderView): Sunday-first cells of the shown month, days outside the date range
     * drawn in the no-data colour, the calendar's day picked. The holiday, lunar and festival types are
     * kept but draw as the default one: the holiday file's format is not shown.
     */
    public CalendarAdapter(Context context) {
        this(context, null);
    }

    private Date today;
    private Date minDate;
    private Date maxDate;
    private int calendarType;
    private int showYear;
    private int showMonth;

    public void setCurrentDate(Date date) { today = date; }

    public void setDateRange(Date date, Date min, Date max) {
        today = date;
        minDate = min;
        maxDate = max;
    }

    public void setCalendarType(int type) { calendarType = type; }

    public int getShowYear() { return showYear; }

    /** The shown month, 1 to 12. */
    public int getShowMonth() { return showMonth; }

    /**
     * Shows the calendar's month (month 1 to 12) moved by the years and months given, the day of
     * the calendar picked.
     */
    public void updateDate(int yearOffset, int monthOffset, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months are 0-based and set() rolls over, so year 2020, month 12 with offset +1
        // becomes January 2021.
        c.set(year + yearOffset, month - 1 + monthOffset, 1);
        showYear = c.get(Calendar.YEAR);
        showMonth = c.get(Calendar.MONTH) + 1;
        List<TradeDate> cells = new ArrayList<>();
        // This pads the Sunday-first grid with blank cells. A month whose day 1 is a Wednesday
        // (DAY_OF_WEEK 4) gets three blank cells.
        for (int i = Calendar.SUNDAY; i < c.get(Calendar.DAY_OF_WEEK); i++) cells.add(new TradeDate());
        int length = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= length; d++) {
            TradeDate cell = new TradeDate(showYear, showMonth - 1, d);
            Date time = cell.toCalendar().getTime();
            // minDate is built through TradeDate the same way as the cell, so a min with a time of
            // day still lets its own day in. Only an unavailable-free hasData cell draws in the
            // has-data colour.
            cell.hasData = (minDate == null || !time.before(dayStart(minDate))) && (maxDate == null || !time.after(maxDate));
            cells.add(cell);
        }
        setDays(cells);
        // The month is 1 to 12 here as well, so it is turned 0-based like the cells.
        selectDate(new TradeDate(year, month - 1, day));
        notifyDataSetChanged();
    }

    private static Date dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new TradeDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).toCalendar().getTime();
    }

    public void setDays(List<TradeDate> days) { this.days = days != null ? days : new ArrayList<>(); }

    public void selectDate(TradeDate date) { selected = date; }

    @Override
    public int getCount() { return days.size(); }

    @Override
    public Object getItem(int position) { return days.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Layout and gravity are set only on a new cell; a reused cell keeps its own.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        if (cell != convertView) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.dp_36);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            cell.setGravity(Gravity.CENTER);
        }
        TradeDate day = days.get(position);
        // Padding cells are not valid days. They are blanked and their background cleared so a
        // reused selected cell shows no tag.
        if (!day.isValid()) {
            cell.setText("");
            cell.setBackgroundColor(0);
            return cell;
        }
        cell.setText(String.valueOf(day.getDay()));
        // Selection wins over the data colours.
        if (day.isSameDay(selected)) {
            cell.setTextColor(ThemeManager.getColor(context, R.color.yidong_item_time_tag_textcolor_white));
            cell.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.yidong_time_tag_bg_sel));
        } else {
            // An unavailable day draws in the no-data colour even when it has data.
            cell.setTextColor(ThemeManager.getColor(context, day.hasData && !day.unavailable
                    ? R.color.yidong_calendar_date_hasdata_text_color : R.color.yidong_calendar_date_nodata_text_color));
            cell.setBackgroundColor(0);
        }
        return cell;
    }
}
