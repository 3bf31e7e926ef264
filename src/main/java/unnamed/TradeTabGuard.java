package unnamed;

/** While intercepting, the trade tab (index 2) cannot be selected. */
public final class TradeTabGuard {
    private static final TradeTabGuard INSTANCE = new TradeTabGuard();
    /**
     * Starts false, so the tab can be selected until setIntercept(true) is called.
     */
    private boolean intercept;

    public static TradeTabGuard getInstance() { return INSTANCE; }
    public void setIntercept(boolean value) { intercept = value; }
    public boolean isIntercepting() { return intercept; }
}
