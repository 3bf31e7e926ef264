package unnamed;

/** Stand-in for the Huawei CaaS SDK's service callback (the SDK is a device service, not rebuilt). */
public interface CaasServiceCallback {
    void onServiceReady(CaasShareHandler handler);

    void onInitFailed(int code);

    void onReleased();
}
