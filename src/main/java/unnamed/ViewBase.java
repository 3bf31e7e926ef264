package unnamed;

/** A source that a view shows. */
public interface ViewBase {
}
