/*
 * Links the home page's outer vertical scroll with inner lists and a collapsible top page.
 * dispatchTouchEvent records the release velocity and release time. When scrolling reaches the
 * bottom, onScrollChanged hands the decayed remaining velocity to every registered FlingHelper. In
 * the other direction, a helper calling onFlingFinished lets this view continue a downward swipe
 * itself. Nested pre-scroll moves this view before its child until it reaches the bottom. On each
 * release, hideZntgIfScrolled may hide the zntg page once and shift the scroll offset so the
 * content does not jump.
 */
package com.evtanix.android.component.firstpage.feedflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.VelocityTrackerCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.FristZntgPage;
import com.evtanix.android.component.firstpage.entry.views.EntryGridLayout;
import com.evtanix.plat.monitrade.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.ContainerViewProvider;
import unnamed.SharedPrefsHelper;
import unnamed.Logger2;

/**
 * 首页最外层的NestedScrollView，负责把惯性滑动传递给内部的滑动帮助类
 */
public class FirstPageNestScrollView extends NestedScrollView implements ContainerViewProvider.FlingHelper {

    public int endX;
    public int endY;

    /**
     * Release velocity in px/s with the VelocityTracker sign flipped, so a positive value is a
     * swipe up that moves content toward the bottom. Each ACTION_DOWN resets it to 0.
     */
    private float flingVelocity = 0;
    /**
     * Time the remaining velocity is decayed from. It is set on release and again in
     * onNestedPreFling.
     */
    private long flingStartTime = 0;
    public int measureHeight;
    private final ViewConfiguration viewConfig = ViewConfiguration.get(getContext());
    /**
     * Upper bound passed to computeCurrentVelocity, so recorded velocities never exceed the
     * platform's scaled maximum fling speed.
     */
    private int maxFlingVelocity = viewConfig.getScaledMaximumFlingVelocity();
    /**
     * Pointer id captured on ACTION_DOWN; the velocity is read for this pointer on ACTION_UP.
     */
    private int activePointerId = -1;

    private VelocityTracker velocityTracker;
    public ImageView imageAssist = null;
    public ViewGroup.LayoutParams params;

    /**
     * Created lazily by addIFlingHelper, so it stays null until the first registration.
     */
    private List<ContainerViewProvider.FlingHelper> flingHelpers;

    public FirstPageNestScrollView(Context context) {
        super(context);
    }

    public FirstPageNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstPageNestScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(
            int left,
            int top,
            int oldLeft,
            int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        // While scrolling at the bottom, each scroll step tries to pass the leftover fling on to
        // the helpers.
        if (isAtBottom()) {
            notifyFlingProgress();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    private boolean isAtBottom() {
        boolean flag = false;
        if (getChildCount() == 0) {
            Logger2.error("FirstPageNestScrollView", "onScrollChanged()-->getChildCount() == 0");
        } else {
            // Bottom means the child's height fits within the visible bottom edge. For example, a
            // child 2000 tall, a view 800 tall and a scrollY of 1200 give 2000 <= 2000, which is
            // true. With no child, it logs and reports false.
            flag = getChildAt(0).getHeight() <= getHeight() + getScrollY();
        }
        return flag;
    }

    public FristZntgPage zntgView;

    public void initZntg() {
        // Does nothing unless the page with this id exists. When it does, the assistant image is
        // given the opposite visibility to the page.
        if (findViewById(R.id.frist_zntg_page) instanceof FristZntgPage) {
            zntgView = (FristZntgPage) findViewById(R.id.frist_zntg_page);
            params = zntgView.getLayoutParams();
            // Scroll distance at which hideZntgIfScrolled hides the page on release.
            measureHeight = getResources()
                    .getDimensionPixelOffset(R.dimen.dp_80);
            getImageAssist();
            if (zntgView.getVisibility() == View.VISIBLE) {
                zntgShow = true;
                if (null != imageAssist
                        && imageAssist.getVisibility() == View.VISIBLE) {
                    imageAssist.setVisibility(View.INVISIBLE);
                }
            } else {
                zntgShow = false;
                if (null != imageAssist
                        && imageAssist.getVisibility() != View.VISIBLE) {
                    imageAssist.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 获取智能助手图标 被灰色条挡住了，要先把灰色条隐藏上去才能在页面看到助手图标
     */
    public void getImageAssist() {
        if (getRootView() != null) {
            // Searched from the root view because the icon is not inside this scroll view.
            ImageView view = getRootView().findViewById(R.id.voice_assistant);
            if (view instanceof ImageView) {
                imageAssist = view;
            }
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Asks for another frame after every scroll computation, so computeScroll and
        // onScrollChanged keep running while a fling is in progress.
        postInvalidate();
    }

    private void notifyFlingProgress() {
        // Decays the recorded release velocity by the time since flingStartTime. Only a positive
        // result, a swipe still heading down the content, is forwarded.
        long duration = System.currentTimeMillis() - flingStartTime;
        double currentVelocity = ContainerViewProvider.getRemainingVelocity(flingVelocity, duration);
        if (currentVelocity <= 0.0) {
            return;
        }
        notifyFlingFinished((int) (currentVelocity));
    }


    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // The entry grid's own RecyclerView never scrolls: this view takes the whole dx and dy and
        // scrolls itself instead.
        if (target instanceof RecyclerView && target.getParent() instanceof EntryGridLayout) {
            consumed[0] = dx;
            consumed[1] = dy;
            scrollBy(dx, dy);
        } else if (!isAtBottom() && dy > 0) {
            //预消费回来做滑动
            consumed[1] = clampScrollDelta(dy);
            // This view moves first until it reaches the bottom. For example, dy 25 with 100 px of
            // room consumes all 25, so the child receives nothing.
            scrollBy(0, consumed[1]);
            consumed[0] = 0;
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Starts as true when the sign of the nested fling differs from the sign of the recorded
        // release velocity.
        boolean ret = velocityY / Math.abs(velocityY) != flingVelocity / Math.abs(flingVelocity);
        if (flingVelocity > 0) {
            // For a swipe up with room still left, this view flings with its own recorded velocity
            // and returns true, so the child does not fling.
            if (!isAtBottom()) {
                ret = true;
                flingStartTime = System.currentTimeMillis();
                fling((int) flingVelocity);
            }
        } else {
            // Otherwise only the decay timer restarts, so a later onFlingFinished measures the
            // time from here.
            flingStartTime = System.currentTimeMillis();
        }
        return ret;
    }

    /**
     * With dy < 0 the result is never negative: 0 at the top, otherwise min(|dy|, scrollY). With
     * dy > 0 near the bottom it returns the remaining room, e.g. dy 30 with 10 px left
     * gives 10.
     */
    private int clampScrollDelta(int dy) {
        int currentScrollY = getScrollY();
        if (dy < 0) {
            if (currentScrollY == 0) {
                dy = 0;
            } else {
                if (Math.abs(dy) >= currentScrollY) {
                    dy = currentScrollY;
                } else {
                    dy = Math.abs(dy);
                }
            }
        } else {
            if (!isAtBottom()) {
                // Room left before the maximum scroll offset; a larger dy is cut down to it.
                int bottomScroll = ContainerViewProvider.getMaxScrollY(this) - getScrollY();
                if (bottomScroll <= dy) {
                    dy = bottomScroll;
                }
            } else {
                dy = 0;
            }
        }
        return dy;
    }

    /**
     * 把剩余的惯性速度通知给所有滑动帮助类
     */
    public void notifyFlingFinished(int currentY) {
        // A null or empty list simply means nobody is told.
        if (flingHelpers != null && flingHelpers.size() != 0) {
            for (ContainerViewProvider.FlingHelper helper : flingHelpers) {
                helper.onFlingFinished(currentY);
            }
        }
    }

    /**
     * 添加一个滑动帮助类
     */
    public void addIFlingHelper(ContainerViewProvider.FlingHelper helper) {
        if (helper == null) {
            return;
        }
        if (flingHelpers == null) {
            flingHelpers = new ArrayList<>();
        }
        // Adding the same helper twice keeps a single entry, so registering again on every
        // foreground does not multiply the callbacks.
        if (!flingHelpers.contains(helper)) {
            flingHelpers.add(helper);
        }
    }

    /**
     * 移除一个滑动帮助类
     */
    public void removeIFlingHelper(ContainerViewProvider.FlingHelper helper) {
        if (helper == null || flingHelpers == null || flingHelpers.size() == 0) {
            return;
        }
        flingHelpers.remove(helper);
    }


    @Override
    public void onFlingFinished(int currentY) {
        // Only a downward swipe (negative velocity) is continued here. The currentY argument is
        // not used; the speed comes from this view's own recorded release.
        if (flingVelocity >= 0) {

        } else {
            long duration = System.currentTimeMillis() - flingStartTime;
            double currentVelocity = ContainerViewProvider.getRemainingVelocity(flingVelocity, duration);
            // A result of zero or more means the swipe has decayed away, so there is nothing left
            // to fling.
            if (currentVelocity >= 0.0) {
                return;
            }
            fling((int) (currentVelocity));
        }


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (velocityTracker == null) {
            // The tracker is obtained lazily and reused; cancel and release only clear it.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
        MotionEvent motionEvent = MotionEvent.obtain(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                flingVelocity = 0;
                activePointerId = e.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                clearVelocityTracker();
                break;
            }
            case MotionEvent.ACTION_UP: {
                velocityTracker.addMovement(motionEvent);
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);   // 计算1秒内所划过的像素
                // px/s for the tracked pointer, negated to follow the sign rule of flingVelocity.
                flingVelocity = -VelocityTrackerCompat.getYVelocity(velocityTracker, activePointerId);
                flingStartTime = System.currentTimeMillis();
                clearVelocityTracker();
                // Checked on every release, after the velocity has been stored.
                hideZntgIfScrolled();
                break;
            }
        }
        return super.dispatchTouchEvent(e);
    }


    /**
     * True while the zntg page is showing and has not yet been hidden by scrolling; set by
     * initZntg.
     */
    public boolean zntgShow = false;

    /**
     * 滚动距离超过measureHeight时隐藏zntgView，并修正滚动位置
     */
    private void hideZntgIfScrolled() {
        // Needs a visible page, a positive threshold and a scroll of at least measureHeight. For
        // example, scrollY 250 with measureHeight 160 qualifies.
        if (zntgShow && null != zntgView && zntgView.getVisibility() == View.VISIBLE && measureHeight > 0) {
            int scrollY = getScrollY();
            if (scrollY >= measureHeight) {
                zntgView.setVisibility(View.GONE);
                if (null != imageAssist) {
                    imageAssist.setVisibility(View.VISIBLE);
                }
                try {
                    Class<?> claszz = View.class;
                    // Writes View's private mScrollY directly to scrollY minus measureHeight (250
                    // - 160 = 90 in that example), without calling scrollTo, so no scroll callback
                    // runs for the change.
                    Field field = claszz.getDeclaredField("mScrollY");
                    field.setAccessible(true);
                    field.set(this, scrollY - measureHeight);
                    Logger2.debug("zntgView", "set mScrollY:" + (scrollY - measureHeight));
                } catch (Exception e) {
                    Logger2.printStackTrace(e);
                }
                //记录下已经展示过
                SharedPrefsHelper.putBoolean("_sp_gongge_select", "sp_key_zntg_config_frist_page_had_show", true);
                // Together with the stored preference, this makes the hide run at most once until
                // initZntg sets the flag again.
                zntgShow = false;
            }
        }
    }

    private void clearVelocityTracker() {
        if (velocityTracker != null) {
            // Clears the samples but keeps the tracker for the next gesture.
            velocityTracker.clear();
        }
    }


}
