/*
 * Shows a month calendar whose cells come from one CalendarAdapter, placed as a GridView inside a
 * ViewFlipper. onFinishInflate must run before any show call, because it looks up the child views
 * and creates the adapter and the holiday receiver. A show call fixes the selected date, feeds the
 * adapter, builds a grid and sets the header. The arrow buttons then go through onClick to the
 * month-step methods, which shift displayMonth, swap in a new grid with a slide animation and
 * rewrite the header from the adapter. Each show also asks the middleware for holiday data when
 * the stored fetch time is more than seven days old, and the receiver writes the reply to a local
 * file.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

import unnamed.CalendarAdapter;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.FileUtils;
import unnamed.SharedPrefsHelper;
import unnamed.Logger2;
import unnamed.ReceiverRegistry;

public class CalenderView extends RelativeLayout implements View.OnClickListener {
    public static final String HOLIDAY_DATE_FILE_NAME = "holidayDate.txt";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (value 1) maps to index 0; the order
     * must stay Sunday first.
     */
    public static final String[] WEEK_DAY_STR = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

    /**
     * show passes these type values on to the adapter; CALENDAR_TYPE_DEFAULT, being 0, is also
     * what show passes to addGridView as the flipper insert index.
     */
    public static final int CALENDAR_TYPE_DEFAULT = 0;// 默认
    public static final int CALENDAR_TYPE_HOLIDAY = 1;// 显示假期
    public static final int CALENDAR_TYPE_LUNAR = 2;// 显示农历
    public static final int CALENDAR_TYPE_FESTIVAL = 3; // 显示传统节日

    private ImageView prevMonthView;

    private ImageView nextMonthView;

    private ImageView closeView;

    private TextView currentMonthText;

    /**
     * Selected date. updateCalendarFields derives calendarYear, calendarMonth and calendarDay from
     * it, with a 1-based month.
     */
    private Date calendarDate;

    private TextView currentDayText;

    private int calendarYear = 0;

    private int calendarMonth = 0;

    private int calendarDay = 0;

    private CalendarAdapter calendarAdapter = null;// 日历控制器

    private ViewFlipper flipper = null;// 一般是用来显示简单的多view动画

    /**
     * These are static, so the displayed year and month are shared by every CalenderView instance
     * and are kept between show calls; in this class only the arrow handlers change displayMonth.
     */
    private static int displayYear = 0;

    private static int displayMonth = 0;

    /**
     * Never reassigned here, so the arrow handlers always insert the new grid at flipper index 1.
     */
    private int currentIndex = 0;

    private int columnWidth = 40; // 每个item的宽

    /**
     * setTodayStr fills the four %s slots with the year, the 1-based month, the day and the
     * week-day label.
     */
    private static String titleFormat = "借出：%s年%s月%s日 %s";//默认格式

    private HolidayDataReceiver holidayReceiver;
    private int calendarType = CALENDAR_TYPE_DEFAULT;

    public CalenderView(Context context) {
        super(context);
    }

    public CalenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every id looked up here must exist in the inflated layout. The flipper is emptied so that it
     * holds only the grids added by show and the arrow handlers.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        prevMonthView = findViewById(R.id.prevMonth);
        prevMonthView.setOnClickListener(this);
        nextMonthView = findViewById(R.id.nextMonth);
        nextMonthView.setOnClickListener(this);
        currentMonthText = findViewById(R.id.currentMonth);
        currentDayText = findViewById(R.id.currentday);
        flipper = findViewById(R.id.flipper);
        flipper.removeAllViews();
        calendarAdapter = new CalendarAdapter(getContext());
        closeView = findViewById(R.id.img_close);
        holidayReceiver = new HolidayDataReceiver();
        applyTheme();
    }
    
    public void setCalendarDate(Date date) {
        calendarDate = date;
        updateCalendarFields();
    }

    /**
     * Only stored; it reaches the adapter on the next show call.
     */
    public void setCalendarType(int type) {
        calendarType = type;
    }

    /**
     * With arrows the close icon is hidden. Without arrows, INVISIBLE keeps their layout space
     * while the close icon shows. A missing date defaults to now, and each call inserts one more
     * grid at flipper index 0.
     */
    public void show(boolean isShowArrow) {
        if (isShowArrow) {
            prevMonthView.setVisibility(VISIBLE);
            nextMonthView.setVisibility(VISIBLE);
            closeView.setVisibility(GONE);
        } else {
            prevMonthView.setVisibility(INVISIBLE);
            nextMonthView.setVisibility(INVISIBLE);
            closeView.setVisibility(VISIBLE);
        }
        if (calendarDate == null) {
            calendarDate = new Date();
            updateCalendarFields();
        }
        calendarAdapter.setCurrentDate(calendarDate);
        calendarAdapter.setCalendarType(calendarType);
        // addTextToTopTextView reads the shown year and month back from the adapter, so updateDate
        // must run before it.
        calendarAdapter.updateDate(displayYear, displayMonth, calendarYear, calendarMonth, calendarDay);
        addGridView(CALENDAR_TYPE_DEFAULT);
        addTextToTopTextView();
        checkHolidayUpdate();
    }

    /**
     * 根据日期显示日历
     *
     * @param isShowArrow      是否显示箭头
     * @param date             当天
     * @param minCalendarDate  最小日期
     * @param maxCalendarDate  最大日期
     */
    public void show(boolean isShowArrow, Date date, Date minCalendarDate, Date maxCalendarDate) {
        // Unlike the one-argument show, a false isShowArrow leaves the arrows and the close icon
        // as they are.
        if (isShowArrow) {
            prevMonthView.setVisibility(VISIBLE);
            nextMonthView.setVisibility(VISIBLE);
        }
        if (calendarDate == null) {
            calendarDate = new Date();
            updateCalendarFields();
        }
        // date must be non-null, because Calendar.setTime reads it. Here the adapter gets a date
        // range instead of setCurrentDate.
        setTodayStr(date);
        calendarAdapter.setDateRange(date, minCalendarDate, maxCalendarDate);
        calendarAdapter.setCalendarType(calendarType);
        calendarAdapter.updateDate(displayYear, displayMonth, calendarYear, calendarMonth, calendarDay);
        addGridView(CALENDAR_TYPE_DEFAULT);
        addTextToTopTextView();
        checkHolidayUpdate();
    }

    /**
     * 设置当天的日期文字
     *
     * @param date 日期
     */
    private void setTodayStr(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int todayYear = calendar.get(Calendar.YEAR);
        int todayMonth = calendar.get(Calendar.MONTH) + 1;// Java月份才0开始算
        int todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Example: a Wednesday gives DAY_OF_WEEK 4, so index 3, the fourth entry of WEEK_DAY_STR.
        int weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        currentDayText.setText(String.format(titleFormat, todayYear, todayMonth, todayDay, WEEK_DAY_STR[weekIndex]));
    }

    private void applyTheme() {
        int normalTextColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int specialTextColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        View headView = findViewById(R.id.view_head);
        View zhouView = findViewById(R.id.view_zhou);
        headView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        zhouView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        findViewById(R.id.centent_layout).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        currentMonthText.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));
        // The Sunday and Saturday headers use the light colour and the weekdays use the dark one.
        currentDayText.setTextColor(specialTextColor);
        ((TextView) findViewById(R.id.sunday)).setTextColor(specialTextColor);
        ((TextView) findViewById(R.id.monday)).setTextColor(normalTextColor);
        ((TextView) findViewById(R.id.tuesday)).setTextColor(normalTextColor);
        ((TextView) findViewById(R.id.wednesday)).setTextColor(normalTextColor);
        ((TextView) findViewById(R.id.thursday)).setTextColor(normalTextColor);
        ((TextView) findViewById(R.id.friday)).setTextColor(normalTextColor);
        ((TextView) findViewById(R.id.saturday)).setTextColor(specialTextColor);
        findViewById(R.id.line1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.line0).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        closeView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.select_heyue_close));
    }

    /**
     * 将一个GridView添加到ViewFlipper中
     */
    private void addGridView(int currentIndex) {
        GridView gridView = getGridView();
        gridView.setAdapter(calendarAdapter);
        // Every grid is bound to the same calendarAdapter, so all grids read whatever date the
        // adapter last received.
        flipper.addView(gridView, currentIndex);
    }

    /**
     * Each step moves displayMonth by one. The new grid goes in after the current
     * one, becomes visible through showNext, and then index 0 is removed so the flipper keeps a
     * single grid.
     */
    private void showNextMonth(int currentIndex) {
        displayMonth += 1;
        calendarAdapter.updateDate(displayYear, displayMonth, calendarYear, calendarMonth, calendarDay);
        addGridView(currentIndex + 1);
        addTextToTopTextView();
        // Forward steps use left-push animations and showPreviousMonth uses right-push ones, so
        // the slide direction follows the month direction.
        flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out));
        flipper.showNext();
        flipper.removeViewAt(0);
    }

    private void showPreviousMonth(int currentIndex) {
        displayMonth -= 1;
        // Here the grid is added before updateDate; it shares the adapter that updateDate changes
        // next.
        addGridView(currentIndex + 1);
        calendarAdapter.updateDate(displayYear, displayMonth, calendarYear, calendarMonth, calendarDay);
        addTextToTopTextView();
        flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out));
        // ViewFlipper wraps around, so from index 0 showPrevious goes to the last child, which is
        // the new grid at index 1. Removing index 0 then leaves that grid alone at index 0, as in
        // showNextMonth.
        flipper.showPrevious();
        flipper.removeViewAt(0);
    }

    /**
     * 添加头部的年月文本
     */
    public void addTextToTopTextView() {
        StringBuffer textDate = new StringBuffer();
        // The values come from the adapter, not from displayYear and displayMonth, so the header
        // follows whatever month updateDate last set.
        textDate.append(calendarAdapter.getShowYear()).append("年").append(calendarAdapter.getShowMonth()).append("月").append("\t");
        currentMonthText.setText(textDate);
    }

    private GridView getGridView() {
        GridView gridView = new GridView(getContext());
        gridView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        // Seven columns, one per week day, matching the Sunday-first header row. The 1-pixel
        // vertical spacing lets the divider-coloured background show between rows.
        gridView.setNumColumns(7);
        gridView.setColumnWidth(columnWidth);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setVerticalSpacing(1);
        gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return gridView;
    }

    /**
     * A null calendarDate leaves the three fields unchanged. The month is stored 1-based, so
     * January becomes 1.
     */
    private void updateCalendarFields() {
        if (calendarDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(calendarDate);
            calendarYear = calendar.get(Calendar.YEAR);
            calendarMonth = calendar.get(Calendar.MONTH) + 1;// Java月份才0开始算
            calendarDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two arrows register this view as their click listener in onFinishInflate.
        switch (view.getId()) {
            case R.id.prevMonth:
                showPreviousMonth(currentIndex);
                break;
            case R.id.nextMonth:
                showNextMonth(currentIndex);
                break;
            default:
                break;
        }
    }

    /**
     * Removes the receiver from ReceiverRegistry and drops the reference; call this when the
     * calendar is discarded.
     */
    public void clearData() {
        if (holidayReceiver != null) {
            holidayReceiver.unregister();
            holidayReceiver = null;
        }
    }

    /**
     * Reads the timestamp that saveHolidayData writes only after a successful write. A failed save
     * therefore leaves the old time, and the next show requests again.
     */
    private void checkHolidayUpdate() {
        long lastCheckTime = SharedPrefsHelper.getLong(getContext(), "sp_status", "sp_key_gznhg_history_time");
        Date current = new Date();
        long lastTime = current.getTime() - lastCheckTime;
        // Seven days is 604,800,000 ms, which still fits in an int. Example: a check eight days
        // old gives 691,200,000 ms and triggers a request.
        if (lastTime > 1000 * 60 * 60 * 24 * 7) { //设定为7天更新
            holidayReceiver.request();
        }
    }

    /**
     * Receives the holiday reply from the middleware; request registers it with ReceiverRegistry
     * and passes the identifier with the call.
     */
    public class HolidayDataReceiver implements DataReceiver {

        @Override
        public void receive(DataStruct dataStruct) {
            // Only ErrorMessage replies are used: code 0 with non-null content is saved, and
            // anything else is dropped without a retry.
            if (dataStruct instanceof ErrorMessage) {
                ErrorMessage errorMessage = (ErrorMessage) dataStruct;
                int code = errorMessage.getCode();
                String holidayContent = errorMessage.getContent();
                if (code == 0 && holidayContent != null) {
                    saveHolidayData(holidayContent);
                }
            }
        }


        private void saveHolidayData(String str) {
            OutputStream fos = null;
            DataOutputStream dos = null;
            try {
                // If openOutputStream returns null, nothing is written and the timestamp is not
                // updated.
                fos = FileUtils.openOutputStream(getContext(), HOLIDAY_DATE_FILE_NAME);
                if (fos != null) {
                    dos = new DataOutputStream(fos);
                    dos.write(str.getBytes());
                    dos.flush();
                    // Written only after flush, so the timestamp marks the last reply that was
                    // stored.
                    SharedPrefsHelper.putLong(getContext(), "sp_status", "sp_key_gznhg_history_time", new Date().getTime());
                }
            } catch (IOException e) {
                Logger2.printStackTrace(e);
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (dos != null) {
                        dos.close();
                    }
                } catch (IOException e) {
                     Logger2.printStackTrace(e);
                }
            }
        }

        @Override
        public void request() {
            // register runs first to get the identifier. When the registry queue is full it stays
            // -1 and is still passed on.
            MiddlewareProxy.request(2626, 22101, register(), "", true, true);
        }


        public void unregister() {
            ReceiverRegistry.unregister(this);
        }

        public int register() {
            int requestIdentifier = -1;
            try {
                requestIdentifier = ReceiverRegistry.register(this);
            } catch (QueueFullException e) {
                Logger2.printStackTrace(e);
            }
            return requestIdentifier;
        }

    }
}
