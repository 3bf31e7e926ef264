/*
 * Single shared instance that turns a message's bundle into an alert with only an OK button. Only
 * one such dialog is showing at a time, because the previous one is dismissed first.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;

/** Shows the dialog a message asks for (data "title", "content"), replacing one already showing. */
public final class DialogMessageHandler {
    private static final DialogMessageHandler INSTANCE = new DialogMessageHandler();

    public static DialogMessageHandler getInstance() { return INSTANCE; }

    public Dialog showDialog(Message msg, Dialog current, Activity activity) {
        // With no activity, or one that is finishing, nothing is dismissed and the previous dialog
        // is returned unchanged.
        if (activity == null || activity.isFinishing()) {
            return current;
        }
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        // An absent title or content key yields null, which leaves that part of the dialog empty.
        Bundle data = msg.getData();
        Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle(data.getString("title"))
                .setMessage(data.getString("content"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        // Callers pass this returned dialog back as current next time, so it can be replaced.
        return dialog;
    }
}
