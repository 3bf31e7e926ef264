/*
 * Row that slides its content left by up to maxScrollOffset, a dimension resource, to uncover a
 * hidden part. It gets its touches from HXMoniSlideListView through onRequireTouchEvent. A down
 * stops any running animation, and mostly horizontal moves drag the scroll within range. An up or
 * cancel animates the row fully open or closed with the Scroller, which is driven from
 * computeScroll, and setCanBeOpened(false) makes the row ignore events.
 */
package com.evtanix.android.weituo.moni;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.evtanix.plat.monitrade.R;

import unnamed.Log2;

public class HXMoniSlideView
  extends LinearLayout
{
  private boolean canBeOpened = true;
  private int downX;
  private int lastX = 0;
  private int lastY = 0;
  private int maxScrollOffset = getResources().getDimensionPixelSize(R.dimen.selfcodedit_name_width);
  private Scroller scroller;
  
  public HXMoniSlideView(Context paramContext)
  {
    super(paramContext);
    initScroller();
  }
  
  public HXMoniSlideView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initScroller();
  }
  
  private void initScroller()
  {
    scroller = new Scroller(getContext());
    setOrientation(0);
  }
  
  public void setCanBeOpened(boolean paramBoolean)
  {
    canBeOpened = paramBoolean;
  }
  
  public boolean isOpened()
  {
    // More than 20 px of scroll counts as open.
    return getScrollX() > 20;
  }
  
  public boolean isCanOpened()
  {
    return canBeOpened;
  }
  
  public void onRequireTouchEvent(MotionEvent paramMotionEvent)
  {
    if (!canBeOpened) {
      return;
    }
    int i = (int)paramMotionEvent.getX();
    int j = (int)paramMotionEvent.getY();
    Log2.debug("HXMoniSlideView", "x=" + i + "  y=" + j);
    switch (paramMotionEvent.getAction() & 0xFF)
    {
    case 0: 
      if (!scroller.isFinished()) {
        scroller.abortAnimation();
      }
      downX = i;
      break;
    case 1: 
    case 3: 
      settleOnRelease(i);
      break;
    case 2: 
      handleMove(i, j);
      break;
    default: 
      break;
    }
    // Updated on every event, so moves are measured from the previous event, not from the down.
    lastX = i;
    lastY = j;
  }
  
  private void handleMove(int paramInt1, int paramInt2)
  {
    int dx = paramInt1 - lastX;
    int dy = paramInt2 - lastY;
    // only a mostly horizontal move scrolls the item, clamped to [0, maxScrollOffset]
    if (Math.abs(dx) >= Math.abs(dy) * 2)
    {
      // For example, dx -10 with dy 4 passes (10 >= 8) and adds 10 to the scroll; dx -6 with dy 4
      // is ignored.
      int k = getScrollX() - dx;
      if (dx != 0)
      {
        if (k < 0) {
          k = 0;
        } else if (k > maxScrollOffset) {
          k = maxScrollOffset;
        }
        scrollTo(k, 0);
      }
    }
  }
  
  private void settleOnRelease(int paramInt)
  {
    int j = 0;
    int i = getScrollX();
    int movedLeft;
    if (paramInt <= downX) {
      movedLeft = 1;
    } else {
      movedLeft = 0;
    }
    // A leftward release opens once the scroll is past 20% of maxScrollOffset, a rightward one
    // only past 80%. For example, with a maximum of 200, a left release at 50 opens to 200, and a
    // right release at 150 closes to 0.
    int target = (movedLeft != 0) && (i - maxScrollOffset * 0.2D > 0.0D) ? maxScrollOffset : j;
    smoothScrollTo((movedLeft == 0) && (i - maxScrollOffset * 0.8D > 0.0D) ? maxScrollOffset : target);
  }
  
  private void smoothScrollTo(int paramInt)
  {
    int i = getScrollX();
    int j = paramInt - i;
    // The duration is 3 ms per pixel; for example, 200 px take 600 ms.
    scroller.startScroll(i, 0, j, 0, Math.abs(j) * 3);
    invalidate();
  }
  
  @Override
  public void computeScroll()
  {
    if (scroller.computeScrollOffset())
    {
      scrollTo(scroller.getCurrX(), scroller.getCurrY());
      // Keeps requesting frames until the Scroller finishes.
      postInvalidate();
    }
  }
  
  public void reset()
  {
    smoothScrollTo(0);
  }
}
