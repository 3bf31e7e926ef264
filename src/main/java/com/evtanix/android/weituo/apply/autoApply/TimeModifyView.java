/*
 * A time-picker panel with hour and minute wheels whose value lists are built once inflation
 * finishes. Hours run 09, 10, 11, 13 and 14, and minutes run 00 to 59. The current choice lives in
 * selectedHour and selectedMinute. adjustMinute keeps it between 09:30 and 11:30 at those two
 * boundary hours, snapping the minute to 30. setSelectedTime applies the theme and the starting
 * values, and the confirm button passes the current choice to the callback.
 */
package com.evtanix.android.weituo.apply.autoApply;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.weituo.conditionorder.neworder.component.widget.DatePickerView;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AutoApplyUtil;
import unnamed.ThemeUtils;

/**
 * 时间修改框
 */
public class TimeModifyView extends LinearLayout implements View.OnClickListener {
    /**
     * Boundary values are kept as two-digit strings because the wheels hold and compare strings.
     */
    public static final String TIME_HOUR_NINE = "09";
    public static final String TIME_MINUTE_THIRTY = "30";

    private DatePickerView hourPicker;
    private DatePickerView minutePicker;
    private TextView cancelButton;
    private TextView titleText;
    private TextView confirmButton;

    private List<String> hourList;
    private List<String> minuteList;

    /**
     * Null until setSelectedTime runs or the user moves a wheel.
     */
    private String selectedHour;
    private String selectedMinute;

    private TimeModifyCallback callback;

    public TimeModifyView(Context context) {
        super(context);
    }

    public TimeModifyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeModifyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTimeModifyCallback(TimeModifyCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initData();
    }

    private void initData() {
        initHourList();
        initMinuteList();
        hourPicker.setData(hourList);
        minutePicker.setData(minuteList);
    }

    /**
     * The theme is reapplied on every call. The given values are not checked against the 09:30 and
     * 11:30 limits.
     */
    public void setSelectedTime(String hour, String minute) {
        applyTheme();
        selectedHour = hour;
        hourPicker.setSelected(selectedHour);
        selectedMinute = minute;
        minutePicker.setSelected(selectedMinute);
    }

    private void initMinuteList() {
        int minMinute = Integer.valueOf("00");
        int maxMinute = Integer.valueOf("59");
        minuteList = new ArrayList<>();
        // An inclusive range gives 60 entries, formatted as two digits, for example 5 becomes
        // "05".
        for (int i = minMinute; i <= maxMinute; i++) {
            minuteList.add(AutoApplyUtil.formatTwoDigits(i));
        }
    }

    private void initHourList() {
        int minHour = Integer.valueOf("09");
        int maxHour = Integer.valueOf("15");
        hourList = new ArrayList<>();
        // The exclusive upper bound leaves out 15, and skipping 12 gives five hours: 09, 10, 11,
        // 13, 14.
        for (int i = minHour; i < maxHour; i++) {
            //剔除掉12时
            if (i == Integer.valueOf("12")) {
                continue;
            }
            hourList.add(AutoApplyUtil.formatTwoDigits(i));
        }
    }

    private void applyTheme() {
        setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.time_modify_dialog_bg));
        cancelButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        titleText.setTextColor(ThemeUtils.getColor(getContext(), R.color.black_000000));
        confirmButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
        if (hourPicker != null) {
            hourPicker.initTheme();
        }
        if (minutePicker != null) {
            minutePicker.initTheme();
        }
    }

    private void initViews() {
        hourPicker = (DatePickerView) findViewById(R.id.hour_pv);
        minutePicker = (DatePickerView) findViewById(R.id.minute_pv);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        titleText = (TextView) findViewById(R.id.title);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Only the hour wheel is set not to loop; the minute wheel keeps its default.
        hourPicker.setIsLoop(false);
        hourPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelected(String text) {
                selectedHour = text;
                // Changing the hour re-checks the stored minute; for example, minute "45" with
                // hour "11" snaps to 30.
                adjustMinute(selectedHour, selectedMinute);
            }
        });

        minutePicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelected(String text) {
                // A minute that breaks the limit is not stored; adjustMinute has already reset
                // both the field and the wheel to 30.
                if (adjustMinute(selectedHour, text)) {
                    selectedMinute = text;
                }
            }
        });
    }

    private boolean adjustMinute(String hour, String minute) {
        if (TextUtils.equals(hour, TIME_HOUR_NINE)) {
            // A string comparison works because both sides are two digits. For example, hour "09"
            // with minute "15" falls before "30" and is snapped to 30.
            if (TIME_MINUTE_THIRTY.compareTo(minute) > 0) {
                selectedMinute = TIME_MINUTE_THIRTY;
                minutePicker.setSelected(TIME_MINUTE_THIRTY);
                return false;
            }
        } else if (TextUtils.equals(hour, "11")) {
            // At hour 11 any minute after 30, such as "45", is pulled back to 30.
            if (TIME_MINUTE_THIRTY.compareTo(minute) < 0) {
                selectedMinute = TIME_MINUTE_THIRTY;
                minutePicker.setSelected(TIME_MINUTE_THIRTY);
                return false;
            }
        }
        // Every other hour accepts any minute.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn: {
                if (callback != null) {
                    callback.onCancel();
                }
                break;
            }
            case R.id.confirm_btn: {
                if (callback != null) {
                    // Passes the current choice as it stands, which is null for any part never
                    // set.
                    callback.onConfirm(selectedHour, selectedMinute);
                }

                break;
            }
        }

    }

    public interface TimeModifyCallback {
        void onCancel();

        void onConfirm(String newHour, String newMinute);
    }
}
