package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/** A ViewFlipper that survives being detached while it flips (the platform one can throw there). */
public class NewViewFlipper extends ViewFlipper {
    public NewViewFlipper(Context context) {
        super(context);
    }

    public NewViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            stopFlipping();
        }
    }
}
