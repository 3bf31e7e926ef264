/*
 * A serializable holder of the aggregate string fields for one customer, filled through setters
 * and read through getters. hasRequiredFields is the completeness test that DataRatioModel.isValid
 * applies to the total entry.
 */
package com.evtanix.android.weituo.mycapital.model;

import android.text.TextUtils;

import java.io.Serializable;

public class TotalRatioModel
  implements Serializable
{
  private static final long serialVersionUID = -9076844419582155068L;
  private String custId;
  private String dayProfitRatio;
  /**
   * Not part of hasRequiredFields, so it may be empty on a valid total.
   */
  private String holdShareDate;
  private String profitLossAmount;
  private String totalHoldAmount;
  private String totalProfitRatio;
  private String totalPureIncome;
  
  public String getDayProfitRatio()
  {
    return this.dayProfitRatio;
  }
  
  public String getHoldShareDate()
  {
    return this.holdShareDate;
  }
  
  public String getProfitLossAmount()
  {
    return this.profitLossAmount;
  }
  
  public String getTotalHoldAmount()
  {
    return this.totalHoldAmount;
  }
  
  public String getTotalPureIncome()
  {
    return this.totalPureIncome;
  }
  
  public boolean hasRequiredFields()
  {
    // Six fields must be non-null and non-empty, and holdShareDate is left out: a total with every
    // figure set but no date still passes, while one with totalProfitRatio "" fails.
    return (!TextUtils.isEmpty(this.custId)) && (!TextUtils.isEmpty(this.totalHoldAmount)) && (!TextUtils.isEmpty(this.totalPureIncome)) && (!TextUtils.isEmpty(this.totalProfitRatio)) && (!TextUtils.isEmpty(this.dayProfitRatio)) && (!TextUtils.isEmpty(this.profitLossAmount));
  }
  
  public void setCustId(String paramString)
  {
    this.custId = paramString;
  }
  
  public void setDayProfitRatio(String paramString)
  {
    this.dayProfitRatio = paramString;
  }
  
  public void setHoldShareDate(String paramString)
  {
    this.holdShareDate = paramString;
  }
  
  public void setProfitLossAmount(String paramString)
  {
    this.profitLossAmount = paramString;
  }
  
  public void setTotalHoldAmount(String paramString)
  {
    this.totalHoldAmount = paramString;
  }
  
  public void setTotalProfitRatio(String paramString)
  {
    this.totalProfitRatio = paramString;
  }
  
  public void setTotalPureIncome(String paramString)
  {
    this.totalPureIncome = paramString;
  }
  
  @Override
  public String toString()
  {
    // As in the day model, labels differ from field names, for example totalHoldAmount is printed
    // as nd_holdshare_totalamount.
    return "TotalRatioModel [vc_custid=" + this.custId + ", nd_holdshare_totalamount=" + this.totalHoldAmount + ", pureincome_total=" + this.totalPureIncome + ", holdshare_date=" + this.holdShareDate + ", totalprofitratio=" + this.totalProfitRatio + ", dayprofitratio=" + this.dayProfitRatio + ", nd_profit_lossmount=" + this.profitLossAmount + "]";
  }
}
