package unnamed;

/** Part of the danmaku engine stand-in: draws an item's extras; the proxy hears when items are drawn and dropped. */
public abstract class CacheStufferBase {
    /** Told before an item is drawn and after it left the screen. */
    public abstract static class DrawingProxy {
        public abstract void prepareDrawing(DanmakuDisplayItem danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(DanmakuDisplayItem danmaku);
    }

    /**
     * Null until setProxy is called; getProxy hands back whatever was set last, null included.
     */
    private DrawingProxy proxy;

    public void setProxy(DrawingProxy proxy) {
        this.proxy = proxy;
    }

    public DrawingProxy getProxy() {
        return proxy;
    }
}
