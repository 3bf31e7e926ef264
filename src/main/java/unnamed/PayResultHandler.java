package unnamed;

/**
 * Takes the result of a Weixin payment: a success ends the payment the web page left pending in
 * SessionManager and is remembered with its pay url. The page that shows the result (PayResultPage,
 * "pay_suc") is opened by the web flow; its frame id is not known here.
 */
public final class PayResultHandler {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final PayResultHandler INSTANCE = new PayResultHandler();
    private String paidUrl;

    private PayResultHandler() {
    }

    public static PayResultHandler getInstance() { return INSTANCE; }

    /**
     * Reads the pay url before clearing the pending flag. Each success overwrites the url kept
     * from the last one.
     */
    public synchronized void onPaySuccess() {
        paidUrl = SessionManager.getInstance().getPayUrl();
        SessionManager.getInstance().setPayPending(false);
    }

    /** The pay url of the last successful payment, or null. */
    public synchronized String getPaidUrl() { return paidUrl; }
}
