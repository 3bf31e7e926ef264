/*
 * Shows three NumberPicker columns in a dialog at the bottom of the screen. Each column displays a
 * list of texts, and the selected index maps back into that list. The dialog is built on the first
 * show, filled from the stored options, and refilled whenever setOptions runs after it exists.
 * reset drops the dialog so the next show builds a fresh one. The listener is called from the
 * confirm button and from the dialog's dismiss listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom picker with three columns (date, hour, minute) of given texts. Confirming reports
 * onColumnChange(1) and the chosen texts, then closes; every close reports onDismiss.
 */
public class OptionPicker {
    public interface PickerListener {
        void onDateSelected(String date, String hour, String minute);

        void onDismiss();

        void onColumnChange(int scrollUnit);
    }

    private final Context context;
    private final PickerListener listener;
    private final NumberPicker[] columns = new NumberPicker[3];
    /**
     * Holds copies of the caller's lists, so later changes to those lists do not reach the columns
     * until setOptions runs again.
     */
    private final List<List<String>> options = new ArrayList<>();
    private Dialog dialog;

    public OptionPicker(Context context, PickerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setOptions(List<String> dates, List<String> hours, List<String> minutes) {
        options.clear();
        options.add(new ArrayList<>(dates));
        options.add(new ArrayList<>(hours));
        options.add(new ArrayList<>(minutes));
        // Before the first show there are no columns yet, and build fills them from these options.
        if (dialog != null) fillColumns();
    }

    /** Scrolls each column to the given text; a text not in its column leaves it where it is. */
    public void setScrollDate(String[] values) {
        // Before the first show the call does nothing; the columns start at index 0 when built.
        if (values == null || dialog == null) return;
        for (int i = 0; i < columns.length && i < values.length && i < options.size(); i++) {
            int index = options.get(i).indexOf(values[i]);
            if (index >= 0) columns[i].setValue(index);
        }
    }

    public void show() {
        if (dialog == null) build();
        dialog.show();
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /** Drops the built dialog so it is built again (with the current theme) on the next show. */
    public void reset() {
        hide();
        dialog = null;
    }

    public void release() {
        reset();
    }

    private void build() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        Button ok = new Button(context);
        ok.setText("确定");
        // The order is onColumnChange(1), then onDateSelected with the chosen texts, then dismiss,
        // which in turn calls onDismiss.
        ok.setOnClickListener(v -> {
            listener.onColumnChange(1);
            listener.onDateSelected(selected(0), selected(1), selected(2));
            dialog.dismiss();
        });
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new NumberPicker(context);
            // Blocking focus of the inner field stops the user from typing into a column, so
            // choices come only from the listed texts.
            columns[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // With zero width and weights 2, 1, 1, the date column takes half the row and hour and
            // minute a quarter each.
            row.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, i == 0 ? 2f : 1f));
        }
        root.addView(row);
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> listener.onDismiss());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        fillColumns();
    }

    private void fillColumns() {
        for (int i = 0; i < columns.length; i++) {
            List<String> values = i < options.size() ? options.get(i) : new ArrayList<>();
            NumberPicker column = columns[i];
            // The old texts are cleared first, so the range never changes while texts sized for
            // the previous range are still attached.
            column.setDisplayedValues(null);
            column.setMinValue(0);
            // For three hours the range is 0..2. An empty list still gets 0..0 with one blank
            // text, because a NumberPicker cannot have an empty range.
            column.setMaxValue(Math.max(0, values.size() - 1));
            column.setDisplayedValues(values.isEmpty() ? new String[]{""} : values.toArray(new String[0]));
            column.setWrapSelectorWheel(false);
        }
    }

    private String selected(int i) {
        List<String> values = i < options.size() ? options.get(i) : null;
        // An empty column gives an empty string, so confirming with nothing listed reports ""
        // rather than the blank placeholder's index.
        return values == null || values.isEmpty() ? "" : values.get(columns[i].getValue());
    }
}
