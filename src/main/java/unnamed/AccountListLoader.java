package unnamed;

import java.util.Map;

/** Loading of the broker account list (AccountListCache.load); the callback gets the loaded accounts by key. */
public interface AccountListLoader {
    /**
     * AccountListCache.load calls only onLoaded, possibly with an empty map.
     */
    interface Callback {
        void onLoaded(Map<String, String> accounts);

        void onFailed();
    }
}
