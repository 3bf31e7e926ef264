package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * The first page's quick-add dialog that a web page asks for ("showFirstPageQuickAddDialog", title and
 * content from the message params). One dialog at a time; the back key (Hexin) and a jump to a first-page
 * entry close it.
 */
public final class QuickAddDialogHelper {
    /**
     * All three fields hold the same instance, one for each name callers use.
     */
    public static final QuickAddDialogHelper INSTANCE = new QuickAddDialogHelper();
    public static final QuickAddDialogHelper instance = INSTANCE;
    public static final QuickAddDialogHelper Companion = INSTANCE;

    private AlertDialog dialog;

    private QuickAddDialogHelper() {
    }

    public void show(Context context, BrowserCallback.CallbackMessage message) {
        // Nothing is shown for a context that is not an Activity or for a finishing Activity,
        // because the dialog needs an Activity window.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        // Any earlier dialog is closed first, so at most one is up.
        dismiss();
        // A non-null message must carry non-null params.
        String title = message != null ? message.params.get("title") : null;
        String content = message != null ? message.params.get("content") : null;
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(android.R.string.ok, (d, w) -> dismiss()).create();
        // The field is cleared on dismissal only while it still points to this dialog, so an old
        // dialog closing cannot clear a newer one.
        AlertDialog shown = dialog;
        shown.setOnDismissListener(d -> {
            if (dialog == shown) dialog = null;
        });
        shown.show();
    }

    public void dismiss() {
        if (dialog != null) {
            AlertDialog d = dialog;
            // The field is cleared before dismissing, so the dismiss listener finds nothing left
            // to clear.
            dialog = null;
            if (d.isShowing()) d.dismiss();
        }
    }

    /** The user opened a first-page entry (an EntryData.App): the dialog is left behind and closes. */
    public void onEntryJumped(Context context, Object app) {
        dismiss();
    }
}
