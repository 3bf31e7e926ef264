package unnamed;

import android.view.View;

/** Gives the rows of a list that lays its rows out itself: the count and each row's view. */
public interface ChedanListAdapter {
    /**
     * Each pair defaults to the other. An implementer must override one method of each pair, or
     * the call recurses until the stack overflows.
     */
    default int getCount() {
        return c();
    }

    default View getView(int position, View convertView) {
        return a(position, convertView);
    }

    /** The count, under the short name some adapters implement. */
    default int c() {
        return getCount();
    }

    default View a(int position, View convertView) {
        return getView(position, convertView);
    }
}
