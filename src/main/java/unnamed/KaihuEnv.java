package unnamed;

import android.content.Context;

/**
 * Where the broker grid leads. Search mode is when the pages run inside the host app: there is no MainActi
 * with its account-opening tab there, so "more" opens the search and the broker list.
 */
public final class KaihuEnv {
    private KaihuEnv() {
    }

    public static boolean isSearchMode(Context context) {
        // Checked again on every call; the answer is not cached.
        return HostAppHelper.isInHostApp(context);
    }
}
