/*
 * Gson-mapped answer that adds three condition-order strings to DisplayAnswer; each SerializedName
 * binds a snake_case JSON key to its field, and the accessors only read and write them.
 */
package com.evtanix.android.weituo.voicetrans;

import com.google.gson.annotations.SerializedName;

public class ConditionOrderAnswer extends DisplayAnswer {
    /**
     * Fields stay null when their key is absent from the JSON.
     */
    @SerializedName("cond_type")
    String condType;
    @SerializedName("cond_strategy")
    String condStrategy;
    @SerializedName("cond_strategy_value")
    String condStrategyValue;

    public String getCondType() {
        return condType;
    }

    public void setCondType(String condType) {
        this.condType = condType;
    }

    public String getCondStrategy() {
        return condStrategy;
    }

    public void setCondStrategy(String condStrategy) {
        this.condStrategy = condStrategy;
    }

    public String getCondStrategyValue() {
        return condStrategyValue;
    }

    public void setCondStrategyValue(String condStrategyValue) {
        this.condStrategyValue = condStrategyValue;
    }
}
