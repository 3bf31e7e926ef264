/*
 * Lets the user pick a trigger date and time for a condition order from a wheel picker of trade
 * days, trading hours and minutes. Inflation binds the views, builds the picker and fills its
 * options. buildDayOptions sets todayAvailable, which then steers both the default date and the
 * default hour and minute. The chosen year, month, day, hour and minute live in string fields
 * shared by the picker callback, getInitScrollDate and getData. Years come from the server clock:
 * trade days carry no year, so a month earlier than the server month is placed in the next year.
 */
package com.evtanix.android.weituo.conditionorder.neworder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.conditionorder.data.TimeData;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AutoApplyUtil;
import unnamed.ClockManager;
import unnamed.ConditionView;
import unnamed.ConditionViewListener;
import unnamed.DateFormatter;
import unnamed.DateUtils;
import unnamed.OptionPicker;
import unnamed.ServerTime;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.TradeDayService;

public class TimeView extends LinearLayout implements View.OnClickListener, ConditionView {
    private RelativeLayout selectLayout;
    private TextView selectedTimeView;
    private ImageView arrowView;
    private TextView triggerView;
    private OptionPicker picker;
    private boolean hasOptions;
    private ConditionViewListener conditionListener;
    /**
     * The current selection as strings. Month and day are the numbers cut from the date text, and
     * hour and minute are the picked wheel values or the computed defaults.
     */
    private String year, month, day, hour, minute;
    public static final int CBAS_TYPE_DATEPICKER_CONFIRM = 1;
    public static final int MAX_HOUR = 15;
    /**
     * Set by buildDayOptions: true only when today is in the trade-day list and the time-range
     * check there passes.
     */
    private boolean todayAvailable;

    public TimeView(Context context) {
        super(context);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void bindViews() {
        selectLayout = (RelativeLayout) findViewById(R.id.rl_time_select);
        selectedTimeView = (TextView) findViewById(R.id.tv_time_select);
        arrowView = (ImageView) findViewById(R.id.iv_time_select);
        triggerView = (TextView) findViewById(R.id.tv_time_chufa);
        // The picker is built after the views are found, because loadOptions writes the default
        // date into selectedTimeView and the click listener onto selectLayout.
        initPicker();
    }

    private void initPicker() {
        // Assumed true until loadOptions finds no trade days.
        hasOptions = true;
        picker = new OptionPicker(getContext(), new OptionPicker.PickerListener() {
            @Override
            public void onDateSelected(String date, String hour, String minute) {
                // date is one of the option strings, which begin with the month and day, so both
                // are cut from it directly.
                TimeView.this.month = extractMonth(date);
                TimeView.this.day = extractDay(date);
                TimeView.this.year = yearOf(TimeView.this.month);
                TimeView.this.hour = hour;
                TimeView.this.minute = minute;
                // The month and day come from the picked date; the year follows from the picked
                // month relative to the server month.
                String selectedDate = String.format("%s年%s月%s日  %s : %s", year, month, day, TimeView.this.hour, TimeView.this.minute);
                selectedTimeView.setText(selectedDate);
            }

            @Override
            public void onDismiss() {
                changeArrowStatus(false);
            }

            @Override
            public void onColumnChange(int scrollUnit) {
                trackChange(scrollUnit);

            }
        });
        loadOptions();
    }

    public void changeArrowStatus(boolean isUp) {
        if (isUp) {
            arrowView.setImageResource(ThemeUtils.getThemeDrawable(getContext(), R.drawable.arrow_up_condition));
        } else {
            arrowView.setImageResource(ThemeUtils.getThemeDrawable(getContext(), R.drawable.arrow_down_condition));
        }
    }

    private void loadOptions() {
        List<String> hours = new ArrayList<>();
        List<String> minutes = new ArrayList<>();
        // The year field must be set before buildDayOptions, which prefixes it to each trade day.
        year = String.valueOf(ServerTime.instance.getYear());
        List<String> tradeDays = buildDayOptions(TradeDayService.getInstance().getTradeDays());

        // Trading hours 09..14, skipping the midday break
        for (int hour = 9; hour < 15; hour++) {
            if (hour != 12) {
                hours.add(padTwoDigits(hour));
            }
        }

        for (int minute = 0; minute < 60; minute++) {
            minutes.add(padTwoDigits(minute));
        }

        // The hour and minute lists are always filled above, so only an empty trade-day list
        // reaches this branch. The picker then gets no options and the select row gets no click
        // listener, so it cannot be opened.
        if (tradeDays.size() == 0 || hours.size() == 0 || minutes.size() == 0) {
            hasOptions = false;
            String tips = getContext().getResources().getString(R.string.new_order_time_content);
            selectedTimeView.setText(tips);
        } else {
            String initialDate;
            int status = ClockManager.getInstance().getMarketStatus(true);
            // With more than one day, today available and market status 4, the default moves to
            // the second option, since the constant equals 1. Otherwise the first option is used.
            if (tradeDays.size() > 1 && todayAvailable
                    && status == 4) {
                initialDate = tradeDays.get(CBAS_TYPE_DATEPICKER_CONFIRM);
            } else {
                initialDate = tradeDays.get(0);
            }
            month = extractMonth(initialDate);
            day = extractDay(initialDate);
            year = yearOf(month);
            // getHourAndMinute reads todayAvailable, which buildDayOptions has already set.
            getHourAndMinute();
            String selectedDate = String.format("%s年%s月%s日  %s : %s", year, month, day, hour, minute);
            selectedTimeView.setText(selectedDate);
            selectLayout.setOnClickListener(this);
            picker.setOptions(tradeDays, hours, minutes);
            // The scroll position is built from the fields just set, so it matches the date shown.
            picker.setScrollDate(getInitScrollDate());
        }
    }

    // Up to 30 trade days starting from today, or from the next one when today is past the cut-off
    private List<String> buildDayOptions(List<String> tradeDays) {
        int index;
        int size;
        String currentTime;
        List<String> dayOptions;
        if (tradeDays == null)
            return new ArrayList<>();
        currentTime = ClockManager.getInstance().getCurrentTradeDate(false, true);
        // When today is not in the list, the start is the day TradeDayService returns, and today
        // is marked unavailable.
        index = tradeDays.indexOf(currentTime);

        if (index == -1) {
            index = tradeDays.indexOf(TradeDayService.getInstance().getTradeDay(false));
            todayAvailable = false;
        } else {
            todayAvailable = true;
            // Today stays selectable only while isInTimeRange(true, 0, 0, 0, 15, 0, 0) holds;
            // otherwise the start moves one day on. If today is the last entry, index then equals
            // the size, the loop adds nothing and an empty list comes back.
            if (!ClockManager.getInstance().isInTimeRange(true, 0, 0, 0, 15, 0, 0)) {
                index++;
                todayAvailable = false;
            }
        }

        if (index != -1) {
            dayOptions = new ArrayList<>();
        } else {
            // A fallback day that is also missing from the list gives an empty list.
            return new ArrayList<>();
        }
        size = tradeDays.size();
        int count = 0;
        for (int i = index; i < size; i++) {
            count++;
            String originalDay = tradeDays.get(i);
            // Trade days are stored without a year, so the server year is prefixed before
            // reformatting. A month before the server month belongs to the next year.
            String day = DateUtils.reformat(year + originalDay, "yyyy年M月d日");
            // substring(5) drops the four-digit year and its sign. Example: with the server in
            // month 11, a trade day in month 2 gets the following year from yearOf, so it is
            // reformatted with that year.
            String dayYear = yearOf(extractMonth(day.substring(5)));
            if (!dayYear.equals(year)) {
                day = DateUtils.reformat(dayYear + originalDay, "yyyy年M月d日");
            }
            dayOptions.add(day);
            // Stops after 30 days even if more remain.
            if (count == 30) {
                break;
            }
        }

        for (int i = 0, n = dayOptions.size(); i < n; i++) {
            String day = dayOptions.get(i);
            String pickerTest = formatDate(day, "yyyy年M月d日");
            // Each option becomes the month-and-day text followed by the DateFormatter form of the
            // full date. onDateSelected and getInitScrollDate rely on this shape.
            dayOptions.set(i, day.substring(5) + pickerTest);
        }
        return dayOptions;
    }

    public String[] getInitScrollDate() {
        // Rebuilds a string in the same shape as a day option from the current fields, so the
        // picker can scroll to it, with hour and minute padded.
        String dateStr = String.format("%s年%s月%s日", year, month, day);
        String formattedDate = formatDate(dateStr, "yyyy年M月d日");
        String time = String.format("%s月%s日", month, day);
        String date = time + formattedDate;
        return new String[]{date, DateFormatter.padDigits(hour), DateFormatter.padDigits(minute)};
    }

    private String formatDate(String dateStr, String pattern) {
        return DateFormatter.convertFormat(dateStr, pattern);
    }

    private String padTwoDigits(int num) {
        // Example: 9 becomes "09" and 14 stays "14".
        return num < 10 ? "0" + String.valueOf(num) : String.valueOf(num);
    }

    private String yearOf(String month) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ServerTime.instance.getCurrentMillis());
        int serverYear = ServerTime.instance.getYear();
        // Calendar.MONTH counts from zero, hence the +1. With the server in month 11, month "2"
        // returns next year, while "11" and "12" return this year. An empty month returns this
        // year, and a non-numeric one makes parseInt throw.
        if (!TextUtils.isEmpty(month) && Integer.parseInt(month) < c.get(Calendar.MONTH) + 1) {
            return String.valueOf(serverYear + 1);
        }
        return String.valueOf(serverYear);
    }

    private String extractMonth(String day) {
        String month = "";
        // Returns everything before the first month sign, or an empty string when there is none.
        if (day.contains("月")) {
            month = day.split("月")[0];
        }
        return month;
    }

    private String extractDay(String day) {
        String date = "";
        // Returns the text between the first month sign and the next day sign, or an empty string
        // when either sign is missing.
        if (day.contains("月")) {
            int startIndex = day.indexOf("月") + 1;
            if (day.length() > startIndex) {
                String numsStr = day.substring(startIndex);
                if (numsStr.contains("日")) {
                    int endIndex = numsStr.indexOf("日");
                    date = numsStr.substring(0, endIndex);
                }
            }
        }
        return date;
    }

    private void getHourAndMinute() {
        long nowTime = ServerTime.instance.getCurrentMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(nowTime);
        int currentHour = c.get(Calendar.HOUR_OF_DAY);
        int currentMinute = c.get(Calendar.MINUTE);
        boolean isInOpenTrade = ClockManager.getInstance().isInRange(nowTime, 9, 15);
        boolean isInEndTrade = ClockManager.getInstance().isInRange(nowTime, 14, 45);
        boolean isInTimeRange = ClockManager.getInstance().isInTimeRange(true, 11, 30, 0, 13, 0, 0);
        int status = ClockManager.getInstance().getMarketStatus(true);
        boolean nonTradeStatus = status == 4;

        // Branches are checked in order and the first match wins. The open-trade check, market
        // status 4 or an unavailable today all force 09:15 before the midday and late-session
        // rules are tried.
        if (isInOpenTrade || nonTradeStatus || !todayAvailable) {
            hour = "09";
            minute = "15";
        } else if (isInTimeRange) {
            // Between 11:30 and 13:00 the default jumps to 13:00.
            hour = String.valueOf(13);
            minute = "00";
        } else if (isInEndTrade) {
            // Round up to the next quarter hour
            if (currentMinute < 45) {
                hour = AutoApplyUtil.padTime(currentHour);
                // Example: at minute 20, 20/15 = 1, so 1*15+15 = 30. Minutes 0 to 14 give 15 and
                // 30 to 44 give 45, so this value always has two digits.
                minute = String.valueOf((currentMinute / 15) * 15 + 15);
            } else {
                // From minute 45 on, the default is the next hour at 00.
                hour = AutoApplyUtil.padTime(currentHour + 1);
                minute = "00";
            }
        } else {
            // At any other time the current hour and minute are used, padded.
            hour = AutoApplyUtil.padTime(currentHour);
            minute = AutoApplyUtil.padTime(currentMinute);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // bindViews must run first, because applyTheme calls picker.reset and the picker is
        // created inside bindViews.
        bindViews();
        applyTheme();
    }

    private void applyTheme() {
        selectLayout.setBackgroundResource(ThemeUtils.getThemeDrawable(getContext(), R.drawable.condition_new_setting_edittext_bg));
        selectedTimeView.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.gray_323232));
        changeArrowStatus(false);
        triggerView.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.gray_323232));
        picker.reset();
    }

    @Override
    public void setConditionViewEventListener(ConditionViewListener conditionListener) {
        this.conditionListener = conditionListener;
    }

    @Override
    public void setDataFormMyOrder(String data) {

    }

    @Override
    public void showView() {

    }

    @Override
    public void hideView() {
        if (picker != null) {
            picker.hide();
        }
    }

    @Override
    public void remove() {
        // The picker is released but the reference is kept, so a later hideView still calls hide
        // on it.
        selectLayout.setOnClickListener(null);
        if (picker != null) {
            picker.release();
        }
    }

    @Override
    public void hideSoftKeyboard() {

    }

    @Override
    public Object getData() {
        TimeData data = new TimeData();
        String selectedDate = selectedTimeView.getText().toString();
        // Blank text, or text containing "--", yields null. Otherwise the stored fields are
        // returned as they stand.
        if (!TextUtils.isEmpty(selectedDate) && !selectedDate.contains("--")) {
            data.setYear(year);
            data.setMonth(month);
            data.setDay(day);
            data.setHour(hour);
            data.setMinute(minute);
        } else {
            data = null;
        }
        return data;
    }

    @Override
    public void setData(Object object) {

    }

    @Override
    public void setChildTheme() {
        applyTheme();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_time_select:
                // The tap is logged even when there are no options and the picker stays closed.
                trackChange(0);
                if (hasOptions) {
                    picker.show();
                    // The wheels are scrolled after showing, back to the current field values.
                    picker.setScrollDate(getInitScrollDate());
                    changeArrowStatus(true);
                }
                break;
        }
    }


    /**
     * State 0 appends .chagtime, 1 appends .chagtime.ok, and any other value logs the bare page
     * prefix. conditionListener must already be set, because it is read on every call, picker
     * column changes included.
     */
    private void trackChange(int state) {
        EQBasicStockInfo stockInfo = conditionListener.getStockInfo();
        String key = StatisticsUtil.getPagePrefix();
        switch (state) {
            case 0:
                key += ".chagtime";
                break;
            case 1:
                key += ".chagtime.ok";
                break;
        }
        StatisticsUtil.logEvent(5700, key, stockInfo, false);
    }
}
