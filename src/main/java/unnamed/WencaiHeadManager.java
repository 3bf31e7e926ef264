package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the Wencai (question-picked) columns of the self-stock table: the head items, the stock codes in the
 * order the Wencai answer gave them, and the last update the table asked for (columns, codes, markets, sort).
 * Registered {@link HeadListener}s hear each new block of Wencai rows.
 * Not known: the Wencai service's address and answer format are not in the code, so requestUpdate keeps the
 * request text ({@link #getRequestText()}) but sends nothing; whoever receives the answer hands it to
 * {@link #onWencaiData}.
 */
public class WencaiHeadManager {

    public interface HeadListener {
        void wencaiDataCallback(List<List<String>> wencaiBlockData, Map<String, String> contentMap);
    }

    private static final WencaiHeadManager INSTANCE = new WencaiHeadManager();

    /**
     * A copy-on-write list lets onWencaiData walk the listeners while others are added or removed,
     * and a listener may remove itself in its callback.
     */
    private final List<HeadListener> listeners = new CopyOnWriteArrayList<>();
    private final List<SelfHeadItem> headList = new ArrayList<>();
    private final List<String> codes = new ArrayList<>();
    private String requestText;

    public static WencaiHeadManager getInstance() {
        return INSTANCE;
    }

    public void addListener(HeadListener listener) {
        // A listener is kept once; adding it again does nothing.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(HeadListener listener) {
        listeners.remove(listener);
    }

    public synchronized List<SelfHeadItem> getHeadList() {
        // A copy, so callers cannot change the kept list and a later answer leaves a list already
        // handed out as it was.
        return new ArrayList<>(headList);
    }

    /** The stock codes in the Wencai order. */
    public synchronized List<String> getCodes() {
        return new ArrayList<>(codes);
    }

    /** Keeps the asked update: the shown columns, the stocks with their markets and the sort column/order. */
    public synchronized void requestUpdate(List<SelfHeadItem> columns, List<String> stockCodes, int sortColIndex,
                                           int sortOrder, List<String> markets) {
        StringBuilder sb = new StringBuilder();
        sb.append("columns=");
        if (columns != null) {
            for (int i = 0; i < columns.size(); i++) {
                // Column ids are joined by ",", and codes and markets by "|": ids 5 and 7 with
                // codes a and b give "columns=5,7\ncodes=a|b\n…".
                sb.append(i > 0 ? "," : "").append(columns.get(i).getId());
            }
        }
        sb.append("\ncodes=").append(join(stockCodes)).append("\nmarkets=").append(join(markets))
                .append("\nsortid=").append(sortColIndex).append("\nsortorder=").append(sortOrder);
        // Each call replaces the text kept before.
        requestText = sb.toString();
    }

    public synchronized String getRequestText() {
        return requestText;
    }

    /** A Wencai answer: its head items, its codes in order and its rows, told to the listeners. */
    public void onWencaiData(List<SelfHeadItem> heads, List<String> orderedCodes, List<List<String>> rows,
                             Map<String, String> contentMap) {
        // Heads and codes change under one lock, so the getters never see one updated without the
        // other.
        synchronized (this) {
            headList.clear();
            if (heads != null) {
                headList.addAll(heads);
            }
            codes.clear();
            if (orderedCodes != null) {
                codes.addAll(orderedCodes);
            }
        }
        // Listeners get an empty list rather than null; contentMap is passed on as given, null
        // included.
        List<List<String>> data = rows == null ? new ArrayList<List<String>>() : rows;
        // Called outside the lock, so a slow listener does not hold up the getters on other
        // threads.
        for (HeadListener l : listeners) {
            l.wencaiDataCallback(data, contentMap);
        }
    }

    private static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                sb.append(i > 0 ? "|" : "").append(list.get(i));
            }
        }
        // A null or empty list gives "".
        return sb.toString();
    }
}
