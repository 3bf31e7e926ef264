/*
 * Delays a subclass's setup until the display rotation matches the orientation the activity
 * requested. onCreateExtra maps that orientation to a target rotation and calls handleSavedState
 * at once if the display already matches, otherwise on the first layout change where it does.
 * orientationMatched records that setup ran, and crashForTest follows deferred setup and each
 * resume after setup.
 */
package com.evtanix.plat.kaihu.activity.khstep.video;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;

import com.evtanix.plat.kaihu.activity.BaseActivity;

public abstract class BaseCameraActivity
        extends BaseActivity {
    private int targetRotation;
    private boolean orientationMatched;

    @Override
    public final void onCreateExtra(final Bundle savedInstanceState) {
        super.onCreateExtra(savedInstanceState);
        int requestedOrientation = this.getRequestedOrientation();
        // Landscape maps to ROTATION_90, and any other requested orientation, portrait included,
        // waits for ROTATION_0.
        this.targetRotation = Surface.ROTATION_0;
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.targetRotation = Surface.ROTATION_90;
        } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.targetRotation = 0;
        }

        if (this.getWindowManager().getDefaultDisplay().getRotation() == targetRotation) {
            this.orientationMatched = true;
            this.handleSavedState(savedInstanceState);
        } else {
            // Defer setup until the display has rotated to the requested orientation
            this.getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener is never removed and fires on every layout, so the flag check
                    // keeps setup to a single run.
                    if (!BaseCameraActivity.this.orientationMatched && BaseCameraActivity.this.getWindowManager().getDefaultDisplay().getRotation() == targetRotation) {
                        BaseCameraActivity.this.handleSavedState(savedInstanceState);
                        crashForTest();
                        BaseCameraActivity.this.orientationMatched = true;
                    }

                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.orientationMatched = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On the immediate path crashForTest is first reached here, since onCreateExtra only calls
        // handleSavedState there.
        if (this.orientationMatched) {
            this.crashForTest();
        }

    }

    public abstract void crashForTest();

    public abstract void handleSavedState(Bundle savedInstanceState);
}
