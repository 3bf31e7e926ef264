/*
 * A serializable holder of string fields for one fund entry, filled through setters and read
 * through getters. hasAllFields is the completeness test that DataRatioModel.isValid applies to
 * each day entry.
 */
package com.evtanix.android.weituo.mycapital.model;

import android.text.TextUtils;

import java.io.Serializable;

public class DayRatioModel
  implements Serializable
{
  private static final long serialVersionUID = -4892716806627765201L;
  private String dayProfitRatio;
  private String fund33Flag;
  private String fundCode;
  private String fundName;
  private String holdShare;
  private String holdShareAmount;
  private String navDate;
  private String profitLossAmount;
  private String pureIncome;
  
  public String getFund33Flag()
  {
    return this.fund33Flag;
  }
  
  public String getFundCode()
  {
    return this.fundCode;
  }
  
  public String getFundName()
  {
    return this.fundName;
  }
  
  public String getHoldShare()
  {
    return this.holdShare;
  }
  
  public String getHoldShareAmount()
  {
    return this.holdShareAmount;
  }
  
  public String getNavDate()
  {
    return this.navDate;
  }
  
  public String getPureIncome()
  {
    return this.pureIncome;
  }
  
  public boolean hasAllFields()
  {
    // All nine fields must be non-null and non-empty; TextUtils.isEmpty treats null and "" alike,
    // so a single blank field, such as navDate set to "", makes the entry incomplete, while a
    // string of spaces still passes.
    return (!TextUtils.isEmpty(this.fundCode)) && (!TextUtils.isEmpty(this.fundName)) && (!TextUtils.isEmpty(this.holdShareAmount)) && (!TextUtils.isEmpty(this.pureIncome)) && (!TextUtils.isEmpty(this.profitLossAmount)) && (!TextUtils.isEmpty(this.dayProfitRatio)) && (!TextUtils.isEmpty(this.navDate)) && (!TextUtils.isEmpty(this.fund33Flag)) && (!TextUtils.isEmpty(this.holdShare));
  }
  
  public void setDayProfitRatio(String paramString)
  {
    this.dayProfitRatio = paramString;
  }
  
  public void setFund33Flag(String paramString)
  {
    this.fund33Flag = paramString;
  }
  
  public void setFundCode(String paramString)
  {
    this.fundCode = paramString;
  }
  
  public void setFundName(String paramString)
  {
    this.fundName = paramString;
  }
  
  public void setHoldShare(String paramString)
  {
    this.holdShare = paramString;
  }
  
  public void setHoldShareAmount(String paramString)
  {
    this.holdShareAmount = paramString;
  }
  
  public void setNavDate(String paramString)
  {
    this.navDate = paramString;
  }
  
  public void setProfitLossAmount(String paramString)
  {
    this.profitLossAmount = paramString;
  }
  
  public void setPureIncome(String paramString)
  {
    this.pureIncome = paramString;
  }
  
  @Override
  public String toString()
  {
    // The labels printed here differ from the field names, for example fundCode is printed as
    // vc_fundcode and profitLossAmount as nd_profit_lossmount, so search log output by these
    // labels.
    return "DayRatioModel [vc_fundcode=" + this.fundCode + ", vc_fundname=" + this.fundName + ", nd_holdshare_amount=" + this.holdShareAmount + ", pureincome=" + this.pureIncome + ", nd_profit_lossmount=" + this.profitLossAmount + ", dayprofitratio=" + this.dayProfitRatio + ", nav_date=" + this.navDate + ", f001n_fund33=" + this.fund33Flag + ", holdshare=" + this.holdShare + "]";
  }
}
