/*
 * Gson-mapped top-level response: the JSON "condition" array binds to a list of Condition records
 * and "funcid" binds to a string. Either stays null when its key is absent.
 */
package com.evtanix.android.weituo.conditionorder.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *条件单查询返回数据bean
 */
public class BaseBean {

    @SerializedName("condition")
    private List<Condition> mCondition;

    @SerializedName("funcid")
    private String mFuncid;

    public List<Condition> getCondition() {
        return mCondition;
    }

    public void setCondition(List<Condition> mCondition) {
        this.mCondition = mCondition;
    }

    public String getFuncid() {
        return mFuncid;
    }

    public void setFuncid(String mFuncid) {
        this.mFuncid = mFuncid;
    }
}
