package unnamed;

/**
 * Callbacks are paired: dih (header) variants first, then matching cih (footer) variants with the
 * same argument shapes.
 */
public interface PlaybackEventListener extends RefreshCallback, LoadMoreCallback {
    void onItemSelected(dih header, int i, int i2);

    void onPlayWhenReadyChanged(dih header, boolean z);

    /**
     * Mirrors onStateChanged2 for the footer side; both carry a boolean, a float and three ints.
     */
    void onPlayerStateChanged(dih header, boolean z, float f, int i, int i2, int i3);

    void onTrackChanged(dih header, int i, int i2);

    void onItemSelectedChanged(cih footer, int i, int i2);

    void onLoadingChanged(cih footer, boolean z);

    void onStateChanged2(cih footer, boolean z, float f, int i, int i2, int i3);

    void onSurfaceChanged(cih footer, int i, int i2);
}
