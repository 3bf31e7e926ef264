package unnamed;

/** A node of the menu configuration: an id and a title. */
public interface MenuNode {
    /**
     * The id a node is matched by. The title is its text.
     */
    int getId();

    String getTitle();
}
