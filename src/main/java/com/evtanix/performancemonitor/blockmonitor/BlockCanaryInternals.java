/*
 * Builds the main-thread block detector as a single shared instance: a stack sampler on the main
 * looper's thread and a CPU sampler, both given half the block threshold, plus a LooperMonitor
 * whose callback turns each reported block window into a BlockInfo. setContext must run before the
 * first getInstance, because the constructor reads the static context. On each block the callback
 * increments the persisted "block_limit" counter that BlockMonitor checks, collects the CPU rate
 * and sampled stacks between the start and end times, tells the registered BlockCatchListener and
 * saves the record through InfoWriter.
 */
package com.evtanix.performancemonitor.blockmonitor;

import android.os.Looper;

import com.evtanix.performancemonitor.BlockCatchListener;
import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.InfoWriter;
import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.PerformanceMonitor;
import com.evtanix.performancemonitor.PerformanceMonitorContext;
import com.evtanix.performancemonitor.utils.MonitorUtil;
import com.evtanix.performancemonitor.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.CpuSampler;
import unnamed.StackSampler;

/**
 * BlockCanary monitor class
 */
public final class BlockCanaryInternals {
    /**
     * time format
     */
    public static final SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    /**
     * BlockCanary Class
     */
    private static BlockCanaryInternals sInstance = null;
    /**
     * StackSample Class
     */
    StackSampler stackSampler;
    /**
     * CpuSampler Class
     */
    CpuSampler cpuSampler;
    /**
     * BlockMonitor Context
     */
    private static PerformanceMonitorContext sContext;
    /**
     * LooperMonitor Class
     */
    private static LooperMonitor monitor;

    /**
     * BlockCanary monitor start
     */
    public BlockCanaryInternals() {

        // Both samplers get half the configured threshold, so a threshold of 3000 gives 1500 to
        // each; this throws NullPointerException if setContext has not been called yet.
        stackSampler = new StackSampler(
                Looper.getMainLooper().getThread(),
                sContext.provideBlockThreshold() / 2);
        stackSampler.setBaseStack(stackSampler.getBaseStack());
        cpuSampler = new CpuSampler(sContext.provideBlockThreshold() / 2);

        setMonitor(new LooperMonitor(new LooperMonitor.BlockListener() {

            @Override
            public void onBlockEvent(long realStartTime, long realTimeEnd) {
                PMLog.d("BLOCK_MONITOR", "on block happened");

                // The counter defaults to 0 when nothing is stored, so the first block saves 1; it
                // is incremented on every block, and only BlockMonitor.start compares it with the
                // daily limit.
                int times = SPUtils.getIntSPValue(sContext.provideContext(),
                        "performance_config", "block_limit", 0);
                //Block次数加一
                SPUtils.saveIntSPValue(sContext.provideContext(),
                        "performance_config", "block_limit", (++times));

                BlockInfo blockInfo = new BlockInfo();

                // Start and end are formatted with the shared US-locale pattern, while the
                // duration is the raw millisecond difference, e.g. 1000 to 3500 gives 2500.
                blockInfo.setTimeStart(TIME_FORMATTER.format(realStartTime));
                blockInfo.setTimeEnd(TIME_FORMATTER.format(realTimeEnd));
                blockInfo.setBlockTime(realTimeEnd - realStartTime);
                blockInfo.setNetworkType(sContext.provideNetworkType());
                blockInfo.setCbasInfo(sContext.provideCBASInfo());
                blockInfo.setFreeMemory(MonitorUtil.getFreeMemory());
                blockInfo.setTotalMemory(CommonInfo.TOTLE_MEMORY);

                // CPU rate and stacks are both taken for the same window, so they describe the
                // same block.
                blockInfo.setCpuRate(cpuSampler.getCpuRateBetween(realStartTime, realTimeEnd));

                // 获取Block堆栈
                ArrayList<String> stackList = stackSampler.getStacksBetween(realStartTime, realTimeEnd);
                PMLog.d("BLOCK_MONITOR", "block stack size =" + stackList.size());
                // Each sampled stack is followed by CRLF, and the joined text goes through
                // MonitorUtil.sunStringByLimit before it is stored.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < stackList.size(); i++) {
                    sb.append(stackList.get(i)).append("\r\n");
                }

                blockInfo.setBlockStack(MonitorUtil.sunStringByLimit(sb));

                // The listener is optional and is called before the record is written, so it
                // receives the BlockInfo in memory even if saving later fails.
                BlockCatchListener blockCatchListener = PerformanceMonitor.getBlockCatchListener();
                if (blockCatchListener != null) {
                    blockCatchListener.catchBlock(blockInfo);
                }
                InfoWriter.saveInfo(blockInfo);
            }
        }, getContext().provideBlockThreshold()));
    }

    /**
     * get BlockCanary object
     *
     * @return BlockCanary object
     */
    static BlockCanaryInternals getInstance() {
        // Only the first call constructs the instance; later calls return it even if setContext
        // has since been given another context.
        if (sInstance == null) {
            synchronized (BlockCanaryInternals.class) {
                if (sInstance == null) {
                    sInstance = new BlockCanaryInternals();
                }
            }
        }
        return sInstance;
    }

    /**
     * BlockCanary Context setter
     *
     * @param context
     */
    public static void setContext(PerformanceMonitorContext context) {
        sContext = context;
    }

    /**
     * BlockCanary Context getter
     *
     * @return context
     */
    public static PerformanceMonitorContext getContext() {
        return sContext;
    }

    /**
     * LooperMonitor getter
     *
     * @return LooperMonitor
     */
    public static LooperMonitor getMonitor() {
        return monitor;
    }

    /**
     * LooperMonitor setter
     *
     * @param monitor LooperMonitor
     */
    private void setMonitor(LooperMonitor monitor) {
        // The monitor is kept in a static field so getMonitor can return it without holding an
        // instance.
        this.monitor = monitor;
    }

}
