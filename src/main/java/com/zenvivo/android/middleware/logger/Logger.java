/*
 * Declares the logging calls of a named logger, each with a tag and a message; implementations
 * decide where output goes.
 */
package com.zenvivo.android.middleware.logger;

/** A named logger of the middleware log library: tagged messages, with "{}" arguments. */
public interface Logger {
    String getName();

    void verbose(String tag, String msg);

    void verbose(String tag, String msg, Object arg0, Object arg1);

    void debug(String tag, String msg);

    /**
     * Only debug has a one-argument form; every other level takes none or two, and only warn and
     * error take a Throwable.
     */
    void debug(String tag, String msg, Object arg0);

    void debug(String tag, String msg, Object arg0, Object arg1);

    void info(String tag, String msg);

    void info(String tag, String msg, Object arg0, Object arg1);

    void warn(String tag, String msg);

    void warn(String tag, String msg, Object arg0, Object arg1);

    void warn(String tag, String msg, Throwable throwable);

    void error(String tag, String msg);

    void error(String tag, String msg, Object arg0, Object arg1);

    void error(String tag, String msg, Throwable throwable);
}
