package unnamed;

/** The app's state as seen from the pages in front (see ForegroundManager). */
public interface ForegroundState {
}
