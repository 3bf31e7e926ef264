/*
 * Image button that tells a tap from a long press and reports both to a PressListener. A down
 * event records the raw touch point, dims the button and schedules longPressRunnable after the
 * system long-press timeout. The runnable starts a long press only if the finger is still down and
 * has not moved far. Up or cancel restores the button, drops the pending runnable and reports
 * either onLongPressEnd or onTap.
 */
package com.evtanix.android.weituo.voicetrans;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class VoiceTransButton extends AppCompatImageView {
    private boolean longPressed;
    private boolean released;
    private boolean moved;
    private PressListener pressListener;
    private int downX;
    private int downY;

    public VoiceTransButton(Context context) {
        super(context);
    }

    public VoiceTransButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceTransButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPressListener(PressListener listener) {
        pressListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the parent from taking over the gesture while the finger is down; released
                // again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                released = false;
                longPressed = false;
                moved = false;
                downX = x;
                downY = y;
                setAlpha(0.7f);
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // moving too far from the down point cancels the pending long press
                if (!moved) {
                    // Raw screen pixels, limit 200 across and 100 down. Example: down at
                    // (100,500), move to (250,560) gives 150 and 60, so moved stays false. The
                    // flag only blocks a long press that has not started yet.
                    if (Math.abs(downX - x) > 200 || Math.abs(downY - y) > 100) {
                        moved = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is treated like up, so it also fires onTap or onLongPressEnd; a release after
            // moving still reports onTap.
            case MotionEvent.ACTION_CANCEL:
                released = true;
                removeCallbacks(longPressRunnable);
                getParent().requestDisallowInterceptTouchEvent(false);
                setAlpha(1f);
                dispatchRelease();
                break;
        }
        // Returning true for every action keeps later events of the gesture coming to this view.
        return true;
    }

    private void dispatchRelease() {
        if (pressListener != null) {
            if (longPressed) {
                pressListener.onLongPressEnd();
            } else {
                pressListener.onTap();
            }
        }
    }

    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Checks released as well, so the runnable does nothing if the finger lifted before it
            // ran.
            if (!released && !moved) {
                longPressed = true;
                if (pressListener != null) {
                    pressListener.onLongPressStart();
                }
            }
        }
    };


    public interface PressListener {
        void onTap();
        void onLongPressStart();
        void onLongPressEnd();
    }
}
