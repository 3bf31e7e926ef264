package unnamed;

/** Click on a row of a slide list view. */
public interface HXSlideOnItemClickListener {
    /**
     * Called with the index of the row that was clicked.
     */
    void onItemClick(int position);
}
