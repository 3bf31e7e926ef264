/*
 * Two-state switch drawn as a background image with a knob bitmap positioned by state or by
 * finger. loadBitmaps decodes the images and derives the knob's off and on rectangles from the
 * background and knob widths. The touch handler tracks drags and sets the state on release, and
 * onClick toggles it. The listener hears only real changes from touch but every click.
 * setSwitchState changes the value without redrawing, while updateSwitchState also invalidates;
 * neither one notifies the listener.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.evtanix.plat.monitrade.R;

/**
 * Toggle drawn as a background with a sliding knob; a click (performClick) flips the state, a touch
 * on the switch, a tap or a drag, sets it by release position.
 */
public class SwitchView extends Button implements View.OnClickListener, View.OnTouchListener {
    /**
     * Becomes true once setOnSwitchListener is called and gates every listener callback.
     */
    private boolean hasListener = false;

    /**
     * Knob position for the off state, at the left edge of the background.
     */
    private Rect offSlipRect;

    private Bitmap offBitmap;

    /**
     * Knob position for the on state, flush with the right edge of the off background.
     */
    private Rect onSlipRect;

    private Bitmap onBitmap;

    private OnSwitchListener switchListener;

    private boolean switchState = false;

    private Bitmap slipBitmap;

    private boolean touching = false;

    private float downX;

    /**
     * Latest finger X during a touch; while touching, onDraw centers the knob on it.
     */
    private float currentX;

    public interface OnSwitchListener {
        void onSwitchChanged(boolean state);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SwitchView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOnClickListener(this);
        setOnTouchListener(this);
        loadBitmaps(R.drawable.switch_on_bkg, R.drawable.switch_off_bkg, R.drawable.slip_btn);
    }

    /**
     * For example, a 100 px wide off background and a 40 px knob give onSlipRect left 60 and
     * offSlipRect left 0.
     */
    protected void loadBitmaps(int backgroudOnImageId, int backgroudOffImageId, int slipImageId) {
        this.onBitmap = BitmapFactory.decodeResource(getResources(), backgroudOnImageId);
        this.offBitmap = BitmapFactory.decodeResource(getResources(), backgroudOffImageId);
        this.slipBitmap = BitmapFactory.decodeResource(getResources(), slipImageId);
        this.onSlipRect = new Rect(this.offBitmap.getWidth() - this.slipBitmap.getWidth(), 0, this.offBitmap.getWidth(), this.slipBitmap.getHeight());
        this.offSlipRect = new Rect(0, 0, this.slipBitmap.getWidth(), this.slipBitmap.getHeight());
    }

    public void setSwitchState(boolean state) {
        this.switchState = state;
    }

    public boolean getSwitchState() {
        return this.switchState;
    }

    public void updateSwitchState(boolean state) {
        this.switchState = state;
        invalidate();
    }

    /**
     * The knob X comes from the finger while touching and from the state rectangle otherwise, then
     * is clamped to [0, on width minus knob width]. With a 100 px background and a 40 px knob, a
     * finger at 30 gives 30 - 20 = 10, a finger at 10 gives -10, clamped to 0, and a finger at 90
     * gives 70, clamped to 60.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        if (!this.switchState) {
            // The background is chosen again on every draw, so it follows switchState without a
            // separate update.
            setBackgroundResource(R.drawable.switch_off_bkg);
        } else {
            setBackgroundResource(R.drawable.switch_on_bkg);
        }
        super.onDraw(canvas);
        float x = 0.0f;
        if (this.touching) {
            if (this.currentX > ((float) this.onBitmap.getWidth())) {
                x = (float) (this.onBitmap.getWidth() - this.slipBitmap.getWidth());
            } else {
                x = this.currentX - ((float) (this.slipBitmap.getWidth() / 2));
            }
        } else if (this.switchState) {
            x = (float) this.onSlipRect.left;
        } else {
            x = (float) this.offSlipRect.left;
        }
        if (x < 0.0f) {
            x = 0.0f;
        } else if (x > ((float) (this.onBitmap.getWidth() - this.slipBitmap.getWidth()))) {
            x = (float) (this.onBitmap.getWidth() - this.slipBitmap.getWidth());
        }
        canvas.drawBitmap(this.slipBitmap, x, 0.0f, paint);
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                // A down outside the on bitmap's width or height returns false and starts no drag.
                if (event.getX() > ((float) this.onBitmap.getWidth()) || event.getY() > ((float) this.onBitmap.getHeight())) {
                    return false;
                }
                this.touching = true;
                this.downX = event.getX();
                this.currentX = this.downX;
                break;
            case 1:
                this.touching = false;
                boolean oldSwitchState = this.switchState;
                // The release X against half the bitmap width decides the state: with a 100 px
                // width, a release at 50 or more turns it on.
                if (event.getX() >= ((float) (this.onBitmap.getWidth() / 2))) {
                    this.switchState = true;
                } else {
                    this.switchState = false;
                }
                // The listener fires only when the release actually changed the state.
                if (this.hasListener && oldSwitchState != this.switchState) {
                    this.switchListener.onSwitchChanged(this.switchState);
                }
                break;
            case 2:
                this.currentX = event.getX();
                break;
        }
        // Redraws after every handled event and returns true, so this listener consumes the touch.
        invalidate();
        return true;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.switchListener = listener;
        this.hasListener = true;
    }

    /**
     * Toggling always changes the state, so the listener is told on every click.
     */
    public void onClick(View v) {
        updateSwitchState(!this.switchState);
        if (this.hasListener) {
            this.switchListener.onSwitchChanged(this.switchState);
        }
    }
}
