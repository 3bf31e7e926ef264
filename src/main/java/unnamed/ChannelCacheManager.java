package unnamed;

/** The cached 资讯 channel queue; cleared (null) after the user edits the channels, so the next read rebuilds it. */
public final class ChannelCacheManager {
    private static final ChannelCacheManager INSTANCE = new ChannelCacheManager();
    private Object cache;

    public static ChannelCacheManager getInstance() { return INSTANCE; }

    /**
     * Synchronized so a set from one thread and a clear (null) from another do not interleave.
     */
    public synchronized void setCache(Object cache) { this.cache = cache; }
}
