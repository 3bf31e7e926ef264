package unnamed;

/** One options-menu entry a page offers: id and title. */
public class MenuEntry {
    public final int id;
    public final String title;

    /**
     * Both fields are final, so an entry cannot change once it is built.
     */
    public MenuEntry(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
