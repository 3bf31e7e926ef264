package unnamed;

/**
 * What a query page hands to the period pickers and gets back: the query's page (base, or request)
 * id, the period type, a sub page id (-1 for none) and, for a custom period, the dates.
 */
public class TimeRangeParam extends DateRangeParam {
    private final int baseType;
    private final int timeType;
    private final int subType;

    public TimeRangeParam(int baseType, int timeType) {
        // -1 marks that there is no sub page.
        this(baseType, timeType, -1);
    }

    public TimeRangeParam(int baseType, int timeType, int subType) {
        this.baseType = baseType;
        this.timeType = timeType;
        this.subType = subType;
    }

    public int getBaseType() { return baseType; }
    public int getTimeType() { return timeType; }
    public int getSubType() { return subType; }
    /**
     * getRequestId and getBizType both return baseType, and getSubRequestId returns subType; these
     * are aliases, not separate values.
     */
    public int getRequestId() { return baseType; }
    public int getBizType() { return baseType; }
    public int getSubRequestId() { return subType; }
}
