/*
 * Handles uncaught Java exceptions by first passing them to every registered
 * UncaughtExceptionListener, then, when a stack trace exists, building an ExceptionInfo and saving
 * it through InfoWriter, and finally handing the exception to the handler that was installed
 * before. The saved stack is the printed trace, shortened by one of two MonitorUtil methods
 * depending on whether it mentions StackOverflowError. Network type comes from NetWorkManager and
 * the CBAS info from the PerformanceMonitor context.
 */
package com.evtanix.performancemonitor.exceptionmonitor;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.performancemonitor.InfoWriter;
import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.PerformanceMonitor;
import com.evtanix.performancemonitor.UncaughtExceptionListener;
import com.evtanix.performancemonitor.utils.MonitorUtil;
import com.evtanix.performancemonitor.utils.NetWorkManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;

/**
 * Java exception handler
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * The handler that was installed before this one; every uncaught exception is passed on to it
     * after recording.
     */
    private Thread.UncaughtExceptionHandler mdefaultExceptionHandler;
    private Context mContext; // 程序的Context对象

    /**
     * Constructor for ExceptionHandler
     *
     * @param context        Context
     * @param defaultHandler UncaughtExceptionHandler
     */
    public ExceptionHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
        mContext = context;
        mdefaultExceptionHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // Listeners run before anything is recorded, so one that throws stops both the record and
        // the call to the previous handler.
        List<UncaughtExceptionListener> listeners = PerformanceMonitor.getUncaughtExceptionListenerList();
        if (!listeners.isEmpty()) {
            for (UncaughtExceptionListener listener : listeners) {
                listener.uncaughtException(thread, ex);
            }
        }

        // Both branches end by delegating; the only difference is that a null exception or a
        // missing stack trace skips recording.
        if (ex != null && ex.getStackTrace() != null) {
            createExceptionInfo(ex);
            PMLog.i("EXCEPTION_MONITOR", "Main process exit");
            mdefaultExceptionHandler.uncaughtException(thread, ex);
        } else {
            mdefaultExceptionHandler.uncaughtException(thread, ex);
        }
    }

    /*
     * 收集错误信息
     */
    public void createExceptionInfo(Throwable ex) {
        ExceptionInfo exceptionInfo = new ExceptionInfo();
        exceptionInfo.setExceptionQualifier(MonitorUtil.getQualifier());
        exceptionInfo.setExceptionTime(MonitorUtil.getTimeString());

        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);
        StringBuffer sb = new StringBuffer(1000);
        sb.append(info.toString());
        String throwableStr = "";
        // The choice is made by searching the whole printed text, so a cause or message containing
        // "StackOverflowError" also takes the head-and-tail path.
        if (sb.indexOf("StackOverflowError") >= 0) {
            throwableStr = MonitorUtil.takeHeadAndTail(sb); // 压缩后的异常堆栈
        } else {
            throwableStr = MonitorUtil.sunStringByLimit(sb); // 截取开头限定字节数的堆栈
        }

        exceptionInfo.setExceptionStack(throwableStr);

        String exceptionTypeStr = ex.getClass().getName();
        // Only the simple name is kept, so java.lang.IllegalStateException gives
        // IllegalStateException; a name with no dot leaves the type unset.
        if (null != exceptionTypeStr && exceptionTypeStr.contains(".")) {
            exceptionInfo.setExceptionType(exceptionTypeStr.substring(exceptionTypeStr.lastIndexOf(".") + 1));
        }

        exceptionInfo.setNetworkType(NetWorkManager.getNetWorkType(mContext));
        exceptionInfo.setCbasInfo(PerformanceMonitor.getPMContext().provideCBASInfo());
        InfoWriter.save(exceptionInfo);

        //当有invoke机制要做的时候
        if (PerformanceMonitor.getTriggerIntent() != null
                && !TextUtils.isEmpty(PerformanceMonitor.getTriggerIntentClassName())) {
            if (TextUtils.isEmpty(throwableStr)
                    || !throwableStr.contains(PerformanceMonitor.getTriggerIntentClassName())) {
                PMLog.i("EXCEPTION_MONITOR", "start service");
            }
        }
    }
}
