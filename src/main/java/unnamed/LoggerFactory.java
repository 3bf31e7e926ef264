package unnamed;

import com.zenvivo.android.middleware.logger.Logger;
import com.zenvivo.android.middleware.logger.core.ConsoleLogger;

import java.util.HashMap;
import java.util.Map;

/** Hands out one logger per name (a console logger, created on first use). */
public final class LoggerFactory {
    private static final Map<String, Logger> loggers = new HashMap<>();

    private LoggerFactory() {
    }

    /**
     * Gives one logger per name for the life of the process, and repeat calls return the same
     * instance. A null name is a valid HashMap key.
     */
    public static synchronized Logger getLogger(String name) {
        Logger logger = loggers.get(name);
        if (logger == null) {
            logger = new ConsoleLogger(name);
            loggers.put(name, logger);
        }
        return logger;
    }
}
