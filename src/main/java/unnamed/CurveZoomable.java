package unnamed;

/** A K-line view whose zoom is bounded by levels and whose taps can be switched off. */
public interface CurveZoomable extends CurveClickListener {
    /**
     * Lowest and highest zoom level the view accepts.
     */
    int getZoomMin();

    int getZoomMax();
}
