package unnamed;

/** The curve page's runtime settings: the period and market an action asks for, and the ex-rights (fuquan) type. */
public class CurveRuntimeData {
    /**
     * -1 means no period has been set yet.
     */
    private int period = -1;
    private String marketId;
    /**
     * 0, the not-adjusted type, until a type is set.
     */
    private int cfqType;

    public void setCurveParams(int period, String marketId) {
        this.period = period;
        this.marketId = marketId;
    }

    public int getCfqType() {
        return cfqType;
    }

    /** The same type as getCfqType: 10 forward-adjusted, 0 not adjusted. */
    public int getCfqState() {
        return cfqType;
    }

    public void setCfqType(int cfqType) {
        this.cfqType = cfqType;
    }
}
