/*
 * Cycles a one-line centred TextView through an array of strings, each optionally with a left
 * icon, using the two child views that TextSwitcher takes from makeView. Each handler message
 * calls advance(), which increments position, fills the hidden view with item position % length,
 * swaps it in and then picks the slide direction for the next swap. position starts at -1, so no
 * item counts as shown before the first advance. Click reports, updateComments and isCurrentStatus
 * all work from the index of the view on screen.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ResourceIds;
import unnamed.SumView;

/**
 * 兼支持文字滚动和图文滚动
 * <p/>
 * 使用步骤：
 * 1.实例化对象
 * 2.设置文字 setText
 * 3.开始滚动 startScrollWithNonRepeat
 */
public class ScrollTextView extends TextSwitcher implements View.OnClickListener, ViewSwitcher.ViewFactory, SumView {
    public static final float TEXT_SIZE = 14f;

    /** 最大行数 */
    public static final int MAX_LINES = 1;

    /** 上下滚动 */
    public static final int SCROLL_UP_DOWN = 0;
    /** 左右滚动 */
    public static final int SCROLL_LEFT_RIGHT = 1;

    /** 无限轮询滚动 注意：滚动轮询时，设置View的宽度为固定值如200dp等 否则无效果 **/
    public static final int FLAG_START_REPEAT = 1;
    /** 不需要重复轮询,第一个View滚动完就结束 */
    public static final int FLAG_START_NON_REPEAT = 0;
    /** 停止轮询滚动 **/
    public static final int FLAG_STOP_REPEAT = 2;

    /** 轮询时间间隔 */
    public static final int REPEAT_PEROID = 3000;

    public static final float DRAW_PADDING = 0f;

    /**
     * Filled by readAttributes; the animations and makeView read it, so it must exist before
     * either runs.
     */
    private TextConfig settings;

    private Context context;

    private int animStyle = SCROLL_UP_DOWN;
    /**
     * Incremented before each display, so the first shown item has position 0 and the shown index
     * is position % texts.length.
     */
    private int position = POSITION_INVALID;
    private String[] texts;
    private int[] drawables;

    /** First data */
    public static final int POSITION_FIRST = 0;
    /** 无效数据 */
    public static final int POSITION_INVALID = -1;

    public static final int ANIM_DURATION = 300;
    private Animation inAnimation;
    private Animation outAnimation;

    private ItemClickListener itemClickListener;

    /**
     * Runs on the looper of the thread that created the view; FLAG_START_REPEAT posts itself again
     * every REPEAT_PEROID ms, so items keep advancing until FLAG_STOP_REPEAT removes the pending
     * repeat.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_START_NON_REPEAT:
                    advance();
                    break;
                case FLAG_START_REPEAT:
                    advance();
                    handler.sendEmptyMessageDelayed(FLAG_START_REPEAT, REPEAT_PEROID);
                    break;
                case FLAG_STOP_REPEAT:
                    handler.removeMessages(FLAG_START_REPEAT);
                    break;
                default:
                    break;
            }
        }
    };

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The order matters: settings must be read before the animations and makeView use them;
     * setFactory creates the two children, and setAnimateFirstView(false) shows the first without
     * animation.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        readAttributes(context, attrs);
        applyAnimationStyle();
        setFactory(this);
        setAnimateFirstView(false);
        setOnClickListener(this);
    }

    /**
     * 从XML中读取配置
     *
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Each getter falls back to its default when the attribute is absent; e.g. the default
        // slideDistance of 0 makes both translations cover no distance.
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.ScrollTextView);
        // 如果用户手动设置了这些值，那就使用用户的，否则用默认值
        settings = new TextConfig();
        settings.textSize = ta.getDimension(7, TEXT_SIZE);
        int defTextColor = ThemeManager.getColor(context, R.color.zx_comments_textColor);
        settings.textColor = ta.getColor(6, defTextColor);
        settings.repeat = ta.getBoolean(1, false);
        settings.animDuration = ta.getInteger(0, ANIM_DURATION);
        settings.repeatPeriod = ta.getInteger(3, REPEAT_PEROID);
        settings.gap = ta.getDimension(2, DRAW_PADDING);
        settings.slideDistance = ta.getDimension(4, DRAW_PADDING);
        settings.margin = ta.getDimension(5, DRAW_PADDING);
        ta.recycle();
    }

    /**
     * Method description: 更新当前展示的View
     */
    private void advance() {
        // The first advance moves position from -1 to 0 and shows texts[0].
        position++;
        showNextView();
        checkAnimationSwitch();
    }

    /**
     * The text is written into the off-screen view before showNext(), so it is in place when that
     * view's animation starts.
     */
    private void showNextView() {
        TextView view = (TextView) getNextView();
        setTextAndDrawable(view);
        showNext();
    }

    /**
     * 更新第一条文字，若当前正显示第一条则同时刷新显示。
     *
     * @param comments
     */
    @Override
    public void updateComments(String comments) {
        // Before the first advance position is -1 and -1 % length is -1, so only the array
        // changes. setText stores the caller's array, so the caller also sees texts[0] replaced.
        if (texts != null && texts.length > 0) {
            if (position % texts.length == 0) {
                View convertView = getCurrentView();
                if (convertView instanceof TextView) {
                    TextView view = (TextView) convertView;
                    view.setText(comments);
                }
            }
            texts[0] = comments;
        }
    }

    /**
     * ScrollTextView是否在 news和comments
     *
     * @param order scrollToNEWS 是否在新闻 scrollToComments 是否在评论
     */
    @Override
    public boolean isCurrentStatus(String order) {
        // Tag 0 marks the first item: scrollToComments answers false while it is on screen and
        // scrollToNEWS answers false while any other item is. A null, blank or unknown order
        // answers true.
        if (!TextUtils.isEmpty(order) && order.trim().length() != 0) {
            switch (order) {
                case "scrollToComments":
                    // getCurrentView() has a tag only after setTextAndDrawable has run at least
                    // once; before that getTag() is null and does not match 0.
                    if (Integer.valueOf(0).equals(getCurrentView().getTag())) {
                        return false;
                    }
                    break;
                case "scrollToNEWS":
                    if (!Integer.valueOf(0).equals(getCurrentView().getTag())) {
                        return false;
                    }
                    break;
            }
        }
        return true;
    }

    @Override
    public void initTheme() {

    }

    /**
     * 设置下一个View的文字、图片和位置tag
     *
     * @param target
     */
    private void setTextAndDrawable(TextView target) {
        // The tag holds the index shown, which isCurrentStatus compares with 0.
        if (texts != null && texts.length > 0) {
            target.setText(texts[position % texts.length]);
            target.setTag(position % texts.length);

        }

        // Icons cycle by their own length, e.g. two icons at position 5 give icon 1.
        if (drawables != null && drawables.length > 0) {
            target.setCompoundDrawables(loadDrawable(drawables[position % drawables.length]), null, null, null);
            target.setTag(position % texts.length);
        }
    }

    /**
     * ThemeManager picks the themed resource; setCompoundDrawables draws a drawable only within
     * its bounds, so they are set to its minimum size.
     */
    private Drawable loadDrawable(int icons) {
        Resources res = getResources();
        int id = ThemeManager.getDrawableRes(context, icons);
        Drawable dr = res.getDrawable(id);
        //调整图片的位置 独立于字体之外
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        return dr;
    }

    /**
     * Sets the animation for the next swap. With 3 texts, once item 2 is shown ((position + 1) % 3
     * == 0) it switches to scroll-up, so the wrap back to item 0 slides the other way. Once item 0
     * is shown ((position + 1) % 3 == 1) scroll-down is restored. With one text neither branch
     * applies.
     */
    private void checkAnimationSwitch() {
        if (texts != null) {
            // 所有数据是从头开始滚动滚动的样子是个圈
            if (texts.length > 1 && (position + 1) % texts.length == 0) {
                setScrollUpAnimation();
            }

            if (texts.length > 1 && (position + 1) % texts.length == 1) {
                setScrollDownAnimation();
            }
        }
    }

    @Override
    public void startScrollWithNonRepeat() {
        // Causes a single advance, so one new item is shown and nothing follows.
        handler.sendEmptyMessage(FLAG_START_NON_REPEAT);
    }

    private void applyAnimationStyle() {
        // Only SCROLL_UP_DOWN installs animations; any other style leaves none, as noAnimation
        // does nothing.
        if (animStyle == SCROLL_UP_DOWN) {
            setScrollDownAnimation();
        } else {
            noAnimation();
        }
    }

    /**
     * The incoming view enters from slideDistance above and the outgoing one moves down by the
     * same distance, both linear over settings.animDuration ms.
     */
    protected void setScrollUpAnimation() {
        inAnimation = new TranslateAnimation(0, 0, -settings.slideDistance, 0);
        inAnimation.setDuration(settings.animDuration);
        inAnimation.setInterpolator(new LinearInterpolator());
        outAnimation = new TranslateAnimation(0, 0, 0, settings.slideDistance);
        outAnimation.setDuration(settings.animDuration);
        outAnimation.setInterpolator(new LinearInterpolator());
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    /**
     * Mirror of scroll-up: the incoming view rises from slideDistance below and the outgoing view
     * moves up by slideDistance.
     */
    private void setScrollDownAnimation() {
        inAnimation = new TranslateAnimation(0, 0, settings.slideDistance, 0);
        inAnimation.setDuration(settings.animDuration);
        inAnimation.setInterpolator(new LinearInterpolator());
        outAnimation = new TranslateAnimation(0, 0, 0, -settings.slideDistance);
        outAnimation.setDuration(settings.animDuration);
        outAnimation.setInterpolator(new LinearInterpolator());
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    private void noAnimation() {

    }

    @Override
    public void setText(String[] text) {
        // Only stores the array; the screen changes at the next advance.
        this.texts = text;
    }

    @Override
    public void setDrawable(int[] resIds) {
        this.drawables = resIds;
    }

    @Override
    public View makeView() {
        // Called for each of the switcher's two children; the size is the TEXT_SIZE constant in
        // scaled pixels and the colour comes from settings.
        TextView t = new TextView(context);
        t.setTextColor(settings.textColor);
        t.setTextSize(TEXT_SIZE);
        t.setGravity(Gravity.CENTER);

        t.setMaxLines(MAX_LINES);

        // A newly created TextView has no layout params yet, so the FrameLayout fallback is used.
        LayoutParams layoutParams = (FrameLayout.LayoutParams) t.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
        }

        layoutParams.gravity = Gravity.CENTER;

        t.setLayoutParams(layoutParams);

        return t;
    }

    @Override
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Reports the index on screen, e.g. position 7 with 3 texts reports 1; clicks before the
        // first advance are ignored.
        if (itemClickListener != null && texts != null && texts.length > 0 && position != POSITION_INVALID) {
            itemClickListener.onItemClick(position % texts.length);
        }
    }

    public interface ItemClickListener {
        /**
         * @param pos 0 -> texts.length;
         */
        public void onItemClick(int pos);
    }

    /**
     * Holder for the values read in readAttributes, with dimensions in pixels as
     * TypedArray.getDimension returns them.
     */
    class TextConfig {
        float textSize;
        int textColor;
        float gap;
        boolean repeat;
        int animDuration;
        int repeatPeriod;
        float slideDistance;
        float margin;
    }


}
