/*
 * Two call ability values: a normal call or a hidden number.
 */
package com.huawei.caas.caasservice;

public enum HwCaasUtils$CallAbilityType {
    NORMAL_CALL,
    HIDE_NUMBER,
    ;

    private HwCaasUtils$CallAbilityType() {
    }
}
