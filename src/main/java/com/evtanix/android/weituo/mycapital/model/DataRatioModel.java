/*
 * A serializable container pairing a list of per-day entries with one total entry and an update
 * timestamp. isValid accepts the set only through DayRatioModel.hasAllFields on every day entry
 * and TotalRatioModel.hasRequiredFields on the total.
 */
package com.evtanix.android.weituo.mycapital.model;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class DataRatioModel
  implements Serializable
{
  private static final long serialVersionUID = -1504106251355568442L;
  private List<DayRatioModel> dayRatios;
  private TotalRatioModel totalRatio;
  /**
   * Stays 0 until setUpdateTime is called.
   */
  private long updateTime = 0L;
  
  public List<DayRatioModel> getDayRatios()
  {
    return this.dayRatios;
  }
  
  public long getUpdateTime()
  {
    return this.updateTime;
  }
  
  public TotalRatioModel getTotalRatio()
  {
    return this.totalRatio;
  }
  
  // Valid only when the total and every day entry carry all their fields
  public boolean isValid()
  {
    boolean valid = false;
    // A null list gives false whatever the total holds; an empty list leaves allDaysComplete true,
    // so the result then depends only on the total.
    if (this.dayRatios != null)
    {
      boolean allDaysComplete = true;
      Iterator<DayRatioModel> iterator = this.dayRatios.iterator();
      while (iterator.hasNext())
      {
        DayRatioModel dayRatio = iterator.next();
        // One null or incomplete day entry fails the whole set, and the loop stops there.
        if (dayRatio == null || !dayRatio.hasAllFields())
        {
          allDaysComplete = false;
          break;
        }
      }
      if (this.totalRatio != null)
      {
        valid = this.totalRatio.hasRequiredFields() && allDaysComplete;
      }
    }
    return valid;
  }
  
  public void setDayRatios(List<DayRatioModel> paramList)
  {
    this.dayRatios = paramList;
  }
  
  public void setTotalRatio(TotalRatioModel paramTotalRatioModel)
  {
    this.totalRatio = paramTotalRatioModel;
  }
  
  public void setUpdateTime(long paramLong)
  {
    this.updateTime = paramLong;
  }
}
