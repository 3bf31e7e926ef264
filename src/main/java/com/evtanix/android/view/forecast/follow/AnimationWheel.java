/*
 * Animated gauge widget. After inflation it finds a wheel image, a pointer image and two text
 * views, computes the pointer geometry from dimension resources, and positions the pointer.
 * start() rotates the pointer about a computed pivot for 300 ms while a handler-driven task counts
 * the displayed value up alongside it. When the rotation ends, its callback stops the counter,
 * shows the final value and notifies the optional external listener. setPercent must be called
 * before start, and start needs onFinishInflate to have run.
 */
package com.evtanix.android.view.forecast.follow;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ToastHelper;

public class AnimationWheel extends RelativeLayout {

    private ImageView wheelCircle;
    private ImageView wheelPoint;
    private TextView titleView;
    private TextView percentView;

    /**
     * Distances of the rotation hub from the pointer view's top and right edges, in pixels once
     * initDimensions runs; they place the pointer and also feed the pivot.
     */
    private float pointerTopMargin;
    private float pointerRightMargin;

    /**
     * Pivot position measured from the wheel's layout origin; start() subtracts the origin terms
     * back out so only the pointer-relative offset remains.
     */
    private float pivotOffsetX;
    private float pivotOffsetY;

    private float percent;

    private float pointSize = 40; //指针的长度
    private float wheelSize = 256; //轮盘直径
    private float outerRadius = 180; //外半径
    private float innerRadius = 116.5f; //内半径
    private float borderWidth = 3; //边线宽度
    private float pointerOffset = 8; //指针顶端向外偏移幅度
    private float hubSize = 15; //指针根部标记盘
    private float topOffset = 44; //轮盘与顶布距
    private float leftPadding = 24; //轮盘与左边距

    /**
     * Value shown by the count-up task; it is reset to 0 on each start and set to percent when the
     * rotation ends.
     */
    private float currentAngle = 0; //用于旋转过程中表示角度
    /**
     * Created on the constructing thread's looper, so rotateTask runs on that thread, normally the
     * UI thread.
     */
    private Handler handler = new Handler();

    private Animation.AnimationListener animationListener;

    public Animation.AnimationListener getAnimationListener() {
        return animationListener;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    public AnimationWheel(Context context) {
        super(context);
    }

    public AnimationWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the default field values with resource dimensions; innerRadius scales with
     * wheelSize by 116.5/256, so a 256 px wheel gives 116.5. If pointerTopMargin exceeds
     * innerRadius in magnitude, the square root below yields NaN.
     */
    private void initDimensions() {
        pointSize = getResources().getDimensionPixelSize(R.dimen.dp_20);
        wheelSize = getResources().getDimensionPixelOffset(R.dimen.dp_128);
        outerRadius = getResources().getDimensionPixelOffset(R.dimen.dp_90);
        innerRadius = (116.5f * wheelSize) / 256f;
        pointerOffset = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        borderWidth = getResources().getDimensionPixelOffset(R.dimen.dp_2) * 3 / 4;
        hubSize = getResources().getDimensionPixelOffset(R.dimen.dp_1) * 15 / 2;
        topOffset = getResources().getDimensionPixelOffset(R.dimen.dp_22);
        leftPadding = getResources().getDimensionPixelOffset(R.dimen.dp_12);

        pointerTopMargin = outerRadius - borderWidth - innerRadius - hubSize / 2 - pointerOffset;
        // Horizontal leg of a right triangle whose hypotenuse is innerRadius and whose vertical
        // leg is pointerTopMargin.
        pointerRightMargin = (float) Math.sqrt(innerRadius * innerRadius - pointerTopMargin * pointerTopMargin);
        pivotOffsetX = leftPadding + wheelSize / 2 - pointerRightMargin; //旋转轴的x轴偏移
        pivotOffsetY = topOffset + borderWidth + hubSize / 2 + innerRadius + pointerTopMargin;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        wheelCircle = (ImageView) findViewById(R.id.wheel_circle);
        wheelPoint = (ImageView) findViewById(R.id.wheel_point);
        titleView = (TextView) findViewById(R.id.wheel_title);
        percentView = (TextView) findViewById(R.id.wheel_percent);

        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        percentView.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));

        // Runs after the views are found and before the pointer's margins are set, because those
        // margins use the computed geometry.
        initDimensions();

        LayoutParams layoutParams = (LayoutParams) wheelPoint.getLayoutParams();
        // Half the pointer size is subtracted from each margin, so the computed distances are
        // measured to the middle of the pointer view.
        layoutParams.topMargin = (int) (pointerTopMargin - pointSize / 2);
        layoutParams.rightMargin = (int) (pointerRightMargin - pointSize / 2);
        wheelPoint.setLayoutParams(layoutParams);
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    /**
     * Formats the value through ToastHelper; if that throws NumberFormatException, a formatted
     * zero is shown instead.
     */
    private void showPercent(float percent) {

        try {
            String displayValue = ToastHelper.formatNumber(String.valueOf(percent));
            percentView.setText(displayValue);
        } catch (NumberFormatException e) {

            percentView.setText(ToastHelper.formatNumber(String.valueOf(0f)));

        }
    }

    public void start() {
        // Zero or negative values are shown at once, with no rotation and no count-up, and the
        // external listener is not called.
        if (percent <= 0) {

            showPercent(percent);

        } else {

            // Worked example: percent 0.5 gives 1.944, and then about 111.4 degrees of rotation.
            float radian = percent * 3.888f;
            float angle = radian * 180 / 3.14f;

            //计算旋转中点的原始x,y轴的比例
            float pivotX = ((leftPadding + wheelSize / 2 - pivotOffsetX + pointSize / 2) / pointSize);
            float pivotY = -((pivotOffsetY - topOffset - borderWidth - hubSize / 2 - innerRadius - pointSize / 2) / pointSize);

            // With pivotOffsetX and pivotOffsetY substituted, the pivots reduce to
            // (pointerRightMargin + pointSize/2)/pointSize and (pointSize/2 -
            // pointerTopMargin)/pointSize, which are fractions of the pointer's own size as
            // RELATIVE_TO_SELF expects.
            RotateAnimation rotateAnimation = new RotateAnimation(0, angle, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
            rotateAnimation.setDuration(300);
            rotateAnimation.setInterpolator(new AccelerateInterpolator());
            // Keeps the pointer at its final angle after the animation instead of snapping back.
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Drops any pending count-up step so it cannot overwrite the final value shown
                    // next.
                    handler.removeCallbacks(rotateTask);
                    showPercent(percent);
                    currentAngle = percent;

                    if (animationListener != null) {
                        animationListener.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            wheelPoint.startAnimation(rotateAnimation);

            // Restarts the count from zero, so a repeated start() counts up again rather than
            // continuing from the last value.
            currentAngle = 0;
            handler.post(rotateTask);
        }

    }

    private Runnable rotateTask = new Runnable() {
        @Override
        public void run() {

            // Adds a twentieth of the target every 15 ms, so the count reaches the target after
            // about 300 ms, matching the duration; it keeps reposting until the target is reached
            // or onAnimationEnd removes it.
            currentAngle += percent / 20;
            // Clamps the count so the last step never shows more than percent, whatever rounding
            // the float steps produce.
            if (currentAngle >= percent) {
                currentAngle = percent;
                showPercent(currentAngle);
                return;
            }
            showPercent(currentAngle);
            handler.postDelayed(this, 15);
        }
    };


}
