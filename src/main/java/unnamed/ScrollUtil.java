package unnamed;

import android.view.View;

/** Whether a scrolling view can still scroll its content, for pull-to-refresh. */
public final class ScrollUtil {
    private ScrollUtil() {
    }

    /** Whether the content can scroll further up, i.e. is not at its top. */
    public static boolean canScrollUp(View view) {
        return view != null && view.canScrollVertically(-1);
    }

    /** Whether the content can scroll further down, i.e. is not at its end. */
    public static boolean canScrollDown(View view) {
        return view != null && view.canScrollVertically(1);
    }
}
