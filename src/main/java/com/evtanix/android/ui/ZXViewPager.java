/*
 * ViewPager that implements PageScroller. It reports page selections to a ViewChangeListener and
 * also reports selections that follow a scroll to a PageChangeByScrollListener. Registered
 * InterceptTouchListeners can keep the pager from taking touch moves. Many PageScroller methods
 * are left empty, and touch exceptions from ViewPager are swallowed, leaving the result false.
 */
package com.evtanix.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BarChangeVisibleListener;
import unnamed.PageChangeByScrollListener;
import unnamed.PageScroller;
import unnamed.ViewChangeListener;

public class ZXViewPager extends ViewPager implements PageScroller {
	/**
	 * 页面切换监听
	 */
	private ViewChangeListener viewChangeListener;
	// 由触摸滑动引起的页面切换回调
	private PageChangeByScrollListener pageChangeByScrollListener;
	// ViewPager 最后移动的比例, 1.0f ~ 0.0f
	private float lastScrollOffset;
	// 拦截触摸事件的接口
	private List<InterceptTouchListener> interceptTouchListeners = new ArrayList<InterceptTouchListener>();

	public ZXViewPager(Context context) {
		this(context, null);
	}

	public ZXViewPager(Context context, AttributeSet attr) {
		super(context, attr);

        // The single-argument constructor delegates here, so pagers built in code also
        // report page changes.
        addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int pageId) {
				// lastScrollOffset holds the ratio from the latest onPageScrolled call; a positive
				// value at selection counts as a change made by scrolling.
				if (lastScrollOffset > 0 && pageChangeByScrollListener != null) {
					pageChangeByScrollListener.onPageChangeByScroll(pageId);
				}
				if (null != viewChangeListener){
                    viewChangeListener.onViewChange(pageId);
                    //请求改变tabbarView中的显示位置
                    viewChangeListener.onNotifyTabbarShouldChange(pageId);
                }
			}

			@Override
			public void onPageScrolled(int pageId, float ratio, int offset) {
				// 保存 ViewPager 最后移动的比例 
				lastScrollOffset = ratio;
			}

			@Override
			public void onPageScrollStateChanged(int ID) {
			}
		});
	}

	/**
	 * Empty override: background colors set through this method are not applied.
	 */
	@Override
	public void setBackgroundColor(int color) {
	}
	
	@Override
	public void setViewChangeListener(ViewChangeListener listener) {
		this.viewChangeListener = listener;
	}

	@Override
	public void setOnPageChangeByScroll(PageChangeByScrollListener pageChangeByScrollListener) {
		this.pageChangeByScrollListener = pageChangeByScrollListener;
	}

	@Override
	public void initViewIndexMap() {
	}

	@Override
	public void initWorkspace(int defaultPage) {
	}

	@Override
	public void setCurrentView(int pageId) {
		setCurrentItem(pageId, false);
	}

	@Override
	public void scrollToFinish() {
	}

	@Override
	public void onScreenChange(int currentpageId) {
	}

	@Override
	public void setBarChangeVisibleListener(
			BarChangeVisibleListener newBarChangeVisibleListener) {
	}

	@Override
	public void addInterceptTouchListener(InterceptTouchListener l) {
		// Null and duplicate listeners are ignored, so each listener is asked at most once per
		// event.
		if (l != null && !interceptTouchListeners.contains(l)) {
			interceptTouchListeners.add(l);
		}
	}

	@Override
	public void removeInterceptTouchListener(InterceptTouchListener l) {
		interceptTouchListeners.remove(l);
	}

	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Stays false when a listener claims the event or ViewPager throws, which leaves the touch
		// to the children.
		boolean result = false;
		try {
			// 是否需要由子组件处理触摸事件
			boolean b = interceptTouchListeners.size() == 0 ? false : shouldInterceptTouch(ev);
			if (!b) {
				result = super.onInterceptTouchEvent(ev);
			}
		} catch (IllegalStateException e) {
		} catch (IllegalArgumentException e) {
		}
		return result;
	}
	
	/**
	 * 询问注册拦截触摸事件的接口，是否由子组件处理触摸事件
	 */
    private boolean shouldInterceptTouch(MotionEvent event) {
        // The first listener that returns true ends the loop; later listeners are not asked.
        if (interceptTouchListeners.size() > 0) {
            for (InterceptTouchListener l : interceptTouchListeners) {
                if (l.isNeedInterceptTouchEvent(event)) {
                    return true;
                }
            }
            return false;
        }
		return false;
    }

    @Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		// Only ACTION_MOVE can be withheld from ViewPager; all other action values always reach
		// it.
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// 是否需要由子组件处理触摸事件
			boolean b = interceptTouchListeners.size() == 0 ? false : shouldInterceptTouch(event);
			if (!b) {
				try {
					result = super.onTouchEvent(event);
				} catch (IllegalStateException e) {
				} catch (IllegalArgumentException e) {
				}
			}
			break;

		default:
			try {
				result = super.onTouchEvent(event);
			} catch (IllegalStateException e) {
			} catch (IllegalArgumentException e) {
			}
			break;
		}
		return result;
	}

}
