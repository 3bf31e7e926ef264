/*
 * A date-range form with start and end text fields and a confirm button. After inflation it binds
 * the views, themes them and fills in default dates; tapping a date field opens a DatePickerDialog
 * seeded with that field's date and writes the choice back. Confirm checks the pair with
 * DateUtils.compareDates and either sends an ActionRequest carrying a DateRangeParam through
 * MiddlewareProxy or shows a tip dialog with the error text. parseRuntimeParam sets bizType,
 * passed as the request's second argument, and can prefill both dates; the other page lifecycle
 * callbacks do nothing.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.Calendar;

import unnamed.DateRangeParam;
import unnamed.DateUtils;
import unnamed.DialogFactory;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.TimeRangeParam;
import unnamed.ActionRequest;

public class CustomTimeSetting
    extends LinearLayout
    implements View.OnClickListener, PageLifecycle {
    /**
     * Stays 0 until parseRuntimeParam sets it, and is then used for every confirm.
     */
    private int bizType;
    private View bottomDivider;
    private Button confirmButton;
    private TextView endTimeLabel;
    private LinearLayout endTimeLayout;
    private TextView endTimeView;
    private View middleDivider;
    private TextView startTimeLabel;
    private LinearLayout startTimeLayout;
    private TextView startTimeView;
    private View topDivider;

    public CustomTimeSetting(Context context) {
        super(context);
    }

    public CustomTimeSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyTheme() {
        this.setBackgroundColor(ThemeManager.getColor(this.getContext(), R.color.global_bg));
        int color = ThemeManager.getColor(this.getContext(), R.color.apply_item_bg);
        this.startTimeLayout.setBackgroundColor(color);
        this.endTimeLayout.setBackgroundColor(color);
        color = ThemeManager.getColor(this.getContext(), R.color.text_dark_color);
        this.startTimeLabel.setTextColor(color);
        this.endTimeLabel.setTextColor(color);
        color = ThemeManager.getColor(this.getContext(), R.color.text_light_color);
        this.startTimeView.setTextColor(color);
        this.endTimeView.setTextColor(color);
        this.confirmButton.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(), R.drawable.blue_btn_bg));
        color = ThemeManager.getColor(this.getContext(), R.color.list_divide_color);
        this.topDivider.setBackgroundColor(color);
        this.middleDivider.setBackgroundColor(color);
        this.bottomDivider.setBackgroundColor(color);
    }

    /**
     * Takes index 0 as the start and index 1 as the end, so getDefaultDates must return at least
     * two entries; both are shown as yyyy-MM-dd, the one format the rest of the class reads.
     */
    private void fillDefaultDates() {
        String[] defaultDates = DateUtils.getDefaultDates();
        String startDate = DateUtils.formatDate(defaultDates[0], "yyyy-MM-dd");
        String endDate = DateUtils.formatDate(defaultDates[1], "yyyy-MM-dd");
        this.startTimeView.setText(startDate);
        this.endTimeView.setText(endDate);
    }

    /**
     * Below API 11 it returns 0 and the dialog gets no explicit theme; otherwise current theme id
     * 0 maps to the light Holo panel style and any other id to the dark one.
     */
    private int getDatePickerTheme() {
        int theme = 0;
        if (Build.VERSION.SDK_INT >= 11) {
            theme = ThemeManager.getCurrentTheme();
            if (theme == 0) {
                theme = android.R.style.Theme_Holo_Light_Panel;
            } else {
                theme = android.R.style.Theme_Holo_Panel;
            }
        }

        return theme;
    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onClick(final View view) {
        // One listener serves the confirm button and both date fields, which are told apart by
        // identity.
        if (view == this.confirmButton) {
            String startDate = this.startTimeView.getText().toString();
            String endDate = this.endTimeView.getText().toString();
            // Both texts must be in yyyy-MM-dd; only result code 5 leads to a request, and every
            // other code is turned into dialog text by getErrorMessage.
            int checkResult = DateUtils.compareDates("yyyy-MM-dd", startDate, endDate);
            if (checkResult == 5) {
                DateRangeParam dateRange = new DateRangeParam();
                dateRange.setDateRange(startDate, endDate);
                Logger2.debug("TimeSetView", "onClick():" + dateRange);
                ActionRequest request = new ActionRequest(1, this.bizType);
                request.setParam(new EQParam(44, dateRange));
                MiddlewareProxy.executorAction(request);
            } else {
                String errorMessage = DateUtils.getErrorMessage(this.getContext(), checkResult);
                this.showTipsDialog(this.getResources().getString(R.string.revise_notice), errorMessage);
            }
        } else {
            // The fallback to the current time applies only to a non-TextView; both registered
            // date fields are TextViews, so the picker normally opens on the field's own date.
            Calendar calendar = Calendar.getInstance();
            long now = System.currentTimeMillis();
            long selectedTime = now;
            if (view instanceof TextView) {
                selectedTime = DateUtils.parseDate((String) ((TextView) view).getText(), "yyyy-MM-dd");
            }

            calendar.setTimeInMillis(selectedTime);
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based, as
            // DatePickerDialog expects, so March is passed as 2 without adjustment.
            int year = calendar.get(1);
            int month = calendar.get(2);
            int day = calendar.get(5);
            (new DatePickerDialog(this.getContext(), this.getDatePickerTheme(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker, int pickedYear, int pickedMonth, int pickedDay) {
                    // The picker's month is still zero-based here and is passed as is to
                    // formatDate; only the field text changes, and nothing is sent until confirm.
                    String date = DateUtils.formatDate(pickedYear, pickedMonth, pickedDay, "yyyy-MM-dd");
                    if (view instanceof TextView) {
                        ((TextView) view).setText(date);
                    }

                }
            }, year, month, day)).show();
        }

    }

    @Override
    public void onForeground() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.startTimeLabel = (TextView) this.findViewById(R.id.startTimelab);
        this.endTimeLabel = (TextView) this.findViewById(R.id.endTimelab);
        this.startTimeLayout = (LinearLayout) this.findViewById(R.id.startTimeLayout);
        this.endTimeLayout = (LinearLayout) this.findViewById(R.id.endtTimeLayout);
        this.startTimeView = (TextView) this.findViewById(R.id.startTime);
        this.startTimeView.setOnClickListener(this);
        this.endTimeView = (TextView) this.findViewById(R.id.endTime);
        this.endTimeView.setOnClickListener(this);
        this.confirmButton = (Button) this.findViewById(R.id.confirm);
        this.confirmButton.setOnClickListener(this);
        this.topDivider = this.findViewById(R.id.line0);
        this.middleDivider = this.findViewById(androidx.loader.R.id.line1);
        this.bottomDivider = this.findViewById(R.id.line2);
        // Theming and default dates come after all findViewById calls because both use the bound
        // views.
        this.applyTheme();
        this.fillDefaultDates();
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Only value type 5 is handled; an Integer sets bizType alone and keeps the shown dates,
        // while a TimeRangeParam sets bizType and, only when both dates are non-empty, rewrites
        // them from yyyyMMdd to yyyy-MM-dd over the defaults.
        if (eqParam != null) {
            if (eqParam.getValueType() == 5) {
                if (eqParam.getValue() instanceof Integer) {
                    this.bizType = ((Integer) eqParam.getValue()).intValue();
                } else if (eqParam.getValue() instanceof TimeRangeParam) {
                    TimeRangeParam timeRange = (TimeRangeParam) eqParam.getValue();
                    this.bizType = timeRange.getBizType();
                    String startDate = timeRange.getStartDate();
                    String endDate = timeRange.getEndDate();
                    if (startDate != null && !"".equals(startDate) && endDate != null && !"".equals(endDate)) {
                        startDate = DateUtils.convertDate(startDate, "yyyyMMdd", "yyyy-MM-dd");
                        String endText = DateUtils.convertDate(endDate, "yyyyMMdd", "yyyy-MM-dd");
                        this.startTimeView.setText(startDate);
                        this.endTimeView.setText(endText);
                    }
                }

            }
        }
    }

    /**
     * The OK button only dismisses; the dialog is shown only while the host is not finishing,
     * which requires the view's context to be an Activity.
     */
    public void showTipsDialog(String title, String message) {
        final Dialog dialog = DialogFactory.createTipDialog(this.getContext(), title, (CharSequence) message, this.getResources().getString(R.string.button_ok));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        if (!((Activity) this.getContext()).isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }
}
