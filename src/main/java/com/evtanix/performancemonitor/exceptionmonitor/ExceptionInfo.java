/*
 * Carries one crash record, Java or native, for InfoWriter: when it happened, its qualifier, type,
 * stack text, network type and CBAS info. The MonitorInfo methods give the record type, a file
 * name built from the qualifier, the relative directory, and the header text to write.
 */
package com.evtanix.performancemonitor.exceptionmonitor;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.MonitorInfo;

/**
 * ExceptionInfo for stack trace info
 */
public class ExceptionInfo implements MonitorInfo {

    private String exceptionQualifier;

    private String exceptionTime;

    private String exceptionType;

    private String exceptionStack;

    private String networkType;

    private String cbasInfo;

    public static final String FILE_NAME = "_exception.log";

    @Override
    public int getMonitorType() {
        // 1 marks exception records in the monitorType line written by flushString.
        return 1;
    }

    public String getExceptionQualifier() {
        return exceptionQualifier;
    }

    public void setExceptionQualifier(String exceptionQualifier) {
        this.exceptionQualifier = exceptionQualifier;
    }

    public String getExceptionTime() {
        return exceptionTime;
    }

    public void setExceptionTime(String exceptionTime) {
        this.exceptionTime = exceptionTime;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getExceptionStack() {
        return exceptionStack;
    }

    public void setExceptionStack(String exceptionStack) {
        this.exceptionStack = exceptionStack;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getCbasInfo() {
        return cbasInfo;
    }

    public void setCbasInfo(String cbasInfo) {
        this.cbasInfo = cbasInfo;
    }

    @Override
    public String getFilename() {
        // The qualifier prefixes the fixed suffix, so a qualifier "abc" gives "abc_exception.log";
        // an unset qualifier gives "null_exception.log".
        return exceptionQualifier + FILE_NAME;
    }

    @Override
    public String getFilepath() {
        // Relative directory; ExceptionMonitor reads uploads from the same path under
        // CommonInfo.ROOT_PATH.
        return "/performancemonitor/exception/";
    }

    @Override
    public String flushString() {
        // The result is the shared CommonInfo text, then "monitorType=1" with CRLF, and it ends
        // with "monitorInfo=".
        String info = CommonInfo.getInfoString();
        StringBuilder sb = new StringBuilder(info);
        sb.append("monitorType").append("=").append(getMonitorType()).append("\r\n");
        sb.append("monitorInfo").append("=");
        return sb.toString();
    }
}
