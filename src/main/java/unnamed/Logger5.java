package unnamed;

/**
 * Logging sink that takes a level, tag, message and optional throwable.
 */
public interface Logger5 {
    void log(int level, String tag, String message, Throwable throwable);
}
