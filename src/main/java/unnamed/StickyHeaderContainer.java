package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The frame around a StickyHeaderRecyclerView that shows the list's sticky header on top of it,
 * pinned at the frame's top edge.
 */
public class StickyHeaderContainer extends FrameLayout {
    private View stickyView;

    public StickyHeaderContainer(Context context) {
        super(context);
    }

    public StickyHeaderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getStickyView() {
        return stickyView;
    }

    public boolean hasStickyView() {
        return stickyView != null;
    }

    /** Shows {@code view} as the sticky header, in place of the one shown before. */
    public void updateStickyView(View view) {
        if (view == stickyView) {
            return;
        }
        removeStickyView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        stickyView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void removeStickyView() {
        if (stickyView != null) {
            removeView(stickyView);
            stickyView = null;
        }
    }

    public void showStickyView() {
        if (stickyView != null) {
            stickyView.setVisibility(VISIBLE);
        }
    }

    public void hideStickyView() {
        if (stickyView != null) {
            stickyView.setVisibility(GONE);
        }
    }
}
