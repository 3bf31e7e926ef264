package unnamed;

/** A view that shows the news reading player while it is on screen (registered with TtsListeners). */
public interface ForegroundAware {
}
