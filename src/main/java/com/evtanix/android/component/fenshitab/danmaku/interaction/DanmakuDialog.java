/*
 * Dialog that lets a caller handle touches above its window: when a custom cancel listener is set,
 * such a touch calls it instead of the default dialog touch handling.
 */
package com.evtanix.android.component.fenshitab.danmaku.interaction;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DanmakuDialog extends Dialog {
    public DanmakuDialog(@NonNull Context context) {
        super(context);
    }

    public DanmakuDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DanmakuDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface CustomCancelListener {
        void onCustomCancel();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean handled = false;
        if (mListener != null) {
            int y = (int) event.getY();
            // Y is relative to the window, so only touches above its top by more than the touch
            // slop count; e.g. with slop 16, y -20 triggers the callback and y -10 falls through.
            if (y < -ViewConfiguration.get(getContext()).getScaledWindowTouchSlop()) {
                mListener.onCustomCancel();
                handled = true;
            }
        }
        if (!handled) {
            return super.onTouchEvent(event);
        }
        return true;
    }

    private CustomCancelListener mListener;

    public void setCustomCancelListener(CustomCancelListener listener) {
        mListener = listener;
    }
}
