/*
 * Pairs a stock code with the assistant's questions for that stock, read through getters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The assistant's questions for one stock. */
public class VoiceResult {
    private final String stockCode;
    private final List<VoiceItem> items;

    public VoiceResult(String stockCode, List<VoiceItem> items) {
        this.stockCode = stockCode;
        // A null list becomes an empty one, so getItems never returns null.
        this.items = items == null ? new ArrayList<>() : items;
    }

    public String getStockCode() {
        return stockCode;
    }

    public List<VoiceItem> getItems() {
        return items;
    }
}
