package com.evtanix.android.weituo.conditionorder.myorder.data;

import com.evtanix.android.weituo.conditionorder.data.BaseBean;
import com.evtanix.android.weituo.conditionorder.data.Condition;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a conditional-order server reply: the function id it answers, an error text when the
 * request failed, and the orders of a list query.
 */
public class ConditionResponse {
    @SerializedName("funcid")
    private String funcid;
    @SerializedName("error_msg")
    private String errorMessage;
    @SerializedName("condition")
    private List<Condition> condition;

    public String getFuncid() {
        return funcid;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The orders of the reply as the list pages read them; null when the reply carries none. */
    public BaseBean getBaseBean() {
        if (condition == null) return null;
        BaseBean bean = new BaseBean();
        bean.setCondition(condition);
        bean.setFuncid(funcid);
        return bean;
    }
}
