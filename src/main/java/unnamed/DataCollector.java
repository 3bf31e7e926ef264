package unnamed;

import com.evtanix.plugininterface.StockListModel;

import java.util.HashSet;
import java.util.Set;

/**
 * Gathers the held stocks of the positions list for a report: collect appends a stock not yet reported in this
 * run ("code,market;") and says so; flush hands the gathered text on and marks those stocks reported. Where the
 * report goes is not known from the callers: the last flushed text is kept (getLastReport) and logged.
 */
public class DataCollector {
    private static final String TAG = "DataCollector";
    private static final DataCollector INSTANCE = new DataCollector();
    private final Set<String> reported = new HashSet<>();
    private final Set<String> collected = new HashSet<>();
    private String lastReport;

    public static DataCollector getInstance() {
        return INSTANCE;
    }

    /** Appends the row when its stock was not reported yet; true when it did. */
    public synchronized boolean collect(StockListModel model, StringBuffer sb) {
        if (model == null || model.stockCode == null || model.stockCode.isEmpty()) {
            return false;
        }
        // Example: code "600000" with market "1" gives "600000,1"; a null market gives "600000,".
        String key = model.stockCode + "," + (model.marketId == null ? "" : model.marketId);
        // A stock already collected but not yet flushed is refused too, so each stock is appended
        // once per run.
        if (reported.contains(key) || !collected.add(key)) {
            return false;
        }
        // sb is the caller's buffer; this adds "code,market;" to its end.
        sb.append(key).append(';');
        return true;
    }

    public synchronized void flush(String text) {
        // Only flush marks stocks reported; until then a collected stock can't be collected again
        // but isn't reported either.
        reported.addAll(collected);
        collected.clear();
        lastReport = text;
        Logger2.d(TAG, "report " + text);
    }

    public synchronized String getLastReport() {
        return lastReport;
    }
}
