/*
 * A button that switches between a released look, with a clickable background and text color, and
 * a locked look, with a gray background and dimmed text. Built-in resources are used when no
 * custom ids were set. Both lock and release go through applyLockState, which acts only when the
 * state changes. supportLock decides whether locking also disables clicks or only changes how the
 * button looks.
 */
package com.evtanix.plat.kaihu.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.plat.kaihu.view.EnsureClickButton;

import com.evtanix.plat.monitrade.R;

public class LockableButton extends EnsureClickButton {

    /**
     * 是否支持按钮_锁_功能
     */
    boolean supportLock = true;

    /**
     * True means released and clickable, and lock() stores false. Because it starts at true,
     * release() on a new button does nothing, so its first look comes from the layout until lock()
     * is called.
     */
    boolean locked = true;

    /**
     * A value of -1 marks an unset resource id, and applyLockState then uses the built-in default.
     */
    private int clickableRes = -1;

    protected int lockedRes = -1;

    protected int clickableTextColorRes = -1;

    private int lockTextColor = -1;

    public LockableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void applyLockState(boolean locked) {
        // Skipping an unchanged state avoids setting the same background and colors again on
        // repeated calls.
        if (this.locked != locked) {
            this.locked = locked;
            int textColor;
            int res;

            if (locked) {
                textColor = clickableTextColorRes != -1 ? getResources().getColor(
                        clickableTextColorRes) : getResources().getColor(R.color.white);
                res = clickableRes != -1 ? clickableRes : R.drawable.kaihu_button_next;
            } else {
                textColor = lockTextColor != -1 ? getResources().getColor(lockTextColor)
                        : getResources().getColor(R.color.kaihu_text_white);
                res = lockedRes != -1 ? lockedRes
                        : R.drawable.kaihu_btn_bg_gray_disable;
            }
            if (supportLock) {
                setClickable(locked);
            }
            setBackgroundResource(res);
            setTextColor(textColor);

        }
    }

    public void lock() {
        applyLockState(false);
    }

    public void release() {
        applyLockState(true);
    }

    public void setClickableRes(int clickableRes) {
        this.clickableRes = clickableRes;
    }

    public void setClickableTextColorRes(int clickableTextColorRes) {
        this.clickableTextColorRes = clickableTextColorRes;
    }

    public void setLockTextColor(int id) {
        this.lockTextColor = id;
    }

    public void setLockedRes(int lockedRes) {
        this.lockedRes = lockedRes;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
        // View.setOnClickListener makes the view clickable again, so a locked button that supports
        // locking is set back to unclickable here.
        if (!locked && supportLock) {
            setClickable(false);
        }
    }

    public void setSupportLock(boolean supportLock) {
        this.supportLock = supportLock;
    }
}
