/*
 * Builds a row of function entries, each an icon above a label, from a list of FuncEntity and
 * animates them in as a chain. setFunctions stores the list and installs a new FunctionAdapter,
 * which makes the base class rebuild the row. FunctionAdapter.createChain links one FunctionItem
 * per entry in list order, each with a fade-in animator, an exit animation and its own spring that
 * slides the entry's top margin. Item views are created once and cached, so the views the chain
 * animates are the same objects the base class adds as children. Entries come in staggered 20 ms
 * apart, and the exit animation runs on all of them at once.
 */
package com.evtanix.android.component.function.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.evtanix.android.component.function.model.FenshiKlineEntrance.FuncEntity;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.List;

import unnamed.FuncEntranceManager;

/**
 * 功能入口布局
 *
 */
public class FunctionChainAnimatedLayout extends ChainAnimatedLayout<LinearLayout> {

    /**
     * Durations in milliseconds for the animations built below.
     */
    public static final long DURATION_200 = 200L;
    public static final long DURATION_100 = 100L;
    public static final long DURATION_50 = 50L;
    public static final long DURATION_20 = 20L;

    private List<FuncEntity> functions;
    /**
     * The pixel sizes in these fields are read from dimension resources in every constructor and
     * used when item views are built.
     */
    private int iconSize;
    private int itemMargin;
    private int textSize;

    public FunctionChainAnimatedLayout(Context context) {
        super(context);
        // getDimensionPixelOffset truncates the scaled value to a whole number of pixels.
        iconSize = getResources().getDimensionPixelOffset(R.dimen.dp_48);
        itemMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        textSize = getResources().getDimensionPixelOffset(R.dimen.dp_13);
    }

    public FunctionChainAnimatedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconSize = getResources().getDimensionPixelOffset(R.dimen.dp_48);
        itemMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        textSize = getResources().getDimensionPixelOffset(R.dimen.dp_13);
    }

    public FunctionChainAnimatedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iconSize = getResources().getDimensionPixelOffset(R.dimen.dp_48);
        itemMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        textSize = getResources().getDimensionPixelOffset(R.dimen.dp_13);
    }

    @Override
    public boolean terminateDispatchTouchEvent(MotionEvent event) {
        // Never swallows a gesture, so touches always reach the entries.
        return false;
    }

    public List<FuncEntity> getFunctions() {
        return functions;
    }

    public void setFunctions(List<FuncEntity> functions) {
        this.functions = functions;
        // Each call builds a fresh adapter with empty caches, so every entry view is recreated and
        // the entry animation plays again.
        setAdapter(getCustomAdapter());
    }

    protected int getDimensionPixels(int resId) {
        return getResources().getDimensionPixelOffset(resId);
    }

    /**
     * 获得显示动画 透明度
     *
     * @param target
     */
    protected ValueAnimator createAlphaAnimator(Object target) {
        // Animates the target's alpha property from fully transparent to opaque over 200 ms; the
        // target needs a setAlpha(float) for the animator to drive.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f);
        alphaAnimator.setDuration(DURATION_200);
        return alphaAnimator;
    }

    /**
     * 获得显示动画 透明度+上下移动
     *
     * @param fromY
     * @param overshootY
     * @param toY
     */
    public Animation getCustomAnimation(float fromY, float overshootY, float toY) {
        // Builds an entry effect: a 100 ms fade-in, a 100 ms move from fromY to overshootY, and a
        // 50 ms move from overshootY to toY that begins at 100 ms. Distances are fractions of the
        // view's own height.
        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(DURATION_100);

        TranslateAnimation transAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                fromY,
                TranslateAnimation.RELATIVE_TO_SELF,
                overshootY);
        transAnim.setDuration(DURATION_100);

        TranslateAnimation canoshakeAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                overshootY,
                TranslateAnimation.RELATIVE_TO_SELF,
                toY);
        canoshakeAnim.setDuration(DURATION_50);
        canoshakeAnim.setStartOffset(DURATION_100);

        // The true argument makes all three animations share the set's interpolator.
        AnimationSet helloSet = new AnimationSet(true);
        helloSet.addAnimation(alphaAnim);
        helloSet.addAnimation(transAnim);
        helloSet.addAnimation(canoshakeAnim);
        helloSet.setFillEnabled(false);
        return helloSet;
    }

    protected Animation getQuitAnimation() {
        // Default exit: the entry moves down from its place by the given multiple of its own
        // height.
        return getQuitAnimation(0.0f, 4.1145835f);
    }

    /**
     * 获得隐藏动画 透明度+上下移动
     *
     * @param fromY
     * @param toY
     */
    public Animation getQuitAnimation(float fromY, float toY) {
        // Fades from opaque to transparent over 100 ms while moving from fromY to toY, both
        // fractions of the view's own height.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(DURATION_100);

        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                fromY,
                TranslateAnimation.RELATIVE_TO_SELF,
                toY);
        translateAnimation.setDuration(DURATION_100);
        AnimationSet alphaAccelerateAnimationSet = new AnimationSet(true);
        alphaAccelerateAnimationSet.addAnimation(alphaAnimation);
        alphaAccelerateAnimationSet.addAnimation(translateAnimation);
        // Fill-after keeps the entry faded and moved once the animation ends, instead of snapping
        // back.
        alphaAccelerateAnimationSet.setFillAfter(true);
        // The 50 ms offset delays the whole exit, so it finishes 150 ms after it starts.
        alphaAccelerateAnimationSet.setStartOffset(DURATION_50);
        return alphaAccelerateAnimationSet;
    }

    protected Spring getSpring() {
        // Each call creates a separate spring system, so every entry's spring runs on its own.
        SpringSystem springSystem = SpringSystem.create();
        Spring spring = springSystem.createSpring();
        // Tension 400 and friction 25 set how fast the spring moves and how much it overshoots.
        SpringConfig config = new SpringConfig(400.0, 25.0);
        spring.setSpringConfig(config);
        return spring;
    }

    protected ChainAdapter getCustomAdapter() {
        return new FunctionAdapter(functions);
    }

    @Override
    protected int getLayoutWidth() {
        // The parent's width is used when the parent is a View, and this layout's own width
        // otherwise; FunctionAdapter's getLayoutParams2 ignores this value.
        return (getParent() instanceof View) ? ((View) getParent()).getWidth() : getWidth();
    }

    /**
     * 功能入口 状态管理类
     *
     */
    public class FunctionItem extends ChainItem {

        /**
         * Top margins in pixels for the spring's values 0 and 1; createChain sets them after
         * setSpring, which works because the listener reads them on each update.
         */
        protected float startTop;
        protected float endTop;

        public FunctionItem(LinearLayout linearLayout, ValueAnimator alphaAnimator,
                Animation quitAnimator) {
            super();
            this.view = linearLayout;
            this.valueAnimator = alphaAnimator;
            this.animation = quitAnimator;

            // startState 1 with a 20 ms delay on every item means each entry starts 20 ms after
            // the one before it starts. endState 3 means the exit chain starts every entry in one
            // call.
            setStartState(1);
            setStartDelay(DURATION_20);
            setEndState(3);
            setEndDelay(0);
        }

        @Override
        public void setSpring(Spring spring) {
            super.setSpring(spring);

            // Unlike the base class's own start listener, this one is attached once per spring and
            // maps the spring's progress onto the entry's top margin.
            spring.addListener(new SpringListener() {

                @Override
                public void onSpringUpdate(Spring spring) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    if (params != null) {
                        // At value 0 the margin is startTop, and at 1 it is endTop. Halfway, with
                        // startTop 233 and endTop 25, the margin is 233 - 208 * 0.5 = 129; an
                        // overshoot past 1 briefly pushes the margin below endTop.
                        params.topMargin = (int) (startTop - (startTop - endTop) * spring.getCurrentValue());
                        view.requestLayout();
                    }
                }

                @Override
                public void onSpringAtRest(Spring spring) {

                }

                @Override
                public void onSpringActivate(Spring spring) {

                }

                @Override
                public void onSpringEndStateChange(Spring spring) {

                }
            });
        }
    }

    /**
     * 功能入口 适配器
     *
     */
    public class FunctionAdapter extends ChainAdapter {

        protected List<FuncEntity> items;
        /**
         * Cache of entry views by position; it is filled lazily by createItemView so that
         * createChain and getView return the same instances.
         */
        protected LinearLayout[] itemViews;

        public FunctionAdapter(List<FuncEntity> functions) {
            super();
            this.items = functions;
            this.itemViews = null;
        }

        @Override
        public ChainItem createChain() {
            // The list is built from the last position back to the first, so each new item's next
            // is the item built just before it. With 3 entries this builds 2, then 1 linked to 2,
            // then 0 linked to 1, and returns 0; with no entries it returns null.
            FunctionItem first = null;
            int count = getCount();
            if (count != 0) {
                final LinearLayout lastView = createItemView(count - 1);
                final ValueAnimator lastAlphaAnimator = createAnimator(lastView, count - 1);
                final Animation lastQuitAnimator = createQuitAnimation(count - 1);
                FunctionItem last = new FunctionItem(lastView, lastAlphaAnimator, lastQuitAnimator);
                last.setSpring(getSpring());
                last.startTop = getItemWidth();
                last.endTop = getItemTopMargin();
                count--;
                first = last;
                while (count > 0) {
                    count--;
                    final LinearLayout view = createItemView(count);
                    final ValueAnimator alphaAnimator = createAnimator(view, count);
                    final Animation quitAnimator = createQuitAnimation(count);
                    final FunctionItem cur = new FunctionItem(view, alphaAnimator, quitAnimator);
                    cur.setSpring(getSpring());
                    cur.startTop = getItemWidth();
                    cur.endTop = getItemTopMargin();
                    // Linking here sets the order in which the chain walks the entries, the same
                    // order as the list.
                    cur.next = last;
                    last = cur;
                    first = last;
                }
            }
            return first;
        }

        protected int getItemWidth() {
            // The sum of four dimensions, used as every entry's starting top margin before the
            // spring brings it down to getItemTopMargin.
            return getDimensionPixels(R.dimen.dp_120)
                    + getDimensionPixels(R.dimen.dp_55)
                    + getDimensionPixels(R.dimen.dp_48)
                    + getDimensionPixels(R.dimen.dp_10);
        }

        protected int getItemTopMargin() {
            return getDimensionPixels(R.dimen.dp_25);
        }

        /**
         * 获得入口的个数
         */
        @Override
        public int getCount() {
            // A null list counts as empty.
            return this.items != null ? this.items.size() : 0;
        }

        /**
         * 获得入口的视图
         *
         * @param position
         */
        @Override
        public View getView(int position) {
            return createItemView(position);
        }

        /**
         * 入口的布局参数
         *
         * @param position
         * @param parentWidth
         */
        @Override
        public LayoutParams getLayoutParams2(int position, int parentWidth) {
            // Every entry gets a fixed width and a top margin equal to endTop. The spring listener
            // later edits these same params, which is why it casts them to
            // LinearLayout.LayoutParams.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = getResources().getDimensionPixelOffset(R.dimen.dp_75);
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_25);
            params.gravity = Gravity.TOP;
            return params;
        }

        protected ValueAnimator createAnimator(Object target, int position) {
            return createAlphaAnimator(target);
        }

        protected Animation createQuitAnimation(int position) {
            // Position is ignored; every entry gets the same default exit animation.
            return FunctionChainAnimatedLayout.this.getQuitAnimation();
        }

        /**
         * 生成入口的组件
         *
         * @param position
         */
        public synchronized LinearLayout createItemView(int position) {
            // With no entries and no cache there is nothing to build, so this returns null.
            if (itemViews == null && getCount() == 0) {
                return null;
            }
            if (itemViews == null || position > getCount()) {
                itemViews = new LinearLayout[getCount()];
            }
            // A cached view is returned as is; the synchronized keyword keeps two callers from
            // building the same position at the same time.
            if (itemViews[position] == null) {
                FuncEntity entity = items.get(position);
                // A null entry yields a null view and is not cached, so each later call for that
                // position checks again.
                if (null == entity) return null;
                ImageView imageView = new ImageView(getContext());

                // Local entries take a themed drawable resource; other entries load their image
                // from the entry's URL, with a default drawable passed in as well.
                if (FuncEntranceManager.getInstance().isLocalEntrance(items.get(position))) {
                    imageView.setImageResource(ThemeManager.getDrawableRes(getContext(), entity.getDrawableId()));
                } else {
                    HexinUtils.setBitMapFromNet(entity.getImgurl(), R.drawable.default_fenshi_kline_entrance, imageView);
                }
                imageView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.function_item_icon_bg));

                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                        iconSize,
                        iconSize);
                iconParams.gravity = Gravity.CENTER_HORIZONTAL;

                TextView textView = new TextView(getContext());
                // Pixel units are used because textSize already holds a pixel value read from a
                // dimension resource.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setText(entity.getText());
                textView.setTextColor(ThemeManager.getColor(getContext(), R.color.hdfb_wj_main_title_color));
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setMaxLines(2);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                textViewParams.topMargin = itemMargin;
                textViewParams.gravity = Gravity.CENTER_HORIZONTAL;

                LinearLayout linearLayout = new LinearLayout(getContext());
                // Local entries map their id through FuncEntranceManager; others use their own id.
                linearLayout.setId(FuncEntranceManager.getInstance().isLocalEntrance(items.get(position))
                        ? FuncEntranceManager.getInstance().getLocalFuncId(entity.getId()) : entity.getId());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                RelativeLayout relativeLayout = new RelativeLayout(getContext());
                relativeLayout.addView(imageView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                linearLayout.addView(relativeLayout, iconParams);
                linearLayout.addView(textView, textViewParams);
                // Entries start invisible; the base class makes each one visible when its spring
                // activates.
                linearLayout.setVisibility(View.INVISIBLE);
                itemViews[position] = linearLayout;
            }
            return itemViews[position];
        }
    }
}
