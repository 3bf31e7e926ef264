package unnamed;

import com.evtanix.util.HexinUtils;

/** The user's quote rights by market. Right 22 of the permission string is the Hong Kong real-time (Level-2) quote, as the HK tables read it. */
public final class StockPermission {
    /**
     * The single shared instance, since the constructor is private.
     */
    public static final StockPermission instance = new StockPermission();

    private StockPermission() {}

    /** Whether the user holds the Hong Kong quote right. */
    public boolean isHkUser() { return HexinUtils.hasPermission(22); }
}
