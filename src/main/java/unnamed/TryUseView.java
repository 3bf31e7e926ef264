package unnamed;

/** The view of the full-speed pan-kou (level-2 quote) trial. */
public interface TryUseView {
    /** Shows how many trial chances are left. */
    void updateCount(int count);

    /** Shows the running trial with the seconds left. */
    void showIncreading(int timeleft);

    /** Offers a share for another chance. */
    void startShare();
}
