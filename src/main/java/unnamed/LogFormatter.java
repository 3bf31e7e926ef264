package unnamed;

/** Turns a log event into the text that is written. */
public interface LogFormatter {
    String format(PooledEvent event);
}
