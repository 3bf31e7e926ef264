package unnamed;

/**
 * The guard an HK/US trade page builds on each foreground for its page type (6 HK/US first page,
 * 7 US first page, 10 trade browser) and account. It intercepts, so the page loads nothing, when
 * there is no HK/US account to trade with. What else the broker session checked (its keep-alive
 * request) is not in the code; the guard only keeps whether its page is active.
 */
public class TradeSession {
    private final int pageType;
    private AccountInfo account;
    private boolean active = true;

    public TradeSession(int pageType, AccountInfo account) {
        this.pageType = pageType;
        this.account = account;
    }

    /**
     * The guard intercepts only when there is no account. After release it always intercepts.
     */
    public boolean intercept() {
        return account == null;
    }

    public boolean isIntercepted() {
        return intercept();
    }

    public boolean shouldIntercept() {
        return intercept();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setForeground(boolean foreground) {
        setActive(foreground);
    }

    /**
     * After release the guard intercepts and reports inactive. Nothing here sets the account
     * again.
     */
    public void release() {
        active = false;
        account = null;
    }
}
