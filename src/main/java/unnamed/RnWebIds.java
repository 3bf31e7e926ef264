package unnamed;

/** Web ids of pages served by the stock React Native module (none known in this build). */
public final class RnWebIds {
    public static final int[] STOCK_WEB_IDS = {};

    private RnWebIds() {
    }
}
