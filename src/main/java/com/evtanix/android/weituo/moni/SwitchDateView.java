/*
 * Lets the user pick a year and a month on two wheel views inside an inflated layout that also
 * holds cancel and ok text and a divider. After inflation, the theme colors are applied, the
 * wheels are bound, every year and month is put into string lists, and each wheel is pointed at
 * the current year and month. getSwitchDateInfo maps each wheel's selected index back into those
 * lists. The lists must be filled before setupWheels runs, because the default indexes are found
 * by scanning them.
 */
package com.evtanix.android.weituo.moni;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.gold.DateSelectorWheelView;
import com.evtanix.android.weituo.moni.gold.MoniGoldHistoryTable;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;
import unnamed.WheelTextAdapter;

/**
 * 年月选择view
 */
public class SwitchDateView extends LinearLayout {

    /**
     * END_YEAR is exclusive in fillDateLists, so the years run 1970 to 2099, 130 entries.
     */
    public static final int START_YEAR = 1970, END_YEAR = 2100;
    public static final int MONTH_TOTAL = 12;

    private DateSelectorWheelView yearWheel;
    private DateSelectorWheelView monthWheel;

    private List<String> years = new ArrayList<>();
    private List<String> months = new ArrayList<>();
    /**
     * Holds one entry for every year and month pair, 130 x 12 = 1560 after fillDateLists.
     */
    private List<YearMonth> yearMonths = new ArrayList<>();

    public SwitchDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void fillDateLists() {
        for (int i = 1; i <= MONTH_TOTAL; i++) {
            months.add(String.valueOf(i));
        }
        for (int i = START_YEAR; i < END_YEAR; i++) {
            years.add(String.valueOf(i));
            for (int j = 1; j <= MONTH_TOTAL; j++) {
                // Month strings have no leading zero, so January is "1".
                YearMonth yearMonth = new YearMonth(i + "", j + "");
                yearMonths.add(yearMonth);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        // The order matters: the wheels must be found before setupWheels configures them, and the
        // lists must be filled before setupWheels searches them for the defaults.
        bindViews();
        fillDateLists();
        setupWheels();
    }

    private void bindViews() {
        yearWheel = (DateSelectorWheelView) findViewById(R.id.year);
        monthWheel = (DateSelectorWheelView) findViewById(R.id.month);
        ((TextView) findViewById(R.id.date_selector_cancel)).setTextColor(ThemeManager.getColor(getContext(), R.color.common_text));
        ((TextView) findViewById(R.id.date_selector_ok)).setTextColor(ThemeManager.getColor(getContext(), R.color.common_text));
        findViewById(R.id.date_selector_divider).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
    }

    private void setupWheels() {
        int y = 0;
        int m = 0;
        String currYear = String.valueOf(MoniGoldHistoryTable.getCurrentYear());
        String currMonth = String.valueOf(MoniGoldHistoryTable.getCurrentMonth());
        //查找默认年份
        for (String year : years) {
            if (currYear.equals(year)) {
                break;
            }
            y++;
        }

        //查找默认的月份
        for (String month : months) {
            // The isInteger check stops Integer.valueOf from throwing on text that isn't a number.
            // A current month of 3 stops the scan at index 2.
            if (StringUtils2.isInteger(currMonth) && Integer.valueOf(currMonth) == Integer
                    .valueOf(month)) {
                break;
            }
            m++;
        }

        // Both wheels use this one size for the other items and for the selected one.
        float dp_20 = getContext().getResources().getDimension(R.dimen.dp_20);

        yearWheel.setAdapter(new WheelTextAdapter(years));
        yearWheel.setTextSize(dp_20);
        yearWheel.setValueTextSize(dp_20);
        yearWheel.setTextColor(ThemeManager.getColor(getContext(), R.color.color_999999_8e8e8e));
        yearWheel.setValueColor(ThemeManager.getColor(getContext(), R.color.common_text));
        yearWheel.setCurrentItem(y);
        yearWheel.setInterpolator(new AnticipateOvershootInterpolator());

        monthWheel.setAdapter(new WheelTextAdapter(months));
        monthWheel.setCurrentItem(m);
        monthWheel.setTextSize(dp_20);
        monthWheel.setValueTextSize(dp_20);
        monthWheel.setTextColor(ThemeManager.getColor(getContext(), R.color.color_999999_8e8e8e));
        monthWheel.setValueColor(ThemeManager.getColor(getContext(), R.color.common_text));
        monthWheel.setInterpolator(new AnticipateOvershootInterpolator());
    }

    public YearMonth getSwitchDateInfo() {
        int yearItem = yearWheel.getCurrentItem();
        int monthItem = monthWheel.getCurrentItem();
        // The indexes point into the same lists that were given to the adapters, so the returned
        // strings match what the wheels show.
        return new YearMonth(years.get(yearItem), months.get(monthItem));
    }

    /**
     * Being a non-static inner class, each YearMonth holds a reference to its SwitchDateView.
     */
    public class YearMonth {
        public String year, month;

        public YearMonth(String y, String m) {
            year = y;
            month = m;
        }
    }
}
