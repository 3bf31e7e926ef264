package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/** Lets go of the pictures held by a feed's recycled row views (their image views are emptied). */
public final class UrlNormalizer {
    private UrlNormalizer() {
    }

    public static void recycle(List<View> views) {
        if (views == null) return;
        for (View view : views) release(view);
    }

    private static void release(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) release(group.getChildAt(i));
        }
    }
}
