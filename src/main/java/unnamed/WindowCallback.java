package unnamed;

import android.content.res.Configuration;

/** What a floating debug window's root view reports: drags, resizes, taps and close. */
public interface WindowCallback {
    void move(int x, int y);

    void resize(int width, int height);

    void onLabelClick();

    void cancel();

    /**
     * Passed on so the window can lay itself out again after rotation.
     */
    void onConfigurationChanged(Configuration newConfig);
}
