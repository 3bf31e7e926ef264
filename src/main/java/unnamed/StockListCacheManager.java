/*
 * Keeps two maps behind the instance lock. byCodeMarket holds stocks by code plus market, and
 * marketByCode holds the last market seen for each code. putToCache and addToIndex fill them
 * separately, so lookups by code alone find a stock only after both were called.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Known stocks in memory: by code and market, and the market of each code. */
public class StockListCacheManager {
    private final Map<String, EQBasicStockInfo> byCodeMarket = new HashMap<>();
    private final Map<String, String> marketByCode = new HashMap<>();

    private static String key(String code, String market) {
        // A null market becomes part of the key: "600000|null" is a different entry from
        // "600000|1".
        return code + "|" + market;
    }

    public synchronized void putToCache(EQBasicStockInfo stock) {
        if (stock != null && stock.mStockCode != null) {
            // A later stock with the same code and market replaces the earlier one.
            byCodeMarket.put(key(stock.mStockCode, stock.mMarket), stock);
        }
    }

    public synchronized void addToIndex(EQBasicStockInfo stock) {
        if (stock != null && stock.mStockCode != null && stock.mMarket != null) {
            // The last market indexed for a code wins.
            marketByCode.put(stock.mStockCode, stock.mMarket);
        }
    }

    public synchronized String getMarket(String code) {
        return marketByCode.get(code);
    }

    public synchronized String getStockName(String code, String market) {
        EQBasicStockInfo stock = byCodeMarket.get(key(code, market));
        return stock == null ? null : stock.mStockName;
    }

    /** Code to name for each code found. */
    public synchronized Map<String, String> getStockNames(String[] codes, String[] markets) {
        Map<String, String> names = new LinkedHashMap<>();
        for (int i = 0; codes != null && i < codes.length; i++) {
            // Markets are matched to codes by index; a null or shorter markets array falls back to
            // the indexed market. A repeated code keeps one entry.
            String name = getStockName(codes[i], markets != null && i < markets.length ? markets[i] : getMarket(codes[i]));
            if (name != null) {
                names.put(codes[i], name);
            }
        }
        return names;
    }

    public synchronized EQBasicStockInfo queryStockInfo(EQBasicStockInfo stock) {
        // stock must not be null.
        String market = stock.mMarket != null ? stock.mMarket : getMarket(stock.mStockCode);
        return byCodeMarket.get(key(stock.mStockCode, market));
    }

    public synchronized EQBasicStockInfo queryByCodeAndName(EQBasicStockInfo stock) {
        // Scans linearly and returns the first match. When several markets share a code and name,
        // which one is returned depends on HashMap order.
        for (EQBasicStockInfo s : byCodeMarket.values()) {
            if (s.mStockCode.equals(stock.mStockCode) && s.mStockName != null && s.mStockName.equals(stock.mStockName)) {
                return s;
            }
        }
        return null;
    }

    public synchronized void clear() {
        byCodeMarket.clear();
        marketByCode.clear();
    }
}
