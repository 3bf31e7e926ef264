package unnamed;

/** A drag-sort list item that names its drag handle view: its id and width. */
public interface HandleViewProvider {
    /**
     * The resource id of the view inside the item that starts a drag.
     */
    int getHandleViewResId();

    int getHandleViewWidth();
}
