package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * What the account-opening web pages report about the flow (the last step and the values they hand over), kept for
 * the reports the plugin sends. Not shown by the code: the report's upload; the values are kept in memory and the
 * step in prefs.
 */
public final class ReportContext {
    private static final ReportContext INSTANCE = new ReportContext();
    private final Map<String, Object> info = new HashMap<>();

    public static ReportContext getInstance() {
        return INSTANCE;
    }

    public void saveStep(Context context, String step) {
        // apply() writes asynchronously, and each call replaces the previously saved step.
        context.getSharedPreferences("kaihu_steps", Context.MODE_PRIVATE).edit().putString("report_step", step).apply();
    }

    /**
     * The context is not used. A null map is ignored, and keys already present are overwritten by
     * the new values.
     */
    public synchronized void updateInfo(Context context, Map<String, Object> values) {
        if (values != null) {
            info.putAll(values);
        }
    }

    public synchronized Map<String, Object> getInfo() {
        // Returns a copy, so callers can neither change the kept values nor read them while
        // updateInfo runs.
        return new HashMap<>(info);
    }
}
