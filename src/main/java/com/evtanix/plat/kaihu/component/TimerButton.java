/*
 * A countdown button driven by the inner handler. startTimer posts a start message, which locks
 * the button, sets the remaining seconds and starts a one-second tick that writes the remaining
 * count into the label. When the count reaches zero, an over message sets the repossess text,
 * releases the button and notifies the listener. stopTimer jumps straight to that over step while
 * a countdown runs, and detaching from the window drops all pending messages. The handler holds
 * remainingSeconds, and setTimer supplies timerSeconds for the next start.
 */
package com.evtanix.plat.kaihu.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import com.evtanix.plat.monitrade.R;

/**
 * 说明：倒计时按钮
 */
public class TimerButton extends LockableButton {

    public static final int DEFAULT_TIMER = 60;


    /**
     * 页面内间隔timer
     */
    private TimerHandler timerHandler = new TimerHandler();
    private TimerListener timerListener;
    private int timerSeconds;

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 验证码是否结束
     */
    public boolean isOver() {
        // True before any start, because remainingSeconds begins at 0, and again once the over
        // message has zeroed it.
        return timerHandler.isExpired();
    }

    public boolean isRepossess() {
        // Compares the label with the resource text, so this is true only after the over message
        // has set that text.
        return getText().equals(getContext().getString(R.string.kaihu_btn_repossess));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing all three message kinds stops ticks from touching a detached view and keeps the
        // listener from firing afterwards.
        timerHandler.removeMessages(TimerHandler.MSG_TIMER_START);
        timerHandler.removeMessages(TimerHandler.MSG_TIMER_ING);
        timerHandler.removeMessages(TimerHandler.MSG_TIMER_OVER);
        super.onDetachedFromWindow();
    }

    /**
     * 设置时间间隔(秒)
     *
     * @param seconds 为0时使用默认值
     */
    public void setTimer(int seconds) {
        timerSeconds = seconds;
    }

    public void setTimerListener(TimerListener listener) {
        this.timerListener = listener;
    }

    /**
     * 倒数计时
     */
    public void startTimer() {
        timerHandler.sendEmptyMessage(TimerHandler.MSG_TIMER_START);
    }

    public void stopTimer() {
        // When the count is already expired nothing is sent, so the listener is not called a
        // second time.
        if (!isOver()) {
            timerHandler.removeMessages(TimerHandler.MSG_TIMER_START);
            timerHandler.removeMessages(TimerHandler.MSG_TIMER_ING);
            timerHandler.sendEmptyMessage(TimerHandler.MSG_TIMER_OVER);
        }
    }

    class TimerHandler extends Handler {

        public static final int MSG_TIMER_START = 0;
        public static final int MSG_TIMER_ING = 1;
        public static final int MSG_TIMER_OVER = 2;


        //剩余时间
        private int remainingSeconds;


        private TimerHandler() {

        }

        public boolean isExpired() {
            return remainingSeconds <= 0;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIMER_START:
                    lock();
                    // A value of 0 picks DEFAULT_TIMER: setTimer(0) gives 60, and the first tick
                    // shows 59. Negative values are kept as they are and end on the first tick.
                    remainingSeconds = timerSeconds == 0 ? DEFAULT_TIMER : timerSeconds;
                    sendEmptyMessage(MSG_TIMER_ING);
                    break;

                case MSG_TIMER_ING:
                    // The count drops before it is shown. With 60 the label runs 59 down to 0, and
                    // the tick that shows 0 sends the over message at once.
                    --remainingSeconds;
                    Button button = TimerButton.this;
                    button.setText(
                            String.format(
                                    button.getContext()
                                            .getString(R.string.kaihu_btn_wait_to_repossess),
                                    String.valueOf(remainingSeconds)
                            )
                    );


                    if (remainingSeconds > 0) {
                        sendEmptyMessageDelayed(MSG_TIMER_ING, 1000);
                    } else {
                        sendEmptyMessage(MSG_TIMER_OVER);
                    }
                    break;

                case MSG_TIMER_OVER:
                    // Zeroing here makes isExpired true even when stopTimer ended the count early.
                    remainingSeconds = 0;
                    setText(getContext().getString(R.string.kaihu_btn_repossess));
                    release();
                    if (timerListener != null) {
                        timerListener.onFinish();
                    }
                    break;
            }
        }
    }

    public static interface TimerListener {

        void onFinish();

    }


}
