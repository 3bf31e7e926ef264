/*
 * A LinearLayout that fills itself from a ChainAdapter and runs animations down a singly linked
 * list of ChainItem objects, where each item can start the next. setAdapter rebuilds everything at
 * once: it clears the old views' animations, destroys the old chain's springs, removes all
 * children, asks the adapter for a new chain, adds one view per position, then starts the spring
 * and value animations from the head. startQuitAnim later runs the third chain, the view Animation
 * one, from the same head. A subclass can swallow whole gestures through
 * terminateDispatchTouchEvent.
 */
package com.evtanix.android.component.function.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;

/**
 * 用于存放有动画效果的子组件的容器
 *
 */
public abstract class ChainAnimatedLayout<T extends View> extends LinearLayout {

    private ChainAdapter adapter;

    /**
     * Head of the current chain, or null when the adapter built none; cancelSprings walks the
     * chain from here.
     */
    private ChainItem firstItem;

    public ChainAnimatedLayout(Context context) {
        super(context);
    }

    public ChainAnimatedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChainAnimatedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the subclass answers true for a down event, this returns false before super runs,
        // so neither this layout nor its children get that gesture.
        return !(event.getAction() == MotionEvent.ACTION_DOWN && terminateDispatchTouchEvent(event)) && super.dispatchTouchEvent(event);
    }

    public abstract boolean terminateDispatchTouchEvent(MotionEvent event);

    public void setAdapter(ChainAdapter adapter) {
        this.adapter = adapter;
        // The rebuild happens at once; passing null stores null but leaves the current children
        // and chain in place.
        refreshChildren();
    }

    public ChainAdapter getAdapter() {
        return adapter;
    }

    private void refreshChildren() {
        if (adapter != null) {
            clearChildAnimations();
            // This must run before firstItem is replaced at the chain step below, because it walks
            // the old chain to destroy its springs.
            cancelSprings();

            removeAllViews();

            // The chain is built before any child is added, and it is started only after every
            // child is in place.
            firstItem = adapter.createChain();

            final int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                final View view = adapter.getView(i);
                // The width passed in comes from getLayoutWidth, which a subclass may override to
                // use something other than this view's own width.
                final LayoutParams params = adapter.getLayoutParams2(i, getLayoutWidth());
                addView(view, params);
            }
            // start drives the spring and value chains from the head; the view animation chain
            // waits for startQuitAnim.
            if (firstItem != null) {
                firstItem.start();
            }
        }
    }

    private void clearChildAnimations() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
    }

    private void cancelSprings() {
        ChainItem cur = firstItem;
        while (cur != null) {
            if (null != cur.spring) {
                cur.spring.destroy();
            }
            cur = cur.next;
        }
    }

    /**
     * Does nothing when no chain exists; otherwise each item's view animation is started as its
     * endState rules decide.
     */
    public void startQuitAnim() {
        if (firstItem != null) {
            firstItem.startViewAnimation();
        }
    }

    protected int getLayoutWidth() {
        return getWidth();
    }

    /**
     * One link of the chain, holding up to three independent animations for one view; each of the
     * three start methods decides whether and when the same kind of animation begins on next.
     */
    public class ChainItem {

        T view;
        ValueAnimator valueAnimator;
        Animation animation;
        Spring spring;

        int startState = 0; // 3: the next item starts at once, otherwise it is started from this item's listeners
        /**
         * This delay is read when the previous item schedules this one, not when this item
         * schedules its own next.
         */
        long startDelay = 0;

        /**
         * endState and endDelay play the same roles for the view Animation chain that startState
         * and startDelay play for the spring and value chains.
         */
        private int endState = 0;
        private long endDelay = 0;

        /**
         * Target value handed to the spring; subclasses map the spring's progress toward it onto
         * view properties.
         */
        private float restValue = 1;

        /**
         * Null on the last item, which ends every chain.
         */
        ChainItem next;

        public ChainItem() {
        }

        public void setStartState(int startState) {
            this.startState = startState;
        }

        public void setStartDelay(long startDelay) {
            this.startDelay = startDelay;
        }

        public void setEndState(int endState) {
            this.endState = endState;
        }

        public void setEndDelay(long endDelay) {
            this.endDelay = endDelay;
        }

        public void setSpring(Spring spring) {
            this.spring = spring;
        }

        /**
         * With no animation set, nothing runs and the chain stops here. With endState 3, this item
         * and then, recursively, every following item start in the same call, whatever their own
         * states.
         */
        public void startViewAnimation() {
            if (animation != null) {
                if (endState == 3) {
                    view.startAnimation(animation);
                    if (next != null) {
                        next.startViewAnimation();
                    }
                } else {
                    // Otherwise a listener advances the chain. If next has endState 1, it is
                    // scheduled when this animation starts; if this item has endState 0, next is
                    // scheduled when it ends; with any other combination the view chain stops
                    // after this item.
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            view.setVisibility(View.VISIBLE);
                            // The view is made visible as its animation starts.
                            if (ChainItem.this.next != null && ChainItem.this.next.endState == 1) {
                                ChainItem.this.postAction(2, ChainItem.this.next.endDelay);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Action 2 starts the next item's view animation and, through the
                            // switch fall-through, its spring animation too.
                            if (ChainItem.this.next != null && ChainItem.this.endState == 0) {
                                ChainItem.this.postAction(2, ChainItem.this.next.endDelay);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    view.startAnimation(animation);
                    return;
                }
            }
        }

        /**
         * Uses the same rules as startViewAnimation, but the states are read from startState and
         * the delay from next's startDelay.
         */
        public void startValueAnimation() {
            if (valueAnimator != null) {
                if (startState == 3) {
                    valueAnimator.start();
                    if (next != null) {
                        next.startValueAnimation();
                    }
                } else {
                    // Old listeners are removed first, so starting the same item again does not
                    // schedule next twice.
                    valueAnimator.removeAllListeners();
                    valueAnimator.addListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The next item's state decides this case: startState 1 on next makes
                            // it begin next.startDelay ms after this item starts.
                            if (ChainItem.this.next != null && ChainItem.this.next.startState == 1) {
                                ChainItem.this.postAction(1, ChainItem.this.next.startDelay);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // This item's own startState 0 makes next begin after this animation
                            // ends.
                            if (ChainItem.this.next != null && ChainItem.this.startState == 0) {
                                ChainItem.this.postAction(1, ChainItem.this.next.startDelay);
                            }
                        }
                    });
                    valueAnimator.start();
                }
            }

        }

        /**
         * Moves the spring toward restValue. The view becomes visible at once when startState is
         * 3, and otherwise when the spring activates.
         */
        public void startSpringAnimation() {

            if (spring != null) {
                if (startState == 3) {
                    spring.setEndValue(restValue);
                    // For startState 3 the rest of the spring chain is started in this same call,
                    // with no delays.
                    view.setVisibility(VISIBLE);

                    if (next != null) {
                        next.startSpringAnimation();
                    }
                } else {
                    // Next is triggered on activation when its startState is 1, or when this
                    // spring comes to rest when this item's startState is 0.
                    spring.addListener(new SpringListener() {
                        @Override
                        public void onSpringUpdate(Spring spring) {
                        }

                        @Override
                        public void onSpringAtRest(Spring spring) {
                            if (ChainItem.this.next != null && ChainItem.this.startState == 0) {
                                ChainItem.this.postAction(3, ChainItem.this.next.startDelay);
                            }
                        }

                        @Override
                        public void onSpringActivate(Spring spring) {
                            view.setVisibility(VISIBLE);
                            if (ChainItem.this.next != null && ChainItem.this.next.startState == 1) {
                                ChainItem.this.postAction(3, ChainItem.this.next.startDelay);
                            }
                        }

                        @Override
                        public void onSpringEndStateChange(Spring spring) {
                        }
                    });
                    // Setting the end value makes the spring move, which fires the
                    // onSpringActivate listener above.
                    spring.setEndValue(restValue);
                }
            }
        }

        /**
         * The spring chain starts before the value chain, and after that each chain advances
         * through its own listeners.
         */
        public void start() {
            startSpringAnimation();
            startValueAnimation();
        }

        /**
         * Uses the layout's postDelayed, so the action runs on the UI thread after the delay; next
         * is read again when it runs, not when it is posted.
         */
        final void postAction(final int action, long delay) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Action 1 starts only the value animation and action 3 only the spring
                    // animation. Action 2 starts the view animation and then also falls into
                    // action 3.
                    if (ChainItem.this.next != null) {
                        switch (action) {
                            case 1:
                                ChainItem.this.next.startValueAnimation();
                                break;
                            case 2:
                                ChainItem.this.next.startViewAnimation();
                                // falls through to the spring animation
                            case 3:
                                ChainItem.this.next.startSpringAnimation();
                                break;
                        }
                    }
                }
            }, delay);
        }
    }


    /**
     * The default adapter has no items and no chain, so installing it only clears the layout;
     * subclasses override all four methods.
     */
    public class ChainAdapter {
        public int getCount() {
            return 0;
        }

        public View getView(int position) {
            return null;
        }

        public LayoutParams getLayoutParams2(int position, int parentWidth) {
            return null;
        }

        public ChainItem createChain() {
            return null;
        }
    }

}
