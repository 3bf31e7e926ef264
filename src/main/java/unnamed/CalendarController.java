/*
 * Lays out a month or a single week of dates as a grid of up to six rows by seven Day cells, marks
 * each cell's month, selection and have-state, and handles cell taps. setCurrentDate stores the
 * anchor date and calls refresh, which runs fillMonth to rebuild all six rows and then invalidates
 * the view. drawDays later hands each cell to the DayDrawer. Cells are created lazily and then
 * reused, so a rebuild only rewrites their date and state. The selected date that cells are
 * matched against is the one in the CalendarState model, which getSelectedDate reads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import com.solnedex.calendar.component.CalendarAttr;
import com.solnedex.calendar.component.HaveState;
import com.solnedex.calendar.component.State;
import com.solnedex.calendar.model.CalendarDate;
import com.solnedex.calendar.view.CalendarView;
import com.solnedex.calendar.view.Day;

public class CalendarController {

    public CalendarView view;
    /**
     * 个性化数据
     */
    public CalendarAttr attr;
    /**
     * 数据
     */
    public CalendarState model;
    /**
     * Six rows of seven cells. A row stays null until a fill method first touches it, so any
     * reader has to check rows for null.
     */
    public WeekDays[] weeks = new WeekDays[6];
    public Context context;
    /**
     * 滚动到该行
     */
    public int focusWeek = 0;

    /**
     * Written by selectDay. The grid matches cells against the model's selected date through
     * getSelectedDate, not against this field.
     */
    public CalendarDate selectedDate;
    public CalendarDate currentDate;
    public DateSelectListener selectListener;
    public DayDrawer dayRenderer;

    public CalendarController(CalendarView view, CalendarAttr attr, Context context) {
        this.view = view;
        this.attr = attr;
        this.context = context;
    }

    public void clearSelection() {
        //找到上次点击背景改回来
        for (int i = 0; i < 6; i++) {
            if (weeks[i] != null) {
                for (int j = 0; j < 7; j++) {
                    if (weeks[i].days[j].getState() == State.SELECT) {
                        weeks[i].days[j].setState(State.CURRENT_MONTH);

                        resetFocusWeek();
                        break;
                    }
                }
            }
        }

    }

    /**
     * HaveState.NO is the fallback both when no model is set and when the model's have-dates do
     * not contain the date.
     */
    public void updateHaveState(Day day, CalendarDate date) {
        if (model != null) {

            if (ColumnWidthUtil.contains(model.getHaveDates(), date)) {

                day.setHaveState(HaveState.HAVE);

            } else {
                day.setHaveState(HaveState.NO);
            }
        } else {

            day.setHaveState(HaveState.NO);
        }

    }

    /**
     * setDayRenderer has to be called before this runs if any cell exists. Null rows and null
     * cells are skipped.
     */
    public void drawDays(Canvas canvas) {
        for (int i = 0; i < 6; i++) {

            if (weeks[i] != null) {

                for (int j = 0; j < 7; j++) {

                    if (weeks[i].days[j] != null) {
                        dayRenderer.drawDay(canvas, weeks[i].days[j]);
                    }
                }
            }

        }
    }

    /**
     * i is the running day counter from fillRowDays and is passed to currentDate.modifyDay. If the
     * resulting date equals currentDate, its row becomes focusWeek; this is how a refresh records
     * the row that holds the current date.
     */
    public final void setupDay(int i, int row, int col) {

        CalendarDate date = currentDate.modifyDay(i);

        if (weeks[row] == null) {
            weeks[row] = new WeekDays(row);
        }

        if (weeks[row].days[col] != null) {// 如果已存在，更新属性

            if (date.equals(getSelectedDate())) {
                weeks[row].days[col].setDate(date);
                weeks[row].days[col].setState(State.SELECT);

            } else {
                weeks[row].days[col].setDate(date);
                weeks[row].days[col].setState(State.CURRENT_MONTH);

            }
        } else {// 如果不存在，创建

            if (date.equals(getSelectedDate())) {

                weeks[row].days[col] = new Day(State.SELECT, date, row, col);
            } else {

                weeks[row].days[col] = new Day(State.CURRENT_MONTH, date, row, col);
            }
        }

        updateHaveState(weeks[row].days[col], date);

        if (date.equals(currentDate)) {
            this.focusWeek = row;
        }
    }

    /**
     * Each position p = row*7 + col is classed against the month span [firstday, firstday + d).
     * For example, with firstday 3 and d 30, p 0 to 2 go to the previous month, p 3 to 32 become
     * days 1 to 30 as i counts up, and p 33 to 41 go to the next month. The updated i is returned
     * so that the next row continues the count.
     */
    public final int fillRowDays(int ld, int d, int fristdayi, int i, int row) {
        int lastDay = ld;
        int day = d;
        int firstday = fristdayi;
        for (int col = 0; col < 7; col++) {

            if ((row * 7) + col >= firstday && (row * 7) + col < firstday + day) {// 今月

                i++;
                setupDay(i, row, col);

            } else if ((row * 7) + col < firstday) {// 先月

                fillPastMonthDay(lastDay, firstday, row, col,
                        (row * 7) + col);

            } else if ((row * 7) + col >= firstday + day) {// 翌月
                fillNextMonthDay(d, firstday, row, col,
                        (row * 7) + col);

            }

        }

        return i;
    }

    /**
     * Top-left cell; valid only after a fill has created row 0 and its first cell.
     */
    public CalendarDate getFirstDate() {

        return weeks[0].days[0].getDate();
    }

    /**
     * Bottom-right cell of the last of the six rows, so the grid has to be fully filled first.
     */
    public CalendarDate getLastDate() {

        return weeks[weeks.length - 1].days[weeks[weeks.length - 1].days.length - 1].getDate();
    }

    public CalendarDate getCurrentDate() {

        return this.currentDate;
    }

    public int getFocusWeek() {
        return this.focusWeek;
    }

    /**
     * 填充上一月的天 < fristday
     *
     * @param lastDay  上一个月的Day数量
     * @param fristday 这个月的第一天的位置
     * @param i        行
     * @param j        列
     * @param k        在所有天中的位置
     */
    public final void fillPastMonthDay(int lastDay, int fristday, int i, int j,
                                  int k) {
        // Counts back from the previous month's length. With lastDay 31 and firstday 3, positions
        // 0, 1 and 2 get days 29, 30 and 31. The month argument is currentDate.month - 1 as is,
        // and no wrap is handled here.
        CalendarDate dateLast = new CalendarDate(currentDate.year, currentDate.month - 1, lastDay
                - (fristday - k - 1));

        if (weeks[i] == null) {
            weeks[i] = new WeekDays(i);
        }

        if (weeks[i].days[j] != null) {

            weeks[i].days[j].setDate(dateLast);
            weeks[i].days[j].setState(State.PAST_MONTH);

        } else {

            weeks[i].days[j] = new Day(State.PAST_MONTH, dateLast, i, j);
        }
    }

    /**
     * 填充这月的天
     */
    public final void fillMonth() {
        int lastDay = CalendarUtils
                .getDaysInMonth(currentDate.year, currentDate.month - 1);// 上个月的天数
        int d = CalendarUtils.getDaysInMonth(currentDate.year, currentDate.month);// 这个月的天数

        CalendarAttr.WeekArrayType firstDayOfWeek = attr.getWeekArrayType();
        // firstday is the grid position of day 1. It depends on whether attr starts weeks on
        // Sunday or on Monday.
        int firstday = CalendarUtils.getFirstDayOffset(currentDate.year, currentDate.month, firstDayOfWeek);

        int i = 0;
        // All six rows are filled every time, so a month that needs fewer rows still gets trailing
        // next-month rows. i carries across rows.
        for (int row = 0; row < 6; row++) {

            i = fillRowDays(lastDay, d, firstday, i, row);

        }
    }

    /**
     * 填充下一个月的天 >= firstday+d
     *
     * @param d        这个月的天数
     * @param firstday 这个月的第一天的位置
     * @param i        行
     * @param j        列
     * @param k        在所有天中的位置
     */
    public final void fillNextMonthDay(int d, int firstday, int i, int j,
                                  int k) {
        // Numbers next-month cells from 1. With firstday 3 and d 30, position 33 gives 33 - 3 - 30
        // + 1 = 1 and position 41 gives 9.
        CalendarDate dateNext = new CalendarDate(currentDate.year, currentDate.month + 1, k - firstday
                - d + 1);

        if (weeks[i] == null) {
            weeks[i] = new WeekDays(i);
        }

        if (weeks[i].days[j] != null) {

            weeks[i].days[j].setDate(dateNext);
            weeks[i].days[j].setState(State.NEXT_MONTH);

        } else {

            weeks[i].days[j] = new Day(State.NEXT_MONTH, dateNext, i, j);
        }
    }

    public final CalendarDate getSelectedDate() {
        // Returns null when no model has been set.
        if (model != null) {

            return model.getSelectedDate();
        }

        return null;
    }

    public void selectDay(int col, int row) {
        // Only upper bounds are checked. A row that is still null is ignored.
        if (col < 7 && row < 6 && weeks[row] != null) {

            // In MONTH mode, only current-month cells whose have-state is HAVE can be selected;
            // past-month and next-month taps do nothing. Other calendar types select any tapped
            // cell.
            if (attr.getCalendarType() == CalendarAttr.CalendarType.MONTH) {

                if (weeks[row].days[col].getState() == State.CURRENT_MONTH) {
                    if (weeks[row].days[col].getHaveState() == HaveState.HAVE) {
                        weeks[row].days[col].setState(State.SELECT);
                        selectedDate = weeks[row].days[col].getDate();
                        // The model is updated before the listener runs, so a listener that calls
                        // getSelectedDate sees the new date. currentDate then moves to the
                        // selection. Earlier SELECT cells are not reset here; clearSelection does
                        // that.
                        notifyDateSelected(selectedDate);
                        if (selectListener != null) {

                            selectListener.onDateSelected(selectedDate);
                        }

                        currentDate = selectedDate;
                    }
                } else if (weeks[row].days[col].getState() == State.PAST_MONTH) {

                } else if (weeks[row].days[col].getState() == State.NEXT_MONTH) {

                }
            } else {
                weeks[row].days[col].setState(State.SELECT);

                selectedDate = weeks[row].days[col].getDate();
                notifyDateSelected(selectedDate);
                if (selectListener != null) {

                    selectListener.onDateSelected(selectedDate);
                }

                currentDate = selectedDate;
            }

        }

    }

    public void resetFocusWeek() {

        this.focusWeek = 0;
    }

    public final void notifyDateSelected(CalendarDate selectedDate) {
        if (model != null) {
            model.setSelectedDate(selectedDate);

        }
    }

    public void setAttr(CalendarAttr attr) {
        this.attr = attr;
    }

    public void setModel(CalendarState model) {
        this.model = model;
    }

    public void setDayRenderer(DayDrawer dayRenderer) {
        this.dayRenderer = dayRenderer;
    }

    public void setSelectListener(DateSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setFocusWeek(int focusWeek) {
        this.focusWeek = focusWeek;
    }


    public void setCurrentDate(CalendarDate date) {

        // A null date falls back to a CalendarDate made by the no-argument constructor.
        if (date != null) {

            this.currentDate = date;
        } else {
            this.currentDate = new CalendarDate();
        }
        // refresh always rebuilds the month layout, whatever the calendar type.
        refresh();
    }

    public void refresh() {
        fillMonth();
        view.invalidate();
    }

    /**
     * 填充周排列
     */
    public void fillWeekRow(int row) {
        // Builds one row from the week start that attr selects, relative to currentDate. Cells
        // here are only ever SELECT or CURRENT_MONTH, never past or next month, and focusWeek is
        // left unchanged.
        CalendarDate date;
        if (attr.getWeekArrayType() == CalendarAttr.WeekArrayType.Sunday) {
            date = CalendarUtils.getWeekStartSunday(currentDate);
        } else {
            date = CalendarUtils.getWeekStartMonday(currentDate);
        }

        int j = date.day;
        for (int col = 0; col < 7; col++) {

            // j starts at the week start's day and rises by one per column, so the seven columns
            // pass j through j + 6 to modifyDay.
            CalendarDate presentday = date.modifyDay(j);
            if (weeks[row] == null) {
                weeks[row] = new WeekDays(row);
            }

            if (weeks[row].days[col] != null) {// 如果已存在，更新属性

                if (presentday.equals(getSelectedDate())) {
                    weeks[row].days[col].setState(State.SELECT);
                    weeks[row].days[col].setDate(presentday);
                } else {
                    weeks[row].days[col].setState(State.CURRENT_MONTH);
                    weeks[row].days[col].setDate(presentday);
                }
            } else {// 如果不存在，创建

                if (presentday.equals(getSelectedDate())) {

                    weeks[row].days[col] = new Day(State.SELECT, presentday, row, col);
                } else {
                    weeks[row].days[col] = new Day(State.CURRENT_MONTH, presentday, row, col);
                }
            }

            updateHaveState(weeks[row].days[col], presentday);

            j++;
        }
    }

}
