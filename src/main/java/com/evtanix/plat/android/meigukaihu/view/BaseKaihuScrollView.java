/*
 * A ScrollView that watches global layout changes to detect the soft keyboard and scroll a covered
 * EditText into view. Once inflation finishes, it registers a listener that compares the visible
 * window frame with the screen height minus any navigation bar. When the difference passes the
 * keyboard threshold and the focused EditText's bottom lies below the visible area, it stretches
 * the first child's bottom and scrolls down by the overlap. When the keyboard goes away, it
 * restores the saved bottom and scrolls back. The listener is detached on detach and re-registered
 * on attach.
 */
package com.evtanix.plat.android.meigukaihu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ScrollView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import unnamed.ScreenUtils;

/**
 * 美股开户用的ScrollView，解决输入框被键盘遮盖的问题。
 */
public class BaseKaihuScrollView extends ScrollView {
    /**
     * Always this instance once onFinishInflate has run; onAttachedToWindow uses a non-null value
     * as the sign that inflation has finished.
     */
    private ScrollView scrollView;
    /**
     * Only the two-argument constructor, the one used for XML inflation, stores the context.
     */
    private Context context;

    public BaseKaihuScrollView(Context context) {
        super(context);
    }

    public BaseKaihuScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseKaihuScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scrollView = this;
        // The listener is registered after inflation and again on reattach; the other constructors leave context
        // null, which onGlobalLayout dereferences.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (keyboardLayoutListener != null) {
            // The listener is removed from the view tree observer; onAttachedToWindow registers
            // it again.
            getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrollView != null) {
            // Removing before adding keeps exactly one registration, even if the view is attached
            // repeatedly.
            getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
            getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        }
    }

    // 跟随键盘滚动的事件
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // 记录偏移的差值，键盘隐藏时用于还原
        private int offsetY;
        // True only while content is shifted: it is set when a shift actually happens and cleared
        // on restore. A keyboard that does not cover the focused field therefore leaves it false,
        // and the check is repeated on every later layout.
        private boolean keyboardShown;

        @Override
        public void onGlobalLayout() {
            // After the call, r holds the part of the window left visible, which shrinks from the
            // bottom when the keyboard opens.
            final Rect r = new Rect();
            // r will be populated with the coordinates of your context(!) area
            scrollView.getWindowVisibleDisplayFrame(r);

            DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();

            // 屏幕实际高度（有些手机有虚拟按键栏）
            int screenHeight = displayMetrics.heightPixels;
            // The navigation bar height is subtracted so that it does not count as keyboard. For
            // example, a screen of 2000 px with a 100 px bar leaves 1900 px; with the visible
            // frame spanning 0 to 1100, the difference is 800 px.
            boolean navigationBarShow = ScreenUtils.hasNavigationBar();
            if (navigationBarShow) {
                int navigationBarHeight = ScreenUtils.getNavigationBarHeight(context);
                screenHeight = screenHeight - navigationBarHeight;
            }
            // 可见区域的高度
            int orientationHeight = r.bottom - r.top;
            // 键盘的高度
            int heightDifference = screenHeight - orientationHeight;
            // heightDifference is compared with this threshold to decide whether a keyboard is
            // open; with an 800 px difference, any threshold below 800 counts as shown.
            int indexHeight = ScreenUtils.getKeyboardThreshold(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
            // Restore path: once the difference falls back to the threshold or below, the recorded
            // shift is undone.
            if (keyboardShown) {
                if (heightDifference <= indexHeight) {
                    if (offsetY > 0) {
                        keyboardShown = false;
                        restoreContent(offsetY);
                    }
                }
            } else {
                // Show path: only an open keyboard covering a focused EditText causes a shift.
                if (heightDifference > indexHeight) {
                    // 获取当前页面获得焦点的控件
                    View currentFocusView = scrollView.findFocus();
                    // 没有获得焦点的控件则返回
                    if (currentFocusView == null) {
                        return;
                    }
                    // 获取焦点视图属性
                    int[] location = new int[2];
                    // 获取在视图的位置
                    currentFocusView.getLocationOnScreen(location);
                    // 获取Y坐标，（从状态栏到视图的顶部）
                    int sY = location[1];
                    // view.getHeight() 得到的是该view的高度，有这两个值之和便可以得到该EditText底部的Y坐标值
                    // 获取该EditText底部的Y坐标值
                    int viewBottomY = currentFocusView.getHeight() + sY;
                    // Focused views other than EditText are ignored, even if they are covered.
                    if (!(currentFocusView instanceof EditText)) {
                        return;
                    }

                    // 判断该EditText是否处于键盘的遮盖之下
                    // 若viewBottomY > r.bottom,则说明该EditText处在键盘的遮挡之下
                    int offset = viewBottomY - r.bottom;
                    // 当虚拟键盘弹出的时候才会进行对应view的滚动
                    if (offset > 0) {
                        // Example: a focused field at screen y 1000 with height 150 has its bottom
                        // at 1150; if the visible frame's bottom is 1100, the shift is 50 px.
                        offsetY = offset;
                        keyboardShown = true;
                        shiftContent(offset);
                    }
                }
            }
        }

        // 记录设置了新的Bottom之前的高度，保证再次还原的时候准确
        private int originBottom;

        /**
         * 偏移界面一个差值
         * @param offsetY 偏移的差值
         */
        private void shiftContent(int offsetY) {
            // keyboardShown is already true when this runs, so applyOffset extends the child's
            // bottom by the offset and returns the old bottom, kept in originBottom. For example,
            // a bottom of 1200 becomes 1250, giving room to scroll 50 px further.
            if (scrollView != null) {
                originBottom = applyOffset(offsetY, keyboardShown);

                int currentX = scrollView.getLeft();
                scrollView.scrollBy(currentX, offsetY);
            }
        }

        /**
         * 还原偏移的差值
         * @param offsetY 偏移的差值
         */
        private void restoreContent(int offsetY) {
            // keyboardShown is already false when this runs, so applyOffset treats originBottom as
            // an absolute value and puts the child's bottom back, for example from 1250 to 1200,
            // before scrolling back by the same offset.
            if (scrollView != null) {
                applyOffset(originBottom, keyboardShown);

                int currentX = scrollView.getLeft();
                scrollView.scrollBy(currentX, -offsetY);
            }
        }

        /**
         * 设置子View的Bottom，并返回设置前的Bottom
         * @param offesetY 偏移值，还原时为原来的Bottom
         * @param navi 键盘是否显示
         * @return 设置前的Bottom，键盘未显示时为0
         */
        private int applyOffset(int offesetY, boolean navi) {
            // Only the ScrollView's first child is resized; with no child, nothing is changed and
            // 0 is returned.
            View view = scrollView.getChildAt(0);

            int bottom = 0;
            if (view != null) {

                // Restore mode: the argument is the absolute bottom to set, and it is skipped when
                // not positive, which happens when no bottom was saved.
                if (!navi) {
                    if (offesetY > 0) {
                        if (Build.VERSION.SDK_INT < 14) {
                            view.layout(view.getLeft(), view.getTop(), view.getRight(), offesetY);
                        } else {
                            view.setBottom(offesetY);
                        }

                    }
                } else {

                    // Shift mode: the current bottom is saved as the return value before it is
                    // extended by the offset.
                    bottom = view.getBottom();

                    if (offesetY >= 0) {
                        if (Build.VERSION.SDK_INT < 14) {
                            view.layout(view.getLeft(), view.getTop(), view.getRight(), bottom + offesetY);
                        } else {
                            view.setBottom(bottom + offesetY);
                        }

                    }
                }
            }

            return bottom;
        }
    };
}
