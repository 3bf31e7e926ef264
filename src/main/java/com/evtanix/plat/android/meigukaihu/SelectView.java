package com.evtanix.plat.android.meigukaihu;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A form row of the HK/US account opening: a label (tip), the chosen item (or a hint while nothing is chosen)
 * and a "more" mark. A click opens a single-choice list of the items; each new position is reported to the
 * {@link ChoiceListener}. Position -1 means nothing is chosen.
 */
public class SelectView extends LinearLayout implements View.OnClickListener {
    public interface ChoiceListener {
        void updateChoiceView(View view);
    }

    private final TextView label;
    private final TextView value;
    private final TextView more;
    private String[] items = new String[0];
    /**
     * Always -1 or a valid index into items: setPosition clamps, and setItems and setHintText
     * reset it.
     */
    private int position = -1;
    /**
     * May be out of range. It is applied only through setPosition, which clamps it.
     */
    private int defaultPosition = -1;
    private String hint = "";
    private int hintColor = Color.GRAY;
    /**
     * The text's own colour at creation, restored when an item replaces the hint.
     */
    private int valueColor;
    private ChoiceListener listener;

    public SelectView(Context context) {
        this(context, null);
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        label = new TextView(context);
        value = new TextView(context);
        more = new TextView(context);
        more.setText("›");
        valueColor = value.getCurrentTextColor();
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(value, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(more, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void setSwitchLister(ChoiceListener l) {
        listener = l;
    }

    public void setTip(String tip) {
        label.setText(tip);
    }

    public void hideLabel() {
        label.setVisibility(GONE);
    }

    public void setMoreImageTip(String text) {
        more.setText(text);
    }

    /** Shows the hint in the given colour and clears the choice. */
    public void setHintText(int color, String text) {
        hintColor = color;
        hint = text == null ? "" : text;
        // Setting a hint drops any choice without telling the listener.
        position = -1;
        show();
    }

    /** New items; the choice is cleared. */
    public void setItems(String[] newItems) {
        items = newItems == null ? new String[0] : newItems;
        // Unlike setPosition, this reset does not tell the listener.
        position = -1;
        show();
    }

    /** New items, then the default position is chosen if there is one. */
    public void setItemsAndSelect(String[] newItems) {
        setItems(newItems);
        selectDefault();
    }

    public void setDefaultSelectPosition(int p) {
        defaultPosition = p;
    }

    public void selectDefault() {
        if (defaultPosition >= 0 && defaultPosition < items.length) {
            setPosition(defaultPosition);
        }
    }

    public void setDefaultPosition(int p) {
        defaultPosition = p;
        // Chooses at once and tells the listener. An out-of-range value gives -1.
        setPosition(p);
    }

    /** Chooses the item at p (-1 or out of range: nothing) and tells the listener. */
    public void setPosition(int p) {
        // With three items, 3 and -5 both become -1.
        position = p >= 0 && p < items.length ? p : -1;
        show();
        if (listener != null) {
            listener.updateChoiceView(this);
        }
    }

    public void selectItem(String item) {
        // An item not in the list clears the choice.
        setPosition(getItemPosition(item));
    }

    public int getItemPosition(String item) {
        for (int i = 0; i < items.length; i++) {
            // TextUtils.equals also matches null to null.
            if (TextUtils.equals(items[i], item)) {
                return i;
            }
        }
        return -1;
    }

    public int getSelectedPosition() {
        return position;
    }

    public int totalSize() {
        return items.length;
    }

    public boolean isShowingHint() {
        return position < 0;
    }

    public String getShowingString() {
        // Returns the hint while nothing is chosen.
        return value.getText().toString();
    }

    private void show() {
        if (position < 0) {
            value.setText(hint);
            value.setTextColor(hintColor);
        } else {
            value.setText(items[position]);
            value.setTextColor(valueColor);
        }
    }

    @Override
    public void onClick(View v) {
        // With no items, a click does nothing.
        if (items.length == 0) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setTitle(label.getText())
                .setSingleChoiceItems(items, position, (dialog, which) -> {
                    // Tells the listener even when the same item is picked again.
                    dialog.dismiss();
                    setPosition(which);
                })
                .show();
    }
}
