package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.evtanix.plat.monitrade.R;

/**
 * The one-time guides to the font-size setting on the stock page: a dialog, then a tip. Each is
 * shown once; that it was shown is kept in preferences. Not known: the original dialog's layout and
 * text, so it is a plain dialog with the tip's text whose button runs the given follow-up.
 */
public final class FontSettingGuide {
    public static final FontSettingGuide INSTANCE = new FontSettingGuide();
    private static final String SP_NAME = "sp_font_setting_guide";
    private static final String KEY_DIALOG = "dialog_shown";
    private static final String KEY_TIPS = "tips_shown";

    private FontSettingGuide() {
    }

    /** The guide dialog, or null when it was shown before. */
    public Dialog createFontDialog(Context context, Runnable onConfirm) {
        // Only the dialog flag is checked here, and onDialogShown sets it, not this method; unless
        // the caller calls that after showing, the dialog is returned again next time.
        if (context == null || SharedPrefsHelper.getBoolean(SP_NAME, KEY_DIALOG, false)) {
            return null;
        }
        return new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.font_setting_fenshi_tips))
                .setPositiveButton(R.string.button_haode, (dialog, which) -> {
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                })
                .create();
    }

    public void onDialogShown() {
        SharedPrefsHelper.putBoolean(SP_NAME, KEY_DIALOG, true);
    }

    /**
     * True until onTipsShown is called, whatever the dialog flag says.
     */
    public boolean shouldShowTips() {
        return !SharedPrefsHelper.getBoolean(SP_NAME, KEY_TIPS, false);
    }

    public void onTipsShown() {
        SharedPrefsHelper.putBoolean(SP_NAME, KEY_TIPS, true);
    }
}
