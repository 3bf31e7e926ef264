/*
 * Shows an online count of opened accounts that climbs through the day, computed from the current
 * hour and minute against the per-hour table hourlyConfig. Two self-repeating handler messages
 * drive it: 1000 plays an out-then-in text animation every five seconds, and 2000 recomputes the
 * count after the current hour's interval. start clears both before posting them again so repeated
 * calls never stack loops, and stop only removes pending messages. Until init has inflated the
 * text view, null checks skip the text update and the animation.
 */
package com.evtanix.plat.kaihu.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.Calendar;

import unnamed.Logger;
import com.evtanix.plat.monitrade.R;

/**
 * 动态显示在线开户人数
 *
 */
public class OnlineNumLayout extends BaseComp {

    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Logger.d("OnlineNumLayout", "msg. what " + msg.what);
            switch (msg.what) {
                // Each message posts itself again, so the loop runs until stop removes it.
                case 1000:
                    startOutAnimation();
                    handler.sendEmptyMessageDelayed(1000, 5000);
                    break;
                case 2000:
                    updateOnlineNum();
                    // The next recompute waits for the interval set for the hour at this moment,
                    // so the period changes when the hour does.
                    int delayTime = getCurrDelayDataTime();
                    handler.sendEmptyMessageDelayed(2000, delayTime);
                    break;
            }
        }

        ;
    };
    // 按小时配置：[1]基数，[2]间隔分钟，[3]每次增量
    static final int[][] hourlyConfig = {};
    private Animation outAnim;
    private Animation inAnim;
    private TextView onlineNumText;

    public OnlineNumLayout(Context context) {
        super(context);
    }

    public void init() {
        setVisibility(View.VISIBLE);
        LayoutInflater.from(getContext()).inflate(
                R.layout.kaihu_comp_updown_text, this, true);
        onlineNumText = (TextView) findViewById(R.id.onlineNumText);
        outAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.kaihu_adv_out);
        inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.kaihu_adv_in);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.d("OnlineNumLayout", "onFinishInflate");
    }

    @Override
    public void showData() {
        super.showData();
        start();
    }

    @Override
    public void start() {
        // Clearing pending messages first keeps a single loop of each kind when start runs again,
        // as it does on each showData.
        stop();
        updateOnlineNum();
        handler.sendEmptyMessageDelayed(1000, 5000);
        int delayTime = getCurrDelayDataTime();
        handler.sendEmptyMessageDelayed(2000, delayTime);
    }

    @Override
    public void stop() {
        handler.removeMessages(1000);
        handler.removeMessages(2000);
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation arg0) {
            // Only the end of the out animation starts the in animation, so the text leaves and
            // then returns, and the end of the in animation stops the chain.
            if (arg0 == outAnim) {
                onlineNumText.startAnimation(inAnim);
            }
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationStart(Animation arg0) {
        }

    };

    private void startOutAnimation() {
        if (onlineNumText != null) {
            onlineNumText.startAnimation(outAnim);
            outAnim.setAnimationListener(animationListener);
        }
    }

    private void updateOnlineNum() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY gives 0 to 23 and is used directly as the row index; columns 1 to 3 are read
        // and column 0 is not.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int baseNum, timeRate, step;
        baseNum = hourlyConfig[hour][1];
        timeRate = hourlyConfig[hour][2];
        step = hourlyConfig[hour][3];
        // Integer division counts the whole intervals passed this hour: for a row with base 100,
        // interval 10 and step 3, minute 47 gives times 4 and a count of 4 * 3 + 100 = 112.
        int times = minute / timeRate;
        int onlineKhNum = times * step + baseNum;
        Log.d("OnlineNumLayout", "hour " + hour + " minute " + minute
                + " baseNum " + baseNum + " rate " + timeRate + " step "
                + step + " times " + times + " onlineKhNum " + onlineKhNum);
        if (onlineNumText != null) {
            onlineNumText.setText(getContext().getString(
                    R.string.kaihu_online_num_kh, onlineKhNum));
        }
    }

    private int getCurrDelayDataTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        Log.d("OnlineNumLayout", "getCurrDelayDataTime hour " + hour);
        int timeRate = hourlyConfig[hour][2];
        // Converts the interval from minutes to milliseconds, so 10 becomes 600000.
        return timeRate * 1000 * 60;
    }

    public OnlineNumLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnlineNumLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void cancel() {

    }

}
