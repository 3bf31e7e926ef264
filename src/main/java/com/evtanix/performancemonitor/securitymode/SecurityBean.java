/*
 * The Gson payload for one security upload: the parsed crash records, the level reached, and
 * whether the newest record is included. SecuritySender fills it and serializes it.
 */
package com.evtanix.performancemonitor.securitymode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 安全模式信息实体类
 * level-安全级别，1-一级隔离，2-二级隔离
 * isFix - 是否执行了修复
 */
public class SecurityBean {

  /**
   * Written under the JSON key infoList, not under the field name.
   */
  @SerializedName("infoList")
  private List<SecurityExceptionInfo> securityExceptionInfoList;

  /**
   * Holds SecurityExceptionInfo.LEVEL_ONE or LEVEL_TWO as a string.
   */
  private String level;

  /**
   * Copied from SecuritySender's isFix flag, which is true when the newest record is part of the
   * upload.
   */
  private boolean isFix;

  public SecurityBean() {

  }

    public List<SecurityExceptionInfo> getSecurityExceptionInfoList() {
        return securityExceptionInfoList;
    }

    public void setSecurityExceptionInfoList(List<SecurityExceptionInfo> securityExceptionInfoList) {
        this.securityExceptionInfoList = securityExceptionInfoList;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isFix() {
        return isFix;
    }

    public void setFix(boolean fix) {
        isFix = fix;
    }

}
