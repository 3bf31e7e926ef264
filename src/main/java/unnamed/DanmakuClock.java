package unnamed;

/** Part of the danmaku engine stand-in: the play time of a danmaku view, in ms since it started. */
public class DanmakuClock {
    public long currMillisecond;
}
