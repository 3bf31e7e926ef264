package unnamed;

/** A tap on a list row (ListAdapter reads the position from the row's tag). */
public interface OnItemClickListener {
    /**
     * The position is the row index read from the row's tag.
     */
    void onItemClick(int position);
}
