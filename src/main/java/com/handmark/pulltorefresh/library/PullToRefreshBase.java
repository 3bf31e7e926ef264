/*
 * Turns touch gestures at an edge of the wrapped view into scrolling of the whole container, so a
 * hidden loading layout slides into sight, and runs a small state machine from RESET through
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH to REFRESHING. onInterceptTouchEvent decides when a
 * gesture becomes a pull, onTouchEvent feeds its moves to pullEvent and resolves the release, and
 * setState dispatches each state to its hook. All movement goes through scrollToPull, either
 * directly or through smoothScrollTo's animator. Subclasses supply the view, its axis and the two
 * edge tests; the layouts are parked outside the visible area by negative padding computed from
 * the container size.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Pull-to-refresh container: wraps a refreshable view (made by {@link #createRefreshableView}) between a header
 * and a footer {@link LoadingLayout}; dragging past an edge shows the layout, releasing past its size refreshes.
 * Members keep the names their in-tree subclasses use: lastMotion/initialMotion last and initial touch position along the pull axis,
 * beingDragged "being dragged", currentMode the mode of the current pull, refreshable the refreshable view, isReadyForPullEnd()/isReadyForPullStart() ready for a pull from the
 * end/start, onPullToRefresh()/onReleaseToRefresh() pulled/released states, onReset(success) reset after a refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * mode is the configured set of permitted pulls; currentMode narrows it to the single edge of
     * the pull under way.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        /**
         * DISABLED and MANUAL_REFRESH_ONLY turn touch pulls off; the latter can still refresh
         * through setRefreshing.
         */
        boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        /**
         * MANUAL_REFRESH_ONLY shows only the footer, so its refreshing look appears at the end
         * edge.
         */
        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum Orientation { VERTICAL, HORIZONTAL }

    /**
     * OVERSCROLLING is accepted by setState but has no hook.
     */
    public enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING }

    public enum AnimationStyle { ROTATE, FLIP }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Touch distance is divided by FRICTION: a 240 px finger movement scrolls the container 120
     * px.
     */
    static final float FRICTION = 2.0f;
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /** Last and initial touch position along the pull axis, and across it. */
    public float lastMotion, initialMotion, lastMotionCross, initialMotionCross;
    /** Whether the current gesture is pulling this view. */
    public boolean beingDragged;
    /** Mode of the current pull (PULL_FROM_START or PULL_FROM_END). */
    public Mode currentMode;
    /** The refreshable view. */
    public T refreshable;
    /** Whether the reset after a refresh scrolls back smoothly. */
    public boolean smoothScrollOnReset = true;

    private Mode mode;
    private State state = State.RESET;
    /**
     * Minimum movement before a gesture counts as a pull, taken from the platform's scaled touch
     * slop.
     */
    private final int touchSlop;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout, footerLayout;
    private boolean showViewWhileRefreshing = true;
    private boolean scrollingWhileRefreshingEnabled = false;
    private boolean overScrollEnabled = true;
    private boolean pullToRefreshEnabled = true;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    /**
     * Kept so a new smooth scroll can cancel one still running.
     */
    private android.animation.ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        this(context, null, mode);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        this.mode = mode;
        // BOTH is resolved to the start edge until a gesture chooses an edge.
        this.currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
        // getPullToRefreshScrollDirection and createRefreshableView run during this constructor,
        // before subclass field initializers have run, so overrides must not depend on subclass
        // fields.
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        setGravity(Gravity.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshable = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        if (refreshable != null) {
            refreshableViewWrapper.addView(refreshable, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // super.addView skips this class's override, which would put the wrapper inside the
        // refreshable view itself.
        super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The layouts are made after the wrapper so updateUIForMode can place the header before it
        // and the footer after it.
        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START);
        footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END);
        updateUIForMode();
    }

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /** Ready for a pull from the end (the refreshable view is scrolled to its end). */
    public abstract boolean isReadyForPullEnd();

    /** Ready for a pull from the start (the refreshable view is scrolled to its start). */
    public abstract boolean isReadyForPullStart();

    public LoadingLayout createLoadingLayout(Context context, Mode mode) {
        LoadingLayout layout = new LoadingLayout(context, mode, getPullToRefreshScrollDirection(), null);
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }

    /** Views inflated as children of this container go into the refreshable view when it is a ViewGroup. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Throws for a refreshable view that is not a ViewGroup, including when a layout file
        // declares children inside this container.
        if (refreshable instanceof ViewGroup) {
            ((ViewGroup) refreshable).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return refreshable;
    }

    public final FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        // Setting the same mode does nothing; a new mode re-adds the layouts and resets
        // currentMode.
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final void setCurrentMode(Mode mode) {
        currentMode = mode;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final boolean isPullToRefreshEnabled() {
        // Both the flag and the mode must allow touch pulls.
        return pullToRefreshEnabled && mode.permitsPullToRefresh();
    }

    public void setPullToRefreshEnabled(boolean enable) {
        pullToRefreshEnabled = enable;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        scrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    public final void setShowViewWhileRefreshing(boolean showView) {
        showViewWhileRefreshing = showView;
    }

    public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
        overScrollEnabled = enabled;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        // The two listener kinds are exclusive: setting one clears the other.
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        // A call while a refresh is running is ignored, so the listener is not called twice.
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    public final void onRefreshComplete() {
        onRefreshComplete(true);
    }

    /** Ends a refresh; {@code success} tells the reset whether new data came. */
    public final void onRefreshComplete(boolean success) {
        // Sets the state field directly instead of going through setState, which would always pass
        // true to onReset; outside a refresh the call is ignored.
        if (isRefreshing()) {
            state = State.RESET;
            onReset(success);
        }
    }

    /**
     * params[0] is the doScroll flag for the refreshing states; with no argument it defaults to
     * true, so setState(REFRESHING) scrolls the layout into view.
     */
    public final void setState(State newState, final boolean... params) {
        state = newState;
        switch (state) {
            case RESET:
                onReset(true);
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(params.length == 0 || params[0]);
                break;
            default:
                break;
        }
    }

    /** The pull has not yet passed the loading layout's size. */
    public void onPullToRefresh() {
        (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).pullToRefresh();
    }

    /** The pull has passed the loading layout's size: releasing refreshes. */
    public void onReleaseToRefresh() {
        (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).releaseToRefresh();
    }

    /** Back to rest: layouts reset and the container scrolls back to 0. */
    public void onReset(boolean success) {
        // Clears dragging so the next gesture must cross the slop again.
        beingDragged = false;
        headerLayout.reset();
        footerLayout.reset();
        if (smoothScrollOnReset) {
            smoothScrollTo(0);
        } else {
            scrollToPull(0);
        }
    }

    /** Shows the refreshing layout and calls the listener. */
    public void onRefreshing(boolean doScroll) {
        // In BOTH mode both layouts show their refreshing look, though only one is scrolled into
        // view.
        if (mode.showHeaderLoadingLayout()) {
            headerLayout.refreshing();
        }
        if (mode.showFooterLoadingLayout()) {
            footerLayout.refreshing();
        }
        if (doScroll && showViewWhileRefreshing) {
            // Example: with a header content size of 150, a pull from the start scrolls to -150 so
            // the header sits fully in view; PULL_FROM_END and MANUAL_REFRESH_ONLY use the
            // footer's positive size.
            int target = currentMode == Mode.PULL_FROM_END || currentMode == Mode.MANUAL_REFRESH_ONLY
                    ? footerLayout.getContentSize() : -headerLayout.getContentSize();
            smoothScrollTo(target);
        } else if (doScroll) {
            smoothScrollTo(0);
        }
        // The listener runs synchronously, after the scroll animation has started.
        callRefreshListener();
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            // With OnRefreshListener2 the edge picks the callback; every current mode other than
            // PULL_FROM_END, including MANUAL_REFRESH_ONLY, counts as a pull down.
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private boolean isReadyForPull() {
        // BOTH is ready at either edge; DISABLED and MANUAL_REFRESH_ONLY are never ready.
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    private boolean vertical() {
        return getPullToRefreshScrollDirection() == Orientation.VERTICAL;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        // The end of a gesture clears dragging and leaves the event to the children.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        // Once a pull has begun, every later event is taken so onTouchEvent receives the rest of
        // the gesture.
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        float along = vertical() ? event.getY() : event.getX();
        float across = vertical() ? event.getX() : event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            // Start positions are recorded only when an edge is reachable; otherwise lastMotion
            // keeps older values, and the move check below also requires readiness.
            if (isReadyForPull()) {
                lastMotion = initialMotion = along;
                lastMotionCross = initialMotionCross = across;
                beingDragged = false;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // During a refresh with scrolling disabled every move is taken, so the refreshable
            // view cannot scroll.
            if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                return true;
            }
            if (isReadyForPull()) {
                float diff = along - lastMotion;
                float absDiff = Math.abs(diff);
                // Example: with a touch slop of 8, moving from y 100 to 112 while x shifts 3 gives
                // diff 12, above both 8 and 3, so it becomes a pull; a mostly sideways move is
                // left to the child.
                if (absDiff > touchSlop && absDiff > Math.abs(across - lastMotionCross)) {
                    // A positive diff moves toward the end of the axis and exposes the header; the
                    // edge test is repeated because in BOTH mode readiness only meant that one of
                    // the edges was reachable.
                    if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                        lastMotion = along;
                        lastMotionCross = across;
                        beingDragged = true;
                        if (mode == Mode.BOTH) {
                            currentMode = Mode.PULL_FROM_START;
                        }
                    } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                        lastMotion = along;
                        lastMotionCross = across;
                        beingDragged = true;
                        if (mode == Mode.BOTH) {
                            currentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
            }
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        // Refreshing with scrolling disabled swallows the gesture so nothing moves.
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        // A down that starts on a screen edge is left alone.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        float along = vertical() ? event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for a ready down keeps the later events of the gesture coming
                // here.
                if (isReadyForPull()) {
                    lastMotion = initialMotion = along;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastMotion = along;
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // A release past the layout size refreshes only when a listener is set;
                    // without one the pull just resets.
                    if (state == State.RELEASE_TO_REFRESH && (onRefreshListener != null || onRefreshListener2 != null)) {
                        setState(State.REFRESHING, true);
                        return true;
                    }
                    // Releasing during a refresh, when scrolling is allowed, returns to rest
                    // without ending the refresh.
                    if (isRefreshing()) {
                        smoothScrollTo(0);
                        return true;
                    }
                    setState(State.RESET);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Moves the container by the pull and switches between pull and release states. */
    private void pullEvent() {
        int value;
        int size;
        if (currentMode == Mode.PULL_FROM_END) {
            // Only movement toward the pulled edge counts: a footer pull keeps positive values, a
            // header pull negative ones, and the other direction is clamped to 0.
            value = Math.round(Math.max(initialMotion - lastMotion, 0) / FRICTION);
            size = footerLayout.getContentSize();
            scrollToPull(value);
        } else {
            value = Math.round(Math.min(initialMotion - lastMotion, 0) / FRICTION);
            size = headerLayout.getContentSize();
            scrollToPull(value);
        }
        int distance = Math.abs(value);
        // Example: header size 150, initialMotion 100; a finger at 340 gives -120, distance 120 is
        // within 150, so PULL_TO_REFRESH; at 420 it gives -160, past 150, so RELEASE_TO_REFRESH.
        // Moving back within 150 returns to PULL_TO_REFRESH. A jump straight past the size from
        // RESET still sets PULL_TO_REFRESH first, and RELEASE_TO_REFRESH on the next move.
        if (value != 0 && !isRefreshing()) {
            // A size of 0 gives scale 0 rather than an infinite scale.
            float scale = size == 0 ? 0f : distance / (float) size;
            (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).onPull(scale);
            if (state != State.PULL_TO_REFRESH && size >= distance) {
                setState(State.PULL_TO_REFRESH);
            } else if (state == State.PULL_TO_REFRESH && size < distance) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    /** Scrolls the container along the pull axis; negative shows the header, positive the footer. */
    public final void scrollToPull(int value) {
        // The scroll is clamped to the view size over FRICTION: a height of 800 allows at most 400
        // either way; the max with 1 keeps the bound positive while the view has no size.
        int max = Math.round(Math.max(vertical() ? getHeight() : getWidth(), 1) / FRICTION);
        value = Math.max(-max, Math.min(max, value));
        // While refreshing, the active layout stays visible even at scroll 0, so its refreshing
        // look is not hidden when the container scrolls back.
        headerLayout.setVisibility(value < 0 || (isRefreshing() && currentMode != Mode.PULL_FROM_END) ? VISIBLE : INVISIBLE);
        footerLayout.setVisibility(value > 0 || (isRefreshing() && currentMode == Mode.PULL_FROM_END) ? VISIBLE : INVISIBLE);
        if (vertical()) {
            scrollTo(0, value);
        } else {
            scrollTo(value, 0);
        }
    }

    public final void smoothScrollTo(int target) {
        if (scrollAnimator != null) {
            // Cancelling first keeps two animations from fighting over the scroll position.
            scrollAnimator.cancel();
        }
        int from = vertical() ? getScrollY() : getScrollX();
        // Already at the target, nothing animates, though any previous animation has still been
        // cancelled.
        if (from == target) {
            return;
        }
        scrollAnimator = android.animation.ValueAnimator.ofInt(from, target);
        scrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        // Each frame goes through scrollToPull, so clamping and layout visibility apply during the
        // animation.
        scrollAnimator.addUpdateListener(a -> scrollToPull((Integer) a.getAnimatedValue()));
        scrollAnimator.start();
    }

    /** Puts the header and footer for the mode, hidden behind negative padding. */
    public void updateUIForMode() {
        // Removing first lets a mode change re-add each layout in its place: the header at index
        // 0, the footer at the end.
        if (headerLayout.getParent() == this) {
            removeView(headerLayout);
        }
        if (mode.showHeaderLoadingLayout()) {
            super.addView(headerLayout, 0, loadingLayoutParams());
        }
        if (footerLayout.getParent() == this) {
            removeView(footerLayout);
        }
        if (mode.showFooterLoadingLayout()) {
            super.addView(footerLayout, -1, loadingLayoutParams());
        }
        refreshLoadingViewsSize();
        // BOTH starts at the start edge; any other mode is its own current mode.
        currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
    }

    private LinearLayout.LayoutParams loadingLayoutParams() {
        return vertical() ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
        ViewGroup.LayoutParams lp = refreshableViewWrapper.getLayoutParams();
        // The wrapper is pinned to the container's exact size on the pull axis, so the large
        // loading layouts beside it do not take space from it.
        if (vertical() && lp.height != h) {
            lp.height = h;
            refreshableViewWrapper.requestLayout();
        } else if (!vertical() && lp.width != w) {
            lp.width = w;
            refreshableViewWrapper.requestLayout();
        }
    }

    /**
     * Sizes the loading layouts to the longest pull (a little more than the view's size divided by the friction)
     * and hides them outside the view through negative padding.
     */
    public final void refreshLoadingViewsSize() {
        int size = vertical() ? getHeight() : getWidth();
        // Example: a height of 800 gives 800 / 2 * 1.2 = 480, so each shown layout is 480 px tall
        // and padding of -480 pushes it out of the visible area; when the view has no size, max is
        // 0 and both paddings are set to 0.
        int max = Math.round(size / FRICTION * 1.2f);
        int start = 0;
        int end = 0;
        if (max > 0) {
            if (mode.showHeaderLoadingLayout()) {
                setLoadingLayoutSize(headerLayout, max);
                start = -max;
            }
            if (mode.showFooterLoadingLayout()) {
                setLoadingLayoutSize(footerLayout, max);
                end = -max;
            }
        }
        if (vertical()) {
            setPadding(getPaddingLeft(), start, getPaddingRight(), end);
        } else {
            setPadding(start, getPaddingTop(), end, getPaddingBottom());
        }
    }

    private void setLoadingLayoutSize(View layout, int max) {
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        // A layout not yet added to a parent has no layout params and is left alone.
        if (lp == null) {
            return;
        }
        if (vertical() && lp.height != max) {
            lp.height = max;
            layout.requestLayout();
        } else if (!vertical() && lp.width != max) {
            lp.width = max;
            layout.requestLayout();
        }
    }
}
