package unnamed;

import android.view.ViewGroup;

/** The projection-screen page (GaldaBexActivity): the view group that holds its content. */
public interface ProjectionView {
    /**
     * init searches this group for the page's parts.
     */
    ViewGroup getContentContainer();
}
