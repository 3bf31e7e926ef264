package unnamed;

/** Part of the danmaku engine stand-in: a danmaku view as its click listener sees it. */
public interface DanmakuViewApi {
    /** Taps on items (the items under the finger) and on the empty view. */
    interface ClickListener {
        boolean onDanmakuClick(DanmakuCollection items);

        boolean onDanmakuLongClick(DanmakuCollection items);

        boolean onViewClick(DanmakuViewApi view);
    }
}
