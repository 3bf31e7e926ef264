package unnamed;

/**
 * A woi that has an owner and reports a flag state.
 */
public interface Flagged extends woi {
    lpi getOwner();

    boolean isFlagged();
}
