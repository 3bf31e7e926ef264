/*
 * Callback that receives a response payload as a string from the bridge's doRspKaiHuSdk.
 */
package com.evtanix.plat.kaihu.sdkbridge;

public interface RspFromKaiHuSdk {
    void rspString(String param);
}
