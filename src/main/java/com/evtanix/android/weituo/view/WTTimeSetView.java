/*
 * Shows a begin and an end date as yyyyMMdd text; by default they hold the date one week ago and
 * today. Tapping either date parses its text and opens a DatePickerDialog prefilled with that
 * date. The picked date replaces the text and is forwarded to the optional callback. The text
 * views are the only date state, and callers read them back as strings. On inflation the class
 * also loads a digital typeface into the application object once, if one is not already there.
 */
package com.evtanix.android.weituo.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.DateUtils;
import unnamed.Logger2;
import unnamed.ThemeUtils;

public class WTTimeSetView extends RelativeLayout implements View.OnClickListener {
    private TextView beginView;
    private TextView endView;
    private OnDateSetCallback dateSetListener;
    private ImageView startEndImg;

    /**
     * The same pattern writes the default dates and parses dates on tap. Text set after picking
     * can only be reopened if it also parses with this pattern.
     */
    private SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyyMMdd", Locale.getDefault());


    public WTTimeSetView(Context context) {
        super(context);
    }

    public WTTimeSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化数字独立字体文件
     */
    private void initFont() {
        // The typeface is cached on the application, so the asset is read only while none is set.
        // A failure is only logged, which leaves it null, and the next inflation tries again.
        try {
            HexinApplication application = HexinApplication.getInstance();
            if (application.getTypeface() == null) {
                Typeface typeface = Typeface.createFromAsset(application.getAssets(), "fonts/digital.ttf");
                application.setTypeface(typeface);
            }

        } catch (Exception e) {
            Logger2.info("hqinfo", "FONT_TTF CAN NOIT SUPPORT");
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initFont();

        startEndImg = (ImageView) findViewById(R.id.start_end_img);
        // 初始化布局
        beginView = (TextView) findViewById(R.id.history_begin);
        // 设置title
        beginView.setTag(getResources().getString(R.string.wt_begintime_set));
        beginView.setOnClickListener(this);
        endView = (TextView) findViewById(R.id.history_end);
        // 设置title
        endView.setTag(getResources().getString(R.string.wt_endtime_set));
        endView.setOnClickListener(this);
        fillDefaultDates();
        initBackgroundRes();
    }

    public void initBackgroundRes() {
        startEndImg.setImageResource(ThemeUtils.getResId(getContext(), R.drawable.start_end_time_img));
        int textDark = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
        beginView.setTextColor(textDark);
        endView.setTextColor(textDark);
        ((TextView) findViewById(R.id.start_time_str)).setTextColor(ThemeUtils.getColor(getContext(), R.color.text_light_color));
        ((TextView) findViewById(R.id.end_time_str)).setTextColor(ThemeUtils.getColor(getContext(), R.color.text_light_color));
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
    }

    /**
     * 起始日期设为一周前的日期，结束日期设为当天
     */
    private void fillDefaultDates() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries across month and year boundaries; for example, the 3rd of a month
        // becomes a day late in the previous month.
        calendar.add(Calendar.DATE, -7);
        String endDate = dateFormat.format(date);
        String beginDate = dateFormat.format(calendar.getTime());
        beginView.setText(beginDate);
        endView.setText(endDate);
    }

    /**
     * parseDateField:解析出日期的年/月/日字段，解析失败返回-1
     *
     * @param date  yyyyMMdd格式的日期
     * @param field 可以是Calendar.YEAR等值
     */
    private int parseDateField(String date, int field) {
        // Returns -1 for null, empty or unparseable text. -1 is never a real year, month or day,
        // so callers can use it as the failure marker. Calendar.MONTH is zero-based, which matches
        // the month that DatePickerDialog expects.
        int value = -1;

        if (date != null && !"".equals(date)) {
            try {
                Date datas = dateFormat.parse(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(datas);
                value = calendar.get(field);
            } catch (ParseException e) {
                Logger2.printStackTrace(e);
            }
        }

        return value;
    }


    public String getEndTime() {
        return endView.getText().toString();
    }


    public String getBeginTime() {
        return beginView.getText().toString();
    }

    /**
     * 设置日期选择后的回调
     *
     * @param listener 日期选择回调
     */
    public void setOnDateSetListener(OnDateSetCallback listener) {
        this.dateSetListener = listener;
    }

    public interface OnDateSetCallback {
        void onDateSet2(DatePicker view, int year, int month, int day);
    }


    @Override
    public void onClick(View view) {
        // Only the two date TextViews register this listener.
        if (!(view instanceof TextView)) {
            return;
        }
        String currentTime = ((TextView) view).getText().toString();
        final int year = parseDateField(currentTime, Calendar.YEAR);
        int month = parseDateField(currentTime, Calendar.MONTH);
        final int day = parseDateField(currentTime, Calendar.DATE);
        // If any field fails to parse, no dialog opens; the failure is only logged.
        if (year == -1 || month == -1 || day == -1) {
            Logger2.info("AM_WEITUO", "WTTimeSetView_onClick():"
                    + "parse date error, year=" + year + ", month=" + month
                    + ", day=" + day);
            return;
        }
        final TextView target = (TextView) view;
        DatePickerDialog timePickerDialog = new DatePickerDialog(
                getContext(), getDatePickerTheme(),
                new DatePickerDialog.OnDateSetListener() {
                    // The month m is zero-based. It goes to the callback unchanged, so listeners
                    // receive January as 0.
                    public void onDateSet(DatePicker picker, int y, int m, int d) {
                        String formatedDate = DateUtils.formatPickedDate(y, m, d);
                        target.setText(formatedDate);
                        if (dateSetListener != null) {
                            dateSetListener.onDateSet2(picker, y, m, d);
                        }
                    }
                }, year, month, day);

        // The host context must be an Activity, or this cast throws. Showing is skipped while the
        // activity is finishing, so no dialog opens on a closing screen.
        if (!((Activity) getContext()).isFinishing()) {
            timePickerDialog.show();
        }
    }

    /**
     * Returns 0 below API 11, which leaves the dialog's default theme. Otherwise, theme 0 from
     * ThemeManager gets the light Holo panel and any other theme gets the dark one.
     */
    private int getDatePickerTheme() {
        int pickerTheme = 0;
        if (Build.VERSION.SDK_INT >= 11) {
            if (ThemeManager.getCurrentTheme() == 0) {
                pickerTheme = android.R.style.Theme_Holo_Light_Panel;
            } else {
                pickerTheme = android.R.style.Theme_Holo_Panel;
            }
        }
        return pickerTheme;
    }
}
