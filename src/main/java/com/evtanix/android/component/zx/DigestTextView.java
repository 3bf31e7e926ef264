/*
 * Text view that switches between a collapsed height, limited to maxLinesCollapsed lines, and the
 * full height of its text, either at once or through a height animation. expand measures the
 * collapsed height and the full height, stores the first in collapsedHeight and grows to the
 * second. collapse shrinks back to that stored height and then restores the line limit. The
 * expanded and animating flags block overlapping calls. Registered listeners hear onExpand or
 * onCollapse only once a change has completed.
 */
package com.evtanix.android.component.zx;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Expandable;
import unnamed.ResourceIds.ColumnDragableTableStyleable;

/**
 * Simple ExpandableTextView implementation that is expandable with animation
 */
public class DigestTextView extends TextView implements Expandable {

    /**
     * On API 16 and up, init replaces this with getMaxLines(). A negative value makes expand and
     * collapse return at once, and 0 gives the view no height while collapsed (see onMeasure).
     */
    private int maxLinesCollapsed = 2;
    private boolean expanded = false;
    /**
     * Milliseconds, truncated to long when an animator starts.
     */
    private float animationDuration = 100;
    private String appendText = "详情";
    private int appendTextColor = 0;
    private boolean animating = false;
    /**
     * Written only by expand; it is the target height of the next collapse.
     */
    private int collapsedHeight = 0; //单位：px

    private Interpolator expandInterpolator = new DecelerateInterpolator();
    private Interpolator collapseInterpolator = new AccelerateInterpolator();

    private List<Expandable.OnStateChangeListener> stateChangeListeners = new ArrayList<>();


    public DigestTextView(Context context) {
        this(context, null);
    }

    public DigestTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DigestTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // Styleable indices: 0 is the duration, 1 the append text, 2 the append color (default
        // holo blue bright) and 3 the initial expanded state. Every constructor runs this, so
        // attrs may be null.
        TypedArray arr = context.obtainStyledAttributes(attrs, ColumnDragableTableStyleable.ExpandableTextView);
        expanded = arr.getBoolean(3, false);
        animationDuration = arr.getFloat(0, animationDuration);
        appendText = arr.getString(1);
        appendTextColor = arr.getColor(2,
                context.getResources().getColor(android.R.color.holo_blue_bright));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            maxLinesCollapsed = getMaxLines();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces a height of 0 only when the collapsed line limit is 0; in every other case
        // TextView measures normally.
        if (maxLinesCollapsed == 0 && !expanded && !animating) {
            //结果为：所有情况下 animating 或者 expanded 为 true 均是延展状态
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean isExpand() {
        return expanded;
    }

    /**
     * 设置追加在文本末尾的内容
     *
     * @param appendText
     */
    public void setAppendText(String appendText) {
        // Appends only to non-empty text, and each call appends again: "abc" becomes "abc详情详情"
        // after two calls with "详情". The result is a plain String, so any spans on the old text
        // are lost.
        if (!TextUtils.isEmpty(getText())) {
            this.appendText = appendText;
            setText(getText() + this.appendText);
        }
    }

    public void setAppendTextColor(int appendTextColor) {
        this.appendTextColor = appendTextColor;
    }

    /**
     * 设置动画时长
     *
     * @param duration
     */
    public void setAnimationDuration(float duration) {
        animationDuration = duration;
    }

    /**
     * @return true if a view is playing the animation
     */
    public boolean isAnimating() {
        return animating;
    }

    /**
     * You can set it to your like interpolator from
     * {@link android.view.animation.Interpolator}
     *
     * @param interpolator the interpolator used for expand animation.
     *                     The default interpolator is
     *                     {@link DecelerateInterpolator android.view.animation.DecelerateInterpolator}
     */
    public void setExpandInterpolator(Interpolator interpolator) {
        this.expandInterpolator = interpolator;
    }

    /**
     * You can set it to your like interpolator from
     * {@link android.view.animation.Interpolator}
     *
     * @param interpolator the interpolator used for collapse animation
     *                     The default interpolator is
     *                     {@link AccelerateInterpolator android.view.animation.AccelerateInterpolator}
     */
    public void setCollapseInterpolator(Interpolator interpolator) {
        this.collapseInterpolator = interpolator;
    }

    /**
     * Expand the view.
     */
    public void expand() {
        expand(false);
    }

    /**
     * Collapse the view.
     */
    public void collapse() {
        collapse(false);
    }

    /**
     * Expand the view.
     *
     * @param animation Set it true if you want to see the animation. Otherwise false
     */
    public void expand(boolean animation) {
        // Ignored while already expanded, while animating, or when maxLinesCollapsed is negative.
        // Both measures use the current width and an unbounded height. The first uses the
        // collapsed line limit and the second runs after max lines is raised to getLineCount();
        // they give the start and end heights.
        if (expanded || animating || maxLinesCollapsed < 0)
            return;

        //1、测量折叠状态高度collapsedHeight
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        collapsedHeight = getMeasuredHeight();

        //2、测量展开后的高度 expandedHeight
        setMaxLines(getLineCount());
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int expandedHeight = getMeasuredHeight();

        if (animation) {
            animating = true;
            // Each frame pins the height with setHeight. expanded becomes true and listeners fire
            // only at the end, so during the animation isExpand is false while isAnimating is
            // true.
            ValueAnimator mAnimator = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setHeight((Integer) animation.getAnimatedValue());
                }
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Undoes the fixed height that setHeight leaves and returns the layout height
                    // to WRAP_CONTENT, so later text changes can resize the view.
                    setMaxHeight(Integer.MAX_VALUE);//重置为无界
                    setMinimumHeight(0);
                    //避免 setHeight 将高度固定了
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setLayoutParams(layoutParams);
                    animating = false;
                    expanded = true;
                    //通知状态变化
                    notifyStateChange(expanded);
                }
            });
            mAnimator.setInterpolator(expandInterpolator);
            mAnimator.setDuration((long) animationDuration).start();
        } else {
            // Reaches the same end state as the animated path at once and notifies listeners
            // synchronously.
            setHeight(expandedHeight);
            setMaxHeight(Integer.MAX_VALUE);
            setMinimumHeight(0);
            //避免 setHeight 将高度固定了
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(layoutParams);
            animating = false;
            expanded = true;
            //通知状态变化
            notifyStateChange(expanded);
        }


    }

    /**
     * Collapse the view.
     *
     * @param animation Set it true if you want to see the animation. Otherwise false
     */
    public void collapse(boolean animation) {
        // Uses the same guards as expand, for the opposite state. collapsedHeight comes from the
        // last expand; when the view starts expanded through the attribute, it is still 0 at the
        // first collapse.
        if (!expanded || animating || maxLinesCollapsed < 0)
            return;

        int finalHeight = collapsedHeight;
        //当前高度
        int curHeight = getMeasuredHeight();

        if (animation) {
            animating = true;
            ValueAnimator mAnimator = ValueAnimator.ofInt(curHeight, finalHeight);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setHeight((Integer) animation.getAnimatedValue());
                }
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Max lines are restored only after the animation, so the full text stays laid
                    // out while the height shrinks.
                    setMaxLines(maxLinesCollapsed);
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setLayoutParams(layoutParams);
                    animating = false;
                    expanded = false;
                    //通知状态变化
                    notifyStateChange(expanded);
                }
            });
            mAnimator.setInterpolator(collapseInterpolator);
            mAnimator.setDuration((long) (animationDuration)).start();
        } else {
            // Sets the stored height, restores the line limit and WRAP_CONTENT, and notifies
            // listeners at once.
            setHeight(finalHeight);
            setMaxLines(maxLinesCollapsed);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(layoutParams);
            animating = false;
            expanded = false;
            //通知状态变化
            notifyStateChange(expanded);
        }


    }

    /**
     * Calls onExpand or onCollapse on each listener in registration order. The method is public,
     * so callers can fire it without any state change.
     */
    public void notifyStateChange(boolean isExpand) {
        for (Expandable.OnStateChangeListener listener : stateChangeListeners) {
            if (isExpand) {
                listener.onExpand();
            } else {
                listener.onCollapse();
            }
        }
    }

    public void addStateChangeListener(Expandable.OnStateChangeListener listener) {
        // A listener equal to one already registered is not added a second time.
        if (!stateChangeListeners.contains(listener)) {
            stateChangeListeners.add(listener);
        }
    }
}
