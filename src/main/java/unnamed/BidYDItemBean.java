package unnamed;

/**
 * One sector card of the call-auction (jing jia) page: name, lead line, auction rise and latest value;
 * a history card also has the two-day top inflow and the other days' inflow. Filled by the page's
 * data loader (its answer format is not shown).
 */
public class BidYDItemBean {
    public String title;
    public String desc;
    public String bidRise;
    public String latest;
    public String twoDayMaxIn;
    public String otherDayIn;
    /**
     * True for a history card; only such a card is expected to fill twoDayMaxIn and otherDayIn.
     */
    public boolean isHistory;
}
