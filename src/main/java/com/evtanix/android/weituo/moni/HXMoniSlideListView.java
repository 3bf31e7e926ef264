/*
 * Lays out up to 100 rows from a ChedanListAdapter and routes touches so each HXMoniSlideView row
 * can be slid open and tapped. dispatchTouchEvent runs handleTouchEvent before normal dispatch. A
 * down picks the openable row under the finger and closes any open row, and an up turns a short,
 * still tap into a click message. Each event is then forwarded to the picked row through
 * onRequireTouchEvent. Clicks reach the listener through a main-looper Handler as message 1, with
 * the row index in arg1, and fast horizontal flings are intercepted from the children.
 */
package com.evtanix.android.weituo.moni;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.ChedanListAdapter;
import unnamed.HXSlideOnItemClickListener;
import unnamed.Log2;

public class HXMoniSlideListView
  extends LinearLayout
{
  public static final int MAX_ITEM_NUM = 100;
  public static final String TAG = "HXMoniSlideListView";
  private HXMoniSlideView currentSlideView;
  private HXSlideOnItemClickListener itemClickListener;
  private ChedanListAdapter mAdapter;
  /**
   * A new down or a cancel removes any pending message 1, so a click that is queued but not yet
   * handled is dropped.
   */
  private Handler mClickHandler = new Handler(Looper.getMainLooper())
  {
    @Override
    public void handleMessage(Message paramAnonymousMessage)
    {
      if ((paramAnonymousMessage.what == 1) && (itemClickListener != null)) {
        itemClickListener.onItemClick(paramAnonymousMessage.arg1);
      }
    }
  };
  private int mDownX = 0;
  private int mDownY = 0;
  private boolean mIsHasInnerButton = false;
  /**
   * -1 means the last down hit no openable row, and then forwarding and clicks are both skipped.
   */
  private int mTouchItem = -1;
  private VelocityTracker mVelocityTracker = null;
  
  public HXMoniSlideListView(Context paramContext)
  {
    super(paramContext);
  }
  
  public HXMoniSlideListView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public void setOnHXSlideOnItemClickListener(HXSlideOnItemClickListener paramHXSlideOnItemClickListener)
  {
    itemClickListener = paramHXSlideOnItemClickListener;
  }
  
  public ChedanListAdapter getAdapter()
  {
    return mAdapter;
  }
  
  public void setAdapter(ChedanListAdapter paramChedanListAdapter)
  {
    mAdapter = paramChedanListAdapter;
  }
  
  public void setIsHasInnerButton(boolean paramBoolean)
  {
    mIsHasInnerButton = paramBoolean;
  }
  
  public void notifyAllDataChanged()
  {
    // k is the adapter's value capped at MAX_ITEM_NUM; for example, 150 gives k = 100, and 5 gives
    // k = 5.
    int k = 100;
    if (mAdapter != null)
    {
      // at most MAX_ITEM_NUM items are shown
      int dataCount = mAdapter.c();
      if (dataCount <= 100) {
        k = dataCount;
      }
      int j = getChildCount();
      if (k > 0)
      {
        for (int i = 0; i < k; i++)
        {
          View localView1 = null;
          // An existing child at position i is passed to the adapter; positions past the current
          // children get null.
          if (j > i) {
            localView1 = getChildAt(i);
          }
          View localView2 = mAdapter.a(i, localView1);
          if (localView2 != null)
          {
            // Only results for new positions are appended, and at existing positions the returned
            // view is not added again. For example, 3 children and k = 5 add two views.
            if (j <= i) {
              addView(localView2);
            } else {
              Log2.debug("HXMoniSlideListView", "view is already exist! only update ui");
            }
          }
        }
        // For example, 5 children and k = 3 remove the two children starting at index 3.
        if ((j > 0) && (j > k))
        {
          Log2.debug("HXMoniSlideListView", "old content list count is large then new content count :datacount:" + k + "contentchildCount:" + j);
          removeViews(k, j - k);
        }
      }
      else
      {
        // A count of zero or less, or having no adapter at all, empties the list.
        removeAllViews();
      }
    }
    else
    {
      removeAllViews();
    }
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // Consumes every event that reaches this view itself.
    return true;
  }
  
  private int findItemIndex(int paramInt1, int paramInt2)
  {
    int j = getChildCount();
    for (int i = 0; i < j; i++)
    {
      View localView = getChildAt(i);
      // The point is shifted by the child's own scroll before the hit test against its frame.
      int k = localView.getScrollX() + paramInt1;
      int m = localView.getScrollY() + paramInt2;
      // Visibility 0 is View.VISIBLE; a child that has an animation also counts even when it is
      // hidden.
      if ((localView.getVisibility() == 0) || (localView.getAnimation() != null))
      {
        Rect localRect = new Rect();
        localView.getHitRect(localRect);
        // Rows that are not HXMoniSlideView, or that cannot be opened, give -1, so taps on them
        // yield no click either.
        if ((localRect.contains(k, m)) && ((localView instanceof HXMoniSlideView)) && (((HXMoniSlideView)localView).isCanOpened())) {
          return i;
        }
      }
    }
    return -1;
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction() & 0xFF)
    {
    case 0: 
      if (mVelocityTracker == null) {
        // A down starts a fresh velocity sample, reusing the tracker if one already exists.
        mVelocityTracker = VelocityTracker.obtain();
      } else {
        mVelocityTracker.clear();
      }
      mVelocityTracker.addMovement(paramMotionEvent);
      break;
    case 2: 
      if (mVelocityTracker == null) {
        mVelocityTracker = VelocityTracker.obtain();
      }
      mVelocityTracker.addMovement(paramMotionEvent);
      // Units of 1000 give pixels per second, so the threshold below is 500 px/s.
      mVelocityTracker.computeCurrentVelocity(1000);
      // a fast horizontal fling is taken by this list
      if (Math.abs(mVelocityTracker.getXVelocity()) > 500.0F) {
        return true;
      }
    case 1: 
    case 3: 
      if (mVelocityTracker != null)
      {
        // The tracker is released on up and on cancel, so it is not held between gestures.
        mVelocityTracker.recycle();
        mVelocityTracker = null;
      }
      break;
    default: 
      break;
    }
    return super.onInterceptTouchEvent(paramMotionEvent);
  }
  
  private void handleTouchEvent(MotionEvent paramMotionEvent)
  {
    // Masking with 0xFF drops the pointer index bits; 0, 1 and 3 are down, up and cancel.
    int i = paramMotionEvent.getAction() & 0xFF;
    int k = (int)paramMotionEvent.getX();
    int m = (int)paramMotionEvent.getY();
    switch (i)
    {
    case 0: 
      handleTouchDown(k, m);
      break;
    case 1: 
      handleTouchUp(k, m, paramMotionEvent);
      break;
    case 3: 
      mClickHandler.removeMessages(1);
      break;
    default: 
      break;
    }
    // Forwarding comes after this view's own handling. On a down, the previous row is reset before
    // the new row sees the event, and on an up, the click check sees the row's state before it
    // settles.
    if ((currentSlideView != null) && (mTouchItem != -1)) {
      currentSlideView.onRequireTouchEvent(paramMotionEvent);
    }
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    handleTouchEvent(paramMotionEvent);
    return super.dispatchTouchEvent(paramMotionEvent);
  }
  
  private void handleTouchDown(int paramInt1, int paramInt2)
  {
    mClickHandler.removeMessages(1);
    mTouchItem = findItemIndex(paramInt1, paramInt2);
    Log2.debug("HXMoniSlideListView", "postion=" + mTouchItem);
    // Any open row is animated closed at each new down, whichever row is touched.
    if ((currentSlideView != null) && (currentSlideView.isOpened())) {
      currentSlideView.reset();
    }
    // When no openable row is hit, currentSlideView keeps its old value, but mTouchItem = -1 stops
    // forwarding to it.
    if (mTouchItem != -1)
    {
      View localView = getChildAt(mTouchItem);
      if ((localView instanceof HXMoniSlideView)) {
        currentSlideView = ((HXMoniSlideView)localView);
      } else {
        currentSlideView = null;
      }
    }
    mDownX = paramInt1;
    mDownY = paramInt2;
  }
  
  private void handleTouchUp(int paramInt1, int paramInt2, MotionEvent paramMotionEvent)
  {
    // For example, a down at (100, 50) and an up at (112, 58) give dx 12 and dy 8, both within 20,
    // so the tap can count as a click.
    int dx = paramInt1 - mDownX;
    int dy = paramInt2 - mDownY;
    // a short tap on a closed item outside any inner button counts as an item click
    if (((currentSlideView == null) || (!currentSlideView.isOpened())) && (Math.abs(dx) <= 20) && (Math.abs(dy) <= 20)
        && (mTouchItem != -1) && (!isTouchOnInnerButton(paramMotionEvent)))
    {
      Message localMessage = Message.obtain();
      localMessage.what = 1;
      localMessage.arg1 = mTouchItem;
      // Sent as a message rather than called directly, so the listener runs from the main looper
      // after this dispatch.
      mClickHandler.sendMessage(localMessage);
      Log2.debug("HXMoniSlideListView", "onclick");
    }
  }
  
  private boolean isTouchOnInnerButton(MotionEvent paramMotionEvent)
  {
    // Without the inner button flag this is always false, and no view search runs.
    return mIsHasInnerButton && findTouchedView(this, paramMotionEvent) instanceof Button;
  }
  
  private Object findTouchedView(View paramView, MotionEvent paramMotionEvent)
  {
    Object localObject = paramView;
    int action = paramMotionEvent.getAction();
    float f2 = paramMotionEvent.getX();
    float f3 = paramMotionEvent.getY();
    float f4 = f2 + paramView.getScrollX();
    float f5 = f3 + paramView.getScrollY();
    Rect localRect = new Rect();
    // Only an up event (action 1) is searched; any other action returns null.
    if (action == 1)
    {
      int touchX = (int)f4;
      int touchY = (int)f5;
      if ((paramView instanceof ViewGroup))
      {
        ViewGroup localViewGroup = (ViewGroup)paramView;
        int i = localViewGroup.getChildCount();
        if (i == 0) {
          return localObject;
        }
        // the topmost child under the touch point is searched first
        for (i--; i >= 0; i--)
        {
          View localChild = localViewGroup.getChildAt(i);
          if ((localChild.getVisibility() == 0) || (localChild.getAnimation() != null))
          {
            localChild.getHitRect(localRect);
            if (localRect.contains(touchX, touchY))
            {
              // The event is moved into the child's coordinates for the recursive call and
              // restored before returning, so later dispatch sees the original location.
              paramMotionEvent.setLocation(f4 - localChild.getLeft(), f5 - localChild.getTop());
              localObject = findTouchedView(localChild, paramMotionEvent);
              if (localObject != null)
              {
                paramMotionEvent.setLocation(f2, f3);
                return localObject;
              }
              paramMotionEvent.setLocation(f2, f3);
              // A hit child whose own search finds nothing is itself the result.
              return localChild;
            }
          }
        }
        // A group whose children all miss the point yields null, while a group with no children
        // returns itself.
        localObject = null;
      }
      else
      {
        // A leaf adds its own offset back, so the point can be compared with its hit rect, which
        // is in parent coordinates.
        int k = paramView.getLeft() + touchX;
        int m = paramView.getTop() + touchY;
        paramView.getHitRect(localRect);
        if (!localRect.contains(k, m)) {
          localObject = null;
        }
      }
    }
    else
    {
      localObject = null;
    }
    paramMotionEvent.setLocation(f2, f3);
    return localObject;
  }
}
