/*
 * A logger that discards everything. Every overridden call has an empty body, so no level check,
 * formatting or output ever happens, and callers can share the single instance named NOP.
 */
package com.zenvivo.android.middleware.logger.core;

public class NOPLogger extends NamedLoggerBase {

    private static final long serialVersionUID = -517220405410904473L;

    /**
     * Shared instance. As a NamedLoggerBase, a deserialized copy is swapped by readResolve for
     * whatever LoggerFactory returns for the name NOP.
     */
    public final static NOPLogger instance = new NOPLogger("NOP");

    /**
     * Protected so that subclasses can reuse it under another name.
     */
    protected NOPLogger(String name) {
        super(name);
    }


    @Override
    public void verbose(String tag, String msg) {
    }

    @Override
    public void verbose(String tag, String msg, Object object, Object o1) {

    }

    @Override
    public void debug(String tag, String msg) {

    }

    @Override
    public void debug(String tag, String msg, Object o) {

    }

    @Override
    public void debug(String tag, String msg, Object o, Object o1) {

    }

    @Override
    public void info(String tag, String msg) {

    }

    @Override
    public void info(String tag, String msg, Object o, Object o1) {

    }

    @Override
    public void warn(String tag, String msg) {

    }

    @Override
    public void warn(String tag, String msg, Object o, Object o1) {

    }

    @Override
    public void warn(String tag, String msg, Throwable throwable) {

    }

    @Override
    public void error(String tag, String msg) {

    }

    @Override
    public void error(String tag, String msg, Object o, Object o1) {

    }

    @Override
    public void error(String tag, String msg, Throwable throwable) {

    }

}
