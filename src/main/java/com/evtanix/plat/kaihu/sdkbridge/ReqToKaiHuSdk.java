package com.evtanix.plat.kaihu.sdkbridge;

/** Receives the requests the account-opening pages send to the SDK through a named channel. */
public interface ReqToKaiHuSdk {
    /**
     * Each call carries one request as one string.
     */
    void reqString(String params);
}
