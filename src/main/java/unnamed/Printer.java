package unnamed;

import com.zenvivo.android.middleware.logger.event.Level;

/** Writes one log record somewhere. */
public interface Printer {
    /**
     * Called once per record, with the record's level and tag.
     */
    void log(Level level, String tag, LogMessage message);
}
