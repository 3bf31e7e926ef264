/*
 * Shows a time-range chooser with week, month and custom rows, fed by a TimeRangeParam through
 * parseRuntimeParam. The week and month rows launch an action for baseType with an EQParam of type
 * 44 carrying 1 or 2. The custom row opens page 2879 and passes the whole current state along.
 * onForeground reapplies the theme and shows the check icon that matches timeType.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.PageLifecycle;
import unnamed.TimeRangeParam;

public class RZRQTimeTypeChoose extends LinearLayout implements View.OnClickListener,
        PageLifecycle {
    private LinearLayout chooseContent;
    private RelativeLayout oneWeekLayout;
    private RelativeLayout oneMonthLayout;
    private RelativeLayout selfDefineLayout;

    private View line0View, line1View, line2View, line3View;
    private TextView oneWeekText, oneMonthText, selfDefineText;
    private ImageView weekChooseIcon, monthChooseIcon, selfDefineChooseIcon;

    // 时间类型：1 一周，2 一个月，3 自定义
    private int baseType = -1, subType = -1, timeType = 1;
    /**
     * Stay empty until parseRuntimeParam supplies dates, and are forwarded unchanged to the custom
     * page.
     */
    private String startDate = "", endDate = "";

    public RZRQTimeTypeChoose(Context context) {
        super(context);
    }

    public RZRQTimeTypeChoose(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RZRQTimeTypeChoose(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        chooseContent = (LinearLayout) findViewById(R.id.rzrq_chooseTimeTypeContent);
        oneWeekLayout = (RelativeLayout) chooseContent.findViewById(R.id.oneWeekLayout);
        oneMonthLayout = (RelativeLayout) chooseContent.findViewById(R.id.oneMonthLayout);
        selfDefineLayout = (RelativeLayout) chooseContent.findViewById(R.id.selfDefineLayout);
        oneWeekLayout.setOnClickListener(this);
        oneMonthLayout.setOnClickListener(this);
        selfDefineLayout.setOnClickListener(this);

        line0View = findViewById(R.id.line0);
        line1View = findViewById(R.id.line1);
        line2View = findViewById(R.id.line2);
        line3View = findViewById(R.id.line3);

        oneWeekText = (TextView) findViewById(R.id.oneWeekTv);
        oneMonthText = (TextView) findViewById(R.id.oneMonthTv);
        selfDefineText = (TextView) findViewById(R.id.selfDefineTv);
        weekChooseIcon = (ImageView) findViewById(R.id.rzrq_time_week_choose);
        // The tags hold the timeType value each icon stands for (1, 2, 3), and refreshChooseIcons
        // compares timeType against them.
        weekChooseIcon.setTag(1);
        monthChooseIcon = (ImageView) findViewById(R.id.rzrq_time_month_choose);
        monthChooseIcon.setTag(2);
        selfDefineChooseIcon = (ImageView) findViewById(R.id.rzrq_time_selfDefine_choose);
        selfDefineChooseIcon.setTag(3);
    }

    @Override
    public void onClick(View v) {
        if (v == oneWeekLayout) {
            timeType = 1;
            // Example: with subType -1 this stays ActionRequest(1, baseType). With subType set,
            // ActionRequest2 also carries subType.
            ActionRequest q1id = new ActionRequest(1, baseType);
            if (subType != -1) {
                q1id = new ActionRequest2(1, subType, baseType);
            }
            q1id.setParam(new EQParam(44, 1));
            MiddlewareProxy.executorAction(q1id);
        } else if (v == oneMonthLayout) {
            timeType = 2;
            ActionRequest q2id = new ActionRequest(1, baseType);
            if (subType != -1) {
                q2id = new ActionRequest2(1, subType, baseType);
            }
            q2id.setParam(new EQParam(44, 2));
            MiddlewareProxy.executorAction(q2id);
        } else if (v == selfDefineLayout) {
            timeType = 3;
            // The target page is fixed and does not depend on baseType. Its TimeRangeParam holds
            // baseType, subType, the dates and timeType, which is already 3 here.
            ActionRequest q3id = new ActionRequest(1, 2879);
            TimeRangeParam param = new TimeRangeParam(baseType, timeType, subType);
            param.setDateRange(startDate, endDate);
            q3id.setParam(new EQParam(5, param));
            MiddlewareProxy.executorAction(q3id);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam p) {
        // Only a value of type 5 holding a TimeRangeParam is taken. Any other param, including
        // null, leaves all five fields as they were, and timeType is copied without a range check.
        if (p != null && p.getValueType() == 5 && p.getValue() instanceof TimeRangeParam) {
            TimeRangeParam param = (TimeRangeParam) p.getValue();
            timeType = param.getTimeType();
            baseType = param.getBaseType();
            subType = param.getSubType();
            startDate = param.getStartDate();
            endDate = param.getEndDate();
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
        // Clicks change timeType without refreshing the icons, so the check mark moves only when
        // this runs again.
        applyTheme();
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        int cbg = ThemeManager.getColor(getContext(), R.color.apply_item_bg);
        oneWeekLayout.setBackgroundColor(cbg);
        oneMonthLayout.setBackgroundColor(cbg);
        selfDefineLayout.setBackgroundColor(cbg);
        chooseContent.setBackgroundColor(cbg);
        int ctext = ThemeManager.getColor(getContext(), R.color.text_light_color);
        oneWeekText.setTextColor(ctext);
        oneMonthText.setTextColor(ctext);
        selfDefineText.setTextColor(ctext);
        int divider = ThemeManager.getColor(getContext(), R.color.list_divide_color);
        line0View.setBackgroundColor(divider);
        line1View.setBackgroundColor(divider);
        line2View.setBackgroundColor(divider);
        line3View.setBackgroundColor(divider);
        int imgRes = ThemeManager.getDrawableRes(getContext(), R.drawable.time_choose_select);
        weekChooseIcon.setImageResource(imgRes);
        monthChooseIcon.setImageResource(imgRes);
        selfDefineChooseIcon.setImageResource(imgRes);
        refreshChooseIcons();
    }

    /**
     * For timeType 1, 2 or 3, exactly one icon is left visible; for timeType 2, only the month
     * icon shows. Any other value leaves all visibilities as they were.
     */
    private void refreshChooseIcons() {
        if (weekChooseIcon.getTag() instanceof Integer) {
            if (timeType == ((Integer) weekChooseIcon.getTag()).intValue()) {
                weekChooseIcon.setVisibility(View.VISIBLE);
                monthChooseIcon.setVisibility(View.INVISIBLE);
                selfDefineChooseIcon.setVisibility(View.INVISIBLE);
            }
        }
        if (monthChooseIcon.getTag() instanceof Integer) {
            if (timeType == ((Integer) monthChooseIcon.getTag()).intValue()) {
                weekChooseIcon.setVisibility(View.INVISIBLE);
                monthChooseIcon.setVisibility(View.VISIBLE);
                selfDefineChooseIcon.setVisibility(View.INVISIBLE);
            }
        }
        if (selfDefineChooseIcon.getTag() instanceof Integer) {
            if (timeType == ((Integer) selfDefineChooseIcon.getTag()).intValue()) {
                weekChooseIcon.setVisibility(View.INVISIBLE);
                monthChooseIcon.setVisibility(View.INVISIBLE);
                selfDefineChooseIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ignores every notification and always returns 0.
     */
    public int OnNotifyProcess(String value) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
