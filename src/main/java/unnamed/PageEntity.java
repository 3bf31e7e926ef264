package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** One page of the emoticon keyboard's pager: it makes its own view. */
public abstract class PageEntity {
    /** The page's view for pager position {@code position}; {@code pageEntity} is the page to show, or null for this one. */
    public abstract View instantiateView(ViewGroup container, int position, PageEntity pageEntity);
}
