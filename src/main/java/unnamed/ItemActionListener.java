package unnamed;

import android.view.View;

/** Clicks on an item of a feed list: the item itself, its content, a stock in it, its "more" link or its feedback button. */
public interface ItemActionListener<T> {
    void onItemClick(View view, T item, int index, int rowIndex);

    /**
     * The same click as the four-argument form, with an event id the caller chooses.
     */
    void onItemClick(View view, T item, int index, int rowIndex, String eventId);

    void onContentClick(View view, T item, int index, int rowIndex);

    void onStockClick(View view, T item, int index, int rowIndex);

    void onFeedBackClick(View view, T item, int index, int rowIndex);
}
