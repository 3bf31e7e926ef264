/*
 * Keeps a horizontally scrollable section of every expandable-list row, plus an optional header,
 * in step as the user drags sideways, while vertical gestures still go to the list. Column
 * geometry and the current offset are read from the first attached child that is a
 * ColumnDragableListView.ScrollableListItem. A slow release snaps to a column edge through the
 * Scroller, and a fast one flings. computeScroll then copies the Scroller position into every row
 * until the animation ends. When a fling ends, it snaps to the nearest column.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Scroller;

import com.evtanix.android.view.HexinAbsExpandableListView;

import unnamed.Logger2;

public class ColumnDragableExpandableListView extends HexinAbsExpandableListView
		implements AbsListView.OnScrollListener {
	/**
	 * Finger x at the previous move event, so each move scrolls by the change since then, not
	 * since the press.
	 */
	private float lastTouchX;

	private int currentColumn;

	private int touchSlop;

	private float downX, downY;

	/**
	 * True once a gesture is judged horizontal; while true, touch events are withheld from the
	 * list so it does not scroll vertically.
	 */
	private boolean dragging;

	/**
	 * Offset last applied to the rows, kept so callers can read it without finding a row.
	 */
	private int itemScrollX;

	private Scroller scroller;

	private VelocityTracker velocityTracker;

	private ColumnDragableListView.ScrollableListItem listHeader;

	public ColumnDragableExpandableListView(Context context) {
		super(context);
	}

	public ColumnDragableExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColumnDragableExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The Scroller exists only after inflation, which is why computeScroll checks it for null.
		scroller = new Scroller(getContext());
		currentColumn = 0;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		setChoiceMode(AbsListView.CHOICE_MODE_NONE);

		this.setFastScrollEnabled(false);
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {

	}

	@Override
	public void onScroll(AbsListView absListView, int i, int i1, int i2) {

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

	}

	public ColumnDragableListView.ScrollableListItem getListHeader() {
		return listHeader;
	}

	public void setListHeader(ColumnDragableListView.ScrollableListItem listHeader) {
		this.listHeader = listHeader;
	}

	private void enableChildrenDrawnCache() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			((ViewGroup) getChildAt(i)).setAlwaysDrawnWithCacheEnabled(true);
		}
	}

	private void disableChildrenDrawnCache() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			((ViewGroup) getChildAt(i)).setAlwaysDrawnWithCacheEnabled(false);
		}
	}

	public int getItemScrollX() {
		return itemScrollX;
	}

	/**
	 * 0 means no pending snap, 1 a leftward finger move and 2 a rightward one; scrollToColumn
	 * resets it to 0 so that later computeScroll frames do not snap again.
	 */
	private int scrollDirection = 0;

	// 待对齐的目标列，-1 表示没有
	private int targetColumn = -1;


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		int action = ev.getAction();
		float ex = ev.getX();
		float ey = ev.getY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				dragging = false;
				lastTouchX = ex;
				downX = ex;
				downY = ey;
				break;
			case MotionEvent.ACTION_MOVE:
				int dx = (int) Math.abs(ex - downX);
				int dy = (int) Math.abs(ey - downY);
				// A drag needs to pass the touch slop and be more than twice as wide as tall: with
				// slop 8 and dx 20, dy 9 drags (20 > 18) but dy 11 does not.
				if (dx > touchSlop && dx > 2 * dy) {
					dragging = true;
				}
				if (dragging) {
					if (ex > lastTouchX) {
						scrollDirection = 2;// 向右
					} else {
						scrollDirection = 1;// 向左
					}
					// Positive when the finger moves left, which raises the scroll offset and
					// reveals later columns.
					dx = (int) (lastTouchX - ex);
					lastTouchX = ex;
					if (canScroll()) {
						if (dx < 0) {
							int moveVale = getMoveItemScrollX();
							if (moveVale > 0) {
								// Moving back is capped at the current offset, so with offset 30
								// and dx -50 the rows move by -30 and stop at 0.
								itemScrollBy(Math.max(-moveVale, dx), 0);
							}
						} else if (dx > 0) {
							int scrollVale = getAvailableToScroll();
							if (scrollVale > 0) {
								// Moving forward is capped by the room the first row reports as
								// left to scroll.
								itemScrollBy(Math.min(scrollVale, dx), 0);
							}
						}
					}

				}
				break;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					if (velocityTracker != null) {
						// Units of 1000 give pixels per second; below 500 the release snaps, above
						// it flings with the sign flipped, because a leftward finger (negative
						// velocity) must raise the offset.
						velocityTracker.computeCurrentVelocity(1000);
						int velocityX = (int) velocityTracker.getXVelocity();
						if (canScroll()) {
							if (Math.abs(velocityX) < 500) {
								snapToNearestColumn();
							} else {
								fling(-velocityX);
							}
						}
					}
					if (velocityTracker != null) {
						velocityTracker.recycle();
						velocityTracker = null;
					}
					dragging = false;

					// The list gets a cancel rather than the up, so it ends its own gesture
					// without treating the drag release as a tap.
					ev.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(ev);
					return true;
				}
				break;
			default:
				break;
		}
		if (!dragging) {
			super.onTouchEvent(ev);
		}
		return true;
	}

	/**
	 * 复位列表
	 */
	public boolean scrollXRestore() {
		// Returns true only if the rows were off their start and were moved straight back to 0
		// without animation.
		boolean needRestore = false;
		int moveValue = getMoveItemScrollX();
		if (moveValue > 0) {
			itemScrollBy(-moveValue, 0);
			needRestore = true;
		}
		return needRestore;
	}

	private void scrollToColumn(int column) {
		enableChildrenDrawnCache();
		// Clamped to [0, scrollable column count - 1]; with no scrollable row the count is 0, so
		// the column becomes 0.
		column = Math.max(0, Math.min(column, getScrollColumnCount() - 1));
		this.targetColumn = column;
		int columnWidth = getColumnWidth();
		int dx = column * columnWidth - getMoveItemScrollX();
		switch (scrollDirection) {
			case 1:// 向左的
				// For a leftward move the right edge of the column is aligned with the right edge
				// of the visible area. With width 100, offset 130 and visible 250, column 3 gives
				// dx = 400 - 130 - 250 = 20.
				++column;
				dx = column * columnWidth - getMoveItemScrollX() - getVisiableForScroll();
				break;
			case 2:// 向右的
				// For a rightward move the left edge of the column is aligned with the left edge:
				// column 1 at offset 130 gives dx = -30 over 60 ms, since the duration is twice
				// the distance.
				dx = column * columnWidth - getMoveItemScrollX();
				break;
			default:
				break;
		}
		scrollDirection = 0;
		scroller.startScroll(getMoveItemScrollX(), 0, dx, 0, Math.abs(dx) * 2);
		invalidate();
	}

	private void snapToNearestColumn() {
		int columnWidth = getColumnWidth();
		// Guards the divisions below when no scrollable row is attached.
		if (columnWidth <= 0) {
			return;
		}
		if (canScroll()) {
			switch (scrollDirection) {
				case 1:// 向左的
					// Rounds the right edge of the visible area to a column boundary: (130 + 250 +
					// 50) / 100 - 1 = 3.
					int columnIndex = (getMoveItemScrollX() + getVisiableForScroll() + columnWidth / 2)
							/ columnWidth - 1;
					scrollToColumn(columnIndex);
					break;
				case 2:// 向右的
					// Rounds the offset to the nearest column: (130 + 50) / 100 = 1.
					columnIndex = (getMoveItemScrollX() + columnWidth / 2) / columnWidth;
					scrollToColumn(columnIndex);
					break;
				default:
					break;
			}
		}

	}

	public void snapToWindowDestination() {
		int sScroll = getMoveItemScrollX();
		int per = getScrollableViewPort();// 本身可伸缩view的宽度
		int totalsize = getScrollItemWidth();
		if (sScroll > 0) {
			// If every scrollable column fits in the viewport the offset returns to 0. Otherwise
			// an overshoot is pulled back, so with total 600, viewport 400 and offset 300 the
			// target becomes 200.
			if (per > totalsize) {// 显示完全了
				sScroll = 0;
			} else {
				if (sScroll + per > totalsize && totalsize > per) {
					sScroll = totalsize - per;
				}
			}
		}
		enableChildrenDrawnCache();
		int dx = sScroll - getMoveItemScrollX();
		scroller.startScroll(getMoveItemScrollX(), 0, dx, 0, Math.abs(dx) * 2);
		invalidate();
	}

	public void itemScrollBy(int x, int y) {
		Logger2.debug("AM_LOG", "itemScrollBy() called with: x = [" + x + "], y = [" + y + "]");
		// The new offset is built from the first row's actual scroll, not from itemScrollX, so
		// rows that a layout reset still follow. Each view keeps its own scrollY.
		itemScrollX = getMoveItemScrollX() + x;

		if (listHeader != null) {
			View view = listHeader.getScrollableView();
			if (view != null) {
				view.scrollTo(itemScrollX, view.getScrollY());
			}
		}

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof ColumnDragableListView.ScrollableListItem) {
				ColumnDragableListView.ScrollableListItem scrollableListItem = (ColumnDragableListView.ScrollableListItem) child;
				View view = scrollableListItem.getScrollableView();
				if (view != null) {
					view.scrollTo(itemScrollX, view.getScrollY());
				}

			}
		}
		postInvalidate();
	}

	@Override
	public void fling(int velocityX) {
		enableChildrenDrawnCache();
		// The fling is bounded to [0, total scrollable width], so it cannot overshoot either end.
		scroller.fling(getMoveItemScrollX(), 0, velocityX, 0, 0, getTotalToScroll(), 0, 0);
		postInvalidate();

	}

	public void computeItemsScroll() {
		if (scroller == null) {
			return;
		}
		int x = scroller.getCurrX();
		int y = scroller.getCurrY();
		if (listHeader != null) {
			View view = listHeader.getScrollableView();
			// Rows and header are set to the Scroller position. Every animation here starts with y
			// at 0, so rows stay at vertical offset 0.
			view.scrollTo(x, view.getScrollY());
		}

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof ColumnDragableListView.ScrollableListItem) {
				((ColumnDragableListView.ScrollableListItem) child).getScrollableView().scrollTo(x, y);
			}
		}
		itemScrollX = x;
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller == null) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			computeItemsScroll();
		} else {
			// Once an animation stops, a pending direction from a fling triggers a snap. After a
			// snap the direction is 0, so this call does nothing.
			if (!dragging) {
				snapToNearestColumn();
			}
			if (targetColumn != -1) {
				// The target is clamped against the attached child count; targetColumn is cleared
				// only when the column actually changes.
				int column = Math.max(0, Math.min(targetColumn, getChildCount() - 1));
				if (currentColumn != column) {
					currentColumn = column;
					targetColumn = -1;
					disableChildrenDrawnCache();// 缓存失效
				}
			}
		}
		updateRightArrow();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only growth can leave the offset past the end or leave room to show everything, so only
		// then is it realigned.
		if (w > oldw) {
			snapToWindowDestination();
		}
	}

	private int getVisiableForScroll() {
		ColumnDragableListView.ScrollableListItem scrollableItem = findScrollableChild();
		if (scrollableItem != null) {
			return scrollableItem.getScrollableView().getWidth();
		}
		return 0;
	}

	private void updateRightArrow() {
		if (listHeader instanceof DragableListViewItemExt) {
			DragableListViewItemExt listHeaderExt = (DragableListViewItemExt) listHeader;

			// The header's right arrow shows only at the scroll start and only when at least one
			// column width remains hidden.
			if (getMoveItemScrollX() <= 0) {
				if (getTotalToScroll() >= listHeaderExt.getColumnWidth()) {
					listHeaderExt.setRightArrowVisiable(true);
				} else {
					listHeaderExt.setRightArrowVisiable(false);
				}
			} else {
				listHeaderExt.setRightArrowVisiable(false);
			}
		}

	}

	private int getAvailableToScroll() {
		ColumnDragableListView.ScrollableListItem scrollableItem = findScrollableChild();
		if (scrollableItem != null) {
			return scrollableItem.availableToScroll();
		}
		return 0;
	}

	private int getTotalToScroll() {
		ColumnDragableListView.ScrollableListItem scrollableItem = findScrollableChild();
		if (scrollableItem != null) {
			if (scrollableItem.getScrollableView() != null) {
				return scrollableItem.totalToScroll();
			}
		}
		return 0;
	}

	private boolean canScroll() {
		ColumnDragableListView.ScrollableListItem scrollableItem = findScrollableChild();
		if (scrollableItem != null) {
			if (scrollableItem.getScrollableView() != null) {
				return scrollableItem.isCanScrollAble();
			}
		}
		// With no scrollable row, scrolling is allowed; the offset helpers then return 0, so moves
		// clamp to nothing.
		return true;
	}

	private int getScrollColumnCount() {
		ColumnDragableListView.ScrollableListItem scrollableItem = findScrollableChild();
		if (scrollableItem != null) {
			if (scrollableItem.getScrollableView() != null) {
				return scrollableItem.getScrollColumnCount();
			}
		}
		return 0;
	}

	private int getColumnWidth() {
		ColumnDragableListView.ScrollableListItem scrollableItem = findScrollableChild();
		if (scrollableItem != null) {
			if (scrollableItem.getScrollableView() != null) {
				return scrollableItem.getColumnWidth();
			}
		}
		return 0;
	}

	private int getScrollableViewPort() {
		ColumnDragableListView.ScrollableListItem scrollableItem = findScrollableChild();
		if (scrollableItem != null) {
			if (scrollableItem.getScrollableView() != null) {
				// Viewport is the list width to the right of where the scrollable view begins
				// within its row.
				return getWidth() - scrollableItem.getScrollableView().getLeft();
			}
		}
		return 0;
	}

	public int getMoveItemScrollX() {
		ColumnDragableListView.ScrollableListItem scrollableItem = findScrollableChild();
		if (scrollableItem != null) {
			if (scrollableItem.getScrollableView() != null) {
				return scrollableItem.getScrollableView().getScrollX();
			}
		}
		return 0;
	}

	private int getScrollItemWidth() {
		ColumnDragableListView.ScrollableListItem scrollableItem = findScrollableChild();
		if (scrollableItem != null) {
			if (scrollableItem.getScrollableView() != null) {
				// Only non-fixed columns scroll, so with 8 columns, 2 fixed and width 100 the
				// scrollable width is 600.
				return (scrollableItem.getColumnCount() - scrollableItem.getFixCount())
						* scrollableItem.getColumnWidth();
			}
		}
		return 0;
	}

	private ColumnDragableListView.ScrollableListItem findScrollableChild() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Group rows or other views that do not implement the interface are skipped; every
			// geometry helper returns 0 when none is attached.
			if (child instanceof ColumnDragableListView.ScrollableListItem) {
				return (ColumnDragableListView.ScrollableListItem) child;
			}
		}
		return null;
	}

}
