package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the detail page's tab blocks that are made per tab: the voice assistant's questions
 * for a stock. The questions' service is not named in this build: a request waits for
 * {@link #deliver} and is answered by nothing else.
 */
public class StockRequestManager {
    /** A tab block that asks for data when its tab is shown (tab flag "2" or "3"). */
    public interface QuestionRequester {
        void request(String tabIndex, EQBasicStockInfo stockInfo);
    }

    /** A block receiving the assistant's questions. */
    public interface ResultListener extends QuestionRequester {
        void receive(VoiceResult result);
    }

    private static final StockRequestManager INSTANCE = new StockRequestManager();
    private final Map<String, ResultListener> waiting = new HashMap<>();

    public static StockRequestManager getInstance() {
        return INSTANCE;
    }

    public synchronized void requestVoiceData(String tabIndex, ResultListener listener, EQBasicStockInfo stockInfo) {
        if (listener != null && stockInfo != null && stockInfo.mStockCode != null) {
            waiting.put(stockInfo.mStockCode, listener);
        }
    }

    /** Hands the questions for a stock to the block that asked for them. */
    public void deliver(VoiceResult result) {
        ResultListener listener;
        synchronized (this) {
            listener = result == null ? null : waiting.remove(result.getStockCode());
        }
        if (listener != null) {
            listener.receive(result);
        }
    }
}
