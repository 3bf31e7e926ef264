/*
 * Draws a horizontal segmented bar of fixed-size text items, with rounded outer corners on the
 * first and last, one highlighted item and an optional disabled tail. NavigationBarBuilder gathers
 * settings, and applyTo pushes them into the bar and calls buildItems, which creates one
 * index-tagged TextView per string, resolves colour resource ids through ThemeManager and styles
 * the items. A click reports the old and new index to the listener and then restyles;
 * resetUnClickStatus moves the index from which items are disabled. setThemeBackground ends each
 * item with updateUnclickState, so the disabled look overrides the selection colours.
 */
package com.evtanix.android.view.forecast.select;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

import unnamed.RoundCornerDrawable;

public class RoundCornerNavigationBar extends LinearLayout implements View.OnClickListener{

    /**
     * Value of unclickFromIndex meaning no item is disabled.
     */
    public static final int INVALID_INDEX = -1;

    private String[] contentStrings;

    /**
     * Eight corner values for the first item; only the first two and last two entries carry the
     * radius, while the last item's array uses entries 2 to 5.
     */
    private float[] leftCornerRadii;

    private float[] rightCornerRadii;

    /**
     * Shared by the middle items so they get square corners.
     */
    private static final float[] ZERO_CORNERS = { 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * Colour resource ids stored by setColors; the int colour fields further down hold what
     * initColors resolves from them.
     */
    private int selectedBgColorId;

    private int normalBgColorId;

    private int normalTextColorId;

    private int selectedTextColorId;

    private int strokeColorId;
    
    private int unclickBgColorId;
    
    private int unclickTextColorId;

    private boolean textBold;

    private int selectedBgColor;

    private int normalBgColor;

    private int normalTextColor;

    private int selectedTextColor;

    private int strokeColor;
    
    private int unclickTextColor;

    private int strokeWidth = 1;

    private int textAreaWidth;

    private int textAreaHeight;

    /**
     * Highlighted item; setDefaultIndex and onClick change it.
     */
    private int selectedIndex = 0;
    
    /**
     * Items at this index and after get unclickTextColor and are made non-clickable; 0 disables
     * every item.
     */
    private int unclickFromIndex = INVALID_INDEX;

    private OnBarItemClickListener barItemClickListener;

    private int textSize;

    public interface OnBarItemClickListener {

        /**
         * 
         * @param v
         * @param oldSelect
         *            the old selected index;
         * @param newSelect
         *            the newly selected index;
         */
        public void onBarItemClick(View v, int oldSelect, int newSelect);
    }

    public OnBarItemClickListener getOnBarItemClick() {
        return barItemClickListener;
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnBarItemClisk(OnBarItemClickListener listener) {
        this.barItemClickListener = listener;
    }

    public void setContentString(String[] content) {
        this.contentStrings = content;
    }

    /**
     * Both radius arrays must exist before setThemeBackground runs, because it hands them to the
     * drawables unchanged.
     */
    public void setCorner(int cornerSize) {
        leftCornerRadii = new float[] { cornerSize, cornerSize, 0, 0, 0, 0,
                cornerSize, cornerSize };
        rightCornerRadii = new float[] { 0, 0, cornerSize, cornerSize,
                cornerSize, cornerSize, 0, 0 };
    }

    /**
     * Only ids are stored; initColors resolves them, so new values take effect at the next
     * buildItems.
     */
    public void setColors(int checkedBgColor, int normalBgColor,
            int normalTextColor, int checkedTextColor, int strokeColor, int unclickBgColor) {
        this.selectedBgColorId = checkedBgColor;
        this.normalBgColorId = normalBgColor;
        this.normalTextColorId = normalTextColor;
        this.selectedTextColorId = checkedTextColor;
        this.strokeColorId = strokeColor;
        this.unclickBgColorId = unclickBgColor;
    }

    public void setTextBold(boolean bold) {
        this.textBold = bold;
    }

    public void setTextArea(int width, int height) {
        this.textAreaWidth = width;
        this.textAreaHeight = height;
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    /**
     * Stores the limit without restyling; resetUnClickStatus also redraws.
     */
    public void setUnClick(int index) {
        this.unclickFromIndex = index;
    }

    public void setTextSize(int size) {
        this.textSize = size;
    }

    public void setIdTextUnClick(int colorId) {
        this.unclickTextColorId = colorId;
    }

    /**
     * Negative counts, INVALID_INDEX included, are ignored, so this never clears the limit. With
     * no children yet the limit is only stored, and buildItems applies it when it styles the
     * items.
     */
    public void resetUnClickStatus(int spareCount) {
        if (spareCount >= 0) {
            setUnClick(spareCount);
            if (getChildCount() > 0) {
                setThemeBackground(selectedIndex);
            }
        }
    }

    /**
     * Fields left unset keep Java defaults, which give default index 0, stroke width 0 and zero
     * corner radius; only unclickIndex starts at INVALID_INDEX.
     */
    public static class NavigationBarBuilder {
        private String[] contentStrings;

        private int selectedBgColorId;

        private int normalBgColorId;

        private int normalTextColorId;

        private int selectedTextColorId;

        private int strokeColorId;
        
        private int unclickTextColorId;
        
        private int unclickColorId;

        private int cornerRadius;

        private boolean textBold;

        private int strokeWidth;

        private int textAreaWidth;

        private int textAreaHeight;

        private int defaultIndex;
        
        private int unclickIndex = INVALID_INDEX;

        private int textSize;
        
        public NavigationBarBuilder setContentStrings(String[] contentStrings) {
            this.contentStrings = contentStrings;
            return this;
        }

        public NavigationBarBuilder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public NavigationBarBuilder setColors2(int selectedBgColorId,
                int normalBgColorId, int normalTextColorId,
                int selectedTextColorId, int strokeColorId, int unclickTextColorId) {
            this.selectedBgColorId = selectedBgColorId;
            this.normalBgColorId = normalBgColorId;
            this.normalTextColorId = normalTextColorId;
            this.selectedTextColorId = selectedTextColorId;
            this.strokeColorId = strokeColorId;
            this.unclickTextColorId = unclickTextColorId;
            return this;
        }

        public NavigationBarBuilder setDefaultIndex2(int defaultIndex) {
            this.defaultIndex = defaultIndex;
            return this;
        }

        public NavigationBarBuilder setTextArea2(int textAreaWidth,
                int textAreaHeight) {
            this.textAreaWidth = textAreaWidth;
            this.textAreaHeight = textAreaHeight;
            return this;
        }

        public NavigationBarBuilder setStrokeWidth4(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public NavigationBarBuilder setUnclickIndex(int unclickIndex) {
            this.unclickIndex = unclickIndex;
            return this;
        }

        public NavigationBarBuilder setTextSize2(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public NavigationBarBuilder setUnclickColorId(int unclickColorId) {
            this.unclickColorId = unclickColorId;
            return this;
        }
        
        /**
         * A null bar is ignored. buildItems runs last because it reads every value set above, and
         * the bar's own default stroke width of 1 is overwritten even when the builder's is left
         * at 0. A zero unclickColorId falls back to the sixth colour given to setColors2.
         */
        public void applyTo(RoundCornerNavigationBar navigationBar) {
            if (navigationBar != null) {
                navigationBar.setContentString(contentStrings);
                navigationBar.setCorner(cornerRadius);
                navigationBar.setColors(selectedBgColorId, normalBgColorId,
                        normalTextColorId, selectedTextColorId, strokeColorId, unclickTextColorId);
                navigationBar.setTextBold(textBold);
                navigationBar.setStrokeWidth(strokeWidth);
                navigationBar.setTextArea(textAreaWidth, textAreaHeight);
                navigationBar.setDefaultIndex(defaultIndex);
                navigationBar.setUnClick(unclickIndex);
                navigationBar.setTextSize(textSize);
                navigationBar.setIdTextUnClick(unclickColorId != 0 ? unclickColorId : unclickTextColorId);
                navigationBar.buildItems();
            }
        }
    }

    public RoundCornerNavigationBar(Context context) {
        super(context);
    }

    public RoundCornerNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerNavigationBar(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called only from buildItems, so theme colours are re-read only when the items are rebuilt.
     */
    private void initColors() {
        selectedBgColor = ThemeManager
                .getColor(getContext(), selectedBgColorId);
        normalBgColor = ThemeManager.getColor(getContext(), normalBgColorId);
        normalTextColor = ThemeManager
                .getColor(getContext(), normalTextColorId);
        selectedTextColor = ThemeManager.getColor(getContext(),
                selectedTextColorId);
        strokeColor = ThemeManager.getColor(getContext(), strokeColorId);
        unclickTextColor = ThemeManager
                .getColor(getContext(), unclickTextColorId);
    }

    private void buildItems() {
        // Null or empty strings leave any existing children untouched.
        if (contentStrings == null || contentStrings.length == 0) {
            return;
        }
        // Each build replaces all items, so calling applyTo again does not duplicate them.
        this.removeAllViews();

        int i = 0;
        int count = contentStrings.length;

        for (; i < count; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(contentStrings[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // This index tag is what onClick reads back to identify the item.
            tv.setTag(i);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(this);

            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            // Every item gets the same fixed size in place of WRAP_CONTENT.
            params.width = textAreaWidth;
            params.height = textAreaHeight;
            tv.setIncludeFontPadding(false);
            addView(tv, params);
        }

        // Finally update colors
        initColors();

        // initColors must have run first, because setThemeBackground reads only the resolved
        // colour fields.
        setThemeBackground(selectedIndex);
    }

    private void setTextBoldStyle(TextView tv, boolean isBold) {
        if (tv != null) {
            tv.getPaint().setFakeBoldText(isBold);
        }
    }

    @Override
    public void onClick(View v) {
        // The Integer tag set in buildItems gives the item's index.
        int index = (Integer) v.getTag();
        // Clicking the highlighted item again does nothing. The listener gets the previous index
        // before selectedIndex changes; moving from 30日 to 90日 it receives (0, 2).
        if (index != selectedIndex) {
            if (barItemClickListener != null) {
                barItemClickListener.onBarItemClick(v, selectedIndex, index);
            }
            selectedIndex = index;
            setThemeBackground(selectedIndex);
        }
    }

    /**
     * Changes the selection without calling the listener; applyTo sets it before buildItems, so
     * the first styling uses it.
     */
    void setDefaultIndex(int defaultIndex) {
        this.selectedIndex = defaultIndex;
    }

    @SuppressWarnings("deprecation")
    private void setThemeBackground(int selectedIndex) {
        int i = 0;
        int count = getChildCount();

        for (; i < count; i++) {
            TextView tv = (TextView) getChildAt(i);
            setTextBoldStyle(tv, false);
            RoundCornerDrawable drawable;
            // The first and last items get their side's rounded corners; with a single item only
            // the left radii apply, because the i == 0 test is made first.
            if (i == 0 || i == count - 1) {
                drawable = new RoundCornerDrawable(
                        i == selectedIndex ? selectedBgColor : normalBgColor);
                drawable.setStroke(strokeColor, strokeWidth);
                drawable.setCornerRadii(i == 0 ? leftCornerRadii : rightCornerRadii);
                if (Build.VERSION.SDK_INT < 16) {
                    tv.setBackgroundDrawable(drawable);
                } else {
                    tv.setBackground(drawable);
                }
            } else {
                drawable = new RoundCornerDrawable(
                        i == selectedIndex ? selectedBgColor : normalBgColor);
                drawable.setStroke(strokeColor, strokeWidth);
                drawable.setCornerRadii(ZERO_CORNERS);
                if (Build.VERSION.SDK_INT < 16) {
                    tv.setBackgroundDrawable(drawable);
                } else {
                    tv.setBackground(drawable);
                }
            }

            // Each item is reset to the normal colour and unbolded first, so an earlier selection
            // leaves no trace.
            tv.setTextColor(normalTextColor);
            if (i == selectedIndex) {
                tv.setTextColor(selectedTextColor);
                if (textBold) {
                    setTextBoldStyle(tv, true);
                }
            }

            // Runs after each item's colours are set, so a disabled selected item shows the
            // disabled colour, not the selected one.
            updateUnclickState();
            
        }
    }

    private void updateUnclickState() {
        int i = 0;
        int count = getChildCount();

        for (; i < count; i++) {
            TextView tv = (TextView) getChildAt(i);
            // Each pass re-enables every item first, so raising the limit re-enables items
            // disabled earlier.
            tv.setClickable(true);
            // With limit 2 and four items, indices 2 and 3 are disabled.
            if ((unclickFromIndex != INVALID_INDEX && i >= unclickFromIndex)) {
                tv.setTextColor(unclickTextColor);
                tv.setClickable(false);
            }
        }
    }
}
