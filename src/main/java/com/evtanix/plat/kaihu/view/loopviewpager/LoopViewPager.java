/*
 * Extends ViewPager so paging wraps around. The caller's adapter is placed inside a
 * LoopPagerAdapter, and positions are translated between the outer ones ViewPager sees and the
 * real ones callers see. A single internal listener, installed on super at construction, receives
 * the page events. At the outer edge pages it jumps without animation to the matching real page,
 * then forwards real positions to the setOnPageChangeListener listener and to every added
 * listener. Listeners given to this class are kept locally and never registered with super.
 * setAdapter must run before setCurrentItem(int, boolean), which dereferences the wrapper.
 */
package com.evtanix.plat.kaihu.view.loopviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * This is an add-on to the {@link ViewPager} that allows pseudo infinite
 * paging.
 */
public class LoopViewPager extends ViewPager {

    /**
     * Wraps the last adapter given to setAdapter. It is null until then, which makes getAdapter
     * return null and getCurrentItem return 0.
     */
    private LoopPagerAdapter loopAdapter;
    private boolean loopEnabled = true;

    /**
     * Listener set through setOnPageChangeListener
     */
    OnPageChangeListener pageChangeListener;
    /**
     * Created lazily on the first add; add, remove and clear only touch this list.
     */
    private List<OnPageChangeListener> pageChangeListeners;

    public LoopViewPager(Context context) {
        super(context);
        initInternalListener();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInternalListener();
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        if (pageChangeListeners == null) {
            pageChangeListeners = new ArrayList<OnPageChangeListener>();
        }
        pageChangeListeners.add(pageChangeListener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        if (pageChangeListeners != null) {
            pageChangeListeners.clear();
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        // Returns the caller's adapter, not the wrapper that ViewPager actually holds.
        return loopAdapter != null ? loopAdapter.getRealAdapter() : null;
    }

    @Override
    public int getCurrentItem() {
        return loopAdapter != null ? loopAdapter.getRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        if (pageChangeListeners != null) {
            pageChangeListeners.remove(pageChangeListener);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Builds a new wrapper on each call, even for a null adapter, and resets the view to real
        // page 0.
        loopAdapter = new LoopPagerAdapter(adapter);
        loopAdapter.setLoopEnabled(loopEnabled);
        super.setAdapter(loopAdapter);
        setCurrentItem(0, false);
    }

    @Override
    public void setCurrentItem(int item) {
        // Compares real positions, so asking for the page already shown does nothing.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Override the set pager listener
        pageChangeListener = listener;
    }

    private void initInternalListener() {
        // Runs from the constructors after field initializers have run, so
        // internalPageChangeListener is already assigned here.
        super.setOnPageChangeListener(internalPageChangeListener);
    }

    private OnPageChangeListener internalPageChangeListener = new OnPageChangeListener() {

        // Starts at -1, so a first selection at any non-negative position is dispatched.
        private float lastSelectedPosition = -1;
        // Starts at -1, so the first onPageScrolled cannot trigger the edge jump, which needs two
        // zero offsets in a row.
        private float lastOffset = -1;

        @Override
        public void onPageScrollStateChanged(int state) {
            if (loopAdapter != null) {
                int realCurrentItem = LoopViewPager.super.getCurrentItem();
                int lastItem = LoopViewPager.this.loopAdapter.getRealPosition(realCurrentItem);
                // Stop scrolling and slide to the position before loop.
                if (state == SCROLL_STATE_IDLE && (realCurrentItem == 0 || realCurrentItem == loopAdapter.getCount() - 1)) {
                    LoopViewPager.this.setCurrentItem(lastItem, false);
                }
            }
            if (pageChangeListener != null) {
                dispatchScrollState(pageChangeListener, state);
            }
            if (pageChangeListeners != null) {
                for (OnPageChangeListener listener : pageChangeListeners) {
                    dispatchScrollState(listener, state);
                }
            }
        }

        private void dispatchScrollState(OnPageChangeListener listener, int state) {
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (loopAdapter != null) {
                int realPosition = loopAdapter.getRealPosition(position);

                // Same edge jump, triggered when the pager rests at offset 0 for two consecutive
                // callbacks at either outer end.
                if (positionOffset == 0
                        && lastOffset == 0
                        && (position == 0 || position == loopAdapter.getCount() - 1)) {
                    setCurrentItem(realPosition, false);
                }

                lastOffset = positionOffset;

                if (pageChangeListener != null) {
                    dispatchPageScrolled(pageChangeListener,
                            realPosition, positionOffset, positionOffsetPixels);
                }
                if (pageChangeListeners != null) {
                    for (OnPageChangeListener listener : pageChangeListeners) {
                        dispatchPageScrolled(listener, realPosition, positionOffset, positionOffsetPixels
                        );
                    }
                }
            }
        }

        private void dispatchPageScrolled(OnPageChangeListener listener, int realPosition, float positionOffset, int positionOffsetPixels) {
            if (listener != null) {
                // Offsets on the last real page are not forwarded. Past halfway it reports page 0
                // at rest; otherwise it reports the last page at rest. E.g. with 3 real pages and
                // realPosition 2, offset 0.7 gives (0, 0, 0) and offset 0.3 gives (2, 0, 0).
                if (realPosition != loopAdapter.getRealCount() - 1) {
                    listener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels
                    );
                } else if (positionOffset > 0.5) {
                    listener.onPageScrolled(0, 0, 0);
                } else {
                    listener.onPageScrolled(realPosition, 0, 0);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            int realPosition = loopAdapter.getRealPosition(position);
            // Drops repeat selections of the same real page, such as those that can follow an edge
            // jump.
            if (lastSelectedPosition == realPosition) return;
            lastSelectedPosition = realPosition;

            if (pageChangeListener != null) {
                dispatchPageSelected(pageChangeListener, realPosition);
            }
            if (pageChangeListeners != null) {
                for (OnPageChangeListener listener : pageChangeListeners) {
                    dispatchPageSelected(listener, realPosition);
                }
            }
        }

        private void dispatchPageSelected(OnPageChangeListener listener, int realPosition) {
            if (listener != null) {
                listener.onPageSelected(realPosition);
            }
        }
    };

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Maps a real position to its outer position through the wrapper before handing it to
        // ViewPager.
        super.setCurrentItem(loopAdapter.getVirtualPosition(item), smoothScroll);
    }

}
