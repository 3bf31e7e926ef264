/*
 * Counts crashes that happen within a short window after start and keeps the count in
 * SharedPreferences, so it carries over to the next process. The constructor loads the stored
 * count, registers as an uncaught-exception listener and starts a background handler. start then
 * posts a runnable: if no crash arrives within the judge time, it uploads pending reports, wipes
 * the stored count and stops listening. A crash inside the window cancels that runnable, may run
 * the level-one or level-two strategy chosen by the count, increments and saves the count, and
 * writes the crash to a numbered file.
 */
package com.evtanix.performancemonitor.securitymode;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.InfoWriter;
import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.PerformanceMonitor;
import com.evtanix.performancemonitor.UncaughtExceptionListener;
import com.evtanix.performancemonitor.utils.MonitorUtil;
import com.evtanix.performancemonitor.utils.NetWorkManager;
import com.evtanix.performancemonitor.utils.SPUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 安全模式
 * 默认2秒内崩2次为一级隔离，2秒内崩3次为二级隔离
 * 默认一级隔离清cache，二级隔离弹窗清除应用数据
 * 可以提供白名单路径来保护App数据
 *
 * 使用流程：
 * 1. 设置配置项，包括level-one strategy和level-two strategy
 * 2. 继承AStrategy，提供对应的白名单路径，重写beforeFix和doFix方法，可以在beforeFix方法里进行准备操作
 */

public class SecurityMode implements UncaughtExceptionListener {

    public static final String TAG = "SecurityMode";

    public static final String SECURITY_FILE_DIR_PATH = CommonInfo.ROOT_PATH + "/performancemonitor/security_exception";

    /**
     * Created when the class is initialized; the constructor reads SecurityMonitor.mContext at
     * that moment.
     */
    private static final SecurityMode ourInstance = new SecurityMode();

    private static final String SP_NAME = "sp_security";

    private static final String SP_EXCEPTION_TIMES = "sp_exception_times";

    // 配置项
    private SecurityModeConfig mModeConfig;

    /**
     * Wall-clock time of start; uncaughtException acts only on crashes less than judgeTimeMillis
     * after it.
     */
    private long mStartTime;

    /**
     * Consecutive quick crashes, loaded from and saved to SharedPreferences; only the timer
     * runnable wipes the stored value.
     */
    private int mExceptionTimes;

    private HandlerThread mHandlerThread;

    private Handler mHandler;

    private Runnable mExceptionRunnable;

    public static SecurityMode getInstance() {
        return ourInstance;
    }

    private SecurityMode() {
        PerformanceMonitor.addUncaughtExceptionListener(this);
        mExceptionTimes = SPUtils.getIntSPValue(SecurityMonitor.mContext, SP_NAME, SP_EXCEPTION_TIMES, 0);
        mHandlerThread = new HandlerThread("Security Mode");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        // Runs on the handler thread after a crash-free window. It uploads using the in-memory
        // count, clears the stored count so the next launch starts at 0, then stops.
        mExceptionRunnable = new Runnable() {
            @Override
            public void run() {
                uploadExceptionInfo();
                clearExceptionTimes();
                stop();
            }
        };
    }

    /**
     * 清除异常次数
     */
    private void clearExceptionTimes() {
        // Clears the whole sp_security file, which drops the stored count; the in-memory
        // mExceptionTimes keeps its value.
        SPUtils.clear(SecurityMonitor.mContext, SP_NAME);
    }


    /**
     * Must be called before any crash is handled, because uncaughtException reads the mModeConfig
     * set here.
     */
    public void start(SecurityModeConfig securityModeConfig) {
        PMLog.i("SECURITY_MONITOR", "SecurityMode.start: securityMode start");
        mModeConfig = securityModeConfig;
        // 累积异常次数超过二级判定次数+2，停止监听
        if (mExceptionTimes > securityModeConfig.getLevelTwoExceptionTimes()+2) {
            // With the defaults this happens at more than 5 stored crashes (for example 6): no
            // upload, no timer, and no more listening.
            stop();
        }else {
            // Reports a level reached in the previous process before the new window starts.
            uploadInfoStart();
            mStartTime = System.currentTimeMillis();
            // Both are null after stop, so a start after the timer has fired posts nothing.
            if (mHandler != null && mExceptionRunnable != null) {
                // 默认2秒内
                mHandler.postDelayed(mExceptionRunnable, securityModeConfig.getJudgeTimeMillis());
            }
        }
    }

    /**
     * Nulling the handler and runnable turns the guarded posts and removals elsewhere into no-ops.
     */
    private void stop() {
        PerformanceMonitor.removeUncaughtExceptionListener(this);
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        mHandlerThread = null;
        mHandler = null;
        mExceptionRunnable = null;
    }


    /**
     * 判断策略
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        PMLog.i("SECURITY_MONITOR", "SecurityMode uncaughtException: exception");
        // A crash after the window changes nothing here, and the count stays as it was.
        if (System.currentTimeMillis() - mStartTime < mModeConfig.getJudgeTimeMillis()) { // 默认2秒内
            if (mHandler != null && mExceptionRunnable != null) {
                // Cancels the timer, so this crash is not followed by an upload or a wipe of the
                // stored count.
                mHandler.removeCallbacks(mExceptionRunnable);
            }
            IStrategy iStrategy = null;
            // The count is checked before it is incremented. With the defaults, 1 earlier quick
            // crash selects level one (this is crash 2), 2 earlier crashes select level two (crash
            // 3), and any other count runs no strategy. If both thresholds are equal, level one
            // wins.
            if (mExceptionTimes == mModeConfig.getLevelOneExceptionTimes() -1) { // 默认2次
                // 一级策略
                iStrategy = mModeConfig.getLevelOneStrategy();
                PMLog.i("SECURITY_MONITOR", "SecurityMode uncaughtException: use level one strategy");
            }else if (mExceptionTimes == mModeConfig.getLevelTwoExceptionTimes() -1) { // 默认3次
                iStrategy = mModeConfig.getLevelTwoStrategy();
                PMLog.i("SECURITY_MONITOR", "SecurityMode uncaughtException: use level two strategy");
            }
            // A null strategy in the config skips the fix, but the crash is still counted and
            // saved.
            if(null != iStrategy) {
                iStrategy.beforeFix(SecurityMonitor.mContext);
                iStrategy.doFix();
            }
            // Persisted at once so that the next process reads the new value in the constructor.
            mExceptionTimes++;
            // 存储到sp中
            SPUtils.saveIntSPValue(SecurityMonitor.mContext, SP_NAME, SP_EXCEPTION_TIMES, mExceptionTimes);
            // 保存ExceptionInfo
            createAndSaveExceptionInfo(throwable);
        }
    }


    /**
     * 保存异常到本地文件
     */
    private void createAndSaveExceptionInfo(Throwable throwable) {
        SecurityExceptionInfo exceptionInfo = new SecurityExceptionInfo();
        // mExceptionTimes is already incremented, so times-1 is the count before this crash: the
        // first quick crash becomes 0_security.log and the next becomes 1_security.log.
        exceptionInfo.setExceptionQualifier(String.valueOf(mExceptionTimes - 1));
        exceptionInfo.setExceptionTime(MonitorUtil.getTimeString());

        // 解析和缓存 exception stack trace
        StringWriter buffer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(buffer));
        StringBuffer sb = new StringBuffer(1000);
        sb.append(buffer.toString());
        //  stack 异常信息 栈溢出相关
        if (sb.indexOf("StackOverflowError") >= 0) {
            exceptionInfo.setExceptionStack(MonitorUtil.takeHeadAndTail(sb));
        } else {
            //  获取到想要的长度stack
            exceptionInfo.setExceptionStack(MonitorUtil.sunStringByLimit(sb));
        }

        // exception出现的类型名
        String className = throwable.getClass().getName();
        // Keeps the simple name, so java.lang.NullPointerException gives NullPointerException; a
        // name without a dot leaves the type unset.
        if (className != null && className.contains(".")) {
            className = className.substring(className.lastIndexOf(".") + 1);
            exceptionInfo.setExceptionType(className);
        }
        exceptionInfo.setNetworkType(NetWorkManager.getNetWorkType(SecurityMonitor.mContext));
        exceptionInfo.setCbasInfo(PerformanceMonitor.getPMContext().provideCBASInfo());

        // 存储文件
        InfoWriter.save(exceptionInfo);
    }

    /**
     * 上传安全模式信息
     * 达到一二级的临界值时上传数据，上传成功后删除文件
     */
    private void uploadExceptionInfo() {
        // 判断上传级别
        String levelString = "";
        // Runs after a crash-free window, when the count still holds the previous process's value.
        // With the defaults, 2 reports level one, 3 reports level two, and any other value gives
        // an empty level, so nothing is uploaded.
        if (mExceptionTimes == mModeConfig.getLevelOneExceptionTimes()) {
            levelString = SecurityExceptionInfo.LEVEL_ONE;
        }else if (mExceptionTimes == mModeConfig.getLevelTwoExceptionTimes()) {
            levelString = SecurityExceptionInfo.LEVEL_TWO;
        }
        // true for isUploadAll includes the newest file; the files are deleted after a successful
        // post.
        buildAndUploadInfo(levelString,true, true);
    }


    /**
     * 启动时上传安全模式信息
     * 达到二级的临界值时，上传成功后删除文件
     */
    private void uploadInfoStart() {
        boolean isDeleteFile = false;

        String levelString = "";
        // At start the count is one above the threshold crash. With the defaults, 3 selects level
        // one and 4 selects level two; the second check runs last, so it wins when both match.
        if (mExceptionTimes == mModeConfig.getLevelOneExceptionTimes()+1) {
            levelString = SecurityExceptionInfo.LEVEL_ONE;
        }
        if (mExceptionTimes == mModeConfig.getLevelTwoExceptionTimes()+1) {
            levelString = SecurityExceptionInfo.LEVEL_TWO;

            // 信息上传后删除文件
            isDeleteFile = true;
        }

        // false for isUploadAll leaves the highest-numbered file out of the upload.
        buildAndUploadInfo(levelString,false, isDeleteFile);
    }

    private void buildAndUploadInfo(String levelString, boolean isUploadAll, boolean isDeleteFile) {
        // An empty level means no threshold matched, so nothing is sent.
        if (!TextUtils.isEmpty(levelString)) {
            File file = getFileDir();
            // Sends only when the directory has entries and the network is available; otherwise
            // the files are left in place.
            if (file != null && NetWorkManager.isAvaliable(PerformanceMonitor.getPMContext().provideContext())) { // 网络正常时，发送到后台
                new Thread(new SecuritySender(file, levelString, isUploadAll, isDeleteFile)).start();
            }
        }
    }

    /**
     * Returns the report directory only if it exists and has at least one entry; otherwise returns
     * null.
     */
    private File getFileDir() {
        File dir = new File(SECURITY_FILE_DIR_PATH);
        if (SecurityUtil.isDirContainsFile(dir)) {
            return dir;
        }
        return null;
    }

}
