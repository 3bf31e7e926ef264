package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Index code to the link template of the funds that track it ("buy fund" entry of the stock page).
 * Not known: the table itself is not in the code, so it starts empty and the entry stays hidden.
 */
public final class IndexFundUrls {
    /**
     * Mutable and not synchronized. An index with no entry has no link.
     */
    public static final Map<String, String> MAP = new HashMap<>();

    private IndexFundUrls() {
    }
}
