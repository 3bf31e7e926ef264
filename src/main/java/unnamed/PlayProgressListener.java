package unnamed;

/** Told of the play position, the duration (ms) and the progress in percent. */
public interface PlayProgressListener {
    /**
     * The progress is a percent, so half-way gives 50, not 0.5.
     */
    void onProgress(long position, long duration, float progress);
}
