/*
 * Coordinates the danmaku input bar's soft keyboard with a style panel that takes the keyboard's
 * place, so the two can be swapped without the content above them jumping. A Builder collects the
 * window and four views, and build() wires touch and click listeners onto the edit and switch
 * views. A global layout listener, registered through addOnGlobalLayoutListener, measures the
 * keyboard height, which showStyleView later copies onto the panel. Each swap between keyboard and
 * panel follows the same order: lockContentHeight pins the content view, the panel or keyboard is
 * toggled, and unlockContentHeightDelayed restores the weighted layout 200 ms later.
 */
package com.evtanix.android.component.fenshitab.danmaku.interaction;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evtanix.plat.monitrade.R;

import unnamed.StatisticsUtil;

public class DanmakuKeyboardHelper {
    /**
     * Minimum gap in milliseconds between switch clicks that are acted on; faster clicks are
     * dropped.
     */
    private static final int CLICK_INTERVAL = 500;
    /**
     * Raw pixel threshold the layout listener uses to tell a keyboard from smaller changes in
     * visible height; unlike mDefaultKBHeight it is not scaled by density.
     */
    private static final int DEFAULT_HEIGHT = 200;
    /**
     * Delay in milliseconds before UnlockContentHeightRunnable runs after a swap.
     */
    private static final int DELAY_TO_UNLOCK_CONTENT = 200;
    /**
     * Bottom of the visible window frame while no keyboard is shown; the layout listener measures
     * the keyboard as the distance from here up to the current visible bottom.
     */
    private int mKbHideBottom;
    private boolean mIsLocked = false;
    private InputMethodManager mInputManager;
    private long mLastClickTime;
    private Builder mBuilder;
    private Runnable mUnlockContentHeightRunnable;
    private OnGlobalLayoutListener mOnGlobalLayoutListener;
    private View mWindowContent;
    private final int mDefaultKBHeight;
    /**
     * Last measured keyboard height, used as the panel height; it stays at mDefaultKBHeight until
     * a keyboard taller than DEFAULT_HEIGHT pixels is seen.
     */
    private int mKeyboardHeight;
    /**
     * Decor view height captured once at construction, used as the reference by isSoftInputShow.
     */
    private int mWindowHeight;
    /**
     * Bottom of android.R.id.content at the previous layout pass; 0 means not yet observed.
     */
    private int mLastContentBottom;

    /**
     * Only reachable through Builder.build(), which has already checked the four views for null;
     * the content view must sit in a LinearLayout, since lock and unlock cast its params to
     * LinearLayout.LayoutParams.
     */
    private DanmakuKeyboardHelper(@NonNull Builder builder) {
        mBuilder = builder;
        mBuilder.mEditView.requestFocus();
        mBuilder.mEditView.setOnTouchListener(new OnEditViewTouchListener());
        mBuilder.mSwitchView.setOnClickListener(new OnSwitchViewClickListener());
        mUnlockContentHeightRunnable = new UnlockContentHeightRunnable();
        mOnGlobalLayoutListener = new OnGlobalLayoutListener();
        // Default panel height and the threshold for isSoftInputShow, read from a dimension
        // resource so it scales with screen density.
        mDefaultKBHeight = mBuilder.mContentView.getResources().getDimensionPixelOffset(R.dimen.dp_200);
        mKeyboardHeight = mDefaultKBHeight;
        mInputManager = (InputMethodManager) mBuilder.mContentView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mWindowHeight = mBuilder.mWindow.getDecorView().getHeight();
    }

    private void unlockContentHeightDelayed() {
        if (mIsLocked) {
            // 只有bottom bar在被锁定状态时才需要解锁
            mBuilder.mEditView.postDelayed(mUnlockContentHeightRunnable, DELAY_TO_UNLOCK_CONTENT);
        }
    }

    /**
     * Acts only when the panel is visible: hides it, notifies the listener, then brings the
     * keyboard back in its place.
     */
    private void hideStyleView() {
        if (isStyleViewShow()) {
            mBuilder.mStyleView.setVisibility(View.GONE);
            if (mBuilder.mStyleViewListener != null) {
                mBuilder.mStyleViewListener.onHide();
            }
            showSoftInput();
        }
    }

    private boolean isStyleViewShow() {
        return mBuilder.mStyleView.getVisibility() == View.VISIBLE;
    }

    private void showSoftInput() {
        mBuilder.mEditView.requestFocus();
        mInputManager.showSoftInput(mBuilder.mEditView, 0);
    }

    private void showStyleView() {
        hideSoftInput();
        // The height is changed in place on the existing params; the visibility change below
        // triggers the layout that applies it.
        mBuilder.mStyleView.getLayoutParams().height = mKeyboardHeight;
        mBuilder.mStyleView.setVisibility(View.VISIBLE);
        if (mBuilder.mStyleViewListener != null) {
            mBuilder.mStyleViewListener.onShow();
        }
    }

    /**
     * The flag makes repeated calls no-ops until UnlockContentHeightRunnable clears it, so the
     * first pinned height is kept for the whole swap.
     */
    private void lockContentHeight() {
        if (!mIsLocked) {
            mIsLocked = true;
            // 固定contentView为当前高度，并把weight置0
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBuilder.mContentView.getLayoutParams();
            layoutParams.height = mBuilder.mContentView.getHeight();
            layoutParams.weight = 0;
        }
    }

    private void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mBuilder.mEditView.getWindowToken(), 0);
    }

    /**
     * Resets the panel for the host, hiding it and calling onHide even if it was already hidden,
     * without reopening the keyboard.
     */
    public void onDismiss() {
        mBuilder.mStyleView.setVisibility(View.GONE);
        if (mBuilder.mStyleViewListener != null) {
            mBuilder.mStyleViewListener.onHide();
        }
        unlockContentHeightDelayed();
    }

    /**
     * Keyboard height tracking only runs after this is called; until then the panel opens at
     * mDefaultKBHeight.
     */
    public void addOnGlobalLayoutListener() {
        mBuilder.mContentView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    public interface onStyleViewShowListener {
        void onShow();

        void onHide();
    }

    private boolean isSoftInputShow() {
        // 根据窗口可见区域判断软键盘是否显示
        Rect r = new Rect();
        mBuilder.mWindow.getDecorView().getWindowVisibleDisplayFrame(r);
        // Example: window height 2000 and visible bottom 1150 give 850, which exceeds a default of
        // 525 (200dp at density 2.625), so the keyboard counts as shown.
        return mWindowHeight - r.bottom > mDefaultKBHeight;
    }

    public static class Builder {
        private View mContentView;
        private Window mWindow;
        private View mStyleView;
        private View mEditView;
        private View mSwitchView;
        private onStyleViewShowListener mStyleViewListener;

        public Builder(@NonNull Window window) {
            mWindow = window;
        }

        public Builder bindStyleView(@NonNull View view, onStyleViewShowListener
                listener) {
            mStyleView = view;
            mStyleViewListener = listener;
            return this;
        }

        public Builder bindEditView(@NonNull View view) {
            mEditView = view;
            return this;
        }

        public Builder bindContentView(@NonNull View view) {
            mContentView = view;
            return this;
        }

        public Builder bindSwitchView(@NonNull View view) {
            mSwitchView = view;
            return this;
        }

        public DanmakuKeyboardHelper build() {
            if (mStyleView == null || mEditView == null || mContentView == null || mSwitchView
                    == null) {
                // The window is not checked here; the constructor reads its decor view directly.
                throw new RuntimeException("every view must not be null");
            }
            return new DanmakuKeyboardHelper(this);
        }
    }

    class OnSwitchViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            long now = System.currentTimeMillis();
            // Example: a click 300 ms after the last handled one fails this check and is ignored
            // without updating mLastClickTime.
            if (now - mLastClickTime >= CLICK_INTERVAL) {
                mLastClickTime = now;
                if (isStyleViewShow()) {
                    lockContentHeight();
                    hideStyleView();
                    unlockContentHeightDelayed();
                } else {
                    StatisticsUtil.sendClickEvent("fenshi_danmu.style", false);
                    if (isSoftInputShow()) {
                        lockContentHeight();
                        showStyleView();
                        unlockContentHeightDelayed();
                    } else {
                        // With no keyboard on screen there is nothing to swap, so the panel opens
                        // without pinning the content height.
                        showStyleView();
                    }
                }
            }
        }
    }

    class UnlockContentHeightRunnable implements Runnable {
        @Override
        public void run() {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBuilder
                    .mContentView.getLayoutParams();
            // Height 0 with weight 1 lets the content take whatever space the keyboard or panel
            // leaves; setLayoutParams then requests the layout.
            layoutParams.height = 0;
            layoutParams.weight = 1;
            mIsLocked = false;
            mBuilder.mContentView.setLayoutParams(layoutParams);
        }
    }

    class OnEditViewTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (isStyleViewShow()) {
                    // 样式面板显示时，先锁定contentView高度，再隐藏面板
                    lockContentHeight();
                    hideStyleView();
                    unlockContentHeightDelayed();
                }
            }
            // Returning false leaves the touch to the edit view's own handling, so focus and
            // cursor placement still happen.
            return false;
        }
    }

    class OnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            View decor = mBuilder.mWindow.getDecorView();
            decor.getWindowVisibleDisplayFrame(r);

            // The content frame is looked up once and cached for later layout passes.
            if (mWindowContent == null) {
                mWindowContent = decor.findViewById(android.R.id.content);
            }
            int contentBottom = 0;
            if (mWindowContent != null) {
                contentBottom = mWindowContent.getBottom();
            }
            // When the content frame's bottom moves, the saved no-keyboard bottom shifts by the
            // same amount, except on the first observation; for example a move from 1800 to 1920
            // adds 120 to mKbHideBottom.
            if (mLastContentBottom != contentBottom) {
                if (mLastContentBottom != 0) {
                    mKbHideBottom += contentBottom - mLastContentBottom;
                }
                mLastContentBottom = contentBottom;
            }

            // Example: mKbHideBottom 1920 and visible bottom 1100 give 820, stored as the keyboard
            // height; on the first pass mKbHideBottom is 0, the result is negative, and the else
            // branch records the current bottom as the no-keyboard baseline.
            int currentKBHeight = mKbHideBottom - r.bottom;
            if (currentKBHeight > DEFAULT_HEIGHT) {
                if (mKeyboardHeight != currentKBHeight) {
                    mKeyboardHeight = currentKBHeight;
                }
            } else {
                mKbHideBottom = r.bottom;
            }
        }
    }
}
