/*
 * Starts and stops block monitoring while enforcing a daily limit on recorded blocks. start
 * uploads earlier block stack files once per process, resets the persisted "block_limit" counter
 * when the saved date is not today, and installs and starts BlockCanary only while the counter is
 * within blockLimitTimes. The counter itself is incremented elsewhere on each block, so the limit
 * only takes effect on the next start call.
 */
package com.evtanix.performancemonitor.blockmonitor;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.PerformanceUtil;
import com.evtanix.performancemonitor.SubmitHistoryInfo;
import com.evtanix.performancemonitor.utils.SPUtils;

/**
 * Block monitor entrance
 */
public class BlockMonitor {
    /**
     * Context for BlockCanary
     */
    private static Context mContext;
    /**
     * BlockCanary file path
     */
    private static final String DIR_PATH = CommonInfo.ROOT_PATH + "/performancemonitor/block/";

    /**
     * BlockCanary object
     */
    private static BlockCanary mBlockCanary = null;

    /**
     * Block Max Times a day
     */
    public static int blockLimitTimes = 10;

    /**
     * whether upload all stack files
     */
    private static boolean hasSubmitStack = false;

    /**
     * set Block max times
     *
     * @param blockLimitTimes max times
     */
    public static void setBlockLimitTimes(int blockLimitTimes) {
        BlockMonitor.blockLimitTimes = blockLimitTimes;
    }

    /**
     * start BlockMonitor
     *
     * @param context
     */
    public static void start(Context context) {

        // The flag limits the history upload to the first start in this process, even if start is
        // called again after stop.
        if (!hasSubmitStack) {
            hasSubmitStack = true;
            SubmitHistoryInfo.submitStackTraces(context, DIR_PATH);
        }

        String lastDate = SPUtils.getStringSPValue(context, "performance_config",
                "block_last_date");
        int times = SPUtils.getIntSPValue(context, "performance_config", "block_limit", 0);
        // 对比前后天日期是否相同
        String todayDate = PerformanceUtil.getTodayDate();
        // A different stored date means a new day, so the counter is reset to 0 and today's date
        // saved; on the same day the stored count is used.
        if (!TextUtils.equals(lastDate, todayDate)) {
            SPUtils.saveIntSPValue(context, "performance_config", "block_limit", 0);
            SPUtils.saveStringSPValue(context, "performance_config", "block_last_date", todayDate);
            times = 0;
        } else {
            times = SPUtils.getIntSPValue(context, "performance_config", "block_limit", 0);
        }

        // The check uses <=, so with the default limit of 10 monitoring still starts after 10
        // recorded blocks and is refused from 11 on.
        if (times <= blockLimitTimes) {
            mContext = context;
            mBlockCanary = BlockCanary.install(mContext);
            mBlockCanary.start();
            PMLog.i("BLOCK_MONITOR", "BlockMonitor start");
        } else {
            PMLog.e("BLOCK_MONITOR", "BlockMonitor start error because limit time over");
        }

    }

    /**
     * stop Block
     */
    public static void stop() {
        PMLog.i("BLOCK_MONITOR", "BlockMonitor stop");
        if (mBlockCanary != null) {
            mBlockCanary.stop();
        }
    }

    /**
     * get Block monitor status
     *
     * @return true:monitor started false:monitor did not started
     */
    public static boolean getBlockMonitorStatus() {
        // Reports false when start has never installed BlockCanary, for example because the limit
        // was exceeded.
        return mBlockCanary != null ? mBlockCanary.getmMonitorStarted() : false;
    }

}
