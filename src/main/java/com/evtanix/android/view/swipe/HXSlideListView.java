/*
 * Lays out one adapter-built row per child and turns raw touches into swipes and taps for rows
 * that are SlideViews. notifyAllDataChanged syncs the children with the adapter, reusing each
 * child as the convertView. Every event goes through dispatchTouchEvent into handleTouch before
 * normal dispatch. There, DOWN picks the SlideView under the finger, every later event is
 * forwarded to it so it can slide, and a short UP on a closed row posts a click to a main-thread
 * handler. onInterceptTouchEvent separately takes the gesture from children once the horizontal
 * speed is high.
 */
package com.evtanix.android.view.swipe;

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
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.ChedanListAdapter;
import unnamed.HXSlideOnItemClickListener;
import unnamed.Logger2;

/**
 * 用来放滑动的view的linearlayout
 * 
 */
public class HXSlideListView extends LinearLayout{
	public static final String TAG = "HXSlideListView";
	/**
	 * 记录按下的位置
	 */
	private int pressedPosition = -1;
	/**
	 * Position of the last DOWN in this view's frame; an UP within 20 px of it on both axes can
	 * count as a tap.
	 */
	private int downX = 0;
	private int downY = 0;
	private HXSlideOnItemClickListener itemClickListener;
	/**
	 * 可点击子view的tag标识
	 */
	public static final String CLICK = "click";
	
	/**
	 * When false, isInnerButtonTouched skips the hit search, so no tap is suppressed because of a
	 * button.
	 */
	private boolean hasInnerButton = false;
	
	/**
	 * Row that receives every forwarded event. It keeps its old value when a DOWN hits no row, but
	 * forwarding then stops because pressedPosition is -1.
	 */
	private SlideView focusedView;
	private ChedanListAdapter adapter;
	private VelocityTracker velocityTracker = null;
	/**
	 * Delivers taps as messages with what 1 and arg1 set to the child index. Running on the main
	 * looper, the listener fires after the current touch dispatch returns, and a later DOWN or
	 * CANCEL drops a tap that is still pending.
	 */
	private Handler clickHandler = new Handler(Looper.getMainLooper())
	{
		public void handleMessage (android.os.Message msg) {
			if(msg.what == 1 && itemClickListener != null)
			{
				itemClickListener.onItemClick(msg.arg1);
			}
		}
	};

	public HXSlideListView(Context context) {
		super(context);
	}

	public HXSlideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HXSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	public void setOnHXSlideOnItemClickListener(HXSlideOnItemClickListener listener) {
		itemClickListener = listener;
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
	}

	/**
	 * @return the adapter
	 */
	public ChedanListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * @param adapter the adapter to set
	 */
	public void setAdapter(ChedanListAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void setIsHasInnerButton(boolean hasInnerButton)
	{
		this.hasInnerButton = hasInnerButton;
	}

	/**
	 * 更新数据
	 */
	public void notifyAllDataChanged(){
		// Each adapter index reuses the child at the same index as its convertView. Children past
		// the new count are removed at the end, e.g. 5 children and count 3 give removeViews(3,
		// 2). A null adapter or a count of 0 clears every child.
		if(adapter!=null){
			int count = adapter.getCount();
			int childCount = getChildCount();
			if (count > 0){
				for(int i=0;i<count;i++){
					View convertView = null;
					if(childCount>i){
						convertView = getChildAt(i);
					}
					View oView = adapter.getView(i, convertView);
					if(oView!=null){
						// Only class names are compared, so a different instance of the same class
						// is not inserted and the existing child stays in place.
						if(childCount<=i){
							//有新数据，且增加了行数，新数据大于view。需要添加view，添加的新view为空，不需要更新ui
							addView(oView);
						}else{
							//行数没变：得到的view和传入的view类型不同时替换，类型相同时只更新ui，不需要重新add
							if(convertView!=null && !convertView.getClass().getName().equals(oView.getClass().getName())){
								removeViewAt(i);
								addView(oView, i);
							}else{
								Logger2.d(TAG, "view is already exist! only update ui");
							}
						}
					}
				}
				if(childCount>0 && childCount>count){
					Logger2.debug(TAG, "old content list count is large then new content count :datacount:"+count+"contentchildCount:"+childCount);
					//如果旧数据大于新数据，则需要删除老数据
					removeViews(count, childCount-count);
				}
			}else{
				removeAllViews();
			}
		}else{
			removeAllViews();
		}
	}
	
	/**
	 * Consuming every event keeps this layout the target for the rest of a gesture even when no
	 * child handles the DOWN, so handleTouch still sees MOVE and UP.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//linaerlayout 不执行onTouchEvent事件
		return true;
	}
	
	/**
	 * Returns the index of the first child that is visible or animating, is a SlideView, and whose
	 * hit rect contains the point after it is shifted by that child's own scroll offset; otherwise
	 * returns -1.
	 */
	private int findChildIndexAt(int x, int y){
		int childCount = getChildCount();
		for(int i=0;i<childCount;i++){
			View child = getChildAt(i);
			int tempX = x + child.getScrollX();
			int tempY = y + child.getScrollY();
			if( (child.getVisibility()==View.VISIBLE || child.getAnimation()!=null)){
				Rect frame = new Rect();
				child.getHitRect(frame);
				if(frame.contains(tempX, tempY) && child instanceof SlideView){
					return i;
				}
			}
		}
		return -1;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Any horizontal fling faster than 500 px/s is stolen from the children. A slower MOVE
		// keeps the tracker, so each later MOVE measures the samples of the whole gesture.
		switch(event.getAction() & MotionEvent.ACTION_MASK){
		case MotionEvent.ACTION_DOWN:
			// A DOWN starts a fresh sample set, reusing the tracker if one survived an earlier
			// gesture.
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}else{
				velocityTracker.clear();
	        }
	        velocityTracker.addMovement(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (velocityTracker == null) {
	            velocityTracker = VelocityTracker.obtain();
	        }
	        velocityTracker.addMovement(event);
	        // Units of 1000 give velocity in pixels per second.
	        velocityTracker.computeCurrentVelocity(1000);
	        if(Math.abs(velocityTracker.getXVelocity())>500){
	        	return true;
	        }
	        // 未拦截时保留velocityTracker，继续累积
	        break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// UP and CANCEL release the tracker; the next DOWN or MOVE obtains a new one.
			if (null != velocityTracker) {
	            velocityTracker.recycle();
	            velocityTracker = null;
	        }
	        break;
		}
		return super.onInterceptTouchEvent(event);
	}
	
	/**
	 * Runs for every event before normal dispatch, so taps are detected and the focused row slides
	 * even when a child or the interception consumes the event.
	 */
	private void handleTouch(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {

		case MotionEvent.ACTION_DOWN:
			// Drops a tap still queued from an earlier gesture.
			clickHandler.removeMessages(1);
			pressedPosition = findChildIndexAt(x, y);
			Logger2.d(TAG, "postion=" + pressedPosition);
			if (pressedPosition != -1) {
				View myView = getChildAt(pressedPosition);
				if (myView instanceof SlideView) {
					focusedView = (SlideView) myView;
				}else{
					focusedView = null;
				}
			}

			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_UP:

			// A tap needs four things: the row is not opened, the finger moved at most 20 px on
			// each axis, a row was hit, and no inner button was under the UP. For example, DOWN
			// (100,50) and UP (115,60) give 15 and 10, which is a tap.
			boolean isClicked = true;
			int lastX = x - downX;
			int lastY = y - downY;
			if (focusedView != null) {
				isClicked = !focusedView.isOpened();
			}
			if (isClicked && Math.abs(lastX) <= 20 && Math.abs(lastY) <= 20 && pressedPosition != -1 && !isInnerButtonTouched(event)) {
				Message localMessage = Message.obtain();
				localMessage.what = 1;
				localMessage.arg1 = pressedPosition;
				clickHandler.sendMessage(localMessage);
				Logger2.d(TAG, "onclick");
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clickHandler.removeMessages(1);
			
			break;
		}
		//将事件传给当前按下的滑动view，使其可以滑动
		if (focusedView != null && pressedPosition != -1) {
			// MOVE has no case above and is handled only here, where the row scrolls itself from
			// the deltas between events.
			focusedView.onRequireTouchEvent(event);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// isInnerButtonTouched may move the event's location while searching, but it restores it
		// before super passes the event to the children.
		handleTouch(event);
		return super.dispatchTouchEvent(event);
	}
	
	/**
	 * Only when inner buttons are enabled, the deepest view under the UP counts as a button if it
	 * is a Button, or if it or its direct parent carries the CLICK tag.
	 */
	private boolean isInnerButtonTouched(MotionEvent event){
		boolean buttonTouch = false;
		if(hasInnerButton){
			Object target = findClickableTarget(HXSlideListView.this, event);
			boolean viewClickable = false;
			if(target instanceof View){
				View view = (View) target;
				if(CLICK.equals(view.getTag())){
					viewClickable = true;
				}else{
					ViewParent vp = view.getParent();
					if(vp instanceof View){
						View vpv = (View)vp;
						if(CLICK.equals(vpv.getTag())){
							viewClickable = true;
						}
					}
				}
			}
			if(target instanceof Button || viewClickable){
				buttonTouch = true;	
			}
		}
		return buttonTouch;
	}
	
	/**
	 * Recursively finds the deepest view under an UP, translating the event into each child's
	 * frame, and returns null for any other action. An empty ViewGroup returns itself, a group
	 * whose children all miss returns null, and a leaf outside its own hit rect returns null.
	 */
	private Object findClickableTarget(View view, MotionEvent ev) 
	{		
		Object target = view;
		//event的坐标是相对父view的，当向子view传递时，需要重新再设一次相对子view的当前坐标，之后再改回来
		int action =  ev.getAction();
        float oldX = ev.getX();
        float oldY = ev.getY();
        float newX = oldX + view.getScrollX();
        float newY = oldY + view.getScrollY();
        //x_1,y_1 ,x_2, y_2 事件所处的相对坐标
		int x_1,y_1;
		int x_2 = (int)(newX);
		int y_2 = (int)(newY);
		Rect localRect = new Rect();
		 if(action==MotionEvent.ACTION_UP){
			 if (view instanceof ViewGroup) 
			 {
				ViewGroup groupView = (ViewGroup) view;
				int j = groupView.getChildCount();
				if (j == 0) {
					target = groupView;
				} else {
					//没有命中任何子view时返回null
					target = null;
					for (int i = j - 1; i >= 0; i--) {//只关心最上面的子view
						View child = groupView.getChildAt(i);
						if (child.getVisibility() != View.VISIBLE && (child.getAnimation() == null)) {
							continue;
						}
						child.getHitRect(localRect);
						if (!localRect.contains(x_2, y_2)) {
							continue;
						}
						// For example, point (30,40) with no scroll and a child at left 10, top 20
						// becomes (20,20) in the child's frame.
						float dx = newX - child.getLeft();
						float dy = newY - child.getTop();
						ev.setLocation(dx, dy);
						Object tempTarget = findClickableTarget(child, ev);
						// A child whose own search found nothing is itself the target.
						if(tempTarget!=null){
							target = tempTarget;
						}else{
							target = child;
						}
						break;
					}
				}
			 }else{
				// Adding left and top moves the local point back into the parent frame, which is
				// the frame getHitRect uses.
				x_1 = view.getLeft()+x_2;
				y_1 = view.getTop()+y_2;
				view.getHitRect(localRect);
				if (!localRect.contains(x_1, y_1)) {
					target = null;
				}
			 }
		}else{
        	target = null;
        }
       //将事件的坐标重置为相对父view的坐标
        ev.setLocation(oldX, oldY);
        return target;
	}
}
