/*
 * Static logger shared by the whole SDK. The debug, info, warn and error calls all go through
 * printLogMessage. It returns at once unless enable(true) was called, creates a default LogConfig
 * on first use, and drops messages below logLevel. It then builds one line holding the caller's
 * class, method and line number and sends it to the console sink, the open log file, or both. The
 * config, file stream and console sink are static and shared. A file is opened only by initConfig
 * with isLog2File and logFileName set, and release closes it and clears the config.
 */
package com.soltetra.anychat.main;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Log打印类
 */
public class AnyChatJournal {

    private static final String DELIMITER = " ";
    private static final String TAG = "AnyChatSdk";
    private static LogConfig currentLogConfig;
    private static RandomAccessFile logOutFileStream;
    private static SimpleDateFormat df = new SimpleDateFormat("[yy-MM-dd hh:mm:ss]: ");
    /**
     * Master switch, false by default, so nothing is printed or written until enable(true) is
     * called.
     */
    private static boolean isDebug = false;
    /**
     * Uses a 24-hour pattern and stamps the time into every message header.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Default console sink: each Level maps to the matching android.util.Log call under TAG.
     * setLog2ConsoleImpl replaces it, and release sets it to null.
     */
    private static Log2ConsoleImpl log2ConsoleImpl = new Log2ConsoleImpl() {
        @Override
        public void log2Console(Level level, String s) {
            if (level == Level.DEBUG) {
                Log.d(TAG, s);
            } else if (level == Level.INFO) {
                Log.i(TAG, s);
            } else if (level == Level.WARN) {
                Log.w(TAG, s);
            } else if (level == Level.ERROR) {
                Log.e(TAG, s);
            }
        }
    };
    /**
     * Makes printSystemInfo run only once per process, whether or not a file was open at that
     * moment.
     */
    private static boolean isPrintSystemInfo = false;
    /**
     * Minimum level printed. The default INFO drops debug calls.
     */
    private static Level logLevel = Level.INFO;

    /**
     * 将日志写入文件
     *
     * @param message
     */
    private synchronized static void log2File(String message) {
        // Does nothing when no file is open. Write failures are printed and swallowed, so logging
        // never throws to callers. Synchronized so that lines from different threads do not
        // interleave in the file.
        if (logOutFileStream != null) {
            try {
                logOutFileStream.write((message + "\r\n").getBytes("UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts null and ignores any close failure, which lets the finally and error paths call it
     * without checks.
     */
    private static void closeStream(Closeable out) {
        try {
            if (out != null) {
                out.close();
            }
        } catch (Exception e) {
            //Ignored
        }
    }

    public static void debug(String message) {
        printLogMessage(Level.DEBUG, TAG, message, false);
    }

    /**
     * Renders the full stack trace into an in-memory buffer and logs it as one ERROR message. A
     * null exception logs a null message instead.
     */
    public static void error(Exception e) {
        if (null == e) {
            error((String) null);
            return;
        }
        PrintStream outputStream = null;
        try {
            ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();
            outputStream = new PrintStream(outputBuffer);
            e.printStackTrace(outputStream);
            outputStream.flush();
            error(new String(outputBuffer.toByteArray(), "UTF-8"));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeStream(outputStream);
        }
    }

    public static void error(String message) {
        printLogMessage(Level.ERROR, TAG, message, true);
    }

    public static void info(String message) {
        printLogMessage(Level.INFO, TAG, message, false);
    }

    /**
     * Apart from initWithDefaultConfig, this is the only way to install a config, and the only
     * path that opens a log file.
     */
    public static void initConfig(LogConfig config) {
        setLogConfig(config);
    }

    /**
     * 启用Log，显示不同等级的Log
     *
     * @param enable 是否启用
     */
    public static void enable(boolean enable) {
        isDebug = enable;
    }

    /**
     * 启用Log，显示不同等级的Log
     *
     * @param isLog2Console 是否同意将日志打印到控制台
     * @param isLog2File    是否同意将日志打印到文件
     */
    public static void enableLogPrintTypes(boolean isLog2Console, boolean isLog2File) {
        // Has no effect before a config exists. Turning isLog2File on here does not open a file,
        // so file output still needs initConfig.
        if (currentLogConfig != null) {
            currentLogConfig.isLog2Console = isLog2Console;
            currentLogConfig.isLog2File = isLog2File;
        }
    }

    public static void initWithDefaultConfig() {
        setLogConfig(new LogConfig());
    }

    /**
     * Afterwards the next printed message builds a fresh default config, while the isDebug flag
     * and logLevel stay as they were.
     */
    public static void release() {
        closeStream(logOutFileStream);
        if (currentLogConfig != null) {
            currentLogConfig.logFile = null;
            currentLogConfig = null;
        }
        log2ConsoleImpl = null;
        System.gc();
    }

    public static void setLog2ConsoleImpl(Log2ConsoleImpl log2ConsoleImpl) {
        AnyChatJournal.log2ConsoleImpl = log2ConsoleImpl;
    }

    /**
     * 设置log 日志等级，只能打印大于等于当前等级的日志
     * Level.DEBUG = 1 用于应用调试
     * Level.INFO = 2  用于关键信息
     * Level.WARN = 3 警告信息,应关注
     * Level.ERROR = 4 错误日志
     *
     * @param level
     */
    public static void setLogLevel(Level level) {
        logLevel = level;
    }

    /**
     * The config must be non-null. When file output is requested, any existing file at logFileName
     * is deleted and recreated, with missing parent directories created too, so each configuration
     * starts with an empty file. An IOException only prints, leaving file output off.
     */
    private static void setLogConfig(LogConfig config) {
        currentLogConfig = config;
        if (currentLogConfig.isLog2File) {
            if (currentLogConfig.logFileName != null) {
                try {
                    deleteLogFile(currentLogConfig.logFileName);
                    currentLogConfig.logFile = new File(currentLogConfig.logFileName);
                    if (!currentLogConfig.logFile.exists()) {
                        File dir = new File(currentLogConfig.logFile.getParent());
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        currentLogConfig.logFile.createNewFile();
                    }
                    setLogFile(currentLogConfig.logFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void deleteLogFile(String logFilePath) {
        File file = new File(logFilePath);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void warn(String message) {
        printLogMessage(Level.WARN, TAG, message, false);
    }

    /**
     * Example: with maxLength 1024 and a 1500-character text, the first 1021 characters are kept
     * and "..." is added, giving exactly 1024. maxLength must be at least 3 for substring to
     * accept it.
     */
    private static String checkTextLengthLimit(String text, int maxLength) {
        if (text != null && text.length() > maxLength) {
            return text.substring(0, maxLength - 3) + "...";
        }
        return text;
    }

    /**
     * Closes any previously open stream first. If opening fails, the stream is left null and the
     * exception is rethrown for setLogConfig to print.
     */
    private static synchronized void setLogFile(File logFile) throws IOException {
        if (logOutFileStream != null) {
            closeStream(logOutFileStream);
            logOutFileStream = null;
        }
        if (logFile != null) {
            try {
                logOutFileStream = new RandomAccessFile(logFile, "rw");
                long offset = 0;
                // Ascending order starts writing at the file's end, after any existing content.
                // Otherwise writing starts at offset 0 and overwrites from the beginning.
                if (currentLogConfig.isOrderByAsc) {
                    offset = logFile.length();
                }
                logOutFileStream.seek(offset);
            } catch (IOException e) {
                closeStream(logOutFileStream);
                logOutFileStream = null;
                throw e;
            }
        }
    }

    private static String logMessageWrapper(Level level, String className, String text) {
        // Builds a line of the form "[tag]: <time> <LEVEL> <class>.<method>(<line>): <text>",
        // where the caller frame comes from the current thread's stack.
        StringBuilder buf = new StringBuilder();

        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        int index = 5;// stackTraceElements 数组的 index 与本函数的调用层级有关，如果修改了函数调用层级，需要修改对应的 index
        StackTraceElement st = stackTraceElements[index];
        buf.append("[").append(className).append("]");
        buf.append(":").append(DELIMITER);

        //打印时间
        String currentTime = DATE_FORMAT.format(new Date());
        buf.append(currentTime);
        buf.append(DELIMITER);
        //打印等级
        buf.append(level.tag);
        //打印调用方法
        String methodName = MessageFormat.format(" {0}.{1}({2})", st.getClassName(), st.getMethodName(), st.getLineNumber());
        buf.append(methodName).append(":").append(DELIMITER);
        //打印消息
        int length = 1024;
        // Falls back to 1024 characters when no config is installed.
        if (currentLogConfig != null) {
            length = currentLogConfig.logMaxLength;
        }
        buf.append(checkTextLengthLimit(text, length));
        return buf.toString();
    }

    private static void printLogMessage(Level level, String tag, String message, boolean isErr) {
        if (!isDebug){
            return;
        }
        // Lazily installs the default config, so the later reads of currentLogConfig in this
        // method are non-null.
        if (currentLogConfig == null) {
            initWithDefaultConfig();
        }
        // Filtering compares the numeric levels. Example: with logLevel INFO (2), debug (1) is
        // dropped while warn (3) and error (4) pass.
        if (logLevel.level <= level.level) {
            printSystemInfo();
            String logMsg = logMessageWrapper(level, tag, message);
            // A custom or default sink takes precedence. defaultLog2Console is reached only when
            // the sink is null, as it is after release.
            if (currentLogConfig.isLog2Console) {
                if (log2ConsoleImpl != null) {
                    log2ConsoleImpl.log2Console(level, logMsg);
                } else {
                    defaultLog2Console(isErr, level, logMsg);
                }
            }
            if (currentLogConfig.isLog2File) {
                log2File(logMsg);
            }
        }
    }

    private static void defaultLog2Console(boolean isErr, Level level, String text) {
    }

    /**
     * The banner goes only to the log file. Because the flag is set before the stream check, a
     * file opened after the first printed message never receives it.
     */
    private static void printSystemInfo() {
        if (isPrintSystemInfo) {
            return;
        } else {
            isPrintSystemInfo = true;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("---------------------------AnyChat Sdk Log---------------------------");
        stringBuilder.append("\r\n");
        stringBuilder.append(AnyChatGlobal.systemInfo);
        stringBuilder.append("----------------------------------------------------------------");
        String logInfo = stringBuilder.append(stringBuilder).append("\r\n").toString();
        //将打印信息写入到日志中
        if (logOutFileStream != null) {
            try {
                logOutFileStream.write((logInfo + "\r\n").getBytes("UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public interface Log2ConsoleImpl {
        void log2Console(Level level, String s);
    }

    /**
     * logFileName and logFile are static, so every LogConfig instance shares them, including the
     * default one made by initWithDefaultConfig.
     */
    public static class LogConfig {
        /**
         * 文件存储路径
         */
        public static String logFileName;
        public static File logFile;
        /**
         * 日志运行平台
         */
        public Platform plaform = Platform.ANDROID;
        public int tagMaxLength = 20;
        public int logMaxLength = 1024;
        /**
         * 将日志打印到控制台
         */
        public boolean isLog2Console = true;
        /**
         * 将日志保存到文件
         */
        public boolean isLog2File = false;
        /**
         * 日志的排序方式，true正序，false逆序
         */
        public boolean isOrderByAsc = true;
    }

    /**
     * The numeric level drives filtering in printLogMessage, and the tag is the text printed in
     * each line.
     */
    public enum Level {

        DEBUG("DEBUG", 1), INFO("INFO", 2), WARN("WARN", 3), ERROR("ERROR", 4);

        private String tag;
        private int level;

        Level(String tag, int level) {
            this.tag = tag;
            this.level = level;
        }

        public int getLevel() {
            return level;
        }

        public String getTag() {
            return tag;
        }
    }

    public enum Platform {

        ANDROID(1), JAVA(2),;
        private int platform;

        Platform(int platform) {
            this.platform = platform;
        }
    }
}
