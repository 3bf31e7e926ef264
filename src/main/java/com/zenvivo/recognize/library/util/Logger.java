package com.zenvivo.recognize.library.util;

/** The recognizer's log by level; every level goes to the SDK log (on only when the SDK enables it). */
public final class Logger {
    private Logger() {
    }

    public static void debug(String msg) {
        // Every level comes out at debug level under tag "RecognizeSdk"; the level name is not
        // kept.
        com.zenvivo.recognize.library.log.Logger.log(msg);
    }

    public static void info(String msg) {
        com.zenvivo.recognize.library.log.Logger.log(msg);
    }

    public static void warn(String msg) {
        com.zenvivo.recognize.library.log.Logger.log(msg);
    }

    public static void log(String msg) {
        com.zenvivo.recognize.library.log.Logger.log(msg);
    }
}
