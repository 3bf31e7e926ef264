package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A link of a log chain. {@link #send} passes an event that the filter lets through and that is
 * enabled to {@link #startChain}, which appends it; a link that is done with an event calls
 * {@link #forward}, and its listeners take the event on. Events the link skips go straight on.
 */
public abstract class ChainBase implements Channel2 {
    /**
     * Copy-on-write, so a listener may be added while an event is handed on; each pass iterates a
     * snapshot and never throws ConcurrentModificationException.
     */
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private Logger3 logger;
    private LogFilter filter;
    private LogFormatter formatter;
    private boolean enabled = true;

    /** Reports this link's own errors to the logger that the chain is attached to. */
    public class ErrorHandler {
        /**
         * Dropped without a trace until receive has attached a logger.
         */
        public void error(String tag, String message, int logType) {
            if (logger != null) {
                logger.logError(tag, message, logType);
            }
        }
    }

    private final ErrorHandler errorHandler = new ErrorHandler();

    @Override
    public void receive(Logger3 logger) {
        this.logger = logger;
    }

    @Override
    public void addListener(MessageListener listener) {
        listeners.add(listener);
    }

    @Override
    public void send(PooledEvent event) {
        // A filter result below 0 rejects the event. A disabled link or a rejected event is
        // forwarded as it is and never appended.
        if (enabled && (filter == null || filter.filter(event) >= 0)) {
            startChain(event);
        } else {
            forward(event);
        }
    }

    /**
     * Subclasses override this or append to write the event; the base only forwards it.
     */
    public void startChain(PooledEvent event) {
        append(event);
    }

    /** Writes the event, then forwards it. */
    public void append(PooledEvent event) {
        forward(event);
    }

    /** Hands the event on to the listeners. */
    public void forward(PooledEvent event) {
        handleEvent(event);
    }

    /**
     * Listeners hear the event in the order they were added, each with this link as the source.
     */
    public void handleEvent(PooledEvent event) {
        for (MessageListener listener : listeners) {
            listener.onMessage(this, event);
        }
    }

    @Override
    public void close() {
    }

    public void setFilter(LogFilter filter) {
        this.filter = filter;
    }

    public void setFormatter(LogFormatter formatter) {
        this.formatter = formatter;
    }

    public LogFormatter getLayout() {
        return formatter;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }
}
