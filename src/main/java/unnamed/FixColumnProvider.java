package unnamed;

/** The fixed (non-scrolling) columns of a table row, found by DraggableTableItemView among its children. */
public interface FixColumnProvider {
    /**
     * This is the number of fixed columns. The row's remaining columns scroll.
     */
    int getColumnCount();
}
