/*
 * Shows a start date and an end date as two tappable text fields. Either one can be changed
 * through a dialog holding a DatePicker, and the pair is reported through DateSetListener when the
 * confirm view is tapped. Child views are looked up in onFinishInflate, and initDefaultQueryTime
 * then fills both fields and records the default end date that caps later choices. The confirm tap
 * is wired only in initTheme, so a listener set with setDateSetListener hears nothing until
 * initTheme has run. Each picker change is checked against the other field, the default end date
 * and the optional earliest date from setStartTime, and invalid picks are rolled back.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class CommonTimeRange extends LinearLayout {

    private TextView startTimeView;
    private TextView splitView;
    private TextView endTimeView;
    private TextView confirmView;
    private View rangeContainer;
    /**
     * Year, month and day parsed from defaultEndDate; they are passed unchanged to DatePicker.init
     * whenever an end-date pick goes past the default end date.
     */
    private int defaultYear;
    private int defaultMonth;
    private int defaultDay;
    private String defaultEndDate;
    /**
     * Earliest selectable date as given by setStartTime; when it normalizes to an empty string the
     * earliest-date check in the picker listener is skipped.
     */
    private String enableStartTime = null;

    private DateSetListener dateSetListener;
    public CommonTimeRange(Context context) {
        super(context);
    }

    public CommonTimeRange(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTimeRange(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews(){
        startTimeView = findViewById(R.id.qc_start_time);
        splitView = findViewById(R.id.qc_splite_str);
        endTimeView = findViewById(R.id.qc_end_time);
        confirmView = findViewById(R.id.qc_comfire_time);
        rangeContainer = findViewById(R.id.qc_line_in_time_range_container);
        // Both fields share one dialog routine; the flag decides whether a pick is validated as
        // the start or the end of the range.
        startTimeView.setOnClickListener(v -> showDatePicker((TextView)v, true));
        endTimeView.setOnClickListener(v -> showDatePicker((TextView)v, false));
    }

    private String getEnableStartTime() {
        return DateUtils.normalizeDate(enableStartTime, "yyyy-MM-dd");
    }
    public void setStartTime(String startTime){
        enableStartTime = startTime;
    }
    /**
     * Writes to the child views, so it needs inflation to have finished; endTime is parsed with
     * the yyyy-MM-dd pattern and later serves as the upper bound for every pick.
     */
    public void initDefaultQueryTime(String startTime, String endTime){
        startTimeView.setText(startTime);
        defaultEndDate = endTime;
        defaultYear = DateUtils.getDateField(defaultEndDate, "yyyy-MM-dd", Calendar.YEAR);
        defaultMonth = DateUtils.getDateField(defaultEndDate, "yyyy-MM-dd", Calendar.MONTH);
        defaultDay = DateUtils.getDateField(defaultEndDate, "yyyy-MM-dd", Calendar.DAY_OF_MONTH);
        endTimeView.setText(defaultEndDate);
    }

    public String getCurrentChoiceStartTime(){
       return startTimeView.getText().toString();
    }

    public String getCurrentChoiceEndTime(){
        return endTimeView.getText().toString();
    }

    /**
     * Besides colouring, this is where the confirm view gets its click handler; it reads both
     * fields at tap time, so the listener receives whatever text they show, defaults included.
     */
    public void initTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        startTimeView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.shape_time_range));
        startTimeView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        splitView.setTextColor(ThemeUtils.getColor(getContext(), R.color.hexin_common_text_black));
        endTimeView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.shape_time_range));
        endTimeView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        confirmView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.shape_time_range_confirm));
        confirmView.setOnClickListener(v -> {
            if (dateSetListener != null){
                dateSetListener.onDateSet(startTimeView.getText().toString(), endTimeView.getText().toString());
            }
        });
        rangeContainer.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
    }

    /**
     * Holo light panel for theme type 0, the dark Holo panel for any other type, and 0 (no theme
     * overlay) below API 11.
     */
    private int getDatePickerTheme() {
        if (Build.VERSION.SDK_INT >= 11) {
            if(ThemeUtils.getThemeType() == 0) {
                return android.R.style.Theme_Holo_Light_Panel;
            }
            return android.R.style.Theme_Holo_Panel;
        }
        return 0;
    }

    public void setDateSetListener(DateSetListener listener){
        dateSetListener = listener;
    }

    private void showDatePicker(final TextView target, boolean isStartDate){
        // Stops a second tap on the same field from opening another dialog; clickability comes
        // back in the dismiss listener, which also unregisters itself.
        target.setClickable(false);
        ContextThemeWrapper wrapper=new ContextThemeWrapper(getContext(), getDatePickerTheme());
        View view = LayoutInflater.from(wrapper).inflate(R.layout.layout_three_bottom_time_picker, null,false);
        Dialog dialog = DialogFactory2.createDialog(getContext(), view);
        setupDatePickerView(view, dialog, target, isStartDate);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialog.setOnDismissListener(null);
                target.setClickable(true);
            }
        });
    }

    private void  setupDatePickerView(View datePickerView, final Dialog dialog, final TextView targetView, final boolean isStartDate){
        final TextView cancelView = (TextView) datePickerView.findViewById(R.id.dialog_cancel);
        final TextView clearView = (TextView) datePickerView.findViewById(R.id.dialog_clear);
        final TextView confirmView = (TextView) datePickerView.findViewById(R.id.dialog_confirm);
        final DatePicker datePicker = (DatePicker) datePickerView.findViewById(R.id.date_picker);

        cancelView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        clearView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        confirmView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        datePickerView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.dialog_normal_bg));

        // The picker opens on the field's current text, and these three values stay fixed for the
        // dialog's life as the rollback target for end-date picks and for the clear button.
        String targetTime = targetView.getText().toString();
        final int year = DateUtils.getDateField(targetTime, "yyyy-MM-dd", Calendar.YEAR);
        final int month = DateUtils.getDateField(targetTime, "yyyy-MM-dd", Calendar.MONTH);
        final int day = DateUtils.getDateField(targetTime, "yyyy-MM-dd", Calendar.DAY_OF_MONTH);
        cancelView.setOnClickListener(v -> dialog.dismiss());

        final DatePicker.OnDateChangedListener listener = new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int selectedYear, int monthOfYear,
                                      int dayOfMonth) {
                // The date is read back from the picker rather than from the callback arguments,
                // then paired with the other field's text so the start and end can be compared.
                String currentDateStr = DateUtils.toDateString(view.getYear(), view.getMonth(),
                        view.getDayOfMonth(), "yyyy-MM-dd");
                String newStartDate = isStartDate ? currentDateStr : startTimeView.getText().toString();
                String newEndDate = isStartDate ? endTimeView.getText().toString() : currentDateStr;

                //开始时间和结束时间的先后比较
                boolean isFinishBeforeStartTime = !DateUtils.isNotAfter(DateUtils.DATE_PATTERN, newStartDate, newEndDate);
                if (isFinishBeforeStartTime){
                    ToastUtil2.showToast(MiddlewareProxy.getCurrentActivity(),
                            getContext().getResources().getString(R.string.weituo_qingcang_time_picker_end_before_start), Toast.LENGTH_SHORT, Gravity.CENTER, 0);
                }
                //与默认结束时间比较
                String dateStrings[] = {defaultEndDate, currentDateStr};
                // Compares the pick with defaultEndDate: if the picker is moved one day past it,
                // an end-date pick snaps back to the default end and handling stops, while a
                // start-date pick is treated like a start after the end.
                if (!DateUtils.isNotAfter(DateUtils.DATE_PATTERN, dateStrings[1], dateStrings[0])) {
                    //结束日期晚于默认结束日期时复位
                    if (!isStartDate) {
                        view.init(defaultYear, defaultMonth, defaultDay, this);
                        return;
                    }
                    isFinishBeforeStartTime = true;
                }
                //日期不合法时，复位日期
                if(isFinishBeforeStartTime){
                    // Rollback: a start pick jumps to the date currently in the end field, so the
                    // start cannot pass the end; an end pick returns to the date the dialog opened
                    // with. Passing this keeps the same listener attached.
                    if(isStartDate){
                        view.init(DateUtils.getDateField(endTimeView.getText().toString(), "yyyy-MM-dd", Calendar.YEAR),
                                DateUtils.getDateField(endTimeView.getText().toString(), "yyyy-MM-dd", Calendar.MONTH),
                                DateUtils.getDateField(endTimeView.getText().toString(), "yyyy-MM-dd", Calendar.DAY_OF_MONTH),
                                this);
                    }else {
                        view.init(year, month, day, this);
                    }
                } else {
                    //结束日期小于可查询起始日期,开始日期小于可查询起始日期
                    String enableStartDate = getEnableStartTime();
                    // Lower-bound check, run only when setStartTime supplied a date. If the
                    // earliest date is after the pick, a toast shows it in long year-month-day
                    // form. A start pick then moves up to that earliest date, and an end pick
                    // returns to its opening date.
                    if (!TextUtils.isEmpty(enableStartDate)){
                        String []str = {currentDateStr, enableStartDate};
                        if (!DateUtils.isNotAfter(DateUtils.DATE_PATTERN, str[1], str[0])) {
                            ToastUtil2.showToast(MiddlewareProxy.getCurrentActivity(),
                                    getContext().getResources().getString(R.string.weituo_qingcang_time_picker_before_start_time)
                                            + DateUtils.convertFormat(enableStartDate, "yyyy-MM-dd", "yyyy年MM月dd日"),
                                    Toast.LENGTH_SHORT, Gravity.CENTER, 0);
                            int startYear = DateUtils.getDateField(enableStartDate, "yyyy-MM-dd", Calendar.YEAR);
                            int startMonth = DateUtils.getDateField(enableStartDate, "yyyy-MM-dd", Calendar.MONTH);
                            int startDay = DateUtils.getDateField(enableStartDate, "yyyy-MM-dd", Calendar.DAY_OF_MONTH);
                            if (isStartDate) {
                                view.init(startYear, startMonth, startDay, this);
                            } else {
                                view.init(year, month, day, this);
                            }
                        }
                    }
                }
            }
        };
        // Resets the picker to the opening date without touching the field, and logs a click
        // event.
        clearView.setOnClickListener(v -> {
            StatisticsUtil.sendClickEvent(1, "jiaoyi_chaxun_yiqingcang_agu.zidingyi.quxiao", null, false);
            datePicker.init(year, month, day, listener);
        });
        confirmView.setOnClickListener(v -> {
            String queryDate = DateUtils.formatDate(datePicker.getYear(), datePicker.getMonth(),
                    datePicker.getDayOfMonth(), "yyyy-MM-dd");
            // The click event is logged only when the chosen date differs from the field. The
            // field is written either way and the dialog closes, which fires the dismiss listener
            // from showDatePicker.
            if(!queryDate.equals(targetView.getText().toString())){
                StatisticsUtil.sendClickEvent(1, "jiaoyi_chaxun_yiqingcang_agu.zidingyi.queding", null, false);
            }
            targetView.setText(queryDate);
            dialog.dismiss();
        });

        datePicker.init(year, month, day, listener);
    }

    /**
     * Receives both field texts as shown; a picker confirmation writes them in yyyy-MM-dd form.
     */
    public interface DateSetListener{
        void onDateSet(String startDate, String endDate);
    }
}
