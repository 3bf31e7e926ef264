/*
 * Themed row with a label, a date-range text and two divider lines. handleParam turns a navigation
 * parameter into the text shown: integer 1 becomes the one-week string, 2 the one-month string,
 * and a DateRangeParam becomes "start~end". The child views are found in onFinishInflate, so
 * initTheme and setDateText only work after inflation.
 */
package com.evtanix.android.weituo.rzrq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.DateRangeParam;

public class RZRQTimeSetView extends LinearLayout {
    private TextView labelView;
    private TextView dateTextView;
    private View line1;
    private View line2;

    public RZRQTimeSetView(Context context) {
        super(context);
    }

    public RZRQTimeSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        labelView = findViewById(R.id.lab);
        dateTextView = findViewById(R.id.dateTx);
        // Theme is applied here once the four child views are resolved. initTheme would fail on
        // null views if called earlier.
        initTheme();
    }

    public void initTheme() {
        labelView.setTextColor(ThemeManager.getColor(
                getContext(), R.color.text_dark_color));
        dateTextView.setTextColor(ThemeManager.getColor(
                getContext(), R.color.text_light_color));
        int color = ThemeManager.getColor(getContext(), R.color.list_divide_color);
        line1.setBackgroundColor(color);
        line2.setBackgroundColor(color);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.apply_item_bg));
    }

    /**
     * A null string is ignored, so the previous text stays.
     */
    public void setDateText(String str) {
        if (str != null) {
            dateTextView.setText(str);
        }
    }

    /**
     * Returns 1 when param is null or its value is neither an Integer nor a DateRangeParam.
     * Otherwise it returns the value itself. Integers other than 1 and 2 are returned unchanged
     * and leave the text as it was; for example, 3 returns 3.
     */
    public Object handleParam(EQParam param) {
        Object value = 1;
        if (param == null) {
            return value;
        }
        value = param.getValue();
        if (value instanceof Integer) {
            value = (int) value;
            if ((int) value == 1) {
                setDateText(getContext().getString(R.string.rzrq_time_oneweek));
            } else if ((int) value == 2) {
                setDateText(getContext().getString(R.string.rzrq_time_onemonth));
            }
        } else if (value instanceof DateRangeParam) {
            value = (DateRangeParam) value;
            String start = ((DateRangeParam) value).getStartTime();
            String end = ((DateRangeParam) value).getEndTime();
            // Both ends are required. If either is null the range object is still returned, but
            // the text does not change.
            if (start != null && end != null) {
                setDateText(start + "~" + end);
            }
        } else {
            value = 1;
        }
        return value;
    }

}
