package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * What the search page offers beside the opened functions: the stocks searched last (the search
 * log, newest first, at most 28). The log keeps no open time the app can read, so these entries
 * keep rank 0 and follow the functions in their log order.
 */
public final class SearchRecommender {
    public static final Companion Companion = new Companion();

    private SearchRecommender() {
    }

    public static final class Companion {
        private Companion() {
        }

        public List<SearchLogEntry> getRecommendations() {
            List<SearchLogEntry> log = MiddlewareProxy.querySearchLog(28);
            return log == null ? new ArrayList<>() : log;
        }
    }
}
