package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

/** Shows the server's reminder (a BannerRes) as a dialog, unless the page is gone or the reminder has no text. */
public final class PromptDialogHelper {
    private PromptDialogHelper() {
    }

    public static void show(Activity activity, BannerRes res, boolean destroyed) {
        // Any one of these skips the dialog. The title may be empty; the text may not.
        if (destroyed || res == null || TextUtils.isEmpty(res.getContent()) || ActivityUtils.isActivityInvalid(activity)) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(res.getTitle()).setMessage(res.getContent())
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
