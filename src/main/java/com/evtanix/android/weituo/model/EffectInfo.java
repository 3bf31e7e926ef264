/*
 * Serializable record that pairs an ad id with the time it was last shown; lastShowTime starts at
 * 0, which is the value of DEFAULT_TIME.
 */
package com.evtanix.android.weituo.model;

import java.io.Serializable;

public class EffectInfo
  implements Serializable
{
  public static final int DEFAULT_TIME = 0;
  private String adId;
  private long lastShowTime;
  
  public EffectInfo()
  {
    lastShowTime = 0L;
  }
  
  public long getLastShowTime()
  {
    return lastShowTime;
  }
  
  public void setLastShowTime(long paramLong)
  {
    lastShowTime = paramLong;
  }
  
  public String getAdId()
  {
    return adId;
  }
  
  public void setAdId(String paramString)
  {
    adId = paramString;
  }
  
  @Override
  public String toString()
  {
    return "EffectInfo{lastShowTime=" + lastShowTime + ", adId='" + adId + "'}";
  }
}
