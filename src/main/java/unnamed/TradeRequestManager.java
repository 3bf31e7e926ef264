/*
 * Holds a fixed list of three gold and silver contracts with lookup by either of two codes, a thin
 * wrapper that forwards trade requests to the middleware proxy, and decimal formatting helpers
 * that return plain text.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The simulated gold trade's request sender and its contract list (Au(T+D), mAu(T+D), Ag(T+D)),
 * with the number formats its pages use.
 */
public final class TradeRequestManager {
    /**
     * Unmodifiable and in a fixed order. getGoldTypes hands out copies, so callers can change
     * their list freely.
     */
    private static final List<StockInfo> GOLD_TYPES = Collections.unmodifiableList(java.util.Arrays.asList(
            new StockInfo("AUTD", "黄金延期", "Au(T+D)"),
            new StockInfo("MAUTD", "迷你黄金延期", "mAu(T+D)"),
            new StockInfo("AGTD", "白银延期", "Ag(T+D)")));
    /**
     * Filled once at class load from GOLD_TYPES in the same order. getStockMap returns this shared
     * map itself, not a copy.
     */
    private static final Map<String, StockInfo> STOCK_MAP = new LinkedHashMap<>();

    static {
        for (StockInfo info : GOLD_TYPES) STOCK_MAP.put(info.metalCode, info);
    }

    private TradeRequestManager() {
    }

    /** Sends a request of the page to the trade server for the receiver with this instance id. */
    public static void sendRequest(int pageId, int page, int instanceId, String params, boolean priority) {
        // A null parameter string is sent as empty text.
        MiddlewareProxy.request(pageId, page, instanceId, params == null ? "" : params, priority, false);
    }

    public static List<StockInfo> getGoldTypes() {
        return new ArrayList<>(GOLD_TYPES);
    }

    /** The contracts keyed by metal code. */
    public static Map<String, StockInfo> getStockMap() {
        return STOCK_MAP;
    }

    /** The contract with this trade code or metal code, or null. */
    public static StockInfo getGoldType(String code) {
        for (StockInfo info : GOLD_TYPES) {
            // TextUtils.equals is null-safe, so a null code does not throw. The first contract
            // that matches either field wins.
            if (TextUtils.equals(info.code, code) || TextUtils.equals(info.metalCode, code)) return info;
        }
        return null;
    }

    public static StockInfo getGoldTypeByMetalCode(String metalCode) {
        return STOCK_MAP.get(metalCode);
    }

    public static String getMetalCode(String code) {
        StockInfo info = getGoldType(code);
        return info == null ? null : info.metalCode;
    }

    public static boolean isGoldCode(String code) {
        return getGoldType(code) != null;
    }

    /** Index of the decimal point in the text, -1 when there is none. */
    public static int indexOfPoint(String text) {
        return text == null ? -1 : text.indexOf('.');
    }

    /** The value rounded half up to this many decimals, e.g. 401.5 with 2 gives "401.50". */
    public static String formatDouble(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return "--";
        // BigDecimal.valueOf works from the double's decimal text, so 2.345 with 2 decimals gives
        // "2.35". NaN and infinities are caught first, because BigDecimal.valueOf would throw on
        // them.
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatNumber(double value, int decimals) {
        return formatDouble(value, decimals);
    }

}
