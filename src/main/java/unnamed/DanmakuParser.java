package unnamed;

/** Part of the danmaku engine stand-in: gives the items a view starts with. */
public abstract class DanmakuParser {
    /**
     * Called for the items a view begins playing with.
     */
    public abstract DanmakuCollection parse();
}
