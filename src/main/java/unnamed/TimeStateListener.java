package unnamed;

/** The view a {@link TimeStateSource} reports to; it republishes the state as a {@link TimeStatusComponent}. */
public interface TimeStateListener extends TimeStatusComponent {
}
