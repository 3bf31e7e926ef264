package unnamed;

import com.huawei.caas.caasservice.HwCaasUtils$CallState;

/** Stand-in for the Huawei CaaS SDK's call-state callback (the SDK is a device service, not rebuilt). */
public interface CallStateCallback {
    void onCallStateChanged(HwCaasUtils$CallState state);
}
