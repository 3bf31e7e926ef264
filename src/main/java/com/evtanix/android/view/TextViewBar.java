/*
 * Lays out a row of text buttons in a RelativeLayout, each placed to the right of the previous
 * one, and tracks one highlighted button. setItems builds the buttons from a string array and
 * picks the highlight background. A tap goes through onClick, which reports onItemClicked and then
 * calls setSelectIndex to move the highlight and report onItemChanged and onItemSelected.
 * setButtonFocusByIndex and lostFocus change the highlight without notifying the listener. These
 * methods share selectedIndex, tabViews and items, with -1 meaning nothing is highlighted.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;

/**
 * 文字按钮组
 */
public class TextViewBar extends RelativeLayout implements View.OnClickListener {

    /**
     * id is this bar's view id; lastIndex is -1 when nothing was selected before.
     */
    public interface SelectedChangeListener {
        void onItemChanged(int id, int lastIndex, int currIndex);

        void onItemSelected(int index);

        void onItemClicked(int id, int lastIndex, int currIndex);
    }

    protected SelectedChangeListener selectedChangeListener;

    protected int selectedIndex = -1;
    protected ArrayList<TextView> tabViews;
    protected String[] items;
    protected int selectedColor;
    /**
     * Pixel margin on each side of every button, fixed at 1 by initAttributes.
     */
    protected int itemMargin;

    public TextViewBar(Context context) {
        this(context, null);
    }

    public TextViewBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    /**
     * Highlight background picked by chooseSelectedBackground; it stays -1 until setItems runs.
     */
    private int selectedBackgroundRes = -1;

    /**
     * init attributes
     */
    private void initAttributes(AttributeSet attrs) {
        itemMargin = 1;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        selectedColor = Color.YELLOW;
    }

    /**
     * remove all TextView children
     */
    public void removeChildView() {
        // Walks backwards so each removal does not shift the indices still to be visited. Only
        // TextView children are removed, and tabViews is left unchanged.
        int childCount = getChildCount();
        for (int i = childCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                removeView(child);
            }
        }
    }

    /**
     * Picks the wider highlight background when any item measures at least as wide as the
     * four-character sample. Both are measured with a default Paint rather than the buttons' text
     * size, so only their relative widths matter, and null items are skipped.
     */
    private void chooseSelectedBackground() {
        boolean has4CharItems = false;
        if (items != null) {
            Paint paint = new Paint();
            final String fourChars = "神奇电波";
            final float maxWidth = paint.measureText(fourChars);
            for (int i = 0; i < items.length; i++) {
                String item = items[i];
                if (item != null) {
                    float itemWidth = paint.measureText(item);
                    if (itemWidth >= maxWidth) {
                        has4CharItems = true;
                        break;
                    }
                }
            }
        }
        if (has4CharItems) {
            selectedBackgroundRes = R.drawable.xuanfu2;
        } else {
            selectedBackgroundRes = R.drawable.xuanfu1;
        }
    }

    /**
     * Button width is the highlight background's minimum width plus 18 px, e.g. 100 + 18 = 118. It
     * depends on selectedBackgroundRes, so chooseSelectedBackground has to run first.
     */
    private int getInitImageWidget() {
        ImageView iv_bg = new ImageView(getContext());
        iv_bg.setBackgroundResource(selectedBackgroundRes);
        Drawable d = iv_bg.getBackground();
        return d.getMinimumWidth() + 18;
    }

    /**
     * Rebuilds the row, removing the views and clearing the selection before the null or empty
     * check, so an empty array leaves an empty bar.
     */
    public void setItems(String[] items) {
        this.removeAllViews();
        this.selectedIndex = -1;
        if (items == null || items.length == 0) return;
        this.items = items;
        chooseSelectedBackground();
        if (tabViews == null) tabViews = new ArrayList<TextView>();
        else tabViews.clear();
        final int itemLength = items.length;
        int initWidget = getInitImageWidget();
        // Loops to items.length inclusive. The extra button is an invisible spacer with no text,
        // kept in tabViews and given margins of 5 and 15 so the row ends with padding.
        for (int i = 0; i <= itemLength; i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setClickable(true);
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundResource(0);
            if (i == itemLength) {
                tv.setVisibility(View.INVISIBLE);
            } else {
                tv.setText(items[i]);
                tv.setMinWidth(initWidget);
            }
            // Ids start at 1, and each RIGHT_OF rule points at the previous button's id.
            tv.setId(i + 1);
            tabViews.add(tv);
            // Every button, spacer included, gets the same fixed width.
            LayoutParams layoutParams = new LayoutParams(initWidget, LayoutParams.MATCH_PARENT);
            if (i == 0) {
                layoutParams.addRule(CENTER_VERTICAL);
                layoutParams.addRule(CENTER_VERTICAL);
            } else {
                layoutParams.addRule(RIGHT_OF, tabViews.get(i - 1).getId());
                if (i == itemLength - 1) {
                    layoutParams.addRule(CENTER_VERTICAL);
                    layoutParams.addRule(CENTER_VERTICAL);
                }
            }
            if (i < itemLength) {
                layoutParams.leftMargin = itemMargin;
                layoutParams.rightMargin = itemMargin;
            } else if (i == itemLength) {
                layoutParams.leftMargin = 5;
                layoutParams.rightMargin = 15;
            }
            this.addView(tv, layoutParams);
            tv.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof TextView) || tabViews == null || items == null) {
            return;
        }
        int index = tabViews.indexOf(v);
        if (index >= 0) {
            // The old highlight is cleared and onItemClicked is reported with the old index before
            // setSelectIndex runs. A tap on the highlighted button therefore clears and reapplies
            // its highlight and still reports a click.
            if (tabViews.size() > this.selectedIndex && this.selectedIndex != -1) {

                TextView tv = tabViews.get(this.selectedIndex);

                tv.setTextColor(Color.WHITE);
                tv.setBackgroundResource(0);
            }
            if (selectedChangeListener != null) {
                selectedChangeListener.onItemClicked(getId(), selectedIndex, index);
            }
            setSelectIndex(index);
        }
    }

    /**
     * 失去焦点，移除背景
     */
    public void lostFocus() {
        // Clears the highlight and sets selectedIndex to -1 without calling the listener, so a
        // later tap on the same button counts as a new selection.
        if (tabViews != null && tabViews.size() > 0) {
            if (selectedIndex < tabViews.size() && selectedIndex >= 0) {
                TextView tv = tabViews.get(this.selectedIndex);
                if (tv != null) {
                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundResource(0);
                }
                this.selectedIndex = -1;
            }
        }
    }

    /**
     * 设置按钮组焦点
     *
     * @param index
     */
    public void setButtonFocusByIndex(int index) {
        // -1 is turned into 0, so a request for no selection highlights the first button. The
        // highlight is yellow text on the chosen background, and the listener is not called.
        if (index == -1) {
            index++;
        }
        if (tabViews != null && tabViews.size() > index && index != -1) {
            if (tabViews.size() > this.selectedIndex && this.selectedIndex != -1 && this.selectedIndex != index) {
                TextView tv = tabViews.get(this.selectedIndex);
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundResource(0);

                if (index == -1) {
                    this.selectedIndex = -1;
                    this.invalidate();
                    return;
                }
            }
            TextView tv = tabViews.get(index);
            if (tv != null) {
                this.selectedIndex = index;
                tv.setTextColor(Color.YELLOW);
                tv.setBackgroundResource(selectedBackgroundRes);
            }
        }

    }

    /**
     * Returns the x offset of a button: the widths of all earlier buttons, each plus a margin on
     * both sides, plus one more pair of margins. Index 2 with widths 118 and 118 and margin 1
     * gives 118+2+118+2+2 = 242, and an out-of-range index gives 2. Widths read as 0 until layout
     * has run.
     */
    public int getChildWidth(int index) {
        int width = 0;
        if (tabViews != null && tabViews.size() > index && index > -1) {
            for (int i = 0; i < index; i++) {
                TextView textView = tabViews.get(i);
                width = width + textView.getWidth() + itemMargin * 2;
            }
        }
        return width + itemMargin * 2;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * 最新点击状态，取消之前高亮显示，当前点击项，高亮显示，刷新当前项状态
     *
     * @param index
     */
    public void setSelectIndex(int index) {
        // -1 only resets the index and leaves any highlight in place, while the same index just
        // reapplies the highlight without notifying.
        if (index == -1) {
            selectedIndex = -1;
        } else if (selectedIndex == index) {
            setSelectedBackground(index);
        } else {
            // For a new index the old highlight is cleared, then the listener hears onItemChanged
            // and onItemSelected. The index is stored and highlighted only in those branches, so
            // with no listener set selectedIndex does not change.
            if (tabViews.size() > this.selectedIndex && this.selectedIndex != -1) {
                TextView tv = tabViews.get(this.selectedIndex);
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundResource(0);
            }

            String string = items[index];

            if (selectedChangeListener != null) {
                if (selectedIndex == -1 && string != null) {
                    selectedChangeListener.onItemChanged(getId(), -1, index);
                    selectedChangeListener.onItemSelected(index);
                    // selectedIndex is set before setSelectedBackground here because that method
                    // paints only while selectedIndex is in range; in the next branch the old
                    // index already passes that check.
                    selectedIndex = index;
                    setSelectedBackground(index);
                } else if (selectedChangeListener != null && string != null && items[selectedIndex] != null) {
                    selectedChangeListener.onItemChanged(getId(), selectedIndex, index);
                    selectedChangeListener.onItemSelected(index);
                    setSelectedBackground(index);
                    selectedIndex = index;
                }
            }
        }
    }

    /**
     * 设置当前选中的view的背景
     *
     * @param index
     */
    private void setSelectedBackground(int index) {
        // The guard checks selectedIndex, but the button painted is the one at index.
        if (tabViews != null && selectedIndex >= 0 && selectedIndex < tabViews.size()) {
            TextView tv = tabViews.get(index);
            tv.setTextColor(Color.YELLOW);
            tv.setBackgroundResource(selectedBackgroundRes);
        }
    }

    public SelectedChangeListener getSelectedChangeListener() {
        return selectedChangeListener;
    }

    public void setSelectedChangeListener(SelectedChangeListener selectedChangeListener) {
        this.selectedChangeListener = selectedChangeListener;
    }

}
