package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A/H pairs: a stock listed both in Shanghai/Shenzhen and in Hong Kong. getAhStock gives the other
 * listing of an A/H stock; getStock gives the pair of a stock that is linked to an A/H listing.
 * Keyed by code and market; whoever loads the pair list puts them in.
 */
public class AhStockDataCache {
    /**
     * Every read and write locks this instance, so callers on any thread see whole pairs.
     */
    private static final AhStockDataCache sInstance = new AhStockDataCache();
    private final Map<String, SelfStockInfo2> ahPairs = new HashMap<>();
    private final Map<String, SelfStockInfo2> links = new HashMap<>();

    public static AhStockDataCache getInstance() { return sInstance; }

    /** The other listing of the A/H stock (code, market), or null. */
    public synchronized SelfStockInfo2 getAhStock(String code, String market) { return ahPairs.get(StockDataCache.key(code, market)); }

    /** The A/H listing linked to (code, market), or null. */
    public synchronized SelfStockInfo2 getStock(String code, String market) { return links.get(StockDataCache.key(code, market)); }

    /** Records both directions of an A/H pair. */
    public synchronized void putAhPair(SelfStockInfo2 a, SelfStockInfo2 h) {
        // Both directions are stored, so getAhStock(a) gives h and getAhStock(h) gives a. Putting
        // a listing again overwrites its partner.
        ahPairs.put(StockDataCache.key(a.getStockCode(), a.getMarketCode()), h);
        ahPairs.put(StockDataCache.key(h.getStockCode(), h.getMarketCode()), a);
    }

    /**
     * One direction only: this answers getStock(code, market), not a lookup by the linked listing.
     */
    public synchronized void putStock(String code, String market, SelfStockInfo2 linked) { links.put(StockDataCache.key(code, market), linked); }
}
