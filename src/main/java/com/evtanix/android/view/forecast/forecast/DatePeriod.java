/*
 * Shows a start and end date in two text views, gray by default once inflated. Numeric timestamps
 * are truncated to long, turned into digit strings and go through the same string path as text
 * input. That path formats both values with ToastHelper.formatDate and does nothing if either one
 * is empty.
 */
package com.evtanix.android.view.forecast.forecast;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.Logger2;
import unnamed.ToastHelper;

public class DatePeriod extends RelativeLayout {

    private TextView startText;
    private TextView endText;

    private String startDate;
    private String endDate;

    public DatePeriod(Context context) {
        super(context);
    }

    public DatePeriod(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatePeriod(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        startText = (TextView) findViewById(R.id.period_start);
        endText = (TextView) findViewById(R.id.period_end);
        int grayColor = ThemeManager.getColor(getContext(), R.color.gray_999999);
        startText.setTextColor(grayColor);
        endText.setTextColor(grayColor);
    }

    /**
     * 设置时间段的文字描述
     */
    public void setTexts(double startTimeMills, double endTimeMills) {
        try {
            // The cast drops any fraction, e.g. 1.9 becomes 1, and NaN becomes 0, so the formatter
            // always receives a plain integer string.
            long startTime = (long) startTimeMills;
            long endTime = (long) endTimeMills;
            setTexts(String.valueOf(startTime), String.valueOf(endTime));
        } catch (NumberFormatException e) {
            Logger2.logException(e);
        }

    }

    public void setTexts(String startTimeStr, String endTimeStr) {
        // If either side is empty, nothing changes and the previous dates stay shown, so the span
        // never appears half updated.
        if (TextUtils.isEmpty(startTimeStr) || TextUtils.isEmpty(endTimeStr)) {
            return;
        }

        // Both dates use the same formatter; the formatted strings are also kept in fields as well
        // as shown.
        startDate = ToastHelper.formatDate(startTimeStr);
        endDate = ToastHelper.formatDate(endTimeStr);
        startText.setText(startDate);
        endText.setText(endDate);
    }

    public void setDateColor(int color) {
        startText.setTextColor(color);
        endText.setTextColor(color);
    }
}
