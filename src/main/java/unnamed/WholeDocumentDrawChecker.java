/*
 * Decides whether a url starts with any prefix in a list held by one shared instance.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The url prefixes whose pages need the slow whole-document drawing (for full-page screenshots). */
public final class WholeDocumentDrawChecker {
    public static final WholeDocumentDrawChecker INSTANCE = new WholeDocumentDrawChecker();
    /**
     * The copy-on-write list lets lookups iterate without locking while the list changes.
     */
    private final List<String> prefixes = new CopyOnWriteArrayList<>();

    private WholeDocumentDrawChecker() {
    }

    public boolean isWholeDocumentDrawUrl(String url) {
        if (url == null) {
            return false;
        }
        // An empty prefix would match every non-null url, since any string starts with "".
        for (String p : prefixes) {
            if (url.startsWith(p)) {
                return true;
            }
        }
        return false;
    }
}
