/*
 * Hosts a flash-order view and an optional chicang list in one vertical layout, and moves the
 * layout with vertical swipes, a button and height-change callbacks. A downward drag while
 * collapsed closes the whole flash order through the manager singleton. Other swipes and the
 * button expand or collapse the list with a 250 ms translationY animation. All state lives in the
 * stateFlags bit set: FLAG_NOT_IN_ACTION is cleared while an animation runs and gates clicks,
 * touches and further animations, and FLAG_EVENT_HANDLED makes the rest of a gesture ignored once
 * it has acted. onFinishInflate must run before setChicangLayout, and setChicangLayout must run
 * before any expand, because both use the views they set up.
 */
package com.evtanix.android.weituo.flashorder.chicang;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.evtanix.android.weituo.flashorder.FlashOrderBaseView;
import com.evtanix.android.weituo.flashorder.FlashTradeGGTStockView;
import com.evtanix.android.weituo.flashorder.FlashTradeRZRQStockView;
import com.evtanix.android.weituo.flashorder.snatching.SnatchingOrderContentView;
import com.evtanix.android.weituo.flashorder.snatching.SnatchingOrderModeHSLayout;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import unnamed.FlashOrderManager;
import unnamed.FlashOrderAddListener;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.DisplayDensity;
import unnamed.ScreenUtils;
import unnamed.ActionParam;

public class FlashOrderLayout extends LinearLayout implements FlashOrderChicang.HeightChangeListener {
    /**
     * Bits of stateFlags; hasFlag is true only when every bit of its argument is set.
     */
    public static final int FLAG_EXPAND = 1;
    public static final int FLAG_EVENT_HANDLED = 1 << 1;
    public static final int FLAG_SUPPORT_CHICANG = 1 << 2;
    public static final int FLAG_HIDE_KEYBOARD = 1 << 3;
    public static final int FLAG_NOT_IN_ACTION = 1 << 4;
    public static final int FLAG_REQUEST_INIT = 1 << 5;


    private FlashOrderBaseView flashOrderView;
    private FlashOrderChicang chicangView;
    /**
     * Resource id of the chicang layout; getFlashOrderChicang refuses values of zero or below.
     */
    private int chicangLayoutId;
    /**
     * Y of the previous touch event, used to get per-event movement; hideKeyboardIfShown sets it
     * to -1 so the next move starts a fresh measurement.
     */
    private float lastTouchY;
    /**
     * One and a half times the platform touch slop, the minimum per-event movement counted as a
     * drag.
     */
    private int touchSlop;
    private int stateFlags;
    /**
     * Passed to the chicang view when it is created and used to decide whether statistics are
     * reported, so set it before setChicangLayout.
     */
    private int supportType;
    /**
     * While true, endAction leaves FLAG_NOT_IN_ACTION cleared, so clicks and animations stay
     * blocked.
     */
    private boolean chicangDisabled;


    public FlashOrderLayout(Context context) {
        super(context);
    }

    public FlashOrderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashOrderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The int cast truncates, so a scaled slop of 16 px gives 24 and 15 px gives 22.
        touchSlop = (int) (ViewConfiguration.get(getContext()).getScaledTouchSlop() * 1.5);
        this.flashOrderView = (FlashOrderBaseView) findViewById(R.id.flashorderview);
        bindChicangButton();
        updateSupportFlags();
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        // titleBarHeight is the title bar dimension plus the status bar. availableHeight is the
        // screen height minus both, the fallback maximum used by getMaxChicangHeight.
        titleBarHeight = getResources().getDimensionPixelSize(R.dimen.titlebar_height) + getStatusBarHeight();
        availableHeight = ScreenUtils.getScreenHeight(HexinApplication.getInstance()) - titleBarHeight;

    }

    private void updateSupportFlags() {
        if (flashOrderView != null) {
            // RZRQ views never get FLAG_SUPPORT_CHICANG, so onInterceptTouchEvent lets their
            // children take every touch. Bits already set are kept either way.
            stateFlags = flashOrderView instanceof FlashTradeRZRQStockView ? stateFlags : stateFlags | FLAG_SUPPORT_CHICANG;
            // Marks the layout idle, which clicks, touch handling and animations all require.
            stateFlags |= FLAG_NOT_IN_ACTION;
        }
    }

    public void setActionTrade(final ActionParam flashParam) {
        if (flashOrderView != null) {
            flashOrderView.setActionParam(flashParam);
        }
    }

    public void setFlashOrderAddListener(FlashOrderAddListener listener) {
        if (flashOrderView != null) {
            flashOrderView.setFlashOrderAddListener(listener);
        }
    }

    private void bindChicangButton() {
        if (flashOrderView != null && flashOrderView.getChicangViewBtnArea() != null) {
            flashOrderView.getChicangViewBtnArea().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored while an animation runs and after disableChiCang(true)
                    // has zeroed the flags.
                    if (!hasFlag(FLAG_NOT_IN_ACTION)) {
                        return;
                    }
                    // The requested state is the opposite of the current FLAG_EXPAND.
                    final boolean expand = !hasFlag(FLAG_EXPAND);

                    // When the keyboard is up, this click only hides it and tells the manager, and
                    // the list is not toggled. The report below still carries the requested
                    // direction.
                    if (isKeyboardShowing()) {
                        FlashOrderManager.getInstance().setKeyboardHideRequested(true);
                        hideKeyboardIfShown();
                    } else {
                        onChicangExpand(expand);
                    }
                    reportChicangAction(expand, FLAG_EXPAND);
                }
            });
        }

    }


    private void reportChicangAction(boolean expand, int from) {
        final String action = expand ? "chicang.open" : "chicang.close";
        reportTradeAction(action, from);
    }

    /**
     * Reads FLAG_EXPAND, so it must run after setExpandFlag. Shows the close drawable and
     * description when expanded and the expand ones otherwise.
     */
    private void updateChicangButton() {
        View view = flashOrderView.getChicangBtnView();
        final int bgRes = hasFlag(FLAG_EXPAND) ? ThemeUtils.getDrawableRes(getContext(), R.drawable.chicang_close_selector) :
                ThemeUtils.getDrawableRes(getContext(), R.drawable.chicang_expand_selector);
        final String contentDescription = hasFlag(FLAG_EXPAND) ? getResources().getString(R.string.close_chicang_list) :
                getResources().getString(R.string.open_chicang_list);

        if (view != null) {
            view.setBackgroundResource(bgRes);
            view.setContentDescription(contentDescription);
        }

        // GGT views also get the new expand state.
        if (flashOrderView instanceof FlashTradeGGTStockView) {
            ((FlashTradeGGTStockView) flashOrderView).handleChicangExpandEvent(hasFlag(FLAG_EXPAND));
        }
    }

    /**
     * Reads the platform status_bar_height dimension. If the identifier is missing, it falls back
     * to 10 dp, so a density of 3 gives 30 px.
     */
    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            Logger2.d(FlashOrderLayout.class.getSimpleName(), "onFinishInflate: statusHeight=" + statusBarHeight);
        } else {
            statusBarHeight = (int) (10 * DisplayDensity.density);
            Logger2.d(FlashOrderLayout.class.getSimpleName(), "onFinishInflate: use default statusHeight=" + statusBarHeight);
        }
        return statusBarHeight;
    }

    private int titleBarHeight;
    private int availableHeight;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without FLAG_SUPPORT_CHICANG nothing is intercepted and the velocity tracker is never
        // created here.
        if (!hasFlag(FLAG_SUPPORT_CHICANG)) {
            return false;
        }

        // The tracker is shared with onTouchEvent and obtained lazily by whichever handler sees an
        // event first.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(ev);

        Logger2.d(FlashOrderLayout.class.getSimpleName(), "onInterceptTouchEvent: ev=" + ev.getAction());
        final boolean flag;
        // DOWN never steals the gesture, but it records the start Y so the first MOVE has a
        // reference point.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            flag = false;
            lastTouchY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            flag = shouldInterceptMove(ev);
        } else {
            flag = false;
            // Only UP and CANCEL release the tracker; other actions such as a second pointer
            // neither intercept nor recycle it.
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            }
        }
        return flag;
    }

    /**
     * A positive diff means the finger moved down. Inside the list, the gesture is taken only when
     * the list is expanded, scrolled to its very top and moving down, so the list keeps its own
     * scrolling. Outside the list, any downward drag or fling is taken, and so is an upward one
     * while collapsed.
     */
    private boolean shouldInterceptMove(@NonNull MotionEvent ev) {
        final float curY = ev.getY();
        final float diff = curY - lastTouchY;
        lastTouchY = curY;
        // The argument 1000 gives pixels per second, the unit of the 1000 px/s thresholds.
        velocityTracker.computeCurrentVelocity(1000);

        float yVelocity = velocityTracker.getYVelocity();
        boolean isInChicang = isPointInChicang((int) ev.getX(), (int) ev.getY());
        final boolean isExpand = hasFlag(FLAG_EXPAND);
        if (isInChicang) {
            // chicangView is non-null here because isPointInChicang returns true only when it
            // exists.
            ListView listView = chicangView.getChicangList();
            if (isExpand && isListAtTop(listView) && isDragOrFling(diff, yVelocity)) {
                return true;
            }
        } else {
            if (isDragOrFling(diff, yVelocity)) {
                return true;
            }

            if (!isExpand && (diff < -touchSlop || yVelocity < -1000)) {
                return true;
            }
        }

        return false;
    }

    private boolean isDragOrFling(@NonNull float diff, @NonNull float yVelocity) {
        // Either test alone is enough: a 30 px step with a 24 px slop counts even at low speed,
        // and so does a 1500 px/s fling with a tiny step.
        return diff > touchSlop || yVelocity > 1000;
    }

    private boolean isListAtTop(ListView listView) {
        // An empty list, or a first row scrolled even one pixel above the top, is not at the top.
        return listView != null && listView.getCount() > 0 && listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0) != null && listView.getChildAt(0).getTop() == 0;
    }

    private boolean isPointInChicang(int x, int y) {
        boolean isIn = false;
        if (chicangView != null) {
            Rect frame = new Rect();
            // getHitRect is in this layout's coordinates, which match the event's because
            // chicangView is added as a direct child.
            chicangView.getHitRect(frame);
            isIn = frame.contains(x, y);
        }
        return isIn;
    }


    private VelocityTracker velocityTracker;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Logger2.d(FlashOrderLayout.class.getSimpleName(), "onTouchEvent: ev=" + ev.getAction());
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            handleTouchMove(ev);
        } else {
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }

            // Gesture end clears both blocking flags so the next gesture can act again.
            stateFlags &= ~FLAG_EVENT_HANDLED;
            stateFlags &= ~FLAG_HIDE_KEYBOARD;
        }
        return true;
    }

    /**
     * Unlike interception, this needs both a step of at least touchSlop and a speed of at least
     * 1000 px/s, so a 30 px step at 800 px/s does nothing. The return value only says whether the
     * move was consumed.
     */
    private boolean handleTouchMove(@NonNull MotionEvent ev) {
        if (isTouchBlocked()) {
            return true;
        }

        velocityTracker.computeCurrentVelocity(1000);
        float yVelocity = velocityTracker.getYVelocity();
        final float curY = ev.getY();
        // -1 means the last position was reset after hiding the keyboard
        if (lastTouchY == -1) {
            lastTouchY = curY;
        }
        final float diff = curY - lastTouchY;
        lastTouchY = curY;
        // Math.abs lets both directions pass this gate. The branches below then pick the
        // direction.
        if (Math.abs(diff) < touchSlop || Math.abs(yVelocity) < 1000) {
            return true;
        }

        boolean isExpand = hasFlag(FLAG_EXPAND);
        // An expanded snatching panel counts as expanded, so a downward swipe collapses it instead
        // of closing the flash order.
        isExpand |= isSnatchingExpanded();

        Logger2.d(FlashOrderLayout.class.getSimpleName(), "onTouchEvent: diff=" + diff + ", expand=" + isExpand);

        if (isDragOrFling(diff, yVelocity)) {
            // Downward while collapsed closes the whole flash order. Setting FLAG_EVENT_HANDLED
            // makes the rest of this gesture a no-op.
            if (!isExpand) {
                stateFlags |= FLAG_EVENT_HANDLED;
                reportTradeAction("close", FLAG_EVENT_HANDLED);
                FlashOrderManager.getInstance().closeFlashOrder();
            } else {
                stateFlags |= FLAG_EVENT_HANDLED;
                Logger2.d(FlashOrderLayout.class.getSimpleName(), "onTouchEvent: close chicang");
                // The snatching subclass toggles its settings panel in place of the chicang list.
                if (this instanceof SnatchingOrderModeHSLayout) {
                    toggleSnatchingSettings();
                } else {
                    onChicangExpand(false);
                    reportChicangAction(false, FLAG_EVENT_HANDLED);
                }
            }
        } else if (!isExpand && (diff < -touchSlop || yVelocity < -1000)) {
            stateFlags |= FLAG_EVENT_HANDLED;
            Logger2.d(FlashOrderLayout.class.getSimpleName(), "onTouchEvent: open chicang");
            if (this instanceof SnatchingOrderModeHSLayout) {
                toggleSnatchingSettings();
            } else {
                onChicangExpand(true);
                FlashOrderManager.getInstance().recordChicangOpen();
                reportChicangAction(true, FLAG_EVENT_HANDLED);
            }
        } else {
            // Reached when an upward move happens while expanded. Nothing happens and the event is
            // reported as not consumed.
            return false;
        }

        return true;
    }

    /**
     * Moves are ignored once this gesture has acted, while the keyboard is shown, during an
     * animation and while disabled.
     */
    private boolean isTouchBlocked() {
        return hasFlag(FLAG_EVENT_HANDLED) || hasFlag(FLAG_HIDE_KEYBOARD)
                || isKeyboardShowing() || !hasFlag(FLAG_NOT_IN_ACTION);
    }

    private void setExpandFlag(boolean expand) {
        if (expand) {
            stateFlags |= FLAG_EXPAND;
        } else {
            stateFlags &= ~FLAG_EXPAND;
        }
    }

    /**
     * Requires setChicangLayout to have run. Flag and button change at once even if animateChicang
     * skips because another animation is running. The list's cap is the usable height minus the
     * order view, so 1850 and 600 give 1250.
     */
    public void onChicangExpand(final boolean expand) {
        setExpandFlag(expand);
        updateChicangButton();
        if (expand) {
            if (chicangView.getVisibility() != View.VISIBLE) {
                chicangView.setVisibility(View.VISIBLE);
            }
            final int height = getMaxChicangHeight();
            chicangView.setMaxHeight(height - flashOrderView.getHeight());
        }
        animateChicang(expand);
    }

    private void toggleSnatchingSettings() {
        // Searches this layout's subtree, so this does nothing when no snatching content view is
        // present.
        SnatchingOrderContentView snatchingView = (SnatchingOrderContentView) findViewById(R.id.layout_flash_snatching_content);
        if (snatchingView != null) {
            snatchingView.controlSettingViewExpand();
        }
    }

    private boolean isSnatchingExpanded() {
        boolean isExpanded = false;
        SnatchingOrderContentView snatchingView = (SnatchingOrderContentView) findViewById(R.id.layout_flash_snatching_content);
        if (snatchingView != null) {
            isExpanded = snatchingView.isSnatchingExpand();
        }
        return isExpanded;
    }


    /**
     * Uses the height of the root's frame_layout minus titleBarHeight, for example 2000 - 150 =
     * 1850. Below KitKat it adds the status bar back, because titleBarHeight already contains it.
     * availableHeight is used when that view cannot be found.
     */
    private int getMaxChicangHeight() {
        int height = availableHeight;
        if (getRootView() != null) {
            final View view = getRootView().findViewById(R.id.frame_layout);
            if (view != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    height = view.getHeight() - titleBarHeight;
                } else {
                    height = view.getHeight() - titleBarHeight + getStatusBarHeight();
                }
            }
        }
        return height;
    }

    /**
     * Expanding slides the layout up from an offset equal to the list's calculated height to zero,
     * decelerating. Collapsing slides it down by the same amount, accelerating. Nothing starts
     * while another animation holds FLAG_NOT_IN_ACTION.
     */
    private void animateChicang(final boolean expand) {
        ObjectAnimator mAnim = null;
        if (chicangView != null && hasFlag(FLAG_NOT_IN_ACTION)) {
            int chicangViewHeight = chicangView.getCalculatedHeight();
            if (expand) {
                mAnim = ObjectAnimator.ofFloat(this, "translationY", chicangViewHeight, 0);
                mAnim.setInterpolator(new DecelerateInterpolator());
            } else {
                mAnim = ObjectAnimator.ofFloat(this, "translationY", 0, chicangViewHeight);
                mAnim.setInterpolator(new AccelerateInterpolator());
            }
            mAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Clearing the flag at start blocks clicks, moves and further animations until
                    // endAction.
                    stateFlags &= ~FLAG_NOT_IN_ACTION;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    FlashOrderManager.getInstance().setChicangExpanded(expand);
                    // The first completed expand sends the list request once. FLAG_REQUEST_INIT
                    // stops repeats until disableChiCang zeroes the flags.
                    if (expand && !hasFlag(FLAG_REQUEST_INIT)) {
                        stateFlags |= FLAG_REQUEST_INIT;
                        try {
                            chicangView.sendRequest();
                        } catch (NullPointerException ex) {
                            Logger2.printStackTrace(ex);
                        }
                    }
                    endAction();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    endAction();
                }
            });
            mAnim.setDuration(250);
            mAnim.start();
        }
    }

    /**
     * The event key is the order view's prefix plus the action, and flag is passed as the report's
     * first argument. Nothing is reported unless statistics are enabled for supportType and stock
     * info exists.
     */
    private void reportTradeAction(String action, int flag) {
        if (FlashOrderManager.getInstance().isStatisticsEnabled(supportType) && flashOrderView != null) {
            EQBasicStockInfo info = flashOrderView.getStockInfo();
            if (info != null) {
                StatisticsUtil.reportClick(flag, flashOrderView.getCbasPrefix() + action, info, false);
            }
        }
    }

    @Override
    public void notifyHeightDelta(int heightDelta) {
        Logger2.d("FlashOrderLayout", "notifyHeightDelta: delta=" + heightDelta);
        animateByDelta(heightDelta);
    }

    /**
     * Animates the y property instead of translationY. A negative delta starts from -delta, capped
     * at the order view's distance below the title bar; a delta of -300 with the view at 400 and a
     * 150 title bar starts at 250. A positive delta runs from 0 to the delta, capped at the list's
     * calculated height.
     */
    private void animateByDelta(int heightDelta) {
        ObjectAnimator mAnim = null;
        if (chicangView != null && hasFlag(FLAG_NOT_IN_ACTION)) {
            if (heightDelta < 0) {
                int[] location = new int[2];
                flashOrderView.getLocationOnScreen(location);
                int maxDelta = location[1] - titleBarHeight;
                mAnim = ObjectAnimator.ofFloat(this, "y", -heightDelta > maxDelta ? maxDelta : -heightDelta, 0);
            } else {
                int chicangViewHeight = chicangView.getCalculatedHeight();
                mAnim = ObjectAnimator.ofFloat(this, "y", 0, heightDelta > chicangViewHeight ? chicangViewHeight : heightDelta);

            }
            mAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    stateFlags &= ~FLAG_NOT_IN_ACTION;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setAnimationCacheEnabled(true);
                    endAction();
                    // The list data is refreshed 100 ms after the move finishes.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chicangView.updateDataAndNotifyChanged();
                        }
                    }, 100);

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    endAction();
                }
            });
            mAnim.setDuration(250);
            mAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            mAnim.start();
        }
    }


    /**
     * Drops the chicang view's pending request, if the view exists.
     */
    public void clearRes() {
        if (chicangView != null) {
            chicangView.removeRequest();
        }
    }

    public void clearChicangData() {
        if (chicangView != null) {
            chicangView.clearData();
        }
    }


    /**
     * Appends the chicang view as the last child, hidden with GONE until the first expand makes it
     * visible. It reads the order view's type, so onFinishInflate must have found that view first.
     */
    public void setChicangLayout(int layoutId) {
        this.chicangLayoutId = layoutId;
        getFlashOrderChicang();
        addView(chicangView);
        chicangView.setVisibility(View.GONE);
    }

    private FlashOrderChicang getFlashOrderChicang() {
        if (chicangLayoutId <= 0) {
            throw new IllegalArgumentException("Please set the chicangView layout First");
        }

        if (chicangView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated without a parent, so addView gives it this layout's default layout params.
            chicangView = (FlashOrderChicang) inflater.inflate(chicangLayoutId, null);
            chicangView.setSupportType(supportType);
            chicangView.setOrderType(flashOrderView.getFlashOrderType());
            chicangView.setHeightChangeListener(this);
        }
        return chicangView;
    }

    private boolean isKeyboardShowing() {
        return flashOrderView != null && flashOrderView.isKeyboardShow();
    }

    /**
     * Resetting lastTouchY to -1 makes handleTouchMove start a fresh diff on the next move instead
     * of counting the jump across the keyboard change.
     */
    private boolean hideKeyboardIfShown() {
        boolean hideKeyboard = false;
        if (flashOrderView.isKeyboardShow()) {
            flashOrderView.hideKeyboard();
            hideKeyboard = true;
            lastTouchY = -1;
        }
        return hideKeyboard;
    }

    public boolean isChicangExpand() {
        return hasFlag(FLAG_EXPAND);
    }

    private boolean hasFlag(final int flag) {
        return (stateFlags & flag) == flag;
    }

    public void setSupportType(int supportType) {
        this.supportType = supportType;
    }

    public FlashOrderBaseView getFlashOrderView() {
        return flashOrderView;
    }

    /** An animation has ended; the flag comes back only while the list is not disabled. */
    private void endAction() {
        if (!chicangDisabled) {
            stateFlags |= FLAG_NOT_IN_ACTION;
        }
    }

    /**
     * A list that is still expanded is collapsed first. FLAG_EVENT_HANDLED is set so the current
     * gesture cannot act again.
     */
    public void disableChiCang(boolean isDisable) {
        chicangDisabled = isDisable;
        if (isDisable) {
            if (isChicangExpand()) {
                stateFlags |= FLAG_EVENT_HANDLED;
                onChicangExpand(false);
            }
            // Zeroing every flag also clears FLAG_SUPPORT_CHICANG and FLAG_NOT_IN_ACTION, so
            // touches are no longer intercepted and button clicks are ignored until
            // disableChiCang(false) restores them. It also clears FLAG_REQUEST_INIT, so the next
            // expand sends the first request again. The collapse animation started just above leaves
            // FLAG_NOT_IN_ACTION cleared while the list stays disabled.
            stateFlags = 0;
        } else {
            // Re-enabling restores the support and idle flags. FLAG_EXPAND stays clear, matching
            // the collapse done on disable.
            updateSupportFlags();
        }
    }

    /**
     * The view stays VISIBLE after its first expand, because collapsing does not hide it again.
     * This request can therefore only be sent once the list has been opened.
     */
    public void requestChicang() {
        if (chicangView != null && chicangView.getVisibility() == View.VISIBLE) {
            chicangView.sendRequest();
        }
    }

    /**
     * True once setChicangLayout has inflated the chicang view.
     */
    public boolean isChicangAdded() {
        return chicangView != null;
    }
}
