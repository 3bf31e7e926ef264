package unnamed;

/** Shows a loaded bitmap in its view, as DisplayOptions configures it. */
public interface BitmapDisplayer {
}
