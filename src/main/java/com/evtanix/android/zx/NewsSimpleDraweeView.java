/*
 * Shows a picture that, when tapped, tells a ClickToExitCallback to close the viewer. The click
 * listener is set up in each constructor, and it reads the callback field at tap time, so the
 * callback can be set or replaced after construction.
 */
package com.evtanix.android.zx;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.ClickToExitCallback;

/** A news picture shown full screen that closes the viewer when tapped (used for the load-failed placeholder). */
public class NewsSimpleDraweeView extends SimpleDraweeView {
    private ClickToExitCallback clickToExitCallback;

    public NewsSimpleDraweeView(Context context) {
        super(context);
        init();
    }

    public NewsSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(v -> {
            // Taps before setClickToExitCallback, or after it is given null, do nothing.
            if (clickToExitCallback != null) {
                clickToExitCallback.onClickToExit();
            }
        });
    }

    public void setClickToExitCallback(ClickToExitCallback callback) {
        clickToExitCallback = callback;
    }
}
