/*
 * Shows one month of trade dates in a grid, marks the days that have data, and lets the user page
 * between months and pick a day. loadDays rebuilds the shared dayList and title from the shared
 * calendar field. initViews hands that list to a CalendarAdapter, and selectDay later moves
 * calendar, reloads dayList and pushes it to the adapter again. Marked days come from the data
 * manager's per-year cache; when that cache is empty, a request is sent whose callback reloads the
 * grid. inits() must run before anything touches the arrows, grid or title, because those views
 * are only looked up in initViews.
 */
package com.evtanix.android.component.yidong.calendar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.CalendarAdapter;
import unnamed.ClockManager;
import unnamed.DateFormatUtils;
import unnamed.StatisticsUtil;
import unnamed.StockListTagBinder;
import unnamed.TradeDate;

public class YdCalendar extends LinearLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    public static final int FIRSTDAY_OF_MONTH = 1;
    // 最少天数28
    public static final int MIN_DAY_COUNT_OF_MONTH = 28;
    /**
     * Month heading built by loadDays and shown in dateText; it stays empty until the first load.
     */
    String title = "";
    /**
     * Prepended to every statistics event name that sendStat sends; empty by default.
     */
    String cbasPrefix = "";
    ImageView leftArrow, rightArrow;
    RelativeLayout leftArrowContainer;
    RelativeLayout rightArrowContainer;
    TextView dateText;
    GridView calendarGrid;
    CalendarAdapter calendarAdapter;
    /**
     * Grid cells: blank TradeDates for the weekdays before the 1st, then one entry per day of the
     * month.
     */
    ArrayList<TradeDate> dayList;
    /**
     * The month being shown; firstWeekdayOffset moves its day of month to the 1st on each load.
     */
    Calendar calendar;
    StockListTagBinder dataManager;
    /**
     * When set, replaces yidong as the head of the click event names.
     */
    String funcStr;

    // 当月当前日小于此阈值时，today.isBefore(date) 的日期不标记为有数据
    private int dataDayThreshold = 9;

    public YdCalendar(Context context) {
        super(context);
    }

    public YdCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YdCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Order matters: loadDays fills dayList and title before initViews passes them to the adapter
     * and date text, and applyTheme needs the views that initViews looks up.
     */
    public void inits() {
        loadDays();
        initViews();
        applyTheme();
    }

    /**
     * The threshold is assigned after inits() has already run loadDays, so the new value takes
     * effect from the next reload, such as a month change or a data callback.
     */
    public void inits(int dataDayThreshold) {
        inits();
        this.dataDayThreshold = dataDayThreshold;
    }

    private void loadDays() {
        // The calendar is created once from the clock manager's time, so later reloads keep
        // whatever month selectDay set.
        if (null == calendar) {
            calendar = Calendar.getInstance();
            // 初始为当前时间
            calendar.setTimeInMillis(ClockManager.getInstance().getTime());
        }
        if (dayList == null) {
            dayList = new ArrayList<TradeDate>();
        } else {
            dayList.clear();
        }
        // 将需要用到的当月日历信息存入dayList，月初之前用空日期补齐
        int firstDayWeekday = firstWeekdayOffset(calendar);
        // Example: if the 1st falls on a Wednesday, DAY_OF_WEEK is 4 and the offset is 3, so three
        // blank dates are inserted and the 1st lands in the fourth column.
        for (int i = 0; i < firstDayWeekday; i++) {
            dayList.add(0, new TradeDate());
        }
        // getActualMaximum gives the real month length of 28 to 31, so February in a leap year
        // yields 29 day cells.
        int actualMonthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based and is passed unchanged to TradeDate and buildTitle.
        int month = calendar.get(Calendar.MONTH);

        // May be null or empty on the first load; marks then appear only after the callback in
        // loadMarkedDates reloads the days.
        List<String> vn = loadMarkedDates(year);

        TradeDate today = DateFormatUtils.getToday();
        for (int d = FIRSTDAY_OF_MONTH; d < actualMonthDays + 1; d++) {
            TradeDate date = new TradeDate(year, month, d);
            // Unavailable dates are flagged and never checked for data; every other date goes
            // through markDay.
            if(DateFormatUtils.isUnavailable(date)){
                date.markUnavailable();
            }else {
                markDay(date, today, vn);
            }
            dayList.add(date);
        }

        // 设置标题
        title = buildTitle(year, month);
    }

    /**
     * Returns the cached day strings for the year, or null when there is no data manager. An empty
     * cache starts a request, but the empty or null result is still returned right away.
     */
    private List<String> loadMarkedDates(int year){
        List<String> vn = null;
        if (this.dataManager != null) {
            vn = dataManager.getCachedDays(year);
            if ((vn == null || vn.size() == 0) && this.dataManager != null) {
                // The callback stores the days for the year, then rebuilds dayList and refreshes
                // the adapter only when at least one day came back. It also asks for a default
                // date if none exists yet.
                dataManager.requestDays(year, new StockListTagBinder.DataCallback() {
                    @Override
                    public void onDaysLoaded(List<String> days) {
                        YdCalendar.this.dataManager.setDays(year, days);
                        if (days != null && days.size() > 0) {
                            loadDays();
                            if (YdCalendar.this.calendarAdapter != null) {
                                YdCalendar.this.calendarAdapter.setDays(YdCalendar.this.dayList);
                                YdCalendar.this.calendarAdapter.notifyDataSetChanged();
                            }
                        }

                        if (YdCalendar.this.dataManager.getDefaultDate() == null) {
                            YdCalendar.this.dataManager.loadDefaultDate();
                        }
                    }
                });
            }
        }
        return vn;
    }

    /**
     * Sets hasData only when the date is not a holiday, the marked list is non-empty, the date
     * passes the threshold check, and its MMdd string is in the list.
     */
    private void markDay(TradeDate date, TradeDate today, List<String> vn) {
        if (null == date)
            return;
        if (DateFormatUtils.isHoliday(date)) {
            return;
        }
        if (vn == null || vn.size() == 0) {
            return;
        }

        int dayOfMonth = DateFormatUtils.getCurrentDay();
        // Example with the default threshold of 9: on the 5th of the month, any date after today
        // is left unmarked; from the 9th on, future dates can be marked if they are listed.
        if(dayOfMonth < dataDayThreshold && today != null && today.isBefore(date)){
            return;
        }

        // Entries in vn must use the same MMdd form for contains() to match; the year is not part
        // of the key, which is why the list is fetched per year.
        String kk = date.format("MMdd");
        if (kk != null && vn.contains(kk)) {
            date.hasData = true;
        }
    }

    private void initViews() {
        // Inflates into this view itself, so the children below are found with findViewById on
        // this view.
        LayoutInflater.from(getContext()).inflate(R.layout.yidong_calendar_layout,
                this);

        // arrow
        leftArrow = (ImageView) findViewById(R.id.iv_left);
        rightArrow = (ImageView)findViewById(R.id.iv_right);

        leftArrowContainer = (RelativeLayout) findViewById(R.id.rl_leftarrow_container);
        rightArrowContainer = (RelativeLayout) findViewById(R.id.rl_rightarrow_container);

        leftArrowContainer.setOnClickListener(this);
        rightArrowContainer.setOnClickListener(this);

        // date
        dateText = (TextView) findViewById(R.id.tv_date);
        dateText.setText(title);

        // grid
        calendarGrid = (GridView) findViewById(R.id.gv_calendar);
        calendarAdapter = new CalendarAdapter(getContext(), dayList);
        calendarGrid.setAdapter(calendarAdapter);
        calendarGrid.setOnItemClickListener(this);

        // Arrow state is derived from the first valid date of the month, not from a padding cell.
        updateArrows(getValidDateInCurMonth());
    }

    private void applyTheme() {
        // grid
        calendarGrid.setSelector(new ColorDrawable(0));

        Context context = getContext();
        dateText.setTextColor(ThemeManager.getColor(context, R.color.yidong_norecorder_textcolor));

        // week title
        int hasDateColor = ThemeManager.getColor(context, R.color.yidong_calendar_date_hasdata_text_color);
        int noDateCOlor = ThemeManager.getColor(context, R.color.yidong_calendar_date_nodata_text_color);
        ((TextView)findViewById(R.id.tv_sunday)).setTextColor(noDateCOlor);
        ((TextView)findViewById(R.id.tv_monday)).setTextColor(hasDateColor);
        ((TextView)findViewById(R.id.tv_tuesday)).setTextColor(hasDateColor);
        ((TextView)findViewById(R.id.tv_wednesday)).setTextColor(hasDateColor);
        ((TextView)findViewById(R.id.tv_thursday)).setTextColor(hasDateColor);
        ((TextView)findViewById(R.id.tv_friday)).setTextColor(hasDateColor);
        ((TextView)findViewById(R.id.tv_saturday)).setTextColor(noDateCOlor);

        // divider
        findViewById(R.id.tv_calendar_title_divider).setBackgroundColor(ThemeManager.getColor(context, R.color.yidong_divider_color));
    }

    /**
     * The +1 turns the zero-based month into the shown one, so MONTH 0 appears as month 1.
     */
    private String buildTitle(int year, int month) {
        return String.format(
                getContext().getString(R.string.yidong_calendar_title), year,
                month + 1);
    }

    /**
     * Moves calendar to the given date, rebuilds dayList and title, and refreshes the adapter and
     * arrows; a null date is ignored. The date is also marked selected only when
     * ignoreHistoryDayCount is true; month paging passes false, so no day is preselected.
     */
    private void selectDay(TradeDate nextToShow, boolean ignoreHistoryDayCount) {
        if(null == nextToShow)
            return;
        DateFormatUtils.setCalendarDate(calendar, nextToShow);
        loadDays();
        if (this.calendarAdapter != null) {
            calendarAdapter.setDays(dayList);// 重新将dayList赋值给calendarAdapter

            if (ignoreHistoryDayCount) {
                calendarAdapter.selectDate(nextToShow);
            }

            calendarAdapter.notifyDataSetChanged();
        }
        dateText.setText(title);

        // 更新左右箭头状态
        updateArrows(nextToShow);
    }

    // 算出每月1日是星期几（星期日为第一天）
    private int firstWeekdayOffset(Calendar calendar2) {
        int weekDays = -1;
        if (null != calendar2) {
            // Side effect: the day of month of the passed calendar is set to the 1st.
            calendar2.set(Calendar.DAY_OF_MONTH, FIRSTDAY_OF_MONTH);
            weekDays = calendar2.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6
            // blank cells; a null calendar gives -1, which adds no padding.
            weekDays -= 1;
        }
        return weekDays;
    }

    @Override
    public void onClick(View arg0) {
        String cbasHead = "yidong";
        if(null != funcStr){
            cbasHead = funcStr;
        }
        // Events are named cbasPrefix + head + .date.left or .date.right, where the head is
        // funcStr when set and yidong otherwise.
        switch (arg0.getId()) {
            case R.id.rl_leftarrow_container:
                showPreviousMonth();
                sendStat(cbasHead + ".date.left");
                break;
            case R.id.rl_rightarrow_container:
                showNextMonth();
                sendStat(cbasHead + ".date.right");
                break;
            default:
                break;
        }
    }


    private void sendStat(String daleft) {
        StatisticsUtil.sendEvent(1, cbasPrefix + daleft, null, false);
    }

    /**
     * Returns the first entry whose isValid() is true, skipping the padding at the front; returns
     * null when the list is empty or has no valid entry.
     */
    private TradeDate getValidDateInCurMonth() {
        if (dayList == null || dayList.size() == 0) {
            return null;
        }

        for (TradeDate date : dayList) {
            if (date.isValid()) {
                return date;
            }
        }
        return null;
    }

    private void showPreviousMonth() {
        // After a load dayList holds at least 28 entries (padding plus a month of 28 to 31 days),
        // so this guard only blocks paging before any load or on an empty list.
        if (dayList == null || dayList.size() < MIN_DAY_COUNT_OF_MONTH) {
            return;
        }
        TradeDate nextToShow = DateFormatUtils.getPreviousMonth(getValidDateInCurMonth());
        selectDay(nextToShow, false);
    }

    private void showNextMonth() {
        if (dayList == null || dayList.size() < MIN_DAY_COUNT_OF_MONTH) {
            return;
        }
        TradeDate nextToShow = DateFormatUtils.getNextMonth(getValidDateInCurMonth());
        selectDay(nextToShow, false);
    }

    /**
     * update arrows state according to current date
     *
     */
    private void updateArrows(TradeDate date) {
        // Each arrow is enabled only if the month next to the given date is selectable; a disabled
        // arrow gets the unclickable image, and its container stops responding to taps.
        TradeDate nextMonth = DateFormatUtils.getNextMonth(date);
        if (DateFormatUtils.isSelectable(nextMonth)) {
            rightArrow.setImageResource(R.drawable.yidong_calendar_arrow_right);
            rightArrowContainer.setClickable(true);
        } else {
            rightArrow
                    .setImageResource(R.drawable.yidong_calendar_arrow_right_unclickable);
            rightArrowContainer.setClickable(false);
        }

        TradeDate preMonth = DateFormatUtils.getPreviousMonth(date);
        if (DateFormatUtils.isSelectable(preMonth)) {
            leftArrow.setImageResource(R.drawable.yidong_calendar_arrow_left);
            leftArrowContainer.setClickable(true);
        } else {
            leftArrow
                    .setImageResource(R.drawable.yidong_calendar_arrow_left_unclickable);
            leftArrowContainer.setClickable(false);
        }
    }

    /**
     * Null is ignored. Otherwise the manager is stored and the calendar jumps to the manager's
     * default date with that date selected; if there is no default date yet, selectDay does
     * nothing.
     */
    public void setmYidongDataManager(StockListTagBinder mYidongDataManager) {
        if (null != mYidongDataManager) {
            this.dataManager = mYidongDataManager;
            selectDay(dataManager.getDefaultDate(), true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {


        // Only days with hasData react: the adapter selects the day, the manager is told of the
        // change, and an event is sent ending in .date.his for history dates or .date.today
        // otherwise.
        if (calendarAdapter != null && null != dayList) {
            TradeDate day = dayList.get(position);
            if(!day.hasData){
                return;
            }
            calendarAdapter.selectDate(dayList.get(position));

            if (dataManager != null) {
                dataManager.onDateChange((TradeDate) calendarAdapter.getItem(position));
            }

            String arrowCabsHead = "yidong";
            if(null != funcStr){
                arrowCabsHead = funcStr;
            }
            arrowCabsHead += (".date");
            if (DateFormatUtils.isHistory(dayList.get(position))) {
                //历史
                sendStat(arrowCabsHead + ".his");
            } else {
                //今天
                sendStat(arrowCabsHead + ".today");
            }
        }
    }

    public String getmPreCbas() {
        return cbasPrefix;
    }

    public void setmPreCbas(String mPreCbas) {
        this.cbasPrefix = mPreCbas;
    }

    public void setFuncStr(String func) {
        this.funcStr = func;
    }
}
