/*
 * Declares the callbacks a player sends to a listener: lifecycle steps, buffering and progress
 * with playback speed, seeks, errors, and size or rectangle changes; implementers must supply
 * every method.
 */
package unnamed;

public interface PlayerEventListener {
    void onBuffering(long bufferingStart, long bufferedPercent, float playbackSpeed);

    void onCompleted();

    void onError();

    void onPrepared();

    void onPause();

    void onProgress(long curTime, long maxTime, float playbackSpeed);

    void onRelease();

    void onResume();

    void onSizeChanged(int width, int height);

    void onVideoSize(int width, int height);

    void onStartPlayback();

    void onStopPlayback();

    void onSeek();

    /**
     * Parameter order is left, right, bottom, top, not the common left, top, right, bottom.
     */
    void onRectChanged(int left, int right, int bottom, int top);
}
