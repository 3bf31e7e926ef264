/*
 * Shows a single end-date field that opens a bottom dialog with a DatePicker, checks each picked
 * date against a default date and an optional enable date, and hands the confirmed date to a
 * DateSetListener. Views are bound in onFinishInflate, so initDefaultQueryTime and initTheme must
 * be called after inflation. The confirm button is wired only in initTheme. Tapping the end date
 * disables the field, builds a themed picker dialog, and re-enables the field when the dialog is
 * dismissed. The text of endTimeView is the shared state: it is where the picker opens, what the
 * dialog writes back, and what the confirm button sends.
 */
package com.evtanix.android.weituo.moni.futures.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.Calendar;

import unnamed.DateUtils;
import unnamed.DialogFactory2;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;

/**
 * 单独提取TimePicker
 */

public class CommonTimeSingle extends LinearLayout {
    //开始到结束时间
    private TextView splitText;
    //结束时间
    private TextView endTimeView;
    //确定按钮
    private TextView confirmTimeView;
    //时间区间容器
    private View timeRangeContainer;
    //默认查询时间
    private String defaultQueryTime;
    //产品最早启用时间
    private String startTime = null;
    //默认查询时间的年月日
    private int defaultYear;
    /**
     * Together with defaultYear, these hold the fields read from defaultQueryTime in
     * initDefaultQueryTime; the end-date picker snaps back to them when a pick fails the first
     * comparison.
     */
    private int defaultMonth;
    private int defaultDay;
    /**
     * Set through setDateSetListener and called only from the confirm click that initTheme wires.
     */
    private DateSetListener dateSetListener;

    public CommonTimeSingle(Context context) {
        super(context);
    }

    public CommonTimeSingle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTimeSingle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only once inflation has finished, so the lookups run here rather
        // than in a constructor.
        initViews();
    }

    private void initViews() {
        splitText = (TextView) findViewById(R.id.qc_splite_str);
        endTimeView = (TextView) findViewById(R.id.qc_end_time);
        confirmTimeView = (TextView) findViewById(R.id.qc_comfire_time);
        timeRangeContainer = findViewById(R.id.qc_line_in_time_range_container);
        // Only the end-date view opens a picker, and it always passes isStartTime as false.
        endTimeView.setOnClickListener(view -> showDatePicker((TextView) view, false));
    }

    private String getEnableStartTime() {
        // The normalized enable date limits how early a pick may be; if the result is empty, the
        // listener skips that check entirely.
        return DateUtils.normalizeDate(startTime, "yyyy-MM-dd");
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * This writes to endTimeView, so it needs inflation to be done; until the user confirms a
     * pick, this text is what getCurrentChoiceEndTime returns.
     */
    public void initDefaultQueryTime(String defaultQueryTime) {
        this.defaultQueryTime = defaultQueryTime;
        defaultYear = DateUtils.getDateField(this.defaultQueryTime, "yyyy-MM-dd", Calendar.YEAR);
        defaultMonth = DateUtils.getDateField(this.defaultQueryTime, "yyyy-MM-dd", Calendar.MONTH);
        defaultDay = DateUtils.getDateField(this.defaultQueryTime, "yyyy-MM-dd", Calendar.DAY_OF_MONTH);
        endTimeView.setText(this.defaultQueryTime);
    }

    public String getCurrentChoiceEndTime() {
        return endTimeView.getText().toString();
    }

    public void initTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        splitText.setTextColor(ThemeUtils.getColor(getContext(), R.color.hexin_common_text_black));
        endTimeView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.shape_time_range));
        endTimeView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        confirmTimeView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.shape_time_range_confirm));
        // The confirm click is attached only here, so without a call to initTheme, pressing
        // confirm does nothing.
        confirmTimeView.setOnClickListener(view -> {
            if (dateSetListener != null) {
                dateSetListener.onDateSet(endTimeView.getText().toString());
            }
        });
        timeRangeContainer.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
    }

    /**
     * Theme type 0 picks the light Holo panel and any other type picks the dark one; below
     * Honeycomb, 0 passes no specific style to ContextThemeWrapper.
     */
    private int getDatePickerTheme() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
                (ThemeUtils.getThemeType() == 0 ?
                        android.R.style.Theme_Holo_Light_Panel
                        :
                        android.R.style.Theme_Holo_Panel
                )
                :
                0;//适配3.0以下
    }

    public void setDateSetListener(DateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    private void showDatePicker(TextView textView, boolean isStartTime) {
        //防频繁点击
        textView.setClickable(false);
        // The themed context is used only to inflate the picker layout; the dialog itself is built
        // on the view's own context.
        Context contextThemeWrapper = new ContextThemeWrapper(getContext(), getDatePickerTheme());
        LayoutInflater localInflater = LayoutInflater.from(contextThemeWrapper);
        View datePickerDialogView = localInflater.inflate(R.layout.layout_three_bottom_time_picker, null, false);
        Dialog dateDialog = DialogFactory2.createBottomDialog(getContext(), datePickerDialogView);
        bindPickerDialog(datePickerDialogView, dateDialog, textView, isStartTime);
        dateDialog.show();
        // Cancel and confirm both call dismiss, so either one reaches this listener, which removes
        // itself and makes the field tappable again.
        dateDialog.setOnDismissListener(dialogInterface -> {
            dateDialog.setOnDismissListener(null);
            textView.setClickable(true);
        });
    }

    private void bindPickerDialog(View datePickerDialogView, Dialog dateDialog, TextView textView, boolean isStartTime) {
        TextView mClearTime;
        TextView mCancelTime;
        TextView mConfirmTime;
        DatePicker timePicker;
        mCancelTime = (TextView) datePickerDialogView.findViewById(R.id.dialog_cancel);
        mClearTime = (TextView) datePickerDialogView.findViewById(R.id.dialog_clear);
        mConfirmTime = (TextView) datePickerDialogView.findViewById(R.id.dialog_confirm);
        timePicker = (DatePicker) datePickerDialogView.findViewById(R.id.date_picker);

        mCancelTime.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        mClearTime.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        mConfirmTime.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        datePickerDialogView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.dialog_normal_bg));

        // The picker opens on the date the field currently shows; these origin fields are the
        // reset target for clear and one of the fallbacks inside the listener.
        String currentTimeStr = textView.getText().toString();
        final int originYear = DateUtils.getDateField(currentTimeStr, "yyyy-MM-dd", Calendar.YEAR);
        final int originMonth = DateUtils.getDateField(currentTimeStr, "yyyy-MM-dd", Calendar.MONTH);
        final int originDay = DateUtils.getDateField(currentTimeStr, "yyyy-MM-dd", Calendar.DAY_OF_MONTH);
        // Cancel closes the dialog without touching the field's text.
        mCancelTime.setOnClickListener(view -> {
            dateDialog.dismiss();
        });

        // Each change is validated here, and a rejected pick is corrected by calling init again
        // with this as the listener, so the check stays attached after the reset.
        DatePicker.OnDateChangedListener listener = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String curDate = DateUtils.formatPickerDate(view.getYear(), view.getMonth(), view.getDayOfMonth(), "yyyy-MM-dd");
                //开始时间结束时间比较，开始时间必须早于或等于结束时间
                String[] timeStrings = {defaultQueryTime, curDate};
                // The picked date is compared with defaultQueryTime; on a false result the end
                // picker jumps back to the default date and returns, which skips the enable-date
                // check.
                boolean timeCompare = DateUtils.compareDate(DateUtils.DATE_FORMAT, timeStrings[1], timeStrings[0]);
                boolean notFixFlag = false;
                if (!timeCompare) {
                    if (!isStartTime) {
                        view.init(defaultYear, defaultMonth, defaultDay, this);
                        return;
                    } else {
                        notFixFlag = true;
                    }
                }
                // notFixFlag is set only on the start-picker path, which then moves the picker to
                // the date shown in endTimeView.
                if (notFixFlag) {
                    if (isStartTime) {
                        view.init(
                                DateUtils.getDateField(endTimeView.getText().toString(), "yyyy-MM-dd", Calendar.YEAR),
                                DateUtils.getDateField(endTimeView.getText().toString(), "yyyy-MM-dd", Calendar.MONTH),
                                DateUtils.getDateField(endTimeView.getText().toString(), "yyyy-MM-dd", Calendar.DAY_OF_MONTH),
                                this
                        );
                    } else {
                        view.init(originYear, originMonth, originDay, this);
                    }
                } else {
                    //选择时间在合约启用时间之早
                    String enableStartTime = getEnableStartTime();
                    // With no enable date, any pick that passed the first check is accepted as it
                    // stands.
                    if (!TextUtils.isEmpty(enableStartTime)) {
                        String[] timeStrings2 = {curDate, enableStartTime};
                        // The enable date is compared with the pick; on a false result a toast
                        // shows the enable date as year, month and day, and the start picker moves
                        // to that date while the end picker returns to the date it opened on.
                        boolean timeCompare2 = DateUtils.compareDate(DateUtils.DATE_FORMAT, timeStrings2[1], timeStrings2[0]);
                        if (!timeCompare2) {
                            ToastUtil2.showToast(MiddlewareProxy.getCurrentActivity(),
                                    getContext().getResources().getString(R.string.weituo_qingcang_time_picker_before_start_time)
                                            + DateUtils.convertDateFormat(enableStartTime, "yyyy-MM-dd", "yyyy年MM月dd日"), Toast.LENGTH_SHORT, Gravity.CENTER, 0);
                            final int yearPicker = DateUtils.getDateField(enableStartTime, "yyyy-MM-dd", Calendar.YEAR);
                            final int monthPicker = DateUtils.getDateField(enableStartTime, "yyyy-MM-dd", Calendar.MONTH);
                            final int dayOfPicker = DateUtils.getDateField(enableStartTime, "yyyy-MM-dd", Calendar.DAY_OF_MONTH);
                            if (isStartTime) {
                                view.init(yearPicker, monthPicker, dayOfPicker, this);
                            } else {
                                view.init(originYear, originMonth, originDay, this);
                            }
                        }
                    }
                }
            }
        };
        // Clear reverts the picker to the date it opened on without closing the dialog or changing
        // the field.
        mClearTime.setOnClickListener(view -> {
            StatisticsUtil.reportEvent(".zidingyi.quxiao", true);
            timePicker.init(originYear, originMonth, originDay, listener);
        });

        // Confirm writes the picker's date back as yyyy-MM-dd, reports the event only when that
        // text differs from the current one, and then dismisses, which runs the dismiss listener.
        mConfirmTime.setOnClickListener(view -> {
            String resultStrConfirm = DateUtils.buildDateString(timePicker.getYear(),
                    timePicker.getMonth(), timePicker.getDayOfMonth(), "yyyy-MM-dd");
            if (!resultStrConfirm.equals(textView.getText().toString())) {
                StatisticsUtil.reportEvent(".zidingyi.queding", true);
            }
            textView.setText(resultStrConfirm);
            dateDialog.dismiss();
        });
        //初始化

        timePicker.init(originYear, originMonth, originDay, listener);
    }

    /**
     * Receives the end-date text at the moment the confirm button is pressed.
     */
    public interface DateSetListener {
        void onDateSet(String selectedDateStr);
    }
}
