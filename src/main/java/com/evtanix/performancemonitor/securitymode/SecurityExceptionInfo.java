/*
 * A crash record for the security mode, stored in the security_exception folder as
 * <count>_security.log and read back by SecuritySender with Gson.
 */
package com.evtanix.performancemonitor.securitymode;

import com.evtanix.performancemonitor.exceptionmonitor.ExceptionInfo;

import java.io.File;

/**
 * 安全模式异常信息
 * 保存到/performancemonitor/security_exception/目录
 * 文件名格式：异常序号_security.log
 */
public class SecurityExceptionInfo extends ExceptionInfo {

    public static final String FILE_NAME = "_security.log";
    public static final String STR_LEVEL = "level";
    public static final String STR_FIX = "fix";
    public static final String LEVEL_ONE = "1";
    public static final String LEVEL_TWO = "2";

    @Override
    public String getFilepath() {
        return "/performancemonitor/security_exception" + File.separator;
    }

    @Override
    public String getFilename() {
        // SecurityMode sets the qualifier to the crash count before this crash, so the first saved
        // record is 0_security.log.
        return super.getExceptionQualifier() + FILE_NAME;
    }

    @Override
    public String flushString() {
        // Empty; SecuritySender builds the upload body from SecurityBean instead.
        return "";
    }

    @Override
    public int getMonitorType() {
        // Matches the monitorType=6 that SecuritySender.flushString sends.
        return 6;
    }
}
