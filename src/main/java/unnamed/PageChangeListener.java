package unnamed;

/** Follows a page queue's current page (the 资讯 channel bar): which page is selected, and the queue's lifecycle. */
public interface PageChangeListener {
    /**
     * index is the selected page's position in the queue.
     */
    void selectedPageChange(int index);

    void onForeground();

    void onBackground();

    void onRemove();
}
