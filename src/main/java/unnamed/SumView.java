package unnamed;

import android.view.ViewGroup;

import com.evtanix.android.view.ScrollTextView;

/**
 * The comment-count view of the news comment bar: a view that scrolls through its texts (with their
 * icons) and shows the article's comment count.
 */
public interface SumView {
    void setVisibility(int visibility);

    ViewGroup.LayoutParams getLayoutParams();

    void setLayoutParams(ViewGroup.LayoutParams params);

    void initTheme();

    /**
     * Texts and icons are given as parallel arrays, so the icon for texts[i] is resIds[i].
     */
    void setText(String[] texts);

    void setDrawable(int[] resIds);

    void setOnItemClickListener(ScrollTextView.ItemClickListener listener);

    void startScrollWithNonRepeat();

    void updateComments(String comments);

    /** Whether the text now showing is the given one. */
    boolean isCurrentStatus(String status);
}
