package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayDeque;

/**
 * Views for a looping pager: pages that leave the pager are kept and handed out again, and a pager
 * position maps onto the data (position modulo the data count). With more than one item the pager
 * runs over {@value #ROUNDS} rounds of the data, so it can keep turning forward.
 */
public class ViewRecycler<T extends View> {
    static final int ROUNDS = 100;

    /** Makes a new page view when none is free. */
    public interface ViewFactory {
        Object create(Context context);
    }

    private final Context context;
    private final ViewFactory factory;
    private final ArrayDeque<T> free = new ArrayDeque<>();
    private int count;

    public ViewRecycler(Context context, ViewFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    /** A free view, or a new one from the factory. */
    @SuppressWarnings("unchecked")
    public T obtain() {
        T view = free.poll();
        // The factory must make a T. The unchecked cast does not fail here, only where the view is
        // first used as a T.
        return view != null ? view : (T) factory.create(context);
    }

    /** Takes back a view that left the pager. */
    public void recycle(T view) {
        // A view still attached, or one already free, is not taken, so one view is never handed
        // out twice.
        if (view != null && view.getParent() == null && !free.contains(view)) {
            free.push(view);
        }
    }

    /** Sets the number of data items. */
    public void setCount(int count) {
        this.count = Math.max(count, 0);
    }

    /** The number of data items. */
    public int getCacheCount() {
        return count;
    }

    /** The pager's page count: the data once, or looped when there is more than one item. */
    public int getCount() {
        // Example: 3 items give 300 pages, while a single item gives 1 page and does not loop.
        return count <= 1 ? count : count * ROUNDS;
    }

    /** The data index that a pager position shows. */
    public int getPosition(int position) {
        // The double modulo keeps negative positions in range: with 3 items, -1 maps to 2 and 301
        // maps to 1.
        return count == 0 ? 0 : ((position % count) + count) % count;
    }
}
