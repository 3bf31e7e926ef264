package unnamed;

/**
 * Makes the trade data requests by kind: 4 margin positions, 5 today's deals as buy/sell points,
 * 6 the margin account's buy/sell points; null for any other kind.
 */
public final class ClientFactory {
    private ClientFactory() {
    }

    public static DataReceiver createClient(int type) {
        switch (type) {
            case 4:
                // A new request object is made on every call.
                return new RzrqChichangRequest();
            case 5:
                return new WeituoBsRequest();
            case 6:
                return new RzrqDrcjRequest();
            default:
                return null;
        }
    }

    /** The extra request text of a kind; none of the kinds needs one (the pages answer with their whole table). */
    public static String getClientParam(int type) {
        // The type is ignored, so every kind gets "".
        return "";
    }
}
