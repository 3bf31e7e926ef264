package unnamed;

/** Decides whether a log handler takes an event: 0 or more takes it, below 0 passes it on. */
public interface LogFilter {
    int filter(PooledEvent event);
}
