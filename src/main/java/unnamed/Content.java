package unnamed;

/** Marker for a content node. */
public interface Content {
}
