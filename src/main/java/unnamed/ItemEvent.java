package unnamed;

/** An event about one item of a list: its position and the item, posted when the item is clicked. */
public class ItemEvent<T> {
    /**
     * Final fields: an event cannot change after it is posted.
     */
    public final int position;
    public final T item;

    public ItemEvent(int position, T item) {
        this.position = position;
        this.item = item;
    }
}
