/*
 * ScrollView that steps aside for horizontal gestures and for drags over a slide list.
 * onInterceptTouchEvent sums the absolute x and y movement since the last down. It leaves a move
 * to the children while the x sum is larger, or while isTouchOnSlideList finds a visible
 * HXSlideListView under the finger among the content view's children; otherwise the ScrollView's
 * own interception applies. The vertical over-scroll distance is forced to 0.
 */
package com.evtanix.android.weituo.moni;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.evtanix.android.view.swipe.HXSlideListView;

public class HXMoniSlideScrollView
  extends ScrollView
{
  private float lastX = 0.0F;
  private float lastY = 0.0F;
  private float totalDeltaX;
  private float totalDeltaY;
  
  public HXMoniSlideScrollView(Context paramContext)
  {
    super(paramContext);
  }
  
  public HXMoniSlideScrollView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public HXMoniSlideScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool = false;
    int action = paramMotionEvent.getAction() & 0xFF;
    if (action == 2)
    {
      float f1 = paramMotionEvent.getX();
      float f2 = paramMotionEvent.getY();
      // These are sums of absolute steps, so back-and-forth movement counts in full. For example,
      // steps (+6, +2) then (-4, +3) give 10 against 5, and the move stays with the children.
      totalDeltaX += Math.abs(f1 - lastX);
      totalDeltaY += Math.abs(f2 - lastY);
      lastX = f1;
      lastY = f2;
      // horizontal drags and drags over the slide list are left to the children
      if ((totalDeltaX > totalDeltaY) || (isTouchOnSlideList(getChildAt(0), paramMotionEvent))) {
        return bool;
      }
    }
    else if (action == 0)
    {
      lastX = paramMotionEvent.getX();
      lastY = paramMotionEvent.getY();
      // Both sums restart at each down.
      totalDeltaY = 0.0F;
      totalDeltaX = 0.0F;
    }
    bool = super.onInterceptTouchEvent(paramMotionEvent);
    return bool;
  }
  
  private boolean isTouchOnSlideList(View paramView, MotionEvent paramMotionEvent)
  {
    float f1 = paramMotionEvent.getX();
    float f2 = paramMotionEvent.getY();
    // Adds this view's scroll so the point is in the content's coordinates, where its children's
    // hit rects are measured.
    float f3 = f1 + getScrollX();
    float f4 = f2 + getScrollY();
    Rect localRect = new Rect();
    int k = (int)f3;
    int m = (int)f4;
    if ((paramView instanceof ViewGroup))
    {
      ViewGroup localViewGroup = (ViewGroup)paramView;
      int j = localViewGroup.getChildCount();
      if (j == 0) {
        return false;
      }
      // Children are checked from last to first, so the topmost is checked first.
      for (j--; j >= 0; j--)
      {
        View localChild = localViewGroup.getChildAt(j);
        if ((localChild instanceof HXSlideListView))
        {
          WeituoLoginMoniMatchItemView localItemView = (WeituoLoginMoniMatchItemView)localChild;
          if (localItemView.getChildCount() == 0) {
            return false;
          }
          localItemView.getHitRect(localRect);
          if ((localRect.contains(k, m)) && ((localItemView.getVisibility() == 0) || (localItemView.getAnimation() != null))) {
            return true;
          }
        }
      }
    }
    return false;
  }
  
  @Override
  @SuppressLint({"NewApi"})
  protected boolean overScrollBy(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8, boolean paramBoolean)
  {
    // The 8th argument is maxOverScrollY; 0 keeps vertical scrolling from going past the content
    // edges.
    return super.overScrollBy(paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, paramInt6, paramInt7, 0, paramBoolean);
  }
}
