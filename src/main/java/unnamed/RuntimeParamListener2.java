package unnamed;

/**
 * Results of the trade push switches (night entrust YSWT, IPO notice XGSG, IPO win notice XGZQ).
 * A status of 0 means on (or, for a change, done); -2 no network; 2 not supported by the broker.
 */
public interface RuntimeParamListener2 {
    /**
     * One call carries all three switches, each coded as in the interface comment.
     */
    void initSwitchStatus(int statusYSWT, int statusXGSG, int statusXGZQ);

    void changeYSWTSwitchStatus(int statusYSWT, boolean checked);

    void changeXGSGSwitchStatus(int statusXGSG, boolean checked);

    void changeXGZQSwitchStatus(int statusXGZQ, boolean checked);
}
