/*
 * Parses one fund-flow reply into six amounts that share one display unit, then serves them
 * through getters. The unit is picked once from the largest absolute raw amount, every amount is
 * divided by it and rounded to two decimals, and clear returns the object to its initial state.
 * Until parseStruct runs, the getters read zeros in units of 10,000.
 */
package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * A stock's fund flow of the day (request 1227): main inflow, outflow and net inflow, and the net
 * amount of super-large, large, medium and small orders, in the unit chosen for their size.
 */
public class FundFlowData {
    /** Column ids of the reply; amounts in yuan. */
    public static final int ID_MAIN_INFLOW = 34380;
    public static final int ID_MAIN_OUTFLOW = 34381;
    public static final int ID_SUPER_LARGE = 34382;
    public static final int ID_LARGE = 34383;
    public static final int ID_MEDIUM = 34384;
    public static final int ID_SMALL = 34385;
    public static final int ID_STOCK_FLAG = 34386;
    public static final int UNIT_WAN = 10000;
    public static final int UNIT_YI = 100000000;

    private double mainInflow;
    private double mainOutflow;
    private double superLargeOrder;
    private double largeOrder;
    private double mediumOrder;
    private double smallOrder;
    private int stockFlag;
    private int unit = UNIT_WAN;

    /** Reads the reply's first row and returns the unit chosen (10000 or 100000000). */
    public int parseStruct(StuffTableStruct struct) {
        // A column that is missing, empty or not a number reads as 0, so a reply lacking every
        // column leaves all amounts at 0 and the unit at 10,000.
        double in = value(struct, ID_MAIN_INFLOW);
        double out = value(struct, ID_MAIN_OUTFLOW);
        double superLarge = value(struct, ID_SUPER_LARGE);
        double large = value(struct, ID_LARGE);
        double medium = value(struct, ID_MEDIUM);
        double small = value(struct, ID_SMALL);
        double biggest = Math.max(Math.max(Math.abs(in), Math.abs(out)),
                Math.max(Math.max(Math.abs(superLarge), Math.abs(large)), Math.max(Math.abs(medium), Math.abs(small))));
        // The main flows and the four order sizes decide the unit together, so all six share it.
        // With a largest raw amount of 123,456,789 the unit is 100,000,000, and a small order of
        // 5,000,000 then shows as 0.05.
        unit = biggest >= UNIT_YI ? UNIT_YI : UNIT_WAN;
        mainInflow = scale(in);
        mainOutflow = scale(out);
        superLargeOrder = scale(superLarge);
        largeOrder = scale(large);
        mediumOrder = scale(medium);
        smallOrder = scale(small);
        // The flag column is parsed as a number and truncated, so "1.9" gives 1.
        double flag = value(struct, ID_STOCK_FLAG);
        stockFlag = (int) flag;
        return unit;
    }

    private static double value(StuffTableStruct struct, int id) {
        String[] row = struct == null ? null : struct.getStringRow(id);
        if (row == null || row.length == 0 || row[0] == null) {
            return 0;
        }
        try {
            return Double.parseDouble(row[0].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private double scale(double value) {
        // Math.round on value / unit * 100 keeps two decimals, rounding halves up: 56,789,000 in
        // units of 10,000 gives 5678.9.
        return Math.round(value / unit * 100) / 100.0;
    }

    public void clear() {
        mainInflow = mainOutflow = superLargeOrder = largeOrder = mediumOrder = smallOrder = 0;
        stockFlag = 0;
        unit = UNIT_WAN;
    }

    public double getMainInflow() {
        return mainInflow;
    }

    public double getMainOutflow() {
        return mainOutflow;
    }

    public double getMainNetInflow() {
        // Subtracts the already rounded amounts and rounds again, so the net can differ by 0.01
        // from rounding the raw difference.
        return Math.round((mainInflow - mainOutflow) * 100) / 100.0;
    }

    public double getNetInflow() {
        return getMainNetInflow();
    }

    public double getSuperLargeOrder() {
        return superLargeOrder;
    }

    public double getSuperBigOrder() {
        return superLargeOrder;
    }

    public double getLargeOrder() {
        return largeOrder;
    }

    public double getBigOrder() {
        return largeOrder;
    }

    public double getMediumOrder() {
        return mediumOrder;
    }

    public double getSmallOrder() {
        return smallOrder;
    }

    /** The largest bar, by absolute value, that the charts scale against. */
    public double getMaxValue() {
        // Only the four order-size amounts count here; the main inflow and outflow are not
        // compared.
        return Math.max(Math.max(Math.abs(superLargeOrder), Math.abs(largeOrder)),
                Math.max(Math.abs(mediumOrder), Math.abs(smallOrder)));
    }

    public int getUnit() {
        return unit;
    }

    public int getStockFlag() {
        return stockFlag;
    }
}
