package unnamed;

/** Told whether the chart takes taps (the form-stock page turns them off while it has no data). */
public interface CurveClickListener {
    /**
     * Called with false while taps are to be ignored, and with true to take them again.
     */
    void onCurveClickable(boolean clickable);
}
