/*
 * Holds process-wide loading state in static fields: whether each of two modules has finished
 * initialising, which module a load was last asked for, and one pending jump (url, title, tjid)
 * kept for a caller to read back. The finish callbacks mark their module done and clear the
 * loading name, and reset returns everything to the empty state. The network checks forward to
 * NetworkUtils2, and app readiness means only that the application instance exists.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;

/**
 * Whether the app and its two script modules (the stock project and the voice assistant) have
 * loaded, and the jump that waits for a module to finish loading.
 */
public final class NetworkStateHelper {
    private static boolean stockInited;
    private static boolean voiceInited;
    private static String loadingModule;
    private static String pendingUrl;
    private static String pendingTitle;
    private static String pendingTjid;

    private NetworkStateHelper() {
    }

    public static boolean isAppReady() { return HexinApplication.getInstance() != null; }
    public static boolean isEnabled() { return isAppReady(); }
    public static boolean isNetworkAvailable() { return NetworkUtils2.isNetworkAvailable(); }
    public static boolean isNetworkConnected() { return NetworkUtils2.isNetworkAvailable(); }
    public static boolean isAvailable() { return NetworkUtils2.isNetworkAvailable(); }

    public static boolean isStockProjectLoaded() { return stockInited; }
    public static boolean isVoiceAssistantLoaded() { return voiceInited; }
    public static void setStockInited(boolean inited) { stockInited = inited; }
    public static void setVoiceInited(boolean inited) { voiceInited = inited; }

    /** Asks for a module ("StockRnProject" or "VoiceAssistant") to be loaded. */
    public static void loadRnModule(String module) { loadingModule = module; }
    public static String getLoadingModule() { return loadingModule; }

    public static void setPendingJump(String url, String title, String tjid) {
        pendingUrl = url;
        pendingTitle = title;
        pendingTjid = tjid;
    }

    public static String getPendingUrl() { return pendingUrl; }
    public static String getPendingTitle() { return pendingTitle; }
    public static String getPendingTjid() { return pendingTjid; }

    /**
     * Clears the loading name whichever module it names, so finishing either module ends the
     * current load request.
     */
    public static void onStockInitFinished() { stockInited = true; loadingModule = null; }
    public static void onVoiceInitFinished() { voiceInited = true; loadingModule = null; }

    public static void reset() {
        stockInited = false;
        voiceInited = false;
        loadingModule = null;
        // Goes through the setter, so url, title and tjid are cleared together.
        setPendingJump(null, null, null);
    }
}
