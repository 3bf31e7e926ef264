/*
 * Lays out a horizontal bar of a title text, a thin split line and a down-arrow text; the split
 * and arrow show only when there are two or more titles. Title taps go to the click listener with
 * currentIndex. Arrow taps tell the expand listener and open a PopupWindow listing every title,
 * with the current one in red. Picking an entry dismisses the popup, fades the new title in, and
 * tells the change listener only when the index changed. setMultipleButtonTitles and
 * setCurrentIndex keep currentIndex within the titles array.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * An order button that shows one of several titles (e.g. the market or the credit trade type). A tap on
 * the title reports the shown index; with more than one title an expand mark beside it opens a list of
 * the titles (below or above the button), and choosing one makes it current. lock() ignores taps.
 */
public class MultipleButton extends LinearLayout {
    public interface ButtonClickListener {
        void onMultipleButtonClick(View v, int index);
    }

    public interface ButtonChangeListener {
        void onMultipleButtonSelected(int index, boolean fromUser);
    }

    public interface ExpandIconClickListener {
        void onMultipleButtonExpandIconClick();
    }

    private final TextView titleView;
    private final View splitView;
    private final TextView expandView;
    /**
     * Never null, because null input is replaced with an empty array, so length checks need no
     * null checks.
     */
    private String[] titles = new String[0];
    /**
     * Stays below titles.length when there are titles; with none it stays 0 and getCurrentTitle
     * returns an empty string.
     */
    private int currentIndex;
    private boolean locked;
    /**
     * True places the popup below the button; false places it above.
     */
    private boolean showAsDropDown = true;
    private int dialogBackgroundResId;
    /**
     * Fade-in time in milliseconds for animated index changes.
     */
    private long duration = 300;
    private PopupWindow dialog;
    private ButtonClickListener clickListener;
    private ButtonChangeListener changeListener;
    private ExpandIconClickListener expandListener;

    public MultipleButton(Context context) {
        this(context, null);
    }

    public MultipleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Width 0 with weight 1 gives the title all the width left after the split line and the
        // arrow.
        addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        splitView = new View(context);
        splitView.setBackgroundColor(Color.WHITE);
        // The density is truncated to an int, so a 2.75 density gives dp 2; the split is then 2 px
        // wide and the arrow 80 px.
        int dp = (int) getResources().getDisplayMetrics().density;
        addView(splitView, new LayoutParams(dp, ViewGroup.LayoutParams.MATCH_PARENT));
        expandView = new TextView(context);
        expandView.setText("\u25BC");
        expandView.setTextColor(Color.WHITE);
        expandView.setGravity(Gravity.CENTER);
        addView(expandView, new LayoutParams(40 * dp, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView.setOnClickListener(v -> {
            if (!locked && clickListener != null) {
                clickListener.onMultipleButtonClick(MultipleButton.this, currentIndex);
            }
        });
        // The expand listener is told before the popup opens; showButtonsDialog itself returns
        // early with fewer than two titles or when a popup is already showing.
        expandView.setOnClickListener(v -> {
            if (locked) {
                return;
            }
            if (expandListener != null) {
                expandListener.onMultipleButtonExpandIconClick();
            }
            showButtonsDialog();
        });
        // Run once so the split and arrow start hidden while titles is still empty.
        updateViews();
    }

    public void setMultipleButtonTitles(String[] titles) {
        this.titles = titles == null ? new String[0] : titles;
        // An index that falls off the new list resets to 0; for example, index 3 with a new
        // two-title list becomes 0.
        if (currentIndex >= this.titles.length) {
            currentIndex = 0;
        }
        // Closes an open popup, since it lists the old titles.
        dismissButtonsDialog();
        updateViews();
    }

    public String getCurrentTitle() {
        return currentIndex < titles.length ? titles[currentIndex] : "";
    }

    /** Shows the title at index; it does not call the change listener. */
    public void setCurrentIndex(int index) {
        setCurrentIndex(index, false);
    }

    /** Shows the title at index, fading it in over the duration when animate is set. */
    public void setCurrentIndex(int index, boolean animate) {
        // Out-of-range indexes, including every index when titles is empty, are ignored and the
        // shown title stays.
        if (index < 0 || index >= titles.length) {
            return;
        }
        currentIndex = index;
        updateViews();
        if (animate) {
            // Alpha starts at 0, and the view's property animator brings it to 1 over duration.
            titleView.setAlpha(0f);
            titleView.animate().alpha(1f).setDuration(duration).start();
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDialogShowAsDropDown(boolean showAsDropDown) {
        this.showAsDropDown = showAsDropDown;
    }

    public void setBackgroundResId(int resId) {
        setBackgroundResource(resId);
    }

    public void setDialogBackgroundResId(int resId) {
        dialogBackgroundResId = resId;
    }

    public void setMulipleSplitColor(int color) {
        splitView.setBackgroundColor(color);
    }

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    public boolean isButtonsDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissButtonsDialog() {
        if (isButtonsDialogShowing()) {
            dialog.dismiss();
        }
    }

    public void setOnMultipleButtonClickListener(ButtonClickListener listener) {
        clickListener = listener;
    }

    public void setOnMultipleButtonChangeListener(ButtonChangeListener listener) {
        changeListener = listener;
    }

    public void setOnMultipleButtonExpandIconClickListener(ExpandIconClickListener listener) {
        expandListener = listener;
    }

    private void updateViews() {
        titleView.setText(getCurrentTitle());
        int more = titles.length > 1 ? VISIBLE : GONE;
        splitView.setVisibility(more);
        expandView.setVisibility(more);
    }

    private void showButtonsDialog() {
        if (titles.length < 2 || isButtonsDialogShowing()) {
            return;
        }
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(VERTICAL);
        if (dialogBackgroundResId != 0) {
            list.setBackgroundResource(dialogBackgroundResId);
        } else {
            list.setBackgroundColor(Color.WHITE);
        }
        // Each entry takes the button's height once the button is laid out; before layout the
        // height is 0, and entries wrap their text instead.
        int itemHeight = getHeight() > 0 ? getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(titles[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(i == currentIndex ? Color.RED : Color.DKGRAY);
            item.setOnClickListener(v -> {
                dismissButtonsDialog();
                // changed is read before setCurrentIndex updates currentIndex; picking the current
                // entry still fades it in but notifies no one.
                boolean changed = index != currentIndex;
                setCurrentIndex(index, true);
                if (changed && changeListener != null) {
                    changeListener.onMultipleButtonSelected(index, true);
                }
            });
            list.addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        // The popup is focusable and as wide as the button, and its height wraps the list.
        dialog = new PopupWindow(list, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dialog.setOutsideTouchable(true);
        if (showAsDropDown) {
            dialog.showAsDropDown(this);
        } else {
            // To open above, the list is first measured at the button's width so its height is
            // known. The y offset of minus the button height plus the list height moves the popup
            // from under the button to above it; for example, a 100 px button and a 300 px list
            // give -400.
            list.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
            dialog.showAsDropDown(this, 0, -getHeight() - list.getMeasuredHeight());
        }
    }
}
