/*
 * A RelativeLayout that, after every requestLayout, posts a task to re-measure itself at exactly
 * its current width and height and lay itself out at its current bounds. This runs a full pass on
 * its own instead of relying only on the parent to handle the request.
 */
package com.tordabex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class WaverRelativeLayout extends RelativeLayout {
    // Runs an immediate measure and layout pass with the current bounds
    public Runnable remeasureTask = new Runnable() {
        @Override
        public void run() {
            // 1073741824 is MeasureSpec.EXACTLY, so the children are measured against the current
            // size and not a new one.
            WaverRelativeLayout.this.measure(View.MeasureSpec.makeMeasureSpec(WaverRelativeLayout.this.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(WaverRelativeLayout.this.getHeight(), 1073741824));
            WaverRelativeLayout waverRelativeLayout = WaverRelativeLayout.this;
            waverRelativeLayout.layout(waverRelativeLayout.getLeft(), WaverRelativeLayout.this.getTop(), WaverRelativeLayout.this.getRight(), WaverRelativeLayout.this.getBottom());
        }
    };

    public WaverRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WaverRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaverRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // The task is posted, not run inline, so the pass happens after the current call returns;
        // each request posts the same Runnable again.
        post(this.remeasureTask);
    }
}
