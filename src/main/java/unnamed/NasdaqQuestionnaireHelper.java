/*
 * Offers the Nasdaq questionnaire in a dialog at most once per process, and stops for good once a
 * finish report is stored in private SharedPreferences. Showing depends on an in-memory flag and
 * the stored flag; only finish sets the stored one.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

/**
 * The Nasdaq subscriber questionnaire that US quotes need: once per session, until the user has
 * finished it (the questionnaire page reports that), a dialog offers to open it.
 */
public final class NasdaqQuestionnaireHelper {
    public static final NasdaqQuestionnaireHelper INSTANCE = new NasdaqQuestionnaireHelper();
    public static final NasdaqQuestionnaireHelper instance = INSTANCE;
    private static final String PREFS = "nasdaq_questionnaire";
    private static final String KEY_DONE = "done";
    /**
     * Static and not persisted: it resets when the process restarts, so the dialog can return in a
     * later run.
     */
    private static boolean shown;

    private NasdaqQuestionnaireHelper() {
    }

    private static SharedPreferences prefs() {
        return HexinApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isQuestionnaireDone() {
        return prefs().getBoolean(KEY_DONE, false);
    }

    /** Whether the questionnaire may still be offered: it is not done yet. */
    public boolean isShowable() {
        return !isQuestionnaireDone();
    }

    /** Whether the dialog was shown in this session. */
    public static boolean isShown() {
        return shown;
    }

    /** Offers the questionnaire once per session while it is not done. */
    public static void showQuestionnaire() {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        // Skips when already shown, already done, or there is no live activity to attach the
        // dialog to.
        if (shown || isQuestionnaireDone() || activity == null || activity.isFinishing()) {
            return;
        }
        // Set before the dialog appears, so a second call while it is open returns at once.
        shown = true;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.us_nasdaq_questionnaire_title)
                .setMessage(R.string.nasdaq_dialog_content)
                .setPositiveButton(R.string.us_nasdaq_agree, (dialog, which) -> UrlUtils.openUrl(
                        ResourceManager.getInstance().getUrl(R.string.nasdaq_questionnaire), "", UrlUtils.FRAME_BROWSER))
                .setNegativeButton(R.string.us_nasdaq_disagree, null)
                .show();
    }

    /** The questionnaire page reports it finished. */
    public void finish(Context context, String message) {
        // The message is not read: any finish call marks the questionnaire done. apply writes
        // asynchronously, but later reads in this process see the new value at once.
        prefs().edit().putBoolean(KEY_DONE, true).apply();
    }

    /** The same report as a web page's message (action "finishNASDAQQuestionnaire"). */
    public void finish(Context context, BrowserCallback.CallbackMessage message) {
        // A null message still records completion, passing a null action.
        finish(context, message != null ? message.action : null);
    }
}
