/*
 * Routes log calls as pooled events to a console writer and, when a log directory is set, also to
 * a file writer. Each level method obtains a PooledEvent, adds the caller's logType as flags and
 * hands it to the attached Channel2. The composite group rejects events below the builder's
 * minimum level, and each child then accepts only events carrying its own flag, 1 for console and
 * 2 for file. Builder settings must be made before build, since most are copied into the writers
 * then. A process-wide instance is created lazily by getShared.
 */
package unnamed;

import java.io.File;

public class LogWriter implements Logger3 {

    public Channel2 handler;

    @Override
    public void logError(String method, String message, int logType) {
        // logType becomes the event's flags, so it decides which children receive the event: flag
        // 1 is tested by the console writer's filter, flag 2 by the file writer's.
        dispatch(PooledEvent.obtainType6(method, message)
                .addFlags(logType)
        );
    }

    @Override
    public void logWarn(String method, String message, int logType) {
        dispatch(PooledEvent.obtainType5(method, message)
                .addFlags(logType)
        );
    }

    @Override
    public void logInfo(String method, String message, int logType) {
        dispatch(PooledEvent.obtainType4(method, message)
                .addFlags(logType)
        );
    }

    @Override
    public void logDebug(String method, String message, int logType) {
        dispatch(PooledEvent.obtainType3(method, message)
                .addFlags(logType)
        );
    }

    @Override
    public void logVerbose(String method, String message, int logType) {
        dispatch(PooledEvent.obtainType2(method, message)
                .addFlags(logType)
        );
    }


    @Override
    public void close() {
        // Any Throwable from the handler is swallowed, including the NullPointerException raised
        // when no handler was attached, so close never throws.
        try {
            handler.close();
        } catch (Throwable ignored) {

        }
    }

    /**
     * The field is stored before receive is called; a null handler fails at receive with the field
     * already set to null.
     */
    public void attachHandler(Channel2 handler) {
        this.handler = handler;
        this.handler.receive(this);
    }

    public void dispatch(PooledEvent event) {
        // Events are dropped silently while no handler is attached.
        if (handler != null) {
            handler.send(event);
        }
    }

    /** The shared writer, to the console, that callers reach as {@code LogWriter.getShared()}. */
    public static LogWriter shared;

    /**
     * Synchronized so that concurrent first calls build only one instance; default settings leave
     * logDir null, so that instance gets only the console child.
     */
    public static synchronized LogWriter getShared() {
        if (shared == null) {
            shared = new LogWriterBuilder().build();
        }
        return shared;
    }

    /** Logs {@code message} at the Android log priority {@code type}, to the console. */
    public void logMessage(int type, String message) {
        // Adding flag 1 passes the console writer's filter; the group's minimum-level check still
        // applies to type.
        dispatch(PooledEvent.obtain("LogWriter", message, type).addFlags(1));
    }

    public static class LogWriterBuilder {
        public File logDir = null;
        public boolean encrypt = true;
        public boolean compress = true;
        public int bufferSize = 1024;
        public boolean enabled = true;
        public boolean autoFlush = true;
        /**
         * Events whose type is below this are rejected by the group; with the default 2, type 1 is
         * rejected and type 2 passes.
         */
        public int minLevel = 2;
        public boolean printToConsole = false;
        public boolean consoleEnabled = true;
        public LogFormatter consoleFormatter = null;

        public static int getMinLevel(LogWriterBuilder builder) {
            return builder.minLevel;
        }

        public LogWriterBuilder setMinLevel(int level) {
            minLevel = level;
            return this;
        }

        public LogFormatter fileFormatter = null;

        public LogWriterBuilder setFileFormatter(LogFormatter formatter) {
            fileFormatter = formatter;
            return this;
        }

        public LogWriterBuilder setLogDir(File logDir) {
            this.logDir = logDir;
            return this;
        }

        public LogWriterBuilder setCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public LogWriterBuilder setPrintToConsole(boolean printToConsole) {
            this.printToConsole = printToConsole;
            return this;
        }

        public LogWriter build() {
            LogWriter log = new LogWriter();
            ChainComposite group = new ChainComposite();
            // consoleEnabled switches the whole group, file writer included, while enabled below
            // switches only the console writer.
            group.setEnabled(consoleEnabled);
            group.addChild(buildConsoleWriter());

            // With no directory, the console writer is the group's only child.
            if (logDir != null) {
                group.addChild(buildFileWriter());
            }

            // drops events below the minimum level
            group.setFilter(new LogFilter() {
                @Override
                public int filter(PooledEvent event) {
                    // minLevel is read through the builder on every event, so calling setMinLevel
                    // on the same builder after build still changes what this logger accepts.
                    return event.getType() < getMinLevel(LogWriterBuilder.this) ? -1 : 0;
                }
            });
            log.attachHandler(group);
            return log;
        }

        public final Channel2 buildConsoleWriter() {
            BaseLogWriter console = new ConsoleLogWriter();
            if (consoleFormatter != null) {
                console.setFormatter(consoleFormatter);
            }

            console.setFilter(new LogFilter() {
                @Override
                public int filter(PooledEvent event) {
                    return event.hasFlags(1)
                            ? 0 : -1;
                }
            });
            console.setEnabled(enabled);
            return console;
        }

        /**
         * 2 * 1024 * 1024 = 2,097,152 bytes; like the other file settings it is copied into the
         * writer at build, so changing it later needs a new build.
         */
        public int maxFileSize = 2 * 1024 * 1024;
        public boolean keepOldFiles = false;

        public LogWriterBuilder setMaxFileSize(int maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        public LogWriterBuilder setKeepOldFiles(boolean keepOldFiles) {
            this.keepOldFiles = keepOldFiles;
            return this;
        }

        public int maxFileCount = 5;

        public LogWriterBuilder setMaxFileCount(int count) {
            this.maxFileCount = count;
            return this;
        }

        public final Channel2 buildFileWriter() {
            LogFileWriter writer = new LogFileWriter(logDir, encrypt, compress, bufferSize);
            if (fileFormatter != null) {
                writer.setFormatter(fileFormatter);
            }
            writer.setPrintToConsole(printToConsole);
            writer.setFilter(new LogFilter() {
                @Override
                public int filter(PooledEvent event) {
                    // Events without flag 2 get -1 here and are kept out of the file, even when
                    // they passed the group's level check.
                    return event.hasFlags(2) ? 0 : -1;
                }
            });
            // The file writer's enabled state is taken from autoFlush, which defaults to true.
            writer.setEnabled(autoFlush);
            writer.setMaxFileSize(maxFileSize);
            writer.setKeepOldFiles(keepOldFiles);
            writer.setMaxFileCount(maxFileCount);
            return writer;
        }

    }

}
