package unnamed;

/** Listens for the start or end of a swipe. */
public interface SwipeListener {
}
