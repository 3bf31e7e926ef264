/*
 * A record of one detected memory leak: its time, the object's name, three memory figures and a
 * build-specific info string. LeakWatcher fills it in and hands it to InfoWriter. Through
 * MonitorInfo it supplies the monitor type 2, the target file all_leak.log under
 * /performancemonitor/leak/, and the text to write.
 */
package com.evtanix.performancemonitor.leakmonitor;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.MonitorInfo;

/**
 * 此类存储单次内存泄漏时的内存状况信息
 * 用于常驻内保存记录此信息
 */
public class LeakInfo implements MonitorInfo {
    /**
     * 内存泄漏的时间，以当前时间点为标准
     */
    private String leakTime;
    /**
     * 由于内存泄漏没有被回收的对象
     */
    private String leakObject;
    /**
     * 内存泄漏发生时，当前手机可用的总内存
     */
    private long totalMemory;
    /**
     * 内存泄漏时，当前app剩余的总内存
     */
    private long freeMemory;
    /**
     * 内存泄漏时，已使用的内存
     */
    private long usedMemory;
    /**
     * CBAS信息,因程序构建而异
     */
    private String cbasInfo;


    /**
     * 内存泄漏的文件名
     */
    public static final String FILE_NAME = "all_leak.log";

    @Override
    public String flushString() {
        StringBuilder sb = new StringBuilder();
        String c = CommonInfo.getInfoStringForLeak();
        // The output is made only from CommonInfo's leak string followed by the type marker; for
        // example, if that string were "X" the result would be "X^^^2^^^". None of this object's
        // own fields are appended here.
        sb.append(c).append("^^^").append(2).append("^^^");
        return sb.toString();
    }

    @Override
    public String getFilename() {
        return FILE_NAME;
    }

    @Override
    public String getFilepath() {
        // LeakMonitor looks for the log under CommonInfo.ROOT_PATH plus this same relative path.
        return "/performancemonitor/leak/";
    }

    @Override
    public int getMonitorType() {
        // This must match the 2 that flushString embeds in its output.
        return 2;
    }

    public String getLeakTime() {
        return leakTime;
    }

    public void setLeakTime(String leakTime) {
        this.leakTime = leakTime;
    }

    public String getLeakObject() {
        return leakObject;
    }

    public void setLeakObject(String leakObject) {
        this.leakObject = leakObject;
    }

    public long getTotalMemory() {
        return totalMemory;
    }

    public void setTotalMemory(long totalMemory) {
        this.totalMemory = totalMemory;
    }

    public long getFreeMemory() {
        return freeMemory;
    }

    public void setFreeMemory(long freeMemory) {
        this.freeMemory = freeMemory;
    }

    public long getUsedMemory() {
        return usedMemory;
    }

    public void setUsedMemory(long usedMemory) {
        this.usedMemory = usedMemory;
    }

    public String getCbasInfo() {
        return cbasInfo;
    }

    public void setCbasInfo(String cbasInfo) {
        this.cbasInfo = cbasInfo;
    }
}
