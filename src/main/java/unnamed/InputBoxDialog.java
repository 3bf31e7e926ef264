/*
 * A reusable input dialog whose views are created on first need by dialog(), which every setter
 * calls first, so callers may configure it in any order before show(). Text changes and
 * setMinLength both recompute whether send is enabled from the trimmed length. The send button
 * only forwards the click to the listener, which can read the text through getInputText and
 * isSyncChecked. Closing the box in any way hands non-empty text to the draft listener, unless
 * clearDraft or clearInput emptied it first.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * The post and reply box of the topic pages: a bottom dialog over the current activity with a fixed prefix, the text
 * input (send is enabled from the minimum length on), the post box (shown for new posts) and the "sync" check. Text
 * left unsent when the box closes is handed to the draft listener.
 */
public class InputBoxDialog {
    public interface OnSendClickListener {
        void onSendClick(View view);
    }

    public interface OnSaveDraftListener {
        void onSaveDraft();
    }

    private Dialog dialog;
    private TextView fixView;
    private EditText input;
    private LinearLayout postBox;
    private CheckBox syncCheck;
    private Button sendButton;
    private int minLength;
    private OnSendClickListener sendListener;
    private OnSaveDraftListener draftListener;

    public static InputBoxDialog newInstance() {
        return new InputBoxDialog();
    }

    private Dialog dialog() {
        if (dialog == null) {
            // The activity that is current at the first call owns the dialog for the rest of this
            // object's life; later calls reuse it.
            Activity activity = MiddlewareProxy.getCurrentActivity();
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            postBox = new LinearLayout(activity);
            syncCheck = new CheckBox(activity);
            postBox.addView(syncCheck);
            fixView = new TextView(activity);
            input = new EditText(activity);
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateSendEnabled();
                }
            });
            sendButton = new Button(activity);
            sendButton.setText("发送");
            sendButton.setOnClickListener(v -> {
                if (sendListener != null) {
                    sendListener.onSendClick(v);
                }
            });
            root.addView(postBox);
            root.addView(fixView);
            root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(sendButton);
            dialog.setContentView(root);
            // The text is not trimmed here, so whitespace alone still counts as a draft, even
            // though send stays disabled for it.
            dialog.setOnDismissListener(d -> {
                if (draftListener != null && !TextUtils.isEmpty(getInputText())) {
                    draftListener.onSaveDraft();
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // While minLength is still 0, any text, even empty text, passes the check, so send
            // starts enabled.
            updateSendEnabled();
        }
        return dialog;
    }

    private void updateSendEnabled() {
        // For example, with minLength 5, "  abc  " trims to 3 characters, so send is disabled.
        sendButton.setEnabled(input.getText().toString().trim().length() >= minLength);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        dialog().show();
    }

    public void dismiss() {
        // Does nothing when the box was never built; otherwise the dismiss listener runs and may
        // save a draft.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Clears the limits, hint, prefix and text of a previous box. */
    public void reset() {
        dialog();
        // minLength is cleared before the text, so the watcher fired by setText(null) re-enables
        // send against the new minimum. Post box and sync visibility are left as they were.
        minLength = 0;
        // An empty filter array removes any earlier maximum length.
        input.setFilters(new InputFilter[0]);
        input.setHint(null);
        fixView.setText(null);
        fixView.setVisibility(View.GONE);
        input.setText(null);
        syncCheck.setChecked(false);
    }

    public void setHint(String hint) {
        dialog();
        input.setHint(hint);
    }

    public void setSyncVisible(boolean visible) {
        dialog();
        syncCheck.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSyncText(String text) {
        dialog();
        syncCheck.setText(text);
    }

    public boolean isSyncChecked() {
        // A hidden check counts as unchecked even when its state is checked; before the box is
        // built this returns false.
        return syncCheck != null && syncCheck.getVisibility() == View.VISIBLE && syncCheck.isChecked();
    }

    public void setMaxLength(int maxLength) {
        dialog();
        // Replaces every filter; the length filter also cuts text that setContent sets later.
        input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    }

    public void setMinLength(int minLength) {
        dialog();
        this.minLength = minLength;
        // Called directly because no text change fires the watcher here.
        updateSendEnabled();
    }

    public void setPostBoxVisible(boolean visible) {
        dialog();
        postBox.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the fixed prefix (sent in front of the text) and puts the text in the input. */
    public void setContent(String fixContent, String content) {
        dialog();
        fixView.setText(fixContent);
        fixView.setVisibility(TextUtils.isEmpty(fixContent) ? View.GONE : View.VISIBLE);
        input.setText(content);
        // The cursor goes to the end of whatever text the filters let in; a null content leaves
        // the input empty.
        input.setSelection(input.getText().length());
    }

    public String getInputText() {
        // Returns only the typed text, untrimmed and without the fixed prefix; empty before the
        // box is built.
        return input == null ? "" : input.getText().toString();
    }

    /** Forgets the text, so closing the box keeps no draft of it. */
    public void clearDraft() {
        if (input != null) {
            input.setText(null);
        }
    }

    /** Empties the input and hides the soft keyboard. */
    public void clearInput() {
        if (input != null) {
            input.setText(null);
            KeyboardUtils.closeSoftKeyboard(input);
        }
    }

    public void setOnSendClickListener(OnSendClickListener listener) {
        sendListener = listener;
    }

    public void setOnSaveDraftListener(OnSaveDraftListener listener) {
        draftListener = listener;
    }
}
