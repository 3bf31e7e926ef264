package unnamed;

/** The data of one grid item. */
public class ItemData {
}
