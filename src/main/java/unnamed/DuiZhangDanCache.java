/*
 * One shared instance holds the statement values. The setters store strings and index values, the
 * getters return them, and each clear method resets one group on its own. getStartDate returns the
 * same field as getStartTime. Nothing here locks.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The statement (对账单) cache shared by the statement pages: the earliest supported start time
 * the server reports ("starttime"/"start_time", also read as the start date), the sync and latest
 * dates, and the last value of each index. Kept across pages until the statement page clears it
 * (c, d, b, f). The record, month and today-data members of YKDuiZhangDan are not written yet.
 */
public final class DuiZhangDanCache {
    private static final DuiZhangDanCache INSTANCE = new DuiZhangDanCache();
    /**
     * Maps an index code to its last value. getIndexValueMap hands out this live map, so a
     * caller's changes alter the cache.
     */
    private final Map<String, Double> indexValues = new HashMap<>();
    private String startTime;
    private String syncDate;
    private String latestDate;

    public static DuiZhangDanCache getInstance() {
        return INSTANCE;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String time) {
        startTime = time;
    }

    public String getStartDate() {
        return startTime;
    }

    public String getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(String date) {
        syncDate = date;
    }

    public String getLatestDate() {
        return latestDate;
    }

    public void setLatestDate(String date) {
        latestDate = date;
    }

    public Map<String, Double> getIndexValueMap() {
        return indexValues;
    }

    public void putIndexValue(String code, double value) {
        indexValues.put(code, value);
    }

    public double getIndexValue(String code) {
        Double v = indexValues.get(code);
        // An unknown code reads as 0, the same as a stored 0.
        return v == null ? 0 : v;
    }

    /** Clears the start time. */
    public void clearStartTime() {
        startTime = null;
    }

    /** Clears the sync and latest dates. */
    public void clearDates() {
        syncDate = null;
        latestDate = null;
    }

    /** Clears the index values. */
    public void clearIndexValues() {
        indexValues.clear();
    }

    /** Clears what is left (nothing more is kept yet). */
    public void clearOthers() {
    }
}
