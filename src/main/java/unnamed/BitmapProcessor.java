package unnamed;

/** Processes a decoded bitmap before or after it is cached, as DisplayOptions configures it. */
public interface BitmapProcessor {
}
