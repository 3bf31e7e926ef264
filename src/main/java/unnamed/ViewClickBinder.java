package unnamed;

import android.view.View;

/** Sets a click listener on a view that may be missing. */
public final class ViewClickBinder {
    private ViewClickBinder() {
    }

    /**
     * A null view is skipped, so optional views need no check here.
     */
    public static void bind(View view, View.OnClickListener listener) {
        if (view != null) view.setOnClickListener(listener);
    }

    public static void bindClick(View view, View.OnClickListener listener) {
        bind(view, listener);
    }
}
