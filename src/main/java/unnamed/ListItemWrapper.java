package unnamed;

/** One item of the cleared-positions list: the row kind (the holder that shows it) and its data. */
public class ListItemWrapper {
    private final int viewType;
    private final Object data;

    /**
     * Both fields are fixed once built; data may be null.
     */
    public ListItemWrapper(int viewType, Object data) {
        this.viewType = viewType;
        this.data = data;
    }

    public int getViewType() {
        return viewType;
    }

    public Object getData() {
        return data;
    }
}
