package unnamed;

/** A self-stock column of the app's own catalog, picked by its id on the add page. */
public class SelfHeadSingle extends SelfHeadItem {
}
