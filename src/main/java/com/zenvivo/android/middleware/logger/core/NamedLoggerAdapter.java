/*
 * Level filtering and formatting shared by the named loggers. Each public level method checks a
 * boolean flag set by setLevel and, only when that flag is on, calls a protected log overload that
 * formats the message and arguments through MessageFormatter. Every overload ends in log(Level,
 * String, LogMessage), which does nothing here and is the one method a subclass such as
 * ConsoleLogger overrides to produce output. All flags start false, so nothing is logged until
 * setLevel is called.
 */
package com.zenvivo.android.middleware.logger.core;

import com.zenvivo.android.middleware.logger.event.Level;

import unnamed.LogMessage;
import unnamed.MessageFormatter;

public class NamedLoggerAdapter extends NamedLoggerBase {

    private static final long serialVersionUID = 1913065705690090468L;

    /**
     * These five flags are written only by setLevel and read through the matching is...Logging
     * methods.
     */
    private boolean verboseEnabled = false;
    private boolean debugEnabled = false;
    private boolean infoEnabled = false;
    private boolean warnEnabled = false;
    private boolean errorEnabled = false;

    public NamedLoggerAdapter(String name) {
        super(name);
    }

    /**
     * Each flag turns on when the given level's value is at most that level's own value. With
     * values ascending from VERBOSE to ERROR, passing WARN enables WARN and ERROR and disables the
     * other three. The level must not be null, since getValue is called on it.
     */
    public void setLevel(Level level) {
        verboseEnabled = level.getValue() <= Level.VERBOSE.getValue();
        debugEnabled = level.getValue() <= Level.DEBUG.getValue();
        infoEnabled = level.getValue() <= Level.INFO.getValue();
        warnEnabled = level.getValue() <= Level.WARN.getValue();
        errorEnabled = level.getValue() <= Level.ERROR.getValue();
    }

    public boolean isVerboseLogging() {
        return verboseEnabled;
    }

    @Override
    public void verbose(String tag, String msg) {
        // The check comes before log, so a disabled level skips the MessageFormatter work as well
        // as the output.
        if (isVerboseLogging()) {
            log(Level.VERBOSE, tag, msg);
        }
    }

    @Override
    public void verbose(String tag, String msg, Object arg0, Object arg1) {
        if (isVerboseLogging()) {
            log(Level.VERBOSE, tag, msg, arg0, arg1);
        }
    }

    public boolean isDebugLogging() {
        return debugEnabled;
    }

    @Override
    public void debug(String tag, String msg) {
        if (isDebugLogging()) {
            log(Level.DEBUG, tag, msg);
        }
    }

    @Override
    public void debug(String tag, String msg, Object arg0) {
        if (isDebugLogging()) {
            log(Level.DEBUG, tag, msg, arg0);
        }
    }

    @Override
    public void debug(String tag, String msg, Object arg0, Object arg1) {
        if (isDebugLogging()) {
            log(Level.DEBUG, tag, msg, arg0, arg1);
        }
    }

    public boolean isInfoLogging() {
        return infoEnabled;
    }

    @Override
    public void info(String tag, String msg) {
        if (isInfoLogging()) {
            log(Level.INFO, tag, msg);
        }
    }

    @Override
    public void info(String tag, String msg, Object arg0, Object arg1) {
        if (isInfoLogging()) {
            log(Level.INFO, tag, msg, arg0, arg1);
        }
    }

    public boolean isWarnLogging() {
        return warnEnabled;
    }

    @Override
    public void warn(String tag, String msg) {
        if (isWarnLogging()) {
            log(Level.WARN, tag, msg);
        }
    }

    @Override
    public void warn(String tag, String msg, Object arg0, Object arg1) {
        if (isWarnLogging()) {
            log(Level.WARN, tag, msg, arg0, arg1);
        }
    }

    @Override
    public void warn(String tag, String msg, Throwable throwable) {
        if (isWarnLogging()) {
            log(Level.WARN, tag, msg, throwable);
        }
    }

    public boolean isErrorLogging() {
        return errorEnabled;
    }

    @Override
    public void error(String tag, String msg) {
        if (isErrorLogging()) {
            log(Level.ERROR, tag, msg);
        }
    }

    @Override
    public void error(String tag, String msg, Object arg0, Object arg1) {
        if (isErrorLogging()) {
            log(Level.ERROR, tag, msg, arg0, arg1);
        }
    }

    @Override
    public void error(String tag, String msg, Throwable throwable) {
        if (isErrorLogging()) {
            log(Level.ERROR, tag, msg, throwable);
        }
    }

    /**
     * A message without arguments is wrapped directly in a LogMessage and never passes through
     * MessageFormatter.
     */
    protected void log(Level level, String tag, String msg) {
        log(level, tag, new LogMessage(msg));
    }

    protected void log(Level level, String tag, String msg, Object arg0) {
        log(level, tag, MessageFormatter.format(msg, arg0));
    }

    protected void log(Level level, String tag, String msg, Object arg0, Object arg1) {
        log(level, tag, MessageFormatter.format(msg, arg0, arg1));
    }

    protected void log(Level level, String tag, String msg, Throwable throwable) {
        log(level, tag, MessageFormatter.format(msg, throwable));
    }

    /**
     * Empty here, so a bare NamedLoggerAdapter filters and formats but prints nothing. Subclasses
     * override this single method to send messages somewhere.
     */
    protected void log(Level level, String tag, LogMessage message) {

    }

}
