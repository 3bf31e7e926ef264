/*
 * Two call type values: a video call or a voice call.
 */
package com.huawei.caas.caasservice;

public enum HwCaasUtils$CallType {
    VIDEO_CALL,
    VOICE_CALL,
    ;

    private HwCaasUtils$CallType() {
    }
}
