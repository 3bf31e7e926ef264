package unnamed;

/** Listens for a page flip. */
public interface PageFlipListener {
}
