/*
 * Root layout of a floating window that turns touches into calls on a WindowCallback: dragging the
 * root moves the window, dragging the scale image resizes it, and taps on the label and close
 * images are reported. Both drag paths share downX and downY as the last touch point in raw screen
 * coordinates and send only the change since the previous event, so the deltas add up to the whole
 * drag. The view given to setContentView goes in at child index 0, under the controls from the
 * layout. setCallback must be called before any touch, tap or configuration change, as every
 * handler calls the callback directly.
 */
package com.evtanix.android.debug;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.plat.monitrade.R;

import unnamed.WindowCallback;

public class WFContentRootView extends RelativeLayout {

    private WindowCallback callback;
    private ImageView labelView;
    private ImageView closeView;
    private ImageView scaleView;
    private View contentView;
    /**
     * One MATCH_PARENT params object is reused for every content view; it is created on inflation,
     * before setContentView can run.
     */
    private RelativeLayout.LayoutParams contentParams;

    /**
     * Last raw X seen by either drag path; each ACTION_DOWN resets it.
     */
    private float downX;
    private float downY;

    public WFContentRootView(Context context) {
        super(context);
    }

    public WFContentRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WFContentRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        bindViews();
        setupLabelClick();
        setupCloseClick();
        setupScaleDrag();
    }

    /**
     * The scale image may be missing from the layout, in which case no resize drag is wired.
     */
    private void setupScaleDrag() {
        if(scaleView != null){
            scaleView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getRawX();
                            downY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float offsetX = event.getRawX()-downX;
                            float offsetY = event.getRawY()-downY;
                            // After resizing, the reference point becomes the current point, so a
                            // drag from x=100 to 130 and then 150 sends +30 and then +20, not +50.
                            moveBy((int) offsetX, (int) offsetY);

                            downX = event.getRawX();
                            downY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // The lift sends only what moved since the last move event, e.g. +5
                            // for a lift at 155 after a move at 150.
                            float offsetXUp = event.getRawX()-downX;
                            float offsetYUp = event.getRawY()-downY;
                            moveBy((int) offsetXUp, (int) offsetYUp);
                            break;
                    }
                    // Consuming every event keeps the move and up events of the gesture coming to
                    // this image.
                    return true;
                }
            });
        }
    }

    private void setupCloseClick() {
        if(closeView != null){
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.cancel();
                }
            });
        }
    }

    protected void setupLabelClick() {
        if(labelView != null){
            labelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onLabelClick();
                }
            });
        }
    }

    /**
     * Asks for a size equal to the current laid-out size plus the offset, e.g. 400 wide with +30
     * gives 430.
     */
    protected void moveBy(int offsetX, int offsetY) {
        int beforeWidth = getWidth();
        int beforeHeight = getHeight();
        callback.resize(beforeWidth + offsetX, beforeHeight + offsetY);
    }

    private void bindViews() {
        labelView = (ImageView) findViewById(R.id.label);
        closeView = (ImageView) findViewById(R.id.close);
        scaleView = (ImageView)findViewById(R.id.scale);
    }

    public void setCallback(WindowCallback callback) {
        this.callback = callback;
    }

    public void setContentView(View content) {
        if(contentView != null){
            removeView(contentView);
        }
        // Index 0 puts the content first in drawing order, so the label, close and scale images
        // are drawn over it.
        addView(content,0,contentParams);
        this.contentView = content;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        callback.onConfigurationChanged(newConfig);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float oX = event.getRawX()-downX;
                float oY = event.getRawY()-downY;
                // Sends the position change since the last event so the callback can move the
                // window, then resets the reference point for the next delta.
                callback.move((int) oX, (int) oY);

                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float offsetXUp = event.getRawX()-downX;
                float offsetYUp = event.getRawY()-downY;
                callback.move((int) offsetXUp, (int) offsetYUp);
                break;
        }
        return super.onTouchEvent(event);
    }
}
