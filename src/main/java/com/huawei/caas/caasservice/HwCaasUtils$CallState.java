/*
 * Four call states: INVALID, NO_CALL, an outgoing call, an active call.
 */
package com.huawei.caas.caasservice;

public enum HwCaasUtils$CallState {
    INVALID,
    NO_CALL,
    OUTGOING_CALL,
    ACTIVE_CALL,
    ;

    private HwCaasUtils$CallState() {
    }
}
