/*
 * Holds a point in time as five separate strings (year, month, day, hour and minute), each with
 * its own setter and getter and no parsing or range checks.
 */
package com.evtanix.android.weituo.conditionorder.data;

public class TimeData {

    private String mYear;
    private String mMonth;
    private String mDay;
    private String mHour;
    private String mMinute;

    public void setYear(String year) {
        this.mYear = year;
    }

    public String getYear() {
        return mYear;
    }

    public void setMonth(String month) {
        this.mMonth = month;
    }

    /**
     * Returns the value stored by setMonth.
     */
    public String getMouth() {
        return mMonth;
    }

    public void setDay(String day) {
        this.mDay = day;
    }

    public String getDay() {
        return mDay;
    }

    public void setHour(String hour) {
        this.mHour = hour;
    }

    public String getHour() {
        return mHour;
    }

    public void setMinute(String minute) {
        this.mMinute = minute;
    }

    public String getMinute() {
        return mMinute;
    }

}
