package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.List;

/**
 * The Wencai (question-picked stocks) answer the self-stock page parses with Gson: data.stocks.
 * Not known: the stock objects' JSON keys; they are read as EQBasicStockInfo fields.
 */
public class WencaiResponse {
    /**
     * Gson fills the fields by name; a missing "data" or "stocks" leaves null, so readers must
     * check both.
     */
    public Data data;

    public static class Data {
        public List<EQBasicStockInfo> stocks;

        @Override
        public String toString() {
            return "Data{stocks=" + stocks + "}";
        }
    }

    @Override
    public String toString() {
        return "WencaiResponse{data=" + data + "}";
    }
}
