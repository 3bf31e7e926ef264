// Stand-in for the account-opening SDK's AlertView dialog (not served by any registry; show,
// isShowing and dismiss keep the one-letter names e, f and g that the callers use): a platform
// AlertDialog with a title, a message and buttons; a tap on button i tells the listener i.
package com.pingan.dialog;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    public enum Style { ActionSheet, Alert }

    public interface OnItemClickListener {
        void onItemClick(Object alertView, int position);
    }

    private final AlertDialog dialog;

    /** Buttons are the destructive ones then the others, numbered from 0; cancel is -1. */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener listener) {
        List<String> buttons = new ArrayList<>();
        if (destructive != null) buttons.addAll(Arrays.asList(destructive));
        if (others != null) buttons.addAll(Arrays.asList(others));
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setCancelable(false);
        if (buttons.size() <= 2 && msg != null) {
            b.setMessage(msg);
            if (buttons.size() > 0) b.setPositiveButton(buttons.get(0), (d, w) -> click(listener, 0));
            if (buttons.size() > 1) b.setNegativeButton(buttons.get(1), (d, w) -> click(listener, 1));
        } else {
            b.setItems(buttons.toArray(new String[0]), (d, which) -> click(listener, which));
        }
        if (cancel != null) b.setNeutralButton(cancel, (d, w) -> click(listener, -1));
        dialog = b.create();
    }

    private void click(OnItemClickListener listener, int position) {
        if (listener != null) listener.onItemClick(this, position);
    }

    /** Shows the dialog. */
    public void e() { dialog.show(); }

    /** Whether the dialog is showing. */
    public boolean f() { return dialog.isShowing(); }

    /** Dismisses the dialog. */
    public void g() { dialog.dismiss(); }
}
