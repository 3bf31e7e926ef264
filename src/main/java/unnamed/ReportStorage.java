package unnamed;

import android.content.Context;

/**
 * Where the telecom sign-in SDK's report uploader (ReportQueue) keeps the reports it could not send:
 * one wrapped string in the SDK's SharedPreferences file ("" when nothing waits).
 */
public final class ReportStorage {
    private static final String PREFS = "ct_account_api";
    private static final String KEY = "key_c_l_r";

    private ReportStorage() {
    }

    public static String read(Context context) {
        // Returns an empty string rather than null when nothing was stored.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }

    public static void write(Context context, String reports) {
        // Replaces the whole stored string; apply() writes it asynchronously.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, reports).apply();
    }
}
