package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

/** Where views are on the screen, and the nearest ancestor of a given type. */
public final class ViewPositionUtils {
    private ViewPositionUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The top of the view in screen coordinates. */
    public static int getYOnScreen(View view) {
        // Index 0 holds x and index 1 holds y, both in whole-screen coordinates, status bar
        // included.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static int getLocationY(View view) {
        return getYOnScreen(view);
    }

    public static int getTopOnScreen(View view) {
        return getYOnScreen(view);
    }

    /** The nearest ancestor of the view that is a {@code type}, or null. */
    public static <T> T findParent(View view, Class<T> type) {
        // A null view gives null. Only ancestors are tested, never the view itself, up to the
        // root.
        ViewParent parent = view == null ? null : view.getParent();
        while (parent != null) {
            // isInstance also matches subclasses and interface types.
            if (type.isInstance(parent)) {
                return type.cast(parent);
            }
            parent = parent.getParent();
        }
        return null;
    }

    public static <T> T findParentOfType(View view, Class<T> type) {
        return findParent(view, type);
    }
}
