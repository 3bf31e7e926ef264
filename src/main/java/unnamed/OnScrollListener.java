/*
 * Declares five callbacks for a scroll: started, each move with position and speed, ended,
 * cancelled and idle.
 */
package unnamed;

import android.view.View;

public interface OnScrollListener {
    public abstract void onScrollStarted();
    public abstract void onScrolled(View v, int x, int y, int xSpeed, int ySpeed);
    public abstract void onScrollEnded();
    public abstract void onScrollCancelled();
    public abstract void onScrollIdle();
}
