/*
 * Receives native crashes and turns them into a single text report saved as an ExceptionInfo.
 * nativeCallMethod writes the crashing thread's name, the Java stack of that thread, the native
 * stack and a separator, then the main thread's stack when it was not the crashing thread, and
 * finally logcat; saveNativeException records it with the given reason as the exception type.
 */
package com.evtanix.performancemonitor.exceptionmonitor;

import android.os.Looper;

import com.evtanix.performancemonitor.InfoWriter;
import com.evtanix.performancemonitor.PerformanceMonitor;
import com.evtanix.performancemonitor.utils.MonitorUtil;

import java.util.Map;
import java.util.Set;

/**
 * Native call Java method
 */
public class NativeCallClass {

    /**
     * Java Crash Stack Trace Str
     */
    private static final String JAVA_CRASH_STR = "Java Crash Stack Trace :\n";

    /**
     * Crash Thread Name Str
     */
    private static final String CRASH_THREAD_STR = "Crash Thread Name is :";

    /**
     * Main Thread Stack Trace Str
     */
    private static final String MAINTHREAD_STR = "Main Thread Stack Trace :\n";

    /**
     * Main thread name
     */
    private static final String MAINTHREAD_NAME = "main";

    /**
     * Native Crash Stack Trace Str
     */
    private static final String NATIVE_CRASH_STR = "Native Crash Stack Trace :\n";

    /**
     * LogCat Str
     */
    private static final String LOGCAT_STR = "LogCat :\n";

    /**
     * line feed character
     */
    private static final String LINE = "\n";

    /**
     * SEPARATOR OF Stack Trace
     */
    private static final String STACK_SEPARATOR = "SEPARATOR_OF_STACKTRACE\n";

    /**
     * called when Native code exception
     *
     * @param threadName      crash thread name
     * @param nativeStackStr  native stack trace
     * @param logcat          logcat
     * @param exceptionReason crash reason
     */
    public static void nativeCallMethod(final String threadName, final String nativeStackStr,
            final String logcat, final String exceptionReason) {
        // For threadName "main" the report reads: the name line, "Java Crash Stack Trace :", the
        // main frames, the native section with the separator, then "LogCat :" and the logcat text.
        StringBuilder sb = new StringBuilder();
        sb.append(CRASH_THREAD_STR).append(threadName).append(LINE);
        sb.append(JAVA_CRASH_STR);

        // The main thread stack is captured once and reused, either as the Java section or as the
        // later main thread section.
        final StringBuilder mainThreadBuilder = new StringBuilder();
        Looper mainLooper = Looper.getMainLooper();
        Thread mainThread = mainLooper.getThread();
        StackTraceElement[] mainStackTrace = mainThread.getStackTrace();
        for (StackTraceElement ste : mainStackTrace) {
            mainThreadBuilder.append(ste.toString()).append(LINE);
        }

        if (MAINTHREAD_NAME.equals(threadName)) {
            sb.append(mainThreadBuilder);
        } else {
            // A thread name can repeat, so frames of every thread with a matching name are
            // appended one after another; when none matches, the Java section stays empty.
            Map<Thread, StackTraceElement[]> stackTraceMap = Thread.getAllStackTraces();
            Set<Thread> set = stackTraceMap.keySet();
            for (Thread thread : set) {
                String name = thread.getName();
                if (name.equals(threadName)) {
                    StackTraceElement[] stackElement = stackTraceMap.get(thread);
                    for (StackTraceElement ste : stackElement) {
                        sb.append(ste.toString()).append(LINE);
                    }
                }
            }
        }

        sb.append(NATIVE_CRASH_STR).append(nativeStackStr).append(STACK_SEPARATOR);

        // The main thread section appears only for crashes on other threads, because for "main"
        // its frames are already in the Java section.
        if (!MAINTHREAD_NAME.equals(threadName)) {
            sb.append(MAINTHREAD_STR).append(mainThreadBuilder);
        }

        sb.append(LOGCAT_STR).append(logcat);

        saveNativeException(sb.toString(), exceptionReason);
    }

    /**
     * @param stacktrace      Stack trace
     * @param exceptionReason crash reason
     */
    private static void saveNativeException(String stacktrace, String exceptionReason) {
        ExceptionInfo exceptionInfo = new ExceptionInfo();
        exceptionInfo.setExceptionStack(stacktrace);
        exceptionInfo.setExceptionQualifier(MonitorUtil.getQualifier());
        exceptionInfo.setCbasInfo(PerformanceMonitor.getPMContext().provideCBASInfo());
        exceptionInfo.setExceptionTime(MonitorUtil.getTimeString());
        // The native reason string becomes the type, where the Java handler uses the simple class
        // name.
        exceptionInfo.setExceptionType(exceptionReason);
        // Unlike the Java handler, the network type comes from the PerformanceMonitor context
        // rather than NetWorkManager.
        exceptionInfo.setNetworkType(PerformanceMonitor.getPMContext().provideNetworkType());
        InfoWriter.save(exceptionInfo);
    }
}
