package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The K-line period chosen per market (5, the day, by default), the restoration (cfq) state and the K-line technical index. */
public class PeriodConfig {
    public static final int DEFAULT_PERIOD = 5;
    private final Map<String, Integer> periods = new HashMap<>();
    private int cfqState;
    private int klineTechId;

    public synchronized int getPeriod(String market) {
        Integer p = periods.get(market);
        // A market never set, a null key included, gets 5.
        return p == null ? DEFAULT_PERIOD : p;
    }

    public synchronized void setPeriod(int period, String market) {
        periods.put(market, period);
    }

    /**
     * Not synchronized, unlike the periods; both values start at 0.
     */
    public int getCfqState() { return cfqState; }
    public void setCfqState(int state) { cfqState = state; }
    public int getKlineTechId() { return klineTechId; }
    public void setKlineTechId(int techId) { klineTechId = techId; }
}
