/*
 * Row of dot indicators built from RadioButtons, where the checked dot marks the current page.
 * currentIndex is the only state. goNext() and goPrevious() uncheck the current dot, move the
 * index with wrap-around, and check the new one, while setDots() grows or shrinks the row to match
 * a page count.
 */
package com.evtanix.plat.kaihu.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.evtanix.plat.monitrade.R;

public class DotLayout extends LinearLayout {

  private int currentIndex;

  public DotLayout(Context context) {
    super(context);
  }

  public DotLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private void setDotChecked(int index, boolean checked) {
    View dot = getChildAt(index);
    // getChildAt returns null for an index out of range, so that case is skipped, along with
    // non-RadioButton children.
    if (dot instanceof RadioButton) {
      ((RadioButton) dot).setChecked(checked);
    }
  }

  public void addDot(View dot, LinearLayout.LayoutParams params) {
    addView(dot, params);
  }

  public void addDot() {
    RadioButton dot = new RadioButton(getContext());
    LayoutParams params = new LayoutParams(16, 16);
    params.setMargins(3, 3, 3, 3);
    dot.setBackgroundResource(R.drawable.kaihu_selector_dot);
    // Removing the button drawable leaves only the selector background, sized 16 by 16 pixels with
    // 3-pixel margins.
    dot.setButtonDrawable(null);
    addDot(dot, params);
  }

  public void goNext() {
    setDotChecked(currentIndex, false);
    currentIndex ++;
    int count = getChildCount();
    // Wraps past the last dot: with 3 dots, index 2 becomes 3 and resets to 0.
    if (currentIndex > count - 1) {
      currentIndex = 0;
    }
    setDotChecked(currentIndex, true);
  }

  public void goPrevious() {
    setDotChecked(currentIndex, false);
    currentIndex --;
    if (currentIndex < 0) {
      currentIndex = getChildCount() - 1;
    }
    setDotChecked(currentIndex, true);
  }

  public void setDots(int count) {
    // One page or none shows no dots at all. Otherwise delta is the surplus: a positive value
    // removes that many dots from the front, and a negative one appends new dots. For example, 5
    // dots with count 3 removes the first two. currentIndex is not changed here.
    if (count <= 1) {
      removeAllViews();
      return;
    }
    int currentCount = getChildCount();
    int delta = currentCount - count;
    int length = Math.abs(delta);
    for (int i = 0; i < length; i++) {
      if (delta > 0) {
        removeViewAt(0);
      } else if (delta < 0) {
        addDot();
      }
    }
    setDotChecked(currentIndex, true);
  }

}
