package unnamed;


/**
 * Item clicks in a list.
 */
public interface ItemClickListener {
    /**
     * Both methods default to doing nothing, so an implementer overrides only what it needs.
     */
    default void onOpen() { }
    default void onItemClick(int index, String value) { }
}
