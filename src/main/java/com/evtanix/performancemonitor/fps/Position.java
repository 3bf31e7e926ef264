/*
 * Maps each overlay corner or edge centre to one combined vertical and horizontal Gravity value.
 * START and END follow the layout direction, so left and right swap on right-to-left layouts.
 */
package com.evtanix.performancemonitor.fps;

import android.view.Gravity;

/** Where the frame rate overlay is shown on screen. */
public enum Position {
    TOP_LEFT(Gravity.TOP | Gravity.START),
    TOP_CENTER(Gravity.TOP | Gravity.CENTER_HORIZONTAL),
    TOP_RIGHT(Gravity.TOP | Gravity.END),
    BOTTOM_LEFT(Gravity.BOTTOM | Gravity.START),
    BOTTOM_CENTER(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL),
    BOTTOM_RIGHT(Gravity.BOTTOM | Gravity.END);

    private final int gravity;

    Position(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }
}
