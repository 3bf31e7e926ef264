/*
 * Date-range query form with two date fields that start with defaults and are edited through date
 * pickers, plus a confirm button that checks the range and dispatches a query action.
 * onFinishInflate binds the views, applies the theme colors and then fills in the default dates.
 * parseRuntimeParam may later replace the request ids and the shown dates. On confirm, the range
 * check decides between sending an action that carries a DateRangeParam and showing a tip dialog
 * with the error text.
 */
package com.evtanix.android.weituo.apply;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.evtanix.android.component.common.BaseLinearComponent;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.Calendar;

import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.DateRangeParam;
import unnamed.DateUtils;
import unnamed.DialogFactory;
import unnamed.ThemeUtils;
import unnamed.TimeRangeParam;

public class CustomTimeSetting extends BaseLinearComponent implements View.OnClickListener {

    private TextView startTimeLabel;
    private TextView endTimeLabel;

    private TextView startTimeView;
    private TextView endTimeView;

    private Button confirmButton;
    private View line0;
    private View line1;
    private View line2;
    private View startTimeLayout;
    private View endTimeLayout;

    /**
     * Target id of the dispatched action; it stays 0 until parseRuntimeParam supplies one.
     */
    private int requestId;
    /**
     * -1 means there is no sub-request; any other value makes confirm send an ActionRequest2 that
     * carries both ids.
     */
    private int subRequestId = -1;

    public CustomTimeSetting(Context context) {
        super(context);
    }

    public CustomTimeSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        startTimeLabel = (TextView) findViewById(R.id.startTimelab);
        endTimeLabel = (TextView) findViewById(R.id.endTimelab);

        startTimeLayout = findViewById(R.id.startTimeLayout);
        endTimeLayout = findViewById(R.id.endtTimeLayout);
        startTimeView = (TextView) findViewById(R.id.startTime);
        startTimeView.setOnClickListener(this);
        endTimeView = (TextView) findViewById(R.id.endTime);
        endTimeView.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);

        line0 = findViewById(R.id.line0);
        line1 = findViewById(androidx.loader.R.id.line1);
        line2 = findViewById(R.id.line2);

        // Theming must follow all the lookups, because initTheme touches every bound view.
        initTheme();
        initDefaultDates();
    }

    @Override
    public void initTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.global_bg));

        int layoutBg = ThemeUtils.getColor(getContext(), R.color.apply_item_bg);
        startTimeLayout.setBackgroundColor(layoutBg);
        endTimeLayout.setBackgroundColor(layoutBg);

        int labelColor = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
        startTimeLabel.setTextColor(labelColor);
        endTimeLabel.setTextColor(labelColor);

        int textColor = ThemeUtils.getColor(getContext(), R.color.text_light_color);
        startTimeView.setTextColor(textColor);
        endTimeView.setTextColor(textColor);

        int btnBgColor = ThemeUtils.getDrawableRes(getContext(), R.drawable.blue_btn_bg);
        confirmButton.setBackgroundResource(btnBgColor);

        int line = ThemeUtils.getColor(getContext(), R.color.list_divide_color);
        line0.setBackgroundColor(line);
        line1.setBackgroundColor(line);
        line2.setBackgroundColor(line);
    }

    private void initDefaultDates() {
        // Index 0 fills the start field and index 1 the end field, both reformatted to yyyy-MM-dd,
        // which is the format the confirm and picker paths later parse.
        String[] dates = DateUtils.getDefaultDates();
        String startDate = DateUtils.formatDate(dates[0], "yyyy-MM-dd");
        String endDate = DateUtils.formatDate(dates[1], "yyyy-MM-dd");
        startTimeView.setText(startDate);
        endTimeView.setText(endDate);
    }

    @Override
    public void onClick(final View view) {
        if (view == confirmButton) {
            String startDate = startTimeView.getText().toString();
            String endDate = endTimeView.getText().toString();
            // The dates are read back from the shown text, so both fields must stay in yyyy-MM-dd
            // for this check and for the yyyyMMdd conversion below.
            int dateError = DateUtils.getDayDiff("yyyy-MM-dd", startDate, endDate);

            //符合规定查询
            if (dateError == 5) {
                // Only the code 5 from getDayDiff goes on to query; every other code is turned
                // into a message by getErrorMessage and shown in a dialog instead.
                DateRangeParam param = new DateRangeParam();
                param.setDates(startDate, endDate, "yyyy-MM-dd", "yyyyMMdd");
                // The default request carries requestId alone; when a sub-request id is set, it is
                // replaced by ActionRequest2(1, subRequestId, requestId).
                ActionRequest actionRequest = new ActionRequest(1, requestId);
                if (subRequestId != -1) {
                    actionRequest = new ActionRequest2(1, subRequestId, requestId);
                }
                actionRequest.setParam(new EQParam(44, param));
                MiddlewareProxy.executorAction(actionRequest);
            } else {//不符合规定查询
                String errorMessage = DateUtils.getErrorMessage(getContext(), dateError);
                showTipsDialog(getResources().getString(R.string.revise_notice), errorMessage);
            }
        } else {
            // Any click other than confirm comes from one of the two date fields, so the picker
            // opens at the date shown there; the current time is used only when the view is not a
            // TextView.
            Calendar calendar = Calendar.getInstance();
            long date = System.currentTimeMillis();
            if (view instanceof TextView) {
                String curDate = (String) ((TextView) view).getText();
                date = DateUtils.parseDate(curDate, "yyyy-MM-dd");
            }
            calendar.setTimeInMillis(date);
            int startYear = calendar.get(Calendar.YEAR);
            // Calendar months are zero-based, as DatePickerDialog expects, so no adjustment is
            // needed; onDateSet likewise hands a zero-based month to formatDate.
            int startMonth = calendar.get(Calendar.MONTH);
            int startDay = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog picker = new DatePickerDialog(getContext(), getDatePickerTheme(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // The picked date is written back into the same field that opened the picker,
                    // so the start and end dates are edited independently.
                    String date = DateUtils.formatDate(year, month, day, "yyyy-MM-dd");
                    if (view instanceof TextView) {
                        ((TextView) view).setText(date);
                    }
                }
            }, startYear, startMonth, startDay);
            picker.show();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only value type 5 is handled. An Integer sets just requestId. A TimeRangeParam sets both
        // ids and, when both of its dates are non-empty, replaces the shown dates after converting
        // them from yyyyMMdd to yyyy-MM-dd. Any other value leaves everything unchanged.
        if (param != null && param.getValueType() == 5) {
            if (param.getValue() instanceof Integer) {
                requestId = (Integer) param.getValue();
            } else if (param.getValue() instanceof TimeRangeParam) {
                TimeRangeParam tp = (TimeRangeParam) param.getValue();
                requestId = tp.getRequestId();
                subRequestId = tp.getSubRequestId();
                String start = tp.getStartDate();
                String endDate = tp.getEndDate();
                if (start != null && !"".equals(start) && endDate != null && !"".equals(endDate)) {
                    startTimeView.setText(DateUtils.convertDate(start, "yyyyMMdd", "yyyy-MM-dd"));
                    endTimeView.setText(DateUtils.convertDate(endDate, "yyyyMMdd", "yyyy-MM-dd"));
                }
            }
        }
    }

    public void showTipsDialog(String title, String content) {
        final Dialog dialog = DialogFactory.createDialog(getContext(), title, (CharSequence) content, this.getResources().getString(R.string.button_ok));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The context must be an Activity; the dialog is not shown while that Activity is
        // finishing, so no window is opened for it.
        if (!((Activity) getContext()).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Theme 0 selects the light Holo panel style for the picker; any other theme value selects the
     * dark one.
     */
    private int getDatePickerTheme() {
        return ThemeUtils.getTheme() == 0
                ? android.R.style.Theme_Holo_Light_Panel
                : android.R.style.Theme_Holo_Panel;
    }
}
