package unnamed;

import com.evtanix.plugininterface.StockListModel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hold days (持股天数) of the held stocks: refresh writes the known days into each row (model.holdeDays) and asks
 * once for the stocks it does not know; when they arrive the listener is told (onDataUpdate) and the page refreshes.
 * Not known: the hold-days service. Here it is the web stand-in (GET {@value #PATH}?codes=a,b, see
 * FirstPageRefreshManager), reply {"code": days, ...}; without an answer the rows keep their value. stop() (page in
 * background) drops what is known and ignores late answers, so the next foreground asks again.
 */
public class HoldDaysManager {
    public static final String PATH = "/trade/holddays";
    private static final HoldDaysManager INSTANCE = new HoldDaysManager();
    private final Map<String, String> days = new HashMap<>();
    /**
     * Codes already requested are kept apart from days, so a stock still waiting for an answer is
     * not asked again on each refresh.
     */
    private final Set<String> asked = new HashSet<>();
    private HoldDaysListener listener;
    /**
     * stop() bumps this; an answer captured under an older value is ignored.
     */
    private int generation;

    public static HoldDaysManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setListener(HoldDaysListener listener) {
        this.listener = listener;
    }

    /** Fills the rows' hold days; refreshCangwei (the share column is recomputed too) does not change this. */
    public void refresh(List<StockListModel> models, boolean refreshCangwei) {
        if (models == null) {
            return;
        }
        StringBuilder missing = new StringBuilder();
        // The lock is held only while reading and marking, not during the request.
        synchronized (this) {
            for (StockListModel model : models) {
                if (model == null || model.stockCode == null) {
                    continue;
                }
                String d = days.get(model.stockCode);
                if (d != null) {
                    model.holdeDays = d;
                } else if (asked.add(model.stockCode)) {
                    // Codes are joined by commas, e.g. 600000 and 000001 give "600000,000001".
                    missing.append(missing.length() == 0 ? "" : ",").append(model.stockCode);
                }
            }
        }
        if (missing.length() > 0) {
            request(missing.toString());
        }
    }

    private void request(String codes) {
        final int gen;
        synchronized (this) {
            // Captured before the fetch, so a stop() while it runs makes this answer stale.
            gen = generation;
        }
        FirstPageRefreshManager.fetch(PATH + "?codes=" + codes, null, new KVPSDataListener() {
            @Override
            public void receiveKVPSData(String json) {
                HoldDaysListener l;
                synchronized (HoldDaysManager.this) {
                    if (gen != generation) {
                        return;
                    }
                    try {
                        JSONObject o = new JSONObject(json);
                        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                            String code = it.next();
                            days.put(code, o.getString(code));
                        }
                    } catch (Exception e) {
                        Logger2.printStackTrace(e);
                        // A reply that fails mid-way keeps the days stored before the error, and
                        // the listener is not told.
                        return;
                    }
                    // The listener is read inside the lock but called after the lock is released.
                    l = listener;
                }
                if (l != null) {
                    l.onDataUpdate();
                }
            }

            @Override
            public void receiveKVPSDataError(int errorCode, String errorInfo) {
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    public synchronized void stop() {
        generation++;
        days.clear();
        asked.clear();
    }
}
