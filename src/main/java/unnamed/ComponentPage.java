package unnamed;

/** The new condition-order page as its sub-pages drive it: the stock's quote, the stock and the condition. */
public interface ComponentPage {
    void requestHangqingInfo();

    void finishHangqingInfo();

    void clearStockInfo();

    /**
     * The item carries the condition code and the stock it is set up for.
     */
    void setCondition(ConditionItem item);
}
