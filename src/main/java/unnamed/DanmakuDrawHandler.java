package unnamed;

/** Part of the danmaku engine stand-in: what a danmaku view tells its owner while it plays. */
public final class DanmakuDrawHandler {
    private DanmakuDrawHandler() {
    }

    /** Told once the view is prepared, on each frame's time, and when an item first shows. */
    public interface DrawCallback {
        void prepared();

        /**
         * Hands over the view's clock; its currMillisecond is the play time.
         */
        void updateTimer(DanmakuClock timer);

        void danmakuShown(DanmakuDisplayItem danmaku);

        void drawingFinished();
    }
}
