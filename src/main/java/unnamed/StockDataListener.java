package unnamed;

import java.util.List;

/** Hears the yidong records: today's (real-time) list, or a past day's. */
public interface StockDataListener {
    void onRealDataReceive(List<RecordData> records);

    void onHistoryDataReceive(List<RecordData> records);
}
