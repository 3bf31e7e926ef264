package unnamed;

/** The market types of the Hong Kong (4099) and US (4098) sector lists. */
public final class MarketTypeUtil {
    public static final int TYPE_HK = 4099;
    public static final int TYPE_US = 4098;

    private MarketTypeUtil() {
    }

    public static boolean isHk(int type) {
        return type == TYPE_HK;
    }

    public static boolean isUs(int type) {
        return type == TYPE_US;
    }

    /**
     * This is an exact id comparison only; any other type, 0 included, is neither.
     */
    public static boolean isHkOrUsMarket(int type) {
        return isHk(type) || isUs(type);
    }
}
