/*
 * Moves a text label from a touch point to a target point along a falling curve, over an overlay
 * layout. initView sizes the label, places it centred on the touch point and stores its start
 * position. startRunAnimation then drives a 350 ms integer animator whose value is treated as
 * elapsed milliseconds. MotionPath turns that value into x, moving at constant speed, and y,
 * starting at rest and accelerating, and each frame sets them as the label's margins. initView
 * must run before startRunAnimation, or the path starts at zero.
 */
package com.evtanix.android.weituo.flashorder;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public class FlashTradeAnimationView extends RelativeLayout {

    //起点横坐标（触点横坐标减去文字宽度的一半）
    private int marginTop;

    //起点纵坐标（触点纵坐标减去高度的一半）
    private int marginLeft;

    /**
     * Replaced on every run; a run still in progress is cancelled first.
     */
    private ValueAnimator animator;

    //值
    private TextView valueTextView;

    private MotionPath motionPath;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        valueTextView = (TextView) findViewById(R.id.value_textview);
    }


    public FlashTradeAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlashTradeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashTradeAnimationView(Context context) {
        super(context);
    }

    public void initView(MotionEvent event, String value, float editTextSize, float editHeight) {
        setBackgroundColor(getResources().getColor(R.color.transparent));
        valueTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        valueTextView.setText(value);
        // For example, an edit text size of 40 px gives a label size of 60 px.
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (editTextSize * 1.5));
        Paint paint = valueTextView.getPaint();
        // Measured after the size change, so the width is that of the enlarged text. Raw
        // coordinates are screen-relative and are used directly as margins: rawX 500 with a text
        // width of 120 gives a start x of 440.
        marginTop = (int) (event.getRawX() - paint.measureText(value) / 2);
        // This field holds the start y: rawY 800 with editHeight 60 gives 770, centring the label
        // vertically on the touch.
        marginLeft = (int) (event.getRawY() - editHeight / 2);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = marginLeft;
        params.leftMargin = marginTop;
        // The first animation frame replaces these params, so the fixed height applies only until
        // the run starts.
        params.height = (int) (editHeight);
        valueTextView.setLayoutParams(params);
    }


    public void startRunAnimation(float objX, float objY, Animator.AnimatorListener animatorListener) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }


        //抛物线画图法
        PointF start = new PointF(marginTop, marginLeft);
        PointF end = new PointF(objX, objY);
        int duration = 350;

        motionPath = new MotionPath(start, end, duration);

        // Animating 0..350 over 350 ms makes each value roughly the elapsed time in milliseconds,
        // which is the unit MotionPath expects.
        animator = ValueAnimator.ofInt(0, duration);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取当前时间进度
                int currentValue = (Integer) animation.getAnimatedValue();
                // New params each frame keep only the two margins, so the label wraps its content
                // while it moves.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = motionPath.computeY(currentValue);
                params.leftMargin = motionPath.computeX(currentValue);
                valueTextView.setLayoutParams(params);
            }
        });

        // The caller's listener is added to a fresh animator each run, so listeners do not pile up
        // across runs.
        animator.addListener(animatorListener);
        animator.start();
    }


    /**
     * 根据起点, 终点坐标和移动时间, 计算自由落体的轨迹曲线
     *
     * x 方向匀速移动, y 方向从静止开始匀加速:
     * s = (a * t * t) / 2
     */
    class MotionPath {

        private PointF startPoint;
        private PointF endPoint;

        /**
         * stepX is pixels per millisecond in x; accelY is the y acceleration that covers the full
         * vertical distance in exactly the duration.
         */
        private double stepX;
        private double accelY;

        public MotionPath(PointF startPoint, PointF endPoint, int duration) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;

            float t = duration;
            float s = endPoint.y - startPoint.y;

            stepX = (endPoint.x - startPoint.x) / t;
            // From s = a·t²/2, a = 2s/t². For example, start (440, 770), end (100, 200) and t 350
            // give stepX ≈ -0.971 and accelY = -1140/122500 ≈ -0.0093.
            accelY = s * 2 / (t * t);
        }

        public int computeX(int t) {
            // With the example above, t 175 gives 440 - 170 = 270, halfway across in x.
            return (int) (startPoint.x + stepX * t);
        }

        private int computeY(int t) {
            // With the example above, t 175 gives 770 - 142.5 = 627.5, cut to 627, only a quarter
            // of the way, and t 350 reaches 200 exactly; a negative accelY moves the label up.
            return (int) (startPoint.y + accelY * t * t / 2);
        }
    }


}
