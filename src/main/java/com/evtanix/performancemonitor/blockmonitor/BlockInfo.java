/*
 * Holds one main-thread block as a record of monitor type 3, written as all_block.log under the
 * block directory. Callers fill the fields through the setters. flushString turns them into text:
 * the common info header, then one key=value line per field, each ended by CRLF.
 */
package com.evtanix.performancemonitor.blockmonitor;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.MonitorInfo;

/** One main-thread block: when it began and ended, how long, memory, CPU and the sampled stacks. */
public class BlockInfo implements MonitorInfo {
    public static final String FILE_NAME = "all_block.log";
    private String timeStart;
    private String timeEnd;
    private long blockTime;
    private String networkType;
    private String cbasInfo;
    private long freeMemory;
    private long totalMemory;
    private String cpuRate;
    private String blockStack;

    @Override
    public int getMonitorType() {
        return 3;
    }

    @Override
    public String getFilename() {
        return FILE_NAME;
    }

    @Override
    public String getFilepath() {
        // Must match DIR_PATH in BlockMonitor.
        return "/performancemonitor/block/";
    }

    @Override
    public String flushString() {
        // Fields that were never set print as 0 for the numbers and as the text null for the
        // strings, since StringBuilder appends a null String that way.
        StringBuilder sb = new StringBuilder(CommonInfo.getInfoString());
        sb.append("monitorType=").append(getMonitorType()).append("\r\n");
        sb.append("timeStart=").append(timeStart).append("\r\n");
        sb.append("timeEnd=").append(timeEnd).append("\r\n");
        sb.append("blockTime=").append(blockTime).append("\r\n");
        sb.append("networkType=").append(networkType).append("\r\n");
        sb.append("cbasInfo=").append(cbasInfo).append("\r\n");
        sb.append("freeMemory=").append(freeMemory).append("\r\n");
        sb.append("totalMemory=").append(totalMemory).append("\r\n");
        sb.append("cpuRate=").append(cpuRate).append("\r\n");
        // The stack comes last and, unlike the lines above, gets no trailing CRLF, so a multi-line
        // stack runs on to the end of the record.
        sb.append("monitorInfo=").append(blockStack);
        return sb.toString();
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setBlockTime(long blockTime) {
        this.blockTime = blockTime;
    }

    public long getBlockTime() {
        return blockTime;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setCbasInfo(String cbasInfo) {
        this.cbasInfo = cbasInfo;
    }

    public void setFreeMemory(long freeMemory) {
        this.freeMemory = freeMemory;
    }

    public void setTotalMemory(long totalMemory) {
        this.totalMemory = totalMemory;
    }

    public void setCpuRate(String cpuRate) {
        this.cpuRate = cpuRate;
    }

    public void setBlockStack(String blockStack) {
        this.blockStack = blockStack;
    }

    public String getBlockStack() {
        return blockStack;
    }
}
