package unnamed;

/**
 * Danmaku view adapter interface.
 */
public interface DanmakuView {

    /**
     * Retrieve the currently visible danmakus.
     */
    public DanmakuDisplayItem getCurrentVisibleDanmakus();

    /**
     * The click listener of this view.
     */
    public OnDanmakuClickListener getOnDanmakuClickListener();

    /**
     * Horizontal offset of this view.
     */
    public float getXOff();

    /**
     * Vertical offset of this view.
     */
    public float getYOff();


    /**
     * onViewClick receives the whole view; the other two callbacks receive the DanmakuDisplayItem
     * that was hit.
     */
    public static interface OnDanmakuClickListener {
        public boolean onViewClick(DanmakuView view);

        public boolean onDanmakuClick(DanmakuDisplayItem latest);

        public boolean onDanmakuLongClick(DanmakuDisplayItem latest);

    }
}
