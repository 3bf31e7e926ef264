/*
 * Shows an AlertDialog with one single-line EditText that starts with the current name. On OK it
 * trims the entry and validates it with check, then either toasts the returned reason or passes
 * the name to the listener. Each of page, text, existingNames and listener may be null; a null
 * only skips the step that uses it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Dialog with one text field for naming a stock group. Confirming with a non-empty name that is
 * not already taken (by another entry of {@code existingNames}) hands it to the listener.
 */
public class InputDialog {

    public interface InputDialogListener {
        /**
         * By default this forwards to onInputConfirmed, so an implementer may override either
         * method; the dialog only ever calls onInput.
         */
        default void onInput(String input) {
            onInputConfirmed(input);
        }

        default void onInputConfirmed(String input) {
        }
    }

    private final Context context;
    private final String page;
    private final String text;
    private final SparseArray<String> existingNames;
    private final InputDialogListener listener;

    public InputDialog(Context context, String page, String text, SparseArray<String> existingNames,
            InputDialogListener listener) {
        this.context = context;
        this.page = page;
        this.text = text;
        this.existingNames = existingNames;
        this.listener = listener;
    }

    /** Null when the name is acceptable, else the reason. */
    public String check(String input) {
        if (TextUtils.isEmpty(input)) {
            return "名称不能为空";
        }
        // The unchanged current name is accepted before the duplicate scan, so it passes even when
        // existingNames contains it; an empty entry is still rejected first.
        if (input.equals(text)) {
            return null;
        }
        // The null test sits in the loop condition, so a null existingNames means no name counts
        // as taken.
        for (int i = 0; existingNames != null && i < existingNames.size(); i++) {
            if (input.equals(existingNames.valueAt(i))) {
                return "名称已存在";
            }
        }
        return null;
    }

    public AlertDialog show() {
        final EditText edit = new EditText(context);
        edit.setSingleLine(true);
        if (text != null) {
            edit.setText(text);
            edit.setSelection(text.length());
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setView(edit)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The entry is trimmed before checking, so "  ab " is checked and passed
                        // on as "ab", and an entry of only spaces becomes "" and fails the empty
                        // check.
                        String input = edit.getText().toString().trim();
                        String error = check(input);
                        if (error != null) {
                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                        } else if (listener != null) {
                            // The rename event is recorded only for an accepted name with a
                            // listener and a non-null page prefix, under the page followed by
                            // ".fzrename.ok".
                            if (page != null) {
                                StatisticsUtil.recordEvent(page + ".fzrename.ok", false);
                            }
                            listener.onInput(input);
                        }
                    }
                }).create();
        dialog.show();
        return dialog;
    }
}
