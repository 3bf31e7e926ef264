package unnamed;

import java.util.Map;

/** Receives the values an opened page returned. */
public interface ResultCallback3 {
    /**
     * The keys in result depend on the page that was opened.
     */
    void onResult(Map<String, Object> result);
}
