/*
 * Runs a five-second cooldown on a send button after each send. cold() resets the count and posts
 * ColdRunnable, which repaints the bound button once per second as a disabled countdown and
 * restores the enabled send state when the count runs out. bind and unbind attach or detach the
 * TextView; the countdown keeps running while unbound, and the next bind shows its current state.
 */
package com.evtanix.android.component.fenshitab.danmaku.interaction;

import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;
import unnamed.UiThreadHelper;

public class DanmakuSendTimer {
    private static final int GAP = 1000;
    private static final int COLD = 5;
    private static final String SEND = "发送";
    private static final String UNIT = "s";
    private ColdRunnable mTimer;
    private TextView mBtn;
    private int mRemainTime = 0;

    public void bind(TextView view) {
        mBtn = view;
        setBtn();
    }

    public void unbind() {
        mBtn = null;
    }

    public void cold() {
        if (mTimer == null) {
            mTimer = new ColdRunnable();
        }
        mRemainTime = COLD;
        UiThreadHelper.post(mTimer);
    }

    private void setBtn() {
        if (mBtn != null) {
            if (mRemainTime <= 0) {
                mBtn.setBackgroundResource(getDrawableRes(R.drawable.danmaku_send_btn));
                mBtn.setTextColor(getColor(R.color.red_E93030));
                mBtn.setText(SEND);
                mBtn.setClickable(true);
            } else {
                mBtn.setBackgroundResource(getDrawableRes(R.drawable.danmaku_send_disable));
                mBtn.setTextColor(getColor(R.color.gray_CCCCCC));
                mBtn.setText(String.valueOf(mRemainTime) + UNIT);
                mBtn.setClickable(false);
            }
        }
    }

    private int getColor(int color) {
        return ThemeUtils.getColor(MiddlewareProxy.getCurrentActivity(), color);
    }

    private int getDrawableRes(int id) {
        return ThemeUtils.getDrawableRes(MiddlewareProxy.getCurrentActivity(), id);
    }

    class ColdRunnable implements Runnable {
        @Override
        public void run() {
            // Trace from cold(): runs with counts 5 down to 1 show "5s" to "1s" and repost; the
            // run with 0 shows the enabled button and stops, leaving the count at -1.
            setBtn();
            if (mRemainTime > 0) {
                UiThreadHelper.postDelayed(mTimer, GAP);
            }
            mRemainTime--;
        }
    }
}
