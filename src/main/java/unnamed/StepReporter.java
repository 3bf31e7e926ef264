package unnamed;

import android.content.Context;

/**
 * Reports that the user with this pre-engagement id moved on a step. The report's request is not shown by the
 * code: the id is kept (preferences "kaihu_steps", key "preengaged_id") and logged.
 */
public final class StepReporter {
    private StepReporter() {
    }

    public static void report(Context context, String preengagedId) {
        context.getSharedPreferences("kaihu_steps", Context.MODE_PRIVATE).edit().putString("preengaged_id", preengagedId).apply();
        Logger.d("StepReporter", "step reported for " + preengagedId);
    }
}
