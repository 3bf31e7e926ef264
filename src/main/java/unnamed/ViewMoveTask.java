/*
 * Abstract runnable listener that bundles a move controller, tracker, target view and start
 * coordinates for subclasses to act on.
 */
package unnamed;

import android.view.View;

public abstract class ViewMoveTask extends Listeners.Listener implements Runnable {
    public MoveController controller;
    public View view;
    public MoveTracker tracker;
    /**
     * Two-slot float buffer, zero-filled and allocated anew for each task.
     */
    public float[] position = new float[2];
    public float startX = 0.0F;
    public float startY = 0.0F;

    public ViewMoveTask(MoveController controller, float startX, float startY, MoveTracker touchTracker, View view) {
        this.controller = controller;
        this.startX = startX;
        this.startY = startY;
        this.tracker = touchTracker;
        this.view = view;
    }

}
