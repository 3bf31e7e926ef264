/*
 * Turns the 1228 reply table into four net inflow figures, each scaled to one shared unit, plus
 * the update time. The table constructor reads the first value of each period column, picks the
 * unit from the largest absolute amount, and stores rounded figures; the getters then serve chart
 * code, with getMaxMoney giving the scale bound.
 */
package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * A stock's main net inflow over the last 3, 5, 10 and 20 days (request 1228), in the unit chosen
 * for their size, with the time of the figures.
 */
public class MultiDayFlowData {
    /** Column ids of the reply: the four periods (amounts in yuan) and the update time. */
    public static final int[] ID_PERIODS = {34390, 34391, 34392, 34393};
    public static final int ID_UPDATE_TIME = 34394;
    private static final String[] LABELS = {"3日", "5日", "10日", "20日"};

    private double[] moneys = new double[LABELS.length];
    /**
     * Divisor of every stored figure: 10000 by default, 100000000 when any period reaches that
     * size.
     */
    private int unit = 10000;
    private String updateTime;

    public MultiDayFlowData() {
    }

    public MultiDayFlowData(StuffTableStruct table) {
        double[] raw = new double[LABELS.length];
        double biggest = 0;
        for (int i = 0; i < LABELS.length; i++) {
            raw[i] = number(first(table, ID_PERIODS[i]));
            biggest = Math.max(biggest, Math.abs(raw[i]));
        }
        // One unit for all four periods keeps them comparable; for example, raw amounts 123456789
        // and -5000000 give a biggest of 123456789, so the unit is 100000000.
        unit = biggest >= 100000000 ? 100000000 : 10000;
        for (int i = 0; i < LABELS.length; i++) {
            // Rounds to two decimals in that unit: 123456789 becomes 123.456789 before rounding,
            // 123 after it, then 1.23; -5000000 becomes -0.05.
            moneys[i] = Math.round(raw[i] / unit * 100) / 100.0;
        }
        updateTime = first(table, ID_UPDATE_TIME);
    }

    /**
     * A null table, a missing column or an empty column all yield null.
     */
    private static String first(StuffTableStruct table, int id) {
        String[] row = table == null ? null : table.getStringRow(id);
        return row == null || row.length == 0 ? null : row[0];
    }

    /**
     * Null or unparsable text counts as 0, so a bad column shows as no flow rather than failing
     * the build.
     */
    private static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String[] getLabels() {
        return LABELS.clone();
    }

    public double[] getMoneys() {
        return moneys;
    }

    /**
     * Largest absolute figure, never below 0, so inflows and outflows share one scale.
     */
    public double getMaxMoney() {
        double max = 0;
        for (double m : moneys) {
            max = Math.max(max, Math.abs(m));
        }
        return max;
    }

    public int getUnit() {
        return unit;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Leaves the unit as it was.
     */
    public void clear() {
        moneys = new double[LABELS.length];
        updateTime = null;
    }
}
