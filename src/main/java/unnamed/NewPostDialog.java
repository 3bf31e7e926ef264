/*
 * Lazily builds a bottom-anchored dialog holding an edit field and a send button, and keeps the
 * typed text in the content field, which outlives each dialog so the draft survives a dismiss or a
 * rebuild. show fills the field from content, the text watcher writes every edit back to content
 * and rechecks the button, and setContent pushes text the other way. Subclasses supply the hint
 * through getHint, which is read again on each show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The bottom input box of the stock forum (lgt) for writing a new post: a text field and a send button,
 * built on show(anchor) in the anchor's window. The text is kept across show/dismiss (a draft) until
 * clearContent. The send button is enabled only while the text is not blank; a click tells the listener.
 * The original layout is not known; this one is built in code.
 */
public class NewPostDialog {
    public interface OnSendClickListener {
        void onSendClick(View view);
    }

    private Dialog dialog;
    private EditText editText;
    private Button sendButton;
    private CharSequence content = "";
    private OnSendClickListener listener;

    protected CharSequence getHint() { return null; }

    public void show(View anchor) {
        // A second show while the dialog is visible does nothing, so the text in the field is not
        // reset mid-edit.
        if (anchor == null || isShowing()) return;
        Context context = anchor.getContext();
        // The dialog is rebuilt when the anchor belongs to another context, because a dialog is
        // bound to the window of the context that created it.
        if (dialog == null || dialog.getContext() != context) {
            build(context);
        }
        editText.setText(content);
        // Puts the cursor after the restored draft.
        editText.setSelection(editText.getText().length());
        editText.setHint(getHint());
        updateSendEnabled();
        dialog.show();
        // Requests focus, then asks for the keyboard implicitly; the window's
        // SOFT_INPUT_STATE_VISIBLE also asks for it.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void build(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        editText = new EditText(context);
        editText.setMaxLines(5);
        layout.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText("发送");
        layout.addView(sendButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // ADJUST_RESIZE shrinks the window above the keyboard so the input bar stays in view.
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            @Override public void onTextChanged(CharSequence s, int a, int b, int c) {}
            @Override public void afterTextChanged(Editable s) {
                // Every edit, including setText from show or setContent, arrives here and keeps
                // content in step with the field.
                content = s.toString();
                updateSendEnabled();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is passed on whatever the text; the button's disabled state is what
                // stops blank sends.
                if (listener != null) listener.onSendClick(v);
            }
        });
    }

    private void updateSendEnabled() {
        // Whitespace-only text counts as empty: "  " disables the button, while " a " enables it.
        if (sendButton != null) sendButton.setEnabled(content.toString().trim().length() > 0);
    }

    public boolean isShowing() { return dialog != null && dialog.isShowing(); }

    public void dismiss() {
        if (isShowing()) dialog.dismiss();
    }

    public void hideSoftInput() {
        if (editText == null) return;
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public String getContent() { return content.toString(); }

    public void setContent(String text) {
        // Null is stored as an empty string, so content is never null.
        content = text == null ? "" : text;
        // Before the first show there is no field yet; the text is kept and appears on the next
        // show.
        if (editText != null) editText.setText(content);
        updateSendEnabled();
    }

    public void clearContent() { setContent(""); }

    public void setOnSendClickListener(OnSendClickListener l) { this.listener = l; }
}
