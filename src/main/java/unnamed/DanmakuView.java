package unnamed;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Danmaku view adapter interface.
 */
public interface DanmakuView {

    /**
     * Retrieve the currently visible danmakus.
     */
    public BaseDanmaku getCurrentVisibleDanmakus();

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


    public static interface OnDanmakuClickListener {
        public boolean onViewClick(DanmakuView view);

        public boolean onDanmakuClick(BaseDanmaku latest);

        public boolean onDanmakuLongClick(BaseDanmaku latest);

    }
}
