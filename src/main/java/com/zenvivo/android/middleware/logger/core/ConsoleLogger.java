/*
 * Console output for the named loggers. The level-filtered calls from the adapter end in log,
 * which hands each message to this logger's own ConsolePrinter. The printer writes one timestamped
 * line with the level, logger name, tag and text. ERROR lines go to standard error and all other
 * levels to standard out, and any attached throwable's stack trace follows the line on the same
 * stream.
 */
package com.zenvivo.android.middleware.logger.core;

import com.zenvivo.android.middleware.logger.event.Level;

import java.io.PrintStream;
import java.text.SimpleDateFormat;

import unnamed.LogMessage;
import unnamed.Printer;

public class ConsoleLogger extends NamedLoggerAdapter {

    private Printer printer = new ConsolePrinter();

    public ConsoleLogger(String name) {
        super(name);
    }

    @Override
    protected void log(Level level, String tag, LogMessage message) {
        printer.log(level, tag, message);
    }

    class ConsolePrinter implements Printer {

        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");

        private ConsolePrinter() {
        }

        @Override
        public void log(Level level, String tag, LogMessage message) {
            if (level == Level.ERROR) {
                print(System.err, level, tag, message);
            } else {
                print(System.out, level, tag, message);
            }
        }

        /**
         * Synchronized on this logger's printer, so its shared SimpleDateFormat, which isn't
         * thread-safe, is used by one thread at a time, and a line stays next to its own stack
         * trace.
         */
        public synchronized void print(PrintStream stream, Level level, String tag, LogMessage message) {
            stream.println(dateFormat.format(System.currentTimeMillis())
                    + " [" + level.toString() + "] " + getName()
                    + ": " + tag + " => "
                    + message.getText());
            if (message.getThrowable() != null) {
                message.getThrowable().printStackTrace(stream);
            }
        }

    }

}
