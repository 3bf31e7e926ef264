package unnamed;

/**
 * Stand-in for the payment service the pay-result page reads: the order of the last payment (its number,
 * statistics JSON and the page to open after it). Payment is a billing service that is not rebuilt: nothing
 * pays here, so there is no order unless a caller (a test) sets one.
 */
public final class PaySupport {
    private static final PaySupport INSTANCE = new PaySupport();
    /**
     * Null until setOrderInfo is called, so readers must handle null.
     */
    private OrderInfo orderInfo;

    /** An order as the payment hands it back. */
    public static class OrderInfo {
        private final String orderNum;
        private final String statInfo;
        private final String browserUrl;

        public OrderInfo(String orderNum, String statInfo, String browserUrl) {
            this.orderNum = orderNum;
            this.statInfo = statInfo;
            this.browserUrl = browserUrl;
        }

        public String getOrderNum() { return orderNum; }

        /** The statistics JSON (to_resourcesid, pdt_sid, activity_id, url_ver). */
        public String getStatInfo() { return statInfo; }

        public String getBrowserUrl() { return browserUrl; }
    }

    private PaySupport() {
    }

    public static PaySupport getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized with the setter, so a reader on another thread sees the latest order.
     */
    public synchronized OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public synchronized void setOrderInfo(OrderInfo info) {
        orderInfo = info;
    }
}
