package unnamed;

/** One title of a MultipleButton. */
public class MultipleButtonItem {
    /**
     * Final: the title is fixed once the item is built.
     */
    public final String title;

    public MultipleButtonItem(String title) {
        this.title = title;
    }
}
