package unnamed;

/** Tracks the touch that drives a move. */
public interface MoveTracker {
}
